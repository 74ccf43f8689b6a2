package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import st.STA;

public final class MenuScreen implements Drawable, Renderable {
	public static byte[] buttonBytes = new byte[7];

	public static byte[] dataBuffer = new byte[5000];

	public static boolean isDirty = false;
	public static boolean soundOn = false;
	public static boolean active = false;

	public static Sprite hudSprites;
	public static Sprite menuSprites;
	public static Sprite effectImages;
	public static Sprite bannerSprite;
	public static Sprite bgImages;
	public static Sprite bgSprites;
	public static Sprite bgImages2;
	public static byte modeFlag = 0;

	public static int counterValue = 0;

	public static Background background;

	private static int cursor;
	private static int logoTimer;
	private static int frameCounter;
	private static Image imageA;
	private static Image imageB;

	public static byte[] buttonIds;

	public static int selectedRow;

	private static int[] animFrames;

	public static boolean messageMode;
	private static boolean descending;
	private static boolean ascending;
	private static boolean dialogOpen;

	private static boolean confirmRestart;


	private static boolean confirmExit;


	public static int slotCount;
	private static boolean borderHidden;

	private static int cellWidth;
	private static int cellHeight;
	private static int gridCols;

	private static int gridRows;


	private static int anchorY;
	private static Sprite bannerSprites2;


	private static int counterA;


	private static boolean alternateAnim;


	private static int selectedIndex;
	private static int animTick;
	private static int blinkFrame;


	private static String[][] labelsTable;
	private static int indexC;
	private static int indexD;
	private static int indexE;
	private static int indexF;
	private static int[][] gridB;
	private static int indexG;
	private static int indexH;

	public static void drawScreen(Graphics graphics) {
		// Every state but 0 and 7 draws shifted 140 px right, and the shift is undone after the
		// switch. A return in any other case would leave the Graphics translated, which is why
		// only state 0 returns early.
		if (Clock.gameState != 0 && Clock.gameState != 7) {
			graphics.translate(140, 0);
		}
		switch (Clock.gameState) {
			case 0:
				// 启动标志画面
				Graphics gfx = graphics;
				// The logo images are loaded once and freed at the end of the sequence. A load
				// failure is only printed.
				if (imageA == null) {
					try {
						Sprite logo;
						imageB = (logo = new Sprite("logo", 2, 0)).getImage(0);
						imageA = logo.getImage(1);
						logo.close();
					} catch (Exception ex) {
						Exception ex2 = ex;
						ex.printStackTrace();
					}
				}
				gfx.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);

				ImageDrawer.fillScreen(gfx, 16748800);
				// Anchor 3 is HCENTER | VCENTER. Elsewhere 33 is HCENTER | BOTTOM, 17 HCENTER |
				// TOP, 20 LEFT | TOP, 24 RIGHT | TOP, 40 RIGHT | BOTTOM and 36 LEFT | BOTTOM.
				gfx.drawImage(imageA, Clock.screenWidth >> 1, Clock.screenHeight >> 1, 3);
				// Timeline of the logo sequence. Cursor 0 arms logoTimer = 25, and case 10 waits
				// 26 frames until it drops below zero. Case 1 then shows imageB on white for 6
				// frames, case 20 for one, and case 2 until frameCounter reaches 10. After that
				// the images are dropped, and cursor -1 matches no case.
				switch (cursor) {
					case 0:
						cursor = 10;
						logoTimer = 25;
						return;
					case 1:
						ImageDrawer.fillScreen(gfx, 16777215);gfx.drawImage(imageB, Clock.screenWidth >> 1, Clock.screenHeight >> 1, 3);
						if (--logoTimer < 0) {
							cursor = 20;
							return;
						}
						break;
					case 2:
						ImageDrawer.fillScreen(gfx, 16777215);gfx.drawImage(imageB, Clock.screenWidth >> 1, Clock.screenHeight >> 1, 3);
						// frameCounter is shared with the state 119 reveal. The == 10 test needs
						// it below 10 when this step starts.
						if (++frameCounter == 10) {
							imageA = null;
							imageB = null;
							System.gc();
							Clock.setState(2);
							cursor = -1;
						}
						break;
					case 10:
						if (--logoTimer < 0) {
							logoTimer = 5;
							cursor = 1;
							return;
						}
						break;
					case 20:
						ImageDrawer.fillScreen(gfx, 16777215);gfx.drawImage(imageB, Clock.screenWidth >> 1, Clock.screenHeight >> 1, 3);
						cursor = 2;
						return;
				}
				return;
			case 1:
			case 8:
				drawHud(graphics);
				break;
			case 2:
				drawBackground(graphics);
				break;
			case 3:
				drawMainScreen(graphics);
				break;
			case 4:
				Graphics gfx0 = graphics;drawBackdrop(graphics);
				gfx0.drawImage(hudSprites.getImage(84), Clock.centerX, 35, 33);gfx0.drawImage(hudSprites.getImage(21 + Clock.selectedRole), Clock.centerX, 33, 33);

				// The side arrows bob outward by twice the animFrames entry, stepping every 3
				// frames through 4 entries. animFrames must hold at least 4 values.
				gfx0.drawImage(hudSprites.getImage(6), Clock.centerX - hudSprites.imageWidth(84) / 2 - 6 - (animFrames[Clock.frameCount / 3 % 4] << 1), 33, 40);
				ImageDrawer.drawRegion(gfx0, hudSprites.getImage(6), 0, 0, 18, 19, 2, Clock.centerX + hudSprites.imageWidth(84) / 2 + 6 + (animFrames[Clock.frameCount / 3 % 4] << 1), 33, 36);



				TextRenderer.draw(gfx0);
				if (TextRenderer.hasMoreBelow()) {
					// frameCount % 9 / 3 gives 0, 1, 2, so the scroll arrows move 1 px every 3
					// frames.
					ImageDrawer.drawRegion(gfx0, hudSprites.getImage(27), 0, 0, hudSprites.imageWidth(27), hudSprites.imageHeight(27), 3, Clock.centerX, TextRenderer.boxTop + 4 + Clock.frameCount % 9 / 3 + TextRenderer.boxHeight, 17);
				}
				if (TextRenderer.hasMoreAbove()) {
					gfx0.drawImage(hudSprites.getImage(27), Clock.centerX, TextRenderer.boxTop - 4 - Clock.frameCount % 9 / 3, 33);
				}
				break;
			case 5:
				Graphics gfx1 = graphics;drawBackdrop(graphics);
				gfx1.drawImage(hudSprites.getImage(84), Clock.centerX, 35, 33);
				// Java evaluates the arguments left to right, so getImage(38) runs before
				// currentImage is read. The region is the right half of whatever currentImage
				// holds after that call.
				ImageDrawer.drawRegion(gfx1, hudSprites.getImage(38), hudSprites.currentImage.getWidth() / 2, 0, hudSprites.currentImage.getWidth() / 2, hudSprites.currentImage.getHeight(), 0, Clock.centerX,
						33, 33);
				TextRenderer.draw(gfx1);
				if (TextRenderer.hasMoreAbove()) {
					gfx1.drawImage(hudSprites.getImage(27), Clock.centerX, TextRenderer.boxTop - 4 - Clock.frameCount % 9 / 3, 33);
				}
				if (TextRenderer.hasMoreBelow()) {
					ImageDrawer.drawRegion(gfx1, hudSprites.getImage(27), 0, 0, hudSprites.imageWidth(27), hudSprites.imageHeight(27), 3, Clock.centerX, TextRenderer.boxTop + 4 + Clock.frameCount % 9 / 3 + TextRenderer.boxHeight, 17);
				}
				break;
			case 6:
				drawToggleMenu(graphics);
				break;
			case 7:
				Graphics gfx2 = graphics;ImageDrawer.fillScreen(graphics, 0);gfx2.setColor(16777215);gfx2.setFont(Clock.font);gfx2.drawString("是否退出游戏？", Clock.centerX, Clock.centerY, 17);Clock.drawLeftSoftKey(gfx2, "是", 16777215);Clock.drawRightSoftKey(gfx2, "否", 16777215);break;
			case 9:
				paint(graphics);
				break;
			case 10:
				drawItemList(graphics);
				break;
			case 11:
				drawRingScreen(graphics);
				break;
			case 12:
				Graphics gfx3 = graphics;
				background.draw(gfx3);
				if (dialogOpen) {
					if (messageMode) {
						TextRenderer.drawMessage(gfx3, Clock.centerY);
						break;
					}

					ImageDrawer.fillTranslucentRect(gfx3, 0, 0, Clock.screenWidth, Clock.screenHeight, 8947848, 70);
					if (!confirmRestart && !confirmExit) {
						// Rows are 34 px each and centered. For example, height 320 with 4 buttons
						// gives top (320 - 136) / 2 = 92 and bottom 320 - 92 - 40 = 188.
						drawRows(gfx3, buttonIds, (Clock.screenHeight - 34 * buttonIds.length) / 2, Clock.screenHeight - (Clock.screenHeight - 34 * buttonIds.length) / 2 - 40);
					} else {
						TextRenderer.drawMessage(gfx3, Clock.centerY);
					}

					if (active) {
						TextRenderer.drawMessage(gfx3, Clock.centerY);
					}
					break;
				}

				if (active) {
					TextRenderer.drawMessage(gfx3, Clock.centerY);
				}
				break;
			case 13:
				drawResultPanel(graphics);
				break;
			case 14:
				drawUpgradePanel(graphics);
				break;
			case 15:
				Graphics gfx4 = graphics;
				drawSelectScreen(graphics, 0);
				drawGround(gfx4, Clock.screenHeight - 17 - 34, Clock.screenWidth);
				int j;
				// strings holds two entries per role: role * 2 is the item name printed after the
				// label, and role * 2 + 1 is the description. A description wider than the band is
				// clipped to it and scrolled by scrollOffset, starting from the left or the right
				// edge depending on direction.
				if ((j = TextRenderer.textWidth(TextRenderer.strings[(Clock.selectedRole << 1) + 1])) > Clock.screenWidth - 10) {
					if (ascending) {
						gfx4.setClip(5, Clock.screenHeight - 17 - 34, Clock.screenWidth - 10, 34);
						TextRenderer.drawBorderedText(gfx4, TextRenderer.strings[(Clock.selectedRole << 1) + 1], 6 - Clock.scrollOffset, Clock.screenHeight - 17 - 34 + (34 - Clock.fontHeight) / 2, 20,
								16318321, 3169653);
					}


					if (descending) {
						gfx4.setClip(5, Clock.screenHeight - 17 - 34, Clock.screenWidth - 10, 34);
						TextRenderer.drawBorderedText(gfx4, TextRenderer.strings[(Clock.selectedRole << 1) + 1], Clock.screenWidth - 5 - Clock.scrollOffset, Clock.screenHeight - 17 - 34 + (34 - Clock.fontHeight) / 2, 20,
								16318321, 3169653);
					}

					if (!ascending && !descending) {
						gfx4.setClip(5, Clock.screenHeight - 17 - 34, Clock.screenWidth - 10, 34);
						TextRenderer.drawBorderedText(gfx4, TextRenderer.strings[(Clock.selectedRole << 1) + 1], 6, Clock.screenHeight - 17 - 34 + (34 - Clock.fontHeight) / 2, 20, 16318321,
								3169653);
					}

					gfx4.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);
				} else {
					TextRenderer.drawBorderedText(gfx4, TextRenderer.strings[(Clock.selectedRole << 1) + 1], 6, Clock.screenHeight - 17 - 34 + (34 - Clock.fontHeight) / 2, 20, 16318321, 3169653);
				}



				TextRenderer.drawShadowText(gfx4, "专属道具：", 5, Clock.screenHeight - 17 - 34 - TextRenderer.lineHeight - 14 + 5, 20, 16580253, 141189);
				gfx4.drawImage(hudSprites.getImage(54 + Clock.selectedRole), 74, Clock.screenHeight - 17 - 34 - TextRenderer.lineHeight / 2 - 14 + 5, 3);
				TextRenderer.drawShadowText(gfx4, TextRenderer.strings[Clock.selectedRole << 1], 87, Clock.screenHeight - 17 - 34 - TextRenderer.lineHeight - 14 + 5, 20, 16580253, 141189);

				if (active) {
					TextRenderer.drawMessage(gfx4, Clock.centerX);
				}
				break;
			case 16:
				drawLayers(graphics);
				break;
			case 17:
				drawContinueScreen(graphics);
				break;
			case 18:
				drawRoleList(graphics);
				break;
			case 118:
				drawPurchaseTab(graphics);
				break;
			case 119:
				// 推荐游戏页面
				int width;
				width = Clock.screenWidth;
				int clipHeight;
				clipHeight = Clock.screenHeight;
				Graphics gs;
				(gs = graphics).setColor(0);
				gs.fillRect(0, 0, width, clipHeight);

				gs.drawImage(bannerSprites2.getImage(3), width, 0, 24);


				gs.drawImage(bannerSprites2.getImage(2), width, clipHeight, 40);
				if (clipHeight >= 320) {
					gs.drawImage(bannerSprites2.getImage(5), width - 1, clipHeight - bannerSprites2.getImage(2).getHeight(), 40);
					gs.drawRegion(bannerSprites2.getImage(5), 0, 0, bannerSprites2.getImage(5).getWidth(), bannerSprites2.getImage(5).getHeight(), 2, 1,
							clipHeight - bannerSprites2.getImage(2).getHeight(), 36);
					gs.drawImage(bannerSprites2.getImage(13), 1, 22, 17);
					gs.drawImage(bannerSprites2.getImage(13), width - 1, 22, 24);
				}

				Image img2 = bannerSprites2.getImage(21);
				gs.setClip(0, 5, width, img2.getHeight());
				gs.setColor(16777215);
				gs.drawImage(img2, anchorY, 5, 20);
				// The marquee moves 2 px left per frame and restarts at the right edge once it has
				// fully left the screen.
				if ((anchorY -= 2) < -img2.getWidth()) {
					anchorY = Clock.screenWidth;
				}
				gs.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);


				// blinkFrame stops at 20, so the slide-in runs once through three positions. After
				// that, image 18 stays on except on frames 12 and 15.
				if (blinkFrame < 20) {
					blinkFrame++;
				}
				if (blinkFrame < 5) {
					gs.drawImage(bannerSprites2.getImage(17), 19, -49, 20);
				} else if (blinkFrame < 10) {
					gs.drawImage(bannerSprites2.getImage(17), 4, -34, 20);
				} else {
					gs.drawImage(bannerSprites2.getImage(17), -16, -14, 20);
					if (blinkFrame != 12 && blinkFrame != 15) {
						gs.drawImage(bannerSprites2.getImage(18), 3, 3, 20);
						gs.drawImage(bannerSprites2.getImage(18), 3, 3, 20);
					}
				}
				animTick = ++animTick % 50;


				// The gap depends on screen height: 150 above 360, 30 above 320, 15 above 220,
				// else 5, plus 10 when the height is exactly 160. For example, height 320 gives 22
				// + 15 - 3 = 34.
				int posY = 22 + (Clock.screenHeight > 360 ? 150 : Clock.screenHeight > 320 ? 30 : Clock.screenHeight > 220 ? 15 : 5) - 3 + (Clock.screenHeight == 160 ? 10 : 0);
				// selectedIndex must stay within 1..3, since it picks the title, preview image
				// 14..16 and the labelsTable row. Widths of 128 or less use the short title.
				drawOutlinedString(gs,
						selectedIndex == 1 ? Clock.screenWidth > 128 ? "哆啦A梦-道具大作战" : "哆啦大作战" : selectedIndex == 2 ? Clock.screenWidth > 128 ? "蜡笔小新-动感超人篇" : "蜡笔小新" : selectedIndex == 3 ? Clock.screenWidth > 128 ? "穿越火线-赤色警戒" : "穿越火线" : "", width / 2, posY, 17, 10066329, 10066329);


				int posY2 = posY + Clock.fontHeight + (Clock.screenHeight > 360 ? 150 : Clock.screenHeight > 320 ? 30 : Clock.screenHeight > 220 ? 15 : 5);
				Image img3 = null;
				if (clipHeight > 160) {
					img3 = bannerSprites2.getImage(14 + selectedIndex - 1);

					gs.drawImage(img3, width / 2, posY2, 17);
					gs.setColor(0);
					for (int i = 0; i < gridCols; i++) {
						for (int j2 = 0; j2 < gridRows; j2++) {
							// Black cells cover the preview and shrink as frameCounter grows. A
							// cell is i + j + cellWidth - frameCounter + 3 wide, capped at the
							// cell size and skipped once negative, so the image is revealed
							// diagonally from the top-left. For example, cell (0,0) stays full
							// until frameCounter passes 3 and is gone after cellWidth + 3.
							int dx = i + j2 + cellWidth - frameCounter + 3;
							int dy = i + j2 + cellHeight - frameCounter + 3;

							if (dx >= 0 && dy >= 0) {
								if (dx > cellWidth) {
									dx = cellWidth;
								}
								if (dy > cellHeight) {
									dy = cellHeight;
								}
								gs.fillRect((width - img3.getWidth()) / 2 + i * cellWidth + (cellWidth - dx >> 1),
										posY2 + j2 * cellHeight + (cellHeight - dy >> 1), dx, dy);
							}
						}
					}
					// Screens 208 px wide or narrower reveal twice as fast.
					if (width > 208) {
						frameCounter++;
					} else {
						frameCounter += 2;
					}

					// gridB and the border box are set up on first use only. gridB and img3 exist
					// only in this large layout, so the key handlers below touch them only when
					// clipHeight > 160.
					if (gridB == null) {
						gridB = new int[16][2];
						indexG = 0;
						indexH = 2;
						indexC = (width - img3.getWidth()) / 2 - 3;
						indexD = posY2 - 3;
						indexE = (width + img3.getWidth()) / 2;
						indexF = posY2 + img3.getHeight();

						for (int k = 0; k < gridB.length; k++) {
							gridB[k][0] = (width - img3.getWidth()) / 2 - 3;
							gridB[k][1] = posY2 - 3;
						}
					}

					// The trail head moves 2 px per step, two steps per frame, around the box from
					// (indexC, indexD) to (indexE, indexF): down the left edge, right along the
					// bottom, up the right side, then left along the top. The second test of each
					// pair overrides the first, and that is what turns each corner.
					for (int k = 0; k < 2; k++) {
						if (gridB[0][0] < indexC + 2 && gridB[0][1] < indexD + 10) {
							indexG = 0;
							indexH = 2;
						} else if (gridB[0][1] <= indexD && gridB[0][0] < indexE + 10) {
							indexG = -2;
							indexH = 0;
						}
						if (gridB[0][0] >= indexE && gridB[0][1] > indexF - 10) {
							indexG = 0;
							indexH = -2;
						} else if (gridB[0][1] >= indexF && gridB[0][0] > indexC - 10) {
							indexG = 2;
							indexH = 0;
						}

						gridB[0][0] += indexG;
						gridB[0][1] += indexH;

						// Each step shifts the 16 points one slot back, so gridB[15] is the tail.
						// The bars below fill the edges the tail has already passed.
						for (int j2 = gridB.length - 1; j2 >= 1; j2--) {
							gridB[j2][0] = gridB[j2 - 1][0];
							gridB[j2][1] = gridB[j2 - 1][1];
						}
						if (gridB[gridB.length - 1][0] == indexC) {
							gs.setColor(16737843);
							gs.fillRect(indexC, indexD, 2, gridB[gridB.length - 1][1] - indexD);

						} else if (gridB[gridB.length - 1][1] == indexF + 1) {
							gs.setColor(16737843);
							gs.fillRect(indexC, indexD, 2, indexF + 1 - indexD);
							gs.fillRect(indexC, indexF + 1, gridB[gridB.length - 1][0] - indexC, 2);
						} else if (gridB[gridB.length - 1][0] == indexE + 1) {
							gs.setColor(16737843);
							gs.fillRect(indexC, indexD, 2, indexF + 1 - indexD);
							gs.fillRect(indexC, indexF + 1, indexE + 3 - indexC, 2);
							gs.fillRect(indexE + 1, gridB[gridB.length - 1][1], 2, indexF + 1 - gridB[gridB.length - 1][1]);
						} else if (gridB[gridB.length - 1][1] == indexD) {
							gs.setColor(16737843);
							gs.fillRect(indexC, indexD, 2, indexF + 1 - indexD);
							gs.fillRect(indexC, indexF + 1, indexE + 3 - indexC, 2);
							gs.fillRect(indexE + 1, indexD, 2, indexF + 1 - indexD);
							gs.fillRect(gridB[gridB.length - 1][0], indexD, indexE + 3 - gridB[gridB.length - 1][0], 2);
						}

						for (int j2 = 0; j2 < gridB.length; j2++) {
							// Green rises by 19 for every two points toward the head. The tail
							// adds 0 and the head adds 8 * 19 = 152, so from base green 0x66 it
							// peaks at 254 and never carries into red.
							gs.setColor(16737843 + (gridB.length - j2) / 2 * 4864/*256 * 19*/);
							gs.fillRect(gridB[j2][0], gridB[j2][1], 2, 2);
						}

						if (gridB[0][0] >= indexC + 2 && gridB[0][0] <= indexC + 20 && gridB[0][1] < indexD + 10) {
							gs.setColor(16777215);
							gs.drawRect((width - img3.getWidth()) / 2 - 2, posY2 - 2, img3.getWidth() + 1 + 2, img3.getHeight() + 1 + 2);
							gs.drawRect((width - img3.getWidth()) / 2 - 3, posY2 - 3, img3.getWidth() + 5, img3.getHeight() + 5);
						}

						// When the head comes back to indexC + 2 on the top edge, the page
						// advances to the next title (3 wraps to 1) and the reveal restarts.
						if (gridB[0][0] == indexC + 2 && gridB[0][1] < indexD + 10) {

							selectedIndex = selectedIndex == 3 ? 1 : selectedIndex + 1;
							frameCounter = 0;
						}
					}

					gs.setColor(16777215);
					gs.fillRect(indexC + 2, indexF - 10, 56, 10);

					Image img4 = bannerSprites2.getImage(12);
					// Three 17×8 tabs sit at an 18-px pitch, with the selected one red. Each shows
					// the 4×5 slice of image 12 at x = 4 * i2, clipped.
					for (int i2 = 0; i2 < 3; i2++) {
						if (selectedIndex - 1 == i2) {
							gs.setColor(16711680);
						} else {
							gs.setColor(3355443);
						}
						gs.fillRect(indexC + i2 * 18 + 4, indexF - 9, 17, 8);
						if (selectedIndex - 1 == i2) {
							gs.drawImage(bannerSprites2.getImage(20), indexC + i2 * 18 + 10, indexF - 9, 36);
						}
						gs.setClip(indexC + i2 * 18 + 10, indexF - 7, 4, 5);
						gs.drawImage(img4, indexC + i2 * 18 + 10 - (i2 << 2), indexF - 7, 20);
						gs.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);
					}
					gs.setColor(16777215);
					gs.drawRect((width - img3.getWidth()) / 2 - 1, posY2 - 1, img3.getWidth() + 1, img3.getHeight() + 1);
					gs.drawRect((width - img3.getWidth()) / 2 - 4, posY2 - 4, img3.getWidth() + 7, img3.getHeight() + 7);

					drawSideImages(gs, (width - img3.getWidth()) / 2 - 5, (width + img3.getWidth()) / 2 + 5, posY2 + img3.getHeight() / 2, 10, 6);
					if (borderHidden) {
						// The key masks 4112 = 4096 | 16 and 8256 = 8192 | 64 contain these touch
						// codes, so the side strips share a bit with the previous/next tests
						// below.
						Clock.addTouchArea(4096, 0, (posY2 + img3.getHeight() / 2) - 20, (width - img3.getWidth()) / 2, 40);
						Clock.addTouchArea(8192, (width + img3.getWidth()) / 2, (posY2 + img3.getHeight() / 2) - 20,
								(width - img3.getWidth()) / 2, 40);
					}

					posY2 = posY2 + bannerSprites2.getImage(14).getHeight() + (clipHeight >= 220 ? 15 : 5);
				} else if (Clock.screenHeight > 128) {
					gs.drawRegion(bannerSprites2.getImage(12), 20, 0, 4, 5, 0, width >> 1, clipHeight - 30 - 2, 33);

					gs.drawRegion(bannerSprites2.getImage(12), 8, 0, 4, 5, 0, (width >> 1) + 8, clipHeight - 30 - 2, 33);
					gs.drawRegion(bannerSprites2.getImage(12), 4 * (selectedIndex - 1), 0, 4, 5, 0, (width >> 1) - 8, clipHeight - 30 - 2, 33);

					drawSideImages(gs, (width - 15) / 2 - 20, (width + 15) / 2 + 20, clipHeight - 35, 10, 6);
				} else {
					drawSideImages(gs, 16, Clock.screenWidth - 16, Clock.screenHeight / 2, 10, 6);
				}

				for (int i3 = 0; i3 < 3; i3++) {
					drawOutlinedString(gs, labelsTable[selectedIndex - 1][i3], width / 2, posY2, 17, 16777215, 16777215);
					posY2 = posY2 + Clock.fontHeight + (clipHeight > 220 ? 5 : 2);
				}

				// counterA is 0 on frames without a key, 1 after previous and 2 after next.
				counterA = 0;

				if (active) {
					TextRenderer.drawMessage(gs, Clock.centerY);
					if (TextRenderer.isConfirmed() && selectedRow == 0) {
						// Reads the app property "Tj" + index + "Url", e.g. "Tj2Url" for the
						// second title. This happens only after the prompt is confirmed with row 0
						// selected.
						STA.a(Clock.midlet.getAppProperty(new StringBuffer().append("Tj").append(selectedIndex).append("Url")
								.toString()));
					}
				} else {
					if (Clock.isKeyPressed(4112)) {
						selectedIndex = selectedIndex == 1 ? 3 : selectedIndex - 1;
						counterA = 1;
						if (clipHeight > 160) {
							gridB[0][0] = (width - img3.getWidth()) / 2 - 3;
							gridB[0][1] = indexD;
							indexG = 0;
							indexH = 2;
							frameCounter = 0;
						}
					}
					if (Clock.isKeyPressed(8256)) {
						selectedIndex = selectedIndex == 3 ? 1 : selectedIndex + 1;
						counterA = 2;

						if (clipHeight > 160) {
							gridB[0][0] = (width - img3.getWidth()) / 2 - 3;
							gridB[0][1] = indexD;
							indexG = 0;
							indexH = 2;
							frameCounter = 0;
						}
					}
					if (Clock.isKeyPressed(32768)) {
						TextRenderer.showMessage("免费下载游戏，可能需要退出游戏，请确定",
								Clock.screenWidth - 8, (byte) 2);
						active = true;
					}
					if (Clock.isKeyPressed(65536)) {
						// Back stops the app when alternateAnim is set. Otherwise it returns to
						// state 3 and then releases bannerSprites2.
						if (alternateAnim) {
							Clock.running = false;
						} else {
							Clock.setState(3);
							bannerSprites2.release();
						}
					}


					if (Clock.isKeyPressed(16416)) {
						TextRenderer.showMessage("免费下载游戏，可能需要退出游戏，请确定",
								Clock.screenWidth - 8, (byte) 2);
						active = true;
					}
				}
				break;
		}



		if (Clock.gameState != 0 && Clock.gameState != 7) {
			graphics.translate(-140, 0);
		}
	}
}
