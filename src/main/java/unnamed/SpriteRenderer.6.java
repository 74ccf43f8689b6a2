/*
 * Draws the game's title screen and its story scenes onto an LCDUI Graphics, using static state
 * that other code fills in. That state covers the story index, a byte row picked from storyRows by
 * layoutIndex, paged text lines, x/y position tables and three sprite sheets, plus the screen
 * size, offset, animStep and frameCounter read from MainCanvas. On the scene path the row's first
 * byte decides how (icon, slot) pairs or triples become icons. isRight picks mirrored y slots and
 * the tiling direction, a banner and tiled background follow, and layout 5 adds an animated
 * picture chosen by the row's second byte. blinkCounter is the only field the drawing writes, and
 * it paces the blinking images through a 15-frame cycle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * All state is static, so every instance and caller share one copy. The only method here is
 * private and static and reads that shared state directly.
 */
public final class SpriteRenderer implements Screen, Updatable {

    /**
     * Horizontal step between background tiles (backgroundSprite frame 10). The vertical step is
     * the literal 90 used in every tiling loop.
     */
    private static final byte BG_SIZE = 101;
    /**
     * hudSprites frame drawn on the title screen only while blinkCounter is below 8.
     */
    private static final byte TITLE_BLINK_FRAME = 93;
    /**
     * hudSprites frame drawn on the title screen. It sits 2 pixels lower while blinkCounter is
     * below 8, so it moves in step with the blink frame.
     */
    private static final byte TITLE_BOB_FRAME = 94;

    public static byte[] stateBytes = new byte[7];

    /**
     * On the title path a true value keeps the title drawn even while fadeState is nonzero. On the
     * scene path it enables the prompt for layout 9 and hides the blinking HUD image near the
     * bottom.
     */
    public static boolean active = false;
    /**
     * Starts null. The scene path calls getHeight on it, so it must be loaded before any frame
     * with a storyIndex other than 7 is drawn.
     */
    private static Image backdropImage = null;

    /**
     * Frames 91 to 94 are drawn from this sheet: the title art, the bobbing and blinking title
     * frames and the bottom HUD image.
     */
    public static SpriteSheet hudSprites;
    /**
     * Only frame 10 is used here, as the repeating background tile.
     */
    private static SpriteSheet backgroundSprite;
    public static SpriteSheet effectSprites;
    /**
     * Holds the banner (18), the bottom-right corner image (32) and every frame of the layout 5
     * pictures.
     */
    private static SpriteSheet storySprites;
    public static int tickCount = 0;
    /**
     * 7 selects the title screen. 1, 2 and 6 make isRight false, and every other value makes it
     * true.
     */
    private static byte storyIndex = 0;
    /**
     * Row of storyRows read on every scene frame. It is never bounds-checked here, so it must be a
     * valid row index.
     */
    public static byte layoutIndex;
    /**
     * One byte row per layout. Index 0 is the layout type, and the rest is read as pairs, triples
     * or a header depending on that type. The slot bytes index columnXs, columnYs and
     * buttonPositions directly.
     */
    private static byte[][] storyRows;
    /**
     * Text drawn by layouts 4, 6 and 9, one page at a time.
     */
    private static String[] lines;
    /**
     * Page of lines to show. A page is 48 pixels of text, so the first line shown is pageIndex *
     * 48 / MessageBox.lineHeight.
     */
    private static int pageIndex;
    /**
     * x positions. Most layouts read entry slot + 5, while layout 8 reads the slot itself.
     */
    private static int[] columnXs;
    /**
     * y positions per slot. When isRight is false the slot is read mirrored from the end, at
     * length - 1 - slot.
     */
    private static int[] columnYs;
    /**
     * Flat x,y pairs, one pair per text slot. It holds 2 entries per slot, and its length halved
     * gives the slot count used for mirroring.
     */
    private static int[] buttonPositions;
    /**
     * Cycles through 0 to 14. Values 0 to 7 are the visible phase on the title screen and for the
     * HUD image.
     */
    private static int blinkCounter;

    public static int animPhase;
    /**
     * Only tested against zero here. While it is nonzero and active is false, storyIndex 7 falls
     * through to the scene path instead of the title screen.
     */
    public static byte fadeState;


    /**
     * Draws one frame on one of two paths: the title screen for storyIndex 7, or the story scene
     * chosen by storyRows[layoutIndex][0]. The scene path needs backdropImage, storyRows and the
     * sprite sheets loaded, and it advances blinkCounter once per call.
     */
    private static void drawStory(Graphics graphics) {
        // With a dialog open, storyIndex 7 keeps drawing this screen even while fadeState is
        // nonzero.
        if (storyIndex == 7 && (active || fadeState == 0)) {
            // clear the screen and draw the title images
            graphics.setColor(0);
            graphics.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            // Title art is top-centred on the screen's centre x. The other title frames use fixed
            // x positions (80 and 204), so they do not follow the screen width.
            graphics.drawImage(hudSprites.getImage(92), MainCanvas.centerX, 0,
                               Graphics.TOP | Graphics.HCENTER);
            // The y is 4 during phases 0 to 7 and 2 during phases 8 to 14, giving a 2-pixel bob.
            graphics.drawImage(hudSprites.getImage(TITLE_BOB_FRAME), 80, 2 + (blinkCounter < 8 ? 2 : 0),
                               Graphics.TOP | Graphics.LEFT);
            // Drawn after the bob frame, so it lands on top where the two overlap.
            if (blinkCounter < 8) {
                graphics.drawImage(hudSprites.getImage(TITLE_BLINK_FRAME), 204, 26,
                                   Graphics.TOP | Graphics.LEFT);
            }

            // Places the prompt halfway down the space below y 105. For example, with screenHeight
            // 320 the prompt is at 105 + 215 / 2 = 212.
            MessageBox.drawPrompt(graphics, 105 + (MainCanvas.screenHeight - 105) / 2);

            // The pre-increment result is taken mod 15, so the phase cycles 0..14 and
            // blinkCounter < 8 holds for 8 of every 15 frames.
            blinkCounter = ++blinkCounter % 15;
        } else {
          // isRight is false only for storyIndex 1, 2 and 6. It selects mirrored slots and tiling
          // direction throughout the frame.
          boolean isRight = false;
          switch (storyIndex) {
            case 1:
            case 2:
            case 6:
              isRight = false;
              break;
            default:
              isRight = true;
              break;
          }
          // Shift binds looser than minus, so this is (167 - height) >> 1, plus 5. It centres the
          // backdrop in the 167-pixel top band. For example, height 100 gives 67 >> 1 = 33, so y
          // is 38. A backdrop taller than 167 gets a negative offset, and the arithmetic shift
          // rounds it down: height 171 gives -2, so y is 3.
          graphics.drawImage(backdropImage, MainCanvas.centerX, (167 - backdropImage.getHeight() >> 1) + 5,
                             Graphics.TOP | Graphics.HCENTER);
          // The first byte of the row picks the layout, and the meaning of every later byte
          // depends on it.
          byte type = storyRows[layoutIndex][0];
          // Types 0 to 9 each have a case. Any other type draws no icons and goes straight to the
          // background below.
          switch (type) {
            case 0:
              // The last argument falls by 10 per animStep, from 100 at animStep 0 to 0 at
              // animStep 10. Type 1 runs the same range upward.
              DrawUtil.drawFade(graphics, 0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight, 0,
                         (10 - MainCanvas.animStep) * 10);
              break;
            case 1:
              DrawUtil.drawFade(graphics, 0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight, 0,
                         MainCanvas.animStep * 10);
              break;
            case 2:
              // Bytes after the type are (icon, slot) pairs, and integer division drops an odd
              // trailing byte. For example, a row of length 7 gives 3 pairs, at indexes 1-2, 3-4
              // and 5-6.
              int pairCount = (storyRows[layoutIndex].length - 1) / 2;
              for (int pairIndex = 0; pairIndex < pairCount; pairIndex++) {
                // Pairs are drawn as buttons at animStep 1 and 2 and as side icons after that. At
                // animStep 0 or below, this layout draws no icons.
                if (MainCanvas.animStep == 1 || MainCanvas.animStep == 2) {
                    // The x index is the slot plus 5, so columnXs needs at least slot+6 entries.
                    // The y index is mirrored as columnYs.length-1-slot when isRight is false. The
                    // fourth argument is 2 only for icon 1, and the last is true for slots 2, 3
                    // and 4.
                    drawButtonIcon(graphics,
                            columnXs[storyRows[layoutIndex][1 + (pairIndex * 2) +
                                  1] + 5] + MainCanvas.offsetX,
                            isRight ? columnYs[storyRows[layoutIndex][1 +
                            (pairIndex) * 2 + 1]] :
                            columnYs[columnYs.length - 1 -
                            storyRows[layoutIndex][1 + (pairIndex) * 2 + 1]],
                            storyRows[layoutIndex][1 + (pairIndex) * 2],
                            storyRows[layoutIndex][1 + (pairIndex) * 2] == 1 ?
                            2 : 0
                            ,
                            storyRows[layoutIndex][1 + (pairIndex) * 2 + 1] ==
                            2
                            ||
                            storyRows[layoutIndex][1 + (pairIndex) * 2 + 1] ==
                            3
                            ||
                            storyRows[layoutIndex][1 + (pairIndex) * 2 + 1] ==
                            4
                  );
                } else if (MainCanvas.animStep > 2) {
                    // Same icon and slot as the button form. Only the slot decides where the icon
                    // goes, with isRight choosing the mirrored side.
                    drawSideIcon(graphics, isRight,
                                 storyRows[layoutIndex][1 +
                                 (pairIndex) * 2],
                                 storyRows[layoutIndex][1 + (pairIndex) * 2] ==
                                 1 ? 2 : 0
                                 ,
                                 storyRows[layoutIndex][1 + (pairIndex) * 2 + 1]);
                }
              }
              break;
            case 3:
              // Only the first pair (indexes 1 and 2) gets the button form, and only at animStep 0
              // or 1; after that this layout no longer draws it. The later pairs are drawn as side
              // icons on every frame.
              int entryCount = (storyRows[layoutIndex].length - 1) / 2;
              if (MainCanvas.animStep == 0 || MainCanvas.animStep == 1) {
                drawButtonIcon(graphics,
                               columnXs[storyRows[layoutIndex][2] + 5],
                               isRight ? columnYs[storyRows[layoutIndex][2]] :
                               columnYs[columnYs.length - 1 -
                               storyRows[layoutIndex][2]],
                               storyRows[layoutIndex][1],
                               storyRows[layoutIndex][1] == 1 ? 2 : 0,
                               storyRows[layoutIndex][2] == 2 ||
                               storyRows[layoutIndex][2] == 3 ||
                               storyRows[layoutIndex][2] == 4
                    );
              }
              // Starts at 1 to skip the first pair, which is handled above. For example, a row of
              // length 7 draws pairs at 3-4 and 5-6.
              for (int entryIndex = 1; entryIndex < entryCount;
                   entryIndex++) {
                drawSideIcon(graphics, isRight,
                             storyRows[layoutIndex][1 + (entryIndex) * 2],
                             storyRows[layoutIndex][1 + (entryIndex) * 2] == 1 ?
                             2 : 0,
                             storyRows[layoutIndex][1 + (entryIndex) * 2 + 1]);
              }
              break;
            case 4:

              // The header sits at indexes 1 to 3 (icon, middle argument, slot), index 4 is not
              // read, and triples start at index 5. The loop stops one short of entryCount. For
              // example, a row of length 11 gives entryCount 3 and draws the triples at 5-7 and
              // 8-10.
              entryCount = (storyRows[layoutIndex].length - 2) / 3;
              for (int entryIndex = 0; entryIndex < entryCount - 1;
                   entryIndex++) {
                drawSideIcon(graphics, isRight,
                             storyRows[layoutIndex][5 + (entryIndex) * 3],
                             storyRows[layoutIndex][5 + (entryIndex) * 3 + 1],
                             storyRows[layoutIndex][5 + (entryIndex) * 3 + 2]
                    );
              }

              // The header passes its own index-2 byte as the middle argument, where pair layouts
              // pass 2 for icon 1 and 0 otherwise.
              int headerIcon = storyRows[layoutIndex][1];

              // The header icon is drawn after the listed triples so it lands on top of them. Its
              // slot (index 3) also places the edge icon and the text lines.
              drawSideIcon(graphics, isRight,
                           headerIcon, storyRows[layoutIndex][2],
                           storyRows[layoutIndex][3]);
              // Uses the same slot (index 3) as the header icon, with false as its third argument
              // in both places it is called.
              drawEdgeIcon(graphics, storyRows[layoutIndex][3], false, isRight);
              // one page of lines is 48 pixels high
              int firstLine = ((pageIndex * 48) / MessageBox.lineHeight);
              for (int p = firstLine;
                   p < firstLine + Math.min(lines.length-firstLine, 48/MessageBox.lineHeight)
                      ;p++) {
                // Each buttonPositions slot is an x,y pair, so slot s has x at index s<<1 and y at
                // (s<<1)+1. When isRight is false only the y is taken from the mirrored slot
                // (pairs/2 - 1 - s); the x always comes from slot s. Because << binds looser than
                // -, the whole difference is shifted. For example, with 10 entries (5 slots) and s
                // = 1 the y index is 3 when isRight is true and (5-1-1)*2+1 = 7 otherwise.
                MessageBox.drawText(0,graphics, lines[p], buttonPositions[storyRows[layoutIndex][3]
                             <<1]+15+MainCanvas.offsetX,isRight?
                             buttonPositions[(storyRows[layoutIndex][3]<<1)+1]+8+(p - firstLine)*MessageBox.lineHeight
                             :buttonPositions[((buttonPositions.length / 2) - 1
                            -storyRows[layoutIndex][3]<<1)+
                             1]+8+(p - firstLine)*MessageBox.lineHeight, Graphics.TOP|Graphics.LEFT);

              }
              break;
            case 5:
              // Index 1 is not an icon here. It selects the animated picture drawn further down.
              // Triples start at index 2 and all of them are drawn: a row of length 8 draws 2-4
              // and 5-7.
              entryCount = (storyRows[layoutIndex].length - 2) / 3;
              for (int entryIndex = 0; entryIndex < entryCount;
                   entryIndex++) {
                drawSideIcon(graphics, isRight,
                             storyRows[layoutIndex][2 + (entryIndex) * 3],
                             storyRows[layoutIndex][2 + (entryIndex) * 3 + 1],
                             storyRows[layoutIndex][2 + (entryIndex) * 3 + 2]
                    );
              }
              break;
            case 9:
            case 6:
              // Layouts 6 and 9 share this code. The header is at indexes 2 to 4, indexes 1 and 5
              // are not read in this case, and triples start at 6. For example, a row of length 12
              // gives entryCount 3, and the loop draws the triples at 6-8 and 9-11.
              entryCount = (storyRows[layoutIndex].length - 3) / 3;

              for (int entryIndex = 0; entryIndex < entryCount - 1;
                   entryIndex++) {
                drawSideIcon(graphics, isRight,
                             storyRows[layoutIndex][6 + (entryIndex) * 3],
                             storyRows[layoutIndex][6 + (entryIndex) * 3 + 1],
                             storyRows[layoutIndex][6 + (entryIndex) * 3 + 2]
                    );
              }

              // As in layout 4, the header is drawn after the triples and its slot (index 4 here)
              // also places the edge icon and the text.
              headerIcon = storyRows[layoutIndex][2];

              drawSideIcon(graphics, isRight,
                           headerIcon, storyRows[layoutIndex][3],
                           storyRows[layoutIndex][4]);
              drawEdgeIcon(graphics, storyRows[layoutIndex][4], false, isRight);

              // Same paging as layout 4. Only the slot byte differs, read from index 4 instead of
              // 3.
              firstLine = ((pageIndex * 48) / MessageBox.lineHeight);
              for (int p = firstLine;
                   p < firstLine + Math.min(lines.length-firstLine, 48/MessageBox.lineHeight)
                      ;p++) {
                // x comes from the slot's own pair. y comes from the slot's pair, or the mirrored
                // pair when isRight is false, and steps down one lineHeight per line after an
                // 8-pixel inset.
                MessageBox.drawText(0,graphics, lines[p], buttonPositions[storyRows[layoutIndex][4]
                             <<1]+15+MainCanvas.offsetX,isRight?
                             buttonPositions[(storyRows[layoutIndex][4]<<1)+1]+8+(p - firstLine)*MessageBox.lineHeight
                             :buttonPositions[((buttonPositions.length / 2) - 1
                            -storyRows[layoutIndex][4]<<1)+
                             1]+8+(p - firstLine)*MessageBox.lineHeight, Graphics.TOP|Graphics.LEFT);

              }

              break;
            case 7:
              // Same row shape as layout 3, but the first pair's button shows at animStep 1 and 2
              // and switches to a side icon after 2, so it stays on screen. The remaining pairs
              // are side icons on every frame.
              entryCount = (storyRows[layoutIndex].length - 1) / 2;
              if (MainCanvas.animStep == 1 || MainCanvas.animStep == 2) {
                drawButtonIcon(graphics,
                               columnXs[storyRows[layoutIndex][2] + 5],
                               isRight ? columnYs[storyRows[layoutIndex][2]] :
                               columnYs[columnYs.length - 1 -
                               storyRows[layoutIndex][2]],
                               storyRows[layoutIndex][1],
                               storyRows[layoutIndex][1] == 1 ? 2 : 0,
                               storyRows[layoutIndex][2] == 2 ||
                               storyRows[layoutIndex][2] == 3 ||
                               storyRows[layoutIndex][2] == 4
                      );
              } else if (MainCanvas.animStep > 2) {
                drawSideIcon(graphics, isRight,
                             storyRows[layoutIndex][1],
                             storyRows[layoutIndex][1] == 1 ? 2 : 0,
                             storyRows[layoutIndex][2]);
              }
              for (int entryIndex = 1; entryIndex < entryCount;
                   entryIndex++) {
                drawSideIcon(graphics, isRight,
                             storyRows[layoutIndex][1 + (entryIndex) * 2],
                             storyRows[layoutIndex][1 + (entryIndex) * 2] == 1 ?
                             2 : 0,
                             storyRows[layoutIndex][1 + (entryIndex) * 2 + 1]);
              }
              break;
            case 8:
              // Pairs start at index 2 here, and index 1 is not read by this layout. The button x
              // uses columnXs at the slot itself, without the +5, and the mirrored y is moved 22
              // pixels further down.
              entryCount = (storyRows[layoutIndex].length - 2) / 2;
              // The button is shown at animStep 1 and 2. After animStep 2 the same icon is drawn
              // as a side icon using the slot at index 3.
              if (MainCanvas.animStep == 1 || MainCanvas.animStep == 2) {
                drawButtonIcon(graphics,
                               columnXs[storyRows[layoutIndex][3]],
                               isRight ? columnYs[storyRows[layoutIndex][3]] :
                               columnYs[columnYs.length - 1 -
                               storyRows[layoutIndex][3]] + 22,
                               storyRows[layoutIndex][2],
                               storyRows[layoutIndex][2] == 1 ? 2 : 0,
                               storyRows[layoutIndex][3] == 2 ||
                               storyRows[layoutIndex][3] == 3 ||
                               storyRows[layoutIndex][3] == 4
                      );
              } else if (MainCanvas.animStep > 2) {
                drawSideIcon(graphics, isRight,
                             storyRows[layoutIndex][2],
                             storyRows[layoutIndex][2] == 1 ? 2 : 0,
                             storyRows[layoutIndex][3]);
              }
              // Remaining pairs start at index 4. For example, a row of length 8 gives entryCount
              // 3 and draws the pairs at 4-5 and 6-7.
              for (int entryIndex = 1; entryIndex < entryCount;
                   entryIndex++) {
                drawSideIcon(graphics, isRight,
                             storyRows[layoutIndex][2 + (entryIndex) * 2],
                             storyRows[layoutIndex][2 + (entryIndex) * 2] == 1 ?
                             2 : 0,
                             storyRows[layoutIndex][2 + (entryIndex) * 2 + 1]);
              }
              break;
          }

          // Runs after the layout icons for every type. Layout 5 gets full-screen tiling, and
          // every other type gets the banner with side and lower fill.
          if (storyRows[layoutIndex][0] == 5) {
            // tile the whole screen with the background
            for (int p = 0; p < MainCanvas.screenWidth / BG_SIZE + 2; p++) {
              for (int j = 0; j < MainCanvas.screenHeight / 90 + 2; j++) {
                graphics.drawImage(backgroundSprite.getImage(10),
                                   p * BG_SIZE, j * 90,
                                   Graphics.TOP | Graphics.RIGHT);
              }
            }
          }else {
            // The banner is mirrored when isRight is true. Its width and height are read from
            // currentImage after getImage(18), which is safe to rely on because Java evaluates
            // arguments left to right.
            if (isRight) {
              DrawUtil.drawRegion(storySprites.getImage(18), 0, 0,
                                       storySprites.currentImage.getWidth(),
                                       storySprites.currentImage.getHeight(),
                                       Sprite.TRANS_MIRROR, MainCanvas.centerX, 0,
                                       Graphics.TOP|Graphics.HCENTER);
            }else {
              graphics.drawImage(storySprites.getImage(18), MainCanvas.centerX, 0,
            Graphics.TOP | Graphics.HCENTER);
            }

            // fill the areas left and right of the banner
            for (int p = 0;
                 p <
                 (MainCanvas.screenWidth -
                  storySprites.getWidth(18)) /
                 2 / BG_SIZE + 1;
                 p++) {
              // The side margin is (screenWidth - bannerWidth) / 2, filled with tiles outward from
              // the banner. For example, with screenWidth 240 and banner width 176 the margin is
              // 32, which gives 1 column per side. A banner 167 high gives 2 rows, with bottoms at
              // 167 and 77.
              for (int j = 0; j < storySprites.getHeight(18) / 90 + 1;
                   j++) {
                // The left margin grows leftward from the banner's left edge, so each tile's right
                // side meets the previous one.
                graphics.drawImage(backgroundSprite.getImage(10),
                                   (MainCanvas.screenWidth -
                                    storySprites.getWidth(18)) /
                                   2 -
                                   p * BG_SIZE,
                                   167 - j * 90,
                                   Graphics.BOTTOM | Graphics.RIGHT);
                // The right margin starts at the banner's right edge and grows rightward.
                graphics.drawImage(backgroundSprite.getImage(10),
                                   storySprites.getWidth(18) +
                                   (MainCanvas.screenWidth -
                                    storySprites.getWidth(18)) /
                                   2 + p * BG_SIZE,
                                   167 - j * 90,
                                   Graphics.BOTTOM | Graphics.LEFT);
              }
            }
            // fill the area below the banner
            if (isRight) {
              // With isRight true, tiles are laid from the right edge leftward, so any partial
              // tile falls at the left. The else branch mirrors this. For example, screenHeight
              // 320 gives (320 - 167) / 90 + 1 = 2 rows, at y 167 and 257.
              for (int p = 0; p < MainCanvas.screenWidth / BG_SIZE + 1; p++) {
                for (int j = 0; j < (MainCanvas.screenHeight - 167) / 90 + 1; j++) {
                  graphics.drawImage(backgroundSprite.getImage(10),
                                     MainCanvas.screenWidth - p * BG_SIZE,
                                     167 + j * 90,
                                     Graphics.TOP | Graphics.RIGHT);
                }
              }
            } else {
              for (int p = 0; p < MainCanvas.screenWidth / BG_SIZE + 1; p++) {
                for (int j = 0; j < (MainCanvas.screenHeight - 167) / 90 + 1; j++) {
                  graphics.drawImage(backgroundSprite.getImage(10),
                                     p * BG_SIZE,
                                     167 + j * 90,
                  Graphics.TOP | Graphics.LEFT);
                }
              }
            }
            // Only this non-layout-5 path resets the clip at this point. Picture 14 below sets its
            // own clip and resets it afterward.
            graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
          }
          // Drawn after the background, so the prompt is not covered by tiles. 202 is a fixed y
          // that does not depend on screen height.
          if (active && storyRows[layoutIndex][0] == 9)
          {
            MessageBox.drawPrompt(graphics, 202);
          }

          // Index 1 of a layout-5 row selects one of the pictures below, and most of them are
          // stepped by animStep or frameCounter. Value 8 has no case, so it draws nothing here.
          if (storyRows[layoutIndex][0] == 5) {

            if (storyRows[layoutIndex][1] != 8) {
              // Moves every picture up 80 pixels, so y 168 lands at screen y 88. The undo below
              // uses the same != 8 test, and the two must stay paired or the offset would carry
              // into the corner image and the HUD image.
              graphics.translate(0, -80);
            }
            switch (storyRows[layoutIndex][1]) {
              case 0:
                // Frames 0 and 1 alternate, with frame 0 shown for 8 of every 15 frames. All three
                // images bob down 0 to 2 pixels with frameCounter % 3.
                graphics.drawImage(storySprites.getImage((MainCanvas.frameCounter % 15) < 8?0:1),
                                   MainCanvas.centerX, 168 + (MainCanvas.frameCounter%3),
                                   Graphics.TOP | Graphics.HCENTER);
                // Image 8 is centred vertically against image 16's height and drawn before 16, so
                // 16 covers it where they overlap.
                graphics.drawImage(storySprites.getImage(8),
                                   MainCanvas.centerX, 170 - 8 + (MainCanvas.frameCounter%3)
                                   + (storySprites.getHeight(16)-
                                      storySprites.getHeight(8))/2,
                                   Graphics.TOP | Graphics.HCENTER);
                graphics.drawImage(storySprites.getImage(16),
                                   MainCanvas.centerX, 170 - 8 + (MainCanvas.frameCounter%3),
                                   Graphics.TOP | Graphics.HCENTER);
                break;
              // Images 27, 9 and 10 sit at fixed offsets from image 16's left edge (centerX minus
              // half its width) and share the same bob.
              case 1:
                graphics.drawImage(storySprites.getImage((MainCanvas.frameCounter % 15) < 8?0:1),
                                   MainCanvas.centerX, 168 + (MainCanvas.frameCounter%3),
                                   Graphics.TOP | Graphics.HCENTER);
                graphics.drawImage(storySprites.getImage(27),
                                   MainCanvas.centerX - storySprites.getWidth(16) / 2,
                                   172 + (MainCanvas.frameCounter%3),
                                   Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(storySprites.getImage(9),
                                   MainCanvas.centerX - storySprites.getWidth(16) / 2 + 54,
                                   193 + (MainCanvas.frameCounter%3),
                                   Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(storySprites.getImage(10),
                                   MainCanvas.centerX - storySprites.getWidth(16) / 2 + 61,
                                   229+(MainCanvas.frameCounter%3),
                                   Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(storySprites.getImage(16),
                                   MainCanvas.centerX, 170 - 8+(MainCanvas.frameCounter%3),
                                   Graphics.TOP | Graphics.HCENTER);
                break;
              // Still version of picture 1, with frame 0 and no bob.
              case 2:
                graphics.drawImage(storySprites.getImage(0),
                                   MainCanvas.centerX, 168,
                                   Graphics.TOP | Graphics.HCENTER);
                graphics.drawImage(storySprites.getImage(27),
                                   MainCanvas.centerX - storySprites.getWidth(16) / 2,
                                   172,
                  Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(storySprites.getImage(9),
                                   MainCanvas.centerX - storySprites.getWidth(16) / 2 + 54,
                                   193,
                  Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(storySprites.getImage(10),
                                   MainCanvas.centerX - storySprites.getWidth(16) / 2 + 61,
                                   229,
                  Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(storySprites.getImage(16),
                                   MainCanvas.centerX, 170 - 8,
                                   Graphics.TOP | Graphics.HCENTER);
                break;
              // Images 9 and 10 move 2 pixels per animStep: 9 goes right and down, 10 goes left
              // and down. For example, at animStep 3, image 9 is at +60, 199 and image 10 is at
              // +55, 235 from image 16's left edge.
              case 3:
                graphics.drawImage(storySprites.getImage(0),
                                   MainCanvas.centerX, 168,
                                   Graphics.TOP | Graphics.HCENTER);
                graphics.drawImage(storySprites.getImage(9),
                                   MainCanvas.centerX - storySprites.getWidth(16) / 2 + 54 +
                                   (MainCanvas.animStep << 1),
                                   193 + (MainCanvas.animStep << 1),
                                   Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(storySprites.getImage(10),
                                   MainCanvas.centerX - storySprites.getWidth(16) / 2 + 61 -
                                   (MainCanvas.animStep << 1),
                                   229 + (MainCanvas.animStep << 1),
                                   Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(storySprites.getImage(16),
                                   MainCanvas.centerX, 170 - 8,
                                   Graphics.TOP | Graphics.HCENTER);
                break;
              // Image 9 starts 24 pixels left of its picture 3 place and moves 1 pixel right and
              // down per step. Image 10 starts 32 pixels right and moves left 1 and down 2 per
              // step. At animStep 2 they are at +32, 177 and +91, 185.
              case 4:
                graphics.drawImage(storySprites.getImage(0),
                                   MainCanvas.centerX, 168,
                                   Graphics.TOP | Graphics.HCENTER);
                graphics.drawImage(storySprites.getImage(9),
                                   MainCanvas.centerX - storySprites.getWidth(16) / 2 + 54 - 24 +
                                   (MainCanvas.animStep),
                                   175 + (MainCanvas.animStep),
                                   Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(storySprites.getImage(10),
                                   MainCanvas.centerX - storySprites.getWidth(16) / 2 + 61 + 24 +
                                   8 - MainCanvas.animStep,
                                   181 + (MainCanvas.animStep << 1),
                                   Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(storySprites.getImage(16),
                                   MainCanvas.centerX, 170 - 8,
                                   Graphics.TOP | Graphics.HCENTER);
                break;
              case 5:
                // The strip rises 20 pixels per step and stops 155 pixels above the bottom. For
                // example, at animStep 4 it is 80 above the bottom, and from animStep 8 (160) it
                // is held at 155.
                drawSideStrip(graphics, MainCanvas.centerX, MainCanvas.screenHeight -
                            ((MainCanvas.animStep*20) >= 155 ? 155 : MainCanvas.animStep*20), false);
                break;
              case 6:
                // Holds the strip where picture 5 stops it, with the last argument true.
                drawSideStrip(graphics, MainCanvas.centerX, MainCanvas.screenHeight - 155, true);
                break;
              case 7:
                // Multiplication comes first, so the strip moves right by a quarter of centerX per
                // step. For example, with centerX 120 at animStep 2, x is 180.
                drawSideStrip(graphics, MainCanvas.centerX + (MainCanvas.animStep * MainCanvas.centerX / 4),
                            MainCanvas.screenHeight - 155, true);
                break;
              case 9:
                // Steps 5 to 8 each place images 33, 34 and two copies of 35 at their own fixed
                // points. At any other step only image 20 is drawn.
                if (MainCanvas.animStep == 5) {
                  graphics.drawImage(storySprites.getImage(33), 86, 208, Graphics.BOTTOM | Graphics.HCENTER);
                  graphics.drawImage(storySprites.getImage(34), 144, 206, Graphics.BOTTOM | Graphics.HCENTER);
                  graphics.drawImage(storySprites.getImage(35), 84-12, 178+13, Graphics.BOTTOM | Graphics.HCENTER);
                  graphics.drawImage(storySprites.getImage(35), 181-18, 222-12, Graphics.BOTTOM | Graphics.HCENTER);
                } else if (MainCanvas.animStep == 6) {
                  graphics.drawImage(storySprites.getImage(33), 86-4, 204, Graphics.BOTTOM | Graphics.HCENTER);
                  graphics.drawImage(storySprites.getImage(34), 144-6, 206-6, Graphics.BOTTOM | Graphics.HCENTER);
                  graphics.drawImage(storySprites.getImage(35), 84-8, 178+9, Graphics.BOTTOM | Graphics.HCENTER);
                  graphics.drawImage(storySprites.getImage(35), 181-12, 222-18, Graphics.BOTTOM | Graphics.HCENTER);
                } else if (MainCanvas.animStep == 7) {
                  graphics.drawImage(storySprites.getImage(33), 86-6, 206, Graphics.BOTTOM | Graphics.HCENTER);
                  graphics.drawImage(storySprites.getImage(34), 144-9, 206-3, Graphics.BOTTOM | Graphics.HCENTER);
                  graphics.drawImage(storySprites.getImage(35), 84-6, 178+11, Graphics.BOTTOM | Graphics.HCENTER);
                  graphics.drawImage(storySprites.getImage(35), 181-9, 222-15, Graphics.BOTTOM | Graphics.HCENTER);
                } else if (MainCanvas.animStep == 8) {
                  graphics.drawImage(storySprites.getImage(33), 86-8, 208, Graphics.BOTTOM | Graphics.HCENTER);
                  graphics.drawImage(storySprites.getImage(34), 144-12, 206-0, Graphics.BOTTOM | Graphics.HCENTER);
                  graphics.drawImage(storySprites.getImage(35), 84-4, 178+13, Graphics.BOTTOM | Graphics.HCENTER);
                  graphics.drawImage(storySprites.getImage(35), 181-6, 222-12, Graphics.BOTTOM | Graphics.HCENTER);
                }
                // Image 20's offset from the right edge is animStep * centerX / 4 below step 4,
                // then centerX + 3 * (animStep - 4) for steps 4 to 6, then centerX from step 7.
                // With screenWidth 240 and centerX 120, x is 180 at step 2, 117 at step 5 and 120
                // at step 8.
                graphics
                    .drawImage(storySprites.getImage(20),
                               MainCanvas.screenWidth - ((MainCanvas.animStep >= 4 ?
                                         MainCanvas.centerX + (MainCanvas.animStep < 7? (MainCanvas.animStep - 4)*3:0)
                                         :
                                         (MainCanvas.animStep * MainCanvas.centerX / 4))),
                               202,
                               Graphics.TOP | Graphics.HCENTER);
                break;
              case 10:
                // Image 20 leaves leftward a quarter of centerX per step and is no longer drawn
                // after step 5.
                if (MainCanvas.animStep <= 5) {
                  graphics.drawImage(storySprites.getImage(20),
                                     MainCanvas.centerX - (MainCanvas.animStep * MainCanvas.centerX / 4),
                                     202,
                                     Graphics.TOP | Graphics.HCENTER);
                }
                // From step 10, images 4, 29 and 19 enter from the right edge. Here the division
                // comes first (centerX / 4, then times the steps), and the offset is capped at
                // centerX from step 14. With centerX 120, x is screenWidth at step 10 and
                // screenWidth - 60 at step 12. Image 19 is drawn last, on top.
                if (MainCanvas.animStep >= 10) {

                    graphics
                        .drawImage(storySprites.getImage(4),
                                   MainCanvas.screenWidth - (MainCanvas.animStep >= 14 ?MainCanvas.centerX: MainCanvas.centerX/4*(MainCanvas.animStep-10)),
                                   168 + (storySprites.getHeight(19) -
                                          storySprites.getHeight(4)) / 2,
                                   Graphics.TOP | Graphics.HCENTER);
                    graphics
                        .drawImage(storySprites.getImage(29),
                                   11 + (MainCanvas.screenWidth - (MainCanvas.animStep >= 14 ?MainCanvas.centerX: MainCanvas.centerX/4*(MainCanvas.animStep-10)))
                                   ,
                                   168 +
                                   (storySprites.getHeight(19) -
                                    storySprites.getHeight(29)) / 2,
                                   Graphics.TOP | Graphics.HCENTER);
                    graphics
                        .drawImage(storySprites.getImage(19),
                                   MainCanvas.screenWidth - (MainCanvas.animStep >= 14 ?MainCanvas.centerX: MainCanvas.centerX/4*(MainCanvas.animStep-10))
                                   ,
                             168,
                             Graphics.TOP | Graphics.HCENTER);
                }
                break;
              case 11:
                // Image 4 faces one way for 8 of every 15 frames and is mirrored for the other 7.
                // Images 29 and 19 stay where picture 10 leaves them.
                if (MainCanvas.frameCounter % 15 < 8) {
                  graphics
                      .drawImage(storySprites.getImage(4),
                                 MainCanvas.centerX,
                                 168 +
                                 (storySprites.getHeight(19) -
                                  storySprites.getHeight(4)) / 2,
                                 Graphics.TOP | Graphics.HCENTER);
                } else {
                  DrawUtil.drawRegion(storySprites.getImage(4), 0, 0,
                             storySprites.getWidth(4),
                             storySprites.getHeight(4),
                             Sprite.TRANS_MIRROR,
                             MainCanvas.centerX,
                             168 +
                             (storySprites.getHeight(19) -
                              storySprites.getHeight(4)) / 2,
                             Graphics.TOP | Graphics.HCENTER);
                }

                graphics
                    .drawImage(storySprites.getImage(29),
                               11 + MainCanvas.centerX,
                               168 +
                               (storySprites.getHeight(19) -
                                storySprites.getHeight(29)) / 2,
                               Graphics.TOP | Graphics.HCENTER);
                graphics.drawImage(storySprites.getImage(19),
                                   MainCanvas.centerX,
                                   168,
                             Graphics.TOP | Graphics.HCENTER);
                break;
              case 12:
                // frameCounter % 2 switches between frames 2 and 3 every frame. The group comes in
                // from the left by centerX / 4 * (4 - animStep) and is in place from step 4. For
                // example, with centerX 120, x is 30 at step 1.
                graphics.drawImage(storySprites.getImage(2+MainCanvas.frameCounter%2),
                                   -(MainCanvas.animStep >= 4?
                                    0
                                    :
                                   (MainCanvas.centerX /4 * (4-MainCanvas.animStep)))
                                   + MainCanvas.centerX,
                                   168 + (storySprites.getHeight(19) -
                                          storySprites.getHeight(4)) / 2,
                                   Graphics.TOP | Graphics.HCENTER);

                // Image 28 is 14 pixels left of the group's centre, and its y uses the heights of
                // images 17 and 29.
                graphics.drawImage(storySprites.getImage(28),
                       -(MainCanvas.animStep >= 4?
                        0
                        :
                        (MainCanvas.centerX /4 * (4-MainCanvas.animStep)))
                       - 14 + MainCanvas.centerX,
                       176 +
                       (storySprites.getHeight(17) -
                        storySprites.getHeight(29)) / 2,
                       Graphics.TOP | Graphics.HCENTER);
                    graphics
                        .drawImage(storySprites.getImage(17),
                                   -(MainCanvas.animStep >= 4?
                                    0
                                    :
                                    (MainCanvas.centerX /4 * (4-MainCanvas.animStep)))
                                   + MainCanvas.centerX,
                             168,
                             Graphics.TOP | Graphics.HCENTER);
                break;
              case 13:
                // Settled version of picture 12, with the same images at the centre and no slide.
                graphics.drawImage(storySprites.getImage(2+MainCanvas.frameCounter%2),
                                   MainCanvas.centerX,
                                   168 + (storySprites.getHeight(19) -
                                          storySprites.getHeight(4)) / 2,
                                   Graphics.TOP | Graphics.HCENTER);

                graphics.drawImage(storySprites.getImage(28),
                       -14 + MainCanvas.centerX,
                       176 +
                       (storySprites.getHeight(17) -
                        storySprites.getHeight(29)) / 2,
                       Graphics.TOP | Graphics.HCENTER);
                    graphics
                        .drawImage(storySprites.getImage(17),
                                   MainCanvas.centerX,
                                   168,
                             Graphics.TOP | Graphics.HCENTER);

                 break;
              case 14:
                // Clips to image 17's rectangle (y 168 in moved coordinates), so image 28's
                // movement below is cut at 17's edges.
                graphics.setClip(MainCanvas.centerX-storySprites.getWidth(17)/2,
                                 168,
                                 storySprites.getWidth(17),
                                 storySprites.getHeight(17));
                if (MainCanvas.animStep < 8) {
                  graphics.drawImage(storySprites.getImage(2+MainCanvas.frameCounter%2),
                          MainCanvas.centerX,
                          168 + (storySprites.getHeight(19) -
                                 storySprites
                                 .getHeight(4)) / 2,
                          Graphics.TOP | Graphics.HCENTER);

                  // d is -6 * animStep below step 4 and 6 * (animStep - 4) for steps 4 to 7. Image
                  // 28 moves by +d in x and -d in y, then 8 down. For example, at step 2, d is
                  // -12, so x is centre - 26 and y is 12 lower.
                  graphics.drawImage(storySprites.getImage(28),
                          -14 + MainCanvas.centerX +
                          (MainCanvas.animStep >= 4?
                           (MainCanvas.animStep-4)*6
                           :
                           (-MainCanvas.animStep*6))
                          ,
                          -(MainCanvas.animStep >= 4?
                             (MainCanvas.animStep-4)*6
                             :
                             (-MainCanvas.animStep*6))
                          + 8 + 168 +
                          (storySprites.getHeight(17) -
                           storySprites.getHeight(29)) / 2,
                          Graphics.TOP | Graphics.HCENTER);
                  graphics
                          .drawImage(storySprites.getImage(17),
                                     MainCanvas.centerX,
                                     168,
                                     Graphics.TOP | Graphics.HCENTER);
                }else {
                  // From step 8 the picture switches to image 31 blinking 8 of every 15 frames,
                  // with images 11 and 17 over it. This is the same picture that picture 15 shows.
                  if (MainCanvas.frameCounter % 15 < 8) {
                    graphics
                        .drawImage(storySprites.getImage(31),
                                   MainCanvas.centerX,
                                   168 +
                                   (storySprites.getHeight(19) -
                                    storySprites.getHeight(4)) / 2,
                                   Graphics.TOP | Graphics.HCENTER);
                  }
                    graphics.drawImage(storySprites.getImage(11),
                                       MainCanvas.centerX,
                                       168 + 8 +
                                       (storySprites.getHeight(17) -
                                        storySprites
                                            .getHeight(11)) / 2,
                                       Graphics.TOP | Graphics.HCENTER);
                    graphics
                        .drawImage(storySprites.getImage(17),
                                   MainCanvas.centerX, 168,
                                   Graphics.TOP | Graphics.HCENTER);
                }
              // Restores the full screen before the undo of the translation, so the clip does not
              // reach the corner image or the HUD.
              graphics.setClip(0,0,MainCanvas.screenWidth,MainCanvas.screenHeight);
                  break;

              case 15:
                if (MainCanvas.frameCounter % 15 < 8) {
                  graphics
                      .drawImage(storySprites.getImage(31),
                                 MainCanvas.centerX,
                                 168 + (storySprites.getHeight(19) -
                                        storySprites.getHeight(4)) / 2,
                                 Graphics.TOP | Graphics.HCENTER);
                }
                graphics.drawImage(storySprites.getImage(11),
                                   MainCanvas.centerX,
                                   168 + 8 +
                                   (storySprites.getHeight(17) -
                                    storySprites.getHeight(11)) / 2,
                                   Graphics.TOP | Graphics.HCENTER);
                graphics.drawImage(storySprites.getImage(17),
                                   MainCanvas.centerX, 168,
                                   Graphics.TOP | Graphics.HCENTER);

                break;
              case 16:
                // Shows picture 15's images only before step 4, under the black cover that grows
                // below.
                if (MainCanvas.animStep < 4) {
                if (MainCanvas.frameCounter % 15 < 8) {
                  graphics
                      .drawImage(storySprites.getImage(31),
                                 MainCanvas.centerX,
                                 168 + (storySprites.getHeight(19) -
                                        storySprites.getHeight(4)) / 2,
                                 Graphics.TOP | Graphics.HCENTER);
                }
                graphics.drawImage(storySprites.getImage(11),
                                   MainCanvas.centerX,
                                   168 + 8 +
                                   (storySprites.getHeight(17) -
                                    storySprites.getHeight(11)) / 2,
                                   Graphics.TOP | Graphics.HCENTER);
                graphics.drawImage(storySprites.getImage(17),
                                   MainCanvas.centerX, 168,
                                   Graphics.TOP | Graphics.HCENTER);
                }
                graphics.setColor(0);
                // The black cover grows from the right edge by a quarter of the width per step and
                // covers the whole width from step 4. Its height is screenHeight + 80 because y 0
                // is 80 pixels above the screen top after the translation. For example, with
                // screenWidth 240 at step 1, it covers x 180 to 240.
                graphics.fillRect(MainCanvas.screenWidth - (MainCanvas.animStep >= 4 ? MainCanvas.screenWidth : (MainCanvas.animStep * MainCanvas.screenWidth / 4)),
                                  0, MainCanvas.animStep >= 4 ? MainCanvas.screenWidth : (MainCanvas.animStep * MainCanvas.screenWidth / 4),
                                  MainCanvas.screenHeight + 80);
                if (MainCanvas.animStep >= 4) {

                  // On the full cover, image 36 is centred at y 176 with the bob. Six copies of
                  // image 13 follow 6 pixels apart, starting 4 pixels past image 36's right edge.
                  graphics.drawImage(storySprites.getImage(36), MainCanvas.centerX,
                                     176 + (MainCanvas.frameCounter%3),
                                     Graphics.HCENTER | Graphics.VCENTER);
                  for (int p = 0; p < 6; p++) {
                    graphics.drawImage(storySprites.getImage(13),
                                       MainCanvas.centerX + storySprites.getWidth(36) / 2 + 4 +
                                       p * 6,
                                       176 + (MainCanvas.frameCounter%3),
                                       Graphics.HCENTER | Graphics.VCENTER);
                  }
                }
                break;
              case 17:
                 // Same slide-in as picture 12, with image 5 in place of image 28.
                 graphics.drawImage(storySprites.getImage(2+MainCanvas.frameCounter%2),
                                    -(MainCanvas.animStep >= 4?
                                     0
                                     :
                                     (MainCanvas.centerX /4 * (4-MainCanvas.animStep)))
                                    + MainCanvas.centerX,
                                    168 + (storySprites.getHeight(19) -
                                           storySprites.getHeight(4)) / 2,
                                    Graphics.TOP | Graphics.HCENTER);

                 graphics.drawImage(storySprites.getImage(5),
                        -(MainCanvas.animStep >= 4?
                         0
                         :
                         (MainCanvas.centerX /4 * (4-MainCanvas.animStep)))
                        - 14 + MainCanvas.centerX,
                        176 +
                        (storySprites.getHeight(17) -
                         storySprites.getHeight(29)) / 2,
                        Graphics.TOP | Graphics.HCENTER);
                     graphics
                         .drawImage(storySprites.getImage(17),
                                    -(MainCanvas.animStep >= 4?
                                     0
                                     :
                                     (MainCanvas.centerX /4 * (4-MainCanvas.animStep)))
                                    + MainCanvas.centerX,
                              168,
                              Graphics.TOP | Graphics.HCENTER);
                break;

              case 18:
                // The group of images 4, 29 and 19 leaves rightward by animStep * centerX / 4,
                // where multiplication comes first. For example, with centerX 120 at step 2, x is
                // centre + 60.
                graphics.drawImage(storySprites.getImage(4), MainCanvas.centerX + (MainCanvas.animStep*MainCanvas.centerX/4),
                                   168 + (storySprites.getHeight(19) -
                                          storySprites.getHeight(4)) / 2,
                                   Graphics.TOP | Graphics.HCENTER);

                graphics.drawImage(storySprites.getImage(29),
                                   11 + MainCanvas.centerX +(MainCanvas.animStep*MainCanvas.centerX/4),
                                   168 +
                                   (storySprites.getHeight(19) -
                                    storySprites.getHeight(29)) / 2,
                                   Graphics.TOP | Graphics.HCENTER);
                     graphics
                         .drawImage(storySprites.getImage(19),
                                    MainCanvas.centerX +(MainCanvas.animStep*MainCanvas.centerX/4),
                                    168,
                                    Graphics.TOP | Graphics.HCENTER);
                break;
              case 19:
                 // Settled version of picture 17, with the group at the centre and no slide.
                 graphics.drawImage(storySprites.getImage(2+MainCanvas.frameCounter%2),
                                    MainCanvas.centerX,
                                    168 + (storySprites.getHeight(19) -
                                           storySprites.getHeight(4)) / 2,
                                    Graphics.TOP | Graphics.HCENTER);

                 graphics.drawImage(storySprites.getImage(5),
                        -14 + MainCanvas.centerX,
                        176 +
                        (storySprites.getHeight(17) -
                         storySprites.getHeight(29)) / 2,
                        Graphics.TOP | Graphics.HCENTER);
                     graphics
                         .drawImage(storySprites.getImage(17),
                                    MainCanvas.centerX,
                                    168,
                              Graphics.TOP | Graphics.HCENTER);
                break;
            }
            // Undoes the upward translation under the same condition that applied it.
            if (storyRows[layoutIndex][1] != 8) {
              graphics.translate(0, 80);
            }
          }
          // Drawn after the undo of the translation, so it sits in the real bottom-right corner.
          graphics.drawImage(storySprites.getImage(32), MainCanvas.screenWidth, MainCanvas.screenHeight,
                             Graphics.RIGHT | Graphics.BOTTOM);

          // The counter advances before the test below, so the HUD image uses this frame's new
          // value. For example, an entry value of 7 becomes 8, and the image is not drawn this
          // frame.
          blinkCounter = ++blinkCounter % 15;
          if (blinkCounter < 8 && !active) {
              // The return value is not used. The draw below reads hudSprites.currentImage right
              // after this call.
              hudSprites.getImage(91);
              // Centred 25 pixels above the bottom, and shown only when active is false.
              graphics.drawImage(hudSprites.currentImage,
                                 MainCanvas.centerX,
                                 MainCanvas.screenHeight-25,
                                 Graphics.TOP | Graphics.HCENTER);

          }
        }


    }

}
