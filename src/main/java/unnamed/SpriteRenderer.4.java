/*
 * Draws a MIDP game's title sequence, its menus and small HUD pieces, all through static methods
 * and static state. drawLayers fades the screen in as GameState.animTimer rises, then builds the
 * cover picture one layout row at a time. drawMainMenu draws the finished cover under a tint. On
 * top it draws either the intro slide of three entries or the scrolling list for menuLevel.
 * drawOptionList saves in visibleRows how far it drew, and handleNavigation reads that value to
 * scroll, so a list should be drawn once before keys are handled. resetMenu picks the start entry
 * and rewinds the scroll state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteRenderer implements Screen, Updatable {
   /**
    * A fixed seven-byte buffer; this code never reads or writes it.
    */
   public static byte[] stateBytes = new byte[7];
   public static boolean recordLoaded = false;
   public static boolean scoreUpload = false;
   public static boolean active = false;
   public static SpriteSheet hudSprites;
   private static SpriteSheet backgroundSprite;
   private static SpriteSheet buttonSprites;
   private static SpriteSheet coverSprite;
   public static SpriteSheet arrowSprite2;
   public static SpriteSheet effectSprites;
   private static SpriteSheet itemSprites;
   public static int tickCount = 0;
   /**
    * One array of tile indices per intro step. The last row is the finished cover. Entries of 100
    * and up index backgroundSprite after subtracting 100, other non-negative entries index
    * coverSprite, and negative ones are handled only by drawMainMenu.
    */
   private static byte[][] coverTiles;
   /**
    * Holds x,y pairs that run in parallel with coverTiles: tile i of a row uses elements 2i and
    * 2i+1, and the x also gets GameState.offsetX added.
    */
   private static short[][] coverOffsets;
   private static byte[] itemsPage1;
   private static byte[] itemsPage2;
   private static byte[] mainMenuItems;
   /**
    * Index of the first list entry drawn.
    */
   private static int scrollOffset;
   /**
    * Set by drawOptionList to one past the last entry it drew, so it is an end index, not a count.
    */
   private static int visibleRows;
   private static int columnCount;
   private static int pageCount;
   /**
    * Chooses the list: 0 for mainMenuItems, 1 for itemsPage1, anything else for itemsPage2.
    */
   public static byte menuLevel;
   private static byte[] slotIcons;
   private static byte[] slotOffsets;
   private static boolean animating;
   private static int[] animFrames;
   private static boolean dialogOpen;
   /**
    * Bit value 2 turns the navigation sound on.
    */
   public static int optionFlags;
   public static boolean activated;
   public static boolean hasNetwork;

   private static void drawLayers(Graphics graphics) {
      if (GameState.animTimer >= 1 && GameState.animTimer < 10) {
         graphics.drawImage(backgroundSprite.getImage(3), GameState.centerX, GameState.centerY, 3);
         // The overlay's alpha is (10 - animTimer) * 10, so it falls from 90 at timer 1 to 10 at
         // timer 9.
         ImageUtil.fillTranslucentRect(graphics, 0, 0, GameState.screenWidth, GameState.screenHeight, 16777215, (10 - GameState.animTimer) * 10);
      } else if (GameState.animTimer != 0 && GameState.animTimer != 10 && GameState.animTimer != 11) {
         graphics.drawImage(backgroundSprite.getImage(3), GameState.centerX, GameState.centerY, 3);
         graphics.drawImage(backgroundSprite.getImage(6), GameState.centerX, GameState.screenHeight - 3, 33);
      } else {
         graphics.setColor(16777215);
         graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
      }

      int i;
      // Cover tiles appear step by step, one row of the layout every four frames
      if (GameState.animTimer > 11 && GameState.animTimer < 12 + (coverTiles.length << 2)) {
         // The step row is (animTimer - 12) / 4, so timers 12–15 show row 0 and 16–19 show row 1.
         // The upper bound keeps that index below coverTiles.length.
         for(i = 0; i < coverTiles[(GameState.animTimer - 12) / 4].length; ++i) {
            if (coverTiles[(GameState.animTimer - 12) / 4][i] >= 0) {
               if (coverTiles[(GameState.animTimer - 12) / 4][i] >= 100) {
                  graphics.drawImage(backgroundSprite.getImage(coverTiles[(GameState.animTimer - 12) / 4][i] - 100), coverOffsets[(GameState.animTimer - 12) / 4][i << 1] + GameState.offsetX, coverOffsets[(GameState.animTimer - 12) / 4][1 + (i << 1)], 20);
               } else {
                  graphics.drawImage(coverSprite.getImage(coverTiles[(GameState.animTimer - 12) / 4][i]), coverOffsets[(GameState.animTimer - 12) / 4][i << 1] + GameState.offsetX, coverOffsets[(GameState.animTimer - 12) / 4][1 + (i << 1)], 20);
               }
            }
         }
      } else if (GameState.animTimer >= 12 + (coverTiles.length << 2)) {
         // After the last step the finished layout stays on screen. Negative entries are skipped
         // here.
         for(i = 0; i < coverTiles[coverTiles.length - 1].length; ++i) {
            if (coverTiles[coverTiles.length - 1][i] >= 0) {
               if (coverTiles[coverTiles.length - 1][i] >= 100) {
                  graphics.drawImage(backgroundSprite.getImage(coverTiles[coverTiles.length - 1][i] - 100), coverOffsets[coverTiles.length - 1][i << 1] + GameState.offsetX, coverOffsets[coverTiles.length - 1][1 + (i << 1)], 20);
               } else {
                  graphics.drawImage(coverSprite.getImage(coverTiles[coverTiles.length - 1][i]), coverOffsets[coverTiles.length - 1][i << 1] + GameState.offsetX, coverOffsets[coverTiles.length - 1][1 + (i << 1)], 20);
               }
            }
         }

         // tick % 30 / 10 is 0 for the first ten ticks of each 30-tick cycle, so the prompt shows
         // for 20 ticks and hides for 10.
         if (GameState.tick % 30 / 10 > 0) {
            graphics.drawImage(coverSprite.getImage(13), GameState.centerX, GameState.screenHeight - 28, 33);
         }
      }

      // Drawn last so the bottom image sits above every cover tile.
      graphics.drawImage(backgroundSprite.getImage(6), GameState.centerX, GameState.screenHeight - 3, 33);
   }

   private static void drawOptionList(Graphics graphics, byte[] items, int top, int maxHeight) {
      int length = items.length;
      int index = scrollOffset;

      int offset;
      // Each row is 38 pixels apart. With scrollOffset 1 and maxHeight 114, rows 1, 2 and 3 are
      // drawn and visibleRows becomes 4. A shorter list stops at its end, and visibleRows then
      // equals its length.
      for(offset = 0; index < length; ++index) {
         boolean selected = index == GameState.selectedIndex;
         int y = top + offset;
         if (selected) {
            // Highlight bar behind the selected entry, widening in during the first frames
            drawTileRow(graphics, y, GameState.screenWidth);
            if (GameState.animTimer < 4) {
               // The bar width goes 88, 87, 86, 85 over timers 0–3 and then stays at 84. Two
               // copies meet at centerX: one anchored top-right (24), the other anchored top-left
               // (20) and drawn with transform 2.
               ImageUtil.drawRegion(hudSprites.getImage(82), 0, 0, 88 - GameState.animTimer, hudSprites.currentImage.getHeight(), 0, GameState.centerX, y, 24);
               ImageUtil.drawRegion(hudSprites.getImage(82), 0, 0, 88 - GameState.animTimer, hudSprites.currentImage.getHeight(), 2, GameState.centerX, y, 20);
            } else {
               ImageUtil.drawRegion(hudSprites.getImage(82), 0, 0, 84, hudSprites.currentImage.getHeight(), 0, GameState.centerX, y, 24);
               ImageUtil.drawRegion(hudSprites.getImage(82), 0, 0, 84, hudSprites.currentImage.getHeight(), 2, GameState.centerX, y, 20);
            }
         }

         // Each item image holds two halves side by side; the right half is used for the selected
         // entry. The y term centres the image in a 34-pixel slot.
         ImageUtil.drawRegion(hudSprites.getImage(30 + items[index]), selected ? hudSprites.currentImage.getWidth() / 2 : 0, 0, hudSprites.currentImage.getWidth() / 2, hudSprites.currentImage.getHeight(), 0, GameState.centerX, y + (34 - hudSprites.currentImage.getHeight()) / 2, 17);
         if (dialogOpen && index == 2) {
            if (hasNetwork) {
               // Called only so that currentImage is set for the next drawImage; image 17 or 18
               // depends on hasNetwork.
               buttonSprites.getImage(17);
            } else {
               buttonSprites.getImage(18);
            }

            GameState.graphics.drawImage(buttonSprites.currentImage, GameState.centerX - 55, y + (34 - buttonSprites.currentImage.getHeight()) / 2, 24);
         }

         if (index == 0 && !dialogOpen && (menuLevel == 0 || menuLevel == 1)) {
            hudSprites.getImage(90);
            // The marker moves 2 pixels right and up on ticks 3–6 of every 7.
            GameState.graphics.drawImage(hudSprites.currentImage, GameState.centerX + 35 + (GameState.tick % 7 < 3 ? 0 : 2), y - 15 + (34 - hudSprites.currentImage.getHeight()) / 2 - (GameState.tick % 7 < 3 ? 0 : 2), 20);
         }

         offset += 38;
         if (offset >= maxHeight) {
            // Counts the row that filled the height, so visibleRows points one past it.
            ++index;
            break;
         }
      }

      visibleRows = index;
   }

   private static void handleNavigation(byte[] items) {
      // The timer grows by one each call and restarts at 0 on any move, which replays the
      // highlight bar's frames in drawOptionList.
      ++GameState.animTimer;
      int length = items.length;
      if (GameState.isKeyPressed(2304)) {
         // The move sound plays only when bit 1 of optionFlags is set.
         if ((optionFlags & 2) != 0) {
            Effects.playSound(11);
         }

         // A result of 0 means the selection wrapped past the end, so the view returns to the top.
         if ((GameState.selectedIndex = ImageUtil.nextIndex(GameState.selectedIndex, length, true)) == 0) {
            scrollOffset = 0;
         }

         // Compared with the end index from the last draw, so moving onto the first row below the
         // view scrolls by one.
         if (GameState.selectedIndex >= visibleRows) {
            ++scrollOffset;
         }

         GameState.animTimer = 0;
      }

      if (GameState.isKeyPressed(1028)) {
         if ((optionFlags & 2) != 0) {
            Effects.playSound(11);
         }

         if ((GameState.selectedIndex = ImageUtil.previousIndex(GameState.selectedIndex, length, true)) < scrollOffset) {
            --scrollOffset;
         }

         // On a wrap to the last entry, the view jumps to the bottom. For example, length 6 with
         // visibleRows 3 gives scrollOffset 3, showing entries 3–5.
         if (GameState.selectedIndex == length - 1) {
            scrollOffset = length - visibleRows;
         }

         GameState.animTimer = 0;
      }

   }

   private static void drawTileRow(Graphics graphics, int y, int width) {
      // Integer division drops any remainder. For example, width 250 gives 15 tiles covering 240
      // pixels.
      int count = width / 16;

      for(int i = 0; i < count; ++i) {
         graphics.drawImage(hudSprites.getTintedImage(4, (byte)-1, 40), i * 16, y, 20);
      }

   }

   private static void drawMainMenu(Graphics graphics) {
      ImageUtil.clearScreen(graphics, 0);
      graphics.drawImage(backgroundSprite.getImage(3), GameState.centerX, GameState.centerY, 3);
      // Without coverSprite only the background is drawn, and nothing after this point runs.
      if (coverSprite == null) {
         return;
      }

      int i;
      for(i = 0; i < coverTiles[coverTiles.length - 1].length; ++i) {
         if (coverTiles[coverTiles.length - 1][i] >= 0) {
            if (coverTiles[coverTiles.length - 1][i] >= 100) {
               graphics.drawImage(backgroundSprite.getImage(coverTiles[coverTiles.length - 1][i] - 100), coverOffsets[coverTiles.length - 1][i << 1] + GameState.offsetX, coverOffsets[coverTiles.length - 1][1 + (i << 1)], 20);
            } else {
               graphics.drawImage(coverSprite.getImage(coverTiles[coverTiles.length - 1][i]), coverOffsets[coverTiles.length - 1][i << 1] + GameState.offsetX, coverOffsets[coverTiles.length - 1][1 + (i << 1)], 20);
            }
         } else {
            // Negative entries are drawn mirrored
            ImageUtil.drawRegion(coverSprite.getImage(-coverTiles[coverTiles.length - 1][i]), 0, 0, coverSprite.currentImage.getWidth(), coverSprite.currentImage.getHeight(), 2, coverOffsets[coverTiles.length - 1][i << 1] + GameState.offsetX, coverOffsets[coverTiles.length - 1][1 + (i << 1)], 20);
         }
      }

      // A light tint at alpha 50 over the finished cover keeps the menu readable.
      ImageUtil.fillTranslucentRect(graphics, 0, 0, GameState.screenWidth, GameState.screenHeight, 13434879, 50);
      if (animating) {
         // The highlight bar appears only while the timer is between 9 and 11.
         if (GameState.animTimer > 8 && GameState.animTimer < 12) {
            if (GameState.animTimer < 10) {
               ImageUtil.drawRegion(hudSprites.getImage(82), 0, 0, 88 - GameState.animTimer, hudSprites.currentImage.getHeight(), 0, GameState.centerX, 132 - 40, 24);
               ImageUtil.drawRegion(hudSprites.getImage(82), 0, 0, 88 - GameState.animTimer, hudSprites.currentImage.getHeight(), 2, GameState.centerX, 132 - 40, 20);
            } else {
               ImageUtil.drawRegion(hudSprites.getImage(82), 0, 0, 84, hudSprites.currentImage.getHeight(), 0, GameState.centerX, 132 - 40, 24);
               ImageUtil.drawRegion(hudSprites.getImage(82), 0, 0, 84, hudSprites.currentImage.getHeight(), 2, GameState.centerX, 132 - 40, 20);
            }
         }

         if (GameState.animTimer < 4) {
            // Entries 0 and 2 start on the middle row (92 + 38 = 130) and move 9 pixels apart per
            // frame. At timer 3 they are at 103 and 157, and from timer 4 they sit at 92 and 168.
            ImageUtil.drawRegion(hudSprites.getImage(30 + mainMenuItems[0]), hudSprites.currentImage.getWidth() / 2, 0, hudSprites.currentImage.getWidth() / 2, hudSprites.currentImage.getHeight(), 0, GameState.centerX, 92 - 9 * GameState.animTimer + 34 + 4 + (34 - hudSprites.currentImage.getHeight()) / 2, 17);
            ImageUtil.drawRegion(hudSprites.getImage(30 + mainMenuItems[2]), hudSprites.currentImage.getWidth() / 2, 0, hudSprites.currentImage.getWidth() / 2, hudSprites.currentImage.getHeight(), 0, GameState.centerX, 92 + 9 * GameState.animTimer + 34 + 4 + (34 - hudSprites.currentImage.getHeight()) / 2, 17);
         } else {
            ImageUtil.drawRegion(hudSprites.getImage(30 + mainMenuItems[0]), hudSprites.currentImage.getWidth() / 2, 0, hudSprites.currentImage.getWidth() / 2, hudSprites.currentImage.getHeight(), 0, GameState.centerX, 92 + (34 - hudSprites.currentImage.getHeight()) / 2, 17);
            ImageUtil.drawRegion(hudSprites.getImage(30 + mainMenuItems[2]), hudSprites.currentImage.getWidth() / 2, 0, hudSprites.currentImage.getWidth() / 2, hudSprites.currentImage.getHeight(), 0, GameState.centerX, 168 + (34 - hudSprites.currentImage.getHeight()) / 2, 17);
         }

         ImageUtil.drawRegion(hudSprites.getImage(30 + mainMenuItems[1]), hudSprites.currentImage.getWidth() / 2, 0, hudSprites.currentImage.getWidth() / 2, hudSprites.currentImage.getHeight(), 0, GameState.centerX, 92 + 34 + 4 + (34 - hudSprites.currentImage.getHeight()) / 2, 17);
      } else {
         byte[] items;
         int rows;
         // The up and down arrows bob 0–2 pixels with tick % 9 / 3. They show on the main level,
         // and on any level when the screen is shorter than 320 pixels.
         if (menuLevel == 0 || GameState.screenHeight < 320) {
            ImageUtil.drawRegion(hudSprites.getImage(6), 0, 0, 18, 19, 5, GameState.centerX, 86 - GameState.tick % 9 / 3, 33);
            ImageUtil.drawRegion(hudSprites.getImage(6), 0, 0, 18, 19, 6, GameState.centerX, 212 + GameState.tick % 9 / 3, 17);
         }

         if (menuLevel == 0) {
            items = mainMenuItems;
         } else if (menuLevel == 1) {
            items = itemsPage1;
         } else {
            items = itemsPage2;
         }

         // Sub-menus on screens 320 pixels or taller show four 38-pixel rows, otherwise three.
         // That height is the limit passed to drawOptionList.
         rows = menuLevel != 0 && GameState.screenHeight >= 320 ? 4 : 3;
         drawOptionList(graphics, items, 92, 38 * rows);
         // The main level shows only the left button. Sub-levels also show right icon 2.
         drawSideButtons(graphics, 0, menuLevel == 0 ? -1 : 2);
      }

      if (active) {
         MenuCanvas.drawDialog(graphics, GameState.centerY);
      }

   }

   private static void resetMenu() {
      // Returning from a sub-level selects the entry that opened it; for example, menuLevel 2
      // selects index 1. A negative menuLevel leaves the selection as it is.
      if (activated && menuLevel != 0) {
         if (menuLevel > 0) {
            GameState.selectedIndex = menuLevel - 1;
         }
      } else {
         GameState.selectedIndex = 0;
      }

      scrollOffset = 0;
      visibleRows = 0;
      columnCount = 0;
      pageCount = 0;
      // animating set here makes the next drawMainMenu play the board intro instead of the list.
      animating = true;
   }

   public static void drawIndicator(Graphics graphics, int type, int x, int y, boolean animated, boolean unusedFlag) {
      int imageIndex = 0;
      // Types 1, 2 and 3 pick images 13, 12 and 14; any other type uses image 0.
      switch(type) {
      case 1:
         imageIndex = 13;
         break;
      case 2:
         imageIndex = 12;
         break;
      case 3:
         imageIndex = 14;
         break;
      default:
         break;
      }

      graphics.drawImage(hudSprites.getImage(imageIndex), x, y, 17);
      if (animated) {
         // The indicator frame advances every 3 ticks and cycles through 4 entries of animFrames.
         switch(animFrames[GameState.tick / 3 % 4]) {
         case 0:
            // The overlay x is measured from the indicator's left edge (x minus half its frame
            // width). animFrames values 0, 1 and 2 pick images 79, 78 and 77.
            graphics.drawImage(hudSprites.getImage(79), x - hudSprites.getFrameWidth(imageIndex) / 2 + 15, y + 7, 3);
            return;
         case 1:
            graphics.drawImage(hudSprites.getImage(78), x - hudSprites.getFrameWidth(imageIndex) / 2 + 22, y + 7, 3);
            return;
         case 2:
            graphics.drawImage(hudSprites.getImage(77), x - hudSprites.getFrameWidth(imageIndex) / 2 + 28, y + 5, 3);
            break;
         default:
            break;
         }
      }

   }

   private static void drawTitleBar(Graphics graphics, int x, int unusedY, int unusedValue) {
      // Eight 12-pixel middle segments fill x+2 to x+98 at a fixed y of 27. The two caps are then
      // drawn at x and right-anchored at x+100.
      for(int i = 0; i < 8; ++i) {
         ImageUtil.drawRegion(hudSprites.getImage(16), 0, 15, 12, 15, 0, x + 2 + i * 12, 27, 20);
      }

      ImageUtil.drawRegion(hudSprites.getImage(16), 0, 0, 9, 15, 0, x, 27, 20);
      ImageUtil.drawRegion(hudSprites.getImage(16), 9, 0, 10, 15, 0, x + 100, 27, 24);
   }

   private static void drawPairedIcon(Graphics graphics, int x, int y, int spacing) {
      // Two copies sit symmetrically around x with a gap of spacing pixels. The first is anchored
      // bottom-right (40), and the second, drawn with transform 2, is anchored bottom-left (36).
      graphics.drawImage(hudSprites.getImage(86), x - spacing / 2, y, 40);
      ImageUtil.drawRegion(hudSprites.getImage(86), 0, 0, 22, 33, 2, x + spacing / 2, y, 36);
   }

   private static void drawBackdrop(Graphics graphics) {
      // Resets the clip to the full screen so that an earlier clip cannot cut off the tiling.
      graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);

      int column;
      int row;
      // The +1 covers any remainder. For example, a width of 240 gives 3 columns of 101-pixel
      // tiles, covering 303 pixels.
      for(column = 0; column < GameState.screenWidth / 101 + 1; ++column) {
         for(row = 0; row < GameState.screenHeight / 90 + 1; ++row) {
            graphics.drawImage(backgroundSprite.getImage(10), column * 101, row * 90, 20);
         }
      }

      graphics.drawImage(backgroundSprite.getImage(5), GameState.centerX, 0, 17);

      for(column = 0; column < GameState.screenWidth / 16 + 1; ++column) {
         // A strip of 16-pixel tiles anchored bottom-left at screenHeight lines the bottom edge.
         graphics.drawImage(backgroundSprite.getImage(4), column << 4, GameState.screenHeight, 36);
      }

   }

   public static void drawSideButtons(Graphics graphics, int leftIcon, int rightIcon) {
      // Passing -1 hides a button. The button background is the first 31x17 pixels of image 80,
      // and the glyphs are cut from the same image at x 31, 46 and 66.
      if (leftIcon != -1) {
         // Left icon 4 flashes: the highlighted background shows on ticks 0–2 of every 7.
         if (leftIcon == 4 && GameState.tick % 7 < 3) {
            ImageUtil.drawRegion(hudSprites.getHighlightedImage(80, (byte)100), 0, 0, 31, 17, 2, 0, GameState.screenHeight, 36);
         } else {
            ImageUtil.drawRegion(hudSprites.getImage(80), 0, 0, 31, 17, 2, 0, GameState.screenHeight, 36);
         }

         switch(leftIcon) {
         case 0:
         case 4:
            ImageUtil.drawRegion(hudSprites.getImage(80), 31, 0, 15, 10, 0, 8, GameState.screenHeight - 3, 36);
            break;
         case 1:
            ImageUtil.drawRegion(hudSprites.getImage(80), 46, 0, 20, 11, 0, 5, GameState.screenHeight - 3, 36);
            break;
         case 2:
            ImageUtil.drawRegion(hudSprites.getImage(80), 66, 0, 18, 13, 0, 6, GameState.screenHeight - 2, 36);
         }
      }

      // The right button uses the same pieces without a transform, anchored bottom-right (40) at
      // the screen corner.
      if (rightIcon != -1) {
         ImageUtil.drawRegion(hudSprites.getImage(80), 0, 0, 31, 17, 0, GameState.screenWidth, GameState.screenHeight, 40);
         switch(rightIcon) {
         case 0:
            ImageUtil.drawRegion(hudSprites.getImage(80), 31, 0, 15, 10, 0, GameState.screenWidth - 8, GameState.screenHeight - 3, 40);
            break;
         case 1:
            ImageUtil.drawRegion(hudSprites.getImage(80), 46, 0, 20, 11, 0, GameState.screenWidth - 5, GameState.screenHeight - 3, 40);
            break;
         case 2:
            ImageUtil.drawRegion(hudSprites.getImage(80), 66, 0, 18, 13, 0, GameState.screenWidth - 6, GameState.screenHeight - 2, 40);
         }
      }

   }

   private static void drawSmallNumber(Graphics graphics, int value, int x, int y) {
      String text = Integer.toString(value);
      int length = text.length();

      // Each digit is a 7x10 cell in the digit strip
      for(int i = 0; i < length; ++i) {
         // The character code minus 48 gives the digit's column in the strip. Cells are placed 8
         // pixels apart, so '7' reads source x 49, and a value like 305 fills x, x+8 and x+16.
         ImageUtil.drawRegion(hudSprites.getImage(49), 7 * (text.charAt(i) - 48), 0, 7, 10, 0, x + i * 8, y, 20);
      }

   }

   public static void drawSlot(Graphics graphics, int slot, int x, int y, boolean highlighted) {
      if (highlighted) {
         // slotOffsets picks a 30-pixel column of frame image 28, anchored left and centred
         // vertically (6). The icon from slotIcons is centred at x+15, the middle of that frame.
         ImageUtil.drawRegion(itemSprites.getHighlightedImage(28, (byte)100), 30 * slotOffsets[slot], 0, 30, 30, 0, x, y, 6);
         graphics.drawImage(itemSprites.getHighlightedImage(0 + slotIcons[slot], (byte)100), x + 15, y, 3);
      } else {
         ImageUtil.drawRegion(itemSprites.getImage(28), 30 * slotOffsets[slot], 0, 30, 30, 0, x, y, 6);
         graphics.drawImage(itemSprites.getImage(0 + slotIcons[slot]), x + 15, y, 3);
      }

   }
}
