/*
 * Draws one frame of whichever screen GameState.state selects, from a single static paint method
 * that keeps its animation state in static fields between calls. Timers and tick counters advance
 * once per paint call, so animation speed follows the paint rate. Two states change the game state
 * themselves. State 0 plays the logo sequence and then hands over to state 2. State 119 reads
 * keys, turns pages, opens a message box and can return to state 3. Most other states call drawing
 * methods and use MessageBox, DrawUtil and the sprite sheets held in the static fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import st.STA;

/**
 * Every field shown is static, so all callers share one set of renderer state. paint draws into
 * the Graphics it is given and keeps its progress in these fields, not in locals.
 */
public final class SpriteRenderer implements  Renderable,Paintable{
    public static byte[] raceRecord = new byte[7];
    public static byte[] dataBuffer = new byte[5000];
    public static boolean stateFlag = false;
    public static boolean scoreUpload = false;
    public static boolean active = false;
    /**
     * Frames are fetched by number. States 4, 5 and 15 use frames 6, 27, 38, 80, 82, 21+carIndex
     * and 52+carIndex from this sheet.
     */
    public static SpriteSheet hudSprites;
    public static SpriteSheet menuSprites;
    public static SpriteSheet effectImages;
    public static SpriteSheet bannerSprite;
    public static SpriteSheet bgImages;
    public static SpriteSheet bgSprites;
    public static SpriteSheet hillImages;
    public static byte subState = 0;
    public static int frameTimer = 0;
    public static BackgroundMap bgMap;
    /**
     * Step of the logo sequence in state 0. It moves 0, 10, 1, 20, 2 and finally -1, which matches
     * no case and stops the stepping.
     */
    private static int logoState;
    /**
     * Frame countdown for logo steps 10 and 1. A step ends on the paint where the value drops
     * below zero.
     */
    private static int logoTimer;
    /**
     * Counts paints in the last logo step. It also drives the cell reveal in state 119, where a
     * page change sets it back to 0.
     */
    private static int animCounter;
    /**
     * Frame 1 of the "logo" sheet, drawn on orange. It is set to null when the sequence ends so
     * its memory can be reclaimed.
     */
    private static Image firstLogo;
    /**
     * Frame 0 of the "logo" sheet, drawn on white in logo steps 1, 20 and 2.
     */
    private static Image secondLogo;
    public static byte[] buttonIds;
    public static int gameMode;
    public static byte menuLevel;
    public static int selectedRow;
    /**
     * Read at indexes 0 to 3 as the outward offset of the side arrows in state 4. The offset is
     * doubled before use.
     */
    private static int[] animFrames;
    public static boolean inTutorial;
    /**
     * Together with ascending, picks which scrolling copy of the item description state 15 draws.
     * When both are false, a still copy is drawn.
     */
    private static boolean descending;
    private static boolean ascending;
    /**
     * State 12 draws its overlay only while this is set. confirmMainMenu and confirmRestart then
     * swap the option list for a message box.
     */
    private static boolean dialogOpen;
    private static boolean confirmMainMenu;
    private static boolean confirmRestart;
    public static int stageIndex;
    /**
     * One bit per car index. In a non-zero gameMode, state 15 shows the upgrade badge only when
     * the current car's bit is set.
     */
    public static byte unlockMask;
    /**
     * Size in pixels of one black cover cell in the state 119 reveal grid, which has gridColumns
     * by gridRows cells.
     */
    private static int cellWidth;
    private static int cellHeight;
    private static int gridColumns;
    private static int gridRows;
    /**
     * X of the scrolling banner in state 119. It moves 2 px left per frame and jumps back to the
     * screen width once the banner is entirely off the left edge.
     */
    private static int marqueeX;
    private static SpriteSheet moreGamesSprites;
    /**
     * Set at the start of key handling in state 119 and changed only when a page key is pressed in
     * that same frame.
     */
    private static int lastArrow;
    private static boolean alternateAnim;
    /**
     * Current page of the more-games screen, from 1 to 3. It wraps in both directions.
     */
    private static int moreGamesPage;
    /**
     * Cycles 0 to 49, one step per paint, in both state 3 and state 119.
     */
    private static int moreGamesTick;
    /**
     * Climbs by one per paint in state 119 and stops at 20. It picks one of three positions for
     * frame 17.
     */
    private static int blinkStep;
    private static String[][] adTexts;
    /**
     * Edges of the rectangle that the light trail runs around in state 119. They are set once when
     * borderTrail is first built.
     */
    private static int borderLeft;
    private static int borderTop;
    private static int borderRight;
    private static int borderBottom;
    /**
     * Sixteen x,y points of the light trail. Index 0 is the head. It stays null until the first
     * state 119 frame on a screen taller than 160.
     */
    private static int[][] borderTrail;
    /**
     * Head movement per step, in pixels. Each value is -2, 0 or 2.
     */
    private static int trailStepX;
    private static int trailStepY;

    // Draws the screen for the current game state.
    public static void paint(Graphics g) {
    	// Each case returns or breaks, so only one screen is drawn per call. States 1 and 8 share
    	// a case.
    	switch (GameState.state)
        {
            case 0:
            {
                if (firstLogo == null)
                    try
                    {
                    	SpriteSheet spritesheet;
                        // The sheet is opened once. Its two frames are kept and the sheet is
                        // released. If loading throws, firstLogo stays null and the load is tried
                        // again on the next paint.
                        secondLogo = (spritesheet = new SpriteSheet("logo", 2, 0)).frame(0);
                        firstLogo = spritesheet.frame(1);
                        spritesheet.release();
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                    }
                // The clip is reset to the whole screen so the fill and the logo are not cut by a
                // clip left from earlier drawing.
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                DrawUtil.fillScreen(g, 0xFF9100);
                // Anchor 3 is Graphics.HCENTER|VCENTER, so the logo is centred on the screen. The
                // second logo uses the same anchor.
                g.drawImage(firstLogo, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
                // logo sequence: wait, show front logo, then switch to state 2
                switch(logoState)
                {
                    // Timing from a fresh start: 1 paint in step 0, 26 paints in step 10 (timer 25
                    // down to -1), 6 in step 1, 1 in step 20, and then step 2 until animCounter
                    // reaches 10, which is 10 paints if it starts at 0.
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
                        // From step 1 on, the white fill covers the orange screen and first logo
                        // drawn above, so only the second logo shows.
                        DrawUtil.fillScreen(g, 0xffffff);
                        g.drawImage(secondLogo, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
                        if(--logoTimer < 0)
                        {
                            logoState = 20;
                        }
                        break;

                    case 20: // '\024'
                        DrawUtil.fillScreen(g, 0xffffff);
                        g.drawImage(secondLogo, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
                        logoState = 2;
                        break;

                    case 2: // '\002'
                        DrawUtil.fillScreen(g, 0xffffff);
                        g.drawImage(secondLogo, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3);
                        if(++animCounter == 10)
                        {
                            firstLogo = null;
                            secondLogo = null;
                            // The logos are cleared first so the collector can free them before
                            // the next state loads its graphics.
                            System.gc();
                            GameState.setState(2);
                            // With -1 no case matches, so the switch to state 2 runs once even if
                            // state 0 is painted again.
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
                // The animated corner is drawn only on the top menu level.
                if(menuLevel == 0)
                {
                    // moreGamesTick cycles 0-49 and is shared with state 119. Frame 7 shows on ticks
                    // 24-29. Frame 11 moves 3 px per tick, starting 70 px left of the right edge.
                    moreGamesTick = ++moreGamesTick % 50;
                    // Anchor 40 is RIGHT|BOTTOM, so frames 4 and 6 are pinned to the bottom-right
                    // corner. Frame 6 sits 3 px in from it.
                    g.drawImage(moreGamesSprites.frame(4), GameState.screenWidth, GameState.screenHeight, 40);
                    g.drawImage(moreGamesSprites.frame(6), GameState.screenWidth - 3, GameState.screenHeight - 3, 40);
                    // Frame 7 gets the third argument 80 on ticks 26 and 27, and 50 on ticks 24,
                    // 25, 28 and 29.
                    if(moreGamesTick >= 24 && moreGamesTick < 30)
                        g.drawImage( moreGamesSprites.frame(7, (byte) -1, moreGamesTick > 25 && moreGamesTick <= 27 ? 80 : 50), GameState.screenWidth - 3, GameState.screenHeight - 3, 40);
                    // The return value is ignored. The call leaves its image in
                    // moreGamesSprites.frameImage, which the next line draws.
                    moreGamesSprites.frame(11, (byte) -1, 80);
                    // Anchored LEFT|BOTTOM at x = width-70+3*tick, the frame stays on screen for
                    // ticks 0 to 23. At tick 24, x is width+2, so it is off the right edge until
                    // the tick wraps to 0.
                    g.drawImage(moreGamesSprites.frameImage, (GameState.screenWidth - 70) + moreGamesTick * 3, GameState.screenHeight - 4, 36);
                }
                return;
            }

            case 4: // '\004'
            {
                drawBackdrop(g);
                // Anchor 33 is HCENTER|BOTTOM. Frame 82 ends at y 35 and the car frame for
                // carIndex ends at y 33 on top of it.
                g.drawImage(hudSprites.frame(82), GameState.centerX, 35, 33);
                g.drawImage(hudSprites.frame(21 + GameState.carIndex), GameState.centerX, 33, 33);
                // The arrow offset changes every 3 frames and cycles through 4 entries, so
                // animFrames needs at least 4. The shift doubles the offset. Both arrows sit 6 px
                // outside frame 82's half-width.
                g.drawImage(hudSprites.frame(6), GameState.centerX - hudSprites.frameWidth(82) / 2 - 6 - (animFrames[(GameState.frameCounter / 3) % 4] << 1), 33, 40);
                // The right arrow reuses the 18x19 region of frame 6 with anchor 36 (LEFT|BOTTOM),
                // 6 px past the other half-width. The left arrow uses anchor 40 (RIGHT|BOTTOM), so
                // both move outward as the offset grows.
                DrawUtil.drawImageRegion(hudSprites.frame(6),  0,0,18,19,2,  GameState.centerX + hudSprites.frameWidth(82) / 2 + 6 + (animFrames[(GameState.frameCounter / 3) % 4] << 1), 33, 36);
                MessageBox.draw(g);
                if(MessageBox.hasUp())
                    DrawUtil.drawImageRegion(hudSprites.frame(27), 0, 0, hudSprites.frameWidth(27), hudSprites.frameHeight(27), 3, GameState.centerX, MessageBox.menuY + 4 + GameState.frameCounter % 9 / 3 + MessageBox.menuHeight, 17);
                if(MessageBox.hasDown())
                    g.drawImage(hudSprites.frame(27), GameState.centerX, MessageBox.menuY - 4 - GameState.frameCounter % 9 / 3, 33);
                drawSideButtons(g, -1, 2);
                return;
            }

            case 5: // '\005'
            {
                drawBackdrop(g);
                g.drawImage(hudSprites.frame(82), GameState.centerX, 35, 33);
                // Java evaluates arguments left to right, so frame(38) runs first and frameImage
                // already holds that image when its size is read. The source x of width/2 draws
                // only the right half.
                DrawUtil.drawImageRegion(hudSprites.frame(38),hudSprites.frameImage.getWidth()/2, 0, hudSprites.frameImage.getWidth()/2, hudSprites.frameImage.getHeight(),0, GameState.centerX, 33, 33);
                MessageBox.draw(g);
                if(MessageBox.hasDown())
                    g.drawImage(hudSprites.frame(27), GameState.centerX, MessageBox.menuY - 4 - GameState.frameCounter % 9 / 3, 33);
                if(MessageBox.hasUp())
                    DrawUtil.drawImageRegion(hudSprites.frame(27),  0, 0, hudSprites.frameWidth(27), hudSprites.frameHeight(27), 3, GameState.centerX, MessageBox.menuY + 4 + GameState.frameCounter % 9 / 3 + MessageBox.menuHeight, 17);
                drawSideButtons(g, -1, 2);
                return;
            }

            case 6: // '\006'
                drawToggleMenu(g);
                return;

            case 7: // '\007'
            {
                // Black screen with a centred prompt in white and labels for both soft keys.
                DrawUtil.fillScreen(g, 0);
                g.setColor(0xffffff);
                g.setFont(GameState.font);
                g.drawString("\u662F\u5426\u9000\u51FA\u6E38\u620F\uFF1F", GameState.centerX, GameState.baseY, 17);
                GameState.drawLeftKey(g, "\u662F", 0xffffff);
                GameState.drawRightKey(g, "\u5426", 0xffffff);
                return;
            }

            case 9: // '\t'
                drawStory(g);
                return;

            case 10: // '\n'
                drawItemList(g);
                return;

            case 11: // '\013'
                drawRingScreen(g);
                return;

            case 12: // '\f'
            {
                // The map is drawn first so every overlay below lands on top of it.
                bgMap.draw(g);
                if(dialogOpen)
                {
                    if(inTutorial)
                    {
                        // In the tutorial, only the message box is drawn and the submenu overlay is
                        // skipped.
                        MessageBox.drawAt(g, GameState.baseY);
                        return;
                    }
                    DrawUtil.fillTranslucent(g, 0, 0, GameState.screenWidth, GameState.screenHeight, 0x888888, 70);
                    // A pending confirmation shows its message box in place of the option list and
                    // side buttons.
                    if(confirmMainMenu || confirmRestart)
                        MessageBox.drawAt(g, GameState.baseY);
                    else
                    {
                        // n rows of 34 px are centred vertically. Example: height 320 with 4 buttons
                        // gives top 92 and a second argument of 320-92-20 = 208.
                        drawOptionList(g, buttonIds, (GameState.screenHeight - 34 * buttonIds.length) / 2, (GameState.screenHeight - (GameState.screenHeight - 34 * buttonIds.length) / 2) - 20);
                        drawSideButtons(g, 0, 2);
                    }
                    // Drawn after the list so an active message stays on top.
                    if(active)
                        MessageBox.drawAt(g, GameState.baseY);
                } else
                if(active)
                    MessageBox.drawAt(g, GameState.baseY);
                return;
            }

            case 13: // '\r'
                drawRankScreen(g);
                return;

            case 14: // '\016'
                drawUpgradePanel(g);
                return;

            case 15: // '\017'
            {
                drawCarSelect(g, 0);
                // The text row is 34 px tall and sits 17 px above the bottom edge. The row's y is
                // height-51.
                drawTileRow(g, GameState.screenHeight - 17 - 34, GameState.screenWidth);
                int i;
                // long item descriptions are clipped to the text row
                if((i = MessageBox.textWidth(MessageBox.itemTexts[(GameState.carIndex << 1) + 1])) > GameState.screenWidth - 10)
                {
                    if(ascending)
                    {
                        g.setClip(5, GameState.screenHeight - 17 - 34, GameState.screenWidth - 10, 34);
                        // This copy starts at x 6 and moves left as scrollOffset grows. The clip
                        // keeps it within 5 px of each side.
                        MessageBox.drawItemText(g, MessageBox.itemTexts[(GameState.carIndex << 1) + 1], 6 - GameState.scrollOffset, (GameState.screenHeight - 17 - 34) + (34 - GameState.fontHeight) / 2, 20, 0xf8ff71, 0x305d75);
                    }
                    // This second copy starts at the right edge. It can be drawn in the same frame
                    // as the ascending copy.
                    if(descending)
                    {
                        g.setClip(5, GameState.screenHeight - 17 - 34, GameState.screenWidth - 10, 34);
                        MessageBox.drawItemText(g, MessageBox.itemTexts[(GameState.carIndex << 1) + 1], (GameState.screenWidth - 5) - GameState.scrollOffset, (GameState.screenHeight - 17 - 34) + (34 - GameState.fontHeight) / 2, 20, 0xf8ff71, 0x305d75);
                    }
                    if(!ascending && !descending)
                    {
                        g.setClip(5, GameState.screenHeight - 17 - 34, GameState.screenWidth - 10, 34);
                        MessageBox.drawItemText(g, MessageBox.itemTexts[(GameState.carIndex << 1) + 1], 6, (GameState.screenHeight - 17 - 34) + (34 - GameState.fontHeight) / 2, 20, 0xf8ff71, 0x305d75);
                    }
                    // The full-screen clip is restored so later drawing is not cut to the text
                    // row.
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                } else
                {
                    MessageBox.drawItemText(g, MessageBox.itemTexts[(GameState.carIndex << 1) + 1], 6, (GameState.screenHeight - 17 - 34) + (34 - GameState.fontHeight) / 2, 20, 0xf8ff71, 0x305d75);
                }
                // The label sits textHeight+4 px above the text row. With height 320 and
                // textHeight 16, y is 320-51-16-14+10 = 249.
                MessageBox.drawLabelText(g, "\u4E13\u5C5E\u9053\u5177\uFF1A", 5, ((GameState.screenHeight - 17 - 34) - MessageBox.textHeight - 14) + 10, 20, 0xfcfe9d, 0x022785);
                // The car's item icon, frame 52+carIndex, is centred at x 74 on the label line.
                // The item name follows at x 87.
                g.drawImage(hudSprites.frame(52 + GameState.carIndex), 74, ((GameState.screenHeight - 17 - 34) - MessageBox.textHeight / 2 - 14) + 10, 3);
                MessageBox.drawLabelText(g, MessageBox.itemTexts[GameState.carIndex << 1], 87, ((GameState.screenHeight - 17 - 34) - MessageBox.textHeight - 14) + 10, 20, 0xfcfe9d, 0x022785);
                drawSideButtons(g, -1, 2);
                // In mode 0, only car 0 shows the upgrade badge. In other modes the car's bit
                // decides. For example, unlockMask 5 (binary 101) shows it for cars 0 and 2.
                if((gameMode == 0 && GameState.carIndex == 0) || (gameMode != 0 && (unlockMask & (1 << GameState.carIndex)) != 0))
                {
                    // Anchor 36 puts the 31x17 badge region in the bottom-left corner, with its
                    // caption 2 px in and 3 px up.
                    DrawUtil.drawImageRegion( hudSprites.frame(80),  0, 0, 31, 17, 2, 0, GameState.screenHeight, 36);
                    MessageBox.drawLabelText(g, "\u5347\u7EA7", 2, GameState.screenHeight - 3, 36, 0xfff800, 0x4d84);
                }
                if(active)
                    MessageBox.drawAt(g, GameState.centerX);
                return;
            }

            case 16: // '\020'
                drawLayers(g);
                return;

            case 17: // '\021'
                drawContinueScreen(g);
                return;

            case 18: // '\022'
                drawRoleList(g);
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
                g.setColor(0);
                // The whole screen is cleared to black before the page is built up.
                g.fillRect(0, 0, width, screenH);
                g.drawImage(moreGamesSprites.frame(3), 0, 0, 20);
                g.drawImage(moreGamesSprites.frame(2), 0, screenH, 36);
                // The side decorations are drawn only on screens at least 320 px tall.
                if(screenH >= 320)
                {
                    g.drawImage(moreGamesSprites.frame(5), width - 1, screenH - moreGamesSprites.frame(2).getHeight(), 40);
                    // Transform 2 is Sprite.TRANS_MIRROR, so the left copy of frame 5 is the right
                    // one flipped. Both copies sit just above frame 2.
                    g.drawRegion(moreGamesSprites.frame(5), 0, 0, moreGamesSprites.frame(5).getWidth(), moreGamesSprites.frame(5).getHeight(), 2, 1, screenH - moreGamesSprites.frame(2).getHeight(), 36);
                    g.drawImage(moreGamesSprites.frame(13), 1, 22, 20);
                    // Anchor 24 is RIGHT|TOP, so the second copy of frame 13 hugs the right edge.
                    g.drawImage(moreGamesSprites.frame(13), width - 1, 22, 24);
                }
                banner = moreGamesSprites.frame(21);
                // banner scrolling from right to left
                g.setClip(0, 5, width, banner.getHeight());
                g.setColor(0xffffff);
                // Example: a 240 px screen and a 300 px banner. x runs from 240 down to -302,
                // about 271 frames per pass, and then resets to 240.
                g.drawImage(banner, marqueeX, 5, 20);
                if((marqueeX -= 2) < -banner.getWidth())
                    marqueeX = GameState.screenWidth;
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                // blinkStep is raised before it is tested, so the first frame already shows step
                // 1. Frame 18 is skipped on steps 12 and 15, which gives two blinks before it
                // stays on.
                if(blinkStep < 20)
                    blinkStep++;
                if(blinkStep < 5)
                    g.drawImage(moreGamesSprites.frame(17), 19, -49, 20);
                else
                if(blinkStep < 10)
                    g.drawImage(moreGamesSprites.frame(17), 4, -34, 20);
                else
                {
                    g.drawImage(moreGamesSprites.frame(17), -16, -14, 20);
                    if(blinkStep != 12 && blinkStep != 15)
                    {
                        g.drawImage(moreGamesSprites.frame(18), 3, 3, 20);
                        g.drawImage(moreGamesSprites.frame(18), 3, 3, 20);
                    }
                }
                moreGamesTick = ++moreGamesTick % 50;
                g.drawImage(moreGamesSprites.frame(8), 0, screenH, 36);
                g.drawImage(moreGamesSprites.frame(9), 8, screenH - 3, 36);
                // Ticks 0 to 23 slide frame 11 right 2 px per tick, from x 8 to 54. Ticks 24 to 29
                // show frame 10, with 100 on ticks 26 and 27 and 50 on the others. Ticks 30 to 49
                // add nothing.
                if(moreGamesTick < 24)
                {
                    moreGamesSprites.frame(11, (byte) -1, 80);
                    g.drawImage(moreGamesSprites.frameImage, 8 + (moreGamesTick << 1), GameState.screenHeight - 2, 36);
                } else
                if(moreGamesTick < 30)
                    g.drawImage(moreGamesSprites.frame(10, (byte) -1, moreGamesTick > 25 && moreGamesTick < 28 ? 100 : 50), 8, screenH - 3, 36);
                // Frame 19 holds two variants side by side. alternateAnim selects the right
                // half, otherwise the left half.
                g.drawRegion(moreGamesSprites.frame(19), alternateAnim ? moreGamesSprites.frame(19).getWidth() / 2 : 0, 0, moreGamesSprites.frame(19).getWidth() / 2, moreGamesSprites.frame(19).getHeight(), 0, screenW - 4, screenH - 4, 40);
                // The gap is 150 above height 360, 30 above 320, 15 above 220, else 5. Height 320
                // gives 22+15-3 = 34. Height 160 gives 22+5-3+10 = 34.
                int textY = 22 + (GameState.screenHeight > 360 ? 150 : GameState.screenHeight > 320 ? 30 : GameState.screenHeight > 220 ? 15 : 5) - 3 + (GameState.screenHeight == 160 ? 10 : 0);
                // The page title has a shorter form for screens 128 px wide or less. A page
                // outside 1 to 3 draws an empty string.
                drawOutlinedText(g, moreGamesPage == 1 ? GameState.screenWidth > 128 ? "\u54c6\u5566A\u68a6-\u9053\u5177\u5927\u4f5c\u6218" : "\u54c6\u5566\u5927\u4f5c\u6218" : moreGamesPage == 2 ? GameState.screenWidth > 128 ? "\u8721\u7B14\u5C0F\u65B0-\u52A8\u611F\u8D85\u4EBA\u7BC7" : "\u8721\u7B14\u5C0F\u65B0" : moreGamesPage == 3 ? GameState.screenWidth > 128 ? "\u7A7F\u8D8A\u706B\u7EBF-\u8D64\u8272\u8B66\u6212" : "\u7A7F\u8D8A\u706B\u7EBF" : "", screenW / 2, textY, 17, 0x999999, 0x999999);
                textY += (GameState.fontHeight + (GameState.screenHeight > 360 ? 150 : GameState.screenHeight > 320 ? 30 : GameState.screenHeight > 220 ? 15 : 5));
                Image adImage = null;
                // There are three layouts. Above 160 px: picture, reveal grid and light trail.
                // From 129 to 160 px: glyph strip and arrows. At 128 or less: arrows only.
                if(screenH > 160)
                {
                    // moreGamesPage must be 1 to 3 here. It selects frames 14 to 16 and row
                    // moreGamesPage-1 of adTexts.
                    adImage = moreGamesSprites.frame(14 + moreGamesPage - 1);
                    g.drawImage(adImage, screenW / 2, textY, 17);
                    // black cells that shrink to reveal the picture
                    g.setColor(0);
                    for(int col = 0; col < gridColumns; col++)
                    {
                        for(int row = 0; row < gridRows; row++)
                        {
                            // A cell stays full size while animCounter is at most col+row+3. After
                            // that it shrinks by 1 px per step and disappears once the size goes
                            // negative. With cellWidth 10, cell (0,0) reaches size 0 at
                            // animCounter 13 and is skipped from 14, while cell (2,1) lasts until
                            // 16.
                            int cellW = col + row + cellWidth - animCounter + 3;
                            int cellH = col + row + cellHeight - animCounter + 3;
                            if(cellW < 0 || cellH < 0)
                                continue;
                            if(cellW > cellWidth)
                                cellW = cellWidth;
                            if(cellH > cellHeight)
                                cellH = cellHeight;
                            // Half the lost size is added to the cell's position, so each cell
                            // shrinks toward its own centre.
                            g.fillRect((screenW - adImage.getWidth()) / 2 + col * cellWidth + (cellWidth - cellW >> 1), textY + row * cellHeight + (cellHeight - cellH >> 1), cellW, cellH);
                        }
                    }
                    // Narrow screens step the reveal twice as fast.
                    if(screenW > 208)
                        animCounter++;
                    else
                        animCounter += 2;
                    // This is built once, on the first frame in this state. borderLeft and
                    // borderRight are the left and right x of the frame, borderTop and borderBottom
                    // its top and bottom y. They are measured from the image shown then and kept for
                    // every later page.
                    if(borderTrail == null)
                    {
                        borderTrail = new int[16][2];
                        trailStepX = 0;
                        trailStepY = 2;
                        // The left and top edges sit 3 px outside the picture. The right edge is
                        // the picture's right edge, and the bottom edge is its bottom.
                        borderLeft = (screenW - adImage.getWidth()) / 2 - 3;
                        borderTop = textY - 3;
                        borderRight = (screenW + adImage.getWidth()) / 2;

                        borderBottom = textY + adImage.getHeight();
                        // All sixteen points start stacked on the top-left corner, so the trail
                        // unfolds from one spot.
                        for(int k = 0; k < borderTrail.length; k++)
                        {
                            borderTrail[k][0] = (screenW - adImage.getWidth()) / 2 - 3;
                            borderTrail[k][1] = textY - 3;
                        }

                    }
                    // a light trail running around the picture frame; a full lap switches the page
                    for(int step = 0; step < 2; step++)
                    {
                        // The rules send the head down the left side, right along the bottom, up
                        // the right side and left along the top. Within each pair of checks the
                        // first match wins, and the second pair is checked after the first and
                        // overrides it.
                        if(borderTrail[0][0] < borderLeft + 2 && borderTrail[0][1] < borderTop + 10)
                        {
                            trailStepX = 0;
                            trailStepY = 2;
                        } else
                        if(borderTrail[0][1] <= borderTop && borderTrail[0][0] < borderRight + 10)
                        {
                            trailStepX = -2;
                            trailStepY = 0;
                        }
                        if(borderTrail[0][0] >= borderRight && borderTrail[0][1] > borderBottom - 10)
                        {
                            trailStepX = 0;
                            trailStepY = -2;
                        } else
                        if(borderTrail[0][1] >= borderBottom && borderTrail[0][0] > borderLeft - 10)
                        {
                            trailStepX = 2;
                            trailStepY = 0;
                        }
                        borderTrail[0][0] += trailStepX;
                        borderTrail[0][1] += trailStepY;
                        // The head moves before the shift, so index 1 equals the current head and
                        // index k holds the head from k-1 steps back. The tail at index 15 is 14
                        // steps, or 7 frames, behind.
                        for(int k = borderTrail.length - 1; k >= 1; k--)
                        {
                            borderTrail[k][0] = borderTrail[k - 1][0];
                            borderTrail[k][1] = borderTrail[k - 1][1];
                        }

                        // Edges the tail has passed are filled solid. On the left side the fill
                        // grows down to the tail. On later sides the finished edges are added and
                        // the current one is filled up to the tail.
                        if(borderTrail[borderTrail.length - 1][0] == borderLeft)
                        {
                            g.setColor(0xff6633);
                            g.fillRect(borderLeft, borderTop, 2, borderTrail[borderTrail.length - 1][1] - borderTop);
                        } else
                        if(borderTrail[borderTrail.length - 1][1] == borderBottom + 1)
                        {
                            g.setColor(0xff6633);
                            g.fillRect(borderLeft, borderTop, 2, (borderBottom + 1) - borderTop);
                            g.fillRect(borderLeft, borderBottom + 1, borderTrail[borderTrail.length - 1][0] - borderLeft, 2);
                        } else
                        if(borderTrail[borderTrail.length - 1][0] == borderRight + 1)
                        {
                            g.setColor(0xff6633);
                            g.fillRect(borderLeft, borderTop, 2, (borderBottom + 1) - borderTop);
                            g.fillRect(borderLeft, borderBottom + 1, (borderRight + 3) - borderLeft, 2);
                            g.fillRect(borderRight + 1, borderTrail[borderTrail.length - 1][1], 2, (borderBottom + 1) - borderTrail[borderTrail.length - 1][1]);
                        } else
                        if(borderTrail[borderTrail.length - 1][1] == borderTop)
                        {
                            g.setColor(0xff6633);
                            g.fillRect(borderLeft, borderTop, 2, (borderBottom + 1) - borderTop);
                            g.fillRect(borderLeft, borderBottom + 1, (borderRight + 3) - borderLeft, 2);
                            g.fillRect(borderRight + 1, borderTop, 2, (borderBottom + 1) - borderTop);
                            g.fillRect(borderTrail[borderTrail.length - 1][0], borderTop, (borderRight + 3) - borderTrail[borderTrail.length - 1][0], 2);
                        }
                        for(int k = 0; k < borderTrail.length; k++)
                        {
                            // The green channel rises toward the head. k=15 gives 0xff6633 and k=0
                            // adds 8*0x1300, giving 0xfffe33. 0x66+0x98 does not carry into red.
                            g.setColor(0xff6633 + (borderTrail.length - k) / 2 * 0x1300);
                            g.fillRect(borderTrail[k][0], borderTrail[k][1], 2, 2);
                        }

                        // A white double frame flashes while the head crosses the last 18 px of
                        // the top edge, just before the lap ends.
                        if(borderTrail[0][0] >= borderLeft + 2 && borderTrail[0][0] <= borderLeft + 20 && borderTrail[0][1] < borderTop + 10)
                        {
                            g.setColor(0xffffff);
                            g.drawRect((screenW - adImage.getWidth()) / 2 - 2, textY - 2, adImage.getWidth() + 1 + 2, adImage.getHeight() + 1 + 2);
                            g.drawRect((screenW - adImage.getWidth()) / 2 - 3, textY - 3, adImage.getWidth() + 5, adImage.getHeight() + 5);
                        }
                        if(borderTrail[0][0] == borderLeft + 2 && borderTrail[0][1] < borderTop + 10)
                        {
                            // A finished lap turns the page, wrapping 3 to 1. Resetting
                            // animCounter restarts the reveal for the new picture.
                            moreGamesPage = moreGamesPage != 3 ? moreGamesPage + 1 : 1;
                            animCounter = 0;
                        }
                    }

                    g.setColor(0xffffff);
                    // A white strip, 56 by 10 px, sits inside the bottom-left of the frame behind
                    // the three page slots.
                    g.fillRect(borderLeft + 2, borderBottom - 10, 56, 10);
                    Image digitsImage;
                    digitsImage = moreGamesSprites.frame(12);
                    // page indicator with one digit per page
                    for(int page = 0; page < 3; page++)
                    {
                        if(moreGamesPage - 1 == page)
                            g.setColor(0xff0000);
                        else
                            g.setColor(0x333333);
                        // Slots are 17 by 8 px, 18 px apart, starting 4 px in. The current page's
                        // slot is red and carries frame 20 as a marker.
                        g.fillRect(borderLeft + page * 18 + 4, borderBottom - 9, 17, 8);
                        if(moreGamesPage - 1 == page)
                            g.drawImage(moreGamesSprites.frame(20), borderLeft + page * 18 + 10, borderBottom - 9, 36);
                        int digitX = borderLeft + page * 18 + 10;
                        int digitY = borderBottom - 7;
                        int anchor = 20;
                        int digitHeight = 5;
                        int digitWidth = 4;
                        int digitOffset = page << 2;
                        // The 4x5 clip shows one glyph. Shifting the strip left by page*4 picks
                        // source x 4*page, so page 2 shows the glyph at x 8.
                        g.setClip(digitX, digitY, digitWidth, digitHeight);
                        g.drawImage(digitsImage, digitX - digitOffset, digitY, anchor);
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    }

                    g.setColor(0xffffff);
                    // These two white outlines, 1 px and 4 px outside the picture, are drawn on
                    // every frame, unlike the flash during the last part of the lap.
                    g.drawRect((screenW - adImage.getWidth()) / 2 - 1, textY - 1, adImage.getWidth() + 1, adImage.getHeight() + 1);
                    g.drawRect((screenW - adImage.getWidth()) / 2 - 4, textY - 4, adImage.getWidth() + 7, adImage.getHeight() + 7);
                    // The arrows sit 5 px outside the picture's sides, level with its middle.
                    drawPageArrows(g, (screenW - adImage.getWidth()) / 2 - 5, (screenW + adImage.getWidth()) / 2 + 5, textY + adImage.getHeight() / 2, 10, 6);
                    // The step below the picture uses frame 14's height whichever page is showing.
                    textY = textY + moreGamesSprites.frame(14).getHeight() + (screenH >= 220 ? 15 : 5);
                } else if(GameState.screenHeight > 128)
                {
                    // Small screens show three glyphs from the same strip 8 px apart. The left
                    // one, at source x 4*(moreGamesPage-1), is the current page's glyph.
                    g.drawRegion(moreGamesSprites.frame(12), 20, 0, 4, 5, 0, screenW >> 1, (screenH - 30) - 2, 33);
                    g.drawRegion(moreGamesSprites.frame(12), 8, 0, 4, 5, 0, (screenW >> 1) + 8, (screenH - 30) - 2, 33);
                    g.drawRegion(moreGamesSprites.frame(12), 4 * (moreGamesPage - 1), 0, 4, 5, 0, (screenW >> 1) - 8, (screenH - 30) - 2, 33);
                    drawPageArrows(g, (screenW - 15) / 2 - 20, (screenW + 15) / 2 + 20, screenH - 35, 10, 6);
                } else
                {
                    // On the smallest screens the arrows sit 16 px in from each side at
                    // mid-height.
                    drawPageArrows(g, 16, GameState.screenWidth - 16, GameState.screenHeight / 2, 10, 6);
                }
                // adTexts[moreGamesPage-1] must hold at least three lines.
                for(int line = 0; line < 3; line++)
                {
                    drawOutlinedText(g, adTexts[moreGamesPage - 1][line], screenW / 2, textY, 17, 0xffffff, 0xffffff);
                    // The line gap is 5 px on screens taller than 220 and 2 px otherwise.
                    textY = textY + GameState.fontHeight + (screenH > 220 ? 5 : 2);
                }

                // lastArrow records for this single frame whether the page moved back (1) or forward
                // (2). Otherwise it stays 0.
                lastArrow = 0;
                // While the message box is up, only its confirmation is checked. The break skips
                // the page, back and open keys below.
                if(active)
                {
                    MessageBox.drawAt(g, GameState.baseY);
                    if(MessageBox.confirmed() && selectedRow == 0)
                    {
                        // The application property key is built from the page. Page 2 reads
                        // "Tj2Url".
                        STA.launch(GameState.midlet.getAppProperty("Tj" + moreGamesPage + "Url"));
                    }
                    break;
                }
                // Key mask 4112 turns back one page, wrapping 1 to 3.
                if(GameState.isKeyPressed(4112))
                {
                    moreGamesPage = moreGamesPage != 1 ? moreGamesPage - 1 : 3;
                    lastArrow = 1;
                    // adImage and borderTrail exist only when the screen is taller than 160, so the
                    // trail reset is guarded the same way. On a page change, the head goes back to
                    // the top-left corner moving down and the reveal restarts.
                    if(screenH > 160)
                    {
                        // adImage was set earlier in this frame under the same height test, so the
                        // head restarts at the picture's top-left corner and moves down.
                        borderTrail[0][0] = (screenW - adImage.getWidth()) / 2 - 3;
                        borderTrail[0][1] = borderTop;
                        trailStepX = 0;
                        trailStepY = 2;
                        animCounter = 0;
                    }
                }
                // Key mask 8256 turns forward one page, wrapping 3 to 1, with the same trail
                // reset.
                if(GameState.isKeyPressed(8256))
                {
                    moreGamesPage = moreGamesPage != 3 ? moreGamesPage + 1 : 1;
                    lastArrow = 2;
                    if(screenH > 160)
                    {
                        borderTrail[0][0] = (screenW - adImage.getWidth()) / 2 - 3;
                        borderTrail[0][1] = borderTop;
                        trailStepX = 0;
                        trailStepY = 2;
                        animCounter = 0;
                    }
                }
                // Key masks 0x8000 and 16416 open the same message box, sized 8 px narrower than
                // the screen. The 16416 branch returns at once.
                if(GameState.isKeyPressed(0x8000))
                {
                    MessageBox.show("\u514D\u8D39\u4E0B\u8F7D\u6E38\u620F\uFF0C\u53EF\u80FD\u9700\u8981\u9000\u51FA\u6E38\u620F\uFF0C\u8BF7\u786E\u5B9A", GameState.screenWidth - 8, (byte)2);
                    active = true;
                }
                if(GameState.isKeyPressed(0x10000))
                {
                    // With alternateAnim set, this key turns sound off instead of returning to
                    // state 3 and resetting moreGamesSprites.
                    if(alternateAnim)
                    {
                        GameState.soundEnabled = false;
                    } else
                    {
                        // Leaving for the menu resets the sheet's state along with the screen
                        // change.
                        GameState.setState(3);
                        moreGamesSprites.reset();
                    }
                }
                if(GameState.isKeyPressed(16416))
                {
                    MessageBox.show("\u514D\u8D39\u4E0B\u8F7D\u6E38\u620F\uFF0C\u53EF\u80FD\u9700\u8981\u9000\u51FA\u6E38\u620F\uFF0C\u8BF7\u786E\u5B9A", GameState.screenWidth - 8, (byte)2);
                    active = true;
                    return;
                }
                break;
            }

            // These states and any unlisted state draw nothing in this method.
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
