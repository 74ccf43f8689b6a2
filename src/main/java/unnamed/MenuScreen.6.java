package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen implements Drawable, Renderable {

    public static boolean active;

    public static Sprite hudSprites;
    private static Sprite backgroundSprites;
    private static Sprite coverSprites;
    public static Sprite bgImages;
    public static Sprite bgImages2;
    private static Sprite itemSprites;

    public static int counter2;

    private static byte[][] coverFrames;
    private static short[][] coverOffsets;

    private static byte[] itemsPage1;
    private static byte[] itemsPage2;
    private static byte[] itemsPage0;
    private static int firstVisibleRow;

    private static int valueB;
    private static int columns;
    private static int pageCount;
    public static byte phase;
    public static int selectedRow;

    private static byte[] itemIconIds;
    private static byte[] itemFrameIds;
    private static boolean animating;
    private static int[] animFrames;

    public static byte barFill;
    private static boolean descending;
    private static boolean ascending;

    public static int achievementFlags;

    public static int slotCount;

    public static int coinDisplay;

    public static int coins;
    public static byte byteE;
    public static byte byteF;
    public static int counterC;
    public static int counterD;
    private static byte byteG;
    public static int counterF;
    private static boolean feeRefused;

    // Draws the main screen: backdrop, cover pieces and the three menu rows (or their open animation).
    private static void drawMainScreen(Graphics graphics) {

        ImageDrawer.clear(graphics, 0);

        graphics.drawImage(backgroundSprites.frame(3), Clock.centerX, Clock.topY, 3);
        graphics.drawImage(backgroundSprites.frame(6), Clock.centerX, Clock.screenHeight - 3, 33);
        // Without coverSprites, only the backdrop is drawn. The overlay, rows and label are
        // skipped.
        if (coverSprites == null) {
            return;
        }
        
        // Only the last row of coverFrames is drawn. coverOffsets must have a row at the same
        // index holding an x,y pair per entry, at 2i and 2i+1.
        for (int i = 0; i < coverFrames[coverFrames.length - 1].length; i ++) {
            if (coverFrames[coverFrames.length - 1][i] >= 0) {
                // Entries of 100 and up select backgroundSprites frame (value - 100), so 103 draws
                // frame 3. Entries 0..99 select coverSprites frames.
                if (coverFrames[coverFrames.length - 1][i] >= 100) {
                    graphics.drawImage(backgroundSprites.frame(coverFrames[coverFrames.length - 1][i] - 100), coverOffsets[coverFrames.length - 1][i << 1] + Clock.shiftX, coverOffsets[coverFrames.length - 1][(i << 1) + 1], 20);
                } else {
                    graphics.drawImage(coverSprites.frame(coverFrames[coverFrames.length - 1][i]), coverOffsets[coverFrames.length - 1][i << 1] + Clock.shiftX, coverOffsets[coverFrames.length - 1][(i << 1) + 1], 20);
                }
            } else {
                // A negative entry draws coverSprites frame -value with transform 2, the MIDP
                // mirror value. Frame 0 cannot be mirrored this way, since -0 is 0.
                ImageDrawer.drawRegion(graphics, coverSprites.frame(-coverFrames[coverFrames.length - 1][i]), 0, 0, coverSprites.image.getWidth(), coverSprites.image.getHeight(), 2, coverOffsets[coverFrames.length - 1][i << 1] + Clock.shiftX, coverOffsets[coverFrames.length - 1][(i << 1) + 1], 20);
            }
        }
        ImageDrawer.fillRectAlpha(graphics, 0, 0, Clock.screenWidth, Clock.screenHeight, 0xccffff, 50);

        if (animating) {
            // Rows are 34 px tall with a 4 px gap, so they sit at y 145, 183 and 221. The wide bar
            // behind them shows only while slide is 9..11.
            if (Clock.slide > 8 && Clock.slide < 12) {
                if (Clock.slide < 10) {
                    ImageDrawer.drawRegion(graphics, hudSprites.frame(84), 0, 0, 88 - Clock.slide, hudSprites.image.getHeight(), 0, Clock.centerX, 145, 24);
                    ImageDrawer.drawRegion(graphics, hudSprites.frame(84), 0, 0, 88 - Clock.slide, hudSprites.image.getHeight(), 2, Clock.centerX, 145, 20);
                } else {
                    ImageDrawer.drawRegion(graphics, hudSprites.frame(84), 0, 0, 84, hudSprites.image.getHeight(), 0, Clock.centerX, 145, 24);
                    ImageDrawer.drawRegion(graphics, hudSprites.frame(84), 0, 0, 84, hudSprites.image.getHeight(), 2, Clock.centerX, 145, 20);
                }
            }
            // While slide < 4, the outer rows start at the middle row's y and move 9 px per step,
            // reaching 156 and 210 at slide 3. From 4 on they jump to 145 and 221.
            if (Clock.slide < 4) {
                // Java evaluates arguments left to right, so frame(...) runs before
                // image.getWidth()/getHeight() and the sizes belong to that frame. The source x of
                // half the width takes the right half of the image.
                ImageDrawer.drawRegion(graphics, hudSprites.frame(30 + itemsPage0[0]), hudSprites.image.getWidth() / 2, 0, hudSprites.image.getWidth() / 2, hudSprites.image.getHeight(), 0, Clock.centerX, -9 * Clock.slide + 145 + 34 + 4 + (34 - hudSprites.image.getHeight()) / 2, 17);
                ImageDrawer.drawRegion(graphics, hudSprites.frame(30 + itemsPage0[2]), hudSprites.image.getWidth() / 2, 0, hudSprites.image.getWidth() / 2, hudSprites.image.getHeight(), 0, Clock.centerX, 9 * Clock.slide + 145 + 34 + 4 + (34 - hudSprites.image.getHeight()) / 2, 17);
            } else {
                ImageDrawer.drawRegion(graphics, hudSprites.frame(30 + itemsPage0[0]), hudSprites.image.getWidth() / 2, 0, hudSprites.image.getWidth() / 2, hudSprites.image.getHeight(), 0, Clock.centerX, 145 + (34 - hudSprites.image.getHeight()) / 2, 17);
                ImageDrawer.drawRegion(graphics, hudSprites.frame(30 + itemsPage0[2]), hudSprites.image.getWidth() / 2, 0, hudSprites.image.getWidth() / 2, hudSprites.image.getHeight(), 0, Clock.centerX, 145 + 34 + 4 + 34 + 4 + (34 - hudSprites.image.getHeight()) / 2, 17);
            }

            // The middle row is drawn after the outer rows so it covers them while they slide out
            // from behind it.
            ImageDrawer.drawRegion(graphics, hudSprites.frame(30 + itemsPage0[1]), hudSprites.image.getWidth() / 2, 0, hudSprites.image.getWidth() / 2, hudSprites.image.getHeight(), 0, Clock.centerX, 145 + 34 + 4 + (34 - hudSprites.image.getHeight()) / 2, 17);

        } else {
            // The arrows bob 0..2 px with tick % 9 / 3.
            if (phase == 0 || Clock.screenHeight < 320) {
                ImageDrawer.drawRegion(graphics, hudSprites.frame(6), 0, 0, 18, 19, 5, Clock.centerX, 139 - Clock.tick % 9 / 3, 33);
                ImageDrawer.drawRegion(graphics, hudSprites.frame(6), 0, 0, 18, 19, 6, Clock.centerX, 303 + Clock.tick % 9 / 3, 17);
            }

            drawRows(graphics, phase == 0 ? itemsPage0 : (phase == 1 ? itemsPage1 : itemsPage2), 145, 152);
        }
        
        // Drawn last so the label stays on top.
        if (active) {
            TextRenderer.drawLabel(graphics, Clock.topY);
        }
    }

    /**
     * Picks the page from the phase, clears the paging state and arms the row animation.
     */
    private static void resetPageState() {
        // Page is 0 unless feeRefused is set and phase > 0, in which case it is phase - 1 (phase 2
        // gives page 1). With feeRefused set and a negative phase, Clock.page is left unchanged.
        if (!feeRefused || phase == 0) {
            Clock.page = 0;
        } else if (phase > 0) {
            Clock.page = phase - 1;
        }
        firstVisibleRow = 0;
        valueB = 0;
        columns = 0;
        pageCount = 0;
        animating = true;
    }

    // Draws a status icon and, when asked, an animated mark on top of it.
    public static void drawFlagIcon(Graphics graphics, int state, int x, int y, boolean solid, boolean empty) {
        // States other than 1..3 draw frame 0.
        int frame = 0;
        switch (state) {
            case 1:
                frame = 13;
                break;
            case 2:
                frame = 12;
                break;
            case 3:
                frame = 14;
                break;
        }
        graphics.drawImage(hudSprites.frame(frame), x, y, 17);
        if (solid) {
            // The index cycles through the four animFrames entries and holds each one for 3 ticks.
            // Mark offsets are measured from the icon's left edge, because x is the horizontal
            // center under anchor 17.
            switch (animFrames[Clock.tick / 3 % 4] << 1) {
                case 0:
                    graphics.drawImage(hudSprites.frame(81), x - hudSprites.frameWidth(frame) / 2 + 15, y + 7, 3);
                    break;
                case 1:
                    graphics.drawImage(hudSprites.frame(80), x - hudSprites.frameWidth(frame) / 2 + 22, y + 7, 3);
                    break;
                case 2:
                    graphics.drawImage(hudSprites.frame(79), x - hudSprites.frameWidth(frame) / 2 + 28, y + 5, 3);
                    break;
            }
        }
    }

    /**
     * Eight 12 px tiles from startX + 2 reach startX + 98. The caps (9 px at left, 10 px
     * right-anchored at startX + 100) close a 100 px bar, centered when startX is centerX - 50.
     */
    private static void drawTitleBar(Graphics graphics, int startX, int Y, int halfWidth) {

        for (int i = 0; i < 8; i++) {
            ImageDrawer.drawRegion(graphics, hudSprites.frame(16), 0, 15, 12, 15, 0, startX + 2 + i * 12, 27, 20);
        }

        ImageDrawer.drawRegion(graphics, hudSprites.frame(16), 0, 0, 9, 15, 0, startX, 27, 20);
        ImageDrawer.drawRegion(graphics, hudSprites.frame(16), 9, 0, 10, 15, 0, startX + 100, 27, 24);
    }

    /**
     * The left piece is anchored bottom-right (40) and the mirrored right piece bottom-left (36).
     * With 92 the pieces end at centerX - 46 and start at centerX + 46.
     */
    private static void drawBannerBody(Graphics graphics, int centerX, int Y, int halfWidth) {
        graphics.drawImage(hudSprites.frame(88), centerX - halfWidth / 2, Y, 40);
        ImageDrawer.drawRegion(graphics, hudSprites.frame(88), 0, 0, 22, 33, 2, centerX + halfWidth / 2, Y, 36);
    }

    private static void drawBackdrop(Graphics graphics) {
        // Resets the clip first so that a clip left by an earlier draw does not cut the tiling.
        graphics.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);
        // The +1 covers the partial tile at the edge. For example, width 240 gives 3 columns of
        // 101 px, 303 px in all.
        for (int i = 0; i < Clock.screenWidth / 101+1; i++) {
            for (int j = 0; j < Clock.screenHeight / 90+1; j++) {
                graphics.drawImage(backgroundSprites.frame(10), i * 101, j * 90, 20);
            }
        }
        graphics.drawImage(backgroundSprites.frame(5), Clock.centerX, 0, 17);
        for (int i = 0; i < Clock.screenWidth / 16+1; i++) {
            // Bottom strip of 16 px tiles anchored by their bottom left edge (36) to the screen
            // bottom.
            graphics.drawImage(backgroundSprites.frame(4), i << 4, Clock.screenHeight, 36);
        }
    }

    /**
     * Expects value >= 0, because every character is mapped as a digit. Glyphs are 7x10 cells in
     * frame 51, placed 8 px apart.
     */
    private static void drawNumber(Graphics graphics, int value, int x, int Y) {
        String s = Integer.toString(value);
        int len = s.length();
        for (int i = 0; i < len; i++) {
            ImageDrawer.drawRegion(graphics, hudSprites.frame(51), 7 * (s.charAt(i) - '0'), 0, 7, 10, 0, x + (i << 3), Y, 20);
        }
    }

    /**
     * itemFrameIds picks a 30x30 cell of frame 28, vertically centered on y (anchor 6). The icon
     * is centered at x + 15, the middle of that cell.
     */
    public static void drawItemIcon(Graphics graphics, int index, int x, int y, boolean dimmed) {
        if (dimmed) {
            ImageDrawer.drawRegion(graphics, itemSprites.frame(28, (byte) 100), 30 * itemFrameIds[index], 0, 30, 30, 0, x, y, 6);
            graphics.drawImage(itemSprites.frame(0 + itemIconIds[index], (byte) 100), x + 15, y, 3);
        } else {
            ImageDrawer.drawRegion(graphics, itemSprites.frame(28), 30 * itemFrameIds[index], 0, 30, 30, 0, x, y, 6);
            graphics.drawImage(itemSprites.frame(0 + itemIconIds[index]), x + 15, y, 3);
        }
    }

    private static void drawItemList(Graphics graphics) {

        drawBackdrop(graphics);

        drawTitleBar(graphics, Clock.centerX - 50, 27, 100);
        drawFlagIcon(graphics, 2, Clock.centerX, 0, true, false);
        drawBannerBody(graphics, Clock.centerX, 42, 92);
        graphics.drawImage(hudSprites.frame(26), Clock.centerX, 42, 33);

        // Page numbers row
        int count = valueB;
        // The - binds tighter than >>, which centers count cells of 19 px. For example, width 240
        // and count 5 give (240 - 95) >> 1 = 72.
        int startX = Clock.screenWidth - count * 19 >> 1;
        for (int item = firstVisibleRow; item < firstVisibleRow + count; item++) {
            int dotX = startX + (item - firstVisibleRow) * 19;
            // Numbers shown are item + 1, written as two 7-px digits, so item 0 reads "01". The
            // second digit overlaps the first by 1 px.
            ImageDrawer.drawRegion(graphics, hudSprites.frame(51), 7 * ((item + 1) / 10), 0, 7, 10, 0, dotX, 57, 20);
            ImageDrawer.drawRegion(graphics, hudSprites.frame(51), 7 * ((1 + item) % 10), 0, 7, 10, 0, dotX + 7 - 1, 57, 20);
            if (item == Clock.page) {
                // The current page gets four 6x6 corner marks using transforms 0, 5, 6 and 3. They
                // step 1 px outward for 3 of every 6 ticks.
                ImageDrawer.drawRegion(graphics, hudSprites.frame(16), 12, 15, 6, 6, 0, startX + ((item - firstVisibleRow) * 19) - 3 - (Clock.tick % 6 > 2 ? 1 : 0), 55 - 1 - (Clock.tick % 6 > 2 ? 1 : 0), 20);
                ImageDrawer.drawRegion(graphics, hudSprites.frame(16), 12, 15, 6, 6, 5, startX + ((item - firstVisibleRow) * 19) + 3 + 14 - 1 + (Clock.tick % 6 > 2 ? 1 : 0), 55 - 1 - (Clock.tick % 6 > 2 ? 1 : 0), 24);
                ImageDrawer.drawRegion(graphics, hudSprites.frame(16), 12, 15, 6, 6, 6, startX + ((item - firstVisibleRow) * 19) - 3 - (Clock.tick % 6 > 2 ? 1 : 0), 71 - 1 + (Clock.tick % 6 > 2 ? 1 : 0), 36);
                ImageDrawer.drawRegion(graphics, hudSprites.frame(16), 12, 15, 6, 6, 3, startX + ((item - firstVisibleRow) * 19) + 3 + 14 - 1 + (Clock.tick % 6 > 2 ? 1 : 0), 71 - 1 + (Clock.tick % 6 > 2 ? 1 : 0), 40);
            }
        }

        // There are 50 items in total. The last page shows only the remainder, for example 50 % 4
        // = 2 rows when columns is 4. The && keeps the % from running while columns is 0 unless
        // the page is the last one, so columns must be nonzero by then.
        for (int i = 0; i < (Clock.page == pageCount - 1 && 50 % columns != 0 ? 50 % columns : columns); i++) {

            graphics.setColor(0x54A6D9);
	        // The shift binds looser than *, so each row takes 2 * (lineHeight + 8) px. Example
	        // with lineHeight 16: a 48 px step holds a 20 px header, a 20 px description band and
	        // 8 px of spacing.
	        graphics.fillRect(Clock.centerX - TextRenderer.lineHeight * 5 / 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1), TextRenderer.lineHeight * 5, TextRenderer.lineHeight + 4);

            // The two triangles add slanted ends lineHeight + 4 wide to the header band, which is
            // lineHeight * 5 wide.
            graphics.fillTriangle(Clock.centerX - TextRenderer.lineHeight * 5 / 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1),
                    Clock.centerX - TextRenderer.lineHeight * 5 / 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + TextRenderer.lineHeight + 4,
                    Clock.centerX - TextRenderer.lineHeight * 5 / 2 - TextRenderer.lineHeight - 4, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + TextRenderer.lineHeight + 4);            
	        graphics.fillTriangle(TextRenderer.lineHeight * 5 + Clock.centerX - TextRenderer.lineHeight * 5 / 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1),
		            TextRenderer.lineHeight * 5 + Clock.centerX - TextRenderer.lineHeight * 5 / 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + TextRenderer.lineHeight + 4,
		            TextRenderer.lineHeight * 5 + Clock.centerX - TextRenderer.lineHeight * 5 / 2 + TextRenderer.lineHeight + 4, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + TextRenderer.lineHeight + 4);

            graphics.setColor(selectedRow == i ? 0xFFE873 : 0x62C1D9);
	        graphics.fillRect(0, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), Clock.screenWidth, TextRenderer.lineHeight + 4);

            boolean bl;

            // Item k = page * columns + i. Items 0..24 are bits of achievementFlags and items
            // 25..49 are bits of slotCount, giving 50 in all. A clear bit makes bl true, which
            // draws the item grey and dimmed.
            if (Clock.page * columns + i < 25) {
                boolean bl1 = (achievementFlags & 1 << (Clock.page * columns + i)) == 0;
                bl = bl1;
            } else {
                // The shift binds looser than + and -, so this is 1 << (k - 25).
                boolean bl1 = (slotCount & 1 << Clock.page * columns + i - 25) == 0;
                bl = bl1;
            }
                
            drawItemIcon(graphics, Clock.page * columns + i, 10, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4) + (TextRenderer.lineHeight + 4) / 2, bl);

            // The description area runs from x = 44 with a 44 px margin on each side. The clip
            // widens it by 2 px per side.
            int clip = Clock.screenWidth - 44 * 2;

            // labels[2k] is the item title and labels[2k + 1] is its description, so labels needs
            // at least 100 entries.
            TextRenderer.drawString(graphics, TextRenderer.labels[Clock.page * columns + i << 1], 
                Clock.centerX, 
                81 + (i * (TextRenderer.lineHeight + 8) << 1), 
                17, 
                bl ? 0x888888 : 0x98FF02, 
                0x314A
            );

            if (animating) {

                if (descending) {
                    graphics.setClip(44 - 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), clip + 4, TextRenderer.lineHeight + 4);
                    // Only the selected row moves. Its text starts at the right margin and moves
                    // left by one pixel per slide unit.
                    TextRenderer.drawString(graphics, TextRenderer.labels[(Clock.page * columns + i << 1) + 1], selectedRow == i ? -Clock.slide + Clock.screenWidth - 44 : 44, 
                        82 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), 
                        20, 
                        bl ? 0x888888 : 0xFFFFFF, 
                        0x1B4D6D
                    );
                }
                
                if (ascending) {
                    graphics.setClip(44 - 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), clip + 4, TextRenderer.lineHeight + 4);
                    // The selected row's text starts at x = 44 (10 + 30 + 4) and moves left by one
                    // pixel per slide unit.
                    TextRenderer.drawString(graphics, TextRenderer.labels[(Clock.page * columns + i << 1) + 1], (selectedRow == i ? -Clock.slide : 0) + 10 + 30 + 4, 
                        82 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), 
                        20, 
                        bl ? 0x888888 : 0xFFFFFF, 
                        0x1B4D6D
                    );
                }

                if (!ascending && !descending) {
                    graphics.setClip(44 - 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), clip + 4, TextRenderer.lineHeight + 4);
                    TextRenderer.drawString(graphics, TextRenderer.labels[(Clock.page * columns + i << 1) + 1], 44, 
                        82 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), 
                        20, 
                        bl ? 0x888888 : 0xFFFFFF, 
                        0x1B4D6D
                    );
                }

            } else {
                int strWidth;
                // Text wider than the area is clipped to its band. Shorter text needs no clip.
                if ((strWidth = TextRenderer.stringWidth(TextRenderer.labels[(Clock.page * columns + i << 1) + 1])) > clip) {
                    graphics.setClip(44 - 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), clip + 4, TextRenderer.lineHeight + 4);
                    TextRenderer.drawString(graphics, TextRenderer.labels[(Clock.page * columns + i << 1) + 1], 
                        44, 
                        82 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), 
                        20, 
                        bl ? 0x888888 : 0xFFFFFF,
                        0x1B4D6D
                    );
                } else {
                    TextRenderer.drawString(graphics, TextRenderer.labels[(Clock.page * columns + i << 1) + 1], 
                        44, 
                        82 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), 
                        20, 
                        bl ? 0x888888 : 0xFFFFFF,
                        0x1B4D6D
                    );
                }
            }
            // Restores the full clip so the next row's fills are not cut to this row's band.
            graphics.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);
        }

        int index = Clock.page * columns + selectedRow;
        Graphics g = graphics;
        g.setClip(0, 0, 640, 360);
        // Shows "current/target" for the selected item, with current capped at the target. Indices
        // without a case show no progress line.
        switch (index) {
            case 0:
                TextRenderer.drawString(g, TextRenderer.unitLabels[0] + (byteE >= 1 ? 1 : byteE) + "/1", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 1:
                TextRenderer.drawString(g, TextRenderer.unitLabels[0] + (byteE >= 5 ? 5 : byteE) + "/5", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 2:
                TextRenderer.drawString(g, TextRenderer.unitLabels[1] + (byteF >= 10 ? 10 : byteF) + "/10", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 3:
                TextRenderer.drawString(g, TextRenderer.unitLabels[1] + (byteF >= 50 ? 50 : byteF) + "/50", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 4:
                TextRenderer.drawString(g, TextRenderer.unitLabels[1] + (byteF >= 100 ? 100 : byteF) + "/100", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 5:
                TextRenderer.drawString(g, TextRenderer.unitLabels[2] + (counterC >= 1 ? 1 : counterC) + "/1", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 6:
                TextRenderer.drawString(g, TextRenderer.unitLabels[2] + (counterC >= 50 ? 50 : counterC) + "/50", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 7:
                TextRenderer.drawString(g, TextRenderer.unitLabels[2] + (counterC >= 200 ? 200 : counterC) + "/200", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 8:
                TextRenderer.drawString(g, TextRenderer.unitLabels[2] + (counterC >= 500 ? 500 : counterC) + "/500", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 12:
                TextRenderer.drawString(g, TextRenderer.unitLabels[3] + (counterD >= 1 ? 1 : counterD) + "/1", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 13:
                TextRenderer.drawString(g, TextRenderer.unitLabels[3] + (counterD >= 100 ? 100 : counterD) + "/100", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 14:
                TextRenderer.drawString(g, TextRenderer.unitLabels[3] + (counterD >= 1000 ? 1000 : counterD) + "/1000", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 29:
                // byteG is a byte, so counts past 127 wrap negative. A negative value is shown as
                // the full target.
                TextRenderer.drawString(g, TextRenderer.unitLabels[4] + ((byteG >= 1 || byteG < 0) ? 1 : byteG) + "/1", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 30:
                TextRenderer.drawString(g, TextRenderer.unitLabels[4] + ((byteG >= 10 || byteG < 0) ? 10 : byteG) + "/10", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 31:
                TextRenderer.drawString(g, TextRenderer.unitLabels[4] + ((byteG >= 50 || byteG < 0) ? 50 : byteG) + "/50", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 32:
                TextRenderer.drawString(g, TextRenderer.unitLabels[5] + (counterF >= 1 ? 1 : counterF) + "/1", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 33:
                TextRenderer.drawString(g, TextRenderer.unitLabels[5] + (counterF >= 100 ? 100 : counterF) + "/100", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 34:
                TextRenderer.drawString(g, TextRenderer.unitLabels[5] + (counterF >= 1000 ? 1000 : counterF) + "/1000", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 42:
                TextRenderer.drawString(g, TextRenderer.unitLabels[6] + (coins >= 1000000 ? 1000000 : coins) + "/1000000", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
        }
    }

    private static void drawToggleMenu(Graphics graphics) {
        drawBackdrop(graphics);

        graphics.drawImage(hudSprites.frame(84), Clock.centerX, 33 + 2, 33);
        ImageDrawer.drawRegion(graphics, hudSprites.frame(36), hudSprites.image.getWidth() / 2, 0, hudSprites.image.getWidth() / 2, hudSprites.image.getHeight(), 0, Clock.centerX, 33, 33);

        int posY = 33 + 63;
        for (int i = 0; i < 4; i++) {
            // Rows 0, 2 and 3 are shown
            if ((0xd & (1 << i)) != 0) {
                graphics.drawImage(hudSprites.frame(73 + i), 12 + Clock.shiftX, posY, 6);
                boolean bl = Clock.page == i;
                if (i == 0) {
                    
                    graphics.drawImage(hudSprites.frame(111), 12 + 134 + 6 + Clock.shiftX, posY + 10, 36);
                    // Called only so that hudSprites.image holds frame 112, which the next line
                    // reads directly. Its return value is not used.
                    hudSprites.frame(112);
                    // The bar is 12 px per barFill unit, capped at the image width. barFill 5
                    // shows 60 px.
                    graphics.drawRegion(hudSprites.image, 0, 0, Math.min(12 * barFill, hudSprites.image.getWidth()), hudSprites.image.getHeight(), 0, 12 + 134 + 6 + Clock.shiftX, posY + 10, 36);

                } else {
                    
                    // Bit i of coinDisplay chooses which option is on. Frame 77 holds three equal
                    // cells, and the cells used depend on that bit.
                    boolean iconOn = (coinDisplay & (1 << i)) != 0;
                    ImageDrawer.drawRegion(graphics, hudSprites.frame(77), hudSprites.frameWidth(77) / 3 * (!iconOn ? 0 : 1), 0, hudSprites.frameWidth(77) / 3, hudSprites.frameHeight(77), 0, 12 + 134 + Clock.shiftX, posY, 6);
                    TextRenderer.drawString(graphics, "\u5f00", 12 + 134 + Clock.shiftX + hudSprites.frameWidth(77) / 3 / 2, posY - TextRenderer.lineHeight / 2, 17, 0xFFF901, 0x0C5800);
                    ImageDrawer.drawRegion(graphics, hudSprites.frame(77), hudSprites.frameWidth(77) / 3 * (!iconOn ? 2 : 0), 0, hudSprites.frameWidth(77) / 3, hudSprites.frameHeight(77), 0, 12 + 134 + 36 + Clock.shiftX, posY, 6);
                    TextRenderer.drawString(graphics, "\u5173", 12 + 134 + 36 + Clock.shiftX + hudSprites.frameWidth(77) / 3 / 2, posY - TextRenderer.lineHeight / 2, 17, 0xFFF901, 0x0C5800);
                    
                    // The cursor frame 78 sits over the option that is on, and the second option
                    // is 36 px right of the first.
                    if (iconOn) {
                        graphics.drawImage(hudSprites.frame(78), 12 + 134 - 2 + Clock.shiftX, posY, 6);
                    } else {
                        graphics.drawImage(hudSprites.frame(78), 12 + 134 - 2 + 36 + Clock.shiftX, posY, 6);
                    }
                }
                if (bl) {
                    // Arrows on both sides of the current row jitter by 0..2 px with tick % 3. The
                    // right arrow uses transform 2.
                    graphics.drawImage(hudSprites.frame(6), 12 + 134 - 2 - 2 + Clock.shiftX - (Clock.tick % 3), posY, 10);
                    ImageDrawer.drawRegion(graphics, hudSprites.frame(6), 0, 0, 18, 19, 2, 12 + 134 + 72 + Clock.shiftX + (Clock.tick % 3), posY, 6);
                }
                // posY advances only for shown rows, so the three visible rows are 87 px apart
                // with no gap left for row 1.
                posY += 87;
            }
        }
    }

}
