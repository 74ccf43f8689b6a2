package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Static helpers that draw a unit sprite with its animated banner overlay, and a small number from
 * the digit strip. Every call reads the static image banks, so sprites, bannerImages, hudSprites
 * and offsets2 must be filled before drawing.
 */
public final class MenuScreen implements Drawable, Renderable {
    public static byte[] buttonBytes = new byte[7];

    public static ImageBank[] sprites;
    public static ImageBank hudSprites;
    public static ImageBank bannerImages;
    public static ImageBank bgImages2;
    public static int slotCount = 0;
    /**
     * Per unit, each alignment 0..4 owns ten entries starting at alignment*10. Directions 0..2 use
     * three entries at dir*3: two x insets and a rise. Entry 9 is the rise for directions 3 and 4.
     * Each row therefore needs at least 50 values. Example: alignment 2, dir 1 reads entries 23,
     * 24 and 25, and dir 3 reads entry 29.
     */
    private static int[][] offsets2;
    public static int menuState;

    /**
     * Draws unit num at (x, y) with its banner overlay, which lands behind or in front depending
     * on dir. main selects the mirrored sprite. alignment above 4 draws the bare unit with no
     * overlay. A negative alignment fails on the offsets2 index.
     */
    public static void drawUnit(Graphics g, int num, int frame, int x, int y, int dir, boolean burned, boolean main, int alignment) {
        if (alignment > 4) {
            drawUnitFrame(g, num, x, y, frame, burned, main);
            return;
        }
        // The unit is drawn with its bottom centre at x (anchor 33), so x + targetWidth/2 and x -
        // targetWidth/2 are its right and left edges. All overlay insets count from one of these
        // edges.
        int targetWidth = sprites[num].frameWidth(frame);
        // Directions past 6 mirror back onto 0..6
        if (dir > 6) {
            // Example: 7 becomes 5, 9 becomes 3 and 12 becomes 0. Directions 5, 6 and 7 therefore
            // draw no overlay at all. Values above 12 turn negative and also draw none.
            dir = 12 - dir;
        }

        int yOffset = 0;
        // This shifts the banner frame index: alignment 0 adds 0, 1 and 2 add 10, 3 and 4 add 20.
        // Alignments above 4 have already returned.
        switch (alignment) {
            case 0:
                yOffset = 0;
                break;
            case 1:
            case 2:
                yOffset = 10;
                break;
            case 3:
            case 4:
                yOffset = 20;
                break;
        }

        // Directions 3 and 4 draw the overlay behind the unit
        if (dir == 3 || dir == 4) {
            // Two copies are drawn. The first is pushed dir<<1 pixels further inward and dir
            // pixels higher than the second. For dir 4 that is 8 px in and 4 px up, against 4 px
            // in at the plain offsets2 rise.
            if (main) {
                // tick % 9 / 3 steps 0,0,0,1,1,1,2,2,2, so each of the three banner frames holds
                // for three ticks of a nine-tick cycle. Tick 14 gives 5 / 3 = 1, the middle frame.
                if (Clock.tick % 9 / 3 == 0) {
                    g.drawImage(bannerImages.frame(72 + yOffset), x + targetWidth / 2 - (dir << 1), y - offsets2[num][(alignment * 10) + 9] - dir, 20);
                    g.drawImage(bannerImages.frame(72+yOffset), x + targetWidth/2 - dir, y - offsets2[num][(alignment * 10) + 9], 20);
                } else if (Clock.tick % 9 / 3 == 1) {
                    g.drawImage(bannerImages.frame(73+yOffset), x + targetWidth/2 - (dir << 1), y - offsets2[num][(alignment * 10) + 9] - dir, 24);
                    g.drawImage(bannerImages.frame(73+yOffset+(Clock.tick%8)/4), x + targetWidth/2 - dir, y - offsets2[num][(alignment * 10) + 9], 20);
                } else {
                    g.drawImage(bannerImages.frame(74+yOffset), x + targetWidth/2 - (dir << 1), y - offsets2[num][(alignment * 10) + 9] - dir, 24);
                    g.drawImage(bannerImages.frame(74+yOffset), x + targetWidth/2 - dir, y - offsets2[num][(alignment * 10) + 9], 20);
                }
            } else {

                if (Clock.tick % 9 / 3 == 0) {
                    // With g.drawImage, anchor 24 is TOP|RIGHT, so the banner ends at the computed
                    // x. Anchor 20 is TOP|LEFT, so it starts there.
                    g.drawImage(bannerImages.frame(72+yOffset), x - targetWidth/2 + (dir << 1), y - offsets2[num][(alignment * 10)+9] - dir, 24);
                    g.drawImage(bannerImages.frame(72+yOffset), x - targetWidth/2 + dir, y - offsets2[num][(alignment * 10)+9], 24);
                } else if (Clock.tick % 9 / 3 == 1) {
                    g.drawImage(bannerImages.frame(73+yOffset), x - targetWidth/2 + (dir << 1), y - offsets2[num][(alignment * 10)+9] - dir, 24);
                    g.drawImage(bannerImages.frame(73+yOffset), x - targetWidth/2 + dir, y - offsets2[num][(alignment * 10)+9], 24);
                } else {
                    g.drawImage(bannerImages.frame(74+yOffset), x - targetWidth/2 + (dir << 1), y - offsets2[num][(alignment * 10)+9] - dir, 24);
                    g.drawImage(bannerImages.frame(74+yOffset), x - targetWidth/2 + dir, y - offsets2[num][(alignment * 10)+9], 24);
                }
            }
        }

        // The unit sits between the two overlay passes. Directions 3 and 4 must be drawn before it
        // so the unit covers them, and 0..2 after it so they sit on top. Moving this call flips
        // the layering.
        drawUnitFrame(g, num, x, y, frame, burned, main);

        // Directions 0 to 2 draw the overlay in front of the unit
        if (dir == 0 || dir == 1) {
            // Unit 5 draws both banner parts through ImageDrawer.drawRegion, using its own
            // transform and anchor values instead of those of the other units.
            if (num == 5) {
                if (main) {
                    if (Clock.tick % 9 / 3 == 0) {
                        // When main, entry dir*3+1 places the frame part and dir*3 places the
                        // second part, measured inward from the right edge. Non-main swaps the two
                        // entries and measures from the left edge, so the layout stays mirrored
                        // about the unit.
                        ImageDrawer.drawRegion(g, bannerImages.frame(67), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)+1], y - offsets2[num][(alignment * 10)+(dir*3)+2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 7, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)], y - offsets2[num][(alignment * 10)+(dir*3)+2], 36);
                    } else if (Clock.tick % 9 / 3 == 1) {
                        ImageDrawer.drawRegion(g, bannerImages.frame(68), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)+1], y - offsets2[num][(alignment * 10)+(dir*3)+2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 7, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)], y - offsets2[num][(alignment * 10)+(dir*3)+2], 36);
                    } else {
                        ImageDrawer.drawRegion(g, bannerImages.frame(69), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)+1], y - offsets2[num][(alignment * 10)+(dir*3)+2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 7, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)], y - offsets2[num][(alignment * 10)+(dir*3)+2], 36);
                    }
                } else {
                    if (Clock.tick % 9 / 3 == 0) {
                        ImageDrawer.drawRegion(g, bannerImages.frame(67 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3)], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 7, x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3) + 1], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 36);
                    } else if (Clock.tick % 9 / 3 == 1) {
                        ImageDrawer.drawRegion(g, bannerImages.frame(68 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3)], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 7, x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3) + 1], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 36);
                    } else {
                        ImageDrawer.drawRegion(g, bannerImages.frame(69 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3)], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 7, x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3) + 1], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 36);
                    }
                }
            } else {
                if (main) {
                    if (Clock.tick % 9 / 3 == 0) {
                        g.drawImage(bannerImages.frame(67 + yOffset), x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)+1], y - offsets2[num][(alignment * 10)+(dir*3)+2], 24);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)], y - offsets2[num][(alignment * 10)+(dir*3)+2], 20);
                    } else if (Clock.tick % 9 / 3 == 1) {
                        g.drawImage(bannerImages.frame(68 + yOffset), x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)+1], y - offsets2[num][(alignment * 10)+(dir*3)+2], 24);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)], y - offsets2[num][(alignment * 10)+(dir*3)+2], 20);
                    } else {
                        g.drawImage(bannerImages.frame(69 + yOffset), x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)+1], y - offsets2[num][(alignment * 10)+(dir*3)+2], 24);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)], y - offsets2[num][(alignment * 10)+(dir*3)+2], 20);
                    }
                } else {
                    if (Clock.tick % 8 / 4 == 0) {
                        g.drawImage(bannerImages.frame(67 + yOffset), x - targetWidth/2 + offsets2[num][(alignment * 10)+(dir*3)], y - offsets2[num][(alignment * 10)+(dir*3)+2], 24);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x - targetWidth/2 + offsets2[num][(alignment * 10)+(dir*3)+1], y - offsets2[num][(alignment * 10)+(dir*3)+2], 20);
                    } else if (Clock.tick % 9 / 3 == 1) {
                        g.drawImage(bannerImages.frame(68 + yOffset), x - targetWidth/2 + offsets2[num][(alignment * 10)+(dir*3)], y - offsets2[num][(alignment * 10)+(dir*3)+2], 24);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x - targetWidth/2 + offsets2[num][(alignment * 10)+(dir*3)+1], y - offsets2[num][(alignment * 10)+(dir*3)+2], 20);
                    } else {
                        g.drawImage(bannerImages.frame(69 + yOffset), x - targetWidth/2 + offsets2[num][(alignment * 10)+(dir*3)], y - offsets2[num][(alignment * 10)+(dir*3)+2], 24);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x - targetWidth/2 + offsets2[num][(alignment * 10)+(dir*3)+1], y - offsets2[num][(alignment * 10)+(dir*3)+2], 20);
                    }
                }
            }
        }

        // Direction 2 is kept apart from 0 and 1 because its calls and anchors differ per branch.
        // For example, non-main units other than 5 draw the same banner frame twice with
        // g.drawImage.
        if (dir == 2) {
            if (num == 5) {
                if (main) {
                    if (Clock.tick % 9 / 3 == 0) {
                        ImageDrawer.drawRegion(g, bannerImages.frame(67 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)+1], y - offsets2[num][(alignment * 10)+(dir*3)+2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)], y - offsets2[num][(alignment * 10)+(dir*3)+2], 40);
                    } else if (Clock.tick % 9 / 3 == 1) {
                        ImageDrawer.drawRegion(g, bannerImages.frame(68 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)+1], y - offsets2[num][(alignment * 10)+(dir*3)+2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)], y - offsets2[num][(alignment * 10)+(dir*3)+2], 40);
                    } else {
                        ImageDrawer.drawRegion(g, bannerImages.frame(69 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)+1], y - offsets2[num][(alignment * 10)+(dir*3)+2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)], y - offsets2[num][(alignment * 10)+(dir*3)+2], 40);
                    }
                } else {
                    if (Clock.tick % 9 / 3 == 0) {
                        ImageDrawer.drawRegion(g, bannerImages.frame(67 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3)], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3) + 1], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 40);
                    } else if (Clock.tick % 9 / 3 == 1) {
                        ImageDrawer.drawRegion(g, bannerImages.frame(68 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3)], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3) + 1], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 40);
                    } else {
                        ImageDrawer.drawRegion(g, bannerImages.frame(69 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3)], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3) + 1], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 40);
                    }
                }
            } else {
                if (main) {
                    if (Clock.tick % 9 / 3 == 0) {
                        ImageDrawer.drawRegion(g, bannerImages.frame(67 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)+1], y - offsets2[num][(alignment * 10)+(dir*3)+2], 20);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)], y - offsets2[num][(alignment * 10)+(dir*3)+2], 20);
                    } else if (Clock.tick % 9 / 3 == 1) {
                        ImageDrawer.drawRegion(g, bannerImages.frame(68 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)+1], y - offsets2[num][(alignment * 10)+(dir*3)+2], 20);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)], y - offsets2[num][(alignment * 10)+(dir*3)+2], 20);
                    } else {
                        ImageDrawer.drawRegion(g, bannerImages.frame(69 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)+1], y - offsets2[num][(alignment * 10)+(dir*3)+2], 20);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - offsets2[num][(alignment * 10)+(dir*3)], y - offsets2[num][(alignment * 10)+(dir*3)+2], 20);
                    }
                } else {
                    if (Clock.tick % 9 / 3 == 0) {
                        g.drawImage(bannerImages.frame(67 + yOffset), x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3)], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 24);
                        g.drawImage(bannerImages.frame(67 + yOffset), x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3) + 1], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 24);
                    } else if (Clock.tick % 9 / 3 == 1) {
                        g.drawImage(bannerImages.frame(68 + yOffset), x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3)], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 24);
                        g.drawImage(bannerImages.frame(68 + yOffset), x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3) + 1], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 24);
                    } else {
                        g.drawImage(bannerImages.frame(69 + yOffset), x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3)], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 24);
                        g.drawImage(bannerImages.frame(69 + yOffset), x - targetWidth / 2 + offsets2[num][(alignment * 10) + (dir * 3) + 1], y - offsets2[num][(alignment * 10) + (dir * 3) + 2], 24);
                    }
                }
            }
        }
    }

    /**
     * Draws frame colNum of unit num with anchor 33, BOTTOM|HCENTER, at (x, y). The mirrored path
     * goes through drawRegion with transform 2 because Graphics.drawImage cannot mirror. burned
     * adds a four-tick flicker.
     */
    public static void drawUnitFrame(Graphics g, int num, int x, int y, int colNum, boolean burned, boolean main) {
        if (!main) { // Unmirrored
            // Frames below 23 lose SpriteData.clipHeights[num][colNum] rows off the bottom, so
            // clipHeights[num] needs entries 0..22. Frames 23 and up are drawn whole.
            if (colNum < 23) {
                // Unit 2 is never clipped. It is raised 4 px here and 2 px for frames from 23.
                // While burned it drops by 1 px on ticks where tick % 4 is 2 or 3. Example: burned
                // at tick 6 gives y - 3.
                if (num == 2) {
                    g.drawImage(sprites[num].frame(colNum), x, y - 4 + ((burned && Clock.tick % 4 > 1) ? 1 : 0), 33);
                } else {
                    ImageDrawer.drawRegion(g, sprites[num].frame(colNum), 0, 0, sprites[num].image.getWidth(), sprites[num].image.getHeight() - SpriteData.clipHeights[num][colNum], 0, x, y, 33);
                }
            } else {
                if (num == 2) {
                    g.drawImage(sprites[num].frame(colNum), x, y - 2 + ((burned && Clock.tick % 4 > 1) ? 1 : 0), 33);
                } else {
                    g.drawImage(sprites[num].frame(colNum), x, y, 33);
                }
            }
            // tick % 4 > 1 holds on two ticks out of every four, so burned units flash at half
            // duty.
            if (burned && Clock.tick % 4 > 1 && num != 2 && colNum < 23) {
                // Redraw the clipped body, then the clipped strip below it
                ImageDrawer.drawRegion(g, sprites[num].frame(colNum), 0, 0, sprites[num].image.getWidth(), sprites[num].image.getHeight() - SpriteData.clipHeights[num][colNum], 0, x, y, 33);
                ImageDrawer.drawRegion(g, sprites[num].frame(colNum), 0, sprites[num].image.getHeight() - SpriteData.clipHeights[num][colNum],
                        sprites[num].image.getWidth(), SpriteData.clipHeights[num][colNum], 0, x, y, 33);
            }

        } else { // Mirrored sprites
            // Every mirrored part, including unit 2 and frames from 23, goes through drawRegion so
            // all of them get transform 2.
            if (colNum < 23) {
                if (num == 2) {
                    ImageDrawer.drawRegion(g, sprites[num].frame(colNum), 0, 0, sprites[num].image.getWidth(), sprites[num].image.getHeight(), 2, x,
                            y - 4 + ((burned && Clock.tick % 4 > 1) ? 1 : 0), 33);
                } else {
                    ImageDrawer.drawRegion(g, sprites[num].frame(colNum), 0, 0, sprites[num].image.getWidth(), sprites[num].image.getHeight() - SpriteData.clipHeights[num][colNum],
                            2, x, y, 33);
                }
            } else {
                if (num == 2) {
                    ImageDrawer.drawRegion(g, sprites[num].frame(colNum), 0, 0, sprites[num].image.getWidth(), sprites[num].image.getHeight(), 2, x,
                            y - 2 + ((burned && Clock.tick % 4 > 1) ? 1 : 0), 33);
                } else {
                    ImageDrawer.drawRegion(g, sprites[num].frame(colNum), 0, 0, sprites[num].image.getWidth(), sprites[num].image.getHeight(), 2, x, y, 33);
                }
            }
            if (burned && Clock.tick % 4 > 1 && num != 2 && colNum < 23) {
                ImageDrawer.drawRegion(g, sprites[num].frame(colNum), 0, 0, sprites[num].image.getWidth(), sprites[num].image.getHeight() - SpriteData.clipHeights[num][colNum],
                        2, x, y, 33);
                ImageDrawer.drawRegion(g, sprites[num].frame(colNum), 0, sprites[num].image.getHeight() - SpriteData.clipHeights[num][colNum],
                        sprites[num].image.getWidth(), SpriteData.clipHeights[num][colNum], 2, x, y, 33);
            }
        }
    }

    private static void drawNumber2(Graphics g, int num, int x, int y) { // Draws a one- or two-digit number from the digit strip; values of 100 or more wrap
        // Example: 123 draws as 23, and 100 draws as a single 0.
        if (num >= 100) {
            num = num % 100;
        }

        // num must not be negative, since a negative digit gives a negative source row in the
        // strip.
        int leftDigit = num/10;
        int rightDigit = num % 10;

        // There is no leading zero: 7 draws as one digit, not as 07.
        if (leftDigit > 0) { // Show two digits.
            // Each digit is a 14 by 15 cell stacked vertically in frame 52, so digit d starts at
            // row d*15. Digit 7 starts at row 105.
            ImageDrawer.drawRegion(g, hudSprites.frame(52), 0, leftDigit*15, 14, 15, 0, x+3, y, 10);
            ImageDrawer.drawRegion(g, hudSprites.frame(52), 0, rightDigit*15, 14, 15, 0, x-3, y, 6);
        } else {
            ImageDrawer.drawRegion(g, hudSprites.frame(52), 0, rightDigit*15, 14, 15, 0, x, y, 3);
        }
    }
}
