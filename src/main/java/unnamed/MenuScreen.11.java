package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All state is static and shared between the screens. The draw methods also read keys and change
 * state, so drawing and input handling happen in the same call.
 */
public final class MenuScreen implements Drawable, Renderable {
    public static byte[] buttonBytes = new byte[7];
    public static byte[] dataBuffer = new byte[5000];
    public static boolean soundOn = false;
    public static boolean active = false;
    private static Image previewFrame = null;
    public static ImageBank hudSprites;
    private static ImageBank fightSprite;
    public static ImageBank menuSprites;
    public static ImageBank effectImages;
    public static ImageBank bannerSprite;
    public static ImageBank bgImages;
    public static ImageBank extraBgImages;
    private static ImageBank trackNameSprites;
    public static int counter = 0;
    public static int gameMode;
    public static int selectedRow;
    private static boolean animating;
    private static int blinkCounter;
    private static int backgroundId;
    private static int[] coordinates;
    private static int characterCursor;
    private static int roleCursor;
    public static String[] labels;
    private static int colorTheme;
    private static boolean upgradeAnimating;
    private static boolean descending;
    private static boolean ascending;
    public static byte[][] grid;
    public static int slotCount;
    public static int[][] matrix;
    /**
     * Holds one bit per character, bit n for selection n, and 63 means the six low bits are all
     * set.
     */
    public static byte unlockMask;
    public static byte trackCount;
    public static byte[][] upgradeLevels;
    public static final byte[][] maxUpgradeLevels;
    private static boolean feeRefused;
    public static boolean optionEnabled;
    public static byte action;
    public static byte accountState;
    /**
     * Two rows sit 65 pixels apart starting at y 120, and the cursor row gets a ground strip 2
     * pixels above it. Menu keys are read only while no dialog is open.
     */
    private static void drawPurchaseTab(Graphics graphics) {
        graphics.setFont(Clock.font);
        drawBackdrop(graphics);
        drawTitleBar(graphics, Clock.centerX - 50, 27, 100);
        drawFlagIcon(graphics, 2, Clock.centerX, 0, true, false);
        drawBannerBody(graphics, Clock.centerX, 42, 92);
        graphics.drawImage(hudSprites.getImage(98), Clock.centerX, 42, 33);
        TextRenderer.drawFrame(graphics, Clock.centerY - 70 - 13, Clock.screenWidth - 20, 140);
        graphics.setClip(10, Clock.centerY - 70 - 13, Clock.screenWidth - 20, 140);

        for(int option = 0; option < 2; ++option) {
            if (option == characterCursor) {
                drawGround(graphics, 120 + option * 65 - 2, Clock.screenWidth);
            }
            Graphics target;
            String label;
            int labelX;
            int labelY;
            int labelSize;
            int labelColor;
            int labelShadow;
            if (option == 0) {
                drawOutlinedString(graphics, "\u8d2d\u4e70\u767e\u4e07\u91d1\u5e01", 20, 120 + option * 65 + 6, 20, 16776960, 6684723);
                target = graphics;
                label = "2\u5143";
                labelX = Clock.screenWidth - 20;
                labelY = 120 + option * 65 + 6;
                labelSize = 24;
                labelColor = 16776960;
                labelShadow = 6684723;
                drawOutlinedString(target, label, labelX, labelY, labelSize, labelColor, labelShadow);
            } else {
                if (option != 1) {
                    continue;
                }
                // When unlockMask is 63 this row switches to grey 0x999999 text with a white
                // outline.
                drawOutlinedString(graphics, "\u89e3\u9501\u5168\u90e8\u89d2\u8272", 20, 120 + option * 65 + 6, 20, unlockMask == 63 ? 10066329 : 16776960, unlockMask == 63 ? 16777215 : 6684723);
                target = graphics;
                label = "1\u5143";
                labelX = Clock.screenWidth - 20;
                labelY = 120 + option * 65 + 6;
                labelSize = 24;
                labelColor = unlockMask == 63 ? 10066329 : 16776960;
                if (unlockMask == 63) {
                    labelShadow = 16777215;
                } else {
                    labelShadow = 6684723;
                }
                drawOutlinedString(target, label, labelX, labelY, labelSize, labelColor, labelShadow);
            }
        }
        if (active) {
            TextRenderer.drawDialog(graphics, Clock.centerX);
            if (TextRenderer.isDialogFinished()) {
                if (TextRenderer.dialogType == 6) {
                    // Once dialog 6 closes, row 0 acts on accountState. A value of 0 or 2 sets the
                    // pending flag and moves to state 1 with the current action. A value of 3
                    // keeps the action in state 0. Any other value goes to state 0 with action 1.
                    // Row 1 resets the slots.
                    if (selectedRow == 0) {
                        if (accountState != 0 && accountState != 2) {
                            if (accountState == 3) {
                                setState((byte)0, action);
                                return;
                            }
                            setState((byte)0, (byte)1);
                            return;
                        }
                        TextRenderer.setPending(true);
                        setState((byte)1, action);
                        return;
                    }
                    if (selectedRow == 1) {
                        resetSlots();
                        return;
                    }
                } else if (TextRenderer.dialogType == 8 && feeRefused) {
                    setState((byte)0, (byte)1);
                }

            }
        } else {
            if (Clock.isKeyPressed(49184)) {
                if (characterCursor == 0) {
                    setState((byte)0, (byte)1);
                } else if (characterCursor == 1) {
                    if (unlockMask != 63) {
                        setState((byte)0, (byte)3);
                    } else {
                        // When every character is already unlocked, this opens a message dialog
                        // instead of changing state.
                        TextRenderer.showDialog("\u6240\u6709\u89d2\u8272\u5df2\u5f00\u653e\uff0c\u4e0d\u9700\u89e3\u9501\u3002", Clock.screenWidth - 8, (byte)0);
                        active = true;
                    }
                }
            }
            if (Clock.isKeyPressed(65536)) {
                Clock.changeState(14);
            }
            // With two rows, either key group simply flips the cursor between 0 and 1.
            if (Clock.isKeyPressed(1028) || Clock.isKeyPressed(2304)) {
                characterCursor = characterCursor == 0 ? 1 : 0;
            }

        }
    }

    /**
     * Six labels: items 0 to 2 are plain text raised 10 pixels, and items 3 to 5 sit on a button
     * sprite at 35-pixel spacing.
     */
    private static void drawRoleList(Graphics graphics) {
        graphics.setFont(Clock.font);
        drawBackdrop(graphics);
        drawTitleBar(graphics, Clock.centerX - 50, 27, 100);
        drawFlagIcon(graphics, 2, Clock.centerX, 0, true, false);
        drawBannerBody(graphics, Clock.centerX, 42, 92);
        graphics.drawImage(fightSprite.getImage(15), Clock.centerX, 42, 33);
        TextRenderer.drawFrame(graphics, 60, 180, 100);

        for(int item = 0; item < 6; ++item) {
            if (item > 2) {
                if (item == roleCursor) {
                    drawGround(graphics, 70 + item * 35 - 2, Clock.screenWidth);
                }

                if (item == roleCursor) {
                    // The selected button flickers, using the two-argument getImage form on 3 of
                    // every 7 frames.
                    if (Clock.frameCount % 7 < 3) {
                        // The result is unused because the draw below reads
                        // fightSprite.currentImage, so this call must come before that draw.
                        fightSprite.getImage(13, (byte)100);
                    } else {
                        fightSprite.getImage(13);
                    }
                } else {
                    fightSprite.getImage(12);
                }

                graphics.drawImage(fightSprite.currentImage, Clock.centerX, 70 + item * 35, 17);
            }

            drawOutlinedString(graphics, labels[item], Clock.screenWidth >> 1, (70 + item * 35 + 6 - (item < 3 ? 10 : 0)), 17, item > 2 ? 16777215 : 16776960, 6684723);
            // Item 5 also shows one of two icons for optionEnabled, right-aligned 70 pixels left
            // of centre.
            if (item == 5) {
                if (optionEnabled) {
                    fightSprite.getImage(17);
                } else {
                    fightSprite.getImage(18);
                }

                Clock.graphics.drawImage(fightSprite.currentImage, Clock.centerX - 70, 70 + item * 35, 24);
            }
        }

        if (active) {
            TextRenderer.drawDialog(graphics, Clock.centerX);
        }

    }

    private static void drawRingScreen(Graphics graphics) {
        drawBackdrop(graphics);
        graphics.drawImage(hudSprites.getImage(84), Clock.centerX - 10, 4, 17);
        if (!animating && !descending && !ascending) {
            // The name is shown only while the ring is at rest. The index mapping swaps selections
            // 2 and 3 and leaves the others unchanged.
            graphics.drawImage(trackNameSprites.getImage(0 + (Clock.selection == 2 ? 3 : (Clock.selection == 3 ? 2 : Clock.selection))), Clock.centerX, 4 + hudSprites.getHeight(84) - 4, 33);
        }

        graphics.drawImage(previewFrame, Clock.centerX, Clock.centerY, 3);
        if (Background.previewImage != null) {
            graphics.drawImage(Background.previewImage, Clock.centerX, Clock.centerY + 5, 33);
        }

        // gameMode values above 2 share row 0 of grid, and of matrix below. Cell values 1 to 3
        // pick a flag icon, and any other value draws none.
        switch(grid[gameMode < 3 ? gameMode : 0][Clock.selection]) {
            case 1:
                drawFlagIcon(graphics, 1, Clock.centerX, Clock.centerY - 47, false, false);
                break;
            case 2:
                drawFlagIcon(graphics, 2, Clock.centerX, Clock.centerY - 47, false, false);
                break;
            case 3:
                drawFlagIcon(graphics, 3, Clock.centerX, Clock.centerY - 47, false, false);
        }

        TextRenderer.drawBorderedText(graphics, "\u8d5b\u9053\u8bb0\u5f55", Clock.centerX, Clock.centerY + 23 - 4, 33, TextRenderer.titleColor, 9004);
        int offset;
        // Mode 2 shows the stored value times 10 as a plain number.
        if (gameMode == 2) {
            graphics.drawImage(hudSprites.getImage(18), Clock.centerX + 1 + 10, Clock.centerY + 23, 20);
            drawIntRightAligned(graphics, matrix[2][Clock.selection] * 10, Clock.centerX - 1 + 10, Clock.centerY + 23 + 4);
        } else if (matrix[gameMode > 2 ? 0 : gameMode][Clock.selection] == 119980) {
            // 记录为初始值时显示占位符
            offset = Clock.centerX - 36;
            TextRenderer.drawBorderedText(graphics, "-", offset, Clock.centerY + 23, 20, 16718592, 16777215);
            offset += 9;
            TextRenderer.drawBorderedText(graphics, "-", offset, Clock.centerY + 23, 20, 16718592, 16777215);
            offset += 9;
            ImageDrawer.drawRegion(graphics, hudSprites.getImage(50), 80, 0, 8, 10, 0, offset, Clock.centerY + 23, 20);
            offset += 9;
            TextRenderer.drawBorderedText(graphics, "-", offset, Clock.centerY + 23, 20, 16718592, 16777215);
            offset += 9;
            TextRenderer.drawBorderedText(graphics, "-", offset, Clock.centerY + 23, 20, 16718592, 16777215);
            offset += 9;
            ImageDrawer.drawRegion(graphics, hudSprites.getImage(50), 80, 0, 8, 10, 0, offset, Clock.centerY + 23, 20);
            offset += 9;
            TextRenderer.drawBorderedText(graphics, "-", offset, Clock.centerY + 23, 20, 16718592, 16777215);
            offset += 9;
            TextRenderer.drawBorderedText(graphics, "-", offset, Clock.centerY + 23, 20, 16718592, 16777215);
        } else {
            // Other modes pass the stored value times 50 to drawTime, so 100 becomes 5000.
            drawTime(graphics, matrix[gameMode > 2 ? 0 : gameMode][Clock.selection] * 50, Clock.centerX - 36, Clock.centerY + 23);
        }

        // frameCount % 12 / 4 steps through 0, 1 and 2, holding each for 4 frames, so the two side
        // arrows bob up to 2 pixels in opposite directions.
        graphics.drawImage(hudSprites.getImage(5), 10 + Clock.frameCount % 12 / 4, Clock.centerY - 98, 20);
        ImageDrawer.drawRegion(graphics, hudSprites.getImage(5), 0, 0, 27, 30, 2, Clock.screenWidth - 10 - Clock.frameCount % 12 / 4, Clock.centerY - 98, 24);
        if (!descending && !ascending) {
            int index;
            int track;
            int trackIndex;
            if (!animating) {
                for(track = 0; track < 16; ++track) {
                    ImageDrawer.drawRegion(graphics, hudSprites.getImage(9), 28, 0, 28, 28, 0, (Clock.screenWidth - 196) / 2 + coordinates[track << 1], (Clock.screenHeight - 196) / 2 + coordinates[(track << 1) + 1], 3);
                }

                ImageDrawer.drawRegion(graphics, hudSprites.getImage(9), 0, 0, 28, 28, 0, (Clock.screenWidth - 196) / 2 + coordinates[0], (Clock.screenHeight - 196) / 2 + coordinates[1], 3);

                // Slot 0 always holds the selected track, and later tracks follow in order. Slot k
                // is the pair coordinates[2k], coordinates[2k+1], shifted so the 196 × 196 ring is
                // centred; a 240-wide screen gives an x shift of 22.
                for(track = Clock.selection; track < trackCount; ++track) {
                    if (track != Clock.selection) {
                        graphics.drawImage(hudSprites.getImage(10), (Clock.screenWidth - 196) / 2 + coordinates[track - Clock.selection << 1], (Clock.screenHeight - 196) / 2 + coordinates[(track - Clock.selection << 1) + 1], 3);
                    }

                    // For 0 ≤ track < trackCount this reduces to track itself, so the label is
                    // track + 1, counting from 1.
                    trackIndex = (Clock.selection + (track - Clock.selection) + trackCount) % trackCount;
                    drawTrackNumber(graphics, trackIndex + 1, (Clock.screenWidth - 196) / 2 + coordinates[track - Clock.selection << 1], (Clock.screenHeight - 196) / 2 + coordinates[(track - Clock.selection << 1) + 1]);
                }

                for(track = Clock.selection - 1; track >= 0; --track) {
                    // Tracks before the selection wrap to the end of the ring at slot
                    // coordinates.length/2 − selection + track, so with 16 pairs track selection −
                    // 1 sits in slot 15. This loop and the forward one together need trackCount ≤
                    // 16.
                    graphics.drawImage(hudSprites.getImage(10), (Clock.screenWidth - 196) / 2 + coordinates[coordinates.length / 2 - Clock.selection + track << 1], (Clock.screenHeight - 196) / 2 + coordinates[(coordinates.length / 2 - Clock.selection + track << 1) + 1], 3);
                    trackIndex = (Clock.selection + (track - Clock.selection) + trackCount) % trackCount;
                    drawTrackNumber(graphics, trackIndex + 1, (Clock.screenWidth - 196) / 2 + coordinates[coordinates.length / 2 - Clock.selection + track << 1], (Clock.screenHeight - 196) / 2 + coordinates[(coordinates.length / 2 - Clock.selection + track << 1) + 1]);
                }

                // This overlay appears only while the ring is at rest and row 1 is selected.
                // subState 0 or 1 picks image 7 or 8, and subState 2 picks image 71.
                if (Clock.subState <= 1 && Clock.subState >= 0 && selectedRow == 1) {
                    graphics.drawImage(hudSprites.getImage(7 + Clock.subState), (Clock.screenWidth - 196) / 2 + coordinates[0], (Clock.screenHeight - 196) / 2 + coordinates[1], 3);
                }

                if (Clock.subState == 2 && selectedRow == 1) {
                    graphics.drawImage(hudSprites.getImage(71), (Clock.screenWidth - 196) / 2 + coordinates[0], (Clock.screenHeight - 196) / 2 + coordinates[1], 3);
                }
            } else {
                // Mid-step frame: each marker sits halfway between slot k and slot k + 1, with
                // slot 15 wrapping to 0, and no track numbers are drawn.
                for(track = 0; track < 16; ++track) {
                    ImageDrawer.drawRegion(graphics, hudSprites.getImage(9), 28, 0, 28, 28, 0, (Clock.screenWidth - 196) / 2 + (coordinates[track << 1] + coordinates[(track == 15 ? 0 : track + 1) << 1]) / 2, (Clock.screenHeight - 196) / 2 + (coordinates[(track << 1) + 1] + coordinates[((track == 15 ? 0 : track + 1) << 1) + 1]) / 2, 3);
                }

                for(track = Clock.selection; track < trackCount; ++track) {
                    graphics.drawImage(hudSprites.getImage(10), (Clock.screenWidth - 196) / 2 + (coordinates[track - Clock.selection << 1] + coordinates[(track - Clock.selection == 15 ? 0 : track - Clock.selection + 1) << 1]) / 2, (Clock.screenHeight - 196) / 2 + (coordinates[(track - Clock.selection << 1) + 1] + coordinates[((track - Clock.selection == 15 ? 0 : track - Clock.selection + 1) << 1) + 1]) / 2, 3);
                }

                for(track = Clock.selection - 1; track >= 0; --track) {
                    graphics.drawImage(hudSprites.getImage(10), (Clock.screenWidth - 196) / 2 + coordinates[coordinates.length / 2 - Clock.selection + track << 1], (Clock.screenHeight - 196) / 2 + coordinates[(coordinates.length / 2 - Clock.selection + track << 1) + 1], 3);
                }
            }
        } else {
            // During the scroll, subState counts half-slots: subState / 2 is the track in slot 0,
            // and odd values draw every marker halfway to the next slot. For example, subState 5
            // puts track 2 in slot 0, half a step along.
            offset = Clock.subState / 2;
            int index;
            int trackIndex;
            if (Clock.subState % 2 == 0) {
                for(index = 0; index < 16; ++index) {
                    ImageDrawer.drawRegion(graphics, hudSprites.getImage(9), 28, 0, 28, 28, 0, (Clock.screenWidth - 196) / 2 + coordinates[index << 1], (Clock.screenHeight - 196) / 2 + coordinates[(index << 1) + 1], 3);
                }

                ImageDrawer.drawRegion(graphics, hudSprites.getImage(9), 0, 0, 28, 28, 0, (Clock.screenWidth - 196) / 2 + coordinates[0], (Clock.screenHeight - 196) / 2 + coordinates[1], 3);

                for(index = offset; index < trackCount; ++index) {
                    graphics.drawImage(hudSprites.getImage(10), (Clock.screenWidth - 196) / 2 + coordinates[index - offset << 1], (Clock.screenHeight - 196) / 2 + coordinates[(index - offset << 1) + 1], 3);
                    trackIndex = (offset + (index - offset) + trackCount) % trackCount;
                    drawTrackNumber(graphics, trackIndex + 1, (Clock.screenWidth - 196) / 2 + coordinates[index - offset << 1], (Clock.screenHeight - 196) / 2 + coordinates[(index - offset << 1) + 1]);
                }

                for(index = offset - 1; index >= 0; --index) {
                    graphics.drawImage(hudSprites.getImage(10), (Clock.screenWidth - 196) / 2 + coordinates[coordinates.length / 2 - offset + index << 1], (Clock.screenHeight - 196) / 2 + coordinates[(coordinates.length / 2 - offset + index << 1) + 1], 3);
                    trackIndex = (offset + (index - offset) + trackCount) % trackCount;
                    drawTrackNumber(graphics, trackIndex + 1, (Clock.screenWidth - 196) / 2 + coordinates[coordinates.length / 2 - offset + index << 1], (Clock.screenHeight - 196) / 2 + coordinates[(coordinates.length / 2 - offset + index << 1) + 1]);
                }
            } else {
                for(index = 0; index < 16; ++index) {
                    ImageDrawer.drawRegion(graphics, hudSprites.getImage(9), 28, 0, 28, 28, 0, (Clock.screenWidth - 196) / 2 + (coordinates[index << 1] + coordinates[(index == 15 ? 0 : index + 1) << 1]) / 2, (Clock.screenHeight - 196) / 2 + (coordinates[(index << 1) + 1] + coordinates[((index == 15 ? 0 : index + 1) << 1) + 1]) / 2, 3);
                }

                for(index = offset; index < trackCount; ++index) {
                    graphics.drawImage(hudSprites.getImage(10), (Clock.screenWidth - 196) / 2 + (coordinates[index - offset << 1] + coordinates[(index - offset == 15 ? 0 : index - offset + 1) << 1]) / 2, (Clock.screenHeight - 196) / 2 + (coordinates[(index - offset << 1) + 1] + coordinates[((index - offset == 15 ? 0 : index - offset + 1) << 1) + 1]) / 2, 3);
                }

                for(index = offset - 1; index >= 0; --index) {
                    graphics.drawImage(hudSprites.getImage(10), (Clock.screenWidth - 196) / 2 + coordinates[coordinates.length / 2 - offset + index << 1], (Clock.screenHeight - 196) / 2 + coordinates[(coordinates.length / 2 - offset + index << 1) + 1], 3);
                }
            }
        }

        // With action 0 the whole screen is blanked and covered, and the return skips the second
        // dialog draw below.
        if (active || action == 0) {
            if (action == 0) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, Clock.screenWidth, Clock.screenHeight);
                graphics.drawImage(hudSprites.getImage(94), Clock.centerX, 0, 17);
                graphics.drawImage(hudSprites.getImage(96), 118, 17 + (blinkCounter < 8 ? 2 : 0), 20);
                if (blinkCounter < 8) {
                    graphics.drawImage(hudSprites.getImage(95), 209, 86, 20);
                }

                // Pre-increment followed by modulo keeps blinkCounter cycling from 0 to 14. Values
                // below 8, so 8 of every 15 frames, show image 95 and shift image 96 down 2
                // pixels.
                blinkCounter = ++blinkCounter % 15;
                // Centres the dialog in the area below the banner: a banner of 40 on a 320-high
                // screen gives 180.
                TextRenderer.drawDialog(graphics, TextRenderer.bannerHeight + (Clock.screenHeight - TextRenderer.bannerHeight) / 2);
                return;
            }

            TextRenderer.drawDialog(graphics, Clock.centerY);
        }

    }

    /**
     * Image 86 is cut as 3 columns by 5 rows, giving a left cap, one repeating middle piece and a
     * right cap, with row picking the stat. The bar has maxLevel × 2 middle pieces. The fill from
     * image 87 spans level tenths of that image's width.
     */
    private static void drawStarBar(Graphics graphics, int x, int y, int row, int level, int maxLevel) {
        ImageDrawer.drawRegion(graphics, hudSprites.getImage(86), 0, row * hudSprites.getHeight(86) / 5, hudSprites.getWidth(86) / 3, hudSprites.getHeight(86) / 5, 0, x, y, 6);

        for(int segment = 0; segment < maxLevel << 1; ++segment) {
            ImageDrawer.drawRegion(graphics, hudSprites.getImage(86), hudSprites.getWidth(86) / 3, row * hudSprites.getHeight(86) / 5, hudSprites.getWidth(86) / 3, hudSprites.getHeight(86) / 5, 0, x + hudSprites.getWidth(86) / 3 + hudSprites.getWidth(86) / 3 * segment, y, 6);
        }

        // Operator order makes this (w/3 × maxLevel) << 1, the width of the maxLevel × 2 middle
        // pieces, so the right cap lands just after the last one.
        ImageDrawer.drawRegion(graphics, hudSprites.getImage(86), (hudSprites.getWidth(86) << 1) / 3, row * hudSprites.getHeight(86) / 5, hudSprites.getWidth(86) / 3, hudSprites.getHeight(86) / 5, 0, x + hudSprites.getWidth(86) / 3 + (hudSprites.getWidth(86) / 3 * maxLevel << 1), y, 6);
        ImageDrawer.drawRegion(graphics, hudSprites.getImage(87), 0, row * hudSprites.getHeight(87) / 5, level * hudSprites.getWidth(87) / 10, hudSprites.getHeight(87) / 5, 0, x + hudSprites.getWidth(86) / 3, y, 6);
    }

    // 升级费用：每升一级翻倍
    private static int levelCost(int level) {
        // Doubles from 500 at level 1: level 1 costs 500, level 2 costs 1000 and level 3 costs
        // 2000. It expects level ≥ 1, because at 0 the shift count is -1, which Java masks to 31.
        // The result fits in an int through level 23 (500 × 2^22 = 2,097,152,000), and level 24
        // overflows.
        return 500 * (1 << level - 1);
    }

    /**
     * Five stat rows of lineHeight + 4 pixels sit above a 17-pixel footer, with a 4-pixel gap. top
     * is the first row's y: with lineHeight 16, rows are 20 high and top is screenHeight − 121.
     */
    private static void drawUpgradePanel(Graphics graphics) {
        drawSelectScreen(graphics, backgroundId);
        graphics.setColor(6746111);
        graphics.fillRect(0, Clock.screenHeight - 17, Clock.screenWidth, 17);
        int top = Clock.screenHeight - 17 - 4 - (TextRenderer.lineHeight + 4) * 5;

        int row;
        // Tiles the panel background in 16-pixel columns, and a width that is not a multiple of 16
        // leaves the rest untiled (250 gives 15 columns covering 240). Each column has a 2-pixel
        // top edge, 30-pixel body tiles, a partial body piece and a 2-pixel bottom edge.
        for(int column = 0; column < Clock.screenWidth / 16; ++column) {
            ImageDrawer.drawRegion(graphics, hudSprites.getImage(4, (byte)-1, 40), 0, 0, 16, 2, 0, column * 16, top - 2, 20);

            for(row = 0; row < (4 + (TextRenderer.lineHeight + 4) * 5 - 4) / 30; ++row) {
                ImageDrawer.drawRegion(graphics, hudSprites.getImage(4, (byte)-1, 40), 0, 2, 16, 30, 0, column * 16, top - 2 + 2 + row * 30, 20);
            }

            // This is the remainder of the body after the whole 30-pixel tiles: a 100-pixel body
            // gives 3 tiles plus a 10-pixel piece.
            ImageDrawer.drawRegion(graphics, hudSprites.getImage(4, (byte)-1, 40), 0, 2, 16, 4 + (TextRenderer.lineHeight + 4) * 5 - 4 - (4 + (TextRenderer.lineHeight + 4) * 5 - 4) / 30 * 30, 0, column * 16, top - 2 + 2 + ((4 + (TextRenderer.lineHeight + 4) * 5 - 4) / 30) * 30, 20);
            ImageDrawer.drawRegion(graphics, hudSprites.getImage(4, (byte)-1, 40), 0, 32, 16, 2, 0, column * 16, top - 2 + 4 + (TextRenderer.lineHeight + 4) * 5, 36);
        }

        // The highlight and the upgrade hint need bit Clock.selection of unlockMask to be set.
        // frameCount % 4 / 2 switches between the two greys every 2 frames.
        if ((unlockMask & 1 << Clock.selection) != 0) {
            ImageDrawer.fillTranslucentRect(graphics, 0, top + (TextRenderer.lineHeight + 4) * selectedRow, Clock.screenWidth, TextRenderer.lineHeight + 4, Clock.frameCount % 4 / 2 == 0 ? 8947848 : 6710886, 70);
        }

        if (!upgradeAnimating) {
            // upgradeLevels and maxUpgradeLevels are indexed [stat row][character]. The hint
            // quotes the cost of the next level, so level 2 shows levelCost(3) = 2000.
            if (upgradeLevels[selectedRow][Clock.selection] < maxUpgradeLevels[selectedRow][Clock.selection] && (unlockMask & 1 << Clock.selection) != 0) {
                graphics.drawImage(hudSprites.getImage(85), Clock.screenWidth - 20, top + (TextRenderer.lineHeight + 4) * selectedRow + (TextRenderer.lineHeight + 4) / 2, 10);
                TextRenderer.drawShadowText(graphics, new StringBuffer().append("\u5347\u81f3").append(upgradeLevels[selectedRow][Clock.selection] + 1).append("\u7ea7\u9700").toString(), Clock.centerX - 2, Clock.screenHeight - 17 + (17 - TextRenderer.lineHeight) / 2, 24, 16710148, 24945);
                graphics.drawImage(hudSprites.getImage(19), Clock.centerX + 2, Clock.screenHeight - 8, 6);
                drawNumber(graphics, levelCost(upgradeLevels[selectedRow][Clock.selection] + 1), Clock.centerX + 2 + 10 + 2, Clock.screenHeight - 17 + 3);
            } else {
                TextRenderer.drawShadowText(graphics, (unlockMask & 1 << Clock.selection) == 0 ? "\u89d2\u8272\u672a\u89e3\u9501\uff0c\u65e0\u6cd5\u5347\u7ea7" : "\u5df2\u5347\u81f3\u6700\u9ad8\u7ea7", Clock.centerX, Clock.screenHeight - 17 + (17 - TextRenderer.lineHeight) / 2, 17, 16710148, 24945);
            }
        }

        for(row = 0; row < 5; ++row) {
            TextRenderer.drawBorderedText(graphics, TextRenderer.statNames[row], 20, top + (TextRenderer.lineHeight + 4) * row + 2, 20, TextRenderer.statColors[row], 80706);
            // maxUpgradeLevels is doubled here, so a stat capped at 5 gets 20 middle pieces from
            // drawStarBar.
            drawStarBar(graphics, 20 + (TextRenderer.lineHeight << 1) + 8, top + (TextRenderer.lineHeight + 4) * row + (TextRenderer.lineHeight + 4) / 2, row, upgradeLevels[row][Clock.selection], maxUpgradeLevels[row][Clock.selection] << 1);
            graphics.setColor(0);
            // Blacks out the span from the current level to the cap, at one tenth of image 87's
            // width per level.
            graphics.fillRect(upgradeLevels[row][Clock.selection] * hudSprites.getWidth(87) / 10 + 20 + (TextRenderer.lineHeight << 1) + 8 + 4, top + 5 + (TextRenderer.lineHeight + 4) * row + (TextRenderer.lineHeight + 4 - 11) / 2, (maxUpgradeLevels[row][Clock.selection] - upgradeLevels[row][Clock.selection]) * hudSprites.getWidth(87) / 10, 3);
            if (row == selectedRow) {
                if (upgradeAnimating) {
                    if (upgradeLevels[row][Clock.selection] <= maxUpgradeLevels[row][Clock.selection]) {
                        // While the upgrade animates, this colours the step just gained (level −
                        // 1). A colorTheme outside 1 to 8 leaves the black set above.
                        switch(colorTheme) {
                            case 1:
                            case 2:
                                graphics.setColor(9341966);
                                break;
                            case 3:
                            case 4:
                                graphics.setColor(16710404);
                                break;
                            case 5:
                            case 6:
                                graphics.setColor(5000464);
                                break;
                            case 7:
                            case 8:
                                graphics.setColor(9341966);
                        }

                        graphics.fillRect((upgradeLevels[row][Clock.selection] - 1) * hudSprites.getWidth(87) / 10 + 20 + (TextRenderer.lineHeight << 1) + 8 + 4, top + 5 + (TextRenderer.lineHeight + 4) * row + (TextRenderer.lineHeight + 4 - 11) / 2, 1 * hudSprites.getWidth(87) / 10, 3);
                    }
                } else if (upgradeLevels[row][Clock.selection] < maxUpgradeLevels[row][Clock.selection]) {
                    graphics.setColor(10066329);
                    graphics.fillRect(upgradeLevels[row][Clock.selection] * hudSprites.getWidth(87) / 10 + 20 + (TextRenderer.lineHeight << 1) + 8 + 4, top + 5 + (TextRenderer.lineHeight + 4) * row + (TextRenderer.lineHeight + 4 - 11) / 2, 1 * hudSprites.getWidth(87) / 10, 3);
                }
            }
        }

        // Blinks 8 of every 15 frames and hides while a dialog is open.
        if (feeRefused && !active && Clock.frameCount % 15 < 8) {
            graphics.drawImage(hudSprites.getImage(99), Clock.centerX, 5 + (25 - TextRenderer.lineHeight) / 2 + 18 + 30, 17);
        }

        if (active) {
            TextRenderer.drawDialog(graphics, Clock.centerX);
        }

    }
}
