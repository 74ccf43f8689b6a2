/*
 * Draws the garage upgrade screen and the digit, number and time readouts used elsewhere, and runs
 * the garage's per-tick input and purchase logic, all as static state and methods. updateGarage
 * spends gold, raises upgradeLevels, starts the level-up flash by setting levelUpPending and
 * colorTheme, and queues newly earned titles. drawUpgradePanel reads those same fields each frame
 * to draw the stat sliders, the price line and the flash. While active is set, a dialog is on
 * screen: updateGarage only forwards ticks to MenuCanvas and drawUpgradePanel draws the dialog on
 * top. releaseResources frees every sprite set except hudSprites, which the digit helpers keep
 * using.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteRenderer implements Screen, Updatable {
   public static byte[] stateBytes = new byte[7];
   public static byte[] dataBuffer = new byte[5000];
   public static boolean ready = false;
   public static boolean started = false;
   public static boolean active = false;
   /**
    * Not freed by releaseResources; the sliders, panel tiles, integer digits and time digits all
    * draw from it.
    */
   public static SpriteSet hudSprites;
   /**
    * Images 97, 98 and 99 hold the big digits, the labels and the fixed-width number strip;
    * releaseResources frees and nulls this set.
    */
   public static SpriteSet bannerImages;
   public static SpriteSet menuSprites;
   public static SpriteSet trackSprites;
   public static SpriteSet effectImages;
   public static SpriteSet rivalSprites;
   public static SpriteSet bgImages;
   public static SpriteSet roadSprites;
   public static SpriteSet sceneSprites;
   public static SpriteSet resultSprites;
   public static SpriteSet effectSprites;
   public static int stateCounter = 0;
   /**
    * Count of title popups still to show; updateGarage takes them from earnedTitles at index
    * pendingTitles - 1 downward, so they appear last-earned first.
    */
   public static byte pendingTitles = 0;
   public static byte[] earnedTitles = null;
   public static RaceProfile raceProfile;
   public static int gameMode;
   /**
    * Highlighted stat row, 0 to 4, on the upgrade list; the dialog branch of updateGarage also
    * tests it.
    */
   public static int selectedRow;
   /**
    * Passed to drawCarSelect to pick the car artwork drawn behind the panel.
    */
   private static int upgradePage;
   /**
    * Flash countdown: set to 8 on a purchase and lowered by one each updateGarage tick, so the
    * flash colour in drawUpgradePanel changes every two ticks.
    */
   private static int colorTheme;
   private static boolean levelUpPending;
   /**
    * Left edges of glyphs in banner image 97: digit d spans entries d to d + 1, and entries 10 to
    * 11 hold the glyph drawn for -1.
    */
   private static int[] bigDigitOffsets;
   private static int[] labelOffsets;
   private static boolean dialogOpen;
   private static boolean confirmMainMenu;
   private static boolean confirmRestart;
   public static int loadStep;
   public static int achievementFlags;
   public static int achievementFlagsHigh;
   public static int totalScore;
   public static int gold;
   /**
    * Bit n set means character n may be upgraded; tested as unlockMask & 1 << selectedCharacter.
    */
   public static byte unlockMask;
   /**
    * Purchases counted toward the 1, 10 and 50 upgrade titles.
    */
   private static byte upgradesBought;
   public static byte[][] upgradeLevels;
   /**
    * upgradeLevels holds the current level per [stat][character], with 5 stats and 6 characters.
    * maxUpgradeLevels holds the cap, indexed the same way.
    */
   public static final byte[][] maxUpgradeLevels;
   /**
    * When set, the panel draws icons 96 and 97, a shortage of gold opens dialog type 8, and the
    * 32768 key opens state 118.
    */
   public static boolean activated;
   public static byte actionParam;
   public static byte actionType;

   /**
    * Sprite 84 is split into three columns (left cap, repeated middle, right cap) and five rows,
    * one per stat chosen by attr. Two middle pieces are drawn per level of max. Sprite 85 is then
    * drawn over it, cut to cur tenths of its width. Example: 84 is 30 wide and max is 3, so six
    * 10-pixel pieces are drawn and the right cap lands at x + 10 + 60.
    */
   private static void drawSlider(Graphics g, int x, int y, int attr, int cur, int max) {
      ImageUtil.drawRegion(hudSprites.getImage(84), 0, attr * hudSprites.getHeight(84) / 5, hudSprites.getWidth(84) / 3, hudSprites.getHeight(84) / 5, 0, x + 0, y, 6);

      for(int i = 0; i < max << 1; ++i) {
         ImageUtil.drawRegion(hudSprites.getImage(84), hudSprites.getWidth(84) / 3, attr * hudSprites.getHeight(84) / 5, hudSprites.getWidth(84) / 3, hudSprites.getHeight(84) / 5, 0, x + hudSprites.getWidth(84) / 3 + hudSprites.getWidth(84) / 3 * i, y, 6);
      }

      ImageUtil.drawRegion(hudSprites.getImage(84), hudSprites.getWidth(84) * 2 / 3, attr * hudSprites.getHeight(84) / 5, hudSprites.getWidth(84) / 3, hudSprites.getHeight(84) / 5, 0, x + hudSprites.getWidth(84) / 3 + (hudSprites.getWidth(84) / 3 * max << 1), y, 6);
      ImageUtil.drawRegion(hudSprites.getImage(85), 0, attr * hudSprites.getHeight(85) / 5, cur * hudSprites.getWidth(85) / 10, hudSprites.getHeight(85) / 5, 0, x + hudSprites.getWidth(84) / 3, y, 6);
   }

   // Gold needed to reach the given level; doubles with every level.
   private static int upgradeCost(int level) {
      // Example: level 1 costs 500, level 2 costs 1000 and level 4 costs 4000.
      return 500 * (1 << level - 1);
   }

   private static void drawUpgradePanel(Graphics g) {
      drawCarSelect(g, upgradePage);
      g.setColor(6746111);
      g.fillRect(0, GameState.screenHeight - 17, GameState.screenWidth, 17);
      // Five list rows of fontHeight + 4 pixels sit above the 17-pixel price strip with a 4-pixel
      // gap. With fontHeight 12 each row is 16 pixels and the list starts 101 pixels above the
      // bottom of the screen.
      int listTop = GameState.screenHeight - 17 - 4 - (MenuCanvas.fontHeight + 4) * 5;
      int panelHeight = (MenuCanvas.fontHeight + 4) * 5 + 4;
      int panelY = listTop - 2;
      int columns = GameState.screenWidth / 16;
      // Number of whole 30-pixel body tiles. Example: panelHeight 84 gives (84 - 4) / 30 = 2
      // tiles, leaving 20 pixels for the partial tile below.
      int rows = (panelHeight - 4) / 30;

      // Background panel tiled from 16 pixel wide columns.
      for(int col = 0; col < columns; ++col) {
         ImageUtil.drawRegion(hudSprites.getImageVariant(4, (byte)-1, 40), 0, 0, 16, 2, 0, col * 16, panelY, 20);

         for(int row = 0; row < rows; ++row) {
            ImageUtil.drawRegion(hudSprites.getImageVariant(4, (byte)-1, 40), 0, 2, 16, 30, 0, col * 16, panelY + 2 + row * 30, 20);
         }

         // Partial tile that fills whatever height the whole tiles leave, so the panel matches the
         // list exactly.
         ImageUtil.drawRegion(hudSprites.getImageVariant(4, (byte)-1, 40), 0, 2, 16, panelHeight - 4 - rows * 30, 0, col * 16, panelY + 2 + rows * 30, 20);
         // Bottom edge, drawn with its lower edge anchored at panelY + panelHeight.
         ImageUtil.drawRegion(hudSprites.getImageVariant(4, (byte)-1, 40), 0, 32, 16, 2, 0, col * 16, panelY + panelHeight, 36);
      }

      // The cursor bar is drawn only for unlocked characters, and its colour alternates every two
      // frames because frameCount % 4 / 2 toggles between 0 and 1.
      if ((unlockMask & 1 << GameState.selectedCharacter) != 0) {
         ImageUtil.fillTranslucentRect(g, 0, listTop + (MenuCanvas.fontHeight + 4) * selectedRow, GameState.screenWidth, MenuCanvas.fontHeight + 4, GameState.frameCount % 4 / 2 == 0 ? 8947848 : 6710886, 70);
      }

      String message;
      StringBuffer buffer;
      if (!levelUpPending) {
         // The price line appears only when the stat can still rise and the character is unlocked;
         // otherwise the else branch picks the locked or the maxed message.
         if (upgradeLevels[selectedRow][GameState.selectedCharacter] < maxUpgradeLevels[selectedRow][GameState.selectedCharacter] && (unlockMask & 1 << GameState.selectedCharacter) != 0) {
            // g.drawImage anchor 10 is VCENTER | RIGHT, placing the marker at the vertical middle
            // of the selected row, 20 pixels from the right edge.
            g.drawImage(hudSprites.getImage(83), GameState.screenWidth - 20, listTop + (MenuCanvas.fontHeight + 4) * selectedRow + (MenuCanvas.fontHeight + 4) / 2, 10);
            buffer = new StringBuffer();
            MenuCanvas.drawOutlinedText(g, buffer.append("\u5347\u81f3").append(upgradeLevels[selectedRow][GameState.selectedCharacter] + 1).append("\u7ea7\u9700").toString(), GameState.centerX - 2, GameState.screenHeight - 17 + (17 - MenuCanvas.fontHeight) / 2, 24, 16710148, 24945);
            g.drawImage(hudSprites.getImage(19), GameState.centerX + 2, GameState.screenHeight - 8, 6);
            // Shows the price of the next level, the same upgradeCost call updateGarage deducts.
            // At level 2 it shows upgradeCost(3) = 2000.
            drawSmallNumber(g, upgradeCost(upgradeLevels[selectedRow][GameState.selectedCharacter] + 1), GameState.centerX + 2 + 10 + 2, GameState.screenHeight - 17 + 3);
         } else {
            message = (unlockMask & 1 << GameState.selectedCharacter) == 0 ? "\u89d2\u8272\u672a\u89e3\u9501\uff0c\u65e0\u6cd5\u5347\u7ea7" : "\u5df2\u5347\u81f3\u6700\u9ad8\u7ea7";
            MenuCanvas.drawOutlinedText(g, message, GameState.centerX, GameState.screenHeight - 17 + (17 - MenuCanvas.fontHeight) / 2, 17, 16710148, 24945);
         }
      }

      for(int stat = 0; stat < 5; ++stat) {
         MenuCanvas.drawColoredText(g, MenuCanvas.statNames[stat], 20, listTop + (MenuCanvas.fontHeight + 4) * stat + 2, 20, MenuCanvas.statColors[stat], 80706);
         // The slider starts right of the stat name, which is given room for two font heights plus
         // 8 pixels.
         drawSlider(g, 20 + (MenuCanvas.fontHeight << 1) + 8, listTop + (MenuCanvas.fontHeight + 4) * stat + (MenuCanvas.fontHeight + 4) / 2, stat, upgradeLevels[stat][GameState.selectedCharacter], maxUpgradeLevels[stat][GameState.selectedCharacter]);
         g.setColor(0);
         // Covers the unearned part of the fill in black, from the current level up to the cap,
         // with each level a tenth of sprite 85's width.
         g.fillRect(20 + (MenuCanvas.fontHeight << 1) + 8 + 4 + upgradeLevels[stat][GameState.selectedCharacter] * hudSprites.getWidth(85) / 10, listTop + 5 + (MenuCanvas.fontHeight + 4) * stat + (MenuCanvas.fontHeight + 4 - 11) / 2, (maxUpgradeLevels[stat][GameState.selectedCharacter] - upgradeLevels[stat][GameState.selectedCharacter]) * hudSprites.getWidth(85) / 10, 3);
         if (stat == selectedRow) {
            if (levelUpPending) {
               // The segment at level - 1 is the one just bought, since updateGarage raises the
               // level before the flash starts.
               if (upgradeLevels[stat][GameState.selectedCharacter] <= maxUpgradeLevels[stat][GameState.selectedCharacter]) {
                  // The newly gained segment flashes while the upgrade animation runs.
                  switch(colorTheme) {
                     case 1:
                     case 2:
                        g.setColor(9341966);
                        break;
                     case 3:
                     case 4:
                        g.setColor(16710404);
                        break;
                     case 5:
                     case 6:
                        g.setColor(5000464);
                        break;
                     case 7:
                     case 8:
                        g.setColor(9341966);
                        break;
                     default:
                        break;
                  }

                  g.fillRect(20 + (MenuCanvas.fontHeight << 1) + 8 + 4 + (upgradeLevels[stat][GameState.selectedCharacter] - 1) * hudSprites.getWidth(85) / 10, listTop + 5 + (MenuCanvas.fontHeight + 4) * stat + (MenuCanvas.fontHeight + 4 - 11) / 2, 1 * hudSprites.getWidth(85) / 10, 3);
               }
            } else if (upgradeLevels[stat][GameState.selectedCharacter] < maxUpgradeLevels[stat][GameState.selectedCharacter]) {
               g.setColor(10066329);
               g.fillRect(20 + (MenuCanvas.fontHeight << 1) + 8 + 4 + upgradeLevels[stat][GameState.selectedCharacter] * hudSprites.getWidth(85) / 10, listTop + 5 + (MenuCanvas.fontHeight + 4) * stat + (MenuCanvas.fontHeight + 4 - 11) / 2, 1 * hudSprites.getWidth(85) / 10, 3);
            }
         }
      }

      drawSideButtons(g, -1, 2);
      if (activated) {
         g.drawImage(hudSprites.getImage(96), 0, GameState.screenHeight, 36);
      }

      // Icon 97 blinks: it shows on 8 of every 15 frames and is hidden while a dialog is open.
      if (activated && !active && GameState.frameCount % 15 < 8) {
         g.drawImage(hudSprites.getImage(97), GameState.centerX, 5 + (25 - MenuCanvas.fontHeight) / 2 + 18 + 30, 17);
      }

      if (active) {
         MenuCanvas.drawDialog(g, GameState.centerX);
      }

   }

   /**
    * Per-tick garage logic, with stages checked in order and each returning early: an open dialog,
    * then queued title popups, then the level-up countdown, then key input. Because of this order,
    * titles queued by a purchase appear only after the countdown has ended and levelUpPending is
    * clear.
    */
   private static void updateGarage() {
      if (active) {
         if (MenuCanvas.updateDialog()) {
            // A finished dialog of type 6 acts on selectedRow and actionType through setAction and
            // resetAction; a type 8 dialog, opened for a gold shortage while activated, is
            // answered with setAction(0, 1).
            if (MenuCanvas.dialogType == 6) {
               if (selectedRow != 0) {
                  if (selectedRow == 1) {
                     resetAction();
                  }

                  return;
               }

               if (actionType == 0 || actionType == 2) {
                  MenuCanvas.setConfirmed(true);
                  setAction((byte)1, actionParam);
                  return;
               }

               if (actionType == 3) {
                  setAction((byte)0, actionParam);
                  return;
               }

               setAction((byte)0, (byte)1);
            } else if (MenuCanvas.dialogType == 8 && activated) {
               setAction((byte)0, (byte)1);
            }
         }

         return;
      }

      if (pendingTitles > 0 && !levelUpPending) {
         // titleTexts holds two strings per title, at id * 2 and id * 2 + 1. Title 29, for
         // example, reads entries 58 and 59.
         MenuCanvas.showTitleMessage("获得称号:" + MenuCanvas.titleTexts[earnedTitles[pendingTitles - 1] << 1] + "\n \n.        " + MenuCanvas.titleTexts[(earnedTitles[pendingTitles - 1] << 1) + 1], GameState.screenWidth - 40, (byte)4, earnedTitles[pendingTitles - 1]);
         active = true;
         if (pendingTitles > 0) {
            --pendingTitles;
            if (pendingTitles <= 0) {
               pendingTitles = 0;
            }
         }

         return;
      }

      // Runs for the 8 ticks after a purchase. When colorTheme reaches 0 the flash ends and a
      // dialog reports the new level.
      if (levelUpPending) {
         --colorTheme;
         if (colorTheme == 0) {
            levelUpPending = false;
            MenuCanvas.showMessage((new StringBuffer()).append(MenuCanvas.statNames[selectedRow]).append("\u5347\u81f3").append(upgradeLevels[selectedRow][GameState.selectedCharacter]).append("\u7ea7").toString(), GameState.screenWidth - 8, (byte)0);
            active = true;
         }

         return;
      }

      // Changing character is disabled when gameMode is 0, and the index ranges over the 6
      // characters.
      if (GameState.isKeyPressed(4112) && gameMode != 0) {
         GameState.selectedCharacter = ImageUtil.previousIndex(GameState.selectedCharacter, 6, true);
      }

      if (GameState.isKeyPressed(8256) && gameMode != 0) {
         GameState.selectedCharacter = ImageUtil.nextIndex(GameState.selectedCharacter, 6, true);
      }

      if (GameState.isKeyPressed(1028)) {
         selectedRow = ImageUtil.previousIndex(selectedRow, 5, true);
      }

      if (GameState.isKeyPressed(2304)) {
         selectedRow = ImageUtil.nextIndex(selectedRow, 5, true);
      }

      // Purchase checks run in order: stat already at its cap, character locked, then too little
      // gold. Each failure opens a message dialog and returns without spending.
      if (GameState.isKeyPressed(16416)) {
         if (upgradeLevels[selectedRow][GameState.selectedCharacter] >= maxUpgradeLevels[selectedRow][GameState.selectedCharacter] && !active) {
            MenuCanvas.showMessage("当前属性@已升至最高级@，无法再次升级", GameState.screenWidth - 8, (byte)0);
            active = true;
            return;
         }

         if ((unlockMask & 1 << GameState.selectedCharacter) == 0 && !active) {
            MenuCanvas.showMessage("角色尚未开放，无法升级", GameState.screenWidth - 8, (byte)0);
            active = true;
            return;
         }

         if (upgradeLevels[selectedRow][GameState.selectedCharacter] < maxUpgradeLevels[selectedRow][GameState.selectedCharacter]) {
            if (gold < upgradeCost(upgradeLevels[selectedRow][GameState.selectedCharacter] + 1)) {
               if (activated) {
                  MenuCanvas.showMessage("金币数量不足，无法进行升级", GameState.screenWidth - 8, (byte)8);
               } else {
                  MenuCanvas.showMessage("金币数量不足，无法进行升级", GameState.screenWidth - 8, (byte)0);
               }

               active = true;
               return;
            }

            Effects.playSound(13);
            // The cost is taken from the level before the increment on the next line, so it
            // matches the price shown in drawUpgradePanel.
            gold -= upgradeCost(upgradeLevels[selectedRow][GameState.selectedCharacter] + 1);
            upgradeLevels[selectedRow][GameState.selectedCharacter]++;
            ++upgradesBought;
            colorTheme = 8;
            levelUpPending = true;
            // Flag words are copied before the checks below so the loops can find exactly the bits
            // this purchase set.
            int oldLowFlags = achievementFlags;
            int oldHighFlags = achievementFlagsHigh;
            if ((achievementFlagsHigh & 4) == 0) {
               // Title for fully upgrading any one character.
               for(int character = 0; character < 6; ++character) {
                  boolean maxed = true;

                  for(int stat = 0; stat < 5; ++stat) {
                     if (upgradeLevels[stat][character] < maxUpgradeLevels[stat][character]) {
                        maxed = false;
                     }
                  }

                  if (maxed) {
                     achievementFlagsHigh |= 4;
                     break;
                  }
               }
            }

            // Bits 16, 32 and 64 of the high word mark the 1st, 10th and 50th purchases.
            if ((achievementFlagsHigh & 16) == 0 && upgradesBought >= 1) {
               achievementFlagsHigh |= 16;
            }

            if ((achievementFlagsHigh & 32) == 0 && upgradesBought >= 10) {
               achievementFlagsHigh |= 32;
            }

            if ((achievementFlagsHigh & 64) == 0 && upgradesBought >= 50) {
               achievementFlagsHigh |= 64;
            }

            // Queue every title whose flag changed with this upgrade.
            for(int bit = 0; bit < 25; ++bit) {
               // Flags are only ever set with |= here, so a differing bit means a newly earned
               // title.
               if ((oldLowFlags & 1 << bit) != (achievementFlags & 1 << bit)) {
                  ++pendingTitles;
               }
            }

            for(int bit = 0; bit < 25; ++bit) {
               if ((oldHighFlags & 1 << bit) != (achievementFlagsHigh & 1 << bit)) {
                  ++pendingTitles;
               }
            }

            // pendingTitles is always 0 on entry to this block, because the pending-title
            // branch above returns first. The two counting loops therefore size the array exactly,
            // and the fill loops below use the same tests, so index ends equal to its length.
            earnedTitles = new byte[pendingTitles];
            int index = 0;

            // Example: a first purchase sets only bit 4 of the high word, so earnedTitles becomes
            // {29}.
            for(byte bit = 0; bit < 25; ++bit) {
               if ((oldLowFlags & 1 << bit) != (achievementFlags & 1 << bit)) {
                  earnedTitles[index] = bit;
                  ++index;
               }
            }

            for(byte bit = 0; bit < 25; ++bit) {
               if ((oldHighFlags & 1 << bit) != (achievementFlagsHigh & 1 << bit)) {
                  // Titles are numbered across both words: bits of achievementFlags map to 0-24
                  // and bits of achievementFlagsHigh map to 25-49. Only bits 0-24 of each word are
                  // examined.
                  earnedTitles[index] = (byte)(bit + 25);
                  ++index;
               }
            }
         }
      }

      // Progress is saved before leaving. The screen returns to state 3 when it was entered from
      // there, and goes to state 15 otherwise.
      if (GameState.isKeyPressed(65536)) {
         saveProgress();
         if (GameState.previousState != 3) {
            GameState.setState(15);
         } else {
            GameState.setState(GameState.previousState);
         }
      }

      // Prints a log line to standard output, then switches to state 118.
      if (activated && GameState.isKeyPressed(32768)) {
         System.out.println("进入商城。");
         GameState.setState(118);
      }

   }

   /**
    * Returns the horizontal advance for the next glyph: 23 for digits 0 to 9, 15 for -1, and 0
    * with nothing drawn for values of 10 or more. Glyphs are 27 pixels tall.
    */
   public static int drawBigDigit(Graphics g, int digit, int x, int y) {
      if (digit >= 10) {
         return 0;
      } else if (digit != -1) {
         ImageUtil.drawRegion(bannerImages.getImage(97), bigDigitOffsets[digit], 0, bigDigitOffsets[digit + 1] - bigDigitOffsets[digit], 27, 0, x, y, 20);
         return 23;
      } else {
         ImageUtil.drawRegion(bannerImages.getImage(97), bigDigitOffsets[10], 0, bigDigitOffsets[11] - bigDigitOffsets[10], 27, 0, x, y, 20);
         return 15;
      }
   }

   /**
    * Label glyphs have variable widths taken from labelOffsets, but the returned advance is always
    * 17.
    */
   public static int drawLabel(Graphics g, int index, int x, int y) {
      ImageUtil.drawRegion(bannerImages.getImage(98), labelOffsets[index], 0, labelOffsets[index + 1] - labelOffsets[index], 17, 0, x, y, 20);
      return 17;
   }

   /**
    * Draws from a strip of 9-pixel digit cells spaced 10 pixels apart, keeping leading zeros: 42
    * draws 0, 4, 2, and 1234 switches to four digits.
    */
   public static void drawNumber(Graphics g, int value, int x, int y) {
      boolean fourDigits;
      if (value > 999) {
         fourDigits = true;
      } else {
         fourDigits = false;
      }

      int first;
      int second;
      int third;
      int fourth = 0;
      if (fourDigits) {
         first = value / 1000;
         second = value % 1000 / 100;
         third = value % 100 / 10;
         fourth = value % 10;
      } else {
         // Three-digit split, for example 507 gives 5, 0 and 7.
         first = value / 100;
         second = value / 10 % 10;
         third = value % 100 % 10;
      }

      ImageUtil.drawRegion(bannerImages.getImage(99), first * 9, 0, 9, 10, 0, x, y, 20);
      x += 10;
      ImageUtil.drawRegion(bannerImages.getImage(99), second * 9, 0, 9, 10, 0, x, y, 20);
      x += 10;
      ImageUtil.drawRegion(bannerImages.getImage(99), third * 9, 0, 9, 10, 0, x, y, 20);
      if (fourDigits) {
         x += 10;
         ImageUtil.drawRegion(bannerImages.getImage(99), fourth * 9, 0, 9, 10, 0, x, y, 20);
      }

   }

   /**
    * Draws left-aligned from x and returns the number of digits drawn. Subtracting 48, the code of
    * '0', gives the digit's cell, so 305 reads cells at columns 27, 0 and 45.
    */
   public static int drawInt(Graphics g, int value, int x, int y) {
      String text = Integer.toString(value);
      int length = text.length();

      for(int i = 0; i < length; ++i) {
         ImageUtil.drawRegion(hudSprites.getImage(51), 9 * (text.charAt(i) - 48), 0, 9, 10, 0, x + i * 10, y, 20);
      }

      return length;
   }

   /**
    * Same digits as drawInt, but x is the right edge: 305 at x = 100 starts drawing at 70.
    */
   private static int drawIntRight(Graphics g, int value, int x, int y) {
      String text = Integer.toString(value);
      int length = text.length();
      x -= length * 10;

      for(int i = 0; i < length; ++i) {
         ImageUtil.drawRegion(hudSprites.getImage(51), 9 * (text.charAt(i) - 48), 0, 9, 10, 0, x + i * 10, y, 20);
      }

      return length;
   }

   // Draws a time in milliseconds as mm:ss:cc.
   public static void drawTime(Graphics g, int millis, int x, int y) {
      // Negative times are drawn as 00:00:00.
      int time = millis;
      if (millis < 0) {
         time = 0;
      }

      int[] digits = new int[6];
      int minutes;
      // Minutes are capped at 99 so they fit two digits. Example: 83456 ms gives 1 minute, 23
      // seconds and 45 hundredths, drawn as 01:23:45.
      if ((minutes = time / 1000 / 60) >= 99) {
         minutes = 99;
      }

      int seconds = time / 1000 % 60;
      int hundredths = time % 1000 / 10;
      digits[0] = minutes / 10;
      digits[1] = minutes % 10;
      digits[2] = seconds / 10;
      digits[3] = seconds % 10;
      digits[4] = hundredths / 10;
      digits[5] = hundredths % 10;
      ImageUtil.drawRegion(hudSprites.getImage(48), 8 * digits[0], 0, 8, 10, 0, x, y, 20);
      x += 9;
      ImageUtil.drawRegion(hudSprites.getImage(48), 8 * digits[1], 0, 8, 10, 0, x, y, 20);
      x += 9;
      // Column 80 is the eleventh 8-pixel cell, just past digits 0 to 9, and is used for both
      // separators.
      ImageUtil.drawRegion(hudSprites.getImage(48), 80, 0, 8, 10, 0, x, y, 20);
      x += 9;
      ImageUtil.drawRegion(hudSprites.getImage(48), 8 * digits[2], 0, 8, 10, 0, x, y, 20);
      x += 9;
      ImageUtil.drawRegion(hudSprites.getImage(48), 8 * digits[3], 0, 8, 10, 0, x, y, 20);
      x += 9;
      ImageUtil.drawRegion(hudSprites.getImage(48), 80, 0, 8, 10, 0, x, y, 20);
      x += 9;
      ImageUtil.drawRegion(hudSprites.getImage(48), 8 * digits[4], 0, 8, 10, 0, x, y, 20);
      x += 9;
      ImageUtil.drawRegion(hudSprites.getImage(48), 8 * digits[5], 0, 8, 10, 0, x, y, 20);
   }

   /**
    * The pause dialog and prompt flags and loadStep are reset. The hudSprites set and dataBuffer
    * are left as they are.
    */
   private static void releaseResources() {
      dialogOpen = false;
      confirmMainMenu = false;
      confirmRestart = false;
      // raceProfile is only dropped; unlike the sprite sets it has no release call.
      if (raceProfile != null) {
         raceProfile = null;
      }

      if (bannerImages != null) {
         bannerImages.release();
         bannerImages = null;
      }

      if (effectSprites != null) {
         effectSprites.release();
         effectSprites = null;
      }

      if (menuSprites != null) {
         menuSprites.release();
         menuSprites = null;
      }

      if (trackSprites != null) {
         trackSprites.release();
         trackSprites = null;
      }

      if (effectImages != null) {
         effectImages.release();
         effectImages = null;
      }

      if (rivalSprites != null) {
         rivalSprites.release();
         rivalSprites = null;
      }

      if (bgImages != null) {
         bgImages.release();
         bgImages = null;
      }

      if (roadSprites != null) {
         roadSprites.release();
         roadSprites = null;
      }

      if (sceneSprites != null) {
         sceneSprites.release();
         sceneSprites = null;
      }

      if (resultSprites != null) {
         resultSprites.release();
         resultSprites = null;
      }

      // The null checks above let a repeated call do nothing more than reset these fields; the
      // upgrade cursor returns to the first stat.
      selectedRow = 0;
      loadStep = 0;
   }

}
