package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the game's shared static state and the logic for checking achievements, saving and loading
 * progress and settings, and drawing the continue screen.
 */
public final class MenuScreen implements Drawable, Renderable
{

	public static Sprite hudSprites;
	private static Sprite backgroundSprites;
	public static Sprite menuSprites;
	public static Sprite effectImages;
	public static Sprite bgImages2;
	public static byte coins2;
	public static byte crashes;
	public static int counter2;
	public static byte flagV;
	public static int playTime;
	public static int colCount;
	public static short combo;
	public static Background background;
	public static int gameMode;
	public static byte barFill;
	public static int roleIndex;
	public static int carIndex;
	public static boolean flagJ;
	public static boolean flagK;
	public static boolean flagO;
	public static byte[][] grid;
	
	public static int achievementFlags;

	public static int slotCount;

	public static int bestScore;
	public static int bestDistance;
	public static int coins;
	public static int[][] matrix;
	public static byte byteA;
	public static byte unlockMask;
	public static byte byteC;
	public static byte byteD;
	public static byte byteE;
	public static byte byteF;
	public static int counterC;
	public static int counterD;
	public static int finishedCars;
	public static int intD;
	private static byte byteG;
	public static int counterF;
	public static byte[][] upgradeLevels;
	public static final byte[][] maxUpgradeLevels;
	private static byte byteH;
	private static byte byteI;
	public static int intF;
	private static boolean feeRefused;
	public static boolean flagQ; // 是否最大氮气 isMax
	public static boolean boostOn;
	public static byte action;
	public static byte accountState;
	public static byte dirC;
	private static byte attemptCount;

	// 检查各项条件并置位对应的成就标志
	public static void updateAchievements()
	{
		// Bits are only ever set, never cleared, and each test checks its own bit first, so
		// repeated calls change nothing once a goal is met. achievementFlags uses bits 1 to
		// 16777216, and slotCount uses the same 25 bits.
		if (byteE >= 1 && (achievementFlags & 1) == 0)
		{
			achievementFlags |= 1;
		}
		if (byteE >= 5 && (achievementFlags & 2) == 0)
		{
			achievementFlags |= 2;
		}
		if (byteF >= 10 && (achievementFlags & 4) == 0)
		{
			achievementFlags |= 4;
		}
		if (byteF >= 50 && (achievementFlags & 8) == 0)
		{
			achievementFlags |= 8;
		}
		if (byteF >= 100 && (achievementFlags & 16) == 0)
		{
			achievementFlags |= 16;
		}
		if (counterC >= 1 && (achievementFlags & 32) == 0)
		{
			achievementFlags |= 32;
		}
		if (counterC >= 50 && (achievementFlags & 64) == 0)
		{
			achievementFlags |= 64;
		}
		if (counterC >= 200 && (achievementFlags & 128) == 0)
		{
			achievementFlags |= 128;
		}
		if (counterC >= 500 && (achievementFlags & 256) == 0)
		{
			achievementFlags |= 256;
		}
		// Bits 512 and 1024 share one test, so they are always gained together. 63 means all six
		// low bits of unlockMask are set.
		if (unlockMask == 63 && (achievementFlags & 512) == 0)
		{
			achievementFlags |= 512;
		}
		if (unlockMask == 63 && (achievementFlags & 1024) == 0)
		{
			achievementFlags |= 1024;
		}
		if (flagK && (achievementFlags & 2048) == 0)
		{
			achievementFlags |= 2048;
		}
		if (counterD >= 1 && (achievementFlags & 4096) == 0)
		{
			achievementFlags |= 4096;
		}
		if (counterD >= 100 && (achievementFlags & 8192) == 0)
		{
			achievementFlags |= 8192;
		}
		if (counterD >= 1000 && (achievementFlags & 16384) == 0)
		{
			achievementFlags |= 16384;
		}
		// background must be set and hold a racer at carIndex before this method runs, because
		// several later tests read it too.
		if (!flagJ && gameMode == 1 && background.racers[carIndex].rank == 0 && (achievementFlags & 32768) == 0)
		{
			achievementFlags |= 32768;
		}
		// This is an exact match, so a bestScore above 65535 never earns the bit.
		if (bestScore == 65535 && (achievementFlags & 65536) == 0)
		{
			achievementFlags |= 65536;
		}
		if ((achievementFlags & 131072) == 0)
		{
			boolean all = true;
			for (int idx = 0; idx < 16; ++idx)
			{
				if (grid[1][idx] != 3)
				{
					all = false;
					break;
				}
			}
			if (all)
			{
				achievementFlags |= 131072;
			}
		}
		if (!flagJ && gameMode == 2 && background.racers[carIndex].stageRank == 0 && (achievementFlags & 262144) == 0)
		{
			achievementFlags |= 262144;
		}
		if (bestDistance == 65535 && (achievementFlags & 524288) == 0)
		{
			achievementFlags |= 524288;
		}
		if ((achievementFlags & 1048576) == 0)
		{
			boolean all = true;
			for (int idx = 0; idx < 16; ++idx)
			{
				if (grid[2][idx] != 3)
				{
					all = false;
					break;
				}
			}
			if (all)
			{
				achievementFlags |= 1048576;
			}
		}
		if ((achievementFlags & 2097152) == 0)
		{
			boolean any = false;
			// The break only leaves the inner loop, so later rows are still scanned. The flag
			// cannot go back to false, so the result stays correct.
			for (int row = 0; row < 3; ++row)
			{
				for (int col = 0; col < 16; ++col)
				{
					if (grid[row][col] == 1)
					{
						any = true;
						break;
					}
				}
			}
			if (any)
			{
				achievementFlags |= 2097152;
			}
		}
		if ((achievementFlags & 4194304) == 0)
		{
			boolean any = false;
			for (int row = 0; row < 3; ++row)
			{
				for (int col = 0; col < 16; ++col)
				{
					if (grid[row][col] == 2)
					{
						any = true;
						break;
					}
				}
			}
			if (any)
			{
				achievementFlags |= 4194304;
			}
		}
		if ((achievementFlags & 8388608) == 0)
		{
			boolean any = false;
			for (int row = 0; row < 3; ++row)
			{
				for (int col = 0; col < 16; ++col)
				{
					if (grid[row][col] == 3)
					{
						any = true;
						break;
					}
				}
			}
			if (any)
			{
				achievementFlags |= 8388608;
			}
		}
		if (finishedCars == 63 && (achievementFlags & 16777216) == 0)
		{
			achievementFlags |= 16777216;
		}
		if (intD == 63 && (slotCount & 1) == 0)
		{
			slotCount |= 1;
		}
		if (counter2 >= 5 && (slotCount & 2) == 0)
		{
			slotCount |= 2;
		}
		if ((slotCount & 4) == 0)
		{
			boolean all = true;
			// idx runs over the second index (0..5) and row over the first (0..4). Every entry
			// must reach its maximum.
			for (int idx = 0; idx < 6; ++idx)
			{
				for (int row = 0; row < 5; ++row)
				{
					if (upgradeLevels[row][idx] < maxUpgradeLevels[row][idx])
					{
							all = false;
							break;
					}
				}
			}
			if (all)
			{
				slotCount |= 4;
			}
		}
		if ((slotCount & 8) == 0)
		{
			for (int idx = 0; idx < background.racerCount; ++idx)
			{
				// The player must lead some other racer by at least two laps, for example 5 laps
				// against 3.
				if (idx != carIndex && background.racers[carIndex].laps > background.racers[idx].laps + 1)
				{
					slotCount |= 8;
					break;
				}
			}
		}
		if ((slotCount & 16) == 0 && byteG >= 1)
		{
			slotCount |= 16;
		}
		if ((slotCount & 32) == 0 && byteG >= 10)
		{
			slotCount |= 32;
		}
		if ((slotCount & 64) == 0 && byteG >= 50)
		{
			slotCount |= 64;
		}
		if ((slotCount & 128) == 0 && counterF >= 1)
		{
			slotCount |= 128;
		}
		if ((slotCount & 256) == 0 && counterF >= 100)
		{
			slotCount |= 256;
		}
		if ((slotCount & 512) == 0 && counterF >= 1000)
		{
			slotCount |= 512;
		}
		// Ranks count from 0, so racerCount - 1 is last place.
		if ((slotCount & 1024) == 0 && background.racers[carIndex].rank == background.racerCount - 1)
		{
			slotCount |= 1024;
		}
		if ((slotCount & 2048) == 0 && coins2 >= 10)
		{
			slotCount |= 2048;
		}
		if ((slotCount & 4096) == 0 && colCount >= 200)
		{
			slotCount |= 4096;
		}
		if ((slotCount & 8192) == 0 && combo >= 10)
		{
			slotCount |= 8192;
		}
		if ((slotCount & 16384) == 0 && playTime >= 432000)
		{
			slotCount |= 16384;
		}
		if ((slotCount & 32768) == 0 && flagO)
		{
			slotCount |= 32768;
		}
		if ((slotCount & 65536) == 0 && crashes >= 30)
		{
			slotCount |= 65536;
		}
		if ((slotCount & 131072) == 0 && coins >= 1000000)
		{
			slotCount |= 131072;
		}
		// Mode 2 judges a win by stageRank and other modes by rank. Each roleIndex from 0 to 5 has
		// its own bit.
		if ((slotCount & 262144) == 0 && ((background.racers[carIndex].rank == 0 && gameMode != 2) || (background.racers[carIndex].stageRank == 0 && gameMode == 2)) && roleIndex == 0)
		{
			slotCount |= 262144;
		}
		if ((slotCount & 524288) == 0 && ((background.racers[carIndex].rank == 0 && gameMode != 2) || (background.racers[carIndex].stageRank == 0 && gameMode == 2)) && roleIndex == 1)
		{
			slotCount |= 524288;
		}
		if ((slotCount & 1048576) == 0 && ((background.racers[carIndex].rank == 0 && gameMode != 2) || (background.racers[carIndex].stageRank == 0 && gameMode == 2)) && roleIndex == 2)
		{
			slotCount |= 1048576;
		}
		if ((slotCount & 2097152) == 0 && ((background.racers[carIndex].rank == 0 && gameMode != 2) || (background.racers[carIndex].stageRank == 0 && gameMode == 2)) && roleIndex == 3)
		{
			slotCount |= 2097152;
		}
		if ((slotCount & 4194304) == 0 && ((background.racers[carIndex].rank == 0 && gameMode != 2) || (background.racers[carIndex].stageRank == 0 && gameMode == 2)) && roleIndex == 4)
		{
			slotCount |= 4194304;
		}
		if ((slotCount & 8388608) == 0 && ((background.racers[carIndex].rank == 0 && gameMode != 2) || (background.racers[carIndex].stageRank == 0 && gameMode == 2)) && roleIndex == 5)
		{
			slotCount |= 8388608;
		}
		if ((slotCount & 16777216) == 0)
		{
			boolean all = true;
			for (int row = 0; row < 3; ++row)
			{
				for (int col = 0; col < 16; ++col)
				{
					// As above, break leaves only the inner loop. One cell that is not 3 is enough
					// to keep the bit unset.
					if (grid[row][col] != 3)
					{
						all = false;
						break;
					}
				}
			}
			if (all)
			{
				slotCount |= 16777216;
			}
		}
	}

	/**
	 * Writes progress as one fixed-layout record: upgrade levels, grid bytes, matrix ints, nine
	 * single bytes, then eleven ints. loadGame reads the fields in exactly this order, so any
	 * field added, removed or reordered must change both methods. With the 5 by 6 upgrade table
	 * that updateAchievements indexes, the fields fill 30 + 48 + 192 + 9 + 44 = 323 of the 324
	 * bytes. Settings are stored as well.
	 */
	public static void saveGame()
	{
		byte[] data = new byte[324];
		int pos = 0;
		for (int row = 0; row < maxUpgradeLevels.length; ++row)
		{
			for (int col = 0; col < maxUpgradeLevels[0].length; ++col)
			{
				data[pos] = upgradeLevels[row][col];
				pos++;
			}
		}
		for (int row = 0; row < 3; ++row)
		{
			for (int col = 0; col < 16; ++col)
			{
				data[pos] = grid[row][col];
				pos++;
			}
		}
		for (int row = 0; row < 3; ++row)
		{
			for (int col = 0; col < 16; ++col)
			{
				// writeInt returns the next free position. loadGame steps 4 bytes per int, so both
				// must agree on that width.
				pos = Clock.writeInt(matrix[row][col], data, pos);
			}
		}
		data[pos] = byteI;
		pos++;
		data[pos] = byteC;
		pos++;
		data[pos] = byteD;
		pos++;
		data[pos] = byteH;
		pos++;
		data[pos] = unlockMask;
		pos++;
		data[pos] = byteE;
		pos++;
		data[pos] = byteF;
		pos++;
		data[pos] = byteG;
		pos++;
		data[pos] = byteA;
		pos++;
		int next1 = Clock.writeInt(achievementFlags, data, pos);
		int next2 = Clock.writeInt(slotCount, data, next1);
		int next3 = Clock.writeInt(bestScore, data, next2);
		int next4 = Clock.writeInt(bestDistance, data, next3);
		int next5 = Clock.writeInt(counterC, data, next4);
		int next6 = Clock.writeInt(counterD, data, next5);
		int next7 = Clock.writeInt(finishedCars, data, next6);
		int next8 = Clock.writeInt(intD, data, next7);
		int next9 = Clock.writeInt(counterF, data, next8);
		int next10 = Clock.writeInt(intF, data, next9);
		Clock.writeInt(coins, data, next10);
		// The record name must match the one in loadGame, or saved progress is no longer found.
		Clock.saveRecord("Dola_Car", data);
		saveSettings();
	}

	private static void loadGame()
	{
		// If there is no record, every field keeps its current value. A record shorter than the
		// layout throws ArrayIndexOutOfBoundsException partway through and leaves the fields
		// partly loaded.
		byte[] data = Clock.loadRecord("Dola_Car");
		int pos = 0;
		if (data != null)
		{
			for (int row = 0; row < maxUpgradeLevels.length; ++row)
			{
				for (int col = 0; col < maxUpgradeLevels[0].length; ++col)
				{
					upgradeLevels[row][col] = data[pos];
					pos++;
				}
			}
			for (int row = 0; row < 3; ++row)
			{
				for (int col = 0; col < 16; ++col)
				{
					grid[row][col] = data[pos];
					pos++;
				}
			}
			for (int row = 0; row < 3; ++row)
			{
				for (int col = 0; col < 16; ++col)
				{
					// The fixed step of 4 must equal the number of bytes writeInt writes per
					// value.
					matrix[row][col] = Clock.readInt(data, pos);
					pos += 4;
				}
			}
			byteI = data[pos];
			pos++;
			byteC = data[pos];
			pos++;
			byteD = data[pos];
			pos++;
			byteH = data[pos];
			pos++;
			unlockMask = data[pos];
			pos++;
			byteE = data[pos];
			pos++;
			byteF = data[pos];
			pos++;
			byteG = data[pos];
			pos++;
			byteA = data[pos];
			pos++;
			achievementFlags = Clock.readInt(data, pos);
			pos += 4;
			slotCount = Clock.readInt(data, pos);
			pos += 4;
			bestScore = Clock.readInt(data, pos);
			pos += 4;
			bestDistance = Clock.readInt(data, pos);
			pos += 4;
			counterC = Clock.readInt(data, pos);
			pos += 4;
			counterD = Clock.readInt(data, pos);
			pos += 4;
			finishedCars = Clock.readInt(data, pos);
			pos += 4;
			intD = Clock.readInt(data, pos);
			pos += 4;
			counterF = Clock.readInt(data, pos);
			pos += 4;
			intF = Clock.readInt(data, pos);
			pos += 4;
			coins = Clock.readInt(data, pos);
		}
	}

	/**
	 * Each value has its own settings key: bytes at 1, 17, 33, 49, 65 and 81, and the experience
	 * int at 100. loadSettings reads back the same keys.
	 */
	public static void saveSettings()
	{
		System.out.println("保存 isActived===" + feeRefused + "  isMaxNitrogen == " + flagQ + ",经验值：" + GameEngine.experience);
		Clock.setSettingByte((byte)(feeRefused ? 1 : 0), 1);
		Clock.setSettingByte(dirC, 17);
		Clock.setSettingByte((byte)(flagQ ? 1 : 0), 33);
		Clock.setSettingByte((byte)(boostOn ? 1 : 0), 49);
		Clock.setSettingByte(attemptCount, 65);
		Clock.setSettingByte(barFill, 81);
		Clock.setSettingInt(GameEngine.experience, 100, 0);
		Clock.flushSettings();
	}

	private static void loadSettings()
	{
		Clock.readSettings();
		// Missing settings fall back to 0, so on a first run every flag is false and every counter
		// is 0.
		feeRefused = Clock.getSetting(1, 0) == 1;
		dirC = (byte)Clock.getSetting(17, 0);
		attemptCount = (byte)Clock.getSetting(65, 0);
		flagQ = Clock.getSetting(33, 0) == 1;
		boostOn = Clock.getSetting(49, 0) == 1;
		barFill = (byte)Clock.getSetting(81, 0);
		GameEngine.experience = Clock.getSetting(100, 0);
		System.out.println("读取 isActived===" + feeRefused + "  isMaxNitrogen == " + flagQ + ",PK经验值：" + GameEngine.experience);
		System.out.println("读取Engine.soundLevel =================== " + barFill);
	}

	private static void drawContinueScreen(Graphics graphics)
	{
		ImageDrawer.fillBackground(graphics, 0);
		graphics.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);
		// The extra two columns and rows cover partial tiles. For example, a 240-pixel-wide screen
		// draws 240 / 101 + 2 = 4 columns, which is 404 pixels.
		for (int tileX = 0; tileX < Clock.screenWidth / 101 + 2; ++tileX)
		{
			for (int tileY = 0; tileY < Clock.screenHeight / 90 + 2; ++tileY)
			{
				// Anchor 20 is TOP | LEFT. Below, 17 is TOP | HCENTER and 33 is BOTTOM | HCENTER.
				graphics.drawImage(backgroundSprites.getImage(10), tileX * 101, tileY * 90, 20);
			}
		}
		graphics.drawImage(backgroundSprites.getImage(5), Clock.centerX, 0, 17);
		int phase;
		// phase advances once every 4 frames. Phase 0 draws nothing, phases 1 to 4 assemble image
		// 15 from its quarters, and later phases alternate between two poses.
		switch (phase = Clock.frameCount / 4)
		{
			case 0:
			break;
			case 1:
			// Image 15 is cut into four equal-width strips. Strip k starts at k times a quarter of
			// the width.
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), hudSprites.getWidth(15) / 4, 0, hudSprites.getWidth(15) / 4, hudSprites.getHeight(15), 0, 0, Clock.centerY, 33);
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), (hudSprites.getWidth(15) / 4) << 1, 0, hudSprites.getWidth(15) / 4, hudSprites.getHeight(15), 0, Clock.screenWidth, Clock.centerY, 33);
			graphics.drawImage(hudSprites.getImage(71), Clock.centerX, Clock.centerY, 33);
			break;
			case 2:
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), 0, 0, hudSprites.getWidth(15) / 4, hudSprites.getHeight(15), 0, 0, Clock.centerY, 33);
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), hudSprites.getWidth(15) / 4 * 3, 0, hudSprites.getWidth(15) / 4, hudSprites.getHeight(15), 0, Clock.screenWidth, Clock.centerY, 33);
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), hudSprites.getWidth(15) / 4, 0, hudSprites.getWidth(15) / 4, hudSprites.getHeight(15), 0, Clock.centerX / 2, Clock.centerY, 33);
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), (hudSprites.getWidth(15) / 4) << 1, 0, hudSprites.getWidth(15) / 4, hudSprites.getHeight(15), 0, (Clock.centerX * 3) / 2, Clock.centerY, 33);
			break;
			case 3:
			// This draws the middle half (strips 1 and 2) as one piece at the centre.
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), hudSprites.getWidth(15) / 4, 0, hudSprites.getWidth(15) / 2, hudSprites.getHeight(15), 0, Clock.centerX, Clock.centerY, 33);
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), 0, 0, hudSprites.getWidth(15) / 4, hudSprites.getHeight(15), 0, Clock.centerX / 2, Clock.centerY, 33);
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), hudSprites.getWidth(15) / 4 * 3, 0, hudSprites.getWidth(15) / 4, hudSprites.getHeight(15), 0, (Clock.centerX * 3) / 2, Clock.centerY, 33);
			graphics.drawImage(hudSprites.getImage(71), Clock.centerX, Clock.centerY, 33);
			break;
			case 4:
			graphics.drawImage(hudSprites.getImage(15), Clock.centerX, Clock.centerY, 33);
			break;
			default:
			if (phase % 2 == 0)
			{
				graphics.drawImage(hudSprites.getImage(15), Clock.centerX, Clock.centerY, 33);
				graphics.drawImage(hudSprites.getImage(70), Clock.centerX - hudSprites.getWidth(15) / 2, Clock.centerY, 33);
				graphics.drawImage(hudSprites.getImage(71), Clock.centerX, Clock.centerY, 33);
				graphics.drawImage(hudSprites.getImage(72), Clock.centerX + hudSprites.getWidth(15) / 2, Clock.centerY, 33);
			}
			else
			{
				graphics.drawImage(hudSprites.getImage(15), Clock.centerX, Clock.centerY, 33);
				graphics.drawImage(hudSprites.getImage(70), Clock.centerX - hudSprites.getWidth(15) / 2 + 30, Clock.centerY - 10, 33);
				graphics.drawImage(hudSprites.getImage(71), Clock.centerX, Clock.centerY + 10, 33);
				graphics.drawImage(hudSprites.getImage(72), Clock.centerX + hudSprites.getWidth(15) / 2 - 30, Clock.centerY - 10, 33);
			}
			break;
		}
		// The prompt appears only from phase 11 on, which is frame 44, and its colours swap on
		// every phase.
		if (phase > 10)
		{
			if (phase % 2 == 0)
			{
				TextRenderer.drawOutlinedString(graphics, "\u6309\u4efb\u610f\u952e\u7ee7\u7eed", Clock.centerX, Clock.centerY + 36, 17, 15532121, 16777215);
			}
			else
			{
				TextRenderer.drawOutlinedString(graphics, "\u6309\u4efb\u610f\u952e\u7ee7\u7eed", Clock.centerX, Clock.centerY + 36, 17, 16706678, 3164760);
			}
		}
	}
	/**
	 * Sets both fields to -1.
	 */
	public static void resetSlots()
	{
		accountState = -1;
		action = -1;
	}
}
