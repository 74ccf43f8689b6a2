package unnamed;
import com.tencent.mbox.MBoxClient;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import st.STA;

/**
 * Menu and race-flow screens, run as static state. runState is called once per tick and picks the
 * screen from Clock.screenId; most screens reuse Clock.timer and Clock.cursor as their own
 * counters.
 */
public final class MenuScreen implements Drawable, Renderable
{

	public static byte[] playerData = new byte[5000];

	public static byte[] buttonBytes = new byte[7];

	public static byte[] dataBuffer = new byte[5000];

	public static boolean isDirty = false;

	private static String nameText = "";

	private static String idText = "";

	public static boolean soundOn = false;

	public static boolean active = false;

	public static Sprite hudSprites;

	private static Sprite fightSprite;

	public static Sprite bannerImages;

	public static Sprite selectSprite;

	public static Sprite menuSprites;

	public static Sprite effectImages;

	public static Sprite bannerSprite;

	public static Sprite bgImages;

	public static Sprite bgSprites;

	public static Sprite spriteK;

	public static Sprite bgImages2;

	public static byte coins2 = 0;

	public static byte crashes = 0;

	public static int counter2 = 0;

	private static byte accountState = 0;

	public static byte flagV = 0;

	public static byte pendingMessage = 0;

	public static byte pendingTitles = 0;

	public static int[] scoreValues = new int[4];

	public static byte[] dataBytes = null;

	public static int[][] rankTable = null;

	public static Background background;

	private static byte[][] coverFrames;

	private static short[][] coverOffsets;

	public static byte[] buttonIds;

	private static byte[] itemsPage1;

	private static byte[] itemsPage2;

	private static byte[] itemsPage0;

	private static int firstVisibleRow;

	private static int visibleRows;

	private static int columns;

	private static int pageCount;

	public static int gameMode;

	public static byte phase;

	public static int selectedRow;

	private static boolean animating;

	public static byte barFill;

	public static byte layoutIndex;

	private static int[] shadowSizes;

	private static byte[] codes;

	private static int roleCursor;

	public static String[] labels;

	public static int scoreA;

	public static int difficulty;

	public static int roleIndex;

	public static int carIndex;

	public static boolean canContinue;

	public static int raceState;

	private static boolean descending;

	private static boolean ascending;

	private static boolean dialogOpen;

	private static boolean confirmRestart;

	private static boolean confirmExit;

	public static boolean pauseLocked;

	public static boolean returnToSelect;

	private static int bonusProgress;

	public static int finishRank;

	private static boolean freeModeOpened;

	private static boolean coinModeOpened;

	public static boolean levelUnlocked;

	public static int achievementFlags;

	public static int slotCount;

	public static int optionFlags;

	public static int coins;

	public static byte confirmCount;

	public static byte unlockMask;

	public static byte levelCount;

	public static byte levelCountMax;

	private static byte tipFlags;

	private static byte savedRole;

	private static boolean feeRefused;

	public static boolean boostUnlocked;

	public static boolean boostOn;

	public static byte action;

	public static byte purchaseType;

	public static byte failCount;

	private static byte attemptCount;

	private static boolean alternateAnim;

	/**
	 * Runs one tick of the current screen. Many branches end right after MessageBox.update(), so
	 * an open message blocks all other input on that screen until it closes.
	 */
	public static void runState()
	{
		switch (Clock.screenId)
		{
			case 0:
				break;
			case 1:
				// Loading is done one step per tick. Step 2 loads saved data before step 3 builds
				// shadows, and step 4 saves again. Step 3 needs shadowSizes to hold at least seven
				// entries.
				switch (Clock.timer)
				{
					case 0:
						try
						{
							hudSprites = new Sprite("ui", 113, 113);
							fightSprite = new Sprite("fightonline", 19, 19);
							DataInputStream dis;
							// coverData layout is a byte count of frames, then for each frame a
							// byte length followed by that many bytes. Counts are read with
							// readByte, so they are signed and must stay within 0..127.
							coverFrames = new byte[(dis = new DataInputStream(Clock.midlet.getClass().getResourceAsStream("/coverData")))
									.readByte()][];
							for (int i = 0; i < coverFrames.length; i++)
							{
								coverFrames[i] = new byte[dis.readByte()];
								for (int j = 0; j < coverFrames[i].length; j++)
									coverFrames[i][j] = dis.readByte();
							}
							// The file goes on with a byte count of offset tables, each a byte
							// length followed by that many big-endian shorts.
							coverOffsets = new short[dis.readByte()][];
							for (int i = 0; i < coverOffsets.length; i++)
							{
								coverOffsets[i] = new short[dis.readByte()];
								for (int j = 0; j < coverOffsets[i].length; j++)
									coverOffsets[i][j] = dis.readShort();
							}
							// Any read failure is swallowed here and the loader still moves on to
							// the next step.
							dis.close();
						}
						catch (Exception e)
						{
						}
						break;
					case 1:
						MessageBox.init();
						SoundPlayer.init();
						break;
					case 2:
						MenuScreen.loadGame();
						break;
					case 3:
						ImageDrawer.prepare();
						// pre-render seven translucent elliptical shadows of decreasing size
						rankTable = new int[7][];
						for (int i = 0; i < 7; i++)
						{
							// Room for a w by w/2 image read with scanline w, e.g. w = 20 gives
							// 200 ints. For odd w the array is slightly larger than the w*(w/2)
							// pixels read, e.g. 220 against 210 for w = 21.
							rankTable[i] = new int[shadowSizes[i] * shadowSizes[i] / 2];
							Image sh;
							Graphics g;
							(g = (sh = Image.createImage(shadowSizes[i],
									shadowSizes[i] / 2)).getGraphics()).setColor(7105644);
							g.fillArc(0, 0, shadowSizes[i], shadowSizes[i] / 2, 0, 360);
							sh.getRGB(rankTable[i], 0, shadowSizes[i], 0, 0, shadowSizes[i],
									shadowSizes[i] / 2);
							// A new mutable image starts white, so pixels still pure white lie
							// outside the ellipse. Masking them with 0xFFFFFF drops their alpha to
							// 0.
							for (int k = 0; k < shadowSizes[i] / 2; k++)
							{
								for (int l = 0; l < shadowSizes[i]; l++)

									if ((rankTable[i][k * shadowSizes[i] + l] & 16777215) == 16777215)
										rankTable[i][k * shadowSizes[i] + l] &= 16777215;
							}

							// The remaining pixels keep their colour but get 70% of their alpha,
							// e.g. 255 becomes 178. The shift binds after the division, so the
							// scaled value lands in the top byte.
							for (int k = 0; k < rankTable[i].length; k++)

								if ((rankTable[i][k] >>> 24) != 0)
								{
									int alpha = rankTable[i][k] >>> 24;
									rankTable[i][k] &= 16777215;
									rankTable[i][k] |= (alpha * 70 / 100 << 24);
								}
						}
						break;
					case 4:
						MenuScreen.saveGame();
						break;
				}
				// At 5 the loader hands over to screen 16.
				if (++Clock.timer >= 5)
				{
					Clock.changeScreen(16);
				}
				break;
			case 2:
				// The first key sets optionFlags 15 and the second 12; only 15 has bit 2, which
				// gates the menu click sound. barFill is kept at least 1 in the first case and
				// zeroed in the second.
				if (Clock.pressed(32768))
				{
					optionFlags = 15;
					Clock.changeScreen(1);
					MenuScreen.loadSettings();
					if (barFill <= 0) barFill = 1;
				}
				if (Clock.pressed(65536))
				{
					optionFlags = 12;
					MenuScreen.loadSettings();
					barFill = 0;
					Clock.changeScreen(1);
				}
				break;
			case 3:
				// At most one unlock notice per tick, free mode first. The coin mode notice waits
				// until no message is open.
				if (freeModeOpened)
				{
					MessageBox.showMessage("自由模式已开放", Clock.width - 8, (byte) 0);
					active = true;
					freeModeOpened = false;
				}
				else if (coinModeOpened && !active)
				{
					MessageBox.showMessage("金币模式已开放", Clock.width - 8, (byte) 0);
					active = true;
					coinModeOpened = false;
				}
				// The entry animation runs 12 ticks and takes no input.
				if (animating)
				{
					if (++Clock.timer >= 12)
					{
						animating = false;
						Clock.timer = 0;
					}
				}
				else if (active)
				{
					// After the message closes, choice 0 on item 9 exits the MIDlet, and choice 0
					// on item 15 stops sound and passes the GameCenterUrl property to STA.a.
					if (!MessageBox.update())
						break;
					if (itemsPage0[Clock.cursor] != 9)
					{
						if (itemsPage0[Clock.cursor] == 15 && selectedRow == 0)
						{
							SoundPlayer.stop();
							STA.a(Clock.midlet.getAppProperty("GameCenterUrl"));
						}
						break;
					}
					if (selectedRow != 0)
						break;
					Clock.midlet.exitApp();
				}
				else
				{
					// phase picks the item page: 0 is the main page, and 1 and 2 are opened by
					// items -1 and 3.
					MenuScreen.moveSelection(phase == 0 ? itemsPage0 : phase == 1 ? itemsPage1 : itemsPage2);
					if (Clock.pressed(49184))
					{
						if ((optionFlags & 2) != 0)
							SoundPlayer.play(10);
						switch ((phase == 0 ? itemsPage0[Clock.cursor] : phase == 1 ? itemsPage1[Clock.cursor]
								: itemsPage2[Clock.cursor]))
						{
							case -1:
								MenuScreen.resetPageState();
								phase = 1;
								break;
							case 0:
								gameMode = 0;
								roleIndex = 0;
								if ((tipFlags & 1) == 0)
								{
									accountState = 0;
									tipFlags |= 1;
									Clock.changeScreen(9);
								}
								else
									Clock.changeScreen(11);
								break;
							case 1:
								// Modes 1 and 2 stay locked until bit 2048 of achievementFlags is
								// set. The refusal text depends on feeRefused.
								if ((achievementFlags & 2048) == 0)
								{
									MessageBox.showMessage((feeRefused) ? "完成故事模式中全部比赛内容后，当前模式开放" : "请先进入故事模式热身",
											Clock.width - 8, (byte) 0);
									active = true;
									break;
								}
								gameMode = 1;
								roleIndex = savedRole;
								Clock.changeScreen(11);
								break;
							case 2:
								if ((achievementFlags & 2048) == 0)
								{
									MessageBox.showMessage((feeRefused) ? "完成故事模式中全部比赛内容后，当前模式开放" : "请先进入故事模式热身",
											Clock.width - 8, (byte) 0);
									active = true;
									break;
								}
								gameMode = 2;
								roleIndex = savedRole;
								Clock.changeScreen(11);
								break;
							case 3:
								if (feeRefused && !((MBoxClient) null).isLogin())
								{
									((GameEngine) null).startMatch();
								}
								else
								{
									MenuScreen.resetPageState();
									phase = 2;
								}
								gameMode = 3;
								break;
							case 4:
								Clock.changeScreen(10);
								break;
							case 9:
								Clock.changeScreen(119);
								alternateAnim = true;
								break;
							case 6:
								Clock.changeScreen(6);
								break;
							case 7:
								Clock.changeScreen(4);
								break;
							case 8:
								Clock.changeScreen(5);
								break;
							case 19:
								if (feeRefused)
								{
									gameMode = 3;
									if (GameEngine.challengeSlot > -1)
									{
										GameEngine.pendingSlot = GameEngine.challengeSlot;
										((GameEngine) null).startSlot(0, 1);
									}
									else
										((GameEngine) null).cancelMatch();
								}
								else
								{
									MessageBox.showMessage("请先进入故事模式热身", Clock.width - 8, (byte) 0);
									active = true;
								}
								break;
							case 20:
								if (feeRefused)
								{
									gameMode = 4;
									roleIndex = savedRole;
									Clock.changeScreen(11);
									((GameEngine) null).resumeFlag = true;
								}
								else
								{
									MessageBox.showMessage("请先进入故事模式热身", Clock.width - 8, (byte) 0);
									active = true;
								}
								break;
							case 21:
								if (feeRefused)
								{
									((GameEngine) null).startMatch();
								}
								else
								{
									MessageBox.showMessage("请先进入故事模式热身", Clock.width - 8, (byte) 0);
									active = true;
								}
								break;
							case 22:
								if (feeRefused)
								{
									Clock.changeScreen(14);
								}
								else
								{
									MessageBox.showMessage("请先进入故事模式热身", Clock.width - 8, (byte) 0);
									active = true;
								}
								break;
							case 13:
								SoundPlayer.stop();
								Clock.openUrl("http://portal.example/gamecms/go/jpgd");
								break;
							case 17:
								SoundPlayer.stop();
								((GameEngine) null).openShop(0);
								break;
							case 16:
								SoundPlayer.stop();
								((GameEngine) null).openMenu(0);
								break;
							case 15:
								MessageBox.showMessage("进入QQ游戏中心，可能需要退出游戏，请确定", Clock.width - 8,
										(byte) 2);
								active = true;
								break;
						}
						// Runs after every confirm, whatever item was chosen, so start and back
						// input follow the last gameMode even if the item left it unchanged.
						InputState.startEnabled = (gameMode != 3);
						InputState.backEnabled = (gameMode != 3);
						break;
					}
					// Back from a sub page returns to page 0; back from page 0 goes to screen 119.
					if (Clock.pressed(65536))
					{
						if (phase > 0)
						{
							MenuScreen.resetPageState();
							phase = 0;
						}
						else if (phase == 0)
						{
							Clock.changeScreen(119);
						}
					}
				}
				break;
			case 4:
				// Back returns to the pause dialog (screen 12) when dialogOpen is set, otherwise
				// to the main menu.
				if (Clock.pressed(65536))
					if (dialogOpen)
						Clock.changeScreen(12);
					else Clock.changeScreen(3);
				if (Clock.pressed(4112))
				{
					// The text box is 30 + 17 + 35 + 2 + 5 = 89 pixels shorter than the screen.
					MessageBox.showItem(MessageBox.labels[Clock.cursor = ImageDrawer.prevIndex(Clock.cursor, MessageBox.labels.length, true)], Clock.width - 30,
							Clock.height - 30 - 17 - 35 - 2 - 5, 15, 57, 0);
					MessageBox.select(0);
				}
				if (Clock.pressed(8256))
				{
					MessageBox.showItem(MessageBox.labels[Clock.cursor = ImageDrawer.nextIndex(Clock.cursor, MessageBox.labels.length, true)], Clock.width - 30,
							Clock.height - 30 - 17 - 35 - 2 - 5, 15, 57, 0);
					MessageBox.select(0);
				}
				if (Clock.pressed(1028)) MessageBox.scroll(-Clock.scrollStep);
				if (Clock.pressed(2304)) MessageBox.scroll(Clock.scrollStep);
				break;
			case 5:
				if (Clock.pressed(65536)) Clock.changeScreen(3);
				if (Clock.pressed(1028)) MessageBox.scroll(-Clock.scrollStep);
				if (Clock.pressed(2304)) MessageBox.scroll(Clock.scrollStep);
				break;
			case 6:
				MenuScreen.handleInput();
				break;
			case 7:
				if (Clock.pressed(1081344)) Clock.midlet.exitApp();
				if (Clock.pressed(65536)) Clock.changeScreen(3);
				break;
			case 8:
				// Every entry builds a new Background, so entering this screen starts the race
				// afresh.
				background = new Background();
				background.start();
				Clock.changeScreen(12);
				break;
			case 9:
				MenuScreen.updateRaceStep();
				break;
			case 10:
			{
				int textWidth;
				// Labels sit in MessageBox.values as pairs with the text at the odd index. For
				// example, cursor 2, columns 3 and selectedRow 1 is entry 7, at index 15. A label
				// wider than Clock.width - 88 turns the marquee on.
				if ((textWidth = MessageBox.measureWidth(MessageBox.values[((Clock.cursor) * columns + selectedRow << 1) + 1])) > Clock.width - 88)
				{
					animating = true;
				}
				// Marquee cycle at 4 pixels per tick: first wait until timer reaches 20. Then
				// ascending runs until the text width, then descending until the box width, then
				// the cycle restarts.
				if (animating)
				{
					if (descending)
						if ((Clock.timer += 4) >= Clock.width - 88)
						{
							Clock.timer = 0;
							descending = false;
							ascending = false;
						}
					if (ascending)
						if ((Clock.timer += 4) >= textWidth)
						{
							Clock.timer = 0;
							ascending = false;
							descending = true;
						}
					if (!ascending && !descending)
						if ((Clock.timer += 4) >= 20)
						{
							ascending = true;
							Clock.timer = 0;
						}
				}
				if (Clock.pressed(4112))
				{
					// Wrapping up from the first row to the last moves the window so the last
					// visibleRows rows are shown.
					if ((Clock.cursor = ImageDrawer.prevIndex(Clock.cursor, pageCount, true)) < firstVisibleRow)
						firstVisibleRow--;
					if (Clock.cursor == pageCount - 1) firstVisibleRow = pageCount - visibleRows;
					Clock.timer = 0;
					selectedRow = 0;
					animating = false;
					descending = false;
					ascending = false;
				}
				if (Clock.pressed(8256))
				{
					// Wrapping down to row 0 resets the window. Each move past the first
					// visibleRows rows shifts it by one.
					if ((Clock.cursor = ImageDrawer.nextIndex(Clock.cursor, pageCount, true)) == 0)
						firstVisibleRow = 0;
					if (Clock.cursor > visibleRows - 1)
						firstVisibleRow++;
					Clock.timer = 0;
					selectedRow = 0;
					animating = false;
					descending = false;
					ascending = false;
				}
				if (Clock.pressed(1028))
				{
					// The grid holds 50 entries, so the last row may be short: with columns 4 it
					// holds 50 % 4 = 2 entries. When 50 divides evenly, the full column count is
					// used.
					selectedRow = ImageDrawer.prevIndex(selectedRow,
							(Clock.cursor == pageCount - 1 && 50 % columns != 0) ? 50 % columns : columns, true);
					Clock.timer = 0;
					animating = false;
					descending = false;
					ascending = false;
				}
				if (Clock.pressed(2304))
				{
					selectedRow = ImageDrawer.nextIndex(selectedRow,
							(Clock.cursor == pageCount - 1 && 50 % columns != 0) ? 50 % columns : columns, true);
					Clock.timer = 0;
					animating = false;
					descending = false;
					ascending = false;
				}
				if (Clock.pressed(65536)) Clock.changeScreen(3);
				break;
			}
			case 11:
				// An unlock raises levelCount and levelCountMax, both capped at 16. It then moves
				// the cursor on by one without wrap and saves at once, and this tick ends.
				if (levelUnlocked && gameMode == 0)
				{
					if (++levelCount >= 16)

						levelCount = 16;
					if (++levelCountMax >= 16)

						levelCountMax = 16;
					Clock.cursor = ImageDrawer.nextIndex(Clock.cursor, levelCount, false);
					background.setCursor(Clock.cursor);
					if (Clock.cursor == 0 && levelCount != 16)
					{
						descending = true;
						Clock.timer = (levelCount << 1);
					}
					else
					{
						animating = true;
					}
					Clock.timer = 0;
					levelUnlocked = false;
					// This selectedRow 1 is cleared again on the second idle tick below.
					selectedRow = 1;
					MenuScreen.saveGame();
					break;
				}
				if (active)
				{
					if (MessageBox.update())
					{
						confirmCount++;
						if (MessageBox.state == 6)
						{
							if (selectedRow != 0)
							{
								if (selectedRow == 1)
								{
									MessageBox.showMessage("可继续无限试玩已开启的赛道", Clock.width - 8, (byte) 0);
									active = true;
								}
							}
							else
							{
								// Choice 0 on a purchase prompt: types 0 and 2 mark the box busy
								// and call setState with 1, and type 3 calls it with 0.
								if (purchaseType == 0 || purchaseType == 2)
								{
									MessageBox.setBusy(true);
									MenuScreen.setState((byte) 1, action);
								}
								else if (purchaseType == 3)
								{
									MenuScreen.setState((byte) 0, action);
								}
							}
						}
						else if (MessageBox.state == 0)
						{
							MenuScreen.resetSlots();
						}
					}
				}
				else
				{
					// Wrapping between the first and last level plays a sweep of levelCount*2
					// ticks, downward when wrapping to the first and upward when wrapping to the
					// last. With all 16 levels open no sweep is played.
					if (descending)
					{
						if (--Clock.timer <= 0)
						{
							descending = false;
						}
					}
					else if (ascending)
					{
						if (++Clock.timer >= (levelCount << 1))
						{
							ascending = false;
						}
					}
					else if (animating)
					{
						animating = false;
						Clock.timer = 0;
					}
					else
					{
						if (++Clock.timer == 2 && selectedRow == 1)
						{
							selectedRow = 0;
						}
						if (Clock.pressed(4112))
						{
							if ((Clock.cursor = ImageDrawer.prevIndex(Clock.cursor, levelCount, true)) == levelCount - 1 && levelCount != 16)
							{
								ascending = true;
								Clock.timer = 0;
							}
							else
							{
								animating = true;
							}
							background.setCursor(Clock.cursor);
						}
						if (Clock.pressed(8256))
						{
							if ((Clock.cursor = ImageDrawer.nextIndex(Clock.cursor, levelCount, true)) == 0 && levelCount != 16)
							{
								descending = true;
								Clock.timer = (levelCount << 1);
							}
							else
							{
								animating = true;
							}
							background.setCursor(Clock.cursor);
						}
						if (Clock.pressed(65536))
						{
							Clock.changeScreen(3);
						}
						if (Clock.pressed(1) && InputState.startEnabled)
						{
							Clock.changeScreen(15);
						}
						if (Clock.pressed(49184))
						{
							// Without feeRefused, only an attemptCount below 2 may start a race;
							// otherwise setState(0, 0) is called.
							if (feeRefused || attemptCount < 2)
							{
								scoreA = Clock.cursor;
								difficulty = codes[scoreA];
								if (gameMode == 0)
								{
									// Story levels 0 to 3 go through screen 9 first, with
									// accountState 3, 4, 6 and 5 for levels 0, 1, 2 and 3.
									if (scoreA <= 3)
									{
										accountState = (byte) (3 + scoreA);
										if (scoreA == 2)
										{
											accountState = 6;
										}
										else if (scoreA == 3)
										{
											accountState = 5;
										}
										Clock.changeScreen(9);
									}
									else
									{
										Clock.changeScreen(8);
									}
								}
								else if (gameMode == 4)
								{
									// Mode 4 starts GameEngine.rankedSlot when it is above -1,
									// else cancels the match.
									if (GameEngine.rankedSlot > -1)
									{
										GameEngine.pendingSlot = GameEngine.rankedSlot;
										((GameEngine) null).startSlot(0, 1);
									}
									else
									{
										((GameEngine) null).cancelMatch();
									}
								}
								else
								{
									Clock.changeScreen(8);
								}
							}
							else
							{
								MenuScreen.setState((byte) 0, (byte) 0);
							}
						}
					}
				}
				break;
			case 12:
				if (boostOn)
				{
					// While the boost is on, the car sprite's current frame is copied to
					// savedFrame every tick.
					background.sprites[carIndex].savedFrame = background.sprites[carIndex].currentFrame;
				}
				if (dialogOpen)
				{
					if (canContinue)
					{
						if (MessageBox.update())
						{
							if (selectedRow == 0)
							{
								Clock.changeScreen(9);
								layoutIndex = 13;
								canContinue = false;
							}
							else
							{
								dialogOpen = false;
							}
						}
						break;
					}
					// confirmRestart is the prompt that returns to the main menu (screen 3) and
					// drops a boost that is not unlocked. confirmExit re-enters screen 8, which
					// restarts the race.
					if (confirmRestart || confirmExit)
					{
						if (confirmRestart)
						{
							if (MessageBox.update())
							{
								if (selectedRow == 0)
								{
									Clock.changeScreen(3);
									if (!boostUnlocked)
										boostOn = false;
								}
								else
								{

									confirmRestart = false;
									selectedRow = 0;
								}
							}
						}
						else if (confirmExit)
						{
							if (MessageBox.update())
							{
								if (selectedRow == 0)
								{
									Clock.changeScreen(8);
								}
								else
								{
									confirmExit = false;
									selectedRow = 0;
								}
							}
						}
						break;
					}
					if (active)
					{
						if (MessageBox.update() && MessageBox.state == 6)
						{
							if (selectedRow != 0)
							{
								if (selectedRow == 1)
								{
									MenuScreen.resetSlots();
								}
							}
							else
							{
								if (purchaseType == 0 || purchaseType == 2)
								{
									MessageBox.setBusy(true);
									MenuScreen.setState((byte) 1, action);
								}
								else if (purchaseType == 3)
								{
									MenuScreen.setState((byte) 0, action);
								}
								else
								{
									MenuScreen.setState((byte) 0, (byte) 2);
								}
							}
						}
						break;
					}
					// buttonIds[2] switches between 16 (turn the boost on) and 17 (turn it off),
					// and labels[5] mirrors boostOn.
					MenuScreen.moveSelection(buttonIds);
					if (Clock.pressed(65536))
					{
						dialogOpen = false;
						Clock.cursor = 0;
						break;
					}
					if (Clock.pressed(49184))
					{
						switch (buttonIds[Clock.cursor])
						{
							case 16:
								if (feeRefused)
								{
									// Turning the boost on needs feeRefused and boostUnlocked;
									// with feeRefused alone it calls setState(0, 2). During mode 3
									// the setting can't change.
									if (boostUnlocked)
									{
										if (gameMode == 3)
										{
											MessageBox.showMessage("在1v1挑战的比赛过程中，无法更改无限氮气的使用状态", Clock.width - 8, (byte) 0);
											active = true;
											break;
										}
										boostOn = true;
										buttonIds[2] = 17;
										if (labels != null)
										{
											labels[5] = "氮气无限：" + (boostOn ? "开" : "关");
										}
										break;
									}
									MenuScreen.setState((byte) 0, (byte) 2);
									break;
								}
								MessageBox.showMessage("氮气无限功能尚未开放", Clock.width - 8, (byte) 0);
								active = true;
								break;
							case 17:
								// With failCount 4 the boost cannot be turned off from this
								// dialog.
								if (failCount == 4)
								{
									MessageBox.showMessage("试用阶段无法关闭", Clock.width - 8, (byte) 0);
									active = true;
									break;
								}
								if (gameMode == 3)
								{
									MessageBox.showMessage("在1v1挑战的比赛过程中，无法更改无限氮气的使用状态", Clock.width - 8, (byte) 0);
									active = true;
									break;
								}
								boostOn = false;
								buttonIds[2] = 16;
								if (labels != null)
								{
									labels[5] = "氮气无限：" + (boostOn ? "开" : "关");
								}
								break;
							case 6:
								Clock.changeScreen(6);
								break;
							case 7:
								Clock.changeScreen(4);
								break;
							case 10:
								dialogOpen = false;
								break;
							case 12:
								confirmRestart = true;
								MessageBox.showMessage("是否返回主菜单？", Clock.width - 40, (byte) 2);
								break;
							case 11:
								confirmExit = true;
								MessageBox.showMessage("是否重新开始比赛？", Clock.width - 40, (byte) 2);
								break;
							default:
								break;
						}
					}
				}
				else
				{
					if (active)
					{
						MessageBox.update();
						break;
					}
					if (raceState == 5)
					{
						if (Clock.pressed(65536) || Clock.pressed(16384))
						{
							// Finish-screen input is ignored until timer passes limit*4 + 28, e.g.
							// limit 10 gives 68 ticks.
							if (Clock.timer > (background.limit << 2) + 28)
							{
								if (returnToSelect)
									Clock.changeScreen(11);
								else
								{
									if (gameMode == 3 && soundOn)

									{
										// buttonBytes[4] counts hundreds of seconds and
										// buttonBytes[5] the rest, e.g. 1 and 25 give 125.
										int seconds = buttonBytes[4] * 100 + buttonBytes[5];
										System.out.println("用时秒：" + seconds);

										buttonBytes[3] = (byte) (boostOn ? 1 : 0);
										// Experience rises only on a first place. The level after
										// is stored in buttonBytes[6] before the bytes are sent.
										GameEngine.previousLevel = GameEngine.levelFor(GameEngine.experience);
										if (finishRank == 1)
											GameEngine.experience += GameEngine.expGain;
										GameEngine.levelAfter = GameEngine.levelFor(GameEngine.experience);
										System.out.println("当前经验：" + GameEngine.experience + ",当前等级：" + GameEngine.levelAfter);
										buttonBytes[6] = (byte) GameEngine.levelAfter;
										// Both arrays become strings through the default charset.
										// The score gains 400 per whole 20-second step under
										// scoreTable[scoreA][2], e.g. 1200 and 125 seconds give
										// 100000 + (60 - 6) * 400 = 121600.
										MenuScreen.nameText = new String(MenuScreen.buttonBytes);
										MenuScreen.idText = new String(MenuScreen.playerData);
										((GameEngine) null).submitScore(
												100000
														+ (Background.scoreTable[MenuScreen.scoreA][2] / 20 - seconds / 20)
														* 400,
												MenuScreen.nameText, MenuScreen.idText);
										// Returning here skips the result screen and the fail
										// counting below.
										return;
									}
									Clock.changeScreen(13);
									if (!boostUnlocked)
									{
										if (gameMode == 0 && failCount < 3)
										{
											// In story mode, before the boost is unlocked, a poor
											// place counts toward failCount. That means worse than
											// 3rd on levels 7 to 11, or worse than 2nd from level
											// 12. Counting stops at 3, which triggers the gift
											// message on the result screen.
											if (((scoreA >= 7 && scoreA <= 11) && finishRank > 3)
													|| (scoreA > 11 && finishRank > 2))
											{
												failCount++;
												MenuScreen.resetState();
												System.out.println("从第十关开始累计失败次数：" + failCount);
											}
										}
									}
								}
								break;
							}
						}
						if (Clock.pressed(49184))
						{
						}
					}
					else
					{
						// Opening the pause dialog resets its cursor and sets buttonIds[2] to
						// match the current boost state.
						if (Clock.pressed(32768) && !(pauseLocked))
						{
							dialogOpen = true;
							firstVisibleRow = 0;
							Clock.cursor = 0;
							buttonIds[2] = (boostOn) ? (byte) 17 : (byte) 16;
							if (canContinue)
							{
								MessageBox.showMessage("是否结束教程学习？", Clock.width - 8, (byte) 2);
							}
							confirmRestart = false;
							break;
						}
						// Actions 7 and 4 play only with an unlocked boost; otherwise the same
						// keys show a prompt about it.
						if (feeRefused)
						{
							if (boostUnlocked)
							{
								if (Clock.pressed(524288))
								{
									background.sprites[carIndex].play((byte) 7);
								}
								else if (Clock.pressed(262144))
								{
									background.sprites[carIndex].play((byte) 4);
								}
							}
							else if (!active)
							{
								if (Clock.pressed(262144) || Clock.pressed(524288))
								{
									MessageBox.showMessage("想要无限使用@绝对安全伞@和@空气炮@吗？在游戏菜单中开放@无限氮气@后即可使用当前功能。", Clock.width - 8, (byte) 0);
									active = true;
								}
							}
						}
					}
					background.refresh();
				}
				break;
			case 13:
				if (active)
				{
					// Result-screen messages close in order: a pending message, then titles from
					// the last to the first, then the closing message that leads to handleCommit.
					if (pendingMessage != 0)
					{
						if (MessageBox.update())
						{
							pendingMessage = 0;
						}
						break;
					}
					if (pendingTitles > 0)
					{
						if (MessageBox.update()) if (--pendingTitles <= 0) pendingTitles = 0;
						break;
					}
					if (MessageBox.update())
					{
						MenuScreen.handleCommit();
					}
					break;
				}
				if (pendingTitles > 0)
				{
					// values holds a title's name at id*2 and its description at id*2 + 1.
					MessageBox.showCode("获得称号:" + MessageBox.values[dataBytes[pendingTitles - 1] << 1] + "\n \n" + ".        "
							+ MessageBox.values[(dataBytes[pendingTitles - 1] << 1) + 1], Clock.width - 40, (byte) 4, dataBytes[pendingTitles - 1]);
					active = true;
					break;
				}
				// After 10 ticks the bonus counts up 20 per tick toward scoreValues[0]*10 + [1] +
				// [2] + [3]. For example, 5, 30, 20 and 10 give 110, reached in 6 ticks. Confirm
				// jumps straight to the total, and back only works once it is reached.
				if ((++Clock.timer) >= 10)
				{
					if (bonusProgress <= scoreValues[0] * 10 + scoreValues[1] + scoreValues[2] + scoreValues[3])
					{
						if ((bonusProgress += 20) >= scoreValues[0] * 10 + scoreValues[1] + scoreValues[2] + scoreValues[3])
						{
							bonusProgress = scoreValues[0] * 10 + scoreValues[1] + scoreValues[2] + scoreValues[3];
						}
					}
					if (Clock.pressed(16416) && bonusProgress <= scoreValues[0] * 10 + scoreValues[1] + scoreValues[2] + scoreValues[3])
					{
						bonusProgress = scoreValues[0] * 10 + scoreValues[1] + scoreValues[2] + scoreValues[3];
						break;
					}
					// Each back press shows at most one notice: the coin tip once, then the
					// failCount 3 gift, then the failCount 4 notice. The last turns the boost off
					// and moves failCount to 5.
					if (Clock.pressed(65536) && bonusProgress >= scoreValues[0] * 10 + scoreValues[1] + scoreValues[2] + scoreValues[3])
					{
						if ((tipFlags & 4) == 0)
						{
							tipFlags |= 4;
							MessageBox.showMessage("提示\n \n获得的金币可在车库界面中用于赛车升级", Clock.width - 8, (byte) 5);
							active = true;
							break;
						}
						else if (failCount == 3)
						{
							MessageBox.showSizedMessage("大雄，你的状态可不太好哟！这样子可是没法赢得比赛的。我这有一个特殊装置送给你吧，它可以让你的赛车暂时打开无限氮气的功能，但由于是临时装置，因此只能使用一次哟！",
									Clock.width - 8, (Clock.scrollStep + 4 << 1) + 8, (byte) 7);
							active = true;
						}
						else if (failCount == 4)
						{
							MessageBox.showSizedMessage("特殊装置已经损毁，无限氮气功能已经自动关闭了。如果下次需要使用此功能，可以在左键菜单中选择开启氮气无限功能",
									Clock.width - 8, (Clock.scrollStep + 4 << 1) + 8, (byte) 7);
							active = true;
							boostOn = false;
							buttonIds[2] = 16;
							failCount++;
							MenuScreen.resetState();
							break;
						}
						else
						{
							MenuScreen.handleCommit();
						}
					}
				}
				break;
			case 14:
				MenuScreen.updateGarage();
				break;
			case 15:
			{
				int textWidth;
				// Same marquee as screen 10 with a 10-pixel margin. Role texts are pairs with the
				// description at the odd index.
				if ((textWidth = MessageBox.measureSmallWidth(MessageBox.roleTexts[(Clock.cursor << 1) + 1])) > Clock.width - 10)
				{
					animating = true;
				}
				if (animating)
				{
					if (descending)
						if ((Clock.timer += 4) >= Clock.width - 10)
						{
							Clock.timer = 0;
							descending = false;
							ascending = false;
						}
					if (ascending)
						if ((Clock.timer += 4) >= textWidth)
						{
							Clock.timer = 0;
							ascending = false;
							descending = true;
						}
					if (!ascending && !descending)
						if ((Clock.timer += 4) >= 20)
						{
							ascending = true;
							Clock.timer = 0;
						}
				}
				if (active)
				{
					if (MessageBox.update() && MessageBox.state == 6)
					{
						if (selectedRow == 0)
						{
							if (purchaseType == 0 || purchaseType == 2)
							{
								MessageBox.setBusy(true);
								MenuScreen.setState((byte) 1, action);
							}
							else if (purchaseType == 3)
							{
								MenuScreen.setState((byte) 0, action);
							}
						}
					}
					break;
				}
				// There are six roles with wrap; here 8256 moves back and 4112 forward, opposite
				// to the other lists.
				if (Clock.pressed(8256))
				{
					Clock.cursor = ImageDrawer.prevIndex(Clock.cursor, 6, true);
					Clock.timer = 0;
					animating = false;
					ascending = false;
					descending = false;
				}
				if (Clock.pressed(4112))
				{
					Clock.cursor = ImageDrawer.nextIndex(Clock.cursor, 6, true);
					Clock.timer = 0;
					animating = false;
					ascending = false;
					descending = false;
				}
				if (Clock.pressed(16416))
				{
					// A role is allowed only if its bit in unlockMask is set, and story mode takes
					// only role 0. A change is kept in savedRole for modes 1, 2 and 4.
					if ((unlockMask & (1 << Clock.cursor)) == 0 || (gameMode == 0 && Clock.cursor != 0))
					{
						if (!active)
						{
							MessageBox.showMessage((gameMode == 0 && (unlockMask & (1 << Clock.cursor)) != 0) ? "故事模式中只能使用大雄作为主角，可在其它模式中选择不同角色进行游戏"
									: "尚未开放，无法选择使用", Clock.width - 8, (byte) 0);
							active = true;
							break;
						}
					}
					else if ((unlockMask & (1 << Clock.cursor)) != 0)
					{
						if (!active)
						{
							if (roleIndex != Clock.cursor)
							{
								MessageBox.showMessage("使用角色变更为@" + MessageBox.names[Clock.cursor] + "@", Clock.width - 8, (byte) 0);
								active = true;
							}
							savedRole = (byte) (roleIndex = Clock.cursor);
						}
					}
				}
				if (Clock.pressed(32768))
					if (gameMode == 0 && Clock.cursor == 0 || gameMode != 0 && (unlockMask & (1 << Clock.cursor)) != 0)
						Clock.changeScreen(14);
				if (Clock.pressed(65536))
				{
					// When phase is 2, back returns to Clock.nextScreen; otherwise it returns to
					// level select.
					if (phase == 2)
					{
						Clock.changeScreen(Clock.nextScreen);
					}
					else
					{
						Clock.changeScreen(11);
					}
				}
				break;
			}
			case 16:
				// The splash lasts 12 ticks plus 4 per cover frame, e.g. 3 frames give 24, and
				// then also waits for Clock.ready.
				if (++Clock.timer >= (12 + (coverFrames.length << 2)))
					if (Clock.ready != 0)
					{
						Clock.changeScreen(3);
					}
				break;
			case 17:
				if (++Clock.timer >= 30)
				{
					if (Clock.ready != 0)
					{
						if (freeModeOpened)
							Clock.changeScreen(16);
						else
							Clock.changeScreen(15);
					}
				}
				break;
			case 18:
				if (active)
				{
					if (MessageBox.update())
					{
						if (MessageBox.state == 6)
						{
							if (selectedRow != 0)
							{
								if (selectedRow == 1)
								{
									MenuScreen.resetSlots();
								}
							}
							else
							{
								if (purchaseType == 0 || purchaseType == 2)
								{
									MessageBox.setBusy(true);
									MenuScreen.setState((byte) 1, action);
								}
								else if (purchaseType == 3)
								{
									MenuScreen.setState((byte) 0, action);
								}
								else
								{
									MenuScreen.setState((byte) 0, (byte) 2);
								}
							}
						}
					}
					// Refreshed every tick while a message is open, so the label follows any
					// change a purchase makes to coins.
					labels[4] = "金币：" + coins;
					break;
				}
				// Only roleCursor 3 to 5 are used here: moving back from 3 lands on 5, and moving
				// on from 5 lands on 3.
				if (Clock.pressed(1028))
					if ((roleCursor = ImageDrawer.prevIndex(roleCursor, 6, true)) == (byte) 2)
						roleCursor = 5;
				if (Clock.pressed(2304))
					if ((roleCursor = ImageDrawer.nextIndex(roleCursor, 6, true)) == (byte) 0)
						roleCursor = (byte) 3;
				if (Clock.pressed(49184))
					if (roleCursor == 3)
					{
						Clock.changeScreen(15);
					}
					else if (roleCursor == 4)
					{
						MenuScreen.setState((byte) 0, (byte) 1);
					}
					else if (roleCursor == 5)
					{
						if (boostUnlocked)
						{
							boostOn = !boostOn;
							buttonIds[2] = (boostOn) ? (byte) 17 : (byte) 16;
							labels[5] = "氮气无限：" + (boostOn ? "开" : "关");
						}
						else
						{
							MenuScreen.setState((byte) 0, (byte) 2);
						}
					}
				if (Clock.pressed(65536))
				{
					Clock.changeScreen(3);
				}
				break;
			case 120:
				break;
			case 121:
				break;
			case 122:
				break;
			case 123:
				break;
			case 127:
				break;
			default:
		}
	}

}
