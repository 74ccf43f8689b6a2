package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen implements Drawable, Renderable {
	public static byte[] buttonBytes = new byte[7];
	public static byte[] dataBuffer = new byte[5000];
	public static boolean isDirty = false;

	public static boolean soundOn = false;

	// set once a popup message has been opened on the current screen
	public static boolean active = false;

	private static Image background2 = null;

	public static ImageBank[] sprites;

	public static ImageBank hudSprites;

	private static ImageBank backgroundSprites;

	private static ImageBank fightSprite;

	private static ImageBank coverSprites;

	public static ImageBank menuSprites;

	public static ImageBank bgImages2;

	private static ImageBank panelSprites;

	private static ImageBank spriteN;

	private static ImageBank itemSprites;

	private static ImageBank bannerSprites;

	// picks the story resource file and its picture
	private static byte endingMode = 0;

	public static byte coins2 = 0;

	public static int counter2 = 0;

	// role unlocked by the last race, 0 for none
	public static byte frameE = 0;

	// number of titles won by the last race
	public static byte frameF = 0;

	// title ids won by the last race
	public static byte[] dataBytes = null;

	private static ImageBank overlaySprites = null;

	// selection kept while the start menu is left
	private static int counter;
	public static Background background;

	// music track of the current screen, -1 for none
	private static int index;

	// frames of the cover sequence, per step
	private static byte[][] coverFrames;

	// x/y pairs matching coverFrames
	private static short[][] coverOffsets;

	private static int firstVisibleRow;

	private static int valueB;
	private static int columns;
	private static int pageCount;

	public static int gameMode;

	public static byte phase;

	public static int selectedRow;
	private static boolean animating;

	public static byte layoutIndex;

	private static byte[][] byteGrid;

	private static String[] namesA;

	private static int countA;

	public static String[] labels;

	private static int colorTheme;

	private static boolean flagB;

	public static int difficulty;

	public static int roleIndex;

	private static boolean descending;

	private static boolean ascending;

	private static boolean dialogOpen;

	public static boolean canContinue;

	public static boolean flagI;

	private static int bonusProgress;

	public static int slotCount;

	public static int coinDisplay;
	public static int coins;

	public static byte byteA;
	public static byte unlockMask;

	public static byte byteD;

	private static byte byteH;

	private static byte byteJ;

	private static boolean feeRefused;

	public static boolean flagQ;

	public static boolean boostOn;

	private static byte attemptCount;
	private static MenuScreen2 loader;

	private static int anchorY;
	private static ImageBank bannerSprites2;

	private static int selectedIndex;
	private static int blinkFrame;

	// Frees what the screen being left has loaded.
        public static void releaseResources() {
		switch (GameCanvas.state) {
			case 0:
				return;
			case 1:
				MenuScreen.selectedRow = 0;
				return;
			case 2:
				if (MenuScreen.overlaySprites != null) {
					MenuScreen.overlaySprites.release();
					MenuScreen.overlaySprites = null;
					return;
				}
				break;
			case 3:
				// Kept so enterState can bring the selection back when a refusal is set.
				MenuScreen.counter = GameCanvas.selection;
				if (MenuScreen.coverSprites != null) {
					MenuScreen.coverSprites.release();
					MenuScreen.coverSprites = null;
				}
				MenuScreen.bannerSprites2.release();
				MenuScreen.bannerSprites2 = null;
				MenuScreen.backgroundSprites.release();
				MenuScreen.animating = false;
				return;
			case 4:
				return;
			case 5:
				return;
			case 6:
				return;
			case 7:
				return;
			case 8:
				MenuScreen.backgroundSprites.release();
				MenuScreen.firstVisibleRow = 0;
				MenuScreen.valueB = 0;
				MenuScreen.columns = 0;
				MenuScreen.pageCount = 0;
				return;
			case 9:
				if (MenuScreen.panelSprites != null) {
					MenuScreen.panelSprites.release();
					MenuScreen.panelSprites = null;
				}
				MenuScreen.background2 = null;
				MenuScreen.selectedRow = 0;
				MenuScreen.byteGrid = null;
				MenuScreen.namesA = null;
				return;
			case 10:
				MenuScreen.firstVisibleRow = 0;
				MenuScreen.valueB = 0;
				MenuScreen.columns = 0;
				MenuScreen.pageCount = 0;
				MenuScreen.selectedRow = 0;
				MenuScreen.animating = false;
				MenuScreen.descending = false;
				MenuScreen.ascending = false;
				if (MenuScreen.itemSprites != null) {
					MenuScreen.itemSprites.release();
					MenuScreen.itemSprites = null;
					return;
				}
				break;
			case 11:
				MenuScreen.background2 = null;
				MenuScreen.animating = false;
				MenuScreen.descending = false;
				MenuScreen.ascending = false;
				if (MenuScreen.spriteN != null) {
					MenuScreen.spriteN.release();
					MenuScreen.spriteN = null;
				}
				MenuScreen.selectedRow = 0;
				return;
			case 12:
				// The reset is skipped only while a dialog is open and tick is still below four
				// per background.length plus 28.
				if (!MenuScreen.dialogOpen || GameCanvas.tick >= (
												MenuScreen.background.length << 2) + 28) {
					resetState();
				}
				for (int i = 0; i < MenuScreen.sprites.length; ++i) {
					MenuScreen.sprites[i].release();
				}
				return;
			case 13:
				if (MenuScreen.itemSprites != null) {
					MenuScreen.itemSprites.release();
					MenuScreen.itemSprites = null;
				}
				MenuScreen.selectedRow = 0;
				MessageBox.clear(true);
				break;
			case 14:
			case 15:
				MessageBox.clear(true);
				MenuScreen.background2 = null;
				if (MenuScreen.bannerSprites != null) {
					MenuScreen.bannerSprites.release();
					MenuScreen.bannerSprites = null;
				}
				MenuScreen.animating = false;
				MenuScreen.descending = false;
				MenuScreen.ascending = false;
				// The chosen entry is kept only outside gameMode 0 and when its bit is set in
				// unlockMask; enterState puts it back into selection for states 14 and 15.
				MenuScreen.byteJ = (byte) ((MenuScreen.gameMode == 0
											|| (MenuScreen.unlockMask & 1 << GameCanvas.selection) == 0) ? 0
												   : GameCanvas.selection);
				return;
			case 18:
				MenuScreen.background2 = null;
				if (MenuScreen.spriteN != null) {
					MenuScreen.spriteN.release();
					MenuScreen.spriteN = null;
					return;
				}
				break;
			case 120:
				return;
			case 121:
				return;
			case 122:
				return;
			case 123:
				return;
			default:
				return;
		}
	}

	// Loads what the screen being entered needs and resets its fields.
	public final void enterState() {
		switch (GameCanvas.state) {
			case 0:
				GameCanvas.prepare();
				Audio.init(0);
				return;
			case 1:
				MenuScreen.selectedRow = 0;
				return;
			case 2:
				return;
			case 3:
				if (MenuScreen.bannerSprites2 == null) {
					try {
						MenuScreen.bannerSprites2 = new ImageBank("moregame", 22, 22);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Coming from state 16 restarts the animation and from 60003 opens phase 2 at the
				// top; otherwise the selection resets unless a refusal is set, in which case the
				// one saved by releaseResources comes back.
				if (GameCanvas.lastState == 16) {
					MenuScreen.animating = true;
					MenuScreen.firstVisibleRow = 0;
					MenuScreen.valueB = 0;
					MenuScreen.columns = 0;
					MenuScreen.pageCount = 0;
				} else if (GameCanvas.lastState == 60003) {
					GameCanvas.selection = 0;
					MenuScreen.phase = 2;
				} else if (!MenuScreen.feeRefused) {
					MenuScreen.firstVisibleRow = 0;
					MenuScreen.valueB = 0;
					MenuScreen.columns = 0;
					MenuScreen.pageCount = 0;
					GameCanvas.selection = 0;
				} else {
					GameCanvas.selection = MenuScreen.counter;
				}
				if (MenuScreen.dialogOpen) {
					resetState();
				}
				if (MenuScreen.coverSprites == null) {
					try {
						MenuScreen.coverSprites = new ImageBank("cover", 14, 14);
					} catch (Exception e) {
					}
				}
				// The loader is created and started once; later entries fall through to the break.
				if (MenuScreen.loader == null) {
					MenuScreen.loader = new StartTask(this);
					MenuScreen.loader.start(GameCanvas.midlet);
					return;
				}
				break;
			case 4:
				MessageBox.showText(MessageBox.texts[0], GameCanvas.screenWidth - 30, GameCanvas.screenHeight - 30 - 17 - 35 - 2 - 5, 15, 57, 0);
				MessageBox.setScroll(0);
				return;
			case 5:
				MessageBox.showText("\u54c6\u5566A\u68a6-3D\u5361\u4e01\u8f66\n"
					 + "\u7248\u672c\uff1aV2.0.1\n \n" + "\u8be5\u6e38\u620f\u540d\u79f0\u53ca\u6240\u6709\u76f8\u5173\u7684\u4eba\u7269\u3001"
					 + "\u9053\u5177\u3001\u56fe\u6807\u7b49\u8bbe\u8ba1\u7684\u8457\u4f5c\u6743\u5747\u4e3a"
					 + "EXAMPLE RIGHTS HOLDER\u6240\u6709 \n \n"
					 + "\u53d1\u884c\u5546\uff1aExample Publisher\n" + "\u5f00\u53d1\u5546\uff1aExample Studio\n \n"
					 + "\u5ba2\u670d\u7535\u8bdd\uff1a\n" + "000-00000000\n" + "\u5ba2\u670d\u90ae\u7bb1\uff1a\n"
					 + "service@support.example", GameCanvas.screenWidth - 30, GameCanvas.screenHeight - 30 - 17 - 35
					 - 2 - 5, 15, 57, 0);
				MessageBox.setScroll(0);
				return;
			case 6:
				return;
			case 7:
				GameCanvas.addSoftKey(-6, 0, GameCanvas.screenHeight - 40, 40, 40);
				GameCanvas.addSoftKey(-7, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 40, 40, 40);
				return;
			case 8:
				// Only a count already above 0 advances, and only while no refusal is set; it is
				// capped at 4 and saved each time.
				if (!MenuScreen.feeRefused && MenuScreen.attemptCount > 0) {
					if (++MenuScreen.attemptCount > 4) {
						MenuScreen.attemptCount = 4;
					}
					saveSettings();
					System.out.println(("Engine.iRefuseFeeCount===========" + MenuScreen.attemptCount));
				}
				resetState();
				return;
			case 9:
				int frame = 0;
				// Picture index in the b1 bank for each story; modes outside 0 to 9 keep frame 0.
				switch (MenuScreen.endingMode) {
					case 0:
						frame = 5;
						break;
					case 1:
						frame = 4;
						break;
					case 2:
						frame = 4;
						break;
					case 3:
						frame = 3;
						break;
					case 4:
						frame = 1;
						break;
					case 5:
						frame = 0;
						break;
					case 6:
						frame = 4;
						break;
					case 7:
						frame = 2;
						break;
					case 8:
						frame = 3;
						break;
					case 9:
						frame = 3;
						break;
				}
				try {
					// The file is named by endingMode alone. Layout: a row count byte, then per
					// row a length byte and its bytes, then a name count byte and that many UTF
					// strings. Counts are signed bytes, so each is at most 127. On a read failure
					// byteGrid and namesA stay as far as they were filled.
					DataInputStream stream = new DataInputStream(GameCanvas.midlet
																	  .getClass().getResourceAsStream(("/" + MenuScreen.endingMode)));
					byte rowCount = stream.readByte();
					MenuScreen.byteGrid = new byte[rowCount][];
					for (int i = 0; i < rowCount; ++i) {
						byte rowLength = stream.readByte();
						MenuScreen.byteGrid[i] = new byte[rowLength];
						for (int j = 0; j < rowLength; ++j) {
							MenuScreen.byteGrid[i][j] = stream.readByte();
						}
					}
					byte nameCount = stream.readByte();
					MenuScreen.namesA = new String[nameCount];
					for (int i = 0; i < nameCount; ++i) {
						MenuScreen.namesA[i] = stream.readUTF();
					}
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The picture is taken only while panelSprites is null; releaseResources clears
				// both together, so they reload as a pair.
				if (MenuScreen.panelSprites == null) {
					try {
						MenuScreen.panelSprites = new ImageBank("story", 37, 37);
						ImageBank b1Sprite = new ImageBank("b1", 8, 8);
						MenuScreen.background2 = b1Sprite.getImage(frame);
						b1Sprite.release();
					} catch (Exception e) {
					}
				}
				GameCanvas.tick = 0;
				MenuScreen.selectedRow = 0;
				MenuScreen.layoutIndex = 0;
				MenuScreen.countA = 0;
				MessageBox.clear(true);
				break;
			case 10:
				if (MenuScreen.itemSprites == null) {
					try {
						MenuScreen.itemSprites = new ImageBank("sc", 29, 29);
					} catch (Exception e) {
					}
				}
				MenuScreen.selectedRow = 0;
				MenuScreen.firstVisibleRow = 0;
				// Rows that fit, capped at 5. The shift binds after the addition, so the divisor
				// is (lineHeight + 8) * 2; height 360 with lineHeight 16 gives 257 / 48 = 5.
				MenuScreen.columns = (((GameCanvas.screenHeight - 79 - MessageBox.lineHeight - 8) / (
										   MessageBox.lineHeight + 8 << 1) >= 5) ? 5
											  : ((GameCanvas.screenHeight - 79 - MessageBox.lineHeight - 8) / (MessageBox.lineHeight + 8 << 1)));
				// Ceiling of 50 / columns: 5 gives 10 and 3 gives 17. columns must be at least 1
				// here, since 0 throws ArithmeticException.
				MenuScreen.pageCount = ((50 % MenuScreen.columns == 0) ? (50 / MenuScreen.columns)
										: (50 / MenuScreen.columns + 1));
				// Capped at how many 19-pixel cells fit across; width 640 allows 33.
				MenuScreen.valueB = ((GameCanvas.screenWidth / 19 >= MenuScreen.pageCount) ? MenuScreen.pageCount
									 : (GameCanvas.screenWidth / 19));
				return;
			case 11:
				try {
					ImageBank bank = new ImageBank("b1", 8, 8);
					MenuScreen.background2 = bank.getImage(7);
					bank.release();
					if (MenuScreen.spriteN == null) {
						MenuScreen.spriteN = new ImageBank("track", 16, 16);
					}
				} catch (Exception e) {
				}
				MenuScreen.animating = false;
				MenuScreen.descending = false;
				MenuScreen.ascending = false;
				MenuScreen.selectedRow = 0;
				if (MenuScreen.gameMode == 0) {
					// In gameMode 0 the selection is byteD - 1, so byteD counts from 1.
					GameCanvas.selection = MenuScreen.byteD - 1;
				}
				if (MenuScreen.byteA == 0 && MenuScreen.gameMode == 2) {
					MessageBox.showPopup("此模式为【金币模式】，是以获取金币数量来判定比赛名次的模式",
						 GameCanvas.screenWidth - 8, 8 + 3 * (GameCanvas.fontHeight + 2), (byte) 0);
					MenuScreen.active = true;
				}
				if (MenuScreen.background == null) {
					MenuScreen.background = new Background();
				}
				MenuScreen.background.load(GameCanvas.selection);
				return;
			case 12:
				MessageBox.clear(true);
				MenuScreen.selectedRow = 0;
				MenuScreen.canContinue = false;
				MenuScreen.firstVisibleRow = 0;
				MenuScreen.valueB = 0;
				MenuScreen.columns = 0;
				MenuScreen.pageCount = 0;
				return;
			case 13:
				if (MenuScreen.itemSprites == null) {
					try {
						MenuScreen.itemSprites = new ImageBank("sc", 29, 29);
					} catch (Exception e) {
					}
				}
				// The selection starts at the number of titles won.
				MenuScreen.selectedRow = MenuScreen.frameF;
				// A role unlock takes the popup first; the title is announced only when no role
				// was unlocked.
				if (MenuScreen.frameE != 0) {
					MessageBox.showNotice(("解锁新的角色：#" + MessageBox.roleNames[MenuScreen.frameE] + "#"),
						 GameCanvas.screenWidth - 8, (byte) 0);
					MenuScreen.active = true;
				} else if (MenuScreen.frameF > 0) {
					MessageBox.showAward((
							 "获得称号:" + MessageBox.titles[MenuScreen.dataBytes[MenuScreen.frameF - 1] << 1]
							 + "\n \n.        "
							 + MessageBox.titles[(MenuScreen.dataBytes[MenuScreen.frameF - 1] << 1)
									+ 1]), GameCanvas.screenWidth - 40, (byte) 4,
						 MenuScreen.dataBytes[MenuScreen.frameF - 1]);
					MenuScreen.active = true;
				}
				MenuScreen.bonusProgress = 0;
				return;
			case 14:
			case 15:
				try {
					ImageBank bank = new ImageBank("b1", 8, 8);
					MenuScreen.background2 = bank.getImage(6);
					bank.release();
					if (MenuScreen.itemSprites == null) {
						MenuScreen.itemSprites = new ImageBank("sc", 29, 29);
					}
					if (MenuScreen.bannerSprites == null) {
						MenuScreen.bannerSprites = new ImageBank("head", 6, 6);
					}
				} catch (Exception e) {
				}
				MessageBox.clear(true);
				MenuScreen.selectedRow = 0;
				MenuScreen.frameF = 0;
				MenuScreen.dataBytes = null;
				GameCanvas.selection = ((MenuScreen.gameMode == 0) ? 0 : MenuScreen.byteJ);
				MenuScreen.animating = false;
				MenuScreen.descending = false;
				MenuScreen.ascending = false;
				MenuScreen.flagB = false;
				MenuScreen.colorTheme = 0;
				// Bit 0x2 of byteH marks this popup as shown, so it appears on the first gameMode
				// 0 entry only.
				if ((MenuScreen.byteH & 0x2) == 0 && MenuScreen.gameMode == 0) {
					MenuScreen.byteH |= 0x2;
					MessageBox.showPopup("故事模式中只能使用大雄作为主角，可在其它模式中更换使用角色",
						 GameCanvas.screenWidth - 8, 8 + 3 * (GameCanvas.fontHeight + 2), (byte) 0);
					MenuScreen.active = true;
				}
				return;
			case 16:
				try {
					MenuScreen.coverSprites = new ImageBank("cover", 14, 14);
					return;
				} catch (Exception e) {
					return;
				}
			case 18:
				// With no current player the name is empty; a name 70 pixels wide or more is shown
				// from its sixth character on.
				String nickName = ((((PlayerInfo) null).current == null)
								   ? ""
								   : (new StringBuffer()).append("").append((
										   (GameCanvas.font.stringWidth((((PlayerInfo) null).current.nickName))
												< 70) ? (((PlayerInfo) null).current
														 .nickName)
											   : (((PlayerInfo) null).current
												  .nickName.substring(5)))).toString());
				MenuScreen.labels = new String[] { "昵称：" + nickName,
												   "积分："
												   + (
													   ((PlayerInfo) null).current == null
													   ? ""
													   : (new StringBuffer()).append("")
													   .append((
																   (PlayerInfo) null).current.score).toString()),
												   "网战等级："
												   + (
													   ((PlayerInfo) null).current == null
													   ? ""
													   : (new StringBuffer()).append("")
													   .append((
																   GameEngine.netLevel)).toString()),
												   "角色：" + MessageBox.roleNames[MenuScreen.roleIndex],
												   "金币：" + MenuScreen.coins,
												   MenuScreen.flagQ
												   ? ("氮气无限：" + (MenuScreen.boostOn
																	? "开" : "关")) : "购买氮气无限" };
				try {
					ImageBank bank = new ImageBank("b1", 8, 8);
					MenuScreen.background2 = bank.getImage(7);
					bank.release();
					if (MenuScreen.spriteN == null) {
						MenuScreen.spriteN = new ImageBank("track", 16, 16);
					}
				} catch (Exception e) {
				}
				return;
			case 119:
				Audio.stop();
				try {
					if (MenuScreen.bannerSprites2 == null) {
						MenuScreen.bannerSprites2 = new ImageBank("moregame", 22, 22);
						MenuScreen.bannerSprites2.preload();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				MenuScreen.selectedIndex = 1;
				MenuScreen.blinkFrame = 0;
				MenuScreen.anchorY = GameCanvas.screenWidth - 34;
				return;
			case 120:
				return;
			case 121:
				return;
			case 122:
				return;
			case 123:
				return;
		}
	}

// Picks the music track of the current screen and restarts playback when it changes.
	public static void updateScreenId() {
		int previousIndex = MenuScreen.index;
		switch (GameCanvas.state) {
			default:
				MenuScreen.index = -1;
				break;
			case 12:
				// A difficulty outside 0 to 3 leaves index at the previous track.
				switch (MenuScreen.difficulty) {
					case 0:
						MenuScreen.index = 4;
						break;
					case 1:
						MenuScreen.index = 5;
						break;
					case 2:
						MenuScreen.index = 6;
						break;
					case 3:
						MenuScreen.index = 7;
						break;
				}
				break;
			case 3:
				MenuScreen.index = 1;
				break;
			case 14:
			case 15:
				MenuScreen.index = 2;
				break;
			case 4:
				MenuScreen.index = 2;
				break;
			case 5:
				MenuScreen.index = 2;
				break;
			case 6:
				MenuScreen.index = 2;
				break;
			case 13:
				if (!MenuScreen.flagI) {
					MenuScreen.index = 9;
					break;
				}
				MenuScreen.index = 8;
				break;
			case 16:
				MenuScreen.index = 1;
				break;
			case 9:
				MenuScreen.index = 3;
				break;
			case 10:
				MenuScreen.index = 2;
				break;
			case 11:
				MenuScreen.index = 2;
				break;
		}
		// While a kind-6 popup is up, the running track is left as it is and nothing new is
		// played.
		if (MessageBox.popupKind == 6 && MenuScreen.active) {
			return;
		}
		// Playback stops on a change of track, and on every call for a screen with no track.
		if (MenuScreen.index != previousIndex || MenuScreen.index == -1) {
			Audio.stop();
		}
		if (MenuScreen.index != -1) {
			Audio.play(MenuScreen.index);
		}
	}

	private static void drawBackground(Graphics graphics) {
		Util.clear(graphics, 0);
		graphics.setClip(0, 0, 640, 360);
		// Two extra tiles each way keep the grid covering the screen while it shifts by up to one
		// tile; width 640 draws 8 columns of 101 pixels.
		for (int col = 0; col < GameCanvas.screenWidth / 101 + 2; ++col) {
			for (int row = 0; row < GameCanvas.screenHeight / 90 + 2; ++row) {
				graphics.drawImage(MenuScreen.backgroundSprites.getImage(10), 101 * col
								   - GameCanvas.frameCount % 101, 90 * row - GameCanvas.frameCount % 90, 20);
			}
		}
		graphics.drawImage(MenuScreen.backgroundSprites.getImage(5), GameCanvas.centerX, 0, 17);
		graphics.drawImage(MenuScreen.overlaySprites.getImage(0), GameCanvas.centerX, GameCanvas.centerY, 3);
	}

	private static void drawHud(Graphics graphics) {
		Util.clear(graphics, 0);
		drawBackdrop(graphics);
		graphics.drawImage(MenuScreen.backgroundSprites.getImage(1), 25 + GameCanvas.offsetX, 12, 20);
		graphics.drawImage(MenuScreen.backgroundSprites.getImage(0), 23 + GameCanvas.offsetX, 10, 20);
		graphics.drawImage(MenuScreen.backgroundSprites.getImage(9), 23 + GameCanvas.offsetX, 10, 3);
		graphics.drawImage(MenuScreen.backgroundSprites.getImage(7), 59 + GameCanvas.offsetX, 136 + GameCanvas.offsetY, 20);
		// One dot per tick, 8 pixels apart.
		for (int dot = 0; dot < GameCanvas.tick; ++dot) {
			graphics.drawImage(MenuScreen.backgroundSprites.getImage(8), 134 + GameCanvas.offsetX + dot * 8, 146 + GameCanvas.offsetY, 20);
		}
		// Two sets of six icons 70 pixels apart, the second set 420 pixels (six icons) further
		// left, so the strip stays filled as tick moves it right.
		for (int icon = 0; icon < 6; ++icon) {
			drawFlagIcon(graphics, icon, icon * 70 + GameCanvas.tick * 70, GameCanvas.screenHeight - 28, 3, true, false);
		}
		for (int i = 0; i < 6; ++i) {
			drawFlagIcon(graphics, i, i * 70 - 420 + GameCanvas.tick * 70, GameCanvas.screenHeight - 28, 3, true, false);
		}
	}

// Draws the cover sequence step by step, then its last step with a blinking prompt.
	private static void drawLayers(Graphics graphics) {
		// Ticks 1 to 9 fade a white layer off the image, its value going from 90 down to 10; ticks
		// 0, 10 and 11 show plain white.
		if (GameCanvas.tick > 0 && GameCanvas.tick < 10) {
			graphics.drawImage(MenuScreen.backgroundSprites.getImage(3), GameCanvas.centerX, GameCanvas.centerY, 3);
			Util.fillTranslucent(graphics, 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, 16777215, (10 - GameCanvas.tick) * 10);
		} else if (GameCanvas.tick == 0 || GameCanvas.tick == 10 || GameCanvas.tick == 11) {
			graphics.setColor(16777215);
			graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		} else {
			graphics.drawImage(MenuScreen.backgroundSprites.getImage(3), GameCanvas.centerX, GameCanvas.centerY, 3);
			graphics.drawImage(MenuScreen.backgroundSprites.getImage(6), GameCanvas.centerX, GameCanvas.screenHeight - 3, 33);
		}
		// Each entry of coverFrames is one step shown for four ticks from tick 12, at step (tick -
		// 12) / 4; tick 20 gives step 2. From the end of the last step on, the last step stays up.
		if (GameCanvas.tick > 11 && GameCanvas.tick < 12 + (MenuScreen.coverFrames.length << 2)) {
			for (int item = 0; item < MenuScreen.coverFrames[(GameCanvas.tick - 12) / 4].length; ++item) {
				// Frame codes: 100 and up pick backgroundSprites frame code - 100, 0 to 99 pick
				// coverSprites, and a negative code draws coverSprites frame -code with transform
				// 2. Code 0 has no mirrored form.
				if (MenuScreen.coverFrames[(GameCanvas.tick - 12) / 4][item] >= 0) {
					if (MenuScreen.coverFrames[(GameCanvas.tick - 12) / 4][item] >= 100) {
						// Offsets are stored two per item, x at item * 2 and y at item * 2 + 1.
						graphics.drawImage(MenuScreen.backgroundSprites.getImage(MenuScreen.coverFrames[(GameCanvas.tick - 12) / 4][item] - 100),
										   MenuScreen.coverOffsets[(GameCanvas.tick - 12) / 4][item << 1] + GameCanvas.offsetX,
										   MenuScreen.coverOffsets[(GameCanvas.tick - 12) / 4][(item << 1) + 1], 20);
					} else {
						graphics.drawImage(MenuScreen.coverSprites.getImage(MenuScreen.coverFrames[(GameCanvas.tick - 12) / 4][item]),
										   MenuScreen.coverOffsets[(GameCanvas.tick - 12) / 4][item << 1] + GameCanvas.offsetX,
										   MenuScreen.coverOffsets[(GameCanvas.tick - 12) / 4][(item << 1) + 1], 20);
					}
				} else {
					Util.drawRegion(graphics, MenuScreen.coverSprites.getImage(-MenuScreen.coverFrames[(GameCanvas.tick - 12) / 4][item]), 0,
						0, MenuScreen.coverSprites.image.getWidth(), MenuScreen.coverSprites.image
						.getHeight(), 2, MenuScreen.coverOffsets[(GameCanvas.tick - 12) / 4][item << 1]
						+ GameCanvas.offsetX, MenuScreen.coverOffsets[(GameCanvas.tick - 12) / 4][(item << 1) + 1], 20);
				}
			}
		} else if (GameCanvas.tick >= 12 + (MenuScreen.coverFrames.length << 2)) {
			for (int item = 0; item < MenuScreen.coverFrames[MenuScreen.coverFrames.length - 1].length; ++item) {
				if (MenuScreen.coverFrames[MenuScreen.coverFrames.length - 1][item] >= 0) {
					if (MenuScreen.coverFrames[MenuScreen.coverFrames.length - 1][item] >= 100) {
						graphics.drawImage(MenuScreen.backgroundSprites.getImage(MenuScreen.coverFrames[MenuScreen.coverFrames.length - 1][item] - 100),
										   MenuScreen.coverOffsets[MenuScreen.coverFrames.length - 1][item << 1] + GameCanvas.offsetX,
										   MenuScreen.coverOffsets[MenuScreen.coverFrames.length - 1][(item << 1) + 1], 20);
					} else {
						graphics.drawImage(MenuScreen.coverSprites.getImage(MenuScreen.coverFrames[MenuScreen.coverFrames.length - 1][item]),
										   MenuScreen.coverOffsets[MenuScreen.coverFrames.length - 1][item << 1] + GameCanvas.offsetX,
										   MenuScreen.coverOffsets[MenuScreen.coverFrames.length - 1][(item << 1) + 1], 20);
					}
				} else {
					Util.drawRegion(graphics, MenuScreen.coverSprites.getImage(-MenuScreen.coverFrames[MenuScreen.coverFrames.length - 1][item]), 0,
						0, MenuScreen.coverSprites.image.getWidth(), MenuScreen.coverSprites.image
						.getHeight(), 2, MenuScreen.coverOffsets[MenuScreen.coverFrames.length - 1][item << 1]
						+ GameCanvas.offsetX, MenuScreen.coverOffsets[MenuScreen.coverFrames.length - 1][(item << 1) + 1], 20);
				}
			}
			// The prompt shows on 20 of every 30 frames, when frameCount % 30 is 10 or more.
			if (GameCanvas.frameCount % 30 / 10 > 0) {
				graphics.drawImage(MenuScreen.coverSprites.getImage(13), GameCanvas.centerX, GameCanvas.screenHeight - 48, 33);
			}
		}
	}

	private static void drawRows(
		Graphics graphics, byte[] items, int top, int maxHeight) {
		int rowCount = items.length;
		int offset = 0;
		int row = MenuScreen.firstVisibleRow;
		while (row < rowCount) {
			boolean selected = row == GameCanvas.selection;
			int rowY = top + offset;
			boolean isSelected = selected;
			int index = row;
			byte[] entries = items;
			Graphics g = graphics;
			if (isSelected) {
				drawGround(g, rowY, GameCanvas.screenWidth);
				// The highlight shrinks from 88 to 85 pixels over the first four ticks, then stays
				// at 84. The two halves meet at centerX: anchor 24 is top-right, and 20 is
				// top-left with transform 2.
				if (GameCanvas.tick < 4) {
					Util.drawRegion(g, MenuScreen.hudSprites.getImage(84), 0, 0, 88 - GameCanvas.tick,
						MenuScreen.hudSprites.image.getHeight(), 0, GameCanvas.centerX, rowY, 24);
					Util.drawRegion(g, MenuScreen.hudSprites.getImage(84), 0, 0, 88 - GameCanvas.tick,
						MenuScreen.hudSprites.image.getHeight(), 2, GameCanvas.centerX, rowY, 20);
				} else {
					Util.drawRegion(g, MenuScreen.hudSprites.getImage(84), 0, 0, 84, MenuScreen.hudSprites
						.image.getHeight(), 0, GameCanvas.centerX, rowY, 24);
					Util.drawRegion(g, MenuScreen.hudSprites.getImage(84), 0, 0, 84, MenuScreen.hudSprites
						.image.getHeight(), 2, GameCanvas.centerX, rowY, 20);
				}
			}
			// Label frames start at 30; the selected row uses the right half of the image and the
			// others the left, centred in the 34-pixel row.
			Util.drawRegion(g, MenuScreen.hudSprites.getImage(30 + entries[index]),
				isSelected ? (MenuScreen.hudSprites.image.getWidth() / 2) : 0, 0, MenuScreen.hudSprites
				.image.getWidth() / 2, MenuScreen.hudSprites.image.getHeight(), 0, GameCanvas.centerX, rowY
				+ (34 - MenuScreen.hudSprites.image.getHeight()) / 2, 17);
			if (MenuScreen.dialogOpen && index == 2) {
				if (MenuScreen.flagQ) {
					// The draw below reads fightSprite.image instead of a return value, so the
					// frame is picked by this call first.
					MenuScreen.fightSprite.getImage(17);
				} else {
					MenuScreen.fightSprite.getImage(18);
				}
				GameCanvas.graphics.drawImage(MenuScreen.fightSprite.image, GameCanvas.centerX - 55, rowY + (34 - MenuScreen.fightSprite.image.getHeight()) / 2, 24);
			}
			if (index == 0 && (!MenuScreen.dialogOpen) && (
					MenuScreen.phase == 0 || MenuScreen.phase == 1)) {
				// As above, the image field is read after this call picks frame 92.
				MenuScreen.hudSprites.getImage(92);
				GameCanvas.graphics.drawImage(MenuScreen.hudSprites.image, GameCanvas.centerX + 35 + ((GameCanvas.frameCount % 7 < 3)
								  ? 0 : 2), rowY - 15 + (34 - MenuScreen.hudSprites.image.getHeight()) / 2
								  - ((GameCanvas.frameCount % 7 < 3) ? 0 : 2), 20);
			}
			offset += 34 + 4;
			++row;
			// Rows are 38 pixels apart and the check follows the increment, so every row that
			// starts above maxHeight is drawn; maxHeight 114 gives three rows.
			if (offset >= maxHeight) {
				break;
			}
		}
		// Stores one past the last row drawn, not a count; moveSelection compares the selection
		// against it to scroll the list.
		MenuScreen.valueB = row;
	}

	private static void moveSelection(
		byte[] items) {
		// tick is counted on every call and sets the highlight width in drawRows.
		++GameCanvas.tick;
		int length = items.length;
		if (GameCanvas.isKeyPressed(2304)) {
			if ((MenuScreen.coinDisplay & 0x2) != 0x0) {
				Audio.play(11);
			}
			// Wrapping down to row 0 brings the list back to its top.
			if ((GameCanvas.selection = Util.next(GameCanvas.selection, length, true)) == 0) {
				MenuScreen.firstVisibleRow = 0;
			}
			if (GameCanvas.selection >= MenuScreen.valueB) {
				++MenuScreen.firstVisibleRow;
			}
			// Resetting tick restarts the highlight animation in drawRows.
			GameCanvas.tick = 0;
		}
		if (GameCanvas.isKeyPressed(1028)) {
			if ((MenuScreen.coinDisplay & 0x2) != 0x0) {
				Audio.play(11);
			}
			if ((GameCanvas.selection = Util.previous(GameCanvas.selection, length, true)) < MenuScreen.firstVisibleRow) {
				--MenuScreen.firstVisibleRow;
			}
			if (GameCanvas.selection == length - 1) {
				// length - valueB brings the last rows into view; length 8 with valueB 3 makes row
				// 5 the first one shown.
				MenuScreen.firstVisibleRow = length - MenuScreen.valueB;
			}
			GameCanvas.tick = 0;
		}
	}

// Tiles the highlight strip across the row.
	private static void drawGround(Graphics graphics, int y, int width) {
		// Only whole 16-pixel tiles are drawn; width 250 gets 15 tiles, 10 pixels short.
		int count = width / 16;
		for (int i = 0; i < count; ++i) {
			graphics.drawImage(MenuScreen.hudSprites.getImageVariant(4, (byte) -1, 40), i * 16, y, 20);
		}
	}
}
