package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen
  implements Drawable, Renderable
{

    /**
     * Upgrade screen input, one step per call. The order matters: an open dialog first, then
     * queued title dialogs, then the level-up countdown, and only then keys. So keys are read only
     * when no titles are pending, which lets the purchase code below rebuild dataBytes from
     * scratch.
     */
    private static void handleInput2()
    {
        // While a dialog is open, input only resolves it, and only once TextRenderer reports it
        // done.
        if(MenuScreen.active)
        {
            if(TextRenderer.isDone())
                if(TextRenderer.dialogType == 6)
                {
                    if(MenuScreen.selectedRow == 0)
                        if(MenuScreen.accountState == 0 || MenuScreen.accountState == 2)
                        {
                            TextRenderer.closeDialog(true);
                            MenuScreen.setState((byte)1, MenuScreen.action);
                        } else
                        if(MenuScreen.accountState == 3)
                            MenuScreen.setState((byte)0, MenuScreen.action);
                        else
                            MenuScreen.setState((byte)0, (byte)1);
                    else
                    if(MenuScreen.selectedRow == 1)
                        MenuScreen.resetSlots();
                } else
                if(TextRenderer.dialogType == 8 && MenuScreen.feeRefused)
                    MenuScreen.setState((byte)0, (byte)1);
            return;
        }
        // show one newly earned title per call
        if(MenuScreen.pendingTitles > 0 && !MenuScreen.levelUpPending)
        {
            // Each id in dataBytes picks two texts, at 2*id and 2*id+1. Entries are taken from the
            // end, so the last id found is shown first. For example, id 29 uses titleTexts[58] and
            // [59].
            TextRenderer.showTitleDialog(new StringBuffer().append("获得称号:").append(TextRenderer.titleTexts[MenuScreen.dataBytes[MenuScreen.pendingTitles - 1] << 1]).append("\n \n.        ").append(TextRenderer.titleTexts[(MenuScreen.dataBytes[MenuScreen.pendingTitles - 1] << 1) + 1]).toString(), Clock.screenWidth - 40, (byte)4, MenuScreen.dataBytes[MenuScreen.pendingTitles - 1]);
            MenuScreen.active = true;
            // pendingTitles is a byte count. It is floored at 0 so the check above stops once the
            // queue is empty.
            if(MenuScreen.pendingTitles > 0 && --MenuScreen.pendingTitles <= 0)
                MenuScreen.pendingTitles = 0;
            return;
        }
        // Titles wait while levelUpPending is set, so the level-up dialog always comes before any
        // titles earned by the same purchase.
        if(MenuScreen.levelUpPending)
        {
            // colorTheme is set to 8 on purchase and serves as a countdown here. The dialog
            // appears on the 8th call after the purchase, and the key handling below is skipped
            // until then.
            if(--MenuScreen.colorTheme == 0)
            {
                MenuScreen.levelUpPending = false;
                TextRenderer.showDialog(new StringBuffer().append(TextRenderer.attributeNames[MenuScreen.selectedRow]).append("升至").append(MenuScreen.upgradeLevels[MenuScreen.selectedRow][Clock.column]).append("级").toString(), Clock.screenWidth - 8, (byte)0);
                MenuScreen.active = true;
            }
            return;
        }
        // Column changes are ignored in gameMode 0. Columns wrap over 6 and rows over 5.
        if(Clock.isKeyDown(4112) && MenuScreen.gameMode != 0)
            Clock.column = ImageDrawer.cyclePrev(Clock.column, 6, true);
        if(Clock.isKeyDown(8256) && MenuScreen.gameMode != 0)
            Clock.column = ImageDrawer.cycleNext(Clock.column, 6, true);
        if(Clock.isKeyDown(1028))
            MenuScreen.selectedRow = ImageDrawer.cyclePrev(MenuScreen.selectedRow, 5, true);
        if(Clock.isKeyDown(2304))
            MenuScreen.selectedRow = ImageDrawer.cycleNext(MenuScreen.selectedRow, 5, true);
        if(Clock.isKeyDown(16416))
            if(MenuScreen.upgradeLevels[MenuScreen.selectedRow][Clock.column] >= MenuScreen.maxUpgradeLevels[MenuScreen.selectedRow][Clock.column] && !MenuScreen.active)
            {
                TextRenderer.showDialog("当前属性@已升至最高级@，无法再次升级", Clock.screenWidth - 8, (byte)0);
                MenuScreen.active = true;
                return;
            } else
            if((MenuScreen.unlockMask & 1 << Clock.column) == 0 && !MenuScreen.active)
            {
                TextRenderer.showDialog("角色尚未开放，无法升级", Clock.screenWidth - 8, (byte)0);
                MenuScreen.active = true;
                return;
            } else
            if(MenuScreen.upgradeLevels[MenuScreen.selectedRow][Clock.column] < MenuScreen.maxUpgradeLevels[MenuScreen.selectedRow][Clock.column])
            {
                // The cost is checked before anything is deducted, so a refused purchase changes
                // no state.
                if(MenuScreen.coins < levelCost((MenuScreen.upgradeLevels[MenuScreen.selectedRow][Clock.column] + 1)))
                {
                    if(MenuScreen.feeRefused)
                        TextRenderer.showDialog("金币数量不足，无法进行升级", Clock.screenWidth - 8, (byte)8);
                    else
                        TextRenderer.showDialog("金币数量不足，无法进行升级", Clock.screenWidth - 8, (byte)0);
                    MenuScreen.active = true;
                    return;
                }
                unnamed.GameState.playSound(13);
                MenuScreen.coins -= levelCost(MenuScreen.upgradeLevels[MenuScreen.selectedRow][Clock.column] + 1);
                MenuScreen.upgradeLevels[MenuScreen.selectedRow][Clock.column]++;
                MenuScreen.upgradeCount++;
                MenuScreen.colorTheme = 8;
                MenuScreen.levelUpPending = true;
                // Flag words are copied before the updates below, so the bits newly set by this
                // purchase can be found by comparison afterwards.
                int i = MenuScreen.achievementFlags;
                int j = MenuScreen.slotCount;
                // Bit value 4 is set once every one of the 5 rows in any single column is at its
                // maximum.
                if((MenuScreen.slotCount & 4) == 0)
                {
                    for(int j1 = 0; j1 < 6; j1++)
                    {
                        boolean flag = true;
                        for(int l1 = 0; l1 < 5; l1++)
                            if(MenuScreen.upgradeLevels[l1][j1] < MenuScreen.maxUpgradeLevels[l1][j1])
                                flag = false;

                        if(flag)
                        {
                            MenuScreen.slotCount |= 4;
                            break;
                        }
                    }

                }
                // upgradeCount is a byte and goes negative after 127. By then these three bits
                // have already been set.
                if((MenuScreen.slotCount & 0x10) == 0 && MenuScreen.upgradeCount >= 1)
                    MenuScreen.slotCount |= 0x10;
                if((MenuScreen.slotCount & 0x20) == 0 && MenuScreen.upgradeCount >= 10)
                    MenuScreen.slotCount |= 0x20;
                if((MenuScreen.slotCount & 0x40) == 0 && MenuScreen.upgradeCount >= 50)
                    MenuScreen.slotCount |= 0x40;
                // collect the ids of all bits that changed in both flag words
                for(int k = 0; k < 25; k++)
                    if((i & 1 << k) != (MenuScreen.achievementFlags & 1 << k))
                        MenuScreen.pendingTitles++;

                for(int l = 0; l < 25; l++)
                    if((j & 1 << l) != (MenuScreen.slotCount & 1 << l))
                        MenuScreen.pendingTitles++;

                // The array holds exactly the changed bits. Ids 0-24 are achievementFlags bits and
                // 25-49 are slotCount bits. For example, the first upgrade sets 0x10, which is bit
                // 4, so it is stored as 29.
                MenuScreen.dataBytes = new byte[MenuScreen.pendingTitles];
                byte byte0 = 0;
                for(byte byte1 = 0; byte1 < 25; byte1++)
                    if((i & 1 << byte1) != (MenuScreen.achievementFlags & 1 << byte1))
                    {
                        MenuScreen.dataBytes[byte0] = byte1;
                        byte0++;
                    }

                for(byte byte2 = 0; byte2 < 25; byte2++)
                    if((j & 1 << byte2) != (MenuScreen.slotCount & 1 << byte2))
                    {
                        MenuScreen.dataBytes[byte0] = (byte)(byte2 + 25);
                        byte0++;
                    }

            }
        // The game is saved before every exit. Leaving returns to screen 3 only if that is where
        // the player came from, and otherwise goes to screen 15.
        if(Clock.isKeyDown(0x10000))
        {
            MenuScreen.saveGame();
            if(Clock.lastScreen != 3)
                Clock.setScreen(15);
            else
                Clock.setScreen(Clock.lastScreen);
        }
        // This key leads to screen 118 only when feeRefused is set.
        if(MenuScreen.feeRefused && Clock.isKeyDown(0x8000))
        {
            System.out.println("进入商城。");
            Clock.setScreen(118);
        }
    }

    /**
     * Draws one slice of strip 97, which is 27 pixels high. A slice's width is offsets[n+1] -
     * offsets[n], so offsets needs at least 12 entries. Level -1 uses slice 10. Level 10 or more
     * draws nothing and returns 0. Otherwise it returns a fixed 23, or 15 for -1. Anchor 20 is
     * TOP|LEFT.
     */
    public static int drawTitle(Graphics g, int level, int x, int y)
    {
        if(level >= 10)
            return 0;
        if(level != -1)
        {
            ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(97), MenuScreen.offsets[level], 0, MenuScreen.offsets[level + 1] - MenuScreen.offsets[level], 27, 0, x, y, 20);
            return 23;
        } else
        {
            ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(97), MenuScreen.offsets[10], 0, MenuScreen.offsets[11] - MenuScreen.offsets[10], 27, 0, x, y, 20);
            return 15;
        }
    }

    /**
     * level must be below rankOffsets.length - 1. Each slice is 17 pixels high and the method
     * always returns 17.
     */
    public static int drawRank(Graphics g, int level, int x, int y)
    {
        ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(98), MenuScreen.rankOffsets[level], 0, MenuScreen.rankOffsets[level + 1] - MenuScreen.rankOffsets[level], 17, 0, x, y, 20);
        return 17;
    }

    /**
     * Digit glyphs are 9 pixels wide on a 10-pixel pitch. Values up to 999 always show three
     * digits with leading zeros, so 42 draws "042". Values above 999 show four, so 1234 draws
     * "1234". From 10000 on, the first digit is past 9.
     */
    public static void drawThreeDigits(Graphics g, int number, int x, int y)
    {
        int digit1 = 0;
        int digit2 = 0;
        int digit3 = 0;
        int digit4 = 0;

        boolean isMultiHigh = number > 999;
        if(isMultiHigh)
        {
            digit1 = number / 1000;
            digit2 = number % 1000 / 100;
            digit3 = number % 100 / 10;
            digit4 = number % 10;
        } else
        {
            digit1 = number / 100;
            digit2 = number / 10 % 10;
            digit3 = number % 100 % 10;
        }
        ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(99), 9 * digit1, 0, 9, 10, 0, x, y, 20);
        x += 10;
        ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(99), 9 * digit2, 0, 9, 10, 0, x, y, 20);
        x += 10;
        ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(99), 9 * digit3, 0, 9, 10, 0, x, y, 20);
        if(isMultiHigh)
        {
            x += 10;
            ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(99), 9 * digit4, 0, 9, 10, 0, x, y, 20);
        }
    }

    /**
     * Maps '0'..'9' to glyphs by subtracting 48, so num must be non-negative. Returns the digit
     * count, not the width.
     */
    public static int drawInt(Graphics g, int num, int x, int y)
    {
        String s = Integer.toString(num);
        int len = s.length();
        for(int i = 0; i < len; i++)
            ImageDrawer.drawRegion(g, MenuScreen.hudSprites.getImage(53), 9 * (s.charAt(i) - 48), 0, 9, 10, 0, x + i * 10, y, 20);

        return len;
    }

    /**
     * The last digit ends at rightX. For example, 123 at rightX 100 starts at x 70.
     */
    private static int drawIntRightAligned(Graphics g, int num, int rightX, int y)
    {
        String s = Integer.toString(num);
        int len = s.length();
        int startX = rightX - len * 10;
        for(int i = 0; i < len; i++)
            ImageDrawer.drawRegion(g, MenuScreen.hudSprites.getImage(53), 9 * (s.charAt(i) - 48), 0, 9, 10, 0, startX + i * 10, y, 20);

        return len;
    }

    /**
     * The value is in milliseconds, as the arithmetic shows. For example, 75430 draws "01",
     * separator, "15", separator, "43". Glyph 10 is the separator. Minutes stop at 99 and negative
     * input shows zero.
     */
    public static void drawTime(Graphics g, int timeSec, int x, int y)
    {
        if(timeSec < 0)
            timeSec = 0;
        int digits[] = new int[6];
        int minutes = timeSec / 1000 / 60;
        if(minutes >= 99)
            minutes = 99;
        int seconds = timeSec / 1000 % 60;
        int centis = timeSec % 1000 / 10;
        digits[0] = minutes / 10;
        digits[1] = minutes % 10;
        digits[2] = seconds / 10;
        digits[3] = seconds % 10;
        digits[4] = centis / 10;
        digits[5] = centis % 10;
        ImageDrawer.drawRegion(g, MenuScreen.hudSprites.getImage(50), 8 * digits[0], 0, 8, 10, 0, x, y, 20);
        x += 9;
        ImageDrawer.drawRegion(g, MenuScreen.hudSprites.getImage(50), 8 * digits[1], 0, 8, 10, 0, x, y, 20);
        x += 9;
        ImageDrawer.drawRegion(g, MenuScreen.hudSprites.getImage(50), 8 * 10, 0, 8, 10, 0, x, y, 20);
        x += 9;
        ImageDrawer.drawRegion(g, MenuScreen.hudSprites.getImage(50), 8 * digits[2], 0, 8, 10, 0, x, y, 20);
        x += 9;
        ImageDrawer.drawRegion(g, MenuScreen.hudSprites.getImage(50), 8 * digits[3], 0, 8, 10, 0, x, y, 20);
        x += 9;
        ImageDrawer.drawRegion(g, MenuScreen.hudSprites.getImage(50), 8 * 10, 0, 8, 10, 0, x, y, 20);
        x += 9;
        ImageDrawer.drawRegion(g, MenuScreen.hudSprites.getImage(50), 8 * digits[4], 0, 8, 10, 0, x, y, 20);
        x += 9;
        ImageDrawer.drawRegion(g, MenuScreen.hudSprites.getImage(50), 8 * digits[5], 0, 8, 10, 0, x, y, 20);
    }

    /**
     * Releases and clears the listed sheets. background is only dropped, not released. hudSprites
     * and fightSprite are left loaded.
     */
    private static void resetState()
    {
        MenuScreen.dialogOpen = false;
        MenuScreen.confirmRestart = false;
        MenuScreen.confirmExit = false;
        if(MenuScreen.background != null)
            MenuScreen.background = null;
        if(MenuScreen.bannerImages != null)
        {
            MenuScreen.bannerImages.release();
            MenuScreen.bannerImages = null;
        }
        if(MenuScreen.bgImages2 != null)
        {
            MenuScreen.bgImages2.release();
            MenuScreen.bgImages2 = null;
        }
        if(MenuScreen.selectSprite != null)
        {
            MenuScreen.selectSprite.release();
            MenuScreen.selectSprite = null;
        }
        if(MenuScreen.bgImages != null)
        {
            MenuScreen.bgImages.release();
            MenuScreen.bgImages = null;
        }
        if(MenuScreen.effectImages != null)
        {
            MenuScreen.effectImages.release();
            MenuScreen.effectImages = null;
        }
        if(MenuScreen.bannerSprite != null)
        {
            MenuScreen.bannerSprite.release();
            MenuScreen.bannerSprite = null;
        }
        if(MenuScreen.menuSprites != null)
        {
            MenuScreen.menuSprites.release();
            MenuScreen.menuSprites = null;
        }
        if(MenuScreen.bgSprites != null)
        {
            MenuScreen.bgSprites.release();
            MenuScreen.bgSprites = null;
        }
        if(MenuScreen.partImages != null)
        {
            MenuScreen.partImages.release();
            MenuScreen.partImages = null;
        }
        if(MenuScreen.miscSprites != null)
        {
            MenuScreen.miscSprites.release();
            MenuScreen.miscSprites = null;
        }
        MenuScreen.selectedRow = 0;
        MenuScreen.listIndex = 0;
    }

    private static void drawResultPanel(Graphics g)
    {
        drawBackdrop(g);
        drawTitleBar(g, Clock.centerX - 50, 27, 100);
        drawFlagIcon(g, 2, Clock.centerX, 0, true, false);
        drawBannerBody(g, Clock.centerX, 42, 92);
        if(MenuScreen.gameMode == 3 || MenuScreen.gameMode == 4)
            g.drawImage(MenuScreen.fightSprite.getImage(MenuScreen.difficulty2 != 1 ? 14 : 16), Clock.centerX, 42, 33);
        else
            ImageDrawer.drawRegion(g, MenuScreen.hudSprites.getImage(44), MenuScreen.hudSprites.image.getWidth() / 2, 0, MenuScreen.hudSprites.image.getWidth() / 2, MenuScreen.hudSprites.image.getHeight(), 0, Clock.centerX, 42, 33);
        // While the dialog is active and stateTimer is below 60000, only the header and the dialog
        // are drawn.
        if(MenuScreen.active && Clock.stateTimer < 60000)
        {
            TextRenderer.drawDialog(g, Clock.screenHeight);
            return;
        }
        // Layout starts two rows above the bottom edge, and 40 pixels higher in gameMode 3.
        int y = Clock.screenHeight - (TextRenderer.fontHeight + 12 << 1) - (MenuScreen.gameMode != 3 ? 0 : 40);
        // Rows appear as revealCount grows. The last label is never drawn as a row.
        for(int k1 = 0; k1 < Math.min(Clock.revealCount, TextRenderer.resultLabels.length - 1); k1++)
        {
            int nextY = 0;
            if(k1 == 2)
            {
                // In gameMode 3 the medal row always uses the plain layout, and this overwrites
                // medalType itself.
                if(MenuScreen.gameMode == 3)
                    MenuScreen.medalType = 0;

                switch(MenuScreen.medalType)
                {

                    case 1:
                        drawFlagIcon(g, 1, Clock.centerX, y, false, false);
                        TextRenderer.drawText(g, TextRenderer.resultLabels[k1], 26, y + MenuScreen.hudSprites.frameHeight(13) / 2 + (18 - TextRenderer.fontHeight) / 2, 20, TextRenderer.textColor, 0x113161);
                        g.drawImage(MenuScreen.hudSprites.getImage(18), Clock.screenWidth - 26, y + MenuScreen.hudSprites.frameHeight(13) / 2, 24);
                        drawIntRightAligned(g, MenuScreen.scoreValues[k1], Clock.screenWidth - 26 - 17 - 2, y + MenuScreen.hudSprites.frameHeight(13) / 2 + 4);
                        nextY = MenuScreen.hudSprites.frameHeight(13);
                        break;

                    case 2:
                        drawFlagIcon(g, 2, Clock.centerX, y, false, false);
                        TextRenderer.drawText(g, TextRenderer.resultLabels[k1], 26, y + MenuScreen.hudSprites.frameHeight(12) / 2 + (18 - TextRenderer.fontHeight) / 2, 20, TextRenderer.textColor, 0x113161);
                        g.drawImage(MenuScreen.hudSprites.getImage(18), Clock.screenWidth - 26, y + MenuScreen.hudSprites.frameHeight(12) / 2, 24);
                        drawIntRightAligned(g, MenuScreen.scoreValues[k1], Clock.screenWidth - 26 - 17 - 2, y + MenuScreen.hudSprites.frameHeight(12) / 2 + 4);
                        nextY = MenuScreen.hudSprites.frameHeight(12);
                        break;

                    case 3:
                        drawFlagIcon(g, 3, Clock.centerX, y, false, false);
                        TextRenderer.drawText(g, TextRenderer.resultLabels[k1], 26, y + MenuScreen.hudSprites.frameHeight(14) / 2 + (18 - TextRenderer.fontHeight) / 2, 20, TextRenderer.textColor, 0x113161);
                        g.drawImage(MenuScreen.hudSprites.getImage(18), Clock.screenWidth - 26, y + MenuScreen.hudSprites.frameHeight(14) / 2, 24);
                        drawIntRightAligned(g, MenuScreen.scoreValues[k1], Clock.screenWidth - 26 - 17 - 2, y + MenuScreen.hudSprites.frameHeight(14) / 2 + 4);
                        nextY = MenuScreen.hudSprites.frameHeight(14);
                        break;

                    case 0:
                        TextRenderer.drawText(g, TextRenderer.resultLabels[k1], 26, y + (18 - TextRenderer.fontHeight) / 2, 20, TextRenderer.textColor, 0x113161);
                        g.drawImage(MenuScreen.hudSprites.getImage(18), Clock.screenWidth - 26, y, 24);
                        drawIntRightAligned(g, MenuScreen.scoreValues[k1], Clock.screenWidth - 26 - 17 - 2, y + 4);
                        nextY = TextRenderer.fontHeight + 12;
                        break;

                    // An unknown medal type draws nothing but still advances y, so later rows keep
                    // their place.
                    default:
                        nextY = TextRenderer.fontHeight + 12;
                        break;
                }
            } else
            if(k1 == 1)
            {
                // Row 1 shows difficulty2 inside the label in place of resultLabels[1].
                TextRenderer.drawText(g, new StringBuffer().append("第").append(MenuScreen.difficulty2).append("名").toString(), 26, y + (18 - TextRenderer.fontHeight) / 2, 20, TextRenderer.textColor, 0x113161);
                g.drawImage(MenuScreen.hudSprites.getImage(18), Clock.screenWidth - 26, y, 24);
                drawIntRightAligned(g, MenuScreen.scoreValues[k1], Clock.screenWidth - 26 - 17 - 2, y + 4);
                nextY = TextRenderer.fontHeight + 12;
            } else
            {
                TextRenderer.drawText(g, TextRenderer.resultLabels[k1], 26, y + (18 - TextRenderer.fontHeight) / 2, 20, TextRenderer.textColor, 0x113161);
                g.drawImage(MenuScreen.hudSprites.getImage(18), Clock.screenWidth - 26, y, 24);
                if(k1 != 0)
                    drawIntRightAligned(g, MenuScreen.scoreValues[k1], Clock.screenWidth - 26 - 17 - 2, y + 4);
                else
                    drawIntRightAligned(g, 10 * MenuScreen.scoreValues[k1], Clock.screenWidth - 26 - 17 - 2, y + 4);
                nextY = TextRenderer.fontHeight + 12;
            }
            y += nextY;
        }

        // The total is 10*s0 + s1 + s2 + s3. For example, {5, 30, 20, 10} gives 110. A stateTimer
        // of exactly 60001 shows the final value at once.
        if(Clock.revealCount >= 10)
        {
            TextRenderer.drawText(g, "合计：", Clock.centerX - 4, y + (18 - TextRenderer.fontHeight) / 2, 24, TextRenderer.textColor, 0x113161);
            String allScore = Integer.toString(10 * MenuScreen.scoreValues[0] + MenuScreen.scoreValues[1] + MenuScreen.scoreValues[2] + MenuScreen.scoreValues[3]);
            int l2 = allScore.length();
            // the total counts up through bonusProgress until it reaches the final sum
            drawInt(g, MenuScreen.bonusProgress < 10 * MenuScreen.scoreValues[0] + MenuScreen.scoreValues[1] + MenuScreen.scoreValues[2] + MenuScreen.scoreValues[3] && Clock.stateTimer != 60001 ? MenuScreen.bonusProgress : 10 * MenuScreen.scoreValues[0] + MenuScreen.scoreValues[1] + MenuScreen.scoreValues[2] + MenuScreen.scoreValues[3], Clock.centerX + 4, y + 4);
            // The icon is placed using the final total's length, so it stays put while the count
            // runs up.
            g.drawImage(MenuScreen.hudSprites.getImage(18), Clock.centerX + 16 + 10 + l2 * 10, y, 24);
        }
        if(MenuScreen.gameMode == 3 && MenuScreen.soundOn)
        {
            y += 30;
            ImageDrawer.drawPanel(g, 0, y, Clock.screenWidth, 80, 0, 20);
            y += 5;
            drawOutlinedString(g, "上传", Clock.centerX - Clock.font.stringWidth("上传积"), y, 20, 0xff0000, 0xffffff);
            drawOutlinedString(g, "积分奖励", Clock.centerX - Clock.font.stringWidth("积"), y, 20, 0xffff00, 0x333333);
            y += 30;
            drawOutlinedString(g, new StringBuffer().append("当前积分：").append(((GameEngine) null).points).toString(), 20, y, 20, 0xffff00, 0x333333);
            y += 20;
            // The coin reward is 2000 plus points/50. For example, 5000 points gives 2100.
            drawOutlinedString(g, new StringBuffer().append("金币奖励：").append(2000 + ((GameEngine) null).points / 50).toString(), 20, y, 20, 0xffff00, 0x333333);
        }
    }

    /**
     * The game is saved before any screen change. In gameMode 0, stage 7 with difficulty2 at most
     * 3 leads to ending 8, and stage 15 with specialCleared leads to ending 9. Every other case
     * goes to screen 15 unless gameMode is 3 or more.
     */
    private static void handleCommit()
    {
        saveGame();
        if(MenuScreen.gameMode == 0)
        {
            if(MenuScreen.stageIndex == 7 && MenuScreen.difficulty2 <= 3)
            {
                MenuScreen.endingMode = 8;
                Clock.setScreen(9);
            } else
            if(MenuScreen.stageIndex == 15 && MenuScreen.specialCleared)
            {
                MenuScreen.endingMode = 9;
                Clock.setScreen(9);
            } else
            {
                Clock.setScreen(15);
            }
        } else
        if(MenuScreen.gameMode >= 3)
            ((GameEngine) null).switchScreen(0, 1);
        else
            Clock.setScreen(15);
    }

    /**
     * Returns the first index whose threshold exceeds i, or ai.length if none does. For example,
     * 25 in {10,20,30} gives 2. The result is a byte, so ai must have at most 127 entries.
     */
    public static byte findIndex(int i, int ai[])
    {
        byte byte0 = (byte)ai.length;
        for(byte byte1 = 0; byte1 < ai.length; byte1++)
            if(i < ai[byte1])
            {
                byte0 = byte1;
                break;
            }

        return byte0;
    }

    /**
     * Grants at most one unlock per call, checked in the order shown. The return value is the
     * index of the bit it set, or 0 if none was set. Needs background and the current car to be
     * non-null.
     */
    public static byte checkAchievement()
    {
        System.out.println(new StringBuffer().append("trackNum_2 ===================== ").append(MenuScreen.trackNum).toString());
        if((MenuScreen.unlockMask & 2) == 0 && MenuScreen.gameMode == 0 && MenuScreen.feeRefused && MenuScreen.stageIndex == 3 && (MenuScreen.background.cars[MenuScreen.carIndex]).rank <= 5)
        {
            MenuScreen.unlockMask |= 2;
            return 1;
        }
        if((MenuScreen.unlockMask & 0x20) == 0 && MenuScreen.gameMode == 0 && MenuScreen.feeRefused && MenuScreen.stageIndex == 9 && (MenuScreen.background.cars[MenuScreen.carIndex]).rank <= 5)
        {
            MenuScreen.unlockMask |= 0x20;
            return 5;
        }
        if((MenuScreen.unlockMask & 0x10) == 0 && MenuScreen.gameMode == 1 && (MenuScreen.background.cars[MenuScreen.carIndex]).rank == 0)
        {
            MenuScreen.unlockMask |= 0x10;
            return 4;
        }
        if((MenuScreen.unlockMask & 8) == 0 && MenuScreen.gameMode == 2 && (MenuScreen.background.cars[MenuScreen.carIndex]).rank == 0)
        {
            MenuScreen.unlockMask |= 8;
            return 3;
        }
        if((MenuScreen.unlockMask & 4) == 0 && MenuScreen.gameMode == 0 && MenuScreen.trackNum >= 16 && MenuScreen.specialCleared)
        {
            MenuScreen.coinModeNotice = true;
            MenuScreen.coinModeOpened = true;
            MenuScreen.unlockMask |= 4;
            return 2;
        } else
        {
            return 0;
        }
    }

    /**
     * True only in gameMode 0 when trackNum equals stageIndex + 1. The required rank tightens with
     * trackNum: at most 4 up to 3, at most 3 up to 8, at most 2 up to 13, then at most 1.
     */
    public static boolean canUnlockStage()
    {
        if(MenuScreen.trackNum == MenuScreen.stageIndex + 1 && MenuScreen.gameMode == 0)
        {
            if(MenuScreen.trackNum <= 3 && (MenuScreen.background.cars[MenuScreen.carIndex]).rank <= 4)
                 return true;
            if(MenuScreen.trackNum > 3 && MenuScreen.trackNum <= 8 && (MenuScreen.background.cars[MenuScreen.carIndex]).rank <= 3)
                return true;
            if(MenuScreen.trackNum > 8 && MenuScreen.trackNum <= 13 && (MenuScreen.background.cars[MenuScreen.carIndex]).rank <= 2)
                return true;
            if(MenuScreen.trackNum > 13 && (MenuScreen.background.cars[MenuScreen.carIndex]).rank <= 1)
                 return true;
            else
                return false;
        } else
        {
            return false;
        }
    }

    public static byte[] buttonBytes = new byte[7];
    public static byte[] dataBuffer = new byte[5000];
    public static boolean isDirty = false;
    public static boolean soundOn = false;
    public static boolean active = false;
    public static SpriteSheet hudSprites;
    private static SpriteSheet fightSprite;
    public static SpriteSheet bannerImages;
    public static SpriteSheet selectSprite;
    public static SpriteSheet bgImages;
    public static SpriteSheet effectImages;
    public static SpriteSheet bannerSprite;
    public static SpriteSheet menuSprites;
    public static SpriteSheet bgSprites;
    public static SpriteSheet partImages;
    public static SpriteSheet miscSprites;
    public static SpriteSheet bgImages2;
    public static byte menuIndex = 0;
    public static byte subMenuIndex = 0;
    public static int menuCounter = 0;
    private static byte endingMode = 0;
    public static byte medalType = 0;
    public static byte pendingTitles = 0;
    public static int[] scoreValues = new int[4];
    /**
     * Ids of titles waiting to be shown. Only the first pendingTitles entries are still unshown.
     */
    public static byte[] dataBytes = null;
    public static Background background;
    public static int gameMode;
    public static int selectedRow;
    private static int colorTheme;
    private static boolean levelUpPending;
    public static int stageIndex;
    public static int carIndex;
    private static int[] offsets;
    private static int[] rankOffsets;
    private static boolean dialogOpen;
    private static boolean confirmRestart;
    private static boolean confirmExit;
    public static int listIndex;
    public static boolean specialCleared;
    private static int bonusProgress;
    public static int difficulty2;
    private static boolean coinModeNotice;
    private static boolean coinModeOpened;
    public static int achievementFlags;
    public static int slotCount;
    public static int coins;
    public static byte unlockMask;
    public static byte trackNum;
    private static byte upgradeCount;
    /**
     * Indexed [row][column]: 5 rows by 6 columns in the loops above.
     */
    public static byte upgradeLevels[][];
    public static final byte maxUpgradeLevels[][];
    private static boolean feeRefused;
    public static byte action;
    public static byte accountState;

}
