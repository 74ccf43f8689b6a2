package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All fields are static, so every instance shares one menu state.
 */
public final class MenuScreen implements Drawable, Renderable
  {
    /*
     * Menu context + overlays.
     * Panel/background sprites, layout position helpers.
     */

    public static byte[] buttonBytes = new byte[7];


    public static boolean active = false;

    private static Image background2 = null;
    public static ImageBank hudSprites;
    private static byte endingMode =  0;
    public static byte cursor;
    public static byte layoutIndex;
    private static int[] columnWidths;
    /**
     * There is one row per layoutIndex, and element 0 is the kind that paint switches on.
     */
    private static byte[][] byteGrid;
    private static String[] lines;
    public static ImageBank bgImages2;
    private static ImageBank backgroundSprites;
    public static ImageBank menuSprites;
    public static ImageBank bgSprites;
    private static ImageBank panelSprites;
    public static int counter2 = 0;
    private static int countA;
    private static int[] columnXs;
    private static int[] columnYs;
    /**
     * These are (x, y) pairs. When not upright, slot k reads its y from pair count - 1 - k.
     */
    private static int[] buttonPositions;
    public static int menuOption;
    public static int coinDisplay;
    public static byte action;
    private static int blinkCounter;
    private static boolean dialogOpen;

    private static void handleInput()
      {
        if (GameCanvas.keyPressed(65536) )
          {
            if (dialogOpen)
                GameCanvas.setState(12);
            else
                GameCanvas.setState(3);
            saveSettings();
          }

        // On entry 0 these keys move the cursor. On any other entry either key flips that entry's
        // bit in coinDisplay: a set bit is cleared by the XOR and a clear bit is set by the OR.
        if (GameCanvas.keyPressed(4112 ) || GameCanvas.keyPressed(8256 ) )
          {
            if (GameCanvas.menuIndex == 0)
              {
                if (GameCanvas.keyPressed(4112 ) )
                  {
                    // The cursor is clamped to 0 to 5 with no wraparound.
                    if (--cursor < 0)
                        cursor = 0;
                  }
                else if (GameCanvas.keyPressed(8256 ) )
                  {
                    if (++cursor > 5)
                        cursor = 5;
                  }
                // Moving the cursor on entry 0 overwrites the whole mask, so any bits toggled on
                // other entries are reset here. 12 clears bit 1 and 15 sets every bit.
                if (cursor <= 0)
                    coinDisplay = 12;
                else
                    coinDisplay = 15;
                
                // Bit 0 of coinDisplay is the sound flag. Cursor 0 turns sound off and cursors 1
                // to 5 turn it on: 12 is binary 1100 with bit 0 clear, and 15 is binary 1111 with
                // bit 0 set.
                if ((coinDisplay & 1) == 0)
                    GameState.disableSound();
                else
                    GameState.enableSound();
              }
            else if ((coinDisplay & 1 << GameCanvas.menuIndex) != 0)
                coinDisplay ^= 1 << GameCanvas.menuIndex;
            else
                coinDisplay |= 1 << GameCanvas.menuIndex;
          }
        // only the entries whose bit is set in 0xd can be selected
        if (GameCanvas.keyPressed(1028 ) )
            do
                GameCanvas.menuIndex = SpriteDrawer.prevIndex(GameCanvas.menuIndex, 4, true);
            while ((0xd & 1 << GameCanvas.menuIndex) == 0 );
        // 0xd is binary 1101, so index 1 is stepped over in both directions. This handler
        // therefore changes bit 1 of coinDisplay only through the 12 or 15 assignment. The mask
        // must keep a bit below 4 set or these loops never end.
        if (GameCanvas.keyPressed(2304 ) )
            do
                GameCanvas.menuIndex = SpriteDrawer.nextIndex(GameCanvas.menuIndex, 4, true);
            while ((0xd & 1 << GameCanvas.menuIndex) == 0 );
      }

      private static void drawScaledSegment(Graphics graphics, int x, int y, int index, int part, boolean flip)
      {
        // && binds tighter than ||, so index 1 always flips and index 2 flips only when endingMode
        // is 1.
        if (index == 1 || index == 2 && endingMode == 1)
            flip = !flip;
        // The image is a strip of columnWidths[index] equal frames and part picks one: a 120 px
        // image with columnWidths[index] of 4 gives 30 px frames, and part 2 starts at x 60. The
        // current sizes are read after image(index + 21) because Java evaluates arguments left to
        // right, so they see whatever that call leaves in current. Anchor 33 is HCENTER | BOTTOM.
        SpriteDrawer.drawRegion(graphics, panelSprites.image(index + 21), panelSprites.current.getWidth() / columnWidths[index] * part, 0, panelSprites.current.getWidth() / columnWidths[index], panelSprites.current.getHeight(), flip ? 2 : 0, x, y, 33);
      }
      
      private static void drawColumn(Graphics graphics, boolean up, int index, int part, int column)
      {
        // When up is false, y comes from the mirrored end of columnYs, so with 8 entries column 1
        // uses columnYs[6]. Columns 2, 3 and 4 are always flipped.
        drawScaledSegment(graphics, columnXs[column] + GameCanvas.offsetX, up ? columnYs[column] : columnYs[columnYs.length - 1 - column], index, part, column == 2 || column == 3 || column == 4);
      }
      
      private static void drawEdgeButton(Graphics graphics, int slot, boolean enabled, boolean top)
      {
        if (slot < 2)
          {
            // Shift binds looser than subtraction, so the mirrored pair is (length / 2 - 1 - slot)
            // << 1. With 12 entries, slot 1 reads its y from index 9. Anchor 20 is TOP | LEFT.
            graphics.drawImage(panelSprites.image(15), buttonPositions[slot << 1] + GameCanvas.offsetX, top ? buttonPositions[(slot << 1) + 1] : buttonPositions[(buttonPositions.length / 2 - 1 - slot << 1) + 1], 20);
          }
        else
          {
            SpriteDrawer.drawRegion(graphics, panelSprites.image(15), 0, 0, panelSprites.width(15), panelSprites.height(15), 2, buttonPositions[slot << 1] + GameCanvas.offsetX, top ? buttonPositions[(slot << 1) + 1] : buttonPositions[(buttonPositions.length / 2 - 1 - slot << 1) + 1], 20);
          }
      }

      private static void paint(Graphics graphics)
      {
        // The ending screen replaces the whole frame and returns early. Its counter cycles 0 to
        // 14, so the 2 px offset and image 95 appear on 8 of every 15 calls.
        if (endingMode == 7 && (active || action == 0) )
          {
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            
            graphics.drawImage(hudSprites.image(94 ), GameCanvas.centerX, 0, 17);
            graphics.drawImage(hudSprites.image(96 ), 118, 17 + (blinkCounter < 8 ? 2 : 0), 20);
            if (blinkCounter < 8)
                graphics.drawImage(hudSprites.image(95 ), 209, 86, 20);

            TextRenderer.drawMessage(graphics, TextRenderer.messageY + (GameCanvas.screenHeight - TextRenderer.messageY) / 2);

            blinkCounter = ++blinkCounter % 15;
            return;
          }
        // upright is false for endingMode 1, 2 and 6. It picks the mirrored y entries of columnYs
        // and buttonPositions and sets which way panel image 18 is drawn.
        boolean upright;
        switch (endingMode)
          {
            case 6:
            case 1:
            case 2:
                upright = false;
                break;
            default:
                upright = true;
        }

        // >> binds looser than -, so this is (167 - height) / 2 + 5, which centres the image in
        // the 167 px band and then shifts it down 5. A height of 120 gives y 28.
        graphics.drawImage(background2 ,
            GameCanvas.centerX, (167 - background2.getHeight() >> 1) + 5, 17);
            
        // Element 0 is the layout kind. Kinds 2, 3, 7 and 8 read the remaining bytes as (index,
        // column) pairs, and kinds 4, 5, 6 and 9 read them as (index, part, column) triples.
        switch (byteGrid[layoutIndex][0])
          {
            case 0:
            {
                // Kinds 0 and 1 run in opposite directions: at animStep 3 kind 0 passes 70 and
                // kind 1 passes 30.
                SpriteDrawer.fadeRect(graphics, 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, (10 - GameCanvas.animStep) * 10);
                break;
            }
            case 1:
            {
                SpriteDrawer.fadeRect(graphics, 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, GameCanvas.animStep * 10);
                break;
            }
            case 2:
            {
                // Pairs start at element 1, so length 7 holds 3. Index 1 always uses frame 2 and
                // other indices use frame 0. At animStep 0 nothing is drawn, and at steps 1 and 2
                // the x comes from columnXs entry column + 5.
                int num = (byteGrid[layoutIndex].length - 1) / 2;
                for (int i = 0; i < num; i++)
                  {
                    if (GameCanvas.animStep == 1 || GameCanvas.animStep == 2)
                        drawScaledSegment(graphics, columnXs[byteGrid[layoutIndex][1 + i * 2 + 1] + 5] + GameCanvas.offsetX, upright ? columnYs[byteGrid[layoutIndex][1 + i * 2 + 1]] : columnYs[columnYs.length - 1 - byteGrid[layoutIndex][1 + i * 2 + 1]], byteGrid[layoutIndex][1 + i * 2], byteGrid[layoutIndex][1 + i * 2] == 1 ? 2 : 0, byteGrid[layoutIndex][1 + i * 2 + 1] == 2 || byteGrid[layoutIndex][1 + i * 2 + 1] == 3 || byteGrid[layoutIndex][1 + i * 2 + 1] == 4);
                    else if (GameCanvas.animStep > 2)
                        drawColumn(graphics, upright, byteGrid[layoutIndex][1 + i * 2], byteGrid[layoutIndex][1 + i * 2] == 1 ? 2 : 0, byteGrid[layoutIndex][1 + i * 2 + 1]);
                  }
                break;
            }
            case 3:
            {
                int num = (byteGrid[layoutIndex].length - 1) / 2;
                
                // Only the first pair animates, and it is not drawn after step 1. Later pairs are
                // always drawn.
                if (GameCanvas.animStep == 0 || GameCanvas.animStep == 1)
                    drawScaledSegment(graphics, columnXs[byteGrid[layoutIndex][2] + 5], upright ? columnYs[byteGrid[layoutIndex][2]] : columnYs[columnYs.length - 1 - byteGrid[layoutIndex][2]], byteGrid[layoutIndex][1], byteGrid[layoutIndex][1] == 1 ? 2 : 0, byteGrid[layoutIndex][2] == 2 || byteGrid[layoutIndex][2] == 3 || byteGrid[layoutIndex][2] == 4);
                for (int i = 1; i < num; i++)
                    drawColumn(graphics, upright, byteGrid[layoutIndex][1 + i * 2], byteGrid[layoutIndex][1 + i * 2] == 1 ? 2 : 0, byteGrid[layoutIndex][1 + i * 2 + 1]);
                break;
            }
            case 4:
            {
                // The row holds the kind, a leading triple in elements 1 to 3, element 4 (not read
                // here), then triples from element 5. The loop stops one short of num: length 11
                // gives num 3 and draws the triples at 5 and 8.
                int num = (byteGrid[layoutIndex].length - 2) / 3;
                for (int i = 0; i < num - 1; i++)
                    drawColumn(graphics, upright, byteGrid[layoutIndex][5 + i * 3], byteGrid[layoutIndex][5 + i * 3 + 1], byteGrid[layoutIndex][5 + i * 3 + 2]);
                // The leading triple is drawn after the others so it covers them. Its column also
                // places the edge button and the text.
                drawColumn(graphics, upright, byteGrid[layoutIndex][1], byteGrid[layoutIndex][2], byteGrid[layoutIndex][3]);
                
                drawEdgeButton(graphics, byteGrid[layoutIndex][3], false, upright);
                
                // one page of text lines, 48 pixels high
                num = countA * 48 / TextRenderer.lineHeight;
                // num is the first line of page countA, and integer division sets the page size.
                // With lineHeight 12 a page holds 4 lines, and countA 2 shows lines 8 to 11. When
                // num is at or past lines.length the bound does not exceed num, so nothing is
                // drawn.
                for (int i = num; i < num + Math.min(lines.length - num, 48 / TextRenderer.lineHeight); i++)
                    TextRenderer.drawString(0, graphics, lines[i], buttonPositions[byteGrid[layoutIndex][3] << 1] + 15 + GameCanvas.offsetX, (upright ? buttonPositions[(byteGrid[layoutIndex][3] << 1) + 1] : buttonPositions[(buttonPositions.length / 2 - 1 - byteGrid[layoutIndex][3] << 1) + 1]) + 8 + TextRenderer.lineHeight * (i - countA * 48 / TextRenderer.lineHeight), 20);
                break;
            }
            case 5:
            {
                // Element 1 picks the overlay, and triples start at element 2, so length 8 gives
                // 2.
                int num = (byteGrid[layoutIndex].length - 2) / 3;
                for (int i = 0; i < num; i++)
                    drawColumn(graphics, upright, byteGrid[layoutIndex][2 + i * 3], byteGrid[layoutIndex][2 + i * 3 + 1], byteGrid[layoutIndex][2 + i * 3 + 2]);
                break;
            }
            case 6:
            case 9:
            {
                // The row holds the kind, the overlay byte, a leading triple in elements 2 to 4,
                // element 5 (not read here), then triples from element 6. Length 12 gives num 3
                // and draws the triples at 6 and 9. The overlay switch below reads element 1 for
                // kind 6 only.
                int num = (byteGrid[layoutIndex].length - 3) / 3;
                for (int i = 0; i < num - 1; i++)
                    drawColumn(graphics, upright, byteGrid[layoutIndex][6 + i * 3], byteGrid[layoutIndex][6 + i * 3 + 1], byteGrid[layoutIndex][6 + i * 3 + 2]);
                drawColumn(graphics, upright, byteGrid[layoutIndex][2], byteGrid[layoutIndex][3], byteGrid[layoutIndex][4]);
                drawEdgeButton(graphics, byteGrid[layoutIndex][4], false, upright);
                
                num = countA * 48 / TextRenderer.lineHeight;
                for (int i = num; i < num + Math.min(lines.length - num, 48 / TextRenderer.lineHeight); i++)
                    TextRenderer.drawString(0, graphics, lines[i], buttonPositions[byteGrid[layoutIndex][4] << 1] + 15 + GameCanvas.offsetX, (upright ? buttonPositions[(byteGrid[layoutIndex][4] << 1) + 1] : buttonPositions[(buttonPositions.length / 2 - 1 - byteGrid[layoutIndex][4] << 1) + 1]) + 8 + TextRenderer.lineHeight * (i - countA * 48 / TextRenderer.lineHeight), 20);
                break;
            }
            case 7:
            {
                // This is like kind 3, but the first pair is hidden at step 0, uses the alternate
                // x at steps 1 and 2, and sits in its column from step 3.
                int num = (byteGrid[layoutIndex].length - 1) / 2;
                if (GameCanvas.animStep == 1 || GameCanvas.animStep == 2)
                    drawScaledSegment(graphics, columnXs[byteGrid[layoutIndex][2] + 5], upright ? columnYs[byteGrid[layoutIndex][2]] : columnYs[columnYs.length - 1 - byteGrid[layoutIndex][2]], byteGrid[layoutIndex][1], byteGrid[layoutIndex][1] == 1 ? 2 : 0, byteGrid[layoutIndex][2] == 2 || byteGrid[layoutIndex][2] == 3 || byteGrid[layoutIndex][2] == 4);
                else if (GameCanvas.animStep > 2)
                    drawColumn(graphics, upright, byteGrid[layoutIndex][1], byteGrid[layoutIndex][1] == 1 ? 2 : 0, byteGrid[layoutIndex][2]);
                for (int i = 1; i < num; i++)
                    drawColumn(graphics, upright, byteGrid[layoutIndex][1 + i * 2], byteGrid[layoutIndex][1 + i * 2] == 1 ? 2 : 0, byteGrid[layoutIndex][1 + i * 2 + 1]);
                break;
            }
            case 8:
            {
                // Pairs begin at element 2 because element 1 picks the overlay, so length 8 gives
                // num 3.
                int num = (byteGrid[layoutIndex].length - 2) / 2;
                if (GameCanvas.animStep == 1 || GameCanvas.animStep == 2)
                    drawScaledSegment(graphics, columnXs[byteGrid[layoutIndex][3]], upright ? columnYs[byteGrid[layoutIndex][3]] : columnYs[columnYs.length - 1 - byteGrid[layoutIndex][3]] + 22, byteGrid[layoutIndex][2], byteGrid[layoutIndex][2] == 1 ? 2 : 0, byteGrid[layoutIndex][3] == 2 || byteGrid[layoutIndex][3] == 3 || byteGrid[layoutIndex][2] == 4);
                else if (GameCanvas.animStep > 2)
                    drawColumn(graphics, upright, byteGrid[layoutIndex][2], byteGrid[layoutIndex][2] == 1 ? 2 : 0, byteGrid[layoutIndex][3]);
                for (int i = 1; i < num; i++)
                    drawColumn(graphics, upright, byteGrid[layoutIndex][2 + i * 2], byteGrid[layoutIndex][2 + i * 2] == 1 ? 2 : 0, byteGrid[layoutIndex][2 + i * 2 + 1]);
                break;
            }
          }


        if (upright)
            SpriteDrawer.drawRegion(graphics, panelSprites.image(18 ), 0, 0, panelSprites.current.getWidth(), panelSprites.current.getHeight(), 2, GameCanvas.centerX, 0, 17);
        else
            graphics.drawImage(panelSprites.image(18 ), GameCanvas.centerX, 0, 17);

        // tile the background beside and below the panel
        for (int i = 0; i < (GameCanvas.screenWidth - panelSprites.width(18)) / 2 / 101 + 1; i++ )
          {
            // Tiles are spaced 101 by 90. Side columns grow outward from the panel's edges, using
            // anchor 40 (BOTTOM | RIGHT) on the left and 36 (BOTTOM | LEFT) on the right, and rows
            // climb from y 167. A 240 px screen with a 176 px panel leaves 32 px margins, which
            // gives one column per side.
            for (int j = 0; j < panelSprites.height(18) / 90 + 1; j++ )
              {
                graphics.drawImage(backgroundSprites.image(10), (GameCanvas.screenWidth - panelSprites.width(18)) / 2 - i * 101, 167 - j * 90, 40);
                graphics.drawImage(backgroundSprites.image(10), panelSprites.width(18) + (GameCanvas.screenWidth - panelSprites.width(18)) / 2 + i * 101, 167 - j * 90, 36);
              }
          }

        if (upright)
          {
            // Upright fills from the right edge with anchor 24 (TOP | RIGHT), and the other
            // orientation fills from the left with 20, so a partial tile falls on the far side.
            for (int i = 0; i < GameCanvas.screenWidth / 101 + 1; i++ )
                for (int j = 0; j < (GameCanvas.screenHeight - 167) / 90 + 1; j++ )
                    graphics.drawImage(backgroundSprites.image(10), GameCanvas.screenWidth - i * 101, 167 + j * 90, 24);
          }
        else
            for (int i = 0; i < GameCanvas.screenWidth / 101 + 1; i++ )
                for (int j = 0; j < (GameCanvas.screenHeight - 167) / 90 + 1; j++ )
                    graphics.drawImage(backgroundSprites.image(10), i * 101, 167 + j * 90, 20);

        // This restores a full-screen clip before the overlays are drawn.
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);


        if (active && byteGrid[layoutIndex][0] == 9)
            TextRenderer.drawMessage(graphics, 202 );
        // Overlays run only for kinds 5, 6 and 8, where element 1 of the row selects the scene.
        if (byteGrid[layoutIndex][0] == 5 || byteGrid[layoutIndex][0] == 6 || byteGrid[layoutIndex][0] == 8)
          {
            switch (byteGrid[layoutIndex][1])
              {
                case 0:
                    // Frames 0 and 1 alternate each tick, and tick % 3 bobs the group by 0 to 2
                    // px.
                    graphics.drawImage(panelSprites.image(GameCanvas.tick % 2 == 0 ? 0 : 1), GameCanvas.centerX, 168 + GameCanvas.tick % 3, 17);
                    graphics.drawImage(panelSprites.image(8 ), GameCanvas.centerX, 162 + GameCanvas.tick % 3 + (panelSprites.height(16) - panelSprites.height(8)) / 2, 17);
                    graphics.drawImage(panelSprites.image(16), GameCanvas.centerX, 162 + GameCanvas.tick % 3, 17);
                    break;
                case 1:
                    graphics.drawImage(panelSprites.image(GameCanvas.tick % 2 == 0 ? 0 : 1), GameCanvas.centerX, 168 + GameCanvas.tick % 3, 17);
                    graphics.drawImage(panelSprites.image(27), GameCanvas.centerX - panelSprites.width(16) / 2, 172 + GameCanvas.tick % 3, 20);
                    graphics.drawImage(panelSprites.image(9), GameCanvas.centerX - panelSprites.width(16) / 2 + 54, 193 + GameCanvas.tick % 3, 20);
                    graphics.drawImage(panelSprites.image(10), GameCanvas.centerX - panelSprites.width(16) / 2 + 61, 229 + GameCanvas.tick % 3, 20);
                    graphics.drawImage(panelSprites.image(16), GameCanvas.centerX, 162 + GameCanvas.tick % 3, 17);
                    break;
                case 2:
                    graphics.drawImage(panelSprites.image(0 ), GameCanvas.centerX, 168, 17);
                    graphics.drawImage(panelSprites.image(27), GameCanvas.centerX - panelSprites.width(16) / 2, 172, 20);
                    graphics.drawImage(panelSprites.image(9), GameCanvas.centerX - panelSprites.width(16) / 2 + 54, 193, 20);
                    graphics.drawImage(panelSprites.image(10), GameCanvas.centerX - panelSprites.width(16) / 2 + 61, 229, 20);
                    graphics.drawImage(panelSprites.image(16), GameCanvas.centerX, 162, 17);
                    break;
                case 3:
                    graphics.drawImage(panelSprites.image(0 ), GameCanvas.centerX, 168, 17);
                    graphics.drawImage(panelSprites.image(9), GameCanvas.centerX - panelSprites.width(16) / 2 + 54 + (GameCanvas.animStep << 1), 193 + (GameCanvas.animStep << 1), 20);
                    graphics.drawImage(panelSprites.image(10), GameCanvas.centerX - panelSprites.width(16) / 2 + 61 - (GameCanvas.animStep << 1), 229 + (GameCanvas.animStep << 1), 20);
                    graphics.drawImage(panelSprites.image(16), GameCanvas.centerX, 162, 17);
                    break;
                case 4:
                    graphics.drawImage(panelSprites.image(0 ), GameCanvas.centerX, 168, 17);
                    graphics.drawImage(panelSprites.image(9), GameCanvas.centerX - panelSprites.width(16) / 2 + 54 - 24 + GameCanvas.animStep, 175 + GameCanvas.animStep, 20);
                    graphics.drawImage(panelSprites.image(10), GameCanvas.centerX - panelSprites.width(16) / 2 + 61 + 24 + 8 - GameCanvas.animStep, 181 + (GameCanvas.animStep << 1), 20);
                    graphics.drawImage(panelSprites.image(16 ), GameCanvas.centerX, 162, 17);
                    break;
                case 5:
                    // The card rises 20 px per step, capped at 155. From step 8 (160 px) it rests
                    // at the same place case 6 uses.
                    drawRacerCard(graphics, GameCanvas.centerX, GameCanvas.screenHeight - (GameCanvas.animStep * 20 >= 155 ? 155 : GameCanvas.animStep * 20) - 32, false);
                    break;
                case 6:
                    drawRacerCard(graphics, GameCanvas.centerX, GameCanvas.screenHeight - 155 - 32, true);
                    break;
                case 7:
                    // The card slides right by a quarter of centerX per step and reaches 2 *
                    // centerX at step 4.
                    drawRacerCard(graphics, GameCanvas.centerX + GameCanvas.animStep * GameCanvas.centerX / 4, GameCanvas.screenHeight - 155 - 32, true);
                    break;
                case 8:
                    if (GameCanvas.animStep % 4 != 0 && GameCanvas.animStep % 4 != 1)
                        graphics.drawImage(panelSprites.image(6), GameCanvas.centerX + panelSprites.width(23), columnYs[1] - panelSprites.height(23), 36);
                    break;
                case 9:
                    if (GameCanvas.animStep == 5)
                      {
                        // Steps 5 to 8 use fixed coordinates that follow neither centerX nor
                        // screenWidth.
                        graphics.drawImage(panelSprites.image(33), 86, 208, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(panelSprites.image(34), 144, 206, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(panelSprites.image(35), 72, 191, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(panelSprites.image(35), 163, 210, Graphics.HCENTER | Graphics.BOTTOM);
                      }
                    else if (GameCanvas.animStep == 6)
                      {
                        graphics.drawImage(panelSprites.image(33), 82, 204, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(panelSprites.image(34), 138, 200, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(panelSprites.image(35), 76, 187, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(panelSprites.image(35), 169, 204, Graphics.HCENTER | Graphics.BOTTOM);
                      }
                    else if (GameCanvas.animStep == 7)
                      {
                        graphics.drawImage(panelSprites.image(33), 80, 206, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(panelSprites.image(34), 135, 203, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(panelSprites.image(35), 78, 189, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(panelSprites.image(35), 172, 207, Graphics.HCENTER | Graphics.BOTTOM);
                      }
                    else if (GameCanvas.animStep == 8)
                      {
                        graphics.drawImage(panelSprites.image(33), 78, 208, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(panelSprites.image(34), 132, 206, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(panelSprites.image(35), 80, 191, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(panelSprites.image(35), 175, 210, Graphics.HCENTER | Graphics.BOTTOM);
                      }
                    // Image 20 enters from the right by a quarter of centerX per step up to step
                    // 4. It overshoots 3 px per step at steps 5 and 6 and rests from step 7. With
                    // centerX 120 on a 240 screen, step 2 gives x 180 and step 5 gives x 117.
                    graphics.drawImage(panelSprites.image(20), GameCanvas.screenWidth - (GameCanvas.animStep >= 4 ? GameCanvas.centerX + (GameCanvas.animStep >= 7 ? 0 : (GameCanvas.animStep - 4) * 3) : GameCanvas.animStep * GameCanvas.centerX / 4), 202, 17);
                    break;
                case 10:
                    // Image 20 leaves leftward: step 4 puts it at x 0 and step 5 a quarter
                    // further.
                    if (GameCanvas.animStep <= 5)
                        graphics.drawImage(panelSprites.image(20), GameCanvas.centerX - GameCanvas.animStep * GameCanvas.centerX / 4, 202, 17);
                    if (GameCanvas.animStep >= 10)
                      {
                        // From step 10 the group slides in from the right by centerX / 4 per step.
                        // At step 14 it uses centerX itself, so a centerX of 121 ends exactly
                        // centred instead of 1 px short.
                        graphics.drawImage(panelSprites.image(4), GameCanvas.screenWidth - (GameCanvas.animStep >= 14 ? GameCanvas.centerX : GameCanvas.centerX / 4 * (GameCanvas.animStep - 10)), 168 + (panelSprites.height(19) - panelSprites.height(4)) / 2, 17);

                        graphics.drawImage(panelSprites.image(29), 11 + GameCanvas.screenWidth - (GameCanvas.animStep >= 14 ? GameCanvas.centerX : GameCanvas.centerX / 4 * (GameCanvas.animStep - 10)), 168 + (panelSprites.height(19) - panelSprites.height(29)) / 2, 17);

                        graphics.drawImage(panelSprites.image(19), GameCanvas.screenWidth - (GameCanvas.animStep >= 14 ? GameCanvas.centerX : GameCanvas.centerX / 4 * (GameCanvas.animStep - 10)), 168, 17);
                      }
                    break;
                case 11:
                    if (GameCanvas.tick % 2 == 0)
                        graphics.drawImage(panelSprites.image(4), GameCanvas.centerX, 168 + (panelSprites.height(19) - panelSprites.height(4)) / 2, 17);
                    else
                        SpriteDrawer.drawRegion(graphics, panelSprites.image(4), 0, 0, panelSprites.width(4), panelSprites.height(4), 2, GameCanvas.centerX, 168 + (panelSprites.height(19) - panelSprites.height(4)) / 2, 17);

                    graphics.drawImage(panelSprites.image(29), 11 + GameCanvas.centerX, 168 + (panelSprites.height(19) - panelSprites.height(29)) / 2, 17);
                    graphics.drawImage(panelSprites.image(19), GameCanvas.centerX, 168, 17);
                    break;
                case 12:
                    // The group slides in from the left by a quarter of centerX per step, with no
                    // offset from step 4 on. Case 17 does the same.
                    graphics.drawImage(panelSprites.image(2 + GameCanvas.tick % 2), -(GameCanvas.animStep >= 4 ? 0 : GameCanvas.centerX / 4 * (4 - GameCanvas.animStep)) + GameCanvas.centerX, 168 + (panelSprites.height(19) - panelSprites.height(4)) / 2, 17);
                    graphics.drawImage(panelSprites.image(28), -(GameCanvas.animStep >= 4 ? 0 : GameCanvas.centerX / 4 * (4 - GameCanvas.animStep)) - 14 + GameCanvas.centerX, 176 + (panelSprites.height(17) - panelSprites.height(29)) / 2, 17);
                    graphics.drawImage(panelSprites.image(17), -(GameCanvas.animStep >= 4 ? 0 : GameCanvas.centerX / 4 * (4 - GameCanvas.animStep)) + GameCanvas.centerX, 168, 17);
                    break;
                case 13:
                    graphics.drawImage(panelSprites.image(2 + GameCanvas.tick % 2), GameCanvas.centerX, 168 + (panelSprites.height(19) - panelSprites.height(4)) / 2, 17);

                    graphics.drawImage(panelSprites.image(28), -14 + GameCanvas.centerX, 176 + (panelSprites.height(17) - panelSprites.height(29)) / 2, 17);
                    graphics.drawImage(panelSprites.image(17), GameCanvas.centerX, 168, 17);
                    break;
                case 14:
                    // The clip keeps image 28 within image 17's area and is reset to the full
                    // screen before the case ends.
                    graphics.setClip(GameCanvas.centerX - panelSprites.width(17) / 2, 168, panelSprites.width(17), panelSprites.height(17));
                    if (GameCanvas.animStep < 8)
                      {
                        graphics.drawImage(panelSprites.image(2 + GameCanvas.tick % 2), GameCanvas.centerX, 168 + (panelSprites.height(19) - panelSprites.height(4)) / 2, 17);

                        // For steps 0 to 3, image 28 moves left and down 6 px per step. From step
                        // 4 it restarts at its base position and moves right and up 6 px per step.
                        graphics.drawImage(panelSprites.image(28), -14 + GameCanvas.centerX + (GameCanvas.animStep >= 4 ? (GameCanvas.animStep - 4) * 6 : -GameCanvas.animStep * 6), -(GameCanvas.animStep >= 4 ? (GameCanvas.animStep - 4) * 6 : -GameCanvas.animStep * 6) + 8 + 168 + (panelSprites.height(17) - panelSprites.height(29)) / 2, 17);
                        graphics.drawImage(panelSprites.image(17), GameCanvas.centerX, 168, 17);
                      }
                    else
                      {
                        if (GameCanvas.tick % 2 == 0)
                            graphics.drawImage(panelSprites.image(31), GameCanvas.centerX, 168 + (panelSprites.height(19) - panelSprites.height(4)) / 2, 17);
                        graphics.drawImage(panelSprites.image(11), GameCanvas.centerX, 176 + (panelSprites.height(17) - panelSprites.height(11)) / 2, 17);
                        graphics.drawImage(panelSprites.image(17), GameCanvas.centerX, 168, 17);
                      }

                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    break;
                case 15:
                    if (GameCanvas.tick % 2 == 0)
                        graphics.drawImage(panelSprites.image(31), GameCanvas.centerX, 168 + (panelSprites.height(19) - panelSprites.height(4)) / 2, 17);
                    graphics.drawImage(panelSprites.image(11), GameCanvas.centerX, 176 + (panelSprites.height(17) - panelSprites.height(11)) / 2, 17);
                    graphics.drawImage(panelSprites.image(17), GameCanvas.centerX, 168, 17);
                    break;
                case 16:
                    if (GameCanvas.animStep < 4)
                      {
                        if (GameCanvas.tick % 2 == 0)
                            graphics.drawImage(panelSprites.image(31), GameCanvas.centerX, 168 + (panelSprites.height(19) - panelSprites.height(4)) / 2, 17);
                        graphics.drawImage(panelSprites.image(11), GameCanvas.centerX, 176 + (panelSprites.height(17) - panelSprites.height(11)) / 2, 17);
                        graphics.drawImage(panelSprites.image(17), GameCanvas.centerX, 168, 17);
                      }
                    graphics.setColor(0);
                    // The black band grows leftward from the right edge by a quarter of the screen
                    // per step and covers the whole screen from step 4. On a 240 px screen, step 1
                    // fills x 180 to 240.
                    graphics.fillRect(GameCanvas.screenWidth - (GameCanvas.animStep >= 4 ? GameCanvas.screenWidth : GameCanvas.animStep * GameCanvas.screenWidth / 4), 0, GameCanvas.animStep >= 4 ? GameCanvas.screenWidth : GameCanvas.animStep * GameCanvas.screenWidth / 4, GameCanvas.screenHeight);
                    if (GameCanvas.animStep >= 4)
                      {
                        graphics.drawImage(panelSprites.image(36 ), GameCanvas.centerX, 176 + GameCanvas.tick % 3, 3);
                        for (int i = 0; i < 6; i++)
                            graphics.drawImage(panelSprites.image(13 ), GameCanvas.centerX + panelSprites.width(36) / 2 + 4 + i * 6, 176 + GameCanvas.tick % 3, 3);
                      }
                    break;
                case 17:
                    graphics.drawImage(panelSprites.image(2 + GameCanvas.tick % 2), -(GameCanvas.animStep >= 4 ? 0 : GameCanvas.centerX / 4 * (4 - GameCanvas.animStep)) + GameCanvas.centerX, 168 + (panelSprites.height(19) - panelSprites.height(4)) / 2, 17);

                    graphics.drawImage(panelSprites.image(5), -(GameCanvas.animStep >= 4 ? 0 : GameCanvas.centerX / 4 * (4 - GameCanvas.animStep)) - 14 + GameCanvas.centerX, 176 + (panelSprites.height(17) - panelSprites.height(29)) / 2, 17);
                    graphics.drawImage(panelSprites.image(17), -(GameCanvas.animStep >= 4 ? 0 : GameCanvas.centerX / 4 * (4 - GameCanvas.animStep)) + GameCanvas.centerX, 168, 17);
                    break;
                case 18:
                    graphics.drawImage(panelSprites.image(4), GameCanvas.centerX + GameCanvas.animStep * GameCanvas.centerX / 4, 168 + (panelSprites.height(19) - panelSprites.height(4)) / 2, 17);
                    graphics.drawImage(panelSprites.image(29), 11 + GameCanvas.centerX + GameCanvas.animStep * GameCanvas.centerX / 4, 168 + (panelSprites.height(19) - panelSprites.height(29)) / 2, 17);
                    graphics.drawImage(panelSprites.image(19), GameCanvas.centerX + GameCanvas.animStep * GameCanvas.centerX / 4, 168, 17);
                    break;
                case 19:
                    graphics.drawImage(panelSprites.image(2 + GameCanvas.tick % 2), GameCanvas.centerX, 168 + (panelSprites.height(19) - panelSprites.height(4)) / 2, 17);

                    graphics.drawImage(panelSprites.image(5),-14 + GameCanvas.centerX, 176 + (panelSprites.height(17) - panelSprites.height(29)) / 2, 17);
                    graphics.drawImage(panelSprites.image(17), GameCanvas.centerX, 168, 17);
              }
          }


            // Here the counter cycles 0 to 17, so the prompt shows on 8 of every 18 calls while
            // active is false. The ending screen uses a 15-call cycle on the same counter.
            blinkCounter = ++blinkCounter % 18;
            if (blinkCounter < 8 && !active)
              {
                // The return value is dropped and the next line reads hudSprites.current, so this
                // call must stay before it.
                hudSprites.image(93);
                graphics.drawImage(hudSprites.current, GameCanvas.centerX, GameCanvas.screenHeight - hudSprites.current.getHeight() - 10, 17);
            }
      }
  }
