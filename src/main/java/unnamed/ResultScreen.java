/*
 * Draws the race result screen and turns one race's outcome into stored progress. drawRankScreen
 * reveals the score rows one per tick, counts the total up, and in mode 3 can add a reward panel.
 * onConfirm saves first and then picks the next state from the mode, level, rank and
 * specialCleared. unlockRole, canUnlockStage and updateAchievements read the same static race,
 * counter and medal fields and set flag bits that only turn on. saveProgress packs those fields
 * into one byte record in a fixed order.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Every member shown is static, so all instances and callers share one set of result and progress
 * values; those fields must be filled before anything here runs.
 */
public final class ResultScreen implements Renderable, Paintable {
    public static boolean aniPlay = false;
    /** Upload reward panel shown in mode 3 */
    public static boolean uploadEnabled = false;
    public static boolean showMessage = false;
    public static SpriteSheet hudSprites;
    private static SpriteSheet fightSprite;
    public static SpriteSheet menuSprites;
    public static SpriteSheet panelSprites;
    /**
     * updateAchievements compares this count against 10; it is not saved.
     */
    public static byte itemsUsed = 0;
    public static byte crashes = 0;
    /**
     * A value of 5 or more earns the high achievement bit 0x0002.
     */
    public static int hits = 0;
    /**
     * onConfirm sets this to 8 or 9 just before it switches to state 9.
     */
    private static byte nextScene = 0;
    /** Medal of the last race, which sets the layout of the third result row */
    public static byte medalType = 0;
    /**
     * Holds four score rows. The total weights row 0 by ten, so {5, 100, 20, 30} gives 50 + 100 +
     * 20 + 30 = 200.
     */
    public static int[] scores = new int[4];
    /**
     * updateAchievements compares this against 432000 for the high bit 0x4000.
     */
    public static int playTimeMs = 0;
    public static int coinCount = 0;
    public static short comboCount = 0;
    public static Race race;
    /**
     * Mode 0 drives unlocks and scenes, modes 1 and 2 have their own cleared masks and medal rows,
     * and modes 3 and 4 use the fight sprite. Only mode 3 shows the reward panel.
     */
    public static int gameMode;
    public static int levelIndex;
    public static int characterIndex;
    public static int carIndex;
    public static boolean assisted;
    public static boolean specialCleared;
    /** Total shown while counting up towards the real total */
    private static int countedTotal;
    /** Finishing place of the player */
    public static int rank;
    /**
     * Only unlockRole sets this, and only together with coinModeOpened.
     */
    private static boolean freeModeOpened;
    private static boolean coinModeOpened;
    public static boolean secretFound;
    /** Medal grade per mode and level */
    public static byte[][] medals;
    /**
     * Holds low achievement bits 0x1 to 0x1000000. Code here only sets them, and saveProgress
     * stores them.
     */
    public static int achievementFlags;
    /**
     * Holds the second set of achievement bits, up to 0x1000000, which also only ever turn on
     * here.
     */
    public static int achievementFlagsHigh;
    public static int optionFlags;
    /** Bit mask of levels cleared in mode 1 */
    public static int mode1Cleared;
    /** Bit mask of levels cleared in mode 2 */
    public static int mode2Cleared;
    public static int balance;
    /**
     * A 3 by 16 table, one entry per mode and level. saveProgress writes it with writeInt after
     * the medals.
     */
    public static int[][] bestTimes;
    public static byte hintsClosed;
    /** Bit flags of the roles unlocked so far */
    public static byte hintFlags;
    /**
     * Saved as one byte, so it must stay within the byte range.
     */
    public static byte levelCount;
    /**
     * Checked against levelIndex + 1 to find the newest track, and 16 or more allows role 2.
     */
    public static byte trackNum;
    public static byte storyWins;
    public static byte winCount;
    public static int raceCount;
    public static int overtakeCount;
    /**
     * updateAchievements needs the value 63, six low bits, for bit 0x1000000.
     */
    public static int carMask;
    public static int placesReached;
    /**
     * Reaching 1, 10 and 50 sets high bits 0x0010, 0x0020 and 0x0040.
     */
    private static byte upgradesBought;
    public static int nitroUses;
    /**
     * updateAchievements reads it as upgrades[j][i] with j below 5 and i below 6. saveProgress
     * walks it by the bounds of maxUpgrades.
     */
    public static byte[][] upgrades;
    /**
     * Its bounds set how many upgrade bytes saveProgress writes, and each entry is the cap an
     * upgrade must reach for high bit 0x0004.
     */
    public static final byte[][] maxUpgrades;
    private static byte tipFlags;
    /**
     * Written as the first byte after the best times in the save record.
     */
    private static byte savedRole;
    public static int totalDistance;
    public static boolean tutorialOn;

    /**
     * Draws the backdrop, title, indicator and character frame before anything else. While
     * showMessage is set and state is below 60000, it draws only the message box and returns
     * before the rows.
     */
    private static void drawRankScreen(Graphics graphics) {
        drawBackdrop(graphics);
        drawTitleBar(graphics, GameState.centerX - 50, 27, 100);
        // Anchor 24 is RIGHT | TOP for the icon, and the number starts 17 + 2 pixels further left.
        drawIndicator(graphics, 2, GameState.centerX, 0, true, false);
        drawPairedIcon(graphics, GameState.centerX, 42, 92);
        if (gameMode != 3 && gameMode != 4) {
            // The source region is the right half of the sheet image, from x = width / 2 with
            // width / 2 pixels.
            DrawUtil.drawRegion(hudSprites.frame(44), hudSprites.image.getWidth() / 2, 0, hudSprites.image.getWidth() / 2,
                    hudSprites.image.getHeight(), 0, GameState.centerX, 42, 33);
        } else {
            // Anchor 33 is HCENTER | BOTTOM, and rank 1 picks frame 16 while any other rank picks
            // frame 14.
            graphics.drawImage(fightSprite.frame(rank == 1 ? 16 : 14), GameState.centerX, 42, 33);
        }
        if (showMessage && GameState.state < 60000) {
            MessageBox.draw(graphics, GameState.centerY);
            return;
        }
        // Addition binds before the shift, so this is 2 * (lineHeight + 12). With lineHeight 14, y
        // starts 52 pixels above centerY, or 92 above in mode 3.
        int y = GameState.centerY - (MessageBox.lineHeight + 12 << 1) - (gameMode == 3 ? 40 : 0);
        // One more row shows each tick, capped at labels.length - 1 rows. At tick 2 only rows 0
        // and 1 are drawn.
        for (int row = 0; row < Math.min(GameState.tick, MessageBox.labels.length - 1); row++) {
            int rowHeight;
            // Row 2 takes its layout from medalType. Cases 1 to 3 draw a medal indicator and make
            // the row as tall as frames 13, 12 or 14, and the text is moved down by half that
            // height.
            if (row == 2) {
                if (gameMode == 3) {
                    // This writes the static field itself, so medalType stays at 0 after a mode 3
                    // result is drawn.
                    medalType = 0;
                }
                switch (medalType) {
                    case 0:
                        // Anchor 20 is LEFT | TOP, and (18 - lineHeight) / 2 centres the text in
                        // an 18-pixel slot. A lineHeight of 14 gives an offset of 2.
                        MessageBox.drawText(graphics, MessageBox.labels[row], 26, y + (18 - MessageBox.lineHeight) / 2, 20,
                                MessageBox.textColor, 1126753);
                        // Anchor 24 is RIGHT | TOP, so the icon ends 26 pixels from the right
                        // edge.
                        graphics.drawImage(hudSprites.frame(18), GameState.screenWidth - 26, y, 24);
                        drawIntRight(graphics, scores[row], GameState.screenWidth - 26 - 17 - 2, y + 4);
                        rowHeight = MessageBox.lineHeight + 12;
                        break;
                    case 1:
                        drawIndicator(graphics, 1, GameState.centerX, y, false, false);
                        MessageBox.drawText(graphics, MessageBox.labels[row], 26,
                                y + hudSprites.frameHeight(13) / 2 + (18 - MessageBox.lineHeight) / 2, 20, MessageBox.textColor,
                                1126753);
                        graphics.drawImage(hudSprites.frame(18), GameState.screenWidth - 26, y + hudSprites.frameHeight(13) / 2, 24);
                        drawIntRight(graphics, scores[row], GameState.screenWidth - 26 - 17 - 2,
                                y + hudSprites.frameHeight(13) / 2 + 4);
                        rowHeight = hudSprites.frameHeight(13);
                        break;
                    case 2:
                        drawIndicator(graphics, 2, GameState.centerX, y, false, false);
                        MessageBox.drawText(graphics, MessageBox.labels[row], 26,
                                y + hudSprites.frameHeight(12) / 2 + (18 - MessageBox.lineHeight) / 2, 20, MessageBox.textColor,
                                1126753);
                        graphics.drawImage(hudSprites.frame(18), GameState.screenWidth - 26, y + hudSprites.frameHeight(12) / 2, 24);
                        drawIntRight(graphics, scores[row], GameState.screenWidth - 26 - 17 - 2,
                                y + hudSprites.frameHeight(12) / 2 + 4);
                        rowHeight = hudSprites.frameHeight(12);
                        break;
                    case 3:
                        drawIndicator(graphics, 3, GameState.centerX, y, false, false);
                        MessageBox.drawText(graphics, MessageBox.labels[row], 26,
                                y + hudSprites.frameHeight(14) / 2 + (18 - MessageBox.lineHeight) / 2, 20, MessageBox.textColor,
                                1126753);
                        graphics.drawImage(hudSprites.frame(18), GameState.screenWidth - 26, y + hudSprites.frameHeight(14) / 2, 24);
                        drawIntRight(graphics, scores[row], GameState.screenWidth - 26 - 17 - 2,
                                y + hudSprites.frameHeight(14) / 2 + 4);
                        rowHeight = hudSprites.frameHeight(14);
                        break;
                    // Any other medalType draws nothing in this row but still takes the space of
                    // one plain row.
                    default:
                        rowHeight = MessageBox.lineHeight + 12;
                        break;
                }
            } else {
                if (row == 1) {
                    // Row 1 shows the rank in place of its label; the string joins the rank number
                    // between two fixed characters.
                    MessageBox.drawText(graphics, "第" + rank + "名", 26, y + (18 - MessageBox.lineHeight) / 2, 20,
                            MessageBox.textColor, 1126753);
                    graphics.drawImage(hudSprites.frame(18), GameState.screenWidth - 26, y, 24);
                    drawIntRight(graphics, scores[row], GameState.screenWidth - 26 - 17 - 2, y + 4);
                } else {
                    MessageBox.drawText(graphics, MessageBox.labels[row], 26, y + (18 - MessageBox.lineHeight) / 2, 20,
                            MessageBox.textColor, 1126753);
                    graphics.drawImage(hudSprites.frame(18), GameState.screenWidth - 26, y, 24);
                    if (row != 0) {
                        drawIntRight(graphics, scores[row], GameState.screenWidth - 26 - 17 - 2, y + 4);
                    } else {
                        // Row 0 is shown times ten, the same weight it has in the total.
                        drawIntRight(graphics, scores[row] * 10, GameState.screenWidth - 26 - 17 - 2, y + 4);
                    }
                }
                rowHeight = MessageBox.lineHeight + 12;
            }
            y += rowHeight;
        }
        // The side buttons appear only after tick 10 and only once the count-up has reached the
        // real total.
        if (GameState.tick >= 10 && countedTotal >= scores[0] * 10 + scores[1] + scores[2] + scores[3]) {
            drawSideButtons(graphics, -1, 1);
        }
        if (GameState.tick >= 10) {
            MessageBox.drawText(graphics, "合计：", GameState.centerX - 4, y + (18 - MessageBox.lineHeight) / 2, 24,
                    MessageBox.textColor, 1126753);
            // This string serves only to count digits for the trailing icon. A total of 200 has 3
            // digits, so the icon ends at centerX + 26 + 30.
            String sum = Integer.toString(scores[0] * 10 + scores[1] + scores[2] + scores[3]);
            int sLen = sum.length();
            // The count-up value shows while it is below the total, except in state 60001, which
            // jumps straight to the final total.
            drawInt(graphics,
                    countedTotal < scores[0] * 10 + scores[1] + scores[2] + scores[3] && GameState.state != 60001
                            ? countedTotal
                            : scores[0] * 10 + scores[1] + scores[2] + scores[3],
                    GameState.centerX + 4, y + 4);
            graphics.drawImage(hudSprites.frame(18), GameState.centerX + 16 + 10 + sLen * 10, y, 24);
        }
        if (gameMode == 3 && uploadEnabled) {
            y += 30;
            DrawUtil.fillPanel(graphics, 0, y, GameState.screenWidth, 80, 0, 20);
            y += 5;
            // The title is drawn in two colours. The first part starts one extra character's width
            // left of the second, so the two meet when the widths add up.
            drawOutlinedText(graphics, "上传", GameState.centerX - GameState.font.stringWidth("上传积"), y, 20, 16711680,
                    16777215);
            drawOutlinedText(graphics, "积分奖励", GameState.centerX - GameState.font.stringWidth("积"), y, 20, 16776960,
                    3355443);
            y += 30;
            drawOutlinedText(graphics, "当前积分：" + ((Engine) null).points, 20, y, 20, 16776960, 3355443);
            y += 20;
            // Integer division gives 2000 + points / 50; 1000 points gives 2020, and 49 points
            // adds nothing.
            drawOutlinedText(graphics, "金币奖励：" + (2000 + ((Engine) null).points / 50), 20, y, 20, 16776960, 3355443);
        }
    }

    /**
     * Saves progress before any state change, so the result is stored whichever screen follows.
     */
    private static void onConfirm() {
        saveProgress();
        if (gameMode == 0) {
            // Only the first matching branch runs. Level 7 with a rank of 3 or better leads to
            // scene 8 even when specialCleared also holds.
            if (levelIndex == 7 && rank <= 3) {
                nextScene = (byte) 8;
                GameState.setState(9);
            } else if (levelIndex == 15 && specialCleared) {
                nextScene = (byte) 9;
                GameState.setState(9);
            } else {
                GameState.setState(15);
            }
        } else if (gameMode >= 3) {
            ((Engine) null).switchScreen(0, 1);
        } else {
            GameState.setState(15);
        }
    }

    /** Returns the index of the first threshold above the value, or the number of thresholds. */
    public static byte bucket(int value, int[] thresholds) {
        final byte result = (byte) thresholds.length;
        // With ascending thresholds {10, 20, 30}, the value 25 returns 2, 30 returns 3, and an
        // empty array returns 0. Only up to 127 thresholds fit the byte index.
        for (byte i = 0; i < thresholds.length; i++) {
            if (value < thresholds[i]) {
                return i;
            }
        }
        return result;
    }

    /** Returns the role that this race unlocks, or 0 when there is none. */
    public static byte unlockRole() {
        // Prints trackNum to standard output on each call.
        System.out.println("trackNum_2 ===================== " + trackNum);
        // Each role sets its own bit, so it unlocks at most once. Checks run in a fixed order and
        // only one role is returned per call. Bit 0x01, role 0, is never set here.
        if ((hintFlags & 2) == 0 && gameMode == 0 && tutorialOn && levelIndex == 3 && race.racers[carIndex].rank <= 5) {
            hintFlags |= 2;
            return 1;
        }
        if ((hintFlags & 0x20) == 0 && gameMode == 0 && tutorialOn && levelIndex == 9
                && race.racers[carIndex].rank <= 5) {
            hintFlags |= 0x20;
            return 5;
        }
        // Rank 0 in mode 1 gives role 4, and the next check gives role 3 the same way in mode 2.
        if ((hintFlags & 0x10) == 0 && gameMode == 1 && race.racers[carIndex].rank == 0) {
            hintFlags |= 0x10;
            return 4;
        }
        if ((hintFlags & 8) == 0 && gameMode == 2 && race.racers[carIndex].rank == 0) {
            hintFlags |= 8;
            return 3;
        }
        // Role 2 needs mode 0, trackNum of 16 or more, and specialCleared.
        if ((hintFlags & 4) == 0 && gameMode == 0 && trackNum >= 16 && specialCleared) {
            // Only this role also sets freeModeOpened and coinModeOpened.
            freeModeOpened = true;
            coinModeOpened = true;
            hintFlags |= 4;
            return 2;
        }
        return 0;
    }

    /**
     * Returns true only in mode 0 on the track after levelIndex, with a rank limit that tightens
     * as tracks rise. Tracks up to 3 allow rank 4, up to 8 allow 3, up to 13 allow 2, and later
     * tracks allow 1. For trackNum 10 and levelIndex 9, rank 2 passes and rank 3 fails. Nothing is
     * changed.
     */
    public static boolean canUnlockStage() {
        if (trackNum == levelIndex + 1 && gameMode == 0) {
            if (trackNum <= 3) {
                if (race.racers[carIndex].rank <= 4) {
                    return true;
                }
            } else if (trackNum <= 8) {
                if (race.racers[carIndex].rank <= 3) {
                    return true;
                }
            } else if (trackNum <= 13) {
                if (race.racers[carIndex].rank <= 2) {
                    return true;
                }
            } else {
                if (race.racers[carIndex].rank <= 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each check sets a bit only when its condition holds, and no bit is cleared, so repeated
     * calls are harmless and earned bits stay. race, medals, upgrades and maxUpgrades must be set,
     * since several checks index them at once.
     */
    public static void updateAchievements() {
        if (storyWins >= 1 && (achievementFlags & 0x0001) == 0) {
            achievementFlags |= 0x0001;
        }
        if (storyWins >= 5 && (achievementFlags & 0x0002) == 0) {
            achievementFlags |= 0x0002;
        }
        if (winCount >= 10 && (achievementFlags & 0x0004) == 0) {
            achievementFlags |= 0x0004;
        }
        if (winCount >= 50 && (achievementFlags & 0x0008) == 0) {
            achievementFlags |= 0x0008;
        }
        if (winCount >= 100 && (achievementFlags & 0x0010) == 0) {
            achievementFlags |= 0x0010;
        }
        if (raceCount >= 1 && (achievementFlags & 0x0020) == 0) {
            achievementFlags |= 0x0020;
        }
        if (raceCount >= 50 && (achievementFlags & 0x0040) == 0) {
            achievementFlags |= 0x0040;
        }
        if (raceCount >= 200 && (achievementFlags & 0x0080) == 0) {
            achievementFlags |= 0x0080;
        }
        if (raceCount >= 500 && (achievementFlags & 0x0100) == 0) {
            achievementFlags |= 0x0100;
        }
        // 63 means bits 0x01 to 0x20 are all set, and unlockRole never sets bit 0x01.
        if (hintFlags == 63 && (achievementFlags & 0x0200) == 0) {
            achievementFlags |= 0x0200;
        }
        if (hintFlags == 63 && (achievementFlags & 0x0400) == 0) {
            achievementFlags |= 0x0400;
        }
        if (specialCleared && (achievementFlags & 0x0800) == 0) {
            achievementFlags |= 0x0800;
        }
        if (overtakeCount >= 1 && (achievementFlags & 0x1000) == 0) {
            achievementFlags |= 0x1000;
        }
        if (overtakeCount >= 100 && (achievementFlags & 0x2000) == 0) {
            achievementFlags |= 0x2000;
        }
        if (overtakeCount >= 1000 && (achievementFlags & 0x4000) == 0) {
            achievementFlags |= 0x4000;
        }
        // Needs first place in mode 1 with assisted off.
        if (!assisted && gameMode == 1 && race.racers[carIndex].rank == 0 && (achievementFlags & 0x8000) == 0) {
            achievementFlags |= 0x8000;
        }
        // 65535 is the 16 low bits, one per level, so every mode 1 level must be cleared.
        if (mode1Cleared == 65535 && (achievementFlags & 0x10000) == 0) {
            achievementFlags |= 0x10000;
        }
        // Set only when all 16 mode 1 medals have grade 3.
        if ((achievementFlags & 0x20000) == 0) {
            boolean isClear = true;
            for (int i = 0; i < 16; i++) {
                if (medals[1][i] != 3) {
                    isClear = false;
                    break;
                }
            }
            if (isClear) {
                achievementFlags |= 0x20000;
            }
        }
        // Mode 2 judges by modeRank rather than rank.
        if (!assisted && gameMode == 2 && race.racers[carIndex].modeRank == 0 && (achievementFlags & 0x40000) == 0) {
            achievementFlags |= 0x40000;
        }
        if (mode2Cleared == 65535 && (achievementFlags & 0x80000) == 0) {
            achievementFlags |= 0x80000;
        }
        if ((achievementFlags & 0x100000) == 0) {
            boolean isClear = true;
            for (int i = 0; i < 16; i++) {
                if (medals[2][i] != 3) {
                    isClear = false;
                    break;
                }
            }
            if (isClear) {
                achievementFlags |= 0x100000;
            }
        }
        // This check and the next two each look for any medal of grades 1, 2 and 3 over all three
        // modes.
        if ((achievementFlags & 0x200000) == 0) {
            boolean any = false;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 16; j++) {
                    if (medals[i][j] == 1) {
                        any = true;
                        break;
                    }
                }
            }
            if (any) {
                achievementFlags |= 0x200000;
            }
        }
        if ((achievementFlags & 0x400000) == 0) {
            boolean any = false;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 16; j++) {
                    if (medals[i][j] == 2) {
                        any = true;
                        break;
                    }
                }
            }
            if (any) {
                achievementFlags |= 0x400000;
            }
        }
        if ((achievementFlags & 0x800000) == 0) {
            boolean any = false;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 16; j++) {
                    if (medals[i][j] == 3) {
                        any = true;
                        break;
                    }
                }
            }
            if (any) {
                achievementFlags |= 0x800000;
            }
        }
        if (carMask == 63 && (achievementFlags & 0x1000000) == 0) {
            achievementFlags |= 0x1000000;
        }
        // Needs the six low bits of placesReached.
        if (placesReached == 63 && (achievementFlagsHigh & 0x0001) == 0) {
            achievementFlagsHigh |= 0x0001;
        }
        if (hits >= 5 && (achievementFlagsHigh & 0x0002) == 0) {
            achievementFlagsHigh |= 0x0002;
        }
        // Set only when every upgrade in the 5 by 6 table has reached its cap.
        if ((achievementFlagsHigh & 0x0004) == 0) {
            boolean isClear = true;
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < 5; j++) {
                    if (upgrades[j][i] < maxUpgrades[j][i]) {
                        isClear = false;
                        break;
                    }
                }
            }
            if (isClear) {
                achievementFlagsHigh |= 0x0004;
            }
        }
        // Player is more than one lap ahead of another racer
        if ((achievementFlagsHigh & 0x0008) == 0) {
            for (int i = 0; i < race.racerCount; i++) {
                if (i != carIndex && race.racers[carIndex].lap > race.racers[i].lap + 1) {
                    achievementFlagsHigh |= 0x0008;
                    break;
                }
            }
        }
        if ((achievementFlagsHigh & 0x0010) == 0 && upgradesBought >= 1) {
            achievementFlagsHigh |= 0x0010;
        }
        if ((achievementFlagsHigh & 0x0020) == 0 && upgradesBought >= 10) {
            achievementFlagsHigh |= 0x0020;
        }
        if ((achievementFlagsHigh & 0x0040) == 0 && upgradesBought >= 50) {
            achievementFlagsHigh |= 0x0040;
        }
        if ((achievementFlagsHigh & 0x0080) == 0 && nitroUses >= 1) {
            achievementFlagsHigh |= 0x0080;
        }
        if ((achievementFlagsHigh & 0x0100) == 0 && nitroUses >= 100) {
            achievementFlagsHigh |= 0x0100;
        }
        if ((achievementFlagsHigh & 0x0200) == 0 && nitroUses >= 1000) {
            achievementFlagsHigh |= 0x0200;
        }
        // Rank racerCount - 1 is the last rank among the racers.
        if ((achievementFlagsHigh & 0x0400) == 0 && race.racers[carIndex].rank == race.racerCount - 1) {
            achievementFlagsHigh |= 0x0400;
        }
        if ((achievementFlagsHigh & 0x0800) == 0 && itemsUsed >= 10) {
            achievementFlagsHigh |= 0x0800;
        }
        if ((achievementFlagsHigh & 0x1000) == 0 && coinCount >= 200) {
            achievementFlagsHigh |= 0x1000;
        }
        if ((achievementFlagsHigh & 0x2000) == 0 && comboCount >= 10) {
            achievementFlagsHigh |= 0x2000;
        }
        if ((achievementFlagsHigh & 0x4000) == 0 && playTimeMs >= 432000) {
            achievementFlagsHigh |= 0x4000;
        }
        if ((achievementFlagsHigh & 0x8000) == 0 && secretFound) {
            achievementFlagsHigh |= 0x8000;
        }
        if ((achievementFlagsHigh & 0x10000) == 0 && crashes >= 30) {
            achievementFlagsHigh |= 0x10000;
        }
        if ((achievementFlagsHigh & 0x20000) == 0 && balance >= 1000000) {
            achievementFlagsHigh |= 0x20000;
        }
        // These six checks give one bit per characterIndex from 0 to 5, running from 0x40000 to
        // 0x800000. A win means rank 0, or modeRank 0 in mode 2.
        if ((achievementFlagsHigh & 0x40000) == 0 && (race.racers[carIndex].rank == 0 && gameMode != 2
                || race.racers[carIndex].modeRank == 0 && gameMode == 2) && characterIndex == 0) {
            achievementFlagsHigh |= 0x40000;
        }
        if ((achievementFlagsHigh & 0x80000) == 0 && (race.racers[carIndex].rank == 0 && gameMode != 2
                || race.racers[carIndex].modeRank == 0 && gameMode == 2) && characterIndex == 1) {
            achievementFlagsHigh |= 0x80000;
        }
        if ((achievementFlagsHigh & 0x100000) == 0 && (race.racers[carIndex].rank == 0 && gameMode != 2
                || race.racers[carIndex].modeRank == 0 && gameMode == 2) && characterIndex == 2) {
            achievementFlagsHigh |= 0x100000;
        }
        if ((achievementFlagsHigh & 0x200000) == 0 && (race.racers[carIndex].rank == 0 && gameMode != 2
                || race.racers[carIndex].modeRank == 0 && gameMode == 2) && characterIndex == 3) {
            achievementFlagsHigh |= 0x200000;
        }
        if ((achievementFlagsHigh & 0x400000) == 0 && (race.racers[carIndex].rank == 0 && gameMode != 2
                || race.racers[carIndex].modeRank == 0 && gameMode == 2) && characterIndex == 4) {
            achievementFlagsHigh |= 0x400000;
        }
        if ((achievementFlagsHigh & 0x800000) == 0 && (race.racers[carIndex].rank == 0 && gameMode != 2
                || race.racers[carIndex].modeRank == 0 && gameMode == 2) && characterIndex == 5) {
            achievementFlagsHigh |= 0x800000;
        }
        // Needs grade 3 in all 48 medal slots over the three modes.
        if ((achievementFlagsHigh & 0x1000000) == 0) {
            boolean isClear = true;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 16; j++) {
                    if (medals[i][j] != 3) {
                        isClear = false;
                        break;
                    }
                }
            }
            if (isClear) {
                achievementFlagsHigh |= 0x1000000;
            }
        }
    }

    /**
     * Builds the record in a fixed order: upgrade bytes row by row, 48 medal bytes, 48 best times
     * as ints, nine single bytes, then eleven ints. Reading it back needs the same order, and any
     * new field must still fit the fixed 324-byte buffer. writeInt returns the next offset, which
     * is why its result is kept.
     */
    public static void saveProgress() {
        byte[] data = new byte[324];
        int offset = 0;
        for (int i = 0; i < maxUpgrades.length; i++) {
            for (int j = 0; j < maxUpgrades[0].length; j++) {
                data[offset] = upgrades[i][j];
                offset++;
            }
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 16; j++) {
                data[offset] = medals[i][j];
                offset++;
            }
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 16; j++) {
                offset = GameState.writeInt(bestTimes[i][j], data, offset);
            }
        }

        data[offset] = savedRole;
        offset += 1;
        data[offset] = levelCount;
        offset += 1;
        data[offset] = trackNum;
        offset += 1;
        data[offset] = tipFlags;
        offset += 1;
        data[offset] = hintFlags;
        offset += 1;
        data[offset] = storyWins;
        offset += 1;
        data[offset] = winCount;
        offset += 1;
        data[offset] = upgradesBought;
        offset += 1;
        data[offset] = hintsClosed;
        offset += 1;
        offset = GameState.writeInt(achievementFlags, data, offset);
        offset = GameState.writeInt(achievementFlagsHigh, data, offset);
        offset = GameState.writeInt(mode1Cleared, data, offset);
        offset = GameState.writeInt(mode2Cleared, data, offset);
        offset = GameState.writeInt(raceCount, data, offset);
        offset = GameState.writeInt(overtakeCount, data, offset);
        offset = GameState.writeInt(carMask, data, offset);
        offset = GameState.writeInt(placesReached, data, offset);
        offset = GameState.writeInt(nitroUses, data, offset);
        offset = GameState.writeInt(totalDistance, data, offset);
        // The last offset is dropped because nothing follows the balance.
        GameState.writeInt(balance, data, offset);

        // The settings are saved after the progress record is written.
        GameState.saveRecord("Dola_Car", data);
        saveSettings();
    }
}
