/*
 * Draws two menu screens and the sprite icons around them, all from static state in this class and
 * in GameState. The first screen is a paged list of 50 entries. It has a strip of page numbers,
 * rows that are locked or unlocked according to two bit fields, and a progress counter for the
 * highlighted entry. The second is a settings screen with a volume bar and two on/off rows.
 * updateToggleMenu changes volume and optionFlags, and drawToggleMenu reads them on the next
 * frame. GameState.selectedIndex is the current page in the list and the current row in settings.
 * The sprite sheets must be loaded before any draw method runs.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Every member shown here is static, so all callers share one set of menu state.
 */
public final class SpriteRenderer implements Renderable, Paintable {

    /**
     * Seven state bytes that code elsewhere reads and writes; nothing here touches them.
     */
    public static byte[] stateBytes = new byte[7];

    public static SpriteSheet hudSprites;
    public static SpriteSheet backgrounds;
    public static SpriteSheet effectSprites;
    private static SpriteSheet storySprites;

    public static int tickCount = 0;

    private static byte storyIndex = 0;

    /**
     * First page number shown in the strip; the strip shows pages scrollOffset+1 to
     * scrollOffset+visibleRows.
     */
    private static int scrollOffset;
    private static int visibleRows;
    /**
     * Used as the number of list rows per page, so entry n sits on page n / columnCount, row n %
     * columnCount.
     */
    private static int columnCount;

    /**
     * Page pageCount-1 is the last page, and it holds only the remainder of the 50 entries.
     */
    private static int pageCount;

    public static int selectedRow;

    /**
     * When animating is set, descending and ascending choose how the highlighted row's description
     * slides.
     */
    private static boolean animating;
    public static byte volume;

    private static int[] frameCounts;
    private static int[] columnXs;
    private static int[] columnYs;

    private static int[] buttonPos;

    private static boolean descending;

    private static boolean ascending;
    private static boolean dialogOpen;

    /**
     * Holds one bit for each of entries 0 to 24; achievementFlagsHigh holds entries 25 and up.
     */
    public static int achievementFlags;
    public static int achievementFlagsHigh;
    /**
     * Bit 0 follows the volume, and bits 2 and 3 are the two on/off rows of the settings screen.
     */
    public static int optionFlags;
    public static int coinBalance;
    public static byte storyWins;
    public static byte wins;
    public static int racesFinished;
    public static int placesGained;
    private static byte upgradesBought;
    public static int nitroUses;


    private static void drawItemList(Graphics graphics) {
        drawBackdrop(graphics);
        drawTitleBar(graphics, GameState.centerX - 50, 27, 100);
        drawIndicator(graphics, 2, GameState.centerX, 0, true, false);

        drawPairedIcon(graphics, GameState.centerX, 42, 92);
        graphics.drawImage(hudSprites.getImage(26), GameState.centerX, 42, 33);

        int cellWidth = 19;
        int listWidth = cellWidth * visibleRows;
        // Subtraction binds tighter than the shift, so this centres the strip. For example, width
        // 240 with visibleRows 5 gives listWidth 95 and listX 72.
        int listX = GameState.screenWidth - listWidth >> 1;
        int cursorMirror;

        for (int i = scrollOffset; i < scrollOffset + visibleRows; i++) {
            // Each cell shows i+1 as two 7-pixel digits cut from image 49, with a leading zero: i
            // 8 shows as 09. The ones digit overlaps the tens digit by one pixel.
            int tens = (i + 1) / 10;
            int ones = (i + 1) % 10;

            DrawUtil.drawRegion(hudSprites.getImage(49), 7 * tens, 0, 7, 10, 0, listX + cellWidth * (i - scrollOffset), 57, 20);
            DrawUtil.drawRegion(hudSprites.getImage(49), 7 * ones, 0, 7, 10, 0, listX + cellWidth * (i - scrollOffset) + 7 - 1, 57, 20);

            if (i == GameState.selectedIndex) {
                // The brackets step out by one pixel on frames 3 to 5 of every 6, which makes them
                // pulse.
                cursorMirror = GameState.frameCounter % 6 > 2 ? 1 : 0;
                // These four calls draw the same 6x6 corner region around the selected page cell,
                // changing only the transform and anchor.
                DrawUtil.drawRegion(hudSprites.getImage(16), 12, 15, 6, 6, 0, listX + cellWidth * (i - scrollOffset) - 3 - cursorMirror, 54 - cursorMirror, 20);
                DrawUtil.drawRegion(hudSprites.getImage(16), 12, 15, 6, 6, 5, listX + cellWidth * (i - scrollOffset) + 3 + 14 - 1 + cursorMirror, 54 - cursorMirror, 24);

                DrawUtil.drawRegion(hudSprites.getImage(16), 12, 15, 6, 6, 6, listX + cellWidth * (i - scrollOffset) - 3 - cursorMirror, 54 + 16 + cursorMirror, 36);
                DrawUtil.drawRegion(hudSprites.getImage(16), 12, 15, 6, 6, 3, listX + cellWidth * (i - scrollOffset) + 3 + 14 - 1 + cursorMirror, 54 + 16 + cursorMirror, 40);
            }
        }

        // Pages hold columnCount rows, except the last page, which shows 50 % columnCount rows
        // when that is non-zero. For example, columnCount 4 gives 2 rows on the last page.
        int rows = GameState.selectedIndex == pageCount - 1 && 50 % columnCount != 0 ? 50 % columnCount : columnCount;

        for (int i = 0; i < rows; i++) {
            graphics.setColor(0x54A6D9);
            // Each row is a blue title tab of height lineHeight+4, with triangles as slanted ends,
            // over a full-width strip of the same height. The row pitch is 2*(lineHeight+8), so
            // lineHeight 12 puts row 1 at y 119.
            graphics.fillRect(GameState.centerX - MessageBox.lineHeight * 5 / 2, 79 + (i * (MessageBox.lineHeight + 8) << 1), MessageBox.lineHeight * 5, MessageBox.lineHeight + 4);
            graphics.fillTriangle(GameState.centerX - MessageBox.lineHeight * 5 / 2, 79 + (i * (MessageBox.lineHeight + 8) << 1), GameState.centerX - MessageBox.lineHeight * 5 / 2, 79 + (i * (MessageBox.lineHeight + 8) << 1) + MessageBox.lineHeight + 4, GameState.centerX - MessageBox.lineHeight * 5 / 2 - MessageBox.lineHeight - 4, 79 + (i * (MessageBox.lineHeight + 8) << 1) + MessageBox.lineHeight + 4);
            graphics.fillTriangle(MessageBox.lineHeight * 5 + GameState.centerX - MessageBox.lineHeight * 5 / 2, 79 + (i * (MessageBox.lineHeight + 8) << 1), MessageBox.lineHeight * 5 + GameState.centerX - MessageBox.lineHeight * 5 / 2, 79 + (i * (MessageBox.lineHeight + 8) << 1) + MessageBox.lineHeight + 4, MessageBox.lineHeight * 5 + GameState.centerX - MessageBox.lineHeight * 5 / 2 + MessageBox.lineHeight + 4, 79 + (i * (MessageBox.lineHeight + 8) << 1) + MessageBox.lineHeight + 4);
            // The highlighted row's strip is drawn yellow and the others light blue.
            graphics.setColor(selectedRow == i ? 0xFFE873 : 0x62C1D9);
            graphics.fillRect(0, 79 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), GameState.screenWidth, MessageBox.lineHeight + 4);

            // Slot n uses bit n of achievementFlags below 25 and bit n-25 of achievementFlagsHigh from
            // there on. For example, columnCount 5, page 5, row 2 gives n 27, which is bit 2 of
            // achievementFlagsHigh. A clear bit makes locked true and draws the slot grey.
            boolean locked = GameState.selectedIndex * columnCount + i < 25
                    ? (achievementFlags & 1 << GameState.selectedIndex * columnCount + i) == 0
                    : (achievementFlagsHigh & 1 << GameState.selectedIndex * columnCount + i - 25) == 0;

            // The slot icon sits at x 10, centred vertically on the strip.
            drawSlot(graphics, GameState.selectedIndex * columnCount + i, 10, 79 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4) + (MessageBox.lineHeight + 4) / 2, locked);
            // Descriptions start at x 44, and 88 pixels of width are reserved at the sides. The
            // clip begins at x 42 and is 4 pixels wider than textMaxWidth.
            int textMaxWidth = GameState.screenWidth - 42 - 46;
            // textIds holds two entries per list entry: the title at 2n and the description at
            // 2n+1.
            MessageBox.drawText(graphics, MessageBox.textIds[(GameState.selectedIndex * columnCount + i << 1) ], GameState.centerX, 81 + (i * (MessageBox.lineHeight + 8) << 1), 17, locked ? 0x888888 : 0x98FF02, 12618);

            // While animating, every description is clipped and only the highlighted row moves;
            // the others stay at x 44.
            if (animating) {
                if (descending) {
                    graphics.setClip(42, 79 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), textMaxWidth + 4, MessageBox.lineHeight + 4);
                    // Descending places the highlighted text against the right edge, at x
                    // screenWidth-44-slideOffset.
                    MessageBox.drawText(graphics, MessageBox.textIds[(GameState.selectedIndex * columnCount + i << 1) + 1], selectedRow == i ? -GameState.slideOffset + GameState.screenWidth - 42 - 2 : 44, 82 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), 20, locked ? 0x888888 : 0xFFFFFF, 0x1B4D6D);
                }

                if (ascending) {
                    graphics.setClip(42, 79 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), textMaxWidth + 4, MessageBox.lineHeight + 4);
                    // Ascending shifts the highlighted text left from x 44 by slideOffset.
                    MessageBox.drawText(graphics, MessageBox.textIds[(GameState.selectedIndex * columnCount + i << 1) + 1], (selectedRow == i ? -GameState.slideOffset : 0) + 10 + 30 + 4, 82 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), 20, locked ? 0x888888 : 0xFFFFFF, 0x1B4D6D);
                }

                if (!ascending && !descending) {
                    graphics.setClip(42, 79 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), textMaxWidth + 4, MessageBox.lineHeight + 4);
                    MessageBox.drawText(graphics, MessageBox.textIds[(GameState.selectedIndex * columnCount + i << 1) + 1], 44, 82 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), 20, locked ? 0x888888 : 0xFFFFFF, 0x1B4D6D);
                }

            } else {
                // Text is measured only when nothing is animating. A clip is set only when the
                // description is wider than textMaxWidth.
                int textWidth = MessageBox.textWidth(MessageBox.textIds[(GameState.selectedIndex * columnCount + i << 1) + 1]);

                if (textWidth > textMaxWidth) {
                    graphics.setClip(42, 79 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), textMaxWidth + 4, MessageBox.lineHeight + 4);
                    MessageBox.drawText(graphics, MessageBox.textIds[(GameState.selectedIndex * columnCount + i << 1) + 1], 44, 82 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), 20, locked ? 0x888888 : 0xFFFFFF, 0x1B4D6D);
                } else {
                    MessageBox.drawText(graphics, MessageBox.textIds[(GameState.selectedIndex * columnCount + i << 1) + 1], 44, 82 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), 20, locked ? 0x888888 : 0xFFFFFF, 0x1B4D6D);
                }
            }

            // The clip is reset on each row, so later drawing outside the text band is not cut
            // off.
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        }

        // This is the absolute entry number of the highlighted row. For example, page 2 with
        // columnCount 5 and row 3 gives 13, the placesGained counter out of 100.
        int indexSum = GameState.selectedIndex * columnCount + selectedRow;

        // Each case shows a prefix, then the counter capped at its target, then the target.
        // Entries with no case show no counter line.
        switch (indexSum) {
            case 0:
                // With storyWins 3, this shows 1/1, because the count is capped at the target.
                MessageBox.drawText(graphics, MessageBox.prefixes[0] + (storyWins >= 1 ? 1 : storyWins) + "/1", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 1:
                MessageBox.drawText(graphics, MessageBox.prefixes[0] + (storyWins >= 5 ? 5 : storyWins) + "/5", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 2:
                MessageBox.drawText(graphics, MessageBox.prefixes[1] + (wins >= 10 ? 10 : wins) + "/10", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 3:
                MessageBox.drawText(graphics, MessageBox.prefixes[1] + (wins >= 50 ? 50 : wins) + "/50", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 4:
                MessageBox.drawText(graphics, MessageBox.prefixes[1] + (wins >= 100 ? 100 : wins) + "/100", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 5:
                MessageBox.drawText(graphics, MessageBox.prefixes[2] + (racesFinished >= 1 ? 1 : racesFinished) + "/1", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 6:
                MessageBox.drawText(graphics, MessageBox.prefixes[2] + (racesFinished >= 50 ? 50 : racesFinished) + "/50", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 7:
                MessageBox.drawText(graphics, MessageBox.prefixes[2] + (racesFinished >= 200 ? 200 : racesFinished) + "/200", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 8:
                MessageBox.drawText(graphics, MessageBox.prefixes[2] + (racesFinished >= 500 ? 500 : racesFinished) + "/500", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 12:
                MessageBox.drawText(graphics, MessageBox.prefixes[3] + (placesGained >= 1 ? 1 : placesGained) + "/1", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 13:
                MessageBox.drawText(graphics, MessageBox.prefixes[3] + (placesGained >= 100 ? 100 : placesGained) + "/100", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 14:
                MessageBox.drawText(graphics, MessageBox.prefixes[3] + (placesGained >= 1000 ? 1000 : placesGained) + "/1000", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 29:
                // upgradesBought is a byte, so a count past 127 wraps negative. A negative value is shown
                // as the full target rather than as a negative number.
                MessageBox.drawText(graphics, MessageBox.prefixes[4] + (upgradesBought < 1 && upgradesBought >= 0 ? upgradesBought : 1) + "/1", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 30:
                MessageBox.drawText(graphics, MessageBox.prefixes[4] + (upgradesBought < 10 && upgradesBought >= 0 ? upgradesBought : 10) + "/10", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 31:
                MessageBox.drawText(graphics, MessageBox.prefixes[4] + (upgradesBought < 50 && upgradesBought >= 0 ? upgradesBought : 50) + "/50", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 32:
                MessageBox.drawText(graphics, MessageBox.prefixes[5] + (nitroUses >= 1 ? 1 : nitroUses) + "/1", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 33:
                MessageBox.drawText(graphics, MessageBox.prefixes[5] + (nitroUses >= 100 ? 100 : nitroUses) + "/100", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 34:
                MessageBox.drawText(graphics, MessageBox.prefixes[5] + (nitroUses >= 1000 ? 1000 : nitroUses) + "/1000", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 42:
                // coinBalance is capped the same way, so any balance of one million or more shows
                // the full target.
                MessageBox.drawText(graphics, MessageBox.prefixes[6] + (coinBalance >= 1000000 ? 1000000 : coinBalance) + "/1000000", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
        }

        drawSideButtons(graphics, -1, 2);
    }

    private static void drawToggleMenu(Graphics graphics) {
        drawBackdrop(graphics);

        // The header image and the right half of image 36 share the centre of the screen near the
        // top.
        graphics.drawImage(hudSprites.getImage(82), GameState.centerX, 35, 33);
        // Java evaluates arguments left to right, so the sheet width and height here are read
        // after getImage(36) has run.
        DrawUtil.drawRegion(hudSprites.getImage(36), hudSprites.sheet.getWidth() / 2, 0, hudSprites.sheet.getWidth() / 2, hudSprites.sheet.getHeight(), 0, GameState.centerX, 33, 33);
        // Rows start at y 96 and move down 32 pixels for each row shown, so rows 0, 2 and 3 land
        // at y 96, 128 and 160.
        int y = 96;

        for (int i = 0; i < 4; i++) {
            // mask 0xD: only rows 0, 2 and 3 are shown
            if ((0xD & 1 << i) != 0) {
                // Each shown row has its own label image, numbered 71 plus the row index.
                graphics.drawImage(hudSprites.getImage(i + 71), 12 + GameState.offsetX, y, 6);
                int cursorVisible = GameState.selectedIndex == i ? 1 : 0;
                // Controls on every row start at x 146, shifted by the same offsetX as the label.
                int centerXOff = 146 + GameState.offsetX;

                if (i == 0) {
                    graphics.drawImage(hudSprites.getImage(109), centerXOff + 6, y + 10, 36);
                    // The returned image is discarded, and the next line reads hudSprites.sheet
                    // instead. This call must stay directly before it.
                    hudSprites.getImage(110);
                    // Only 12 pixels per volume step are drawn, at most the sheet width. Volumes 0
                    // to 5 give 0 to 60 pixels.
                    graphics.drawRegion(hudSprites.sheet, 0, 0, Math.min(12 * volume, hudSprites.sheet.getWidth()), hudSprites.sheet.getHeight(), 0, centerXOff + 6, y + 10, 36);

                } else {
                    // Rows 2 and 3 take their on/off state from the matching bit of optionFlags.
                    int currentState = (optionFlags & 1 << i) != 0 ? 1 : 0;
                    // Image 75 is cut into three equal segments, used for the on and off button
                    // faces.
                    int segmentWidth = hudSprites.frameWidth(75) / 3;

                    // The on button uses segment 1 when the bit is set and segment 0 when it is
                    // clear.
                    DrawUtil.drawRegion(hudSprites.getImage(75), segmentWidth * (currentState == 0 ? 0 : 1), 0, segmentWidth, hudSprites.frameHeight(75), 0, centerXOff, y, 6);
                    MessageBox.drawText(graphics, "开", centerXOff + segmentWidth / 2, y - MessageBox.lineHeight / 2, 17, 0xFFF901, 0x0C5800);

                    // The off button uses segment 0 when the bit is set and segment 2 when it is
                    // clear, so the two buttons always look different.
                    DrawUtil.drawRegion(hudSprites.getImage(75), segmentWidth * (currentState != 0 ? 0 : 2), 0, segmentWidth, hudSprites.frameHeight(75), 0, centerXOff + 36, y, 6);
                    MessageBox.drawText(graphics, "关", centerXOff + 36 + segmentWidth / 2, y - MessageBox.lineHeight / 2, 17, 0xFFF901, 0x0C5800);

                    if (currentState != 0) {
                        // The marker from image 76 sits over whichever button matches the current
                        // state.
                        graphics.drawImage(hudSprites.getImage(76), centerXOff - 2, y, 6);
                    } else {
                        graphics.drawImage(hudSprites.getImage(76), centerXOff - 2 + 36, y, 6);
                    }
                }

                if (cursorVisible != 0) {
                    // Arrows drawn on both sides of the selected row bounce outward by 0 to 2
                    // pixels, following frameCounter % 3.
                    graphics.drawImage(hudSprites.getImage(6), centerXOff - 4 - GameState.frameCounter % 3, y, 10);
                    DrawUtil.drawRegion(hudSprites.getImage(6), 0, 0, 18, 19, 2, centerXOff + 72 + GameState.frameCounter % 3, y, 6);
                }

                y += 32;
            }
        }

        drawSideButtons(graphics, -1, 2);
    }

    /**
     * Handles input for the settings screen. Mask 0x10000 leaves the screen, 0x1010 and 0x2040
     * change the current row, and 0x404 and 0x900 move between rows.
     */
    private static void updateToggleMenu() {
        // The scene changes before saveSettings runs. The target scene is 12 when dialogOpen is
        // set and 3 otherwise.
        if (GameState.isPressed(0x10000)) {
            if (dialogOpen) {
                GameState.setScene(12);
            } else {
                GameState.setScene(3);
            }

            saveSettings();
        }

        if (GameState.isPressed(0x1010) || GameState.isPressed(0x2040)) {
            if (GameState.selectedIndex == 0) {

                // If both masks are pressed in the same frame, only the decrease is applied.
                if (GameState.isPressed(0x1010)) {
                    // volume is kept within 0..5.
                    volume--;
                    if (volume < 0) {
                        volume = 0;
                    }
                } else if (GameState.isPressed(0x2040)) {
                    volume++;
                    if (volume > 5) {
                        volume = 5;
                    }
                }

                // Moving the volume rewrites all of optionFlags, not just bit 0: volume 0 gives 12
                // (bits 2 and 3 only), any higher volume gives 15. Rows 2 and 3 are switched back
                // on whenever row 0 changes.
                if (volume <= 0) {
                    optionFlags = 12;
                } else {
                    optionFlags = 15;
                }

                // Bit 0 follows the volume, so sound plays only at a volume above 0.
                if ((optionFlags & 1) == 0) {
                    Effects.silence();
                } else {
                    Effects.play();
                }
            } else {
                // Both branches flip the row's bit in optionFlags, so either direction key toggles
                // rows 2 and 3.
                if ((optionFlags & 1 << GameState.selectedIndex) != 0) {
                    optionFlags ^= 1 << GameState.selectedIndex;
                } else {
                    optionFlags |= 1 << GameState.selectedIndex;
                }
            }
        }

        // The step repeats until the index has its bit set in 0xD, which skips row 1, the row with
        // nothing on screen.
        if (GameState.isPressed(0x404)) {
            do {
                GameState.selectedIndex = DrawUtil.nextIndex(GameState.selectedIndex, 4, true);
            } while ((0xd & 1 << GameState.selectedIndex) == 0);
        }

        if (GameState.isPressed(0x900)) {
            do {
                GameState.selectedIndex = DrawUtil.prevIndex(GameState.selectedIndex, 4, true);
            } while ((0xd & 1 << GameState.selectedIndex) == 0);
        }
    }

    /**
     * Draws frame stateIndex of storySprites image index+21 at the given point. It passes
     * transform 2 when dir ends up true and 0 otherwise.
     */
    private static void drawButtonIcon(Graphics graphics, int drawX, int drawY, int index, int stateIndex, boolean dir) {

        // The && binds first, so index 1 is always flipped and index 2 only when storyIndex is 1. This flip
        // is applied on top of the caller's dir.
        if (index == 1 || index == 2 && storyIndex == 1) {
            dir = !dir;
        }
        // Each sheet is cut into frameCounts[index] equal frames, and a zero count would divide
        // by zero. For example, a sheet 120 wide with count 4 has 30-pixel frames, and stateIndex
        // 2 starts at x 60.
        DrawUtil.drawRegion(storySprites.getImage(index + 21), storySprites.sheet.getWidth() / frameCounts[index] * stateIndex, 0, storySprites.sheet.getWidth() / frameCounts[index], storySprites.sheet.getHeight(), dir ? 2 : 0, drawX, drawY, 33);
    }

    /**
     * The x comes from columnXs[buttonId] plus offsetX. For example, with six entries in columnYs,
     * a bottom icon for buttonId 1 takes its y from columnYs[4].
     */
    private static void drawSideIcon(Graphics graphics, boolean top, int index, int stateIndex, int buttonId) {
        // Bottom icons read columnYs from the far end, which mirrors the top layout vertically.
        // Buttons 2 to 4 start out flipped.
        drawButtonIcon(graphics, columnXs[buttonId] + GameState.offsetX, top ? columnYs[buttonId] : columnYs[columnYs.length - 1 - buttonId], index, stateIndex, buttonId == 2 || buttonId == 3 || buttonId == 4);
    }

    /**
     * buttonPos stores x,y pairs, with x at 2k and y at 2k+1. A bottom icon keeps its own x but
     * takes the y of pair count-1-buttonIndex. For example, eight values and buttonIndex 1 give
     * buttonPos[5].
     */
    private static void drawEdgeIcon(Graphics graphics, int buttonIndex, boolean flip, boolean top) {

        if (buttonIndex < 2) {
            // Buttons 0 and 1 draw image 15 directly with anchor 20. Higher indexes draw the whole
            // frame through drawRegion with transform 2.
            graphics.drawImage(storySprites.getImage(15), buttonPos[buttonIndex << 1] + GameState.offsetX, top ? buttonPos[(buttonIndex << 1) + 1] : buttonPos[(buttonPos.length / 2 - 1 - buttonIndex << 1) + 1], 20);
        } else {
            DrawUtil.drawRegion(storySprites.getImage(15), 0, 0, storySprites.frameWidth(15), storySprites.frameHeight(15), 2, buttonPos[buttonIndex << 1] + GameState.offsetX, top ? buttonPos[(buttonIndex << 1) + 1] : buttonPos[(buttonPos.length / 2 - 1 - buttonIndex << 1) + 1], 20);
        }
    }
}
