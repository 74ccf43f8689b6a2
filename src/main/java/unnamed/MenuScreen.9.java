package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen implements Drawable, Renderable {
    public static ImageBank[] sprites;
    public static ImageBank bannerImages;
    public static ImageBank bgImages2;

    public static int counter2 = 0;

	/**
	 * One row per rankId and ten columns per style; drawFigure describes the column layout.
	 */
	private static int[][] offsets2;
	
	public static int slotCount;
    
    
	/**
	 * Draws one figure for rankId with its animated banners. stepIndex 0..12 is folded into
	 * direction 0..6. rankId indexes both sprites and offsets2, and style 0 to 4 picks a
	 * ten-column block of offsets2.
	 */
	public static void drawFigure(Graphics g, int rankId, int itemId, int x, int yBase, int stepIndex, boolean grounded, boolean isCurrent, int style) {
		// Banners are only drawn for grounded figures with style 0 to 4. Anything else gets just
		// the bare unit frame.
		if (style > 4 || !grounded) {
			drawUnitFrame(g, rankId, x, yBase, itemId, grounded, isCurrent);
			return;
		}
        
        // fw is the width of the figure's frame for itemId, and banners are positioned half of it
        // either side of x.
        final int fw = sprites[rankId].frameWidth(itemId);
		// steps 0..6 go out, 7..12 mirror back
		final int direction = (stepIndex <= 6) ? stepIndex : 12 - stepIndex;
        
        // Despite its name, offsetY0 is only ever added to banner image indices. It picks a block
        // of ten images per style pair. Style 3, for example, uses images 86 and 87 for directions
        // 0 to 2 and images 91 and 92 for directions 3 and 4.
        int offsetY0 = 0;
        switch(style) {
            case 0:
                offsetY0 = 0;
                break;
            case 1:
            case 2:
                offsetY0 = 10;
                break;
            case 3:
            case 4:
                offsetY0 = 20;
                break;
            default:
                break;
        }
        
		// GameClock.counter1 % 8 / 4 switches between the two animation frames every 4 ticks
		if (direction == 3 || direction == 4) {
			// With isCurrent, banners are placed from the frame's right side, x + fw / 2 minus the
			// offset. Otherwise the same offsets are added from x - fw / 2, which mirrors the
			// layout. The mirrored draws also swap which x column goes with the first banner.
			if (isCurrent) {
				if (GameClock.counter1 % 8 / 4 == 0) {
					// The anchors are Graphics constants: 20 is TOP|LEFT, 24 TOP|RIGHT, 36
					// BOTTOM|LEFT and 40 BOTTOM|RIGHT. The first banner sits 2 * direction further
					// in and direction pixels higher than the second. For direction 4 that is x +
					// fw / 2 - 8 raised by 4, against x + fw / 2 - 4.
					g.drawImage(MenuScreen.bannerImages.getImage(offsetY0 + 71), x + fw / 2 - (direction << 1), yBase - offsets2[rankId][style * 10 + 9] - direction, 20);
					g.drawImage(MenuScreen.bannerImages.getImage(offsetY0 + 71), x + fw / 2 - direction, yBase - offsets2[rankId][style * 10 + 9], 20);
				} else {
					g.drawImage(MenuScreen.bannerImages.getImage(offsetY0 + 72), x + fw / 2 - (direction << 1), yBase - offsets2[rankId][style * 10 + 9] - direction, 24);
					g.drawImage(MenuScreen.bannerImages.getImage(offsetY0 + 72), x + fw / 2 - direction, yBase - offsets2[rankId][style * 10 + 9], 20);
				}
			} else if (GameClock.counter1 % 8 / 4 == 0) {
				g.drawImage(MenuScreen.bannerImages.getImage(offsetY0 + 71), x - fw / 2 + (direction << 1), yBase - offsets2[rankId][style * 10 + 9] - direction, 24);
				g.drawImage(MenuScreen.bannerImages.getImage(offsetY0 + 71), x - fw / 2 + direction, yBase - offsets2[rankId][style * 10 + 9], 24);
			} else {
				g.drawImage(MenuScreen.bannerImages.getImage(offsetY0 + 72), x - fw / 2 + (direction << 1), yBase - offsets2[rankId][style * 10 + 9] - direction, 24);
				g.drawImage(MenuScreen.bannerImages.getImage(offsetY0 + 72), x - fw / 2 + direction, yBase - offsets2[rankId][style * 10 + 9], 24);
			}
		}
        
		// The figure is drawn between the back banners of directions 3 and 4 and the front banners
		// of directions 0 to 2. Directions 5 and 6 get no banner at all.
		drawUnitFrame(g, rankId, x, yBase, itemId, grounded, isCurrent);
		// Each style owns ten columns of offsets2[rankId]. Direction d uses style * 10 + d * 3 and
		// + 1 as the two x offsets and + 2 as the y offset. Column 9 is the only offset used by
		// directions 3 and 4. For style 2 and direction 1 that is columns 23, 24 and 25, plus
		// column 29, so a row needs 50 entries to cover style 4.
		if (direction == 0 || direction == 1) {
			if (rankId == 5) {
				if (isCurrent) {
					if (GameClock.counter1 % 8 / 4 == 0) {
						// Rank 5 draws both banners through ImageDrawer.drawRegion with transform
						// arguments 5 and 7, or 5 and 5 at direction 2. Other ranks use plain
						// drawImage or transform 2.
						ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(offsetY0 + 66), 0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							5, x + fw / 2 - offsets2[rankId][style * 10 + direction * 3 + 1], 
							yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
                            40);
						
                        // This second draw reuses bannerImages.image instead of calling getImage
                        // again. Java evaluates the previous call's arguments left to right, so
                        // getImage has already run before any .image read in that call.
                        ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							7, x + fw / 2 - offsets2[rankId][style * 10 + direction * 3],
							yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
                            36);
					} else {
						ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(offsetY0 + 67), 0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							5, x + fw / 2 - offsets2[rankId][style * 10 + direction * 3 + 1], 
							yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
                            40);
						
                        ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							7, x + fw / 2 - offsets2[rankId][style * 10 + direction * 3],
							yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
                            36);
					}
                } else {
					if (GameClock.counter1 % 8 / 4 == 0) {
						ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(offsetY0 + 66), 0, 
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							5, x - fw / 2 + offsets2[rankId][style * 10 + direction * 3], 
							yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
                            40);
						
                        ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0, 
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							7, x - fw / 2 + offsets2[rankId][style * 10 + direction * 3 + 1],
							yBase - offsets2[rankId][style * 10 + direction * 3 + 2],
                            36);
					} else {
						ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(offsetY0 + 67), 0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							5, x - fw / 2 + offsets2[rankId][style * 10 + direction * 3], 
							yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
                            40);
						
                        ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							7, x - fw / 2 + offsets2[rankId][style * 10 + direction * 3 + 1],
							yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
                            36);
					} 
                }
			} else if (isCurrent) {
				if (GameClock.counter1 % 8 / 4 == 0) {
					g.drawImage(MenuScreen.bannerImages.getImage(offsetY0 + 66), x + fw / 2 - offsets2[rankId][style * 10 + direction * 3 + 1], 
					yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
                        24);
                    
					ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0, 
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
						2, x + fw / 2 - offsets2[rankId][style * 10 + direction * 3], yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
						20);
				} else {
					g.drawImage(MenuScreen.bannerImages.getImage(offsetY0 + 67), x + fw / 2 - offsets2[rankId][style * 10 + direction * 3 + 1], yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
                        24);
                    
					ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0,
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
						2, x + fw / 2 - offsets2[rankId][style * 10 + direction * 3], 
						yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
                        20);
				} 
			} else if (GameClock.counter1 % 8 / 4 == 0) {
				g.drawImage(MenuScreen.bannerImages.getImage(offsetY0 + 66), x - fw / 2 + offsets2[rankId][style * 10 + direction * 3],
					yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
                    24);
				
                ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0, 
					0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
					2, x - fw / 2 + offsets2[rankId][style * 10 + direction * 3 + 1],
					yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
                    20);
			} else {
				g.drawImage(MenuScreen.bannerImages.getImage(offsetY0 + 67), x - fw / 2 + offsets2[rankId][style * 10 + direction * 3],
					yBase - offsets2[rankId][style * 10 + direction * 3 + 2],
					24);
                
				ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0, 
					0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
					2, x - fw / 2 + offsets2[rankId][style * 10 + direction * 3 + 1],
					yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
                    20);
			} 
		}
		if (direction == 2) {
			if (rankId == 5) {
				if (isCurrent) {
					if (GameClock.counter1 % 8 / 4 == 0) {
						ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(offsetY0 + 66), 0, 
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							5, x + fw / 2 - offsets2[rankId][style * 10 + direction * 3 + 1],
							yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
                            40);
						
                        ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							5, x + fw / 2 - offsets2[rankId][style * 10 + direction * 3],
							yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
                            40);
					} else {
						ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(offsetY0 + 67),  0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							5, x + fw / 2 - offsets2[rankId][style * 10 + direction * 3 + 1],
							yBase - offsets2[rankId][style * 10 + direction * 3 + 2],
                            40);

						ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							5, x + fw / 2 - offsets2[rankId][style * 10 + direction * 3],
							yBase - offsets2[rankId][style * 10 + direction * 3 + 2], 
                            40);
					} 
				} else if (GameClock.counter1 % 8 / 4 == 0) {
					ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(offsetY0 + 66), 
						0, 0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
						5, x - fw / 2 + offsets2[rankId][style * 10 + direction * 3],
						yBase - offsets2[rankId][style * 10 + direction * 3 + 2],
						40);

					ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0,
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(), 
                        5, x - fw / 2 + offsets2[rankId][style * 10 + direction * 3 + 1], 
                        yBase - offsets2[rankId][style * 10 + direction * 3 + 2],
                        40);
				} else {
					ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(offsetY0 + 67), 0,
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
						5, x - fw / 2 + offsets2[rankId][style * 10 + direction * 3],
						yBase - offsets2[rankId][style * 10 + direction * 3 + 2],
						40);
					
                    ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0, 
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(), 
                        5, x - fw / 2 + offsets2[rankId][style * 10 + direction * 3 + 1], 
                        yBase - offsets2[rankId][style * 10 + direction * 3 + 2],
                        40);
				} 
			} else if (isCurrent) {
				if (GameClock.counter1 % 8 / 4 == 0) {
					ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(offsetY0 + 66), 0,
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
						2, x + fw / 2 - offsets2[rankId][style * 10 + direction * 3 + 1],
						yBase - offsets2[rankId][style * 10 + direction * 3 + 2],
						20);
					
                    ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0, 
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
						2, x + fw / 2 - offsets2[rankId][style * 10 + direction * 3], 
						yBase - offsets2[rankId][style * 10 + direction * 3 + 2],
						20);
				} else {
					ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(offsetY0 + 67), 0, 
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
						2, x + fw / 2 - offsets2[rankId][style * 10 + direction * 3 + 1],
						yBase - offsets2[rankId][style * 10 + direction * 3 + 2],
						20);
					
                    ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0, 
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
						2, x + fw / 2 - offsets2[rankId][style * 10 + direction * 3],
						yBase - offsets2[rankId][style * 10 + direction * 3 + 2],
						20);
				} 
			} else if (GameClock.counter1 % 8 / 4 == 0) {
				// For a non-current figure of a rank other than 5 at direction 2, both banners are
				// the same unflipped image. They differ only in which x column they take.
				g.drawImage(MenuScreen.bannerImages.getImage(offsetY0 + 66), x - fw / 2 + offsets2[rankId][style * 10 + direction * 3],
					yBase - offsets2[rankId][style * 10 + direction * 3 + 2],
					24);
				
                g.drawImage(MenuScreen.bannerImages.getImage(offsetY0 + 66), x - fw / 2 + offsets2[rankId][style * 10 + direction * 3 + 1],
					yBase - offsets2[rankId][style * 10 + direction * 3 + 2],
					24);

			} else {
				g.drawImage(MenuScreen.bannerImages.getImage(offsetY0 + 67), x - fw / 2 + offsets2[rankId][style * 10 + direction * 3],
					yBase - offsets2[rankId][style * 10 + direction * 3 + 2],
					24);
				
                g.drawImage(MenuScreen.bannerImages.getImage(offsetY0 + 67), x - fw / 2 + offsets2[rankId][style * 10 + direction * 3 + 1],
					yBase - offsets2[rankId][style * 10 + direction * 3 + 2],
					24);

			} 
		}
	}
    
}
