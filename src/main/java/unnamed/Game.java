package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * All state is static and is set up when the class first initializes. That setup reads
 * GameCanvas.screenWidth and screenHeight, so those must hold the real screen size before anything
 * first touches Game.
 */
public final class Game implements Renderable, Paintable {
    public static byte[] dataBuffer = new byte[5000];
    public static byte[] headerBytes = new byte[7];
    public static byte[] tempBuffer = new byte[5000];
    public static boolean loaded = false;
    private static String message = "";
    private static String title = "";
    public static boolean paused = false;
    public static boolean finished = false;
    private static Image background = null;
    public static SpriteSheet[] characterSprites;
    public static SpriteSheet mapSprite;
    private static SpriteSheet iconSprite;
    private static SpriteSheet cursorSprite;
    private static SpriteSheet arrowSprite;
    public static SpriteSheet towerSprite;
    public static SpriteSheet enemySprite;
    public static SpriteSheet effectSprite;
    public static SpriteSheet numberSprite;
    public static SpriteSheet menuSprite;
    public static SpriteSheet buttonSprite;
    public static SpriteSheet panelSprite;
    public static SpriteSheet barSprite;
    public static SpriteSheet frameSprite;
    public static SpriteSheet hudSprite;
    private static SpriteSheet titleSprite;
    private static SpriteSheet shadowSprite;
    private static SpriteSheet starSprite;
    private static SpriteSheet coinSprite;
    public static byte state = 0;
    public static byte subState = 0;
    public static int tick = 0;
    private static byte filter = 0;
    public static byte level = 0;
    public static byte stage = 0;
    public static byte mode = 0;
    public static int[] values = new int[4];
    public static byte[] mapData = null;
    public static int[][] paths = null;
    public static int mapWidth = 0;
    public static int mapHeight = 0;
    public static short frame = 0;
    private static SpriteSheet markSprite = null;
    private static int loadStep;
    public static LevelMap levelMap;
    private static int offsetX;
    private static int selectedIndex;
    private static int offsetY;
    private static int scrollX;
    private static int scrollY;
    private static Image bufferImage;
    private static Image mapImage;
    private static byte[][] layers;
    private static short[][] tiles;
    public static byte[] menuItems;
    private static byte[] pauseItems;
    private static byte[] optionItems;
    private static byte[] mainItems;
    private static int menuIndex;
    private static int menuTop;
    private static int menuCount;
    private static int menuTimer;
    public static int money;
    public static byte wave;
    public static int score;
    private static byte[] towerTypes;
    private static byte[] towerGroups;
    private static boolean soundOn;
    private static int[] animFrames;
    public static byte selectedTower;
    public static byte selectedLevel;
    private static int[] upgradeCounts;
    private static byte[][] textLines;
    private static String[] helpTexts;
    private static String[] aboutTexts;
    private static int textPage;
    private static int[] buttonPositions;
    private static int[] buttonHeights;
    private static int[] buttonRects;
    private static int blinkTimer;
    private static int blinkState;
    private static int speed;
    private static int[] waveDelays;
    private static int[][] waveStats;
    private static int[] ringPoints;
    private static byte[] directionOrder;
    private static int ringIndex;
    private static int ringStep;
    public static String[] texts;
    private static int dialogTimer;
    private static boolean dialogShown;
    public static int cursorX;
    public static int cursorY;
    public static int targetX;
    public static int targetY;
    public static boolean moving;
    public static int moveCount;
    private static boolean dragging;
    private static boolean pressed;
    private static int[] columnOffsets;
    private static int[] rowOffsets;
    private static boolean showGrid;
    private static boolean showRange;
    private static boolean showInfo;
    public static boolean gameOver;
    public static int result;
    public static boolean victory;
    public static boolean defeated;
    public static boolean quit;
    private static int endTimer;
    public static int bonus;
    private static boolean bossWave;
    private static boolean waveStarted;
    public static boolean fastForward;
    public static boolean firstRun;
    public static byte[][] levelStars;
    public static int totalStars;
    public static int unlockedLevel;
    public static int attempts;
    public static int highScore;
    public static int playTime;
    public static int killCount;
    public static int[][] bestTimes;
    public static byte worldIndex;
    public static byte musicVolume;
    public static byte soundVolume;
    public static byte vibration;
    public static byte language;
    public static byte controlMode;
    public static int coins;
    public static int gems;
    public static int energy;
    public static int items;
    private static byte shopIndex;
    public static int shopPage;
    public static byte[][] towerCosts;
    /**
     * towerRanges, waveEnemies and levelFlags are blank finals. The static block must assign each
     * of them exactly once.
     */
    public static final byte[][] towerRanges;
    public static final byte[][] waveEnemies;
    private static byte animStep;
    private static byte animDir;
    private static byte animCount;
    public static int gadgetCount;
    public static final byte[] levelFlags;
    public static boolean showTutorial;
    public static boolean tutorialDone;
    public static boolean netConnecting;
    public static byte fade;
    public static byte fadeTarget;
    public static byte fadeStep;
    private static byte fadeDelay;
    private static BitmapFont font;
    private static boolean scrollUp;
    private static boolean scrollDown;
    private static int cellWidth;
    private static int cellHeight;
    private static int columns;
    private static int rows;
    private static int listHeight;
    private static SpriteSheet listSprite;
    private static int listOffset;
    private static boolean listScrolling;
    private static int listSpeed;
    private static int listStart;
    private static int listEnd;
    private static String[][] introLines;
    private static int introIndex;
    private static int introTimer;
    private static int introX;
    private static int introY;
    private static int[][] introColors;
    private static int pageIndex;
    private static int pageCount;

    static {
        new Vector<>();
        loadStep = 0;
        offsetX = 0;
        // Starts at -1, which is outside any array index, so it means no selection until one is
        // made.
        selectedIndex = -1;
        offsetY = 0;
        scrollY = 0;
        layers = null;
        tiles = null;
        // netConnecting is read here before its own assignment further down this block. At this
        // point it still holds the default false, so this entry always starts as 16.
        menuItems = new byte[]{10, 11, netConnecting ? (byte) 17 : (byte) 16, 6, 7, 12};
        pauseItems = new byte[]{0, 1, 2, 4};
        optionItems = new byte[]{19, 20, 21, 22};
        mainItems = new byte[]{0, 1, 2, 4, 15, 6, 7, 8, 9};
        menuIndex = 0;
        menuTop = 0;
        menuCount = 0;
        menuTimer = 0;
        money = 0;
        wave = 0;
        towerTypes = new byte[]{0, 0, 0, 0, 1, 2, 2, 2, 3, 4, 5, 6, 7, 7, 8, 9, 9, 10, 11, 11, 12, 13, 13, 13, 0, 0, 14, 15, 16,
                17, 17, 17, 18, 18, 18, 19, 2, 20, 21, 22, 23, 24, 25, 26, 26, 26, 26, 26, 26, 27};
        // Values run from 0 to 5. There are six waveStats rows, six upgradeCounts and six entries
        // in each towerCosts row.
        towerGroups = new byte[]{5, 2, 1, 0, 3, 5, 2, 0, 3, 4, 4, 4, 5, 1, 4, 5, 0, 3, 5, 0, 3, 5, 2, 1, 4, 3, 4, 0, 4, 5, 1, 4,
                5, 1, 4, 5, 1, 4, 4, 1, 4, 4, 3, 4, 0, 5, 1, 2, 3, 3};
        soundOn = true;
        // Cycling through this gives 0, 1, 2, 1, 0, 1, 2, 1, so the middle frame is shown twice
        // per loop.
        animFrames = new int[]{0, 1, 2, 1};
        selectedTower = 0;
        selectedLevel = 0;
        upgradeCounts = new int[]{4, 6, 1, 4, 4, 4};
        textLines = null;
        helpTexts = null;
        aboutTexts = null;
        textPage = 0;
        buttonPositions = new int[]{34, 78, 143, 176, 210, 0, 10, 200, 220, 240};
        buttonHeights = new int[]{158, 155, 152, 150, 146};
        buttonRects = new int[]{10, 32, 28, 32, 76, 16, 90, 16, 119, 16};
        blinkTimer = 0;
        blinkState = 0;
        speed = 1;
        waveDelays = new int[]{50, 48, 44, 40, 30, 20, 10};
        // Six rows of 50 entries each. This is the same length as towerTypes and towerGroups.
        waveStats = new int[][]{{25, 30, 11, 17, 24, 10, 16, 24, 9, 15, 23, 28, 11, 17, 23, 10, 18, 26, 10, 13, 21,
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
        // Has 16 entries with values 0 to 3, the same count as the 16 x, y pairs in ringPoints. A
        // pair's x sits at 2 * i and its y at 2 * i + 1.
        directionOrder = new byte[]{1, 2, 3, 0, 3, 0, 2, 1, 3, 1, 0, 3, 2, 0, 1, 2};
        ringIndex = 0;
        ringStep = 3;
        texts = null;
        byte[] keyOrder = {1, 0, 4, 5};
        byte[] keyCodes = {3, 4, 8, 11};
        dialogTimer = 0;
        dialogShown = false;
        cursorX = 0;
        cursorY = 0;
        targetX = 0;
        targetY = 0;
        moving = false;
        moveCount = 0;
        dragging = false;
        pressed = false;
        // Both offset tables ascend from 0. There are 12 column edges ending at 234 and 11 row
        // edges ending at 148.
        columnOffsets = new int[]{0, 23, 39, 61, 83, 108, 130, 152, 175, 197, 219, 234};
        rowOffsets = new int[]{0, 15, 25, 40, 55, 72, 87, 102, 118, 133, 148};
        showGrid = false;
        showRange = false;
        showInfo = false;
        gameOver = false;
        result = 0;
        victory = false;
        defeated = false;
        quit = false;
        endTimer = 0;
        bonus = 0;
        bossWave = false;
        waveStarted = false;
        fastForward = false;
        firstRun = true;
        // Five rows of 16 levels each, all starting at zero stars. bestTimes has the same 5 by 16
        // shape.
        levelStars = new byte[][]{{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
        totalStars = 0;
        unlockedLevel = 0;
        attempts = 3;
        highScore = 0;
        playTime = 0;
        killCount = 0;
        bestTimes = new int[][]{{119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980,
                119980, 119980, 119980, 119980, 119980, 119980},
                {119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980,
                119980, 119980, 119980}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                {119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980,
                119980, 119980, 119980},
                {119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980,
                119980, 119980, 119980}};
        worldIndex = 0;
        musicVolume = 1;
        soundVolume = 1;
        vibration = 1;
        language = 0;
        controlMode = 0;
        coins = 0;
        gems = 0;
        energy = 0;
        items = 0;
        shopIndex = 0;
        shopPage = 0;
        towerCosts = new byte[][]{{3, 4, 5, 3, 2, 4}, {3, 5, 4, 4, 3, 2}, {5, 3, 4, 3, 4, 2}, {2, 4, 3, 3, 5, 4},
                {4, 4, 2, 4, 3, 5}};
        towerRanges = new byte[][]{{7, 8, 10, 8, 6, 9}, {8, 10, 9, 8, 7, 6}, {10, 8, 9, 7, 8, 6}, {6, 9, 8, 7, 10, 8},
                {8, 8, 6, 9, 7, 10}};
        byte[][] defaultCosts = {{3, 4, 5, 3, 2, 4}, {3, 5, 4, 4, 3, 2}, {5, 3, 4, 3, 4, 2}, {2, 4, 3, 3, 5, 4},
                {4, 4, 2, 4, 3, 5}};
        waveEnemies = new byte[][]{{1, 2, 1, 4, 1}, {1, 5, 1, 1, 3}, {1, 2, 5, 4, 3}, {6, 3, 5, 2, 2}, {3, 2, 6, 5, 4},
                {7, 2, 6, 5, 4}, {6, 5, 7, 3, 7}, {3, 8, 7, 6, 8}, {6, 7, 4, 8, 9}, {9, 7, 5, 8, 9}, {9, 10, 8, 5, 7},
                {6, 10, 8, 9, 9}, {10, 6, 8, 10, 9}, {10, 11, 9, 8, 6}, {8, 6, 11, 9, 7}, {9, 10, 6, 11, 7}};
        animStep = 0;
        animDir = 0;
        animCount = 0;
        gadgetCount = 0;
        levelFlags = new byte[]{1, 0, 0, 0, 1, 0, 0, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1, 2, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 0, 0, 1, 0,
                0, 0, 1, 0, 0, 0, 1, 0, 1, 0};
        showTutorial = true;
        tutorialDone = false;
        netConnecting = false;
        fade = -1;
        fadeTarget = -1;
        fadeStep = 0;
        fadeDelay = 0;
        scrollUp = false;
        scrollDown = false;
        // larger cells on wider screens
        cellWidth = GameCanvas.screenWidth > 160 ? 16 : 10;
        cellHeight = GameCanvas.screenWidth > 160 ? 16 : 10;
        // Adds one extra column whenever the quotient is nonzero. For a 240-wide screen: 120 / 16
        // = 7, plus 1, gives 8. For a 320-wide screen: 170 / 16 = 10, plus 1, gives 11.
        columns = (GameCanvas.screenWidth < 320 ? 120 : 170) / cellWidth + ((GameCanvas.screenWidth < 320 ? 120 : 170) / cellWidth == 0 ? 0 : 1);
        // For a 240-wide screen: 50 / 16 = 3, and the added term gives 1, so rows is 4.
        rows = (GameCanvas.screenWidth < 320 ? 50 : 110) / cellHeight + ((GameCanvas.screenWidth < 320 ? 110 : 50) / cellHeight == 0 ? 0 : 1);
        // Leaves 34 pixels of the screen outside the list. A 320-high screen gives a listHeight of
        // 286.
        listHeight = GameCanvas.screenHeight - 34;
        listOffset = 0;
        listScrolling = false;
        listSpeed = 1;
        introLines = new String[][]{{"\u54c6\u5566A\u68a6\u53e4\u5df4\u6bd4", "\u4f26\u63a2\u9669\uff01\u795e\u5947\u9053",
                "\u5177\u5bf9\u6297\u7ec8\u6781\u90aa\u6076"},
                {"\u5b98\u65b9\u72ec\u5bb6\u6388\u6743", "\u65e0\u654c\u53d8\u8eab\u7cfb\u7edf",
                "\u8d85\u957f\u6e38\u620f\u65f6\u95f4"},
                {"\u5854\u9632\u9876\u5c16\u56fd\u9645\u5927", "\u4f5c\uff0c\u6700\u70ed\u95e8\u5373\u65f6",
                "\u6218\u7565\u6e38\u620f"}};
        introIndex = 0;
        introTimer = 0;
        introX = 0;
        introY = 0;
        pageIndex = 0;
        pageCount = 0;
    }

    public Game() {
        String[] rankTabs = {"\u9ed8\u8ba4", "\u597d\u53cb", "\u4ec7\u5bb6", "\u76f8\u8fd1", "\u672c\u5468", "\u73a9\u5bb6"};
    }

    // loads the shared sprites; load failures are ignored
    public static void loadResources() {
        try {
            iconSprite = new SpriteSheet("b0", 11, 11);
            // The array is created inside the try. If iconSprite fails, characterSprites stays
            // null. If one of the c sprites fails, the later slots stay null and markSprite is not
            // loaded.
            characterSprites = new SpriteSheet[6];
            for (int i = 0; i < 6; i++) {
                // Builds the names c0 to c5, one per slot.
                characterSprites[i] = new SpriteSheet(new StringBuffer().append("c").append(i).toString(), 44, 44);
            }
            markSprite = new SpriteSheet("sak", 3, 3);
        } catch (Exception e) {}
        // Runs whether or not loading succeeded, so state 0 must cope with sprites that are null.
        GameCanvas.setState(0);
    }
}
