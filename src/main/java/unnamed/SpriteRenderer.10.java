/*
 * Draws several menu screens and the game's sprites from static fields, many of them public. Each
 * of the three screen methods paints one whole screen in order: backdrop and title, then its rows
 * or board, then the side buttons, and last a MenuCanvas header when a message is up. Only the
 * shop screen reads input. While statsShown is set, it handles the message's confirmation instead
 * of moving its cursor. The track board lays tracks on a ring of points from trackPoints and uses
 * trackIndex or cursorX to decide which track sits on point 0. SpriteSet frames are chosen with
 * getImage before their image field is read.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteRenderer implements Screen, Updatable {
    /**
     * drawRingScreen draws this bottom-centred on the screen's bottom edge and passes it straight
     * to drawImage, so it must be loaded before that screen is drawn.
     */
    private static Image backdropImage = null;

    /**
     * Indexed by the set argument of drawSprite. Set 2 is handled apart there: it is shifted up
     * rather than cropped at the bottom.
     */
    public static SpriteSet[] sprites;
    public static SpriteSet hudSprites;
    /**
     * Frames in use here: 12 and 13 for unselected and selected buttons, 15 for the title icon,
     * and 17 and 18 for the two states of the row 5 toggle.
     */
    private static SpriteSet fightSprite;
    public static SpriteSet sprite4;
    public static SpriteSet sprite5;
    public static SpriteSet sprite6;
    /**
     * The frame drawn is picked from trackIndex, with 2 and 3 swapped.
     */
    private static SpriteSet trackNameSprites;

    public static int state = 0;
    public static boolean active = false;
    public static byte[] gameState = new byte[7];
    /**
     * Advanced only while the hudResumeMode 0 overlay is drawn, so it holds still on every other
     * screen.
     */
    private static int blinkCounter;
    public static byte unlockedMask;
    /**
     * While set, the shop takes no cursor input and checks MenuCanvas for a confirmed message
     * instead. The role and ring screens draw the MenuCanvas header over themselves.
     */
    public static boolean statsShown = false;
    public static boolean pendingAction;
    public static boolean optionEnabled;
    /**
     * Chooses between the shop's two confirm branches (0 and 1). When it is 1, the ring board may
     * also draw a cursor sprite on point 0.
     */
    public static int highlightedStage;
    /**
     * descending, ascending and animating pick the board layout in drawRingScreen. While any of
     * them is set the track name is hidden, and the board is drawn at half steps or from cursorX
     * rather than from trackIndex.
     */
    private static boolean descending;
    private static boolean ascending;

    private static boolean animating;
    /**
     * Read only by the shop's confirm branch, to pick the setAction arguments.
     */
    public static byte cachedHighestStage;
    /**
     * 0 covers the ring screen with a black overlay that has its own header. The shop also passes
     * this value on to setAction.
     */
    public static byte hudResumeMode;

    public static String[] labels;
    /**
     * Rows are indexed by gameMode, and any value of 3 or more falls back to row 0. In rows 0
     * and 1, 119980 marks a track with no record.
     */
    public static int[][] trackScores;

    public static int gameTime;
    /**
     * Flat x,y pairs: point k is at trackPoints[2k] and trackPoints[2k+1], relative to a 196 by
     * 196 square centred on screen and lowered 18 px. drawRingScreen always draws 16 tiles, so at
     * least 32 entries are needed. The point count trackPoints.length / 2 is where tracks before
     * the current one wrap to.
     */
    private static int[] trackPoints;
    /**
     * Only ever 0 or 1. Either of two inputs flips it.
     */
    private static int shopCursor;
    private static int settingsCursor;
    /**
     * 0 to 2 select the per-mode medal and score rows, and larger values read row 0. Mode 2 shows
     * a plain number where the others show a time.
     */
    public static int gameMode;
    /**
     * Tracks are numbered 1 to trackCount on the board, one track per ring point.
     */
    public static byte trackCount;
    /**
     * Indexed as [mode][track], like trackScores, and modes 3 and up fall back to row 0 in the
     * same way.
     */
    public static byte[][] medals;

    /**
     * Draws one frame of sprites[set] bottom-centred at (x, y) with anchor 0x21. For frames below
     * 23, sets other than 2 are cropped: SpriteOffsets.offsets[set][frame] rows are cut from the
     * bottom. Set 2 is never cropped. It is raised 4 px (2 px for frames 23 and up), and with
     * outline on it drops 1 px on 2 of every 4 GameState ticks, so it bobs. Each width and height
     * is read from .image after getImage(frame) in the same argument list, which Java evaluates
     * left to right.
     */
    public static void drawSprite(Graphics g, int set, int x, int y, int frame, boolean outline, boolean reverse) {
        if (!reverse) {
            if (frame < 23) {
                if (set == 2) {
                    g.drawImage(sprites[set].getImage(frame), x, y - 4 + (outline && GameState.frame % 4 > 1 ? 1 : 0), 0x21);
                } else {
                    ImageUtil.drawRegion(sprites[set].getImage(frame), 0, 0, sprites[set].image.getWidth(), sprites[set].image.getHeight() - SpriteOffsets.offsets[set][frame], 0, x, y, 0x21);
                }
            } else {
                if (set == 2) {
                    g.drawImage(sprites[set].getImage(frame), x, y - 2 + (outline && GameState.frame % 4 > 1 ? 1 : 0), 0x21);
                } else {
                    g.drawImage(sprites[set].getImage(frame), x, y, 0x21);
                }
            }
            // On the same 2-of-4 ticks, other sets are drawn again: first the cropped top part,
            // then the cut-off strip, both bottom-anchored at (x, y). Example: with image height
            // 40 and offset 6, rows 0 to 33 are drawn, then rows 34 to 39 end at y.
            if (outline && GameState.frame % 4 > 1 && set != 2 && frame < 23) {
                ImageUtil.drawRegion(sprites[set].getImage(frame), 0, 0, sprites[set].image.getWidth(), sprites[set].image.getHeight() - SpriteOffsets.offsets[set][frame], 0, x, y, 0x21);
                ImageUtil.drawRegion(sprites[set].getImage(frame), 0, sprites[set].image.getHeight() - SpriteOffsets.offsets[set][frame], sprites[set].image.getWidth(), SpriteOffsets.offsets[set][frame], 0, x, y, 0x21);
            }
        } else {
            // Mirrored path, with the same rules as above. Every draw goes through drawRegion with
            // transform 2, and set 2 and frames 23 and up draw the full image height.
            if (frame < 23) {
                if (set == 2) {
                    ImageUtil.drawRegion(sprites[set].getImage(frame), 0, 0, sprites[set].image.getWidth(), sprites[set].image.getHeight(), 2, x, y - 4 + (outline && GameState.frame % 4 > 1 ? 1 : 0), 0x21);
                } else {
                    ImageUtil.drawRegion(sprites[set].getImage(frame), 0, 0, sprites[set].image.getWidth(), sprites[set].image.getHeight() - SpriteOffsets.offsets[set][frame], 2, x, y, 0x21);
                }
            } else {
                if (set == 2) {
                    ImageUtil.drawRegion(sprites[set].getImage(frame), 0, 0, sprites[set].image.getWidth(), sprites[set].image.getHeight(), 2, x, y - 2 + (outline && GameState.frame % 4 > 1 ? 1 : 0), 0x21);
                } else {
                    ImageUtil.drawRegion(sprites[set].getImage(frame), 0, 0, sprites[set].image.getWidth(), sprites[set].image.getHeight(), 2, x, y, 0x21);
                }
            }
            if (outline && GameState.frame % 4 > 1 && set != 2 && frame < 23) {
                ImageUtil.drawRegion(sprites[set].getImage(frame), 0, 0, sprites[set].image.getWidth(), sprites[set].image.getHeight() - SpriteOffsets.offsets[set][frame], 2, x, y, 0x21);
                ImageUtil.drawRegion(sprites[set].getImage(frame), 0, sprites[set].image.getHeight() - SpriteOffsets.offsets[set][frame], sprites[set].image.getWidth(), SpriteOffsets.offsets[set][frame], 2, x, y, 0x21);
            }
        }
    }

    /**
     * Draws value modulo 100 using the digit strip in hud frame 50, where digit d is the 14 by 15
     * region at y = d * 15. Two digits sit either side of x: tens right-anchored at x + 3 and ones
     * left-anchored at x - 3, so they overlap by 6 px. A single digit is centred. Example: 12
     * draws strip rows 15 and 30, while 107 becomes 7 and draws one centred digit.
     */
    private static void drawLargeNumber(Graphics g, int value, int x, int y) {
        if (value >= 100) value %= 100;
        int tens = value / 10;
        int ones = value % 10;
        if (tens > 0) {
            ImageUtil.drawRegion(hudSprites.getImage(50), 0, tens * 15, 14, 15, 0, x + 3, y, 10);
            ImageUtil.drawRegion(hudSprites.getImage(50), 0, ones * 15, 14, 15, 0, x - 3, y, 6);
        } else {
            ImageUtil.drawRegion(hudSprites.getImage(50), 0, ones * 15, 14, 15, 0, x, y, 3);
        }
    }

    /**
     * Draws the two-row shop and then, in a given call, either handles a confirmed message or
     * reads menu input, never both. Rows sit at y 80 and 145, and the highlighted row gets a tile
     * strip 2 px above its own y.
     */
    private static void drawShopMenu(Graphics g) {
        g.setFont(GameState.font);

        drawBackdrop(g);
        drawTitleBar(g, GameState.midX - 50, 27, 100);
        drawIndicator(g, 2, GameState.midX, 0, true, false);
        drawPairedIcon(g, GameState.midX, 42, 92);
        g.drawImage(hudSprites.getImage(96), GameState.midX, 42, 0x21);
        MenuCanvas.drawPanel(g, GameState.midY - 65, GameState.width - 20, 140);

        g.setClip(10, GameState.midY - 65, GameState.width - 20, 140);
        int i;
        for (i = 0; i < 2; i++) {
            if (i == shopCursor) drawTileRow(g, (80 + i * 65 - 2) - 0, GameState.width);
            if (i == 0) {
                drawOutlinedText(g, "购买百万金币", 20, 80 + i * 65 + 6, 20, 16776960, 6684723);
                drawOutlinedText(g, "2元", GameState.width - 20, 80 + i * 65 + 6, 24, 16776960, 6684723);
            } else if (i == 1) {
                // 63: every character is already unlocked, so the entry is greyed out
                drawOutlinedText(g, "解锁全部角色", 20, 80 + i * 65 + 6, 20, unlockedMask == 63 ? 10066329 : 16776960, unlockedMask == 63 ? 16777215 : 6684723);
                drawOutlinedText(g, "1元", GameState.width - 20, 80 + i * 65 + 6, 24, unlockedMask == 63 ? 10066329 : 16776960, unlockedMask == 63 ? 16777215 : 6684723);
            }
        }

        drawSideButtons(g, 0, 2);
        // While a message is up the method returns here, so the input below is ignored until
        // statsShown is cleared.
        if (statsShown) {
            MenuCanvas.drawHeader(g, GameState.midX);
            if (MenuCanvas.isConfirmed()) {
                // For value 6 with highlightedStage 0, cachedHighestStage picks the call. 0 or 2
                // sets MenuCanvas busy and calls setAction(1, hudResumeMode), 3 calls setAction(0,
                // hudResumeMode), and any other value calls setAction(0, 1). With highlightedStage
                // 1, resetAction is called instead. Value 8 acts only while pendingAction is set.
                if (MenuCanvas.value == 6) {
                    if (highlightedStage == 0) {
                        if (cachedHighestStage == 0 || cachedHighestStage == 2) {
                            MenuCanvas.setBusy(true);
                            setAction((byte) 1, hudResumeMode);
                        } else if (cachedHighestStage == 3) {
                            setAction((byte) 0, hudResumeMode);
                        } else {
                            setAction((byte) 0, (byte) 1);
                        }
                    } else if (highlightedStage == 1) {
                        resetAction();
                    }
                } else if (MenuCanvas.value == 8 && pendingAction) {
                    setAction((byte) 0, (byte) 1);
                }
            }
            return;
        }

        // Row 0 always starts an action. Row 1 does so only while some character is locked.
        // Otherwise it shows a message and sets statsShown, which sends the following calls into
        // the branch above.
        if (GameState.isPressed(49184)) {
            if (shopCursor == 0) setAction((byte) 0, (byte) 1);
             else if (shopCursor == 1) {
                if (unlockedMask != 63) {
                    setAction((byte) 0, (byte) 3);
                } else {
                    MenuCanvas.showMessage("所有角色已开放，不需解锁。", GameState.width - 8, (byte) 0);
                    statsShown = true;
                }
            }
        }
        // Sound 14 plays on this input, and nothing else changes.
        if (GameState.isPressed(65536)) GameState.playSound(14);
        // With only two rows, both inputs just flip the cursor, so it wraps in either direction.
        if (GameState.isPressed(1028) || GameState.isPressed(2304)) {
            shopCursor = shopCursor == 0?1 : 0;
        }
    }

    /**
     * Draws six labelled rows: the first three as headers and the last three as buttons. It has no
     * input handling of its own, and the MenuCanvas header is drawn last while statsShown is set.
     */
    private static void drawRoleList(Graphics g) {
        g.setFont(GameState.font);

        drawBackdrop(g);
        drawTitleBar(g, GameState.midX - 50, 27, 100);
        drawIndicator(g, 2, GameState.midX, 0, true, false);
        drawPairedIcon(g, GameState.midX, 42, 92);
        g.drawImage(fightSprite.getImage(15), GameState.midX, 42, 0x21);
        MenuCanvas.drawPanel(g, 60, 180, 100);

        int i;

        for (i = 0; i < 6; i++) {
            // only the last three rows are selectable buttons
            if (i > 2) {
                if (i == settingsCursor) drawTileRow(g, (70 + i * 35 - 2) - 0, GameState.width);

                if (i == settingsCursor) {
                    if (GameState.frame % 7 < 3) {
                        // The return values are ignored. The frame chosen here is what the drawImage below
                        // draws through fightSprite.image, so this selection must come first. The
                        // selected row blinks on 3 of every 7 frames.
                        fightSprite.getImage(13, (byte) 100);
                    } else {
                        fightSprite.getImage(13);
                    }
                } else {
                    fightSprite.getImage(12);
                }
                g.drawImage(fightSprite.image, GameState.midX, 70 + i * 35, 0x11);
            }
            // labels needs at least six entries. The three header rows sit 10 px higher in a
            // different colour. settingsCursor only highlights rows 3 to 5.
            drawOutlinedText(g, labels[i], GameState.width >> 1, 70 + i * 35 + 6 - (i < 3? 10 : 0), 17, i > 2?16777215 : 16776960, 6684723);

            // Row 5 also gets a toggle icon, frame 17 when optionEnabled is set and 18 otherwise,
            // anchored top-right at midX - 70. It is drawn through GameState.screen rather than g.
            if (i == 5) {
                if (optionEnabled) fightSprite.getImage(17);
                else fightSprite.getImage(18);

                GameState.screen.drawImage(fightSprite.image, GameState.midX - 70, 70 + i * 35, 0x18);
            }
        }
        drawSideButtons(g, 0, 2);
        if (statsShown) {
            MenuCanvas.drawHeader(g, GameState.midX);
        }
    }

    /**
     * Draws the track board in order: title and track name, medal indicator, best score for the
     * current track and mode, side arrows, the ring of tracks, and last an optional overlay that
     * can end the method early.
     */
    private static void drawRingScreen(Graphics g) {
        drawBackdrop(g);
        g.drawImage(hudSprites.getImage(82), GameState.midX - 10, 4, 0x11);

        // The trackNameSprites frame for trackIndex 2 and 3 is swapped: index 2 draws frame 3 and index 3
        // draws frame 2.
        if (!animating && !descending && !ascending) g.drawImage(trackNameSprites.getImage(0 + (GameState.trackIndex == 2?3 : GameState.trackIndex == 3?2 : GameState.trackIndex)), GameState.midX, 4 + hudSprites.frameHeight(82) - 4, 0x21);

        g.drawImage(backdropImage, GameState.midX, GameState.height, 0x21);
        if (Engine.logo != null) g.drawImage(Engine.logo, GameState.midX, GameState.midY + 25, 0x21);

        // Medals 1 to 3 draw the matching indicator. Any other value draws none.
        switch (medals[(gameMode < 3?gameMode : 0)][GameState.trackIndex]) {
        case 1:
            drawIndicator(g, 1, GameState.midX, GameState.midY - 47 + 18, false, false);
            break;
        case 2:
            drawIndicator(g, 2, GameState.midX, GameState.midY - 47 + 18, false, false);
            break;
        case 3:
            drawIndicator(g, 3, GameState.midX, GameState.midY - 47 + 18, false, false);
        }

        MenuCanvas.drawTitle(g, "赛道记录", GameState.midX, GameState.midY + 23 - 4 + 18, 0x21, MenuCanvas.timerColor, 9004);

        // Mode 2 passes its stored score times 10 to drawIntRight beside icon 18; for example, a
        // stored 37 draws 370. Other modes show a time unless the no-record value is stored.
        if (gameMode == 2) {
            g.drawImage(hudSprites.getImage(18), GameState.midX + 1 + 10, GameState.midY + 23 + 18, 0x14);
            drawIntRight(g, trackScores[2][GameState.trackIndex] * 10, GameState.midX - 1 + 10, GameState.midY + 23 + 4 + 18);
        } else if (trackScores[gameMode > 2?0 : gameMode][GameState.trackIndex] == 119980) {
            // no record stored: show a dashed time
            int x;
            // Eight glyphs 9 px apart, starting at midX - 36, the same start that drawTime gets
            // below: two dashes, a separator from hud frame 48, two dashes, a separator, then two
            // dashes.
            x = GameState.midX - 36;
            MenuCanvas.drawTitle(g, "-", x, GameState.midY + 23 + 18, 0x14, 16718592, 16777215);
            x += 9;
            MenuCanvas.drawTitle(g, "-", x, GameState.midY + 23 + 18, 0x14, 16718592, 16777215);
            x += 9;
            ImageUtil.drawRegion(hudSprites.getImage(48), 80, 0, 8, 10, 0, x, GameState.midY + 23 + 18, 0x14);
            x += 9;
            MenuCanvas.drawTitle(g, "-", x, GameState.midY + 23 + 18, 0x14, 16718592, 16777215);
            x += 9;
            MenuCanvas.drawTitle(g, "-", x, GameState.midY + 23 + 18, 0x14, 16718592, 16777215);
            x += 9;
            ImageUtil.drawRegion(hudSprites.getImage(48), 80, 0, 8, 10, 0, x, GameState.midY + 23 + 18, 0x14);
            x += 9;
            MenuCanvas.drawTitle(g, "-", x, GameState.midY + 23 + 18, 0x14, 16718592, 16777215);
            x += 9;
            MenuCanvas.drawTitle(g, "-", x, GameState.midY + 23 + 18, 0x14, 16718592, 16777215);
        } else {
            // The stored value is multiplied by 50 before drawTime gets it; for example, a stored
            // 1234 is passed as 61700.
            drawTime(g, trackScores[gameMode > 2?0 : gameMode][GameState.trackIndex] * 50, GameState.midX - 36, GameState.midY + 23 + 18);
        }
        // One arrow on each side, the right one mirrored. GameState.frame % 12 / 4 steps through
        // 0, 1, 2, changing every 4 ticks, so both arrows move inward by up to 2 px and then snap
        // back.
        g.drawImage(hudSprites.getImage(5), (0 + 10) + GameState.frame % 12 / 4, GameState.midY - 98, 0x14);
        ImageUtil.drawRegion(hudSprites.getImage(5), 0, 0, 27, 30, 2, (GameState.width - (0 + 10)) - GameState.frame % 12 / 4, GameState.midY - 98, 0x18);
        int i;
        int x;

        // Still board: tracks are laid from point 0 onward starting at trackIndex, so the current
        // track always sits on point 0.
        if (!descending && !ascending) {
            if (!animating) {
                // Sixteen plain tiles first, then the highlighted tile (source x 0) over point 0.
                for (x = 0; x < 16; x++) {
                    ImageUtil.drawRegion(hudSprites.getImage(9), 28, 0, 28, 28, 0, (GameState.width - 196) / 2 + trackPoints[x << 1], (GameState.height - 196) / 2 + trackPoints[(x << 1) + 1] + 18, 0x3);
                }
                ImageUtil.drawRegion(hudSprites.getImage(9), 0, 0, 28, 28, 0, (GameState.width - 196) / 2 + trackPoints[0], (GameState.height - 196) / 2 + trackPoints[1] + 18, 0x3);
                // Tracks from trackIndex up take points 0, 1, 2 and so on, and each is labelled x
                // + 1, since the modulo leaves 0 to trackCount - 1 unchanged. The current track
                // gets its number but no marker.
                for (x = GameState.trackIndex; x < trackCount; x++) {
                    if (x != GameState.trackIndex) {
                        g.drawImage(hudSprites.getImage(10), (GameState.width - 196) / 2 + trackPoints[x - GameState.trackIndex << 1], (GameState.height - 196) / 2 + trackPoints[(x - GameState.trackIndex << 1) + 1] + 18, 0x3);
                    }
                    drawLargeNumber(g, (GameState.trackIndex + (x - GameState.trackIndex) + trackCount) % trackCount + 1, (GameState.width - 196) / 2 + trackPoints[x - GameState.trackIndex << 1], (GameState.height - 196) / 2 + trackPoints[(x - GameState.trackIndex << 1) + 1] + 18);
                }
                // Earlier tracks wrap to the end of the ring, with track x on point length/2 -
                // trackIndex + x. Example with 16 points, trackCount 5 and trackIndex 2: tracks 2,
                // 3 and 4 are on points 0, 1 and 2, and tracks 1 and 0 are on points 15 and 14.
                for (x = GameState.trackIndex - 1; x >= 0; x--) {
                    g.drawImage(hudSprites.getImage(10), (GameState.width - 196) / 2 + trackPoints[trackPoints.length / 2 - GameState.trackIndex + x << 1], (GameState.height - 196) / 2 + trackPoints[(trackPoints.length / 2 - GameState.trackIndex + x << 1) + 1] + 18, 0x3);
                    drawLargeNumber(g, (GameState.trackIndex + (x - GameState.trackIndex) + trackCount) % trackCount + 1, (GameState.width - 196) / 2 + trackPoints[trackPoints.length / 2 - GameState.trackIndex + x << 1], (GameState.height - 196) / 2 + trackPoints[(trackPoints.length / 2 - GameState.trackIndex + x << 1) + 1] + 18);
                }
                // With highlightedStage 1, cursorX 0 or 1 draws hud frame 7 or 8 on point 0 and
                // cursorX 2 draws frame 69. Any other value draws nothing.
                if (GameState.cursorX <= 1 && GameState.cursorX >= 0 && highlightedStage == 1) g.drawImage(hudSprites.getImage(7 + GameState.cursorX), (GameState.width - 196) / 2 + trackPoints[0], (GameState.height - 196) / 2 + trackPoints[1] + 18, 0x3);
                if (GameState.cursorX == 2 && highlightedStage == 1) {
                    g.drawImage(hudSprites.getImage(69), (GameState.width - 196) / 2 + trackPoints[0], (GameState.height - 196) / 2 + trackPoints[1] + 18, 0x3);
                }
            } else {
                // tiles sit halfway between two neighbouring track points
                for (x = 0; x < 16; x++) {
                    ImageUtil.drawRegion(hudSprites.getImage(9), 28, 0, 28, 28, 0, (GameState.width - 196) / 2 + (trackPoints[x << 1] + trackPoints[(x == 15?0 : x + 1) << 1]) / 2, (GameState.height - 196) / 2 + (trackPoints[(x << 1) + 1] + trackPoints[((x == 15?0 : x + 1) << 1) + 1]) / 2 + 18, 0x3);
                }
                // Tracks from trackIndex up also move to the midpoints, without numbers. Tracks
                // before it stay on full points.
                for (x = GameState.trackIndex; x < trackCount; x++) {
                    g.drawImage(hudSprites.getImage(10), (GameState.width - 196) / 2 + (trackPoints[x - GameState.trackIndex << 1] + trackPoints[(x - GameState.trackIndex == 15?0 : x - GameState.trackIndex + 1) << 1]) / 2, (GameState.height - 196) / 2 + (trackPoints[(x - GameState.trackIndex << 1) + 1] + trackPoints[((x - GameState.trackIndex == 15?0 : x - GameState.trackIndex + 1) << 1) + 1]) / 2 + 18, 0x3);
                }
                for (x = GameState.trackIndex - 1; x >= 0; x--) {
                    g.drawImage(hudSprites.getImage(10), (GameState.width - 196) / 2 + trackPoints[trackPoints.length / 2 - GameState.trackIndex + x << 1], (GameState.height - 196) / 2 + trackPoints[(trackPoints.length / 2 - GameState.trackIndex + x << 1) + 1] + 18, 0x3);
                }
            }
        } else {
            // While the board scrolls either way, cursorX walks the board in half steps. An even value
            // rests on track cursorX / 2 and an odd value is halfway to the next one. For example,
            // 5 is between tracks 2 and 3.
            i = GameState.cursorX / 2;
            // Even steps repeat the still layout, built from i. Every track, including the one on
            // point 0, gets a marker, and no cursor is drawn.
            if (GameState.cursorX % 2 == 0) {
                for (x = 0; x < 16; x++) {
                    ImageUtil.drawRegion(hudSprites.getImage(9), 28, 0, 28, 28, 0, (GameState.width - 196) / 2 + trackPoints[x << 1], (GameState.height - 196) / 2 + trackPoints[(x << 1) + 1] + 18, 0x3);
                }
                ImageUtil.drawRegion(hudSprites.getImage(9), 0, 0, 28, 28, 0, (GameState.width - 196) / 2 + trackPoints[0], (GameState.height - 196) / 2 + trackPoints[1] + 18, 0x3);
                for (x = i; x < trackCount; x++) {
                    g.drawImage(hudSprites.getImage(10), (GameState.width - 196) / 2 + trackPoints[x - i << 1], (GameState.height - 196) / 2 + trackPoints[(x - i << 1) + 1] + 18, 0x3);
                    drawLargeNumber(g, (i + (x - i) + trackCount) % trackCount + 1, (GameState.width - 196) / 2 + trackPoints[x - i << 1], (GameState.height - 196) / 2 + trackPoints[(x - i << 1) + 1] + 18);
                }
                for (x = i - 1; x >= 0; x--) {
                    g.drawImage(hudSprites.getImage(10), (GameState.width - 196) / 2 + trackPoints[trackPoints.length / 2 - i + x << 1], (GameState.height - 196) / 2 + trackPoints[(trackPoints.length / 2 - i + x << 1) + 1] + 18, 0x3);
                    drawLargeNumber(g, (i + (x - i) + trackCount) % trackCount + 1, (GameState.width - 196) / 2 + trackPoints[trackPoints.length / 2 - i + x << 1], (GameState.height - 196) / 2 + trackPoints[(trackPoints.length / 2 - i + x << 1) + 1] + 18);
                }
            } else {
                // Odd steps use midpoints like the animating layout, again without numbers.
                for (x = 0; x < 16; x++) {
                    ImageUtil.drawRegion(hudSprites.getImage(9), 28, 0, 28, 28, 0, (GameState.width - 196) / 2 + (trackPoints[x << 1] + trackPoints[(x == 15?0 : x + 1) << 1]) / 2, (GameState.height - 196) / 2 + (trackPoints[(x << 1) + 1] + trackPoints[((x == 15?0 : x + 1) << 1) + 1]) / 2 + 18, 0x3);
                }
                for (x = i; x < trackCount; x++) {
                    g.drawImage(hudSprites.getImage(10), (GameState.width - 196) / 2 + (trackPoints[x - i << 1] + trackPoints[(x - i == 15?0 : x - i + 1) << 1]) / 2, (GameState.height - 196) / 2 + (trackPoints[(x - i << 1) + 1] + trackPoints[((x - i == 15?0 : x - i + 1) << 1) + 1]) / 2 + 18, 0x3);
                }
                for (x = i - 1; x >= 0; x--) {
                    g.drawImage(hudSprites.getImage(10), (GameState.width - 196) / 2 + trackPoints[trackPoints.length / 2 - i + x << 1], (GameState.height - 196) / 2 + trackPoints[(trackPoints.length / 2 - i + x << 1) + 1] + 18, 0x3);
                }
            }
        }
        // Hud frame 87 is drawn at the bottom centre while InputFlags.active is set, underneath
        // any header drawn after it.
        if (InputFlags.active) g.drawImage(hudSprites.getImage(87), GameState.midX, GameState.height, 0x21);

        drawSideButtons(g, 0, 2);
        // hudResumeMode 0 takes priority over statsShown: it blacks out the whole screen and
        // returns after drawing its own header. The midY header is therefore reached only with
        // statsShown set and a non-zero hudResumeMode.
        if (statsShown || hudResumeMode == 0) {
            if (hudResumeMode == 0) {
                g.setColor(0);
                g.fillRect(0, 0, GameState.width, GameState.height);
                g.drawImage(hudSprites.getImage(92), GameState.midX, 0, 17);
                // blinkCounter cycles 0 to 14. For the first 8 of those frames, sprite 93 shows and
                // sprite 94 drops 2 px.
                g.drawImage(hudSprites.getImage(94), 80, 2 + (blinkCounter < 8?2 : 0), 0x14);
                if (blinkCounter < 8) g.drawImage(hudSprites.getImage(93), 204, 26, 0x14);
                blinkCounter = (blinkCounter + 1) % 15;
                // Centres the header in the space below the top 105 px. With height 320 it lands
                // at 105 + 107 = 212.
                MenuCanvas.drawHeader(g, 105 + (GameState.height - 105) / 2);
                return;
            }
            MenuCanvas.drawHeader(g, GameState.midY);
        }
    }

}
