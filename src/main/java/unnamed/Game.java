/*
 * Holds the game's shared data as static fields: save and scratch byte buffers, sprite sheets,
 * menu item lists, screen layout tables, race and progress counters, and per-row upgrade tables.
 * The static block fills these in textual order when the class is first used. Some grid sizes
 * there come from GameCanvas.screenWidth and screenHeight, so those must hold their final values
 * before anything touches Game. loadResources then loads a background sheet, six character sheets
 * and a mark sheet, and afterwards calls GameCanvas.setState(0) even if one of the loads threw an
 * exception.
 */
package unnamed;
import javax.microedition.lcdui.Image;

/**
 * Every field is static, so all screens read and write one shared copy, and an instance made by
 * the constructor carries no state of its own.
 */
public final class Game implements Renderable, Paintable {
    /**
     * A 5000-byte buffer, the same length as tempBuffer; both start as all zeros.
     */
    public static byte[] playerData = new byte[5000];
    public static byte[] raceRecord = new byte[7];
    public static byte[] tempBuffer = new byte[5000];
    public static boolean loaded = false;
    private static String nameText = "";
    private static String idText = "";
    public static boolean scoreUpload = false;
    public static boolean active = false;
    private static Image backdropImage = null;
    /**
     * Stays null until loadResources builds its six-slot array, and a slot stays null if its load
     * failed.
     */
    public static SpriteSheet[] characterSprites;
    public static SpriteSheet hudSprites;
    private static SpriteSheet backgroundSprites;
    private static SpriteSheet fightSprite;
    private static SpriteSheet coverSprites;
    public static SpriteSheet bannerImages;
    public static SpriteSheet selectSprite;
    public static SpriteSheet menuSprites;
    public static SpriteSheet effectImages;
    public static SpriteSheet bannerSprite;
    public static SpriteSheet bgImages;
    public static SpriteSheet bgSprites;
    public static SpriteSheet partImages;
    public static SpriteSheet miscSprites;
    public static SpriteSheet hillImages;
    private static SpriteSheet storySprites;
    private static SpriteSheet trackNameSprites;
    private static SpriteSheet itemSprites;
    private static SpriteSheet headSprites;
    public static byte itemsUsed = 0;
    public static byte crashes = 0;
    public static int hits = 0;
    private static byte storyIndex = 0;
    public static byte medalType = 0;
    public static byte pendingMessage = 0;
    public static byte pendingTitles = 0;
    public static int[] scoreValues = new int[4];
    public static byte[] earnedTitles = null;
    public static int[][] paths = null;
    public static int playTime = 0;
    public static int coinsCollected = 0;
    public static short bestStreak = 0;
    private static SpriteSheet markSprite = null;
    private static int savedSelection;
    public static LevelMap levelMap;
    private static int offsetX;
    private static int musicTrack;
    private static int logoStep;
    private static int logoTimer;
    private static int frameCounter;
    private static Image firstLogo;
    private static Image secondLogo;
    private static byte[][] coverFrames;
    private static short[][] coverOffsets;
    /**
     * Six menu ids, set in the static block. The third id depends on netConnecting at the moment
     * the block runs.
     */
    public static byte[] menuItems;
    private static byte[] itemsPage1;
    private static byte[] itemsPage2;
    private static byte[] itemsPage0;
    private static int firstVisibleRow;
    private static int visibleRows;
    private static int menuCount;
    private static int pageCount;
    public static int gameMode;
    public static byte phase;
    public static int selectedRow;
    private static byte[] itemIconIds;
    private static byte[] itemFrameIds;
    private static boolean animating;
    private static int[] animFrames;
    public static byte volume;
    public static byte layoutIndex;
    private static int[] columnWidths;
    private static byte[][] storyRows;
    private static String[] messages;
    private static String[] lines;
    private static int pageIndex;
    private static int[] columnXs;
    private static int[] columnYs;
    private static int[] buttonPositions;
    private static int blinkCounter;
    private static int scrollLines;
    private static int backgroundId;
    private static int[] shadowSizes;
    private static int[][] figureOffsets;
    private static int[] ringPoints;
    private static byte[] directionOrder;
    private static int characterCursor;
    private static int roleCursor;
    public static String[] texts;
    private static int colorTheme;
    private static boolean levelUpPending;
    public static int currentTrack;
    public static int difficulty;
    public static int roleIndex;
    public static int carIndex;
    public static boolean inTutorial;
    public static int raceState;
    private static boolean descending;
    private static boolean ascending;
    private static int[] columnOffsets;
    private static int[] rowOffsets;
    private static boolean dialogOpen;
    private static boolean confirmMainMenu;
    private static boolean confirmRestart;
    public static boolean canContinue;
    public static int result;
    public static boolean assisted;
    public static boolean newRecord;
    public static boolean specialCleared;
    private static int countedTotal;
    public static int finishRank;
    private static boolean freeModeOpened;
    private static boolean coinModeOpened;
    public static boolean levelUnlocked;
    public static boolean firstRun;
    /**
     * Five rows of 16 bytes, the same shape as bestTimes. 16 is also the number of rows in
     * waveTable.
     */
    public static byte[][] medals;
    public static int achievementFlags;
    public static int achievementFlagsHigh;
    public static int optionFlags;
    public static int freeTracksRaced;
    public static int coinTracksRaced;
    public static int coins;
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
     * maxUpgradeLevels, waveTable and levelFlags are blank finals. The static block must assign each
     * of them exactly once.
     */
    public static final byte[][] maxUpgradeLevels;
    public static final byte[][] waveTable;
    private static byte tipFlags;
    private static byte savedRole;
    private static byte keptRole;
    public static int gadgetCount;
    /**
     * Holds 42 entries, and each is 0, 1 or 2.
     */
    public static final byte[] levelFlags;
    public static boolean showTutorial;
    public static boolean tutorialDone;
    public static boolean netConnecting;
    public static byte fade;
    public static byte fadeTarget;
    public static byte fadeStep;
    private static byte fadeDelay;
    private static BitmapFont font;
    private static boolean borderHidden;
    private static boolean closing;
    private static int cellWidth;
    private static int cellHeight;
    private static int columns;
    private static int rows;
    private static int marqueeX;
    private static SpriteSheet moreGamesSprites;
    private static int lastArrow;
    private static boolean alternateAnim;
    private static int moreGamesPage;
    private static int moreGamesTick;
    private static int blinkFrame;
    private static String[][] promoLines;
    private static int borderLeft;
    private static int borderTop;
    private static int borderRight;
    private static int borderBottom;
    private static int[][] borderTrail;
    private static int trailStepX;
    private static int trailStepY;

    static {
        // Assignments in this block run top to bottom on first use of the class. A field read here
        // before its own assignment still holds its Java default: false, 0 or null.
        savedSelection = 0;
        offsetX = 0;
        // -1 stands for no music track.
        musicTrack = -1;
        logoStep = 0;
        frameCounter = 0;
        coverFrames = null;
        coverOffsets = null;
        // netConnecting is only assigned further down this block, so here it still holds false and
        // the third id is 16. Setting netConnecting later does not rebuild this array.
        menuItems = new byte[]{10, 11, netConnecting ? (byte) 17 : (byte) 16, 6, 7, 12};
        // itemsPage0 starts with the same four ids as this page, then adds five more.
        itemsPage1 = new byte[]{0, 1, 2, 4};
        itemsPage2 = new byte[]{19, 20, 21, 22};
        itemsPage0 = new byte[]{0, 1, 2, 4, 15, 6, 7, 8, 9};
        firstVisibleRow = 0;
        visibleRows = 0;
        menuCount = 0;
        pageCount = 0;
        gameMode = 0;
        phase = 0;
        // Holds 50 entries with values from 0 to 27. An index here lines up with the same index in
        // itemFrameIds and in each figureOffsets row.
        itemIconIds = new byte[]{0, 0, 0, 0, 1, 2, 2, 2, 3, 4, 5, 6, 7, 7, 8, 9, 9, 10, 11, 11, 12, 13, 13, 13, 0, 0, 14, 15, 16,
                17, 17, 17, 18, 18, 18, 19, 2, 20, 21, 22, 23, 24, 25, 26, 26, 26, 26, 26, 26, 27};
        // Values run from 0 to 5. There are six figureOffsets rows, six columnWidths and six
        // entries in each upgradeLevels row.
        itemFrameIds = new byte[]{5, 2, 1, 0, 3, 5, 2, 0, 3, 4, 4, 4, 5, 1, 4, 5, 0, 3, 5, 0, 3, 5, 2, 1, 4, 3, 4, 0, 4, 5, 1, 4,
                5, 1, 4, 5, 1, 4, 4, 1, 4, 4, 3, 4, 0, 5, 1, 2, 3, 3};
        animating = true;
        // Stepping through these four entries in order gives 0, 1, 2, 1, which rises to 2 and
        // comes back before repeating.
        animFrames = new int[]{0, 1, 2, 1};
        volume = 0;
        layoutIndex = 0;
        columnWidths = new int[]{4, 6, 1, 4, 4, 4};
        storyRows = null;
        messages = null;
        lines = null;
        pageIndex = 0;
        columnXs = new int[]{34, 78, 143, 176, 210, 0, 10, 200, 220, 240};
        // Five values that fall from 158 to 146.
        columnYs = new int[]{158, 155, 152, 150, 146};
        buttonPositions = new int[]{10, 32, 28, 32, 76, 16, 90, 16, 119, 16};
        blinkCounter = 0;
        scrollLines = 0;
        backgroundId = 1;
        // Seven sizes that fall from 50 to 10.
        shadowSizes = new int[]{50, 48, 44, 40, 30, 20, 10};
        // Six rows of 50 entries each. This is the same length as itemIconIds and itemFrameIds.
        figureOffsets = new int[][]{{25, 30, 11, 17, 24, 10, 16, 24, 9, 15, 23, 28, 11, 17, 23, 10, 18, 26, 10, 13, 21,
                26, 9, 16, 21, 9, 14, 20, 9, 12, 19, 23, 8, 14, 18, 7, 12, 19, 7, 10, 15, 18, 6, 10, 13, 6, 9, 15, 5, 8},
                {23, 28, 10, 18, 23, 10, 13, 21, 10, 16, 20, 25, 9, 16, 21, 9, 13, 19, 9, 15, 18, 22, 8, 13, 18, 8, 11,
                17, 8, 13, 15, 19, 8, 11, 16, 8, 9, 13, 8, 12, 14, 17, 7, 11, 14, 7, 9, 13, 7, 10},
                {13, 38, 10, 12, 28, 10, 5, 10, 10, 13, 12, 35, 9, 11, 25, 10, 5, 9, 10, 12, 11, 32, 9, 12, 24, 9, 4, 8,
                9, 11, 10, 28, 7, 9, 19, 7, 3, 7, 7, 9, 9, 22, 6, 8, 17, 6, 3, 5, 6, 8},
                {23, 34, 12, 17, 28, 12, 15, 29, 12, 14, 21, 31, 11, 15, 25, 11, 14, 27, 11, 13, 19, 28, 10, 14, 23, 10,
                13, 24, 10, 12, 18, 26, 9, 13, 22, 9, 13, 22, 9, 11, 13, 19, 7, 9, 16, 7, 9, 16, 7, 9},
                {16, 40, 14, 14, 30, 14, 12, 30, 14, 18, 14, 35, 13, 12, 26, 13, 10, 27, 13, 17, 13, 33, 12, 12, 25, 12,
                10, 26, 11, 15, 11, 27, 10, 10, 21, 10, 8, 22, 10, 14, 10, 24, 8, 9, 18, 9, 7, 19, 8, 12},
                {24, 28, 8, 19, 23, 8, 14, 21, 9, 15, 22, 25, 7, 16, 20, 7, 12, 19, 8, 14, 20, 23, 6, 16, 20, 5, 12, 18,
                6, 13, 17, 20, 6, 13, 16, 6, 10, 17, 7, 11, 16, 19, 5, 13, 16, 5, 9, 15, 6, 10}};
        // x, y pairs around a circle
        ringPoints = new int[]{98, 15, 132, 23, 159, 43, 176, 71, 181, 102, 173, 134, 155, 159, 129, 175, 98, 181, 68, 176, 42,
                159, 24, 134, 15, 103, 20, 70, 37, 43, 64, 23};
        // Sixteen entries, each from 0 to 3.
        directionOrder = new byte[]{1, 2, 3, 0, 3, 0, 2, 1, 3, 1, 0, 3, 2, 0, 1, 2};
        characterCursor = 0;
        // The role cursor starts at 3 while the character cursor starts at 0.
        roleCursor = 3;
        texts = null;
        byte[] keyOrder = {1, 0, 4, 5};
        byte[] keyCodes = {3, 4, 8, 11};
        colorTheme = 0;
        levelUpPending = false;
        currentTrack = 0;
        difficulty = 0;
        roleIndex = 0;
        carIndex = 0;
        inTutorial = false;
        raceState = 0;
        descending = false;
        ascending = false;
        // Twelve rising offsets from 0 to 234, which bound eleven spans; the first span is 23
        // wide. rowOffsets likewise holds eleven rising values from 0 to 148.
        columnOffsets = new int[]{0, 23, 39, 61, 83, 108, 130, 152, 175, 197, 219, 234};
        rowOffsets = new int[]{0, 15, 25, 40, 55, 72, 87, 102, 118, 133, 148};
        dialogOpen = false;
        confirmMainMenu = false;
        confirmRestart = false;
        canContinue = false;
        result = 0;
        assisted = false;
        newRecord = false;
        specialCleared = false;
        countedTotal = 0;
        finishRank = 0;
        freeModeOpened = false;
        coinModeOpened = false;
        levelUnlocked = false;
        firstRun = true;
        medals = new byte[][]{{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
        achievementFlags = 0;
        achievementFlagsHigh = 0;
        // A value of 3 sets the two lowest bits of the option flags.
        optionFlags = 3;
        freeTracksRaced = 0;
        coinTracksRaced = 0;
        coins = 0;
        // Five rows of 16 slots. Rows 0, 1, 3 and 4 start every slot at 119980, and row 2 starts
        // every slot at 0.
        bestTimes = new int[][]{{119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980,
                119980, 119980, 119980, 119980, 119980, 119980},
                {119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980,
                119980, 119980, 119980}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                {119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980,
                119980, 119980, 119980},
                {119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980,
                119980, 119980, 119980}};
        hintsClosed = 0;
        // Only bit 0 is set at the start, and levelCount and trackNum both start at 1.
        unlockMask = 1;
        levelCount = 1;
        trackNum = 1;
        storyWins = 0;
        wins = 0;
        racesFinished = 0;
        placesGained = 0;
        rolesRaced = 0;
        placesReached = 0;
        upgradesBought = 0;
        nitroUses = 0;
        // Five rows of six starting levels. Each value is at or below the matching
        // maxUpgradeLevels entry; for example, row 0 starts 3, 4, 5 against caps 7, 8, 10.
        upgradeLevels = new byte[][]{{3, 4, 5, 3, 2, 4}, {3, 5, 4, 4, 3, 2}, {5, 3, 4, 3, 4, 2}, {2, 4, 3, 3, 5, 4},
                {4, 4, 2, 4, 3, 5}};
        // Each of the five rows holds values from 6 to 10, with exactly one 6 and one 10.
        maxUpgradeLevels = new byte[][]{{7, 8, 10, 8, 6, 9}, {8, 10, 9, 8, 7, 6}, {10, 8, 9, 7, 8, 6}, {6, 9, 8, 7, 10, 8},
                {8, 8, 6, 9, 7, 10}};
        byte[][] defaultCosts = {{3, 4, 5, 3, 2, 4}, {3, 5, 4, 4, 3, 2}, {5, 3, 4, 3, 4, 2}, {2, 4, 3, 3, 5, 4},
                {4, 4, 2, 4, 3, 5}};
        // Sixteen rows of five values from 1 to 11. Later rows hold larger values overall: row 0
        // peaks at 4, and row 13 peaks at 11.
        waveTable = new byte[][]{{1, 2, 1, 4, 1}, {1, 5, 1, 1, 3}, {1, 2, 5, 4, 3}, {6, 3, 5, 2, 2}, {3, 2, 6, 5, 4},
                {7, 2, 6, 5, 4}, {6, 5, 7, 3, 7}, {3, 8, 7, 6, 8}, {6, 7, 4, 8, 9}, {9, 7, 5, 8, 9}, {9, 10, 8, 5, 7},
                {6, 10, 8, 9, 9}, {10, 6, 8, 10, 9}, {10, 11, 9, 8, 6}, {8, 6, 11, 9, 7}, {9, 10, 6, 11, 7}};
        tipFlags = 0;
        savedRole = 0;
        keptRole = 0;
        gadgetCount = 0;
        levelFlags = new byte[]{1, 0, 0, 0, 1, 0, 0, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1, 2, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 0, 0, 1, 0,
                0, 0, 1, 0, 0, 0, 1, 0, 1, 0};
        showTutorial = true;
        tutorialDone = false;
        netConnecting = false;
        // fade and fadeTarget both start at -1, and fadeStep and fadeDelay start at 0.
        fade = -1;
        fadeTarget = -1;
        fadeStep = 0;
        fadeDelay = 0;
        borderHidden = false;
        closing = false;
        // larger cells on wider screens
        cellWidth = GameCanvas.screenWidth > 160 ? 16 : 10;
        // cellHeight uses the same width test as cellWidth, so cells are square: 16 by 16 above a
        // width of 160, otherwise 10 by 10.
        cellHeight = GameCanvas.screenWidth > 160 ? 16 : 10;
        // The added term only checks whether the quotient is nonzero, not whether there is a
        // remainder. With these constants it is 1 in every case. Example: width 240 gives 120 / 16
        // = 7, plus 1, so 8 columns; width 128 gives 120 / 10 = 12, plus 1, so 13.
        columns = (GameCanvas.screenWidth < 320 ? 120 : 170) / cellWidth + ((GameCanvas.screenWidth < 320 ? 120 : 170) / cellWidth == 0 ? 0 : 1);
        // The first quotient uses 50 below width 320 and 110 from 320 up, while the nonzero test
        // uses the opposite constant. Every quotient here is at least 3, so 1 is always added.
        // Example: width 240 gives 50 / 16 = 3, plus 1, so 4 rows; width 320 gives 110 / 16 = 6,
        // plus 1, so 7.
        rows = (GameCanvas.screenWidth < 320 ? 50 : 110) / cellHeight + ((GameCanvas.screenWidth < 320 ? 110 : 50) / cellHeight == 0 ? 0 : 1);
        // The more-games marquee starts 34 pixels short of the screen edge. A 320-high screen gives
        // a marqueeX of 286.
        marqueeX = GameCanvas.screenHeight - 34;
        lastArrow = 0;
        alternateAnim = false;
        moreGamesPage = 1;
        // Three rows of three strings each.
        promoLines = new String[][]{{"\u54c6\u5566A\u68a6\u53e4\u5df4\u6bd4", "\u4f26\u63a2\u9669\uff01\u795e\u5947\u9053",
                "\u5177\u5bf9\u6297\u7ec8\u6781\u90aa\u6076"},
                {"\u5b98\u65b9\u72ec\u5bb6\u6388\u6743", "\u65e0\u654c\u53d8\u8eab\u7cfb\u7edf",
                "\u8d85\u957f\u6e38\u620f\u65f6\u95f4"},
                {"\u5854\u9632\u9876\u5c16\u56fd\u9645\u5927", "\u4f5c\uff0c\u6700\u70ed\u95e8\u5373\u65f6",
                "\u6218\u7565\u6e38\u620f"}};
        // borderTrail gets no value in this block, so it is null after class initialization.
        borderLeft = 0;
        borderTop = 0;
        borderRight = 0;
        borderBottom = 0;
        trailStepX = 0;
        trailStepY = 0;
    }

    public Game() {
        String[] rankTabs = {"\u9ed8\u8ba4", "\u597d\u53cb", "\u4ec7\u5bb6", "\u76f8\u8fd1", "\u672c\u5468", "\u73a9\u5bb6"};
    }

    // loads the shared sprites; load failures are ignored
    public static void loadResources() {
        try {
            // A single try covers all eight loads, so the first exception skips every load after
            // it.
            backgroundSprites = new SpriteSheet("b0", 11, 11);
            // The array is created inside the try. If backgroundSprites fails, characterSprites
            // stays null. If one of the c sprites fails, the later slots stay null and markSprite is
            // not loaded.
            characterSprites = new SpriteSheet[6];
            for (int i = 0; i < 6; i++) {
                // The name is built from the loop index: i = 3 gives "c3", so the sheets are c0 to
                // c5, all created with the arguments 44 and 44.
                characterSprites[i] = new SpriteSheet(new StringBuffer().append("c").append(i).toString(), 44, 44);
            }
            // Loaded only after all six character sheets succeed.
            markSprite = new SpriteSheet("sak", 3, 3);
        } catch (Exception e) {}
        // Runs after the catch, so the state changes to 0 even when a sheet threw an Exception and
        // its field was left unset.
        GameCanvas.setState(0);
    }
}
