package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import st.STA;

public final class SpriteRenderer implements  Renderable,Paintable{
    public static byte[] shortBuffer = new byte[7];
    public static byte[] dataBuffer = new byte[5000];
    public static boolean stateFlag = false;
    public static boolean updateFlag = false;
    public static boolean dialogOpen = false;
    public static SpriteSheet sprites;
    public static SpriteSheet menuSheet;
    public static SpriteSheet hudSheet;
    public static SpriteSheet effectSheet;
    public static SpriteSheet itemSheet;
    public static SpriteSheet iconSheet;
    public static SpriteSheet extraSheet;
    public static byte subState = 0;
    public static int frameTimer = 0;
    public static BackgroundMap bgMap;
    private static int logoState;
    private static int logoTimer;
    private static int animCounter;
    private static Image backImage;
    private static Image frontImage;
    public static byte[] flags;
    public static int gameMode;
    public static byte menuLevel;
    public static int selectedRow;
    private static int[] animFrames2;
    public static boolean dragging;
    private static boolean hasSelection;
    private static boolean helpOpen;
    private static boolean hasSubmenu;
    private static boolean confirmMainMenu;
    private static boolean confirmRestart;
    public static int stageIndex;
    public static byte unlockMask;
    private static int cellWidth;
    private static int cellHeight;
    private static int gridColumns;
    private static int colsVisible;
    private static int listLeft;
    private static SpriteSheet carImages;
    private static int carSide;
    private static boolean compactLayout;
    private static int listPage;
    private static int tickCount;
    private static int blinkStep;
    private static String[][] adTexts;
    private static int adIndex;
    private static int adTick;
    private static int adCount;
    private static int adTimer;
    private static int[][] rankTable2;
    private static int rankIndex;
    private static int rankCount;

    // Draws the screen for the current game state.
    public static void paint(Graphics g) {
    	// Animation counters advance once per paint call, so their speed follows the repaint rate.
    	// States not listed draw nothing.
    	switch (GameState.state)
        {
            case 0:
            {
                Graphics graphics = g;
                if (backImage == null)
                    try
                    {
                    	SpriteSheet spritesheet;
                        // The sheet is opened once. Its two frames are kept and the sheet is
                        // released. If loading throws, backImage stays null and the load is tried
                        // again on the next paint.
                        frontImage = (spritesheet = new SpriteSheet("logo", 2, 0)).frame(0);
                        backImage = spritesheet.frame(1);
                        spritesheet.release();
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                    }
                // The full-screen clip clears any clip left by earlier drawing. Anchor 3 centres
                // the images on screen.
                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                DrawUtil.fillScreen(graphics, 0xFF9100);
                graphics.drawImage(backImage, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
                // logo sequence: wait, show front logo, then switch to state 2
                switch(logoState)
                {
                    // Timing: 26 frames in step 10, 6 frames of the front logo in step 1, one
                    // frame in step 20, then step 2 runs until animCounter reaches 10.
                    case 0: // '\0'
                        logoState = 10;
                        logoTimer = 25;
                        break;

                    case 10: // '\n'
                        if(--logoTimer < 0)
                        {
                            logoTimer = 5;
                            logoState = 1;
                        }
                        break;

                    case 1: // '\001'
                        DrawUtil.fillScreen(graphics, 0xffffff);
                        graphics.drawImage(frontImage, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
                        if(--logoTimer < 0)
                        {
                            logoState = 20;
                        }
                        break;

                    case 20: // '\024'
                        DrawUtil.fillScreen(graphics, 0xffffff);
                        graphics.drawImage(frontImage, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
                        logoState = 2;
                        break;

                    case 2: // '\002'
                        DrawUtil.fillScreen(graphics, 0xffffff);
                        graphics.drawImage(frontImage, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
                        // animCounter is shared with state 119. This exit fires only if it is
                        // below 10 when step 2 starts.
                        if(++animCounter == 10)
                        {
                            // Both logo images are dropped and collected before state 2 loads its
                            // own resources.
                            backImage = null;
                            frontImage = null;
                            System.gc();
                            GameState.setState(2);
                            logoState = -1;
                        }
                        break;
                }
                return;
            }

            case 1: // '\001'
            case 8: // '\b'
                drawMainScene(g);
                return;

            case 2: // '\002'
                drawBackground(g);
                return;

            case 3: // '\003'
            {
                drawMainMenu(g);
                if(menuLevel == 0)
                {
                    Graphics graphics = g;
                    // tickCount cycles 0-49 and is shared with state 119. Frame 7 shows on ticks
                    // 24-29. Frame 11 moves 3 px per tick, starting 70 px left of the right edge.
                    tickCount = ++tickCount % 50;
                    graphics.drawImage(carImages.frame(4), GameState.screenWidth, GameState.screenHeight, 40);
                    graphics.drawImage(carImages.frame(6), GameState.screenWidth - 3, GameState.screenHeight - 3, 40);
                    if(tickCount >= 24 && tickCount < 30)
                        graphics.drawImage( carImages.frame(7, (byte) -1, tickCount > 25 && tickCount <= 27 ? 80 : 50), GameState.screenWidth - 3, GameState.screenHeight - 3, 40);
                    // The return value is ignored. The call leaves its image in
                    // carImages.frameImage, which the next line draws.
                    carImages.frame(11, (byte) -1, 80);
                    graphics.drawImage(carImages.frameImage, (GameState.screenWidth - 70) + tickCount * 3, GameState.screenHeight - 4, 36);
                }
                return;
            }

            case 4: // '\004'
            {
                Graphics graphics = g;
                drawBackground2(g);
                graphics.drawImage(sprites.frame(82), GameState.centerX, 35, 33);
                graphics.drawImage(sprites.frame(21 + GameState.carIndex), GameState.centerX, 33, 33);
                // The arrow offset changes every 3 frames and cycles through 4 entries, so
                // animFrames2 needs at least 4. The shift doubles the offset. Both arrows sit 6 px
                // outside frame 82's half-width.
                graphics.drawImage(sprites.frame(6), GameState.centerX - sprites.frameWidth(82) / 2 - 6 - (animFrames2[(GameState.frameCounter / 3) % 4] << 1), 33, 40);
                DrawUtil.drawImageRegion(sprites.frame(6),  0,0,18,19,2,  GameState.centerX + sprites.frameWidth(82) / 2 + 6 + (animFrames2[(GameState.frameCounter / 3) % 4] << 1), 33, 36);
                MessageBox.draw(g);
                if(MessageBox.hasUp())
                    DrawUtil.drawImageRegion(sprites.frame(27), 0, 0, sprites.frameWidth(27), sprites.frameHeight(27), 3, GameState.centerX, MessageBox.menuY + 4 + GameState.frameCounter % 9 / 3 + MessageBox.menuHeight, 17);
                if(MessageBox.hasDown())
                    graphics.drawImage(sprites.frame(27), GameState.centerX, MessageBox.menuY - 4 - GameState.frameCounter % 9 / 3, 33);
                drawSideButtons(g, -1, 2);
                return;
            }

            case 5: // '\005'
            {
                Graphics graphics = g;
                drawBackground2(g);
                graphics.drawImage(sprites.frame(82), GameState.centerX, 35, 33);
                // Java evaluates arguments left to right, so frame(38) runs first and frameImage
                // then refers to it. Only the right half of frame 38 is drawn.
                DrawUtil.drawImageRegion(sprites.frame(38),sprites.frameImage.getWidth()/2, 0, sprites.frameImage.getWidth()/2, sprites.frameImage.getHeight(),0, GameState.centerX, 33, 33);
                MessageBox.draw(g);
                if(MessageBox.hasDown())
                    graphics.drawImage(sprites.frame(27), GameState.centerX, MessageBox.menuY - 4 - GameState.frameCounter % 9 / 3, 33);
                if(MessageBox.hasUp())
                    DrawUtil.drawImageRegion(sprites.frame(27),  0, 0, sprites.frameWidth(27), sprites.frameHeight(27), 3, GameState.centerX, MessageBox.menuY + 4 + GameState.frameCounter % 9 / 3 + MessageBox.menuHeight, 17);
                drawSideButtons(g, -1, 2);
                return;
            }

            case 6: // '\006'
                drawToggleMenu(g);
                return;

            case 7: // '\007'
            {
                Graphics graphics = g;
                DrawUtil.fillScreen(g, 0);
                graphics.setColor(0xffffff);
                graphics.setFont(GameState.font);
                graphics.drawString("\u662F\u5426\u9000\u51FA\u6E38\u620F\uFF1F", GameState.centerX, GameState.baseY, 17);
                GameState.drawLeftKey(graphics, "\u662F", 0xffffff);
                GameState.drawRightKey(graphics, "\u5426", 0xffffff);
                return;
            }

            case 9: // '\t'
                drawFrame(g);
                return;

            case 10: // '\n'
                drawItemList(g);
                return;

            case 11: // '\013'
                drawGameScreen(g);
                return;

            case 12: // '\f'
            {
                Graphics graphics = g;
                bgMap.draw(graphics);
                if(hasSubmenu)
                {
                    if(dragging)
                    {
                        // While dragging, only the message box is drawn and the submenu overlay is
                        // skipped.
                        MessageBox.drawAt(graphics, GameState.baseY);
                        return;
                    }
                    DrawUtil.fillTranslucent(graphics, 0, 0, GameState.screenWidth, GameState.screenHeight, 0x888888, 70);
                    if(confirmMainMenu || confirmRestart)
                        MessageBox.drawAt(graphics, GameState.baseY);
                    else
                    {
                        // n rows of 34 px are centred vertically. Example: height 320 with 4 flags
                        // gives top 92 and a second argument of 320-92-20 = 208.
                        drawOptionList(graphics, flags, (GameState.screenHeight - 34 * flags.length) / 2, (GameState.screenHeight - (GameState.screenHeight - 34 * flags.length) / 2) - 20);
                        drawSideButtons(g, 0, 2);
                    }
                    if(dialogOpen)
                        MessageBox.drawAt(graphics, GameState.baseY);
                } else
                if(dialogOpen)
                    MessageBox.drawAt(graphics, GameState.baseY);
                return;
            }

            case 13: // '\r'
                drawScoreList(g);
                return;

            case 14: // '\016'
                paintMenu(g);
                return;

            case 15: // '\017'
            {
                Graphics graphics = g;
                drawCarSelect(g, 0);
                drawTileRow(graphics, GameState.screenHeight - 17 - 34, GameState.screenWidth);
                int i;
                // long item descriptions are clipped to the text row
                if((i = MessageBox.textWidth(MessageBox.itemTexts[(GameState.carIndex << 1) + 1])) > GameState.screenWidth - 10)
                {
                    if(helpOpen)
                    {
                        graphics.setClip(5, GameState.screenHeight - 17 - 34, GameState.screenWidth - 10, 34);
                        MessageBox.drawItemText(graphics, MessageBox.itemTexts[(GameState.carIndex << 1) + 1], 6 - GameState.scrollOffset, (GameState.screenHeight - 17 - 34) + (34 - GameState.fontHeight) / 2, 20, 0xf8ff71, 0x305d75);
                    }
                    // This second copy starts at the right edge. It can be drawn in the same frame
                    // as the helpOpen copy.
                    if(hasSelection)
                    {
                        graphics.setClip(5, GameState.screenHeight - 17 - 34, GameState.screenWidth - 10, 34);
                        MessageBox.drawItemText(graphics, MessageBox.itemTexts[(GameState.carIndex << 1) + 1], (GameState.screenWidth - 5) - GameState.scrollOffset, (GameState.screenHeight - 17 - 34) + (34 - GameState.fontHeight) / 2, 20, 0xf8ff71, 0x305d75);
                    }
                    if(!helpOpen && !hasSelection)
                    {
                        graphics.setClip(5, GameState.screenHeight - 17 - 34, GameState.screenWidth - 10, 34);
                        MessageBox.drawItemText(graphics, MessageBox.itemTexts[(GameState.carIndex << 1) + 1], 6, (GameState.screenHeight - 17 - 34) + (34 - GameState.fontHeight) / 2, 20, 0xf8ff71, 0x305d75);
                    }
                    // The clip is restored so the labels and buttons below are not cut to the text
                    // row.
                    graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                } else
                {
                    MessageBox.drawItemText(graphics, MessageBox.itemTexts[(GameState.carIndex << 1) + 1], 6, (GameState.screenHeight - 17 - 34) + (34 - GameState.fontHeight) / 2, 20, 0xf8ff71, 0x305d75);
                }
                MessageBox.drawLabelText(graphics, "\u4E13\u5C5E\u9053\u5177\uFF1A", 5, ((GameState.screenHeight - 17 - 34) - MessageBox.textHeight - 14) + 10, 20, 0xfcfe9d, 0x022785);
                graphics.drawImage(sprites.frame(52 + GameState.carIndex), 74, ((GameState.screenHeight - 17 - 34) - MessageBox.textHeight / 2 - 14) + 10, 3);
                MessageBox.drawLabelText(graphics, MessageBox.itemTexts[GameState.carIndex << 1], 87, ((GameState.screenHeight - 17 - 34) - MessageBox.textHeight - 14) + 10, 20, 0xfcfe9d, 0x022785);
                drawSideButtons(g, -1, 2);
                // In mode 0 only car 0 shows the upgrade label. Otherwise bit carIndex of
                // unlockMask decides.
                if((gameMode == 0 && GameState.carIndex == 0) || (gameMode != 0 && (unlockMask & (1 << GameState.carIndex)) != 0))
                {
                    DrawUtil.drawImageRegion( sprites.frame(80),  0, 0, 31, 17, 2, 0, GameState.screenHeight, 36);
                    MessageBox.drawLabelText(graphics, "\u5347\u7EA7", 2, GameState.screenHeight - 3, 36, 0xfff800, 0x4d84);
                }
                if(dialogOpen)
                    MessageBox.drawAt(graphics, GameState.centerX);
                return;
            }

            case 16: // '\020'
                drawBackdrop(g);
                return;

            case 17: // '\021'
                drawMenuScreen(g);
                return;

            case 18: // '\022'
                drawMainMenu2(g);
                return;

            case 118: // 'v'
            {
                drawShopMenu(g);
                return;
            }

            case 119: // 'w'
            {
                int screenW = GameState.screenWidth;
                int screenH = GameState.screenHeight;
                int width = screenW;
                Image banner;
                Image scrollImage;
                Graphics scrollGraphics;
                g.setColor(0);
                g.fillRect(0, 0, width, screenH);
                g.drawImage(carImages.frame(3), 0, 0, 20);
                g.drawImage(carImages.frame(2), 0, screenH, 36);
                if(screenH >= 320)
                {
                    g.drawImage(carImages.frame(5), width - 1, screenH - carImages.frame(2).getHeight(), 40);
                    // Transform 2 is Sprite.TRANS_MIRROR, so the left corner is the mirror image
                    // of the right one.
                    g.drawRegion(carImages.frame(5), 0, 0, carImages.frame(5).getWidth(), carImages.frame(5).getHeight(), 2, 1, screenH - carImages.frame(2).getHeight(), 36);
                    g.drawImage(carImages.frame(13), 1, 22, 20);
                    g.drawImage(carImages.frame(13), width - 1, 22, 24);
                }
                banner = carImages.frame(21);
                int clipWidth = width;
                int scrollY = 5;
                int clipX = 0;
                scrollImage = banner;
                scrollGraphics = g;
                // banner scrolling from right to left
                scrollGraphics.setClip(0, 5, clipWidth, scrollImage.getHeight());
                scrollGraphics.setColor(0xffffff);
                scrollGraphics.drawImage(scrollImage, listLeft, 5, 20);
                // The banner scrolls left 2 px per frame and re-enters at the right edge once it
                // is fully off the left edge.
                if((listLeft -= 2) < -scrollImage.getWidth())
                    listLeft = GameState.screenWidth;
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                // blinkStep climbs to 20 and stays there. Frame 17 slides in over three positions,
                // and frame 18 skips steps 12 and 15 to flicker.
                if(blinkStep < 20)
                    blinkStep++;
                if(blinkStep < 5)
                    g.drawImage(carImages.frame(17), 19, -49, 20);
                else
                if(blinkStep < 10)
                    g.drawImage(carImages.frame(17), 4, -34, 20);
                else
                {
                    g.drawImage(carImages.frame(17), -16, -14, 20);
                    if(blinkStep != 12 && blinkStep != 15)
                    {
                        g.drawImage(carImages.frame(18), 3, 3, 20);
                        g.drawImage(carImages.frame(18), 3, 3, 20);
                    }
                }
                tickCount = ++tickCount % 50;
                g.drawImage(carImages.frame(8), 0, screenH, 36);
                g.drawImage(carImages.frame(9), 8, screenH - 3, 36);
                // In the 50-tick cycle, frame 11 moves right 2 px per tick for ticks 0-23 (x 8 to
                // 54). Frame 10 shows for ticks 24-29. Nothing extra is drawn for the rest.
                if(tickCount < 24)
                {
                    carImages.frame(11, (byte) -1, 80);
                    g.drawImage(carImages.frameImage, 8 + (tickCount << 1), GameState.screenHeight - 2, 36);
                } else
                if(tickCount < 30)
                    g.drawImage(carImages.frame(10, (byte) -1, tickCount > 25 && tickCount < 28 ? 100 : 50), 8, screenH - 3, 36);
                Graphics cornerGraphics = g;
                    // Frame 19 holds two variants side by side. compactLayout selects the right
                    // half, otherwise the left half.
                    cornerGraphics.drawRegion(carImages.frame(19), compactLayout ? carImages.frame(19).getWidth() / 2 : 0, 0, carImages.frame(19).getWidth() / 2, carImages.frame(19).getHeight(), 0, screenW - 4, screenH - 4, 40);
                // The vertical gap depends on screen height bands: above 360 it is 150, above 320
                // it is 30, above 220 it is 15, otherwise 5. 160-high screens get 10 more.
                // Example: height 240 gives 22+15-3 = 34.
                int textY = 22 + (GameState.screenHeight > 360 ? 150 : GameState.screenHeight > 320 ? 30 : GameState.screenHeight > 220 ? 15 : 5) - 3 + (GameState.screenHeight == 160 ? 10 : 0);
                // Pages 1 to 3 get a title. Screens 128 px wide or less use the short form. Any
                // other page value draws an empty string.
                drawOutlinedText(g, listPage == 1 ? GameState.screenWidth > 128 ? "\u54c6\u5566A\u68a6-\u9053\u5177\u5927\u4f5c\u6218" : "\u54c6\u5566\u5927\u4f5c\u6218" : listPage == 2 ? GameState.screenWidth > 128 ? "\u8721\u7B14\u5C0F\u65B0-\u52A8\u611F\u8D85\u4EBA\u7BC7" : "\u8721\u7B14\u5C0F\u65B0" : listPage == 3 ? GameState.screenWidth > 128 ? "\u7A7F\u8D8A\u706B\u7EBF-\u8D64\u8272\u8B66\u6212" : "\u7A7F\u8D8A\u706B\u7EBF" : "", screenW / 2, textY, 17, 0x999999, 0x999999);
                textY += (GameState.fontHeight + (GameState.screenHeight > 360 ? 150 : GameState.screenHeight > 320 ? 30 : GameState.screenHeight > 220 ? 15 : 5));
                Image adImage = null;
                if(screenH > 160)
                {
                    // listPage must be 1 to 3 here. It selects frames 14 to 16 and row listPage-1
                    // of adTexts.
                    adImage = carImages.frame(14 + listPage - 1);
                    g.drawImage(adImage, screenW / 2, textY, 17);
                    // black cells that shrink to reveal the picture
                    g.setColor(0);
                    for(int col = 0; col < gridColumns; col++)
                    {
                        for(int row = 0; row < colsVisible; row++)
                        {
                            // Each cell's size is its diagonal index plus cellWidth (or
                            // cellHeight), minus animCounter, plus 3, clamped to the full cell.
                            // Cells shrink and vanish as animCounter grows, top-left ones first,
                            // and each stays centred in its slot. Example: cellWidth 10, col 0,
                            // row 0, animCounter 5 gives cellW 8, drawn 1 px in from each side.
                            int cellW = col + row + cellWidth - animCounter + 3;
                            int cellH = col + row + cellHeight - animCounter + 3;
                            if(cellW < 0 || cellH < 0)
                                continue;
                            if(cellW > cellWidth)
                                cellW = cellWidth;
                            if(cellH > cellHeight)
                                cellH = cellHeight;
                            g.fillRect((screenW - adImage.getWidth()) / 2 + col * cellWidth + (cellWidth - cellW >> 1), textY + row * cellHeight + (cellHeight - cellH >> 1), cellW, cellH);
                        }
                    }
                    // Screens 208 px wide or less step twice as fast.
                    if(screenW > 208)
                        animCounter++;
                    else
                        animCounter += 2;
                    // This is built once, on the first frame in this state. adIndex and adCount
                    // are the left and right x of the frame, adTick and adTimer its top and bottom
                    // y. They are measured from the image shown then and kept for every later
                    // page.
                    if(rankTable2 == null)
                    {
                        rankTable2 = new int[16][2];
                        rankIndex = 0;
                        rankCount = 2;
                        adIndex = (screenW - adImage.getWidth()) / 2 - 3;
                        adTick = textY - 3;
                        adCount = (screenW + adImage.getWidth()) / 2;

                        adTimer = textY + adImage.getHeight();
                        for(int k = 0; k < rankTable2.length; k++)
                        {
                            rankTable2[k][0] = (screenW - adImage.getWidth()) / 2 - 3;
                            rankTable2[k][1] = textY - 3;
                        }

                    }
                    // a light trail running around the picture frame; a full lap switches the page
                    for(int step = 0; step < 2; step++)
                    {
                        if(rankTable2[0][0] < adIndex + 2 && rankTable2[0][1] < adTick + 10)
                        {
                            rankIndex = 0;
                            rankCount = 2;
                        } else
                        if(rankTable2[0][1] <= adTick && rankTable2[0][0] < adCount + 10)
                        {
                            rankIndex = -2;
                            rankCount = 0;
                        }
                        if(rankTable2[0][0] >= adCount && rankTable2[0][1] > adTimer - 10)
                        {
                            rankIndex = 0;
                            rankCount = -2;
                        } else
                        if(rankTable2[0][1] >= adTimer && rankTable2[0][0] > adIndex - 10)
                        {
                            rankIndex = 2;
                            rankCount = 0;
                        }
                        rankTable2[0][0] += rankIndex;
                        rankTable2[0][1] += rankCount;
                        // Each trail point takes its predecessor's old position, so the last of
                        // the 16 points lags the head by 15 steps.
                        for(int k = rankTable2.length - 1; k >= 1; k--)
                        {
                            rankTable2[k][0] = rankTable2[k - 1][0];
                            rankTable2[k][1] = rankTable2[k - 1][1];
                        }

                        // The tail's position picks which edges are painted solid. The outline
                        // grows edge by edge behind the trail as the lap proceeds.
                        if(rankTable2[rankTable2.length - 1][0] == adIndex)
                        {
                            g.setColor(0xff6633);
                            g.fillRect(adIndex, adTick, 2, rankTable2[rankTable2.length - 1][1] - adTick);
                        } else
                        if(rankTable2[rankTable2.length - 1][1] == adTimer + 1)
                        {
                            g.setColor(0xff6633);
                            g.fillRect(adIndex, adTick, 2, (adTimer + 1) - adTick);
                            g.fillRect(adIndex, adTimer + 1, rankTable2[rankTable2.length - 1][0] - adIndex, 2);
                        } else
                        if(rankTable2[rankTable2.length - 1][0] == adCount + 1)
                        {
                            g.setColor(0xff6633);
                            g.fillRect(adIndex, adTick, 2, (adTimer + 1) - adTick);
                            g.fillRect(adIndex, adTimer + 1, (adCount + 3) - adIndex, 2);
                            g.fillRect(adCount + 1, rankTable2[rankTable2.length - 1][1], 2, (adTimer + 1) - rankTable2[rankTable2.length - 1][1]);
                        } else
                        if(rankTable2[rankTable2.length - 1][1] == adTick)
                        {
                            g.setColor(0xff6633);
                            g.fillRect(adIndex, adTick, 2, (adTimer + 1) - adTick);
                            g.fillRect(adIndex, adTimer + 1, (adCount + 3) - adIndex, 2);
                            g.fillRect(adCount + 1, adTick, 2, (adTimer + 1) - adTick);
                            g.fillRect(rankTable2[rankTable2.length - 1][0], adTick, (adCount + 3) - rankTable2[rankTable2.length - 1][0], 2);
                        }
                        for(int k = 0; k < rankTable2.length; k++)
                        {
                            // The colour brightens toward the head. At k=0, (16-0)/2*0x1300 =
                            // 0x9800 is added, giving 0xfffe33. At k=15 the term is 0, giving
                            // 0xff6633. The green byte peaks at 0xfe, so nothing carries into red.
                            g.setColor(0xff6633 + (rankTable2.length - k) / 2 * 0x1300);
                            g.fillRect(rankTable2[k][0], rankTable2[k][1], 2, 2);
                        }

                        // A white double border flashes while the head runs the last 18 px of the
                        // top edge before completing the lap.
                        if(rankTable2[0][0] >= adIndex + 2 && rankTable2[0][0] <= adIndex + 20 && rankTable2[0][1] < adTick + 10)
                        {
                            g.setColor(0xffffff);
                            g.drawRect((screenW - adImage.getWidth()) / 2 - 2, textY - 2, adImage.getWidth() + 1 + 2, adImage.getHeight() + 1 + 2);
                            g.drawRect((screenW - adImage.getWidth()) / 2 - 3, textY - 3, adImage.getWidth() + 5, adImage.getHeight() + 5);
                        }
                        // The head returning to the top-left corner ends a lap. This advances the
                        // page (3 wraps to 1) and restarts the cell reveal from zero.
                        if(rankTable2[0][0] == adIndex + 2 && rankTable2[0][1] < adTick + 10)
                        {
                            listPage = listPage != 3 ? listPage + 1 : 1;
                            animCounter = 0;
                        }
                    }

                    g.setColor(0xffffff);
                    g.fillRect(adIndex + 2, adTimer - 10, 56, 10);
                    Image digitsImage;
                    digitsImage = carImages.frame(12);
                    // page indicator with one digit per page
                    for(int page = 0; page < 3; page++)
                    {
                        if(listPage - 1 == page)
                            g.setColor(0xff0000);
                        else
                            g.setColor(0x333333);
                        g.fillRect(adIndex + page * 18 + 4, adTimer - 9, 17, 8);
                        if(listPage - 1 == page)
                            g.drawImage(carImages.frame(20), adIndex + page * 18 + 10, adTimer - 9, 36);
                        Graphics digitGraphics = g;
                        Image digitSource = digitsImage;
                        int digitX = adIndex + page * 18 + 10;
                        int digitY = adTimer - 7;
                        int anchor = 20;
                        int digitHeight = 5;
                        int digitWidth = 4;
                        int srcY = 0;
                        // The digit strip holds 4x5 px glyphs side by side. Clipping to one glyph
                        // and shifting the image left by page*4 shows glyph number page. Example:
                        // page 2 shifts by 8 px.
                        int digitOffset = page << 2;
                        digitGraphics.setClip(digitX, digitY, digitWidth, digitHeight);
                        digitGraphics.drawImage(digitSource, digitX - digitOffset, digitY, anchor);
                        // The clip is restored so later drawing is not confined to the 4x5 glyph
                        // box.
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    }

                    g.setColor(0xffffff);
                    g.drawRect((screenW - adImage.getWidth()) / 2 - 1, textY - 1, adImage.getWidth() + 1, adImage.getHeight() + 1);
                    g.drawRect((screenW - adImage.getWidth()) / 2 - 4, textY - 4, adImage.getWidth() + 7, adImage.getHeight() + 7);
                    drawSideBorder(g, (screenW - adImage.getWidth()) / 2 - 5, (screenW + adImage.getWidth()) / 2 + 5, textY + adImage.getHeight() / 2, 10, 6);
                    // The next text starts below the picture, using frame 14's height for every
                    // page.
                    textY = textY + carImages.frame(14).getHeight() + (screenH >= 220 ? 15 : 5);
                } else if(GameState.screenHeight > 128)
                {
                    // Small screens show three glyphs from the same strip 8 px apart. The left
                    // one, at source x 4*(listPage-1), is the current page's glyph.
                    g.drawRegion(carImages.frame(12), 20, 0, 4, 5, 0, screenW >> 1, (screenH - 30) - 2, 33);
                    g.drawRegion(carImages.frame(12), 8, 0, 4, 5, 0, (screenW >> 1) + 8, (screenH - 30) - 2, 33);
                    g.drawRegion(carImages.frame(12), 4 * (listPage - 1), 0, 4, 5, 0, (screenW >> 1) - 8, (screenH - 30) - 2, 33);
                    drawSideBorder(g, (screenW - 15) / 2 - 20, (screenW + 15) / 2 + 20, screenH - 35, 10, 6);
                } else
                {
                    drawSideBorder(g, 16, GameState.screenWidth - 16, GameState.screenHeight / 2, 10, 6);
                }
                // adTexts[listPage-1] must hold at least three lines.
                for(int line = 0; line < 3; line++)
                {
                    drawOutlinedText(g, adTexts[listPage - 1][line], screenW / 2, textY, 17, 0xffffff, 0xffffff);
                    textY = textY + GameState.fontHeight + (screenH > 220 ? 5 : 2);
                }

                // carSide records for this single frame whether the page moved back (1) or forward
                // (2). Otherwise it stays 0.
                carSide = 0;
                // While the dialog is open, the page and key handling below is skipped. A confirm
                // with row 0 launches the app property named after the page, e.g. "Tj2Url" for
                // page 2.
                if(dialogOpen)
                {
                    MessageBox.drawAt(g, GameState.baseY);
                    if(MessageBox.confirmed() && selectedRow == 0)
                    {
                        STA.launch(GameState.midlet.getAppProperty("Tj" + listPage + "Url"));
                    }
                    break;
                }
                if(GameState.isKeyPressed(4112))
                {
                    listPage = listPage != 1 ? listPage - 1 : 3;
                    carSide = 1;
                    // adImage and rankTable2 exist only when the screen is taller than 160, so the
                    // trail reset is guarded the same way. On a page change, the head goes back to
                    // the top-left corner moving down and the reveal restarts.
                    if(screenH > 160)
                    {
                        rankTable2[0][0] = (screenW - adImage.getWidth()) / 2 - 3;
                        rankTable2[0][1] = adTick;
                        rankIndex = 0;
                        rankCount = 2;
                        animCounter = 0;
                    }
                }
                if(GameState.isKeyPressed(8256))
                {
                    listPage = listPage != 3 ? listPage + 1 : 1;
                    carSide = 2;
                    if(screenH > 160)
                    {
                        rankTable2[0][0] = (screenW - adImage.getWidth()) / 2 - 3;
                        rankTable2[0][1] = adTick;
                        rankIndex = 0;
                        rankCount = 2;
                        animCounter = 0;
                    }
                }
                if(GameState.isKeyPressed(0x8000))
                {
                    MessageBox.show("\u514D\u8D39\u4E0B\u8F7D\u6E38\u620F\uFF0C\u53EF\u80FD\u9700\u8981\u9000\u51FA\u6E38\u620F\uFF0C\u8BF7\u786E\u5B9A", GameState.screenWidth - 8, (byte)2);
                    dialogOpen = true;
                }
                if(GameState.isKeyPressed(0x10000))
                {
                    // With compactLayout set, this key turns sound off instead of returning to
                    // state 3 and resetting carImages.
                    if(compactLayout)
                    {
                        GameState.soundEnabled = false;
                    } else
                    {
                        GameState.setState(3);
                        carImages.reset();
                    }
                }
                if(GameState.isKeyPressed(16416))
                {
                    MessageBox.show("\u514D\u8D39\u4E0B\u8F7D\u6E38\u620F\uFF0C\u53EF\u80FD\u9700\u8981\u9000\u51FA\u6E38\u620F\uFF0C\u8BF7\u786E\u5B9A", GameState.screenWidth - 8, (byte)2);
                    dialogOpen = true;
                    return;
                }
                break;
            }

            case 120: // 'x'
                break;

            case 121: // 'y'
                break;

            case 122: // 'z'
                break;

            case 123: // '{'
                break;

            case 127: // '\177'
                break;

            default:
                break;
        }
    }

}
