/*
 * Holds the racing game's shared static state (upgrades, medals, best times, counters, settings)
 * and the code that loads and saves it, draws the animated title screen, and runs the SMS purchase
 * dialog. loadProgress reads a fixed-order byte record, while saveSettings and loadSettings
 * exchange a few values through numbered slots in GameState. The purchase flow is staged:
 * setAction shows a prompt or starts a send, and handleKey receives the send result and advances
 * to the next stage. The drawing helpers use the MIDP Graphics anchor constants.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteRenderer implements Renderable, Paintable {

	public static byte[] stateBytes = new byte[7];

	public static boolean activated = false;

	public static boolean active = false;

	public static SpriteSheet hudSprites;

	private static SpriteSheet backgroundSprite;

	public static SpriteSheet backgroundSheet;

	public static SpriteSheet arrowSprite;

	public static SpriteSheet dialogSprites;

	public static SpriteSheet effectSprites;

	public static byte lastAction = 0;

	public static int tickCount = 0;

	public static byte[] flags;

	public static int gameMode;

	public static byte volume;

	public static String[] infoLines;

	public static byte[][] medals;

	public static int achievementFlags;

	public static int achievementFlagsHigh;

	public static int animPhase;

	public static int freeTracksRaced;

	public static int coinTracksRaced;

	public static int coinBalance;

	public static int[][] bestTimes;

	public static byte hintsClosed;

	public static byte unlockMask;

	public static byte levelCount;

	public static byte trackNum;

	public static byte storyWins;

	public static byte wins;

	public static int racesFinished;

	public static int placesGained;

	public static int rolesRaced;

	public static int placesReached;

	private static byte upgradesBought;

	public static int nitroUses;

	public static byte[][] upgradeLevels;

	/**
	 * Its row count and first-row length set how many upgrade bytes loadProgress reads; every row
	 * is read with the first row's length.
	 */
	public static final byte[][] maxUpgradeLevels;

	private static byte tipFlags;

	private static byte savedRole;

	public static int lastScore;

	public static boolean isActive;

	public static boolean hasNetwork;

	public static boolean netConnecting;

	public static byte fadeState;

	public static byte actionType;

	public static byte failCount;

	private static byte attempts;

	private static SmsSender currentMenu;

	private static SpriteSheet moreGamesSprites;

	/**
	 * 1 or 2 selects which side drawPageArrows pushes outward by 5 px; any other value draws both
	 * sides at rest.
	 */
	private static int lastArrow;

	// Reads the "Dola_Car" record: byte tables first, then 4-byte integers.
	private static void loadProgress() {
		// When no record is stored the method does nothing, so every field keeps its current
		// value.
		byte[] data = GameState.loadRecord("Dola_Car");
		if (data != null) {
			int pos = 0;

			int i;
			int j;
			// upgradeLevels must be at least as large as maxUpgradeLevels in both dimensions, or
			// the copy throws.
			for (i = 0; i < maxUpgradeLevels.length; ++i) {
				for (j = 0; j < maxUpgradeLevels[0].length; ++j) {
					upgradeLevels[i][j] = data[pos++];
				}
			}

			for (i = 0; i < 3; ++i) {
				for (j = 0; j < 16; ++j) {
					medals[i][j] = data[pos++];
				}
			}

			// Each best time takes 4 bytes, so this block spans 3*16*4 = 192 bytes after the 48
			// medal bytes.
			for (i = 0; i < 3; ++i) {
				for (j = 0; j < 16; ++j) {
					bestTimes[i][j] = GameState.readInt(data, pos);
					pos += 4;
				}
			}

			// With an R x C upgrade table, savedRole sits at byte R*C + 48 + 192. Nine single
			// bytes follow from there, then eleven 4-byte ints, so the record needs R*C + 293
			// bytes or a read runs past the end.
			savedRole = data[pos++];
			levelCount = data[pos++];
			trackNum = data[pos++];
			tipFlags = data[pos++];
			unlockMask = data[pos++];
			storyWins = data[pos++];
			wins = data[pos++];
			upgradesBought = data[pos++];
			hintsClosed = data[pos++];
			achievementFlags = GameState.readInt(data, pos);
			pos += 4;
			achievementFlagsHigh = GameState.readInt(data, pos);
			pos += 4;
			freeTracksRaced = GameState.readInt(data, pos);
			pos += 4;
			coinTracksRaced = GameState.readInt(data, pos);
			pos += 4;
			racesFinished = GameState.readInt(data, pos);
			pos += 4;
			placesGained = GameState.readInt(data, pos);
			pos += 4;
			rolesRaced = GameState.readInt(data, pos);
			pos += 4;
			placesReached = GameState.readInt(data, pos);
			pos += 4;
			nitroUses = GameState.readInt(data, pos);
			pos += 4;
			lastScore = GameState.readInt(data, pos);
			pos += 4;
			coinBalance = GameState.readInt(data, pos);
		}

	}

	/**
	 * Slots 1, 17, 33, 49, 65, 81 and 100 must match those read in loadSettings. Records are
	 * committed only after every write.
	 */
	public static void saveSettings() {
		System.out.println("保存 isActived===" + isActive + "  isMaxNitrogen == " + hasNetwork + ",经验值：" + Engine.experience);
		// Flags are stored as 1 or 0 because loadSettings only treats exactly 1 as true.
		GameState.writeByte((byte) (isActive ? 1 : 0), 1);
		GameState.writeByte(failCount, 17);
		GameState.writeByte((byte) (hasNetwork ? 1 : 0), 33);
		GameState.writeByte((byte) (netConnecting ? 1 : 0), 49);
		GameState.writeByte(attempts, 65);
		GameState.writeByte(volume, 81);
		GameState.writeInt(Engine.experience, 100, 0);
		GameState.saveRecords();
	}

	private static void loadSettings() {
		// The records must be loaded before any readValue call, or the reads see stale slot
		// values.
		GameState.loadRecords();
		isActive = GameState.readValue(1, 0) == 1;
		// The int slot value is cast to byte, so anything outside -128..127 wraps.
		failCount = (byte) GameState.readValue(17, 0);
		attempts = (byte) GameState.readValue(65, 0);
		hasNetwork = GameState.readValue(33, 0) == 1;
		netConnecting = GameState.readValue(49, 0) == 1;
		volume = (byte) GameState.readValue(81, 0);
		Engine.experience = GameState.readValue(100, 0);
		System.out.println("读取 isActived===" + isActive + "  isMaxNitrogen == " + hasNetwork + ",PK经验值：" + Engine.experience);
		System.out.println("读取Engine.soundLevel =================== " + volume);
	}

	private static void drawContinueScreen(Graphics graphics) {
		DrawUtil.clear(graphics, 0);
		graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);

		int i;
		int j;
		// Tiles of 101 x 90 px; the +2 covers any remainder, e.g. a width of 240 gives 240/101 + 2
		// = 4 columns spanning 404 px.
		for (i = 0; i < GameState.screenWidth / 101 + 2; ++i) {
			for (j = 0; j < GameState.screenHeight / 90 + 2; ++j) {
				graphics.drawImage(backgroundSprite.getImage(10), i * 101, j * 90, 20);
			}
		}

		// 0x11 is HCENTER|TOP, which centres the image horizontally at the top edge.
		graphics.drawImage(backgroundSprite.getImage(5), GameState.centerX, 0, 0x11);
		// The title is assembled piece by piece during the first frames, then wobbles
		i = GameState.frameCount / 4;
		switch (i) {
		case 0:
			break;
		case 1:
			// Image 15 is treated as four equal vertical strips. Here strips 1 and 2 sit at the
			// two screen edges, anchored HCENTER|BOTTOM, so half of each strip lies off screen.
			DrawUtil.drawRegion(hudSprites.getImage(15), hudSprites.getImageWidth(15) / 4, 0, hudSprites.getImageWidth(15) / 4,
					hudSprites.getImageHeight(15), 0, 0, GameState.centerY, 0x21);
			DrawUtil.drawRegion(hudSprites.getImage(15), hudSprites.getImageWidth(15) / 4 << 1, 0, hudSprites.getImageWidth(15) / 4,
					hudSprites.getImageHeight(15), 0, GameState.screenWidth, GameState.centerY, 0x21);
			graphics.drawImage(hudSprites.getImage(69), GameState.centerX, GameState.centerY, 0x21);
			break;
		case 2:
			// Strips 0 and 3 take the edges, and strips 1 and 2 move in to the quarter points.
			DrawUtil.drawRegion(hudSprites.getImage(15), 0, 0, hudSprites.getImageWidth(15) / 4, hudSprites.getImageHeight(15),
					0, 0, GameState.centerY, 0x21);
			DrawUtil.drawRegion(hudSprites.getImage(15), hudSprites.getImageWidth(15) / 4 * 3, 0,
					hudSprites.getImageWidth(15) / 4, hudSprites.getImageHeight(15), 0, GameState.screenWidth, GameState.centerY, 0x21);
			DrawUtil.drawRegion(hudSprites.getImage(15), hudSprites.getImageWidth(15) / 4, 0, hudSprites.getImageWidth(15) / 4,
					hudSprites.getImageHeight(15), 0, GameState.centerX / 2, GameState.centerY, 0x21);
			DrawUtil.drawRegion(hudSprites.getImage(15), hudSprites.getImageWidth(15) / 4 << 1, 0, hudSprites.getImageWidth(15) / 4,
					hudSprites.getImageHeight(15), 0, GameState.centerX * 3 / 2, GameState.centerY, 0x21);
			break;
		case 3:
			// The two middle strips join at the centre, and the outer strips stand at the quarter
			// points.
			DrawUtil.drawRegion(hudSprites.getImage(15), hudSprites.getImageWidth(15) / 4, 0, hudSprites.getImageWidth(15) / 2,
					hudSprites.getImageHeight(15), 0, GameState.centerX, GameState.centerY, 0x21);
			DrawUtil.drawRegion(hudSprites.getImage(15), 0, 0, hudSprites.getImageWidth(15) / 4, hudSprites.getImageHeight(15),
					0, GameState.centerX / 2, GameState.centerY, 0x21);
			DrawUtil.drawRegion(hudSprites.getImage(15), hudSprites.getImageWidth(15) / 4 * 3, 0,
					hudSprites.getImageWidth(15) / 4, hudSprites.getImageHeight(15), 0, GameState.centerX * 3 / 2, GameState.centerY, 0x21);
			graphics.drawImage(hudSprites.getImage(69), GameState.centerX, GameState.centerY, 0x21);
			break;
		case 4:
			graphics.drawImage(hudSprites.getImage(15), GameState.centerX, GameState.centerY, 0x21);
			break;
		default:
			// From stage 5 on, the pose alternates every four frames; the odd pose moves images 68
			// and 70 30 px inward and 10 px up, and image 69 10 px down.
			if (i % 2 == 0) {
				graphics.drawImage(hudSprites.getImage(15), GameState.centerX, GameState.centerY, 0x21);
				graphics.drawImage(hudSprites.getImage(68), GameState.centerX - hudSprites.getImageWidth(15) / 2, GameState.centerY, 0x21);
				graphics.drawImage(hudSprites.getImage(69), GameState.centerX, GameState.centerY, 0x21);
				graphics.drawImage(hudSprites.getImage(70), GameState.centerX + hudSprites.getImageWidth(15) / 2, GameState.centerY, 0x21);
			} else {
				graphics.drawImage(hudSprites.getImage(15), GameState.centerX, GameState.centerY, 0x21);
				graphics.drawImage(hudSprites.getImage(68), GameState.centerX - hudSprites.getImageWidth(15) / 2 + 30, GameState.centerY - 10, 0x21);
				graphics.drawImage(hudSprites.getImage(69), GameState.centerX, GameState.centerY + 10, 0x21);
				graphics.drawImage(hudSprites.getImage(70), GameState.centerX + hudSprites.getImageWidth(15) / 2 - 30, GameState.centerY - 10, 0x21);
			}
			break;
		}

		// The prompt appears from stage 11 (frameCount 44) on, and its colours alternate with the
		// same parity.
		if (i > 10) {
			if (i % 2 == 0) {
				MessageBox.drawOutlinedString(graphics, "按任意键继续", GameState.centerX, GameState.centerY + 36, 17, 15532121, 16777215);
			} else {
				MessageBox.drawOutlinedString(graphics, "按任意键继续", GameState.centerX, GameState.centerY + 36, 17, 16706678, 3164760);
			}
		}

	}

	// Result of a send: -1 failed, 1 succeeded
	public final void handleKey(int key) {
		// Resumes the game that setAction stage 1 paused while sending; any key value other than
		// -1 or 1 does nothing else.
		GameState.setRunning(true);
		switch (key) {
		case -1:
			setAction((byte) 3, fadeState);
			return;
		case 1:
			// For item 0 on channel 0 two messages are needed, and failCount counts those sent.
			// The first success takes it from 0 to 1 (< 2) and shows stage 2; the second makes it
			// 2 and grants the item in stage 4.
			if (fadeState == 0) {
				if (currentMenu.getChannel() == 0) {
					++failCount;
					if (failCount < 2) {
						setAction((byte) 2, fadeState);
						return;
					}

					setAction((byte) 4, fadeState);
					return;
				}
			}

			setAction((byte) 4, fadeState);
			break;
		}

	}

	/**
	 * -1 in both fields marks that no purchase action is in progress.
	 */
	public static void resetAction() {
		actionType = -1;
		fadeState = -1;
	}

	/**
	 * type picks the dialog stage (0 offer, 1 sending, 2 one of two sent, 3 failed, 4 granted) and
	 * state the item 0..3; active is set after every stage.
	 */
	public static void setAction(byte type, byte state) {
		actionType = type;
		fadeState = state;
		switch (actionType) {
		case 0:
			Effects.stop();
			if (fadeState == 0) {
				// Channel 0 reads "two messages, 2 each" and appends the count already sent; other
				// channels read "one message, 4". The total 1 * 4 is 4 either way.
				String message = "享受激烈、刺激的卡丁车比赛，体验不同角色赛车的特殊感受，十种秘密道具结合氮气、漂移系统助您获得比赛胜利！\n "
						+ "\n立即开启所有模式和关卡，只需支付信息费"
						+ 1 * 4
						+ "元，需发送"
						+ (currentMenu.getChannel() == 0 ? "两" : "一")
						+ "条短信，"
						+ (currentMenu.getChannel() == 0 ? 2 : 4)
						+ "元/条（不含通信费）"
						+ (currentMenu.getChannel() == 0 ? "，已发送"
								+ failCount + "条。" : "");
				MessageBox.show(message, "确定", "取消", (byte) 6);
			} else {
				MessageBox.show(MessageBox.texts[fadeState], "确定", "取消",
						(byte) 6);
			}
			break;
		case 1:
			MessageBox.show("发送中", "", "", (byte) 6);
			// The game is paused until the send result reaches handleKey.
			MessageBox.mode = 5;
			GameState.setRunning(false);
			switch (fadeState) {
			case 0:
				if (currentMenu.getChannel() == 0) {
					currentMenu.sendCodes(2, "01", "01");
				} else if (currentMenu.getChannel() == 1) {
					currentMenu.sendMessage("SMS_NUMBER", "YX,APP_ID,1,PAY_CODE_1,CHANNEL_ID");
				}
				break;
			case 1:
				if (currentMenu.getChannel() == 0) {
					currentMenu.sendCodes(2, "06", "02");
				} else if (currentMenu.getChannel() == 1) {
					currentMenu.sendMessage("SMS_NUMBER", "YX,APP_ID,2,PAY_CODE_2,CHANNEL_ID");
				}
				break;
			case 2:
				if (currentMenu.getChannel() == 0) {
					currentMenu.sendCodes(2, "03", "03");
				} else if (currentMenu.getChannel() == 1) {
					currentMenu.sendMessage("SMS_NUMBER", "YX,APP_ID,3,PAY_CODE_3,CHANNEL_ID");
				}
				break;
			case 3:
				if (currentMenu.getChannel() == 0) {
					currentMenu.sendCodes(1, "08", "04");
				} else if (currentMenu.getChannel() == 1) {
					currentMenu.sendMessage("SMS_NUMBER", "YX,APP_ID,4,PAY_CODE_4,CHANNEL_ID");
				}
			}
			break;
		case 2:
			MessageBox.show("已成功发送1条，还需发送1条，2元/条（不含通信费）", "确定", "取消", (byte) 6);
			// Progress is saved after the first of two messages.
			saveProgress();
			break;
		case 3:
			MessageBox.show("短信发送失败，是否重试？", "确定", "取消", (byte) 6);
			break;
		case 4:
			String message = "";
			switch (fadeState) {
			// Item 0 resets failCount so that a later purchase starts counting from zero.
			case 0:
				message = "开启所有模式和关卡成功，已自动存档，请勿担心丢失。";
				isActive = true;
				failCount = 0;
				break;
			case 1:
				message = "发送成功，已获得100万金币，已自动存档，请勿担心丢失。";
				coinBalance += 1000000;
				break;
			case 2:
				hasNetwork = true;
				if (gameMode != 3) {
					netConnecting = true;
					flags[2] = (byte) (netConnecting ? 17 : 16);
					if (infoLines != null) {
						infoLines[5] = "氮气无限："
								+ (netConnecting ? "开" : "关");
					}
				}
				message = "无限氮气功能开启成功，已自动存档，请勿担心丢失。";
				break;
			case 3:
				message = "全部角色开启成功，已自动存档，请勿担心丢失。";
				// 63 sets the low six bits of the mask.
				unlockMask = 63;
			}

			// Saving happens before the notice, so the grant persists even if the notice is
			// dismissed.
			saveProgress();
			MessageBox.showNotice(message, GameState.screenWidth - 8, (byte) 0);
			updateMusic();
		}

		active = true;
	}

	public final void setPaused(boolean paused) {
		GameState.setRunning(paused);
	}

	/**
	 * Confirming takes the same path as a successful send result.
	 */
	public final void confirm() {
		handleKey(1);
	}

	public final void setVolume(int volume) {
		GameState.setVolume(volume);
	}

	private static void drawPageArrows(Graphics graphics, int leftX, int rightX,
			int y, int extra1, int extra2) {
		// lastArrow 1 moves the left pieces 5 px outward, lastArrow 2 the right ones. Anchor 10 is
		// VCENTER|RIGHT and 6 is VCENTER|LEFT, so both borders grow away from the centre.
		graphics.drawImage(moreGamesSprites.getImage(1), leftX
				- (lastArrow == 1 ? 5 : 0), y, 10);
		graphics.drawRegion(moreGamesSprites.getImage(1), 0, 0,
				moreGamesSprites.getImage(1).getWidth(), moreGamesSprites.getImage(1).getHeight(), 3, rightX
						+ (lastArrow == 2 ? 5 : 0), y, 6);
		graphics.drawRegion(moreGamesSprites.getImage(0), 0, 0,
				moreGamesSprites.getImage(0).getWidth() / 2, moreGamesSprites.getImage(0).getHeight(), 0, leftX
						- (lastArrow == 1 ? 5 : 0) - 5, y, 10);
		graphics.drawRegion(moreGamesSprites.getImage(0), moreGamesSprites.getImage(0).getWidth() / 2,
				0, moreGamesSprites.getImage(0).getWidth() / 2, moreGamesSprites.getImage(0).getHeight(), 0, rightX
						+ (lastArrow == 2 ? 5 : 0) + 5, y, 6);
	}

	public static void drawOutlinedText(Graphics graphics, String text, int x,
			int y, int anchor, int textColor, int outlineColor) {
		// The font is set first so that the outline and the text are laid out identically.
		graphics.setFont(GameState.font);
		// The four one-pixel offsets form the outline, and the text drawn last covers their
		// centre; when both colours are equal only a single draw happens.
		if (outlineColor != textColor) {
			graphics.setColor(outlineColor);
			graphics.drawString(text, x - 1, y, anchor);
			graphics.drawString(text, x + 1, y, anchor);
			graphics.drawString(text, x, y - 1, anchor);
			graphics.drawString(text, x, y + 1, anchor);
		}

		graphics.setColor(textColor);
		graphics.drawString(text, x, y, anchor);
	}

}
