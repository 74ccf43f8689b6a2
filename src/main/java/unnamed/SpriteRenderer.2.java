/*
 * Runs one update step for whichever screen GameState.state selects, covering the main menu and
 * its two sub-pages, a staged loading sequence, a settings prompt, the race with its pause menu
 * and result handling, a results tally, role and garage choice, a title list and track selection.
 * The screens share this class's static fields. The active and dialogOpen flags send input to
 * MessageBox instead of the screen. The animating, ascending and descending flags reuse
 * GameState.tick as their counter. Screens move between one another through GameState.setState,
 * and loading state 1 fills coverTiles, shadowPixels and the progress fields that later states
 * read.
 */
package unnamed;
import com.tencent.mbox.MBoxClient;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import st.STA;

public final class SpriteRenderer implements Renderable, Paintable {

	/**
	 * Turned into dataText with the platform default charset and sent with the score in the race
	 * result branch.
	 */
	public static byte[] dataBuffer = new byte[5000];

	/**
	 * Index 3 holds the nitro flag as 1 or 0, indexes 4 and 5 give the time as stateBytes[4] * 100
	 * + stateBytes[5] seconds (1 and 25 give 125), and index 6 holds the level; the whole array
	 * becomes recordText.
	 */
	public static byte[] stateBytes = new byte[7];

	private static String recordText = "";

	private static String dataText = "";

	/**
	 * A finished race submits a score instead of going to state 13 only when this is set and
	 * gameMode is 3.
	 */
	public static boolean scoreUpload = false;

	/**
	 * While set, a message box is up, and most states pass input only to MessageBox.updateDialog
	 * and return before their own key handling.
	 */
	public static boolean active = false;

	public static SpriteSheet hudSprites;

	private static SpriteSheet fightSprite;

	public static SpriteSheet bgSheet;

	public static SpriteSheet arrowSprite2;

	public static SpriteSheet effectSprites;

	public static SpriteSheet backgrounds;

	public static SpriteSheet backgroundSheet;

	public static byte backgroundIndex = 0;

	public static byte clearedCount = 0;

	public static int tickCount = 0;

	private static byte storyIndex = 0;

	public static byte pendingMessage = 0;

	public static byte pendingTitles = 0;

	/**
	 * The results tally target is counters[0] * 10 + counters[1] + counters[2] + counters[3]; {3,
	 * 5, 2, 1} gives 38.
	 */
	public static int[] counters = new int[4];

	/**
	 * Read from the last index down as pendingTitles drops; each id picks the text pair at
	 * titleTexts[id * 2] and titleTexts[id * 2 + 1].
	 */
	public static byte[] rewardIds = null;

	/**
	 * Seven ARGB buffers filled in loading tick 3, one per entry of circleSizes, each
	 * circleSizes[i] wide and half as tall.
	 */
	public static int[][] shadowPixels = null;

	public static LevelMap bgMap;

	private static int lastSelection;

	/**
	 * Tile type rows read from /coverData; the row count also lengthens the wait in state 16.
	 */
	private static byte[][] coverTiles;

	/**
	 * Read alongside coverTiles; entries 2k and 2k+1 belong to tile k, and the odd entry gets
	 * GameState.offsetY added unless that tile's type is 100, 101 or 102.
	 */
	private static short[][] coverOffsets;

	/**
	 * Pause menu item codes; index 2 flips between 16 and 17 so that slot offers the nitro choice
	 * that is not in effect.
	 */
	public static byte[] flags;

	private static byte[] itemsPage1;

	private static byte[] itemsPage2;

	private static byte[] mainMenuItems;

	private static int scrollOffset;

	private static int visibleRows;

	private static int columnCount;

	private static int pageCount;

	/**
	 * Mode 0 limits role choice to cursor 0 and runs story scripts, mode 3 clears
	 * InputFlags.localPlay and localHud and blocks nitro changes during a race, and modes 1, 2 and
	 * 4 restore savedRole.
	 */
	public static int gameMode;

	/**
	 * 0 selects mainMenuItems, 1 itemsPage1 and anything else itemsPage2, both for navigation and
	 * for reading the confirmed item code.
	 */
	public static byte menuLevel;

	public static int selectedRow;

	/**
	 * Shared by states 10, 11 and 15 with a different meaning in each; state 3 also uses it to
	 * ignore input for 12 calls.
	 */
	private static boolean animating;

	public static byte volume;

	public static byte layoutIndex;

	private static int[] circleSizes;

	private static byte[] trackDifficulties;

	private static int roleCursor;

	public static String[] infoLines;

	public static int levelIndex; // 选关光标当前所在位置的关卡编号

	public static int difficulty;

	public static int roleIndex;

	public static int carIndex;

	public static boolean inTutorial;

	public static int raceState;

	/**
	 * Like ascending, reused by states 10, 11 and 15, each driving GameState.tick its own way.
	 */
	private static boolean descending;

	private static boolean ascending;

	private static boolean dialogOpen;

	private static boolean confirmMainMenu;

	private static boolean confirmRestart;

	public static boolean isLocked;

	public static boolean isUnlockedAll;

	private static int bonusProgress;

	public static int finishRank;

	private static boolean freeModeOpened;

	private static boolean coinModeOpened;

	public static boolean levelUnlocked;

	public static int achievementFlags;

	public static int optionFlags;

	public static int coinBalance;

	/**
	 * Counts message boxes closed on the track selection screen.
	 */
	public static byte confirmCount;

	/**
	 * Bit n set means role n may be chosen in state 15.
	 */
	public static byte unlockMask;

	/**
	 * Number of selectable tracks, grown by unlocking and capped at 16.
	 */
	public static byte levelCount;

	public static byte trackNum;

	/**
	 * Bit 0x1 records the first story entry and bit 0x4 the coin hint, so each shows once.
	 */
	private static byte tipFlags;

	/**
	 * Role restored into roleIndex when modes 1, 2 or 4 start; mode 0 forces role 0.
	 */
	private static byte savedRole;

	public static boolean activated;

	public static boolean hasNetwork;

	public static boolean netConnecting; // 无限氮气启用为true，关闭为false

	public static byte fadeState;

	public static byte actionType;

	/**
	 * Values 3 and 4 trigger the one-time nitro messages on the results screen, and 4 also forbids
	 * switching nitro off.
	 */
	public static byte failCount; // 累计失败次数

	/**
	 * Track selection proceeds only when activated is set or this is below 2; otherwise
	 * setAction(0, 0) runs.
	 */
	private static byte attempts;

	private static boolean compactLayout;

	/**
	 * Each case returns after its work; a state with no case falls out of the switch and does
	 * nothing.
	 */
	public static void updateScreen() {
		switch (GameState.state) {
		case 0:
			return;

		case 3:
			// Only one notice is shown per call; the coin mode notice waits until no box is open,
			// so both can appear one after the other.
			if (freeModeOpened) {
				MessageBox.show("自由模式已开放", GameState.screenWidth - 8, (byte) 0);
				active = true;
				freeModeOpened = false;
			} else if (coinModeOpened && !active) {
				MessageBox.show("金币模式已开放", GameState.screenWidth - 8, (byte) 0);
				active = true;
				coinModeOpened = false;
			}
			if (animating) {
				// While the entry animation runs, input is ignored for 12 calls.
				if (++GameState.tick >= 12) {
					animating = false;
					GameState.tick = 0;
				}
				return;
			}
			// While a box is open only its result matters: closing with row 0 exits the game for
			// item 9, and for item 15 passes the GameCenterUrl application property to STA.a.
			if (active) {
				if (MessageBox.updateDialog()) {
					if (mainMenuItems[GameState.cursor] == 9) {
						if (selectedRow == 0) {
							GameState.midlet.exitGame();
						}
					} else if (mainMenuItems[GameState.cursor] == 15) {
						if (selectedRow == 0) {
							STA.a(GameState.midlet
									.getAppProperty("GameCenterUrl"));
						}
					}
				}
				return;
			}
			// Navigation must run before GameState.cursor is read below, and it uses the list
			// matching menuLevel.
			handleNavigation(menuLevel == 0 ? mainMenuItems
					: (menuLevel == 1 ? itemsPage1 : itemsPage2));
			if (GameState.isKeyPressed(49184)) {
				if ((optionFlags & 0x2) != 0) {
					Effects.play(10);
				}
				// The switch is on the item code stored at the cursor, not the cursor position, so
				// one code acts the same on whichever page lists it; code -1 opens page 1.
				switch (menuLevel == 0 ? mainMenuItems[GameState.cursor]
						: (menuLevel == 1 ? itemsPage1[GameState.cursor]
								: itemsPage2[GameState.cursor])) {
				case -1:
					resetMenu();
					menuLevel = 1;
					break;

				case 0:
					gameMode = 0;
					roleIndex = 0;
					// The first entry to mode 0 runs script state 9 from storyIndex 0 and sets bit
					// 0x1; later entries go straight to track selection.
					if ((tipFlags & 0x1) == 0) {
						storyIndex = 0;
						tipFlags |= 0x1;
						GameState.setState(9);
					} else {
						GameState.setState(11);
					}
					break;

				case 1:
					// Modes 1 and 2 stay closed until bit 0x800 of achievementFlags is set.
					if ((achievementFlags & 0x800) == 0) {
						MessageBox.show(activated ? "完成故事模式中全部比赛内容后，当前模式开放" : "请先进入故事模式热身",
								GameState.screenWidth - 8, (byte) 0);
						active = true;
						break;
					}

					gameMode = 1;
					roleIndex = savedRole;
					GameState.setState(11);
					break;

				case 2:
					if ((achievementFlags & 0x800) == 0) {
						MessageBox.show(activated ? "完成故事模式中全部比赛内容后，当前模式开放" : "请先进入故事模式热身",
								GameState.screenWidth - 8, (byte) 0);
						active = true;
						break;
					}

					gameMode = 2;
					roleIndex = savedRole;
					GameState.setState(11);
					break;

				case 3:
					if (activated && !((MBoxClient) null).isLogin()) {
						((Engine) null).login();
					} else {
						resetMenu();
						menuLevel = 2;
					}
					gameMode = 3;
					break;

				case 4:
					GameState.setState(10);
					break;

				case 6:
					GameState.setState(6);
					break;

				case 7:
					GameState.setState(4);
					break;

				case 8:
					GameState.setState(5);
					break;

				case 9:
					// Item 9 opens the same state 119 that key mask 65536 reaches from page 0, and
					// also sets compactLayout.
					GameState.setState(119);
					compactLayout = true;
					break;

				case 13:
					GameState.openUrl("http://portal.example/gamecms/go/jpgd");
					break;

				case 15:
					MessageBox.show("进入QQ游戏中心，可能需要退出游戏，请确定",
							GameState.screenWidth - 8, (byte) 2);
					active = true;
					break;

				case 16:
					Effects.stop();
					((Engine) null).openPage(0);
					break;

				case 17:
					Effects.stop();
					((Engine) null).openSubPage(0);
					break;

				case 19:
					if (activated) {
						gameMode = 3;
						if (Engine.firstRecord > -1) {
							Engine.activeRecord = Engine.firstRecord;
							((Engine) null).loadRecord(0, 1);
						} else {
							((Engine) null).findMatch();
						}
					} else {
						MessageBox.show("请先进入故事模式热身", GameState.screenWidth - 8, (byte) 0);
						active = true;
					}
					break;

				case 20:
					if (activated) {
						gameMode = 4;
						roleIndex = savedRole;
						GameState.setState(11);
						((Engine) null).challengeMode = true;
					} else {
						MessageBox.show("请先进入故事模式热身", GameState.screenWidth - 8, (byte) 0);
						active = true;
					}
					break;

				case 21:
					if (activated) {
						((Engine) null).login();
					} else {
						MessageBox.show("请先进入故事模式热身", GameState.screenWidth - 8, (byte) 0);
						active = true;
					}
					break;

				case 22:
					if (activated) {
						GameState.setState(14);
					} else {
						MessageBox.show("请先进入故事模式热身", GameState.screenWidth - 8, (byte) 0);
						active = true;
					}
					break;
				}

				// Recomputed after every confirm, even when the item did not change gameMode; only
				// mode 3 clears both flags.
				InputFlags.localPlay = gameMode != 3;
				InputFlags.localHud = gameMode != 3;
				return;
			}

			// From a sub-page this key returns to page 0 through resetMenu; on page 0 it goes to
			// state 119.
			if (GameState.isKeyPressed(65536)) {
				if (menuLevel > 0) {
					resetMenu();
					menuLevel = 0;
					return;
				}
				if (menuLevel == 0) {
					GameState.setState(119);
				}
			}
			return;

		case 1:
			// Loading is spread over five calls, one stage for each tick from 0 to 4, then state
			// 16 follows; MessageBox and Effects are set up before loadProgress, and saveProgress
			// runs last.
			switch (GameState.tick) {
			case 0:
				try {
					hudSprites = new SpriteSheet("ui", 111, 111);
					fightSprite = new SpriteSheet("fightonline", 19, 19);
					// The stream holds a byte row count, then for each row a byte length and that
					// many tile bytes, then the same layout again with shorts for the offsets.
					DataInputStream dataInputStream = new DataInputStream(
							GameState.midlet.getClass().getResourceAsStream(
									"/coverData"));

					byte count = dataInputStream.readByte();
					coverTiles = new byte[count][];

					for (int i = 0; i < count; ++i) {
						byte length = dataInputStream.readByte();
						coverTiles[i] = new byte[length];

						for (int j = 0; j < length; ++j) {
							coverTiles[i][j] = dataInputStream.readByte();
						}
					}

					count = dataInputStream.readByte();
					coverOffsets = new short[count][];
					for (int i = 0; i < count; ++i) {
						byte length = dataInputStream.readByte();
						coverOffsets[i] = new short[length];
						for (int j = 0; j < length; ++j) {
							coverOffsets[i][j] = dataInputStream.readShort();
							// 奇数项加上纵向偏移，类型100-102的除外
							if ((j % 2) != 1
									|| coverTiles[i][j / 2] == 100
									|| coverTiles[i][j / 2] == 101 || coverTiles[i][j / 2] == 102) {
								continue;
							}
							coverOffsets[i][j] += GameState.offsetY;
						}
					}
					dataInputStream.close();
				} catch (Exception e) {
				}
				break;

			case 1:
				MessageBox.init();
				Effects.init();
				break;

			case 2:
				loadProgress();
				break;

			case 3:
				// 预计算各尺寸的半透明椭圆
				DrawUtil.init();
				shadowPixels = new int[7][];
				for (int i = 0; i < 7; ++i) {
					shadowPixels[i] = new int[(circleSizes[i] * circleSizes[i]) / 2];
					Image image = Image.createImage(circleSizes[i], circleSizes[i] / 2);
					Graphics graphics = image.getGraphics();
					graphics.setColor(7105644);
					graphics.fillArc(0, 0, circleSizes[i], circleSizes[i] / 2, 0, 360);
					image.getRGB(shadowPixels[i], 0, circleSizes[i], 0, 0,
							circleSizes[i], circleSizes[i] / 2);
					// MIDP mutable images start white, so pixels whose RGB is 0xFFFFFF are outside
					// the ellipse and get alpha 0.
					for (int y = 0; y < circleSizes[i] / 2; ++y) {
						for (int x = 0; x < circleSizes[i]; ++x) {
							if ((shadowPixels[i][circleSizes[i] * y + x] & 0xFFFFFF) == 16777215) {
								shadowPixels[i][circleSizes[i] * y + x] = shadowPixels[i][circleSizes[i] * y + x] & 0xFFFFFF;
							}
						}
					}
					// Visible pixels keep 70 percent of their alpha; 255 becomes 17850 / 100 =
					// 178.
					for (int k = 0; k < shadowPixels[i].length; ++k) {
						if (shadowPixels[i][k] >>> 24 != 0) {
							int alpha = shadowPixels[i][k] >>> 24;
							shadowPixels[i][k] = shadowPixels[i][k] & 0xFFFFFF;
							shadowPixels[i][k] |= ((alpha * 70 / 100) << 24);
						}
					}
				}
				break;

			case 4:
				saveProgress();
				break;

			}
			++GameState.tick;
			if (GameState.tick >= 5) {
				GameState.setState(16);
			}
			return;

		case 8:
			// A fresh LevelMap is built on each entry, so a restart from the pause menu goes
			// through here before the race state 12.
			bgMap = new LevelMap();
			bgMap.init();
			GameState.setState(12);
			return;

		case 2:
			// Confirm sets optionFlags to 15, which has bit 0x2 set; the menu plays its selection
			// effect only when that bit is set. Back sets 12, which leaves it clear, and also
			// resets volume to 0.
			if (GameState.isKeyPressed(1081344)) {
				optionFlags = 15;
				GameState.setState(1);
				loadSettings();
				// Checked after loadSettings, so a loaded volume of zero or less becomes 1 on
				// confirm.
				if (volume <= 0) {
					volume = 1;
				}
			}
			if (GameState.isKeyPressed(65536)) {
				optionFlags = 12;
				loadSettings();
				volume = 0;
				GameState.setState(1);
			}
			return;

		case 12:
			// While the nitro flag is set the player's car is refilled to maxNitro on every call.
			if (netConnecting) {
				bgMap.cars[carIndex].nitro = bgMap.cars[carIndex].maxNitro;
			}
			// Only one prompt is handled per call, checked in order: end tutorial, return to menu,
			// restart, then any other box, then the menu itself.
			if (dialogOpen) {
				if (inTutorial) {
					if (MessageBox.updateDialog()) {
						// In these two-choice prompts row 0 accepts and row 1 declines.
						if (selectedRow == 0) {
							GameState.setState(9);
							layoutIndex = 13;
							inTutorial = false;
						} else {
							dialogOpen = false;
						}
					}
					return;
				}

				if (confirmMainMenu) {
					if (MessageBox.updateDialog()) {
						if (selectedRow == 0) {
							GameState.setState(3);
							// Without hasNetwork, leaving for the main menu clears the nitro flag,
							// so a trial activation does not carry over.
							if (!hasNetwork) {
								netConnecting = false;
							}
						} else {
							confirmMainMenu = false;
							selectedRow = 0;
						}
					}
					return;
				}

				if (confirmRestart) {
					if (MessageBox.updateDialog()) {
						if (selectedRow == 0) {
							GameState.setState(8);
						} else {
							confirmRestart = false;
							selectedRow = 0;
						}
					}
					return;
				}

				if (active) {
					if (MessageBox.updateDialog()) {
						// Type 6 boxes advance an action: on row 0, actionType 0 or 2 marks the
						// box confirmed and calls setAction(1, fadeState), 3 calls setAction(0,
						// fadeState), and anything else setAction(0, 2); row 1 calls resetAction.
						// States 15, 18 and 11 repeat this handling.
						if (MessageBox.dialogType == 6) {
							if (selectedRow == 0) {
								if (actionType == 0 || actionType == 2) {
									MessageBox.setConfirmed(true);
									setAction((byte) 1, fadeState);
								} else if (actionType == 3) {
									setAction((byte) 0, fadeState);
								} else {
									setAction((byte) 0, (byte) 2);
								}
							} else if (selectedRow == 1) {
								resetAction();
							}
						}
					}
					return;
				}

				handleNavigation(flags);
				if (GameState.isKeyPressed(65536)) {
					dialogOpen = false;
					GameState.cursor = 0;
				} else if (GameState.isKeyPressed(49184)) {
					// Codes 10 resume, 11 and 12 raise restart and main menu prompts, 6 and 7 open
					// other states, and 16 and 17 switch nitro on and off.
					switch (flags[GameState.cursor]) {
					case 10:
						dialogOpen = false;
						return;

					case 11:
						confirmRestart = true;
						MessageBox.show("是否重新开始比赛？", GameState.screenWidth - 40, (byte) 2);
						return;

					case 12:
						confirmMainMenu = true;
						MessageBox.show("是否返回主菜单？", GameState.screenWidth - 40, (byte) 2);
						return;

					case 6:
						GameState.setState(6);
						return;

					case 7:
						GameState.setState(4);
						return;

					// Nitro turns on only when activated and hasNetwork are set and gameMode is
					// not 3; without a network setAction(0, 2) runs instead, and infoLines[5] is
					// refreshed only if it exists.
					case 16:
						if (activated) {
							if (hasNetwork) {
								if (gameMode != 3) {
									netConnecting = true;
									flags[2] = (byte) 17;
									if (infoLines != null) {
										infoLines[5] = "氮气无限："
												+ (netConnecting ? "开" : "关");
									}
								} else {
									MessageBox.show(
											"在1v1挑战的比赛过程中，无法更改无限氮气的使用状态",
											GameState.screenWidth - 8, (byte) 0);
									active = true;
								}
							} else {
								setAction((byte) 0, (byte) 2);
							}
						} else {
							MessageBox.show("氮气无限功能尚未开放", GameState.screenWidth - 8,
									(byte) 0);
							active = true;
						}
						return;

					case 17:
						// failCount 4 marks the single-use trial, during which nitro cannot be
						// switched off here.
						if (failCount != 4) {
							if (gameMode != 3) {
								netConnecting = false;
								flags[2] = (byte) 16;
								if (infoLines != null) {
									infoLines[5] = "氮气无限："
											+ (netConnecting ? "开" : "关");
								}
							} else {
								MessageBox.show("在1v1挑战的比赛过程中，无法更改无限氮气的使用状态",
										GameState.screenWidth - 8, (byte) 0);
								active = true;
							}
						} else {
							MessageBox.show("试用阶段无法关闭", GameState.screenWidth - 8,
									(byte) 0);
							active = true;
						}
						return;
					}
				}
				return;
			}

			if (active) {
				MessageBox.updateDialog();
				return;
			}

			// The result screen takes the key only after tick passes finishCount * 4 + 28; with
			// finishCount 3 that means tick above 40.
			if (raceState == 5) {
				if (GameState.isKeyPressed(65536) && GameState.tick > (bgMap.finishCount << 2) + 28) {
					if (isUnlockedAll) {
						GameState.setState(11);
						return;
					}
					if (gameMode == 3 && scoreUpload) {
						// The submitted score is 100000 + (trackInfo[levelIndex][2] / 20 - seconds
						// / 20) * 400 with integer division; a value of 300 and 125 seconds give
						// 15 - 6 = 9 and 103600.
						int seconds = stateBytes[4] * 100 + stateBytes[5];
						System.out.println("用时秒：" + seconds);
						stateBytes[3] = (byte) (netConnecting ? 1 : 0);
						// The level before this result is kept so the new level can be compared
						// against it. Experience is added only for a first place.
						Engine.previousLevel = Engine.levelForExp(Engine.experience);
						if (finishRank == 1) {
							Engine.experience = (Engine.experience + Engine.expGain);
						}
						Engine.level = Engine.levelForExp(Engine.experience);
						System.out.println("当前经验：" + Engine.experience + ",当前等级："
								+ Engine.level);
						stateBytes[6] = (byte) Engine.level;
						recordText = new String(stateBytes);
						dataText = new String(dataBuffer);
						((Engine) null).submitScore(100000
								+ ((LevelMap.trackInfo[levelIndex][2] / 20 - seconds / 20) * 400),
								recordText, dataText);
						return;
					}
					GameState.setState(13);
					// Only without network, in mode 0 and below 3 failures does a loss count: rank
					// above 3 on levels 7 to 11 or above 2 on levels over 11, so rank 4 on level 8
					// and rank 3 on level 12 count while rank 3 on level 8 does not; the count is
					// saved at once.
					if ((!hasNetwork) && gameMode == 0 && failCount < 3
							&& (levelIndex >= 7 && levelIndex <= 11 && finishRank > 3
									|| levelIndex > 11 && finishRank > 2)) {
						++failCount;
						saveSettings();
						System.out.println("从第十关开始累计失败次数：" + failCount);
					}
					return;
				}
				if (GameState.isKeyPressed(49184)) {
				}
			} else {
				// Opening the pause menu resets scrollOffset and the cursor and syncs flags[2]
				// with the nitro flag; isLocked blocks it.
				if (GameState.isKeyPressed(32768) && (!isLocked)) {
					dialogOpen = true;
					scrollOffset = 0;
					GameState.cursor = 0;
					flags[2] = netConnecting ? (byte) 17 : (byte) 16;
					if (inTutorial) {
						MessageBox.show("是否结束教程学习？", GameState.screenWidth - 8, (byte) 2);
					}
					confirmMainMenu = false;
					return;
				} else if (activated) {
					// With network the two keys use items 7 and 4; without it they show a hint,
					// guarded by active so a box already open is not replaced.
					if (InputFlags.localPlay) {
						if (hasNetwork) {
							if (GameState.isKeyPressed(262144)) {
								bgMap.cars[carIndex].useItem((byte) 7);
							} else if (GameState.isKeyPressed(524288)) {
								bgMap.cars[carIndex].useItem((byte) 4);
							}
						} else {
							if (!active
									&& (GameState.isKeyPressed(262144) || GameState
											.isKeyPressed(524288))) {
								MessageBox.show(
										"想要无限使用@绝对安全伞@和@空气炮@吗？在游戏菜单中开放@无限氮气@后即可使用当前功能。",
										GameState.screenWidth - 8, (byte) 0);
								active = true;
							}
						}
					}
				}
			}
			// The map advances on every call that reaches here, including while the result screen
			// waits for its key.
			bgMap.update();
			return;

		case 6:
			updateToggleMenu();
			return;

		case 7:
			if (GameState.isKeyPressed(1081344)) {
				GameState.midlet.exitGame();
			}
			if (GameState.isKeyPressed(65536)) {
				GameState.setState(3);
			}
			return;

		case 13:
			if (active) {
				// Boxes close in order: the pending message, then titles, then the final box whose
				// close calls onConfirm.
				if (pendingMessage != 0) {
					if (MessageBox.updateDialog()) {
						pendingMessage = 0;
					}
				} else if (pendingTitles > 0) {
					if (MessageBox.updateDialog()) {
						if (--pendingTitles <= 0) {
							pendingTitles = 0;
						}
					}
				} else if (MessageBox.updateDialog()) {
					onConfirm();
				}
				return;
			}
			// Titles are shown from the last rewardIds entry back, one box each, as pendingTitles
			// counts down.
			if (pendingTitles > 0) {
				MessageBox.showReward("获得称号:" + MessageBox.titleTexts[rewardIds[pendingTitles - 1] << 1]
						+ "\n \n.        " + MessageBox.titleTexts[(rewardIds[pendingTitles - 1] << 1) + 1], GameState.screenWidth - 40, (byte) 4, rewardIds[pendingTitles - 1]);
				active = true;
				return;
			}
			// Input is ignored for the first 10 calls.
			if (++GameState.tick < 10) {
				return;
			}
			// bonusProgress climbs 20 per call and is clamped to the total; for 38 it goes 0, 20,
			// then 40 clamped to 38.
			if (bonusProgress <= counters[0] * 10 + counters[1] + counters[2]
					+ counters[3]
					&& (bonusProgress += 20) >= counters[0] * 10 + counters[1]
							+ counters[2] + counters[3]) {
				bonusProgress = counters[0] * 10 + counters[1] + counters[2]
						+ counters[3];
			}
			// Key mask 16416 skips the count straight to the total.
			if (GameState.isKeyPressed(16416)
					&& bonusProgress <= counters[0] * 10 + counters[1] + counters[2]
							+ counters[3]) {
				bonusProgress = counters[0] * 10 + counters[1] + counters[2]
						+ counters[3];
				return;
			}
			if (GameState.isKeyPressed(65536)) {
				if (bonusProgress >= counters[0] * 10 + counters[1] + counters[2]
						+ counters[3]) {
					// Bit 0x4 of tipFlags makes the coin hint appear only once. Bit 0x1 does the
					// same for the first story entry through state 9.
					if ((tipFlags & 0x4) == 0) {
						tipFlags |= 0x4;
						MessageBox.show("提示\n \n获得的金币可在车库界面中用于赛车升级",
								GameState.screenWidth - 8, (byte) 5);
						active = true;
						return;
					}
					// At failCount 3 the trial device message appears, and onConfirm waits for a
					// later close; at 4 nitro is forced off, flags[2] reset, and failCount bumped
					// to 5 and saved so neither message repeats.
					if (failCount == 3) {
						MessageBox
								.showSized("大雄，你的状态可不太好哟！这样子可是没法赢得比赛的。我这有一个特殊装置送给你吧，它可以让你的赛车暂时打开无限氮气的功能，但由于是临时装置，因此只能使用一次哟！",
										GameState.screenWidth - 8,
										(GameState.lineHeight + 4 << 1) + 8, (byte) 7);
						active = true;
					} else if (failCount == 4) {
						MessageBox
								.showSized("特殊装置已经损毁，无限氮气功能已经自动关闭了。如果下次需要使用此功能，可以在左键菜单中选择开启氮气无限功能",
										GameState.screenWidth - 8,
										(GameState.lineHeight + 4 << 1) + 8, (byte) 7);
						active = true;
						netConnecting = false;
						flags[2] = (byte) 16;
						++failCount;
						saveSettings();
					} else {
						onConfirm();
					}
				}
			}
			return;

		case 17:
			// After 30 calls any key leaves, to state 16 if free mode was just opened and
			// otherwise to state 15.
			if (++GameState.tick < 30) {
				return;
			}
			if (GameState.lastKey != 0) {
				if (freeModeOpened) {
					GameState.setState(16);
				} else {
					GameState.setState(15);
				}
			}
			return;

		case 16:
			// The wait grows with the cover rows: 5 rows need 12 + 20 = 32 calls.
			if (++GameState.tick < 12 + (coverTiles.length << 2)) {
				return;
			}
			if (GameState.lastKey != 0) {
				GameState.setState(3);
			}
			return;

		case 4:
			if (GameState.isKeyPressed(65536)) {
				// dialogOpen tells help opened from the pause menu apart, so it returns to the
				// race instead of the main menu.
				if (dialogOpen) {
					GameState.setState(12);
				} else {
					GameState.setState(3);
				}
			}
			if (GameState.isKeyPressed(4112)) {
				// Pages wrap, and each change lays the text out again with fixed margins and
				// scrolls back to the top.
				GameState.cursor = DrawUtil.prev(GameState.cursor, MessageBox.helpPages.length, true);
				MessageBox
						.setText(MessageBox.helpPages[GameState.cursor], GameState.screenWidth - 30,
								(GameState.screenHeight - 30 - 17 - 35 - 2) - 5, 15, 57,
								0);
				MessageBox.setScroll(0);
			}
			if (GameState.isKeyPressed(8256)) {
				GameState.cursor = DrawUtil.next(GameState.cursor, MessageBox.helpPages.length, true);
				MessageBox
						.setText(MessageBox.helpPages[GameState.cursor], GameState.screenWidth - 30,
								(GameState.screenHeight - 30 - 17 - 35 - 2) - 5, 15, 57,
								0);
				MessageBox.setScroll(0);
			}
			if (GameState.isKeyPressed(1028)) {
				MessageBox.scroll(-GameState.lineHeight);
			}
			if (GameState.isKeyPressed(2304)) {
				MessageBox.scroll(GameState.lineHeight);
			}
			return;

		case 5:
			if (GameState.isKeyPressed(65536)) {
				GameState.setState(3);
			}
			if (GameState.isKeyPressed(1028)) {
				MessageBox.scroll(-GameState.lineHeight);
			}
			if (GameState.isKeyPressed(2304)) {
				MessageBox.scroll(GameState.lineHeight);
			}
			return;

		case 14:
			updateGarage();
			return;

		case 9:
			updateScript();
			return;

		case 15: {
			// The marquee idles for 5 calls (tick to 20 in steps of 4), ascends until tick reaches
			// textWidth, then descends until maxWidth; with widths 150 and 166 that is 38 and 42
			// calls.
			int maxWidth = GameState.screenWidth - 10;
			int textWidth = MessageBox.measureTextSmall(MessageBox.characterTexts[(GameState.cursor << 1) + 1]);
			if (textWidth > maxWidth) {
				animating = true;
			}
			// 文字过长时来回滚动显示
			if (animating) {
				if (descending) {
					GameState.tick += 4;
					if (GameState.tick >= maxWidth) {
						GameState.tick = 0;
						descending = false;
						ascending = false;
					}
				}
				if (ascending) {
					GameState.tick += 4;
					if (GameState.tick >= textWidth) {
						GameState.tick = 0;
						ascending = false;
						descending = true;
					}
				}
				if (((!ascending) && (!descending))) {
					GameState.tick += 4;
					if (GameState.tick >= 20) {
						ascending = true;
						GameState.tick = 0;
					}
				}
			}
			if (active) {
				if (MessageBox.updateDialog()) {
					if (MessageBox.dialogType == 6) {
						if (selectedRow == 0) {
							if (actionType == 0 || actionType == 2) {
								MessageBox.setConfirmed(true);
								setAction((byte) 1, fadeState);
							} else if (actionType == 3) {
								setAction((byte) 0, fadeState);
							}
						}
					}
				}
				return;
			}

			if (GameState.isKeyPressed(8256)) {
				GameState.cursor = DrawUtil.prev(GameState.cursor, 6, true);
				GameState.tick = 0;
				animating = false;
				ascending = false;
				descending = false;
			}
			if (GameState.isKeyPressed(4112)) {
				GameState.cursor = DrawUtil.next(GameState.cursor, 6, true);
				GameState.tick = 0;
				animating = false;
				ascending = false;
				descending = false;
			}

			// A locked role, or any role but 0 in mode 0, gets a notice; an unlocked role becomes
			// both roleIndex and savedRole, with a notice only when it changes.
			if (GameState.isKeyPressed(16416)) {
				if ((((unlockMask & 1 << GameState.cursor) == 0)
						|| ((gameMode == 0) && (GameState.cursor != 0))) && !active) {
					MessageBox
							.show((gameMode == 0) && (unlockMask & 1 << GameState.cursor) != 0 ? "故事模式中只能使用大雄作为主角，可在其它模式中选择不同角色进行游戏"
									: "尚未开放，无法选择使用",
									GameState.screenWidth - 8, (byte) 0);
					active = true;
					return;
				}
				if (((unlockMask & 1 << GameState.cursor) != 0) && !active) {
					if (roleIndex != GameState.cursor) {
						MessageBox.show("使用角色变更为@" + MessageBox.characterNames[GameState.cursor]
								+ "@", GameState.screenWidth - 8, (byte) 0);
						active = true;
					}
					savedRole = (byte) (roleIndex = GameState.cursor);
				}
			}

			// Moving on to the garage needs a choice that the selection rules above would accept.
			if (GameState.isKeyPressed(32768)) {
				if ((gameMode == 0 && GameState.cursor == 0)
						|| ((gameMode != 0) && ((unlockMask & 1 << GameState.cursor) != 0))) {
					GameState.setState(14);
				}
			}

			if (GameState.isKeyPressed(65536)) {
				// From page 2 this returns to whatever state opened it; otherwise to track
				// selection.
				if (menuLevel == 2) {
					GameState.setState(GameState.previousState);
				} else {
					GameState.setState(11);
				}
			}
			return;
		}

		case 120:
		case 121:
			return;

		case 18:
			if (active) {
				if (MessageBox.updateDialog()) {
					if (MessageBox.dialogType == 6) {
						if (selectedRow == 0) {
							if (actionType == 0 || actionType == 2) {
								MessageBox.setConfirmed(true);
								setAction((byte) 1, fadeState);
							} else if (actionType == 3) {
								setAction((byte) 0, fadeState);
							} else {
								setAction((byte) 0, (byte) 2);
							}
						} else if (selectedRow == 1) {
							resetAction();
						}
					}
				}
				// Rewritten on every call while a box is open.
				infoLines[4] = "金币：" + coinBalance;
				return;
			}

			if (GameState.isKeyPressed(1028)) {
				// Wrapping is folded so roleCursor stays within 3 to 5: stepping back from 3
				// lands on 5, and stepping forward from 5 lands on 3.
				if ((roleCursor = DrawUtil.prev(roleCursor, 6, true)) == 2) {
					roleCursor = 5;
				}
			}
			if (GameState.isKeyPressed(2304)) {
				if ((roleCursor = DrawUtil.next(roleCursor, 6, true)) == 0) {
					roleCursor = 3;
				}
			}

			// roleCursor 3 opens role choice, 4 calls setAction(0, 1), and 5 toggles nitro when
			// hasNetwork is set, otherwise calling setAction(0, 2).
			if (GameState.isKeyPressed(49184)) {
				if (roleCursor == 3) {
					GameState.setState(15);
				} else if (roleCursor == 4) {
					setAction((byte) 0, (byte) 1);
				} else if (roleCursor == 5) {
					if (hasNetwork) {
						netConnecting = !netConnecting;
						flags[2] = netConnecting ? (byte) 17 : (byte) 16;
						infoLines[5] = "氮气无限：" + (netConnecting ? "开" : "关");
					} else {
						setAction((byte) 0, (byte) 2);
					}
				}
			}

			if (GameState.isKeyPressed(65536)) {
				GameState.setState(3);
			}
			return;

		case 127:
			return;

		case 122:
			return;

		case 123:
			return;

		case 10: {
			// The description index is (cursor * columnCount + selectedRow) * 2 + 1, so page 2
			// column 1 with 4 columns reads entry 19.
			int textWidth = MessageBox.measureText(MessageBox.titleTexts[((((GameState.cursor * columnCount + selectedRow) << 1) + 1))]);
			if (textWidth > GameState.screenWidth - 88) {
				animating = true;
			}
			// 文字过长时来回滚动显示
			if (animating) {
				if (descending) {
					GameState.tick += 4;
					if (GameState.tick >= GameState.screenWidth - 88) {
						GameState.tick = 0;
						descending = false;
						ascending = false;
					}
				}
				if (ascending) {
					GameState.tick += 4;
					if (GameState.tick >= textWidth) {
						GameState.tick = 0;
						ascending = false;
						descending = true;
					}
				}
				if (!ascending && !descending) {
					GameState.tick += 4;
					if (GameState.tick >= 20) {
						ascending = true;
						GameState.tick = 0;
					}
				}
			}
			if (GameState.isKeyPressed(4112)) {
				// Wrapping back to the last page shows the final visibleRows pages; otherwise the
				// window scrolls up only when the cursor leaves it.
				if ((GameState.cursor = DrawUtil.prev(GameState.cursor, pageCount, true)) < scrollOffset) {
					--scrollOffset;
				}

				if (GameState.cursor == pageCount - 1) {
					scrollOffset = pageCount - visibleRows;
				}

				GameState.tick = 0;
				selectedRow = 0;
				animating = false;
				descending = false;
				ascending = false;
			}
			if (GameState.isKeyPressed(8256)) {
				// Wrapping to page 0 resets the window; otherwise it scrolls down once the cursor
				// passes its last row.
				if ((GameState.cursor = DrawUtil.next(GameState.cursor, pageCount, true)) == 0) {
					scrollOffset = 0;
				}

				if (GameState.cursor > scrollOffset + visibleRows - 1) {
					++scrollOffset;
				}

				GameState.tick = 0;
				selectedRow = 0;
				animating = false;
				descending = false;
				ascending = false;
			}
			if (GameState.isKeyPressed(1028)) {
				// The last page holds 50 % columnCount entries when that is non-zero; with 4
				// columns it has 2.
				selectedRow = DrawUtil.prev(selectedRow,
						GameState.cursor == pageCount - 1
								&& 50 % columnCount != 0 ? 50 % columnCount
								: columnCount, true);
				GameState.tick = 0;
				animating = false;
				descending = false;
				ascending = false;
			}
			if (GameState.isKeyPressed(2304)) {
				selectedRow = DrawUtil.next(selectedRow,
						GameState.cursor == pageCount - 1
								&& 50 % columnCount != 0 ? 50 % columnCount
								: columnCount, true);
				GameState.tick = 0;
				animating = false;
				descending = false;
				ascending = false;
			}
			if (GameState.isKeyPressed(65536)) {
				GameState.setState(3);
				// Leaving restores scrollOffset from lastSelection.
				scrollOffset = lastSelection;
			}
			return;
		}

		case 11:
			// An unlock grows both counts, moves the cursor forward without wrapping, selects that
			// track and saves at once.
			if (levelUnlocked && gameMode == 0) {
				// levelCount and trackNum each grow by one per unlocked track and are capped at 16.
				if (++levelCount > 16) {
					levelCount = 16;
				}
				if (++trackNum > 16) {
					trackNum = 16;
				}
				GameState.cursor = DrawUtil.next(GameState.cursor, levelCount, false);
				bgMap.selectTrack(GameState.cursor);
				if (GameState.cursor == 0 && levelCount != 16) {
					descending = true;
					GameState.tick = levelCount << 1;
				} else {
					animating = true;
				}
				GameState.tick = 0;
				levelUnlocked = false;
				selectedRow = 1;
				saveProgress();
				return;
			}

			if (active) {
				if (MessageBox.updateDialog()) {
					++confirmCount;
					if (MessageBox.dialogType == 6) {
						// Row 1 of a type 6 box here shows a trial notice instead of resetting; a
						// type 0 box calls resetAction.
						if (selectedRow == 0) {
							if (actionType == 0 || actionType == 2) {
								MessageBox.setConfirmed(true);
								setAction((byte) 1, fadeState);
							} else if (actionType == 3) {
								setAction((byte) 0, fadeState);
							}
						} else if (selectedRow == 1) {
							MessageBox
									.show("可继续无限试玩已开启的赛道", GameState.screenWidth - 8, (byte) 0);
							active = true;
						}
					} else if (MessageBox.dialogType == 0) {
						resetAction();
					}
				}
				return;
			}

			// Track change animations: descending counts tick down from levelCount * 2, and
			// ascending counts up to it. With 8 open tracks both take 16 calls, and input is
			// ignored meanwhile.
			if (descending) {
				if (--GameState.tick <= 0) {
					descending = false;
				}
				return;
			}
			if (ascending) {
				if (++GameState.tick >= levelCount << 1) {
					ascending = false;
				}
				return;
			}
			if (animating) {
				animating = false;
				GameState.tick = 0;
				return;
			}

			// The selectedRow of 1 set by an unlock is cleared on the second idle call.
			if (++GameState.tick == 2 && selectedRow == 1) {
				selectedRow = 0;
			}

			if (GameState.isKeyPressed(4112)) {
				// Wrapping from the first track to the last plays the ascending animation unless
				// all 16 are open.
				if ((GameState.cursor = DrawUtil.prev(GameState.cursor, levelCount, true)) == levelCount - 1
						&& levelCount != 16) {
					ascending = true;
					GameState.tick = 0;
				} else {
					animating = true;
				}
				bgMap.selectTrack(GameState.cursor);
			}
			if (GameState.isKeyPressed(8256)) {
				if ((GameState.cursor = DrawUtil.next(GameState.cursor, levelCount, true)) == 0
						&& levelCount != 16) {
					descending = true;
					GameState.tick = levelCount << 1;
				} else {
					animating = true;
				}
				bgMap.selectTrack(GameState.cursor);
			}

			if (GameState.isKeyPressed(65536)) {
				GameState.setState(3);
			}

			// Key mask 1 jumps to role choice only when InputFlags.localPlay is set.
			if (GameState.isKeyPressed(1) && InputFlags.localPlay) {
				GameState.setState(15);
			}

			if (GameState.isKeyPressed(49184)) {
				if (activated || attempts < 2) {
					levelIndex = GameState.cursor;
					difficulty = trackDifficulties[levelIndex];
					if (gameMode == 0) {
						// Story tracks 0 to 3 first run a script with storyIndex 3, 4, 6 and 5
						// respectively; later tracks go straight to loading.
						if (levelIndex <= 3) {
							storyIndex = (byte) (3 + levelIndex);
							if (levelIndex == 2) {
								storyIndex = 6;
							} else if (levelIndex == 3) {
								storyIndex = 5;
							}
							GameState.setState(9);
						} else {
							GameState.setState(8);
						}
					} else if (gameMode == 4) {
						if (Engine.secondRecord > -1) {
							Engine.activeRecord = Engine.secondRecord;
							((Engine) null).loadRecord(0, 1);
						} else {
							((Engine) null).findMatch();
						}
					} else {
						GameState.setState(8);
					}
				} else {
					setAction((byte) 0, (byte) 0);
				}
			}
			return;

		}
	}
}
