package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteRenderer implements Renderable, Paintable {

    public static byte[] stateBytes = new byte[7];

    public static SpriteSheet sprites;
    public static SpriteSheet backgrounds;
    public static SpriteSheet effectSprites;
    private static SpriteSheet bannerSprites;

    public static int tickCount = 0;

    private static byte mode = 0;

    private static int scrollOffset;
    private static int visibleRows;
    private static int columnCount;

    private static int itemCount;

    public static int selectedRow;

    private static boolean hideBoard;
    public static byte cityLevel;

    private static int[] buildingCounts;
    private static int[] cityX;
    private static int[] cityY;

    private static int[] buttonPos;

    private static boolean hasSelection;

    private static boolean helpOpen;
    private static boolean hasSubmenu;

    public static int achievementFlagsA;
    public static int achieveMask;
    public static int animPhase;
    public static int coinBalance;
    public static byte amountA;
    public static byte amountB;
    public static int amountC;
    public static int amountD;
    private static byte amountG;
    public static int amountE;


    private static void drawItemList(Graphics graphics) {
        drawBackground2(graphics);
        drawProgressBar(graphics, GameState.centerX - 50, 27, 100);
        drawIndicator(graphics, 2, GameState.centerX, 0, true, false);

        drawPairedIcon(graphics, GameState.centerX, 42, 92);
        graphics.drawImage(sprites.getImage(26), GameState.centerX, 42, 33);

        int cellWidth = 19;
        int listWidth = cellWidth * visibleRows;
        // The shift applies after the subtraction, which centres the strip. For example, width 240
        // with 5 cells of 19 gives x 72.
        int listX = GameState.screenWidth - listWidth >> 1;
        int cursorMirror;

        for (int i = scrollOffset; i < scrollOffset + visibleRows; i++) {
            // Row labels are 1-based and built from two 7-pixel digit cells. Only two digits are
            // drawn, so labels above 99 cannot be shown. For example, i 11 gives label 12, with
            // source x 7 and 14.
            int tens = (i + 1) / 10;
            int ones = (i + 1) % 10;

            DrawUtil.drawRegion(sprites.getImage(49), 7 * tens, 0, 7, 10, 0, listX + cellWidth * (i - scrollOffset), 57, 20);
            // The ones digit sits one pixel into the tens cell, so the two glyphs overlap by a
            // pixel.
            DrawUtil.drawRegion(sprites.getImage(49), 7 * ones, 0, 7, 10, 0, listX + cellWidth * (i - scrollOffset) + 7 - 1, 57, 20);

            if (i == GameState.selectedIndex) {
                // The value is 0 for three frames and then 1 for three frames. The four corners
                // step one pixel outward and back.
                cursorMirror = GameState.frameCounter % 6 > 2 ? 1 : 0;
                DrawUtil.drawRegion(sprites.getImage(16), 12, 15, 6, 6, 0, listX + cellWidth * (i - scrollOffset) - 3 - cursorMirror, 54 - cursorMirror, 20);
                DrawUtil.drawRegion(sprites.getImage(16), 12, 15, 6, 6, 5, listX + cellWidth * (i - scrollOffset) + 3 + 14 - 1 + cursorMirror, 54 - cursorMirror, 24);

                DrawUtil.drawRegion(sprites.getImage(16), 12, 15, 6, 6, 6, listX + cellWidth * (i - scrollOffset) - 3 - cursorMirror, 54 + 16 + cursorMirror, 36);
                DrawUtil.drawRegion(sprites.getImage(16), 12, 15, 6, 6, 3, listX + cellWidth * (i - scrollOffset) + 3 + 14 - 1 + cursorMirror, 54 + 16 + cursorMirror, 40);
            }
        }

        // Fifty slots are split into pages of columnCount rows. The last page holds only the
        // remainder. For example, a columnCount of 4 leaves 50 % 4 = 2 rows on the final page.
        int rows = GameState.selectedIndex == itemCount - 1 && 50 % columnCount != 0 ? 50 % columnCount : columnCount;

        for (int i = 0; i < rows; i++) {
            graphics.setColor(0x54A6D9);
            // Each row is a header band plus a full-width band, both lineHeight+4 tall. Rows are
            // 2*(lineHeight+8) apart, so lineHeight 12 puts them at 79, 119, 159.
            graphics.fillRect(GameState.centerX - MessageBox.lineHeight * 5 / 2, 79 + (i * (MessageBox.lineHeight + 8) << 1), MessageBox.lineHeight * 5, MessageBox.lineHeight + 4);
            graphics.fillTriangle(GameState.centerX - MessageBox.lineHeight * 5 / 2, 79 + (i * (MessageBox.lineHeight + 8) << 1), GameState.centerX - MessageBox.lineHeight * 5 / 2, 79 + (i * (MessageBox.lineHeight + 8) << 1) + MessageBox.lineHeight + 4, GameState.centerX - MessageBox.lineHeight * 5 / 2 - MessageBox.lineHeight - 4, 79 + (i * (MessageBox.lineHeight + 8) << 1) + MessageBox.lineHeight + 4);
            graphics.fillTriangle(MessageBox.lineHeight * 5 + GameState.centerX - MessageBox.lineHeight * 5 / 2, 79 + (i * (MessageBox.lineHeight + 8) << 1), MessageBox.lineHeight * 5 + GameState.centerX - MessageBox.lineHeight * 5 / 2, 79 + (i * (MessageBox.lineHeight + 8) << 1) + MessageBox.lineHeight + 4, MessageBox.lineHeight * 5 + GameState.centerX - MessageBox.lineHeight * 5 / 2 + MessageBox.lineHeight + 4, 79 + (i * (MessageBox.lineHeight + 8) << 1) + MessageBox.lineHeight + 4);
            graphics.setColor(selectedRow == i ? 0xFFE873 : 0x62C1D9);
            graphics.fillRect(0, 79 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), GameState.screenWidth, MessageBox.lineHeight + 4);

            // Slot n uses bit n of achievementFlagsA below 25 and bit n-25 of achieveMask from
            // there on. For example, columnCount 5, page 5, row 2 gives n 27, which is bit 2 of
            // achieveMask. A clear bit makes canAfford true and draws the slot grey.
            boolean canAfford = GameState.selectedIndex * columnCount + i < 25
                    ? (achievementFlagsA & 1 << GameState.selectedIndex * columnCount + i) == 0
                    : (achieveMask & 1 << GameState.selectedIndex * columnCount + i - 25) == 0;

            drawSlot(graphics, GameState.selectedIndex * columnCount + i, 10, 79 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4) + (MessageBox.lineHeight + 4) / 2, canAfford);
            // The description area starts at x 42 and leaves 46 pixels on the right for the other
            // elements.
            int textMaxWidth = GameState.screenWidth - 42 - 46;
            // Each slot owns two text ids: the even one is the title and the following odd one is
            // the description.
            MessageBox.drawText(graphics, MessageBox.textIds[(GameState.selectedIndex * columnCount + i << 1) ], GameState.centerX, 81 + (i * (MessageBox.lineHeight + 8) << 1), 17, canAfford ? 0x888888 : 0x98FF02, 12618);

            if (hideBoard) {
                if (hasSelection) {
                    graphics.setClip(42, 79 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), textMaxWidth + 4, MessageBox.lineHeight + 4);
                    // On the selected row the description slides in from the right edge by
                    // slideOffset. The clip keeps it inside the band.
                    MessageBox.drawText(graphics, MessageBox.textIds[(GameState.selectedIndex * columnCount + i << 1) + 1], selectedRow == i ? -GameState.slideOffset + GameState.screenWidth - 42 - 2 : 44, 82 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), 20, canAfford ? 0x888888 : 0xFFFFFF, 0x1B4D6D);
                }

                if (helpOpen) {
                    graphics.setClip(42, 79 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), textMaxWidth + 4, MessageBox.lineHeight + 4);
                    MessageBox.drawText(graphics, MessageBox.textIds[(GameState.selectedIndex * columnCount + i << 1) + 1], (selectedRow == i ? -GameState.slideOffset : 0) + 10 + 30 + 4, 82 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), 20, canAfford ? 0x888888 : 0xFFFFFF, 0x1B4D6D);
                }

                if (!helpOpen && !hasSelection) {
                    graphics.setClip(42, 79 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), textMaxWidth + 4, MessageBox.lineHeight + 4);
                    MessageBox.drawText(graphics, MessageBox.textIds[(GameState.selectedIndex * columnCount + i << 1) + 1], 44, 82 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), 20, canAfford ? 0x888888 : 0xFFFFFF, 0x1B4D6D);
                }

            } else {
                int textWidth = MessageBox.textWidth(MessageBox.textIds[(GameState.selectedIndex * columnCount + i << 1) + 1]);

                if (textWidth > textMaxWidth) {
                    graphics.setClip(42, 79 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), textMaxWidth + 4, MessageBox.lineHeight + 4);
                    MessageBox.drawText(graphics, MessageBox.textIds[(GameState.selectedIndex * columnCount + i << 1) + 1], 44, 82 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), 20, canAfford ? 0x888888 : 0xFFFFFF, 0x1B4D6D);
                } else {
                    MessageBox.drawText(graphics, MessageBox.textIds[(GameState.selectedIndex * columnCount + i << 1) + 1], 44, 82 + (i * (MessageBox.lineHeight + 8) << 1) + (MessageBox.lineHeight + 4), 20, canAfford ? 0x888888 : 0xFFFFFF, 0x1B4D6D);
                }
            }

            // The clip must be reset after every row. Otherwise the next row's bands and the
            // footer would be cut to this row's text area.
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        }

        // This is the slot number of the highlighted row. Only the listed slots show a progress
        // line, and each count is capped at its target.
        int indexSum = GameState.selectedIndex * columnCount + selectedRow;

        switch (indexSum) {
            case 0:
                MessageBox.drawText(graphics, MessageBox.prefixes[0] + (amountA >= 1 ? 1 : amountA) + "/1", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 1:
                MessageBox.drawText(graphics, MessageBox.prefixes[0] + (amountA >= 5 ? 5 : amountA) + "/5", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 2:
                MessageBox.drawText(graphics, MessageBox.prefixes[1] + (amountB >= 10 ? 10 : amountB) + "/10", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 3:
                MessageBox.drawText(graphics, MessageBox.prefixes[1] + (amountB >= 50 ? 50 : amountB) + "/50", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 4:
                MessageBox.drawText(graphics, MessageBox.prefixes[1] + (amountB >= 100 ? 100 : amountB) + "/100", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 5:
                MessageBox.drawText(graphics, MessageBox.prefixes[2] + (amountC >= 1 ? 1 : amountC) + "/1", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 6:
                MessageBox.drawText(graphics, MessageBox.prefixes[2] + (amountC >= 50 ? 50 : amountC) + "/50", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 7:
                MessageBox.drawText(graphics, MessageBox.prefixes[2] + (amountC >= 200 ? 200 : amountC) + "/200", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 8:
                MessageBox.drawText(graphics, MessageBox.prefixes[2] + (amountC >= 500 ? 500 : amountC) + "/500", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 12:
                MessageBox.drawText(graphics, MessageBox.prefixes[3] + (amountD >= 1 ? 1 : amountD) + "/1", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 13:
                MessageBox.drawText(graphics, MessageBox.prefixes[3] + (amountD >= 100 ? 100 : amountD) + "/100", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 14:
                MessageBox.drawText(graphics, MessageBox.prefixes[3] + (amountD >= 1000 ? 1000 : amountD) + "/1000", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 29:
                // amountG is a byte, so a count past 127 wraps negative. A negative value is shown
                // as the full target rather than as a negative number.
                MessageBox.drawText(graphics, MessageBox.prefixes[4] + (amountG < 1 && amountG >= 0 ? amountG : 1) + "/1", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 30:
                MessageBox.drawText(graphics, MessageBox.prefixes[4] + (amountG < 10 && amountG >= 0 ? amountG : 10) + "/10", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 31:
                MessageBox.drawText(graphics, MessageBox.prefixes[4] + (amountG < 50 && amountG >= 0 ? amountG : 50) + "/50", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 32:
                MessageBox.drawText(graphics, MessageBox.prefixes[5] + (amountE >= 1 ? 1 : amountE) + "/1", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 33:
                MessageBox.drawText(graphics, MessageBox.prefixes[5] + (amountE >= 100 ? 100 : amountE) + "/100", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 34:
                MessageBox.drawText(graphics, MessageBox.prefixes[5] + (amountE >= 1000 ? 1000 : amountE) + "/1000", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
            case 42:
                MessageBox.drawText(graphics, MessageBox.prefixes[6] + (coinBalance >= 1000000 ? 1000000 : coinBalance) + "/1000000", GameState.centerX, GameState.screenHeight - 16, 33, 16777215, 0x1B4D6D);
                break;
        }

        drawSideButtons(graphics, -1, 2);
    }

    private static void drawToggleMenu(Graphics graphics) {
        drawBackground2(graphics);

        graphics.drawImage(sprites.getImage(82), GameState.centerX, 35, 33);
        DrawUtil.drawRegion(sprites.getImage(36), sprites.sheet.getWidth() / 2, 0, sprites.sheet.getWidth() / 2, sprites.sheet.getHeight(), 0, GameState.centerX, 33, 33);
        int y = 96;

        for (int i = 0; i < 4; i++) {
            // mask 0xD: only rows 0, 2 and 3 are shown
            if ((0xD & 1 << i) != 0) {
                graphics.drawImage(sprites.getImage(i + 71), 12 + GameState.offsetX, y, 6);
                int cursorVisible = GameState.selectedIndex == i ? 1 : 0;
                int centerXOff = 146 + GameState.offsetX;

                if (i == 0) {
                    graphics.drawImage(sprites.getImage(109), centerXOff + 6, y + 10, 36);
                    // The returned image is discarded, and the next line reads sprites.sheet
                    // instead. This call must stay directly before it.
                    sprites.getImage(110);
                    // Only 12 pixels per city level are drawn, at most the sheet width. Levels 0
                    // to 5 give 0 to 60 pixels.
                    graphics.drawRegion(sprites.sheet, 0, 0, Math.min(12 * cityLevel, sprites.sheet.getWidth()), sprites.sheet.getHeight(), 0, centerXOff + 6, y + 10, 36);

                } else {
                    // Rows 2 and 3 take their on/off state from the matching bit of animPhase.
                    int currentState = (animPhase & 1 << i) != 0 ? 1 : 0;
                    // The strip holds three equal frames. The left button uses frame 0 or 1 and
                    // the right button uses frame 0 or 2.
                    int frameCount = sprites.frameWidth(75) / 3;

                    DrawUtil.drawRegion(sprites.getImage(75), frameCount * (currentState == 0 ? 0 : 1), 0, frameCount, sprites.frameHeight(75), 0, centerXOff, y, 6);
                    MessageBox.drawText(graphics, "开", centerXOff + frameCount / 2, y - MessageBox.lineHeight / 2, 17, 0xFFF901, 0x0C5800);

                    DrawUtil.drawRegion(sprites.getImage(75), frameCount * (currentState != 0 ? 0 : 2), 0, frameCount, sprites.frameHeight(75), 0, centerXOff + 36, y, 6);
                    MessageBox.drawText(graphics, "关", centerXOff + 36 + frameCount / 2, y - MessageBox.lineHeight / 2, 17, 0xFFF901, 0x0C5800);

                    if (currentState != 0) {
                        graphics.drawImage(sprites.getImage(76), centerXOff - 2, y, 6);
                    } else {
                        graphics.drawImage(sprites.getImage(76), centerXOff - 2 + 36, y, 6);
                    }
                }

                if (cursorVisible != 0) {
                    // The two arrows move 0 to 2 pixels outward on a three-frame cycle.
                    graphics.drawImage(sprites.getImage(6), centerXOff - 4 - GameState.frameCounter % 3, y, 10);
                    DrawUtil.drawRegion(sprites.getImage(6), 0, 0, 18, 19, 2, centerXOff + 72 + GameState.frameCounter % 3, y, 6);
                }

                y += 32;
            }
        }

        drawSideButtons(graphics, -1, 2);
    }

    private static void handleInput() {
        if (GameState.isPressed(0x10000)) {
            if (hasSubmenu) {
                GameState.setScene(12);
            } else {
                GameState.setScene(3);
            }

            // State is saved on every exit from this screen, whichever scene comes next.
            saveState();
        }

        if (GameState.isPressed(0x1010) || GameState.isPressed(0x2040)) {
            if (GameState.selectedIndex == 0) {

                if (GameState.isPressed(0x1010)) {
                    // cityLevel is kept within 0..5.
                    cityLevel--;
                    if (cityLevel < 0) {
                        cityLevel = 0;
                    }
                } else if (GameState.isPressed(0x2040)) {
                    cityLevel++;
                    if (cityLevel > 5) {
                        cityLevel = 5;
                    }
                }

                // Moving the level rewrites all of animPhase, not just bit 0: level 0 gives 12
                // (bits 2 and 3 only), any higher level gives 15. Rows 2 and 3 are switched back
                // on whenever row 0 changes.
                if (cityLevel <= 0) {
                    animPhase = 12;
                } else {
                    animPhase = 15;
                }

                // Bit 0 follows the level, so sound plays only at a level above 0.
                if ((animPhase & 1) == 0) {
                    Effects.silence();
                } else {
                    Effects.play();
                }
            } else {
                // Either branch flips the bit of the selected row.
                if ((animPhase & 1 << GameState.selectedIndex) != 0) {
                    animPhase ^= 1 << GameState.selectedIndex;
                } else {
                    animPhase |= 1 << GameState.selectedIndex;
                }
            }
        }

        if (GameState.isPressed(0x404)) {
            // Row 1 is not in mask 0xD, so the cursor steps past it. This loop ends only because
            // nextIndex wraps within 0..3 and the mask has set bits there.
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

    private static void drawButtonIcon(Graphics graphics, int drawX, int drawY, int index, int stateIndex, boolean dir) {

        // The && binds first, so index 1 is always flipped and index 2 only in mode 1. This flip
        // is applied on top of the caller's dir.
        if (index == 1 || index == 2 && mode == 1) {
            dir = !dir;
        }
        // Each sheet is cut into buildingCounts[index] equal frames, and a zero count would divide
        // by zero. For example, a sheet 120 wide with count 4 has 30-pixel frames, and stateIndex
        // 2 starts at x 60.
        DrawUtil.drawRegion(bannerSprites.getImage(index + 21), bannerSprites.sheet.getWidth() / buildingCounts[index] * stateIndex, 0, bannerSprites.sheet.getWidth() / buildingCounts[index], bannerSprites.sheet.getHeight(), dir ? 2 : 0, drawX, drawY, 33);
    }

    private static void drawSideIcon(Graphics graphics, boolean top, int index, int stateIndex, int buttonId) {
        // Bottom icons read cityY from the far end, which mirrors the top layout vertically.
        // Buttons 2 to 4 start out flipped.
        drawButtonIcon(graphics, cityX[buttonId] + GameState.offsetX, top ? cityY[buttonId] : cityY[cityY.length - 1 - buttonId], index, stateIndex, buttonId == 2 || buttonId == 3 || buttonId == 4);
    }

    private static void drawEdgeIcon(Graphics graphics, int buttonIndex, boolean flip, boolean top) {

        if (buttonIndex < 2) {
            // buttonPos holds x,y pairs. A bottom icon takes its y from the mirrored pair. For
            // example, with 4 pairs, button 1 uses pair 2, so its y is buttonPos[5].
            graphics.drawImage(bannerSprites.getImage(15), buttonPos[buttonIndex << 1] + GameState.offsetX, top ? buttonPos[(buttonIndex << 1) + 1] : buttonPos[(buttonPos.length / 2 - 1 - buttonIndex << 1) + 1], 20);
        } else {
            // Icons from index 2 on are drawn mirrored, with transform 2.
            DrawUtil.drawRegion(bannerSprites.getImage(15), 0, 0, bannerSprites.frameWidth(15), bannerSprites.frameHeight(15), 2, buttonPos[buttonIndex << 1] + GameState.offsetX, top ? buttonPos[(buttonIndex << 1) + 1] : buttonPos[(buttonPos.length / 2 - 1 - buttonIndex << 1) + 1], 20);
        }
    }
}
