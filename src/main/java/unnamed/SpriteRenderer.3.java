/*
 * Sets up and tears down each game scene, keyed on GameState.scene, and also picks the music and
 * paints two background layouts. enterState() loads the sprite sheets, story texts and paging
 * values a scene needs. releaseStateResources() frees them and resets shared selection and
 * animation state when that scene is left, so the two run as a pair around each scene. Nearly all
 * state is static and shared by both methods and the drawing helpers: selectedRow, the four paging
 * values and the animating/descending/ascending flags. updateMusic() turns the scene into a track
 * number and stops the old track only when the pick changes.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteRenderer implements Renderable, Paintable {
   public static byte[] temp_realActionChange = new byte[5000];
   public static byte[] aiData = new byte[7];
   public static byte[] dataBuffer = new byte[5000];
   public static boolean recordLoaded = false;
   public static boolean scoreUpload = false;
   public static boolean tipShowing = false;
   private static Image backdropImage = null;
   /**
    * When the race scene (12) is left, every element is released with no null check, so the array
    * and all its entries must be set by then.
    */
   public static SpriteSheet[] imgcar;
   private static SpriteSheet backgroundSprites;
   private static SpriteSheet coverSprites;
   public static SpriteSheet imgPGross;
   public static SpriteSheet imgedge2;
   public static SpriteSheet imgChar;
   public static SpriteSheet imgGun;
   public static SpriteSheet imgTimeOutFeed;
   private static SpriteSheet storySprites;
   private static SpriteSheet trackNameSprites;
   private static SpriteSheet itemSprites;
   private static SpriteSheet headSprites;
   public static byte gun = 0;
   public static int gunType = 0;
   private static byte storyIndex = 0;
   public static byte unlockedChar = 0;
   public static byte titleCount = 0;
   public static byte[] titles = null;
   private static SpriteSheet imgedge = null;
   private static int savedSelection;
   public static LevelMap levelMap;
   private static int lastSelection;
   private static int currentMusic;
   /**
    * firstVisibleRow, visibleRows, columns and pageCount are zeroed together by several scenes.
    * Only scene 10 computes real values for them.
    */
   private static int firstVisibleRow;
   private static int visibleRows;
   private static int columns;
   private static int pageCount;
   /**
    * Value 0 is story mode: scene 11 then takes the level from trackNum, and scenes 14 and 15
    * start at level 0. Value 2 brings up the coin-mode tip in scene 11.
    */
   public static int gameMode;
   public static byte subState;
   public static int selectedRow;
   private static boolean animating;
   public static byte storyPage;
   private static byte[][] storyData;
   private static String[] storyTexts;
   private static int storyLine;
   public static String[] labels;
   private static int colorTheme;
   private static boolean levelUpPending;
   public static int difficulty;
   public static int playerChar;
   private static boolean descending;
   private static boolean ascending;
   /**
    * When set, entering scene 3 calls releaseResources(). Leaving scene 12 with it set calls
    * releaseResources() only once GameState.position reaches the boss-based end position.
    */
   private static boolean dialogOpen;
   public static boolean raceFinished;
   public static boolean raceWon;
   private static int resultTimer;
   public static int rankPoints;
   public static int coins;
   public static byte hintsClosed;
   /**
    * Bit n marks level n. Scenes 14 and 15 test it on exit to decide whether keptRole remembers
    * the level.
    */
   public static byte unlockMask;
   public static byte trackNum;
   /**
    * Bit value 2 records that the story-mode tip in scenes 14 and 15 was already shown, so that
    * tip appears only while the bit is clear.
    */
   private static byte tipFlags;
   private static byte keptRole;
   public static boolean isPaid;
   public static boolean nitroBought;
   public static boolean nitroEnabled;
   /**
    * Rises by one on each entry to scene 8, but only when the game is unpaid and the count is
    * already above 0. It stops at 4 and is saved every time it changes, so a count of 0 never
    * grows here.
    */
   private static byte iRefuseFeeCount;
   /**
    * Created on the first entry to scene 3 and kept afterwards, so later entries skip the loader.
    */
   private static Loader currentMenu;
   private static int marqueeX;
   private static SpriteSheet imgicon;
   private static int moreGamesPage;
   private static int blinkFrame;

   /**
    * Frees what the scene in GameState.scene loaded and resets its selection state. Call it before
    * GameState.scene changes. Scenes with nothing to free return at once, and cases that break
    * instead of return have the same effect.
    */
   public static void releaseStateResources() {
      switch(GameState.scene) {
         case 0:
            return;
         case 1:
            selectedRow = 0;
            return;
         case 2:
            // Once imgedge is null, drawBackground() cannot run until the sheet is loaded again.
            if (imgedge != null) {
               imgedge.release();
               imgedge = null;
               return;
            }
            break;
         case 3:
            // The menu selection is kept in savedSelection so that entering scene 3 again can restore it when
            // isPaid is set.
            savedSelection = GameState.level;
            if (coverSprites != null) {
               coverSprites.release();
               coverSprites = null;
            }

            // This scene assumes imgicon and backgroundSprites were loaded on entry, since they are released
            // without a null check.
            imgicon.release();
            imgicon = null;
            backgroundSprites.release();
            animating = false;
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
            // Scene 8 frees backgroundSprites with no null check and zeroes the paging values that
            // scene 10 computes.
            backgroundSprites.release();
            firstVisibleRow = 0;
            visibleRows = 0;
            columns = 0;
            pageCount = 0;
            return;
         case 9:
            if (storySprites != null) {
               storySprites.release();
               storySprites = null;
            }

            // storyData and storyTexts can be dropped here because enterState() reads them from
            // the resource again on every entry to scene 9.
            backdropImage = null;
            selectedRow = 0;
            storyData = null;
            storyTexts = null;
            return;
         case 10:
            // Besides the item sheet, leaving the ranking list zeroes its paging and scroll flags,
            // so the next entry recomputes them.
            firstVisibleRow = 0;
            visibleRows = 0;
            columns = 0;
            pageCount = 0;
            selectedRow = 0;
            animating = false;
            descending = false;
            ascending = false;
            if (itemSprites != null) {
               itemSprites.release();
               itemSprites = null;
               return;
            }
            break;
         case 11:
            backdropImage = null;
            animating = false;
            descending = false;
            ascending = false;
            if (trackNameSprites != null) {
               trackNameSprites.release();
               trackNameSprites = null;
            }

            selectedRow = 0;
            return;
         case 12:
            // The end position grows by 4 per boss from a base of 28. With 2 bosses, leaving at
            // position 36 or later calls releaseResources().
            if (!dialogOpen || GameState.position >= (levelMap.bosses << 2) + 28) {
               releaseResources();
            }

            // Car sheets are released on every exit from the race, whether or not releaseResources()
            // ran.
            for(int i = 0; i < imgcar.length; ++i) {
               imgcar[i].release();
            }

            return;
         case 13:
            if (itemSprites != null) {
               itemSprites.release();
               itemSprites = null;
            }

            selectedRow = 0;
            // The same call is made on entering scenes 9, 12, 14 and 15, so those scenes share one
            // setting.
            MessageBox.setShowFirstTime(true);
            break;
         case 14:
         case 15:
            MessageBox.setShowFirstTime(true);
            backdropImage = null;
            // The head sheet is nulled so the next entry to scene 14 or 15 creates it again.
            if (headSprites != null) {
               headSprites.release();
               headSprites = null;
            }

            animating = false;
            descending = false;
            ascending = false;
            // The level is remembered only when gameMode is non-zero and bit GameState.level of
            // unlockMask is set. Otherwise it is 0. For example, unlockMask 5 with level 2 keeps 2,
            // while level 1 keeps 0. Scenes 14 and 15 read it back on entry.
            keptRole = (byte)(gameMode != 0 && (unlockMask & 1 << GameState.level) != 0 ? GameState.level : 0);
            return;
         case 18:
            // Scene 18 loads the same backdrop frame and track sheet as scene 11, and both scenes
            // free them in the same way.
            backdropImage = null;
            if (trackNameSprites != null) {
               trackNameSprites.release();
               trackNameSprites = null;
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
            break;
      }

   }

   /**
    * Sets up the scene in GameState.scene. It is an instance method because scene 3 passes this
    * object to ResourceLoader.
    */
   public final void enterState() {
      switch(GameState.scene) {
         case 0:
            GameState.rotate();
            Effects.start(0);
            return;
         case 1:
            selectedRow = 0;
            return;
         case 2:
            return;
         case 3:
            // If the "moregame" sheet fails to load, the trace is printed and imgicon stays null.
            if (imgicon == null) {
               try {
                  imgicon = new SpriteSheet("moregame", 22, 22);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            // The key code picks how the menu opens. Code 16 starts the animation with paging
            // reset. Code 60003 jumps to level 0 with subState 2. Any other key resets an unpaid
            // game to level 0, while a paid game gets back savedSelection.
            if (GameState.keyPressed == 16) {
               animating = true;
               firstVisibleRow = 0;
               visibleRows = 0;
               columns = 0;
               pageCount = 0;
            } else if (GameState.keyPressed == 60003) {
               GameState.level = 0;
               subState = 2;
            } else if (!isPaid) {
               firstVisibleRow = 0;
               visibleRows = 0;
               columns = 0;
               pageCount = 0;
               GameState.level = 0;
            } else {
               GameState.level = savedSelection;
            }

            if (dialogOpen) {
               releaseResources();
            }

            if (coverSprites == null) {
               try {
                  coverSprites = new SpriteSheet("cover", 14, 14);
               } catch (Exception e) {
               }
            }

            // On later entries currentMenu already exists, so the switch breaks without loading
            // again.
            if (currentMenu == null) {
               int menuId = 3;
               currentMenu = new ResourceLoader(this);
               currentMenu.load(GameState.midlet);
               return;
            }
            break;
         case 4:
            // The size arguments are GameState.width - 30 and GameState.height - 89, where 89 is
            // 30+17+35+2+5. On a 176 by 208 screen that gives 146 and 119.
            MessageBox.show(MessageBox.helpTexts[0], GameState.width - 30, GameState.height - 30 - 17 - 35 - 2 - 5, 15, 57, 0);
            MessageBox.setMode(0);
            return;
         case 5:
            // Uses the same size arguments and mode as scene 4, with a fixed text.
            MessageBox.show("哆啦A梦-3D卡丁车\n版本：V2.0.1\n \n该游戏名称及所有相关的人物、道具、图标等设计的著作权均为FUJIKO PRO CO.,LTD所有 \n \n发行商：示例发行公司\n开发商：示例开发工作室\n \n客服电话：\n000-00000000\n客服邮箱：\nsupport@publisher.example",
                  GameState.width - 30, GameState.height - 30 - 17 - 35 - 2 - 5, 15, 57, 0);
            MessageBox.setMode(0);
            return;
         case 6:
            return;
         case 7:
            return;
         case 8:
            if (!isPaid && iRefuseFeeCount > 0) {
               ++iRefuseFeeCount;
               if (iRefuseFeeCount > 4) {
                  iRefuseFeeCount = 4;
               }

               saveSettings();
               System.out.println("Engine.iRefuseFeeCount===========" + iRefuseFeeCount);
            }

            // releaseResources() runs on every entry to scene 8, whether or not the counter
            // changed.
            releaseResources();
            return;
         case 9:
            int frameIndex = 0;
            // Each story picks a frame of the "b1" backdrop sheet. Unlisted stories use frame 0.
            switch(storyIndex) {
               case 0:
                  frameIndex = 5;
                  break;
               case 1:
                  frameIndex = 4;
                  break;
               case 2:
                  frameIndex = 4;
                  break;
               case 3:
                  frameIndex = 3;
                  break;
               case 4:
                  frameIndex = 1;
                  break;
               case 5:
                  frameIndex = 0;
                  break;
               case 6:
                  frameIndex = 4;
                  break;
               case 7:
                  frameIndex = 2;
                  break;
               case 8:
                  frameIndex = 3;
                  break;
               case 9:
                  frameIndex = 3;
                  break;
               default:
                  break;
            }

            // story resource: byte blocks first, then the UTF texts
            try {
               // The resource is named after storyIndex, e.g. "/3". It holds a block count
               // byte, then a length byte and the bytes for each block, then a text count byte and
               // that many UTF strings. Counts and lengths are signed bytes, so each is at most
               // 127. If reading fails, the trace is printed and storyData or storyTexts may be
               // null or partly filled.
               DataInputStream stream = new DataInputStream(GameState.midlet.getClass().getResourceAsStream("/" + storyIndex));
               byte blockCount = stream.readByte();
               storyData = new byte[blockCount][];

               for(int i = 0; i < blockCount; ++i) {
                  byte blockLength = stream.readByte();
                  storyData[i] = new byte[blockLength];

                  for(int j = 0; j < blockLength; ++j) {
                     storyData[i][j] = stream.readByte();
                  }
               }

               byte textCount = stream.readByte();
               storyTexts = new String[textCount];

               for(int i = 0; i < textCount; ++i) {
                  storyTexts[i] = stream.readUTF();
               }

               stream.close();
            } catch (Exception e) {
               e.printStackTrace();
            }

            // The backdrop is reloaded only together with storySprites. Leaving scene 9 clears both, so
            // they stay paired.
            if (storySprites == null) {
               try {
                  storySprites = new SpriteSheet("story", 37, 37);
                  SpriteSheet backSheet;
                  backdropImage = (backSheet = new SpriteSheet("b1", 8, 8)).getFrame(frameIndex);
                  backSheet.release();
               } catch (Exception e) {
               }
            }

            // Story playback restarts from its first page and line each time the scene is entered.
            GameState.position = 0;
            selectedRow = 0;
            storyPage = 0;
            storyLine = 0;
            MessageBox.setShowFirstTime(true);
            break;
         case 10:
            if (itemSprites == null) {
               try {
                  itemSprites = new SpriteSheet("sc", 29, 29);
               } catch (Exception e) {
               }
            }

            selectedRow = 0;
            // The old firstVisibleRow is kept as lastSelection before the ranking paging values are recomputed
            // below.
            lastSelection = firstVisibleRow;
            firstVisibleRow = 0;
            // The value is capped at 5. For example, with height 208 and textOffset 12, (208 - 79
            // - 12 - 8) / ((12 + 8) << 1) = 109 / 40 = 2 columns, which makes pageCount 25. The
            // shift applies to textOffset + 8 because + binds tighter than <<.
            columns = (GameState.height - 79 - MessageBox.textOffset - 8) / (MessageBox.textOffset + 8 << 1) >= 5 ? 5
                  : (GameState.height - 79 - MessageBox.textOffset - 8) / (MessageBox.textOffset + 8 << 1);
            // This is the ceiling of 50 / columns: columns 5 gives 10 pages and columns 3 gives 17. It
            // divides by columns, so columns must not be 0.
            pageCount = 50 % columns == 0 ? 50 / columns : 50 / columns + 1;
            // Each page takes 19 pixels of width, and the count can never exceed pageCount. With
            // width 176 and pageCount 25 this gives min(25, 9) = 9.
            visibleRows = GameState.width / 19 >= pageCount ? pageCount : GameState.width / 19;
            return;
         case 11:
            try {
               SpriteSheet backSheet;
               // The backdrop frame is fetched on every entry, while the track sheet is created
               // only when absent.
               backdropImage = (backSheet = new SpriteSheet("b1", 8, 8)).getFrame(7);
               backSheet.release();
               if (trackNameSprites == null) {
                  trackNameSprites = new SpriteSheet("track", 16, 16);
               }
            } catch (Exception e) {
            }

            animating = false;
            descending = false;
            ascending = false;
            selectedRow = 0;
            if (gameMode == 0) {
               // trackNum counts from 1, so trackNum 3 selects level 2.
               GameState.level = trackNum - 1;
            }

            // The coin-mode tip appears whenever hintsClosed is 0 and gameMode is 2.
            if (hintsClosed == 0 && gameMode == 2) {
               MessageBox.showTipsHintTop("此模式为【金币模式】，是以获取金币数量来判定比赛名次的模式",
                     GameState.width - 8, (GameState.fontHeight + 2) * 3 + 8, (byte)0);
               tipShowing = true;
            }

            // The map object is created once and reused. It is loaded only after GameState.level
            // has been settled above.
            if (levelMap == null) {
               levelMap = new LevelMap();
            }

            levelMap.load(GameState.level);
            return;
         case 12:
            MessageBox.setShowFirstTime(true);
            selectedRow = 0;
            raceFinished = false;
            firstVisibleRow = 0;
            visibleRows = 0;
            columns = 0;
            pageCount = 0;
            return;
         case 13:
            if (itemSprites == null) {
               try {
                  itemSprites = new SpriteSheet("sc", 29, 29);
               } catch (Exception e) {
               }
            }

            // selectedRow starts at the number of titles earned. An unlocked character tip takes
            // precedence over the title tip.
            selectedRow = titleCount;
            if (unlockedChar != 0) {
               MessageBox.showTip("解锁新的角色：#" + MessageBox.names[unlockedChar] + "#", GameState.width - 8, (byte)0);
               tipShowing = true;
            } else if (titleCount > 0) {
               // Each title id owns two consecutive sCons entries, read as the heading and the
               // second line. For example, id 3 reads entries 6 and 7. Only the last earned title,
               // at titleCount - 1, is shown.
               MessageBox.showTips("获得称号:" + MessageBox.sCons[titles[titleCount - 1] << 1] + "\n \n.        " + MessageBox.sCons[(titles[titleCount - 1] << 1) + 1], GameState.width - 40, (byte)4, titles[titleCount - 1]);
               tipShowing = true;
            }

            // resultTimer restarts at 0 for every result screen.
            resultTimer = 0;
            return;
         case 14:
         case 15:
            try {
               SpriteSheet backSheet;
               backdropImage = (backSheet = new SpriteSheet("b1", 8, 8)).getFrame(6);
               backSheet.release();
               if (itemSprites == null) {
                  itemSprites = new SpriteSheet("sc", 29, 29);
               }

               if (headSprites == null) {
                  headSprites = new SpriteSheet("head", 6, 6);
               }
            } catch (Exception e) {
            }

            MessageBox.setShowFirstTime(true);
            selectedRow = 0;
            // Clearing titleCount and titles here lets the next race gather its titles from
            // scratch before scene 13 reads them.
            titleCount = 0;
            titles = null;
            // Story mode (gameMode 0) always starts at level 0. Other modes resume the level saved
            // when the scene was last left.
            GameState.level = gameMode == 0 ? 0 : (int)keptRole;
            animating = false;
            descending = false;
            ascending = false;
            levelUpPending = false;
            colorTheme = 0;
            // Setting the bit before showing the tip means the story-mode tip is shown at most
            // once while tipFlags keeps its value.
            if ((tipFlags & 2) == 0 && gameMode == 0) {
               tipFlags = (byte)(tipFlags | 2);
               MessageBox.showTipsHintTop("故事模式中只能使用大雄作为主角，可在其它模式中更换使用角色",
                     GameState.width - 8, (GameState.fontHeight + 2) * 3 + 8, (byte)0);
               tipShowing = true;
               return;
            }
            break;
         case 16:
            try {
               // Unlike scene 3, scene 16 creates a new cover sheet on every entry, without
               // checking for an existing one.
               coverSprites = new SpriteSheet("cover", 14, 14);
               return;
            } catch (Exception e) {
               return;
            }
         case 18:
            // A nickname narrower than 70 pixels in GameState.font is shown whole. A wider one is
            // shown from character index 5 on. Without a user the text is empty.
            String nickName = NetSession.user == null ? ""
                  : "" + (GameState.font.stringWidth(NetSession.user.nickName) < 70 ? NetSession.user.nickName
                  : NetSession.user.nickName.substring(5));
            // There are six labels in a fixed order. The last one offers the unlimited-nitro
            // purchase until nitroBought is set, and after that shows whether nitroEnabled is on
            // or off.
            labels = new String[]{"昵称：" + nickName,
                  "积分：" + (NetSession.user == null ? "" : "" + NetSession.user.score),
                  "网战等级：" + (NetSession.user == null ? "" : "" + NetPlayer.netLevel),
                  "角色：" + MessageBox.names[playerChar],
                  "金币：" + coins,
                  !nitroBought ? "购买氮气无限" : "氮气无限：" + (nitroEnabled ? "开" : "关")};

            try {
               SpriteSheet backSheet;
               backdropImage = (backSheet = new SpriteSheet("b1", 8, 8)).getFrame(7);
               backSheet.release();
               if (trackNameSprites == null) {
                  trackNameSprites = new SpriteSheet("track", 16, 16);
               }

               return;
            } catch (Exception e) {
               return;
            }
         case 119:
            // Sound stops before the icon sheet is loaded, since updateMusic() plays nothing for
            // this scene.
            Effects.stop();

            try {
               if (imgicon == null) {
                  imgicon = new SpriteSheet("moregame", 22, 22);
                  imgicon.load();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            // marqueeX leaves 34 pixels of the screen width unused.
            moreGamesPage = 1;
            blinkFrame = 0;
            // moreGamesPage starts at 1 and blinkFrame at 0 each time the scene opens.
            marqueeX = GameState.width - 34;
            return;
         case 120:
            return;
         case 121:
            return;
         case 122:
            return;
         case 123:
            return;
         default:
            break;
      }

   }

   // picks the background music of the current scene
   public static void updateMusic() {
      // The earlier pick is kept so the playing track is stopped only when the new scene wants a
      // different one.
      int previousMusic = currentMusic;
      switch(GameState.scene) {
         case 3:
            currentMusic = 1;
            break;
         case 4:
            currentMusic = 2;
            break;
         case 5:
            currentMusic = 2;
            break;
         case 6:
            currentMusic = 2;
            break;
         case 9:
            currentMusic = 3;
            break;
         case 10:
            currentMusic = 2;
            break;
         case 11:
            currentMusic = 2;
            break;
         case 12:
            // Difficulties 0 to 3 map to tracks 4 to 7. Any other value leaves currentMusic at its
            // earlier pick.
            switch(difficulty) {
               case 0:
                  currentMusic = 4;
                  break;
               case 1:
                  currentMusic = 5;
                  break;
               case 2:
                  currentMusic = 6;
                  break;
               case 3:
                  currentMusic = 7;
                  break;
               default:
                  break;
            }
            break;
         case 13:
            if (raceWon) {
               currentMusic = 8;
            } else {
               currentMusic = 9;
            }
            break;
         case 14:
         case 15:
            currentMusic = 2;
            break;
         case 16:
            currentMusic = 1;
            break;
         default:
            // -1 means no music for this scene, and it always stops playback.
            currentMusic = -1;
      }

      // While MessageBox.state is 6 and a tip is showing, playback is left alone, even though
      // currentMusic already holds the new pick.
      if (MessageBox.state == 6 && tipShowing) {
         return;
      }

      if (currentMusic != previousMusic || currentMusic == -1) {
         Effects.stop();
      }

      // Effects.play() is called on every call that has a track, including when the track did not
      // change.
      if (currentMusic != -1) {
         Effects.play(currentMusic);
      }

   }

   /**
    * Scrolling tiled backdrop with corner and edge frames; backgroundSprites and imgedge must be loaded.
    */
   private static void drawBackground(Graphics graphics) {
      DrawUtil.setDrawMode(graphics, 0);
      graphics.setClip(0, 0, GameState.width, GameState.height);

      // Tiles are 101 by 90 pixels, and two extra rows and columns cover the gap left by
      // scrolling. For example, a 176 by 208 screen draws 3 by 4 tiles, and cjflag 150 shifts them
      // 49 pixels left and 60 pixels up.
      for(int col = 0; col < GameState.width / 101 + 2; ++col) {
         for(int row = 0; row < GameState.height / 90 + 2; ++row) {
            graphics.drawImage(backgroundSprites.getFrame(10), col * 101 - GameState.cjflag % 101, row * 90 - GameState.cjflag % 90, 20);
         }
      }

      // The anchors are Graphics constants: 17 is HCENTER|TOP, 3 is HCENTER|VCENTER, 36 is
      // LEFT|BOTTOM, 40 is RIGHT|BOTTOM and 20 is TOP|LEFT. The edge frames therefore sit 2 pixels
      // in from the two bottom corners.
      graphics.drawImage(backgroundSprites.getFrame(5), GameState.rFlag, 0, 17);
      graphics.drawImage(imgedge.getFrame(0), GameState.rFlag, GameState.lFlag, 3);
      graphics.drawImage(imgedge.getFrame(1), 2, GameState.height - 2, 36);
      graphics.drawImage(imgedge.getFrame(2), GameState.width - 2, GameState.height - 2, 40);
   }

   /**
    * Paints the backdrop and the title frames shifted by GameState.topS, then the progress markers
    * and the indicator strip. backgroundSprites must be loaded first.
    */
   private static void drawMainScene(Graphics graphics) {
      DrawUtil.setDrawMode(graphics, 0);
      drawBackdrop(graphics);
      graphics.drawImage(backgroundSprites.getFrame(1), 25 + GameState.topS, 12, 20);
      graphics.drawImage(backgroundSprites.getFrame(0), 23 + GameState.topS, 10, 20);
      graphics.drawImage(backgroundSprites.getFrame(9), 23 + GameState.topS, 10, 3);
      graphics.drawImage(backgroundSprites.getFrame(7), GameState.topS + 59, GameState.flag + 136, 20);

      // One frame-8 marker is drawn per step of GameState.position, 8 pixels apart, starting at x
      // = topS + 134.
      for(int i = 0; i < GameState.position; ++i) {
         graphics.drawImage(backgroundSprites.getFrame(8), GameState.topS + 134 + i * 8, GameState.flag + 146, 20);
      }

      // Indicators are 70 pixels apart and move 70 pixels right for each step of position. The
      // second set starts 420 pixels (6 × 70) further left, so it fills the space behind the
      // first. With position 2, the first set spans x 140 to 490 and the second spans -280 to 70.
      for(int i = 0; i < 6; ++i) {
         drawIndicator(graphics, i, GameState.position * 70 + i * 70, GameState.height - 28, true, false);
      }

      for(int i = 0; i < 6; ++i) {
         drawIndicator(graphics, i, -420 + GameState.position * 70 + i * 70, GameState.height - 28, true, false);
      }

   }
}
