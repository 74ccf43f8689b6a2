package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * All state here is static, so every MenuScreen instance shares the same fields and assets.
 */
public final class MenuScreen implements Drawable, Renderable {
    /**
     * Same 5000-byte size as recordBackup. Keep the two equal if either changes.
     */
    public static byte[] recordBuffer = new byte[5000];
    public static byte[] recordHeader = new byte[7];
    public static byte[] recordBackup = new byte[5000];
    public static boolean recordLoaded = false;
    private static String szPlayerName = "";
    private static String szServerIp = "";
    public static boolean boardChanged = false;
    public static boolean soundOn = false;
    private static Image bufferImage = null;
    public static Sprite[] characterSprites;
    public static Sprite backgroundSprite;
    private static Sprite ballSprite;
    private static Sprite frameSprite;
    private static Sprite arrowSprite;
    public static Sprite titleSprite;
    public static Sprite boosterSprite;
    public static Sprite iconSprite;
    public static Sprite panelSprite;
    public static Sprite markSprite;
    public static Sprite buttonSprite;
    public static Sprite digitSprite;
    public static Sprite popupSprite;
    public static Sprite cursorSprite;
    public static Sprite rankSprite;
    private static Sprite starSprite;
    private static Sprite lockSprite;
    private static Sprite coinSprite;
    private static Sprite barSprite;
    public static byte menuIndex = 0;
    public static byte subMenuIndex = 0;
    public static int menuTimer = 0;
    private static byte menuPage = 0;
    public static byte selectedStage = 0;
    public static byte selectedLevel = 0;
    public static byte selectedMode = 0;
    public static int[] scores = new int[4];
    public static byte[] levelData = null;
    public static int[][] mapData = null;
    public static int offsetX = 0;
    public static int offsetY = 0;
    public static short frameCount = 0;
    private static Sprite dotSprite = null;
    public static Sprite effectSprite = null;
    private static int loadStep;
    public static World world;
    private static int lastState;
    private static int scrollX;
    private static int scrollY;
    private static int scrollOffset;
    private static Image screenImage;
    private static Image shadowImage;
    private static byte[][] frameData;
    private static short[][] frameRects;
    public static byte[] menuItems;
    private static byte[] modeItems;
    private static byte[] helpItems;
    private static byte[] optionItems;
    private static int cursorX;
    private static int cursorY;
    private static int cursorRow;
    private static int cursorColumn;
    public static int stageCount;
    public static byte stageIndex;
    public static int stageTimer;
    private static byte[] stageGroups;
    private static byte[] stageTypes;
    private static boolean firstRun;
    private static int[] blinkFrames;
    public static byte worldIndex;
    public static byte levelIndex;
    private static int[] itemCounts;
    private static byte[][] textLines;
    private static String[] messageLines;
    private static String[] helpLines;
    private static int messageIndex;
    private static int[] layoutX;
    private static int[] layoutY;
    private static int[] titleRects;
    private static int scrollLine;
    private static int scrollLines;
    private static int scrollStep;
    private static int[] speedTable;
    private static int[][] levelParams;
    private static int[] circlePoints;
    private static byte[] directionOrder;
    private static int animFrame;
    private static int animDelay;
    public static String[] rankNames;
    private static int rankIndex;
    private static boolean rankLoaded;
    public static int totalScore;
    public static int bestScore;
    public static int coins;
    public static int gems;
    public static boolean paused;
    public static int pauseTimer;
    private static boolean confirmShown;
    private static boolean tipShown;
    private static int[] widthOffsets;
    private static int[] heightOffsets;
    private static boolean dragging;
    private static boolean pressed;
    private static boolean released;
    public static boolean gameOver;
    public static int resultTimer;
    public static boolean victory;
    public static boolean newRecord;
    public static boolean unlocked;
    private static int unlockTimer;
    public static int bonus;
    private static boolean bonusShown;
    private static boolean rewardShown;
    public static boolean tutorialDone;
    public static boolean showTutorial;
    public static byte[][] stageStars;
    public static int starCount;
    public static int lifeBonus;
    public static int lives;
    public static int kills;
    public static int combo;
    public static int maxCombo;
    public static int[][] bestTimes;
    public static byte chapter;
    public static byte unlockedChapter;
    public static byte unlockedStage;
    public static byte difficulty;
    public static byte weaponIndex;
    public static byte itemIndex;
    public static int money;
    public static int experience;
    public static int playerLevel;
    public static int energy;
    private static byte upgradeIndex;
    public static int upgradePoints;
    public static byte[][] upgradeLevels;
    public static final byte[][] maxUpgradeLevels;
    public static final byte[][] waveTable;
    private static byte waveIndex;
    private static byte enemyType;
    private static byte enemyCount;
    public static int spawnTimer;
    public static final byte[] stageFlags;
    private static boolean musicEnabled;
    public static boolean vibrateEnabled;
    public static boolean extendedMenu;
    public static byte selectedItem;
    public static byte selectedSlot;
    public static byte itemCountdown;
    private static byte dialogType;
    private static Popup popup;
    private static boolean needsRepaint;
    private static boolean closing;
    private static int gridStepY;
    private static int gridStepX;
    private static int gridRows;
    private static int gridColumns;
    private static int listWidth;
    private static Sprite scrollSprite;
    private static int scrollPos;
    private static boolean scrollDragging;
    private static int scrollSpeed;
    private static int touchStartX;
    private static int touchStartY;
    private static String[][] promoLines;
    private static int promoIndex;
    private static int promoLine;
    private static int promoTimer;
    private static int promoOffset;
    private static int[][] hitRects;
    private static int hitCount;
    private static int hitIndex;

    static {
        new Vector<>();
        loadStep = 0;
        // -1 matches none of the state numbers used in this class, which are all 0 or more.
        lastState = -1;
        scrollX = 0;
        scrollOffset = 0;
        frameData = null;
        frameRects = null;
        // extendedMenu is still false at this point
        menuItems = new byte[]{10, 11, extendedMenu ? (byte) 17 : (byte) 16, 6, 7, 12};
        modeItems = new byte[]{0, 1, 2, 4};
        helpItems = new byte[]{19, 20, 21, 22};
        optionItems = new byte[]{0, 1, 2, 4, 15, 6, 7, 8, 9};
        cursorX = 0;
        cursorY = 0;
        cursorRow = 0;
        cursorColumn = 0;
        stageCount = 0;
        stageIndex = 0;
        // stageGroups and stageTypes both hold 50 entries, as does each of the six rows of
        // levelParams. stageTypes values run from 0 to 5.
        stageGroups = new byte[]{0, 0, 0, 0, 1, 2, 2, 2, 3, 4, 5, 6, 7, 7, 8, 9, 9, 10, 11, 11, 12, 13, 13, 13, 0, 0, 14, 15, 16,
                17, 17, 17, 18, 18, 18, 19, 2, 20, 21, 22, 23, 24, 25, 26, 26, 26, 26, 26, 26, 27};
        stageTypes = new byte[]{5, 2, 1, 0, 3, 5, 2, 0, 3, 4, 4, 4, 5, 1, 4, 5, 0, 3, 5, 0, 3, 5, 2, 1, 4, 3, 4, 0, 4, 5, 1, 4,
                5, 1, 4, 5, 1, 4, 4, 1, 4, 4, 3, 4, 0, 5, 1, 2, 3, 3};
        firstRun = true;
        // Cycling through 0, 1, 2, 1 runs the frames forward and back without showing frame 2
        // twice in a row.
        blinkFrames = new int[]{0, 1, 2, 1};
        worldIndex = 0;
        levelIndex = 0;
        itemCounts = new int[]{4, 6, 1, 4, 4, 4};
        textLines = null;
        messageLines = null;
        helpLines = null;
        messageIndex = 0;
        layoutX = new int[]{34, 78, 143, 176, 210, 0, 10, 200, 220, 240};
        layoutY = new int[]{158, 155, 152, 150, 146};
        titleRects = new int[]{10, 32, 28, 32, 76, 16, 90, 16, 119, 16};
        scrollLine = 0;
        scrollLines = 0;
        scrollStep = 1;
        // Seven values falling from 50 to 10.
        speedTable = new int[]{50, 48, 44, 40, 30, 20, 10};
        // Six rows of 50 entries each.
        levelParams = new int[][]{{25, 30, 11, 17, 24, 10, 16, 24, 9, 15, 23, 28, 11, 17, 23, 10, 18, 26, 10, 13, 21,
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
        // x, y pairs
        circlePoints = new int[]{98, 15, 132, 23, 159, 43, 176, 71, 181, 102, 173, 134, 155, 159, 129, 175, 98, 181, 68, 176, 42,
                159, 24, 134, 15, 103, 20, 70, 37, 43, 64, 23};
        // 16 entries, each from 0 to 3. circlePoints above also holds 16 points.
        directionOrder = new byte[]{1, 2, 3, 0, 3, 0, 2, 1, 3, 1, 0, 3, 2, 0, 1, 2};
        animFrame = 0;
        animDelay = 3;
        rankNames = null;
        byte[] tabOrder = {1, 0, 4, 5};
        byte[] tabIcons = {3, 4, 8, 11};
        rankIndex = 0;
        rankLoaded = false;
        totalScore = 0;
        bestScore = 0;
        coins = 0;
        gems = 0;
        paused = false;
        pauseTimer = 0;
        confirmShown = false;
        tipShown = false;
        // Values ascend from 0. The gaps between neighbours, such as 23 and then 16, give the
        // spans between positions.
        widthOffsets = new int[]{0, 23, 39, 61, 83, 108, 130, 152, 175, 197, 219, 234};
        heightOffsets = new int[]{0, 15, 25, 40, 55, 72, 87, 102, 118, 133, 148};
        dragging = false;
        pressed = false;
        released = false;
        gameOver = false;
        resultTimer = 0;
        victory = false;
        newRecord = false;
        unlocked = false;
        unlockTimer = 0;
        bonus = 0;
        bonusShown = false;
        rewardShown = false;
        tutorialDone = false;
        showTutorial = true;
        // This table has 5 rows of 16, all zero at start. bestTimes uses the same 5 × 16 shape.
        stageStars = new byte[][]{{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
        starCount = 0;
        lifeBonus = 0;
        lives = 3;
        kills = 0;
        combo = 0;
        maxCombo = 0;
        bestTimes = new int[][]{{119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980,
                119980, 119980, 119980, 119980, 119980, 119980},
                {119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980,
                119980, 119980, 119980}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                {119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980,
                119980, 119980, 119980},
                {119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980,
                119980, 119980, 119980}};
        chapter = 0;
        unlockedChapter = 1;
        unlockedStage = 1;
        difficulty = 1;
        weaponIndex = 0;
        itemIndex = 0;
        money = 0;
        experience = 0;
        playerLevel = 0;
        energy = 0;
        upgradeIndex = 0;
        upgradePoints = 0;
        // Each starting level is below the entry at the same position in maxUpgradeLevels, e.g. 3
        // against 7 and 4 against 8 in the first row. Keep both tables at 5 rows of 6.
        upgradeLevels = new byte[][]{{3, 4, 5, 3, 2, 4}, {3, 5, 4, 4, 3, 2}, {5, 3, 4, 3, 4, 2}, {2, 4, 3, 3, 5, 4},
                {4, 4, 2, 4, 3, 5}};
        maxUpgradeLevels = new byte[][]{{7, 8, 10, 8, 6, 9}, {8, 10, 9, 8, 7, 6}, {10, 8, 9, 7, 8, 6}, {6, 9, 8, 7, 10, 8},
                {8, 8, 6, 9, 7, 10}};
        byte[][] upgradeCosts = {{3, 4, 5, 3, 2, 4}, {3, 5, 4, 4, 3, 2}, {5, 3, 4, 3, 4, 2}, {2, 4, 3, 3, 5, 4},
                {4, 4, 2, 4, 3, 5}};
        // 16 rows of 5 entries, with values from 1 to 11.
        waveTable = new byte[][]{{1, 2, 1, 4, 1}, {1, 5, 1, 1, 3}, {1, 2, 5, 4, 3}, {6, 3, 5, 2, 2}, {3, 2, 6, 5, 4},
                {7, 2, 6, 5, 4}, {6, 5, 7, 3, 7}, {3, 8, 7, 6, 8}, {6, 7, 4, 8, 9}, {9, 7, 5, 8, 9}, {9, 10, 8, 5, 7},
                {6, 10, 8, 9, 9}, {10, 6, 8, 10, 9}, {10, 11, 9, 8, 6}, {8, 6, 11, 9, 7}, {9, 10, 6, 11, 7}};
        waveIndex = 0;
        enemyType = 0;
        enemyCount = 0;
        spawnTimer = 0;
        stageFlags = new byte[]{1, 0, 0, 0, 1, 0, 0, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1, 2, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 0, 0, 1, 0,
                0, 0, 1, 0, 0, 0, 1, 0, 1, 0};
        musicEnabled = true;
        vibrateEnabled = false;
        extendedMenu = false;
        // -1 lies outside every array index, so it cannot be mistaken for a real item or slot.
        selectedItem = -1;
        selectedSlot = -1;
        itemCountdown = 0;
        dialogType = 0;
        needsRepaint = true;
        closing = false;
        // Cells are 16 px on screens taller than 160 px and 10 px otherwise. gridRows and
        // gridColumns divide by these, so neither step may be zero.
        gridStepY = Clock.screenHeight > 160 ? 16 : 10;
        gridStepX = Clock.screenHeight > 160 ? 16 : 10;
        // With screenHeight 240 the step is 16, and 120 / 16 = 7, plus 1 gives 8 rows. With
        // screenHeight 160 the step is 10, and 120 / 10 = 12, plus 1 gives 13 rows.
        gridRows = (Clock.screenHeight < 320 ? 120 : 170) / gridStepY + ((Clock.screenHeight < 320 ? 120 : 170) / gridStepY == 0 ? 0 : 1);
        gridColumns = (Clock.screenHeight < 320 ? 50 : 110) / gridStepX + ((Clock.screenHeight < 320 ? 110 : 50) / gridStepX == 0 ? 0 : 1);
        listWidth = Clock.screenWidth - 34;
        scrollPos = 0;
        scrollDragging = false;
        scrollSpeed = 1;
        promoLines = new String[][]{{"\u54c6\u5566A\u68a6\u53e4\u5df4\u6bd4", "\u4f26\u63a2\u9669\uff01\u795e\u5947\u9053",
                "\u5177\u5bf9\u6297\u7ec8\u6781\u90aa\u6076"},
                {"\u5b98\u65b9\u72ec\u5bb6\u6388\u6743", "\u65e0\u654c\u53d8\u8eab\u7cfb\u7edf",
                "\u8d85\u957f\u6e38\u620f\u65f6\u95f4"},
                {"\u5854\u9632\u9876\u5c16\u56fd\u9645\u5927", "\u4f5c\uff0c\u6700\u70ed\u95e8\u5373\u65f6",
                "\u6218\u7565\u6e38\u620f"}};
        promoIndex = 0;
        promoLine = 0;
        promoTimer = 0;
        promoOffset = 0;
        hitCount = 0;
        hitIndex = 0;
    }

    public MenuScreen() {
        String[] keys = {"\u9ed8\u8ba4", "\u597d\u53cb", "\u4ec7\u5bb6", "\u76f8\u8fd1", "\u672c\u5468", "\u73a9\u5bb6"};
    }

    /**
     * Loads the effect sprite, the ball sprite, the six character sprites c0 to c5 and the dot
     * sprite, then enters state 0.
     */
    public static void loadResources() {
        try {
            effectSprite = new Sprite("vir", 25, 25);
            ballSprite = new Sprite("b0", 11, 11);
            characterSprites = new Sprite[6];
            for (int i = 0; i < 6; i++) {
                characterSprites[i] = new Sprite("c" + i, 44, 44);
            }
            dotSprite = new Sprite("sak", 3, 3);
        } catch (Exception ignored) {}
        // This runs even when a sprite load throws. The catch swallows the failure and skips every
        // load after it, so those sprites keep their previous value, which is null on the first
        // call.
        Clock.enterState(0);
    }

    // Registers the touch areas (key code, x, y, width, height) for the current state
    public static void setupTouchAreas() {
        // Areas are cleared first so none from the previous state stay active. A state that adds
        // nothing, such as 7, ends with no touch areas at all.
        Clock.clearTouchAreas();
        switch (Clock.state) {
            case 0:
                {
                    Clock.addTouchArea(-6, 200, 320, 40, 40);
                    Clock.addTouchArea(-7, 400, 320, 40, 40);
                    return;
                }
            case 7:
                return;
            case 16:
                {
                    // A single area covers the whole 640 × 360 layout, so a tap anywhere sends key
                    // 48.
                    Clock.addTouchArea(48, 0, 0, 640, 360);
                    return;
                }
            default:
                {
                    // These four areas apply to every state not handled above. The inner switch
                    // only adds to them.
                    Clock.addTouchArea(-1, 0, 111, 62, 53);
                    Clock.addTouchArea(-2, 0, 232, 62, 53);
                    Clock.addTouchArea(-3, 63, 155, 70, 73);
                    Clock.addTouchArea(-4, 508, 155, 70, 73);
                    // State 2 is the only state here that does not get the -5 area.
                    if (Clock.state != 2) {
                        Clock.addTouchArea(-5, 550, 232, 81, 81);
                    }
                    switch (Clock.state) {
                        case 2:
                            {
                                // Bottom buttons start 43 px above the bottom edge and are 43 px
                                // tall, so they end exactly at screenHeight. On a 360 px screen, y
                                // is 317. Left buttons start at x 53 and right ones at 507.
                                Clock.addTouchArea(-6, 53, Clock.screenHeight - 43, 80, 43);
                                Clock.addTouchArea(-7, 507, Clock.screenHeight - 43, 80, 43);
                                return;
                            }
                        case 3:
                            {
                                Clock.addTouchArea(-7, 53, Clock.screenHeight - 43, 80, 43);
                                return;
                            }
                        case 4:
                            {
                                Clock.addTouchArea(-7, 507, Clock.screenHeight - 43, 80, 43);
                                return;
                            }
                        // States 5 and 118 share the same single bottom-right area.
                        case 5:
                        case 118:
                            {
                                Clock.addTouchArea(-7, 507, Clock.screenHeight - 43, 80, 43);
                                return;
                            }
                        case 6:
                            {
                                Clock.addTouchArea(-7, 507, Clock.screenHeight - 43, 80, 43);
                                return;
                            }
                        case 9:
                            {
                                Clock.addTouchArea(-7, 507, Clock.screenHeight - 43, 80, 43);
                                return;
                            }
                        case 10:
                            {
                                Clock.addTouchArea(-7, 507, Clock.screenHeight - 43, 80, 43);
                                return;
                            }
                        case 11:
                            {
                                // In MIDP, 48 is the key code for 0. The codes 49, 51, 42 and 35
                                // used below are 1, 3, * and #.
                                Clock.addTouchArea(48, 53, Clock.screenHeight - 43, 80, 43);
                                Clock.addTouchArea(-7, 507, Clock.screenHeight - 43, 80, 43);
                                return;
                            }
                        case 12:
                            {
                                Clock.addTouchArea(-6, 53, Clock.screenHeight - 43, 80, 43);
                                Clock.addTouchArea(48, 507, Clock.screenHeight - 43, 80, 43);
                                // These are four 62 × 67 areas along the top at y 31. Two sit at
                                // the right (x 513 and 575, ending at 637) and two at the left (x
                                // 0 and 62).
                                Clock.addTouchArea(49, 513, 31, 62, 67);
                                Clock.addTouchArea(51, 575, 31, 62, 67);
                                Clock.addTouchArea(42, 0, 31, 62, 67);
                                Clock.addTouchArea(35, 62, 31, 62, 67);
                                return;
                            }
                        case 13:
                            {
                                Clock.addTouchArea(-7, 507, Clock.screenHeight - 43, 80, 43);
                                return;
                            }
                        case 14:
                            {
                                Clock.addTouchArea(48, 537, 36, 70, 70);
                                Clock.addTouchArea(-6, 53, Clock.screenHeight - 43, 80, 43);
                                Clock.addTouchArea(-7, 507, Clock.screenHeight - 43, 80, 43);
                                // This break reaches the return after the switch, so the result
                                // matches the cases that return directly.
                                break;
                            }
                        case 15:
                            {
                                Clock.addTouchArea(-6, 53, Clock.screenHeight - 43, 80, 43);
                                Clock.addTouchArea(-7, 507, Clock.screenHeight - 43, 80, 43);
                                return;
                            }
                        case 18:
                            {
                                Clock.addTouchArea(-7, 507, Clock.screenHeight - 43, 80, 43);
                                return;
                            }
                        case 119:
                            {
                                Clock.addTouchArea(-6, 53, Clock.screenHeight - 43, 80, 43);
                                Clock.addTouchArea(-7, 507, Clock.screenHeight - 43, 80, 43);
                                return;
                            }
                        // A state without its own case keeps only the common areas.
                        default:
                            break;
                    }
                    return;
                }
        }
    }
}
