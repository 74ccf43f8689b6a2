package unnamed;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.tencent.mbox.MBoxClient;
import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import st.STA;

/**
 * All state here is static, so every MenuScreen instance shares the same fields and assets.
 */
public final class MenuScreen implements Drawable, Renderable {
    /**
     * Same 5000-byte size as recordBackup. Keep the two equal if either changes.
     */
    public static byte[] playerData = new byte[5000];
    public static byte[] raceRecord = new byte[7];
    public static byte[] recordBackup = new byte[5000];
    public static boolean recordLoaded = false;
    private static String recordText = "";
    private static String playerText = "";
    public static boolean scoreUpload = false;
    public static boolean active = false;
    private static Image backdropImage = null;
    public static ImageBank[] sprites;
    public static ImageBank hudSprites;
    private static ImageBank backgroundSprites;
    private static ImageBank fightSprite;
    private static ImageBank coverSprites;
    public static ImageBank bannerImages;
    public static ImageBank selectSprite;
    public static ImageBank menuSprites;
    public static ImageBank effectImages;
    public static ImageBank bannerSprite;
    public static ImageBank bgImages;
    public static ImageBank bgSprites;
    public static ImageBank partImages;
    public static ImageBank miscSprites;
    public static ImageBank hillImages;
    private static ImageBank storySprites;
    private static ImageBank trackNameSprites;
    private static ImageBank itemSprites;
    private static ImageBank headSprites;
    public static byte itemsUsed = 0;
    public static byte crashes = 0;
    public static int hits = 0;
    private static byte storyIndex = 0;
    public static byte medalType = 0;
    public static byte pendingMessage = 0;
    public static byte pendingTitles = 0;
    public static int[] scoreValues = new int[4];
    public static byte[] earnedTitles = null;
    public static int[][] shadowPixels = null;
    public static int playTime = 0;
    public static int coinsCollected = 0;
    public static short bestStreak = 0;
    private static ImageBank overlaySprites = null;
    public static ImageBank hudImages = null;
    private static int savedSelection;
    public static Background background;
    private static int musicTrack;
    private static int logoStep;
    private static int logoTimer;
    private static int frameCounter;
    private static Image firstLogo;
    private static Image secondLogo;
    private static byte[][] coverFrames;
    private static short[][] coverOffsets;
    public static byte[] buttonIds;
    private static byte[] itemsPage1;
    private static byte[] itemsPage2;
    private static byte[] itemsPage0;
    private static int firstVisibleRow;
    private static int visibleRows;
    private static int columns;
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
    public static String[] labels;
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
    private static int[] offsets;
    private static int[] rankOffsets;
    private static boolean dialogOpen;
    private static boolean confirmMainMenu;
    private static boolean confirmRestart;
    public static boolean canContinue;
    public static int indexB;
    public static boolean flagJ;
    public static boolean newRecord;
    public static boolean specialCleared;
    private static int bonusProgress;
    public static int finishRank;
    private static boolean freeModeOpened;
    private static boolean coinModeOpened;
    public static boolean levelUnlocked;
    public static boolean showTutorial;
    public static byte[][] medals;
    public static int achievementFlags;
    public static int achievementFlagsHigh;
    public static int optionFlags;
    public static int freeTracksRaced;
    public static int coinTracksRaced;
    public static int coins;
    public static int[][] records;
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
    public static final byte[][] maxUpgradeLevels;
    public static final byte[][] waveTable;
    private static byte tipFlags;
    private static byte savedRole;
    private static byte keptRole;
    public static int intF;
    public static final byte[] stageFlags;
    private static boolean feeRefused;
    public static boolean flagQ;
    public static boolean boostOn;
    public static byte action;
    public static byte accountState;
    public static byte failCount;
    private static byte attemptCount;
    private static MenuScreen2 loader;
    private static boolean borderHidden;
    private static boolean closing;
    private static int cellWidth;
    private static int cellHeight;
    private static int gridColumns;
    private static int gridRows;
    private static int marqueeX;
    private static ImageBank moreGamesSprites;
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
        savedSelection = 0;
        // -1 stands for no music track.
        musicTrack = -1;
        logoStep = 0;
        frameCounter = 0;
        coverFrames = null;
        coverOffsets = null;
        // extendedMenu is still false at this point
        buttonIds = new byte[]{10, 11, boostOn ? (byte) 17 : (byte) 16, 6, 7, 12};
        itemsPage1 = new byte[]{0, 1, 2, 4};
        itemsPage2 = new byte[]{19, 20, 21, 22};
        itemsPage0 = new byte[]{0, 1, 2, 4, 15, 6, 7, 8, 9};
        firstVisibleRow = 0;
        visibleRows = 0;
        columns = 0;
        pageCount = 0;
        gameMode = 0;
        phase = 0;
        // stageGroups and stageTypes both hold 50 entries, as does each of the six rows of
        // levelParams. stageTypes values run from 0 to 5.
        itemIconIds = new byte[]{0, 0, 0, 0, 1, 2, 2, 2, 3, 4, 5, 6, 7, 7, 8, 9, 9, 10, 11, 11, 12, 13, 13, 13, 0, 0, 14, 15, 16,
                17, 17, 17, 18, 18, 18, 19, 2, 20, 21, 22, 23, 24, 25, 26, 26, 26, 26, 26, 26, 27};
        itemFrameIds = new byte[]{5, 2, 1, 0, 3, 5, 2, 0, 3, 4, 4, 4, 5, 1, 4, 5, 0, 3, 5, 0, 3, 5, 2, 1, 4, 3, 4, 0, 4, 5, 1, 4,
                5, 1, 4, 5, 1, 4, 4, 1, 4, 4, 3, 4, 0, 5, 1, 2, 3, 3};
        animating = true;
        // Cycling through 0, 1, 2, 1 runs the frames forward and back without showing frame 2
        // twice in a row.
        animFrames = new int[]{0, 1, 2, 1};
        volume = 0;
        layoutIndex = 0;
        columnWidths = new int[]{4, 6, 1, 4, 4, 4};
        storyRows = null;
        messages = null;
        lines = null;
        pageIndex = 0;
        columnXs = new int[]{34, 78, 143, 176, 210, 0, 10, 200, 220, 240};
        columnYs = new int[]{158, 155, 152, 150, 146};
        buttonPositions = new int[]{10, 32, 28, 32, 76, 16, 90, 16, 119, 16};
        blinkCounter = 0;
        scrollLines = 0;
        backgroundId = 1;
        // Seven values falling from 50 to 10.
        shadowSizes = new int[]{50, 48, 44, 40, 30, 20, 10};
        // Six rows of 50 entries each.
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
        // x, y pairs
        ringPoints = new int[]{98, 15, 132, 23, 159, 43, 176, 71, 181, 102, 173, 134, 155, 159, 129, 175, 98, 181, 68, 176, 42,
                159, 24, 134, 15, 103, 20, 70, 37, 43, 64, 23};
        // 16 entries, each from 0 to 3. circlePoints above also holds 16 points.
        directionOrder = new byte[]{1, 2, 3, 0, 3, 0, 2, 1, 3, 1, 0, 3, 2, 0, 1, 2};
        characterCursor = 0;
        roleCursor = 3;
        labels = null;
        byte[] tabOrder = {1, 0, 4, 5};
        byte[] tabIcons = {3, 4, 8, 11};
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
        // Values ascend from 0. The gaps between neighbours, such as 23 and then 16, give the
        // spans between positions.
        offsets = new int[]{0, 23, 39, 61, 83, 108, 130, 152, 175, 197, 219, 234};
        rankOffsets = new int[]{0, 15, 25, 40, 55, 72, 87, 102, 118, 133, 148};
        dialogOpen = false;
        confirmMainMenu = false;
        confirmRestart = false;
        canContinue = false;
        indexB = 0;
        flagJ = false;
        newRecord = false;
        specialCleared = false;
        bonusProgress = 0;
        finishRank = 0;
        freeModeOpened = false;
        coinModeOpened = false;
        levelUnlocked = false;
        showTutorial = true;
        // This table has 5 rows of 16, all zero at start. bestTimes uses the same 5 × 16 shape.
        medals = new byte[][]{{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
        achievementFlags = 0;
        achievementFlagsHigh = 0;
        optionFlags = 3;
        freeTracksRaced = 0;
        coinTracksRaced = 0;
        coins = 0;
        records = new int[][]{{119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980,
                119980, 119980, 119980, 119980, 119980, 119980},
                {119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980,
                119980, 119980, 119980}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                {119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980,
                119980, 119980, 119980},
                {119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980, 119980,
                119980, 119980, 119980}};
        hintsClosed = 0;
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
        tipFlags = 0;
        savedRole = 0;
        keptRole = 0;
        intF = 0;
        stageFlags = new byte[]{1, 0, 0, 0, 1, 0, 0, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1, 2, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 0, 0, 1, 0,
                0, 0, 1, 0, 0, 0, 1, 0, 1, 0};
        feeRefused = true;
        flagQ = false;
        boostOn = false;
        // -1 lies outside every array index, so it cannot be mistaken for a real item or slot.
        action = -1;
        accountState = -1;
        failCount = 0;
        attemptCount = 0;
        borderHidden = true;
        closing = false;
        // Cells are 16 px on screens taller than 160 px and 10 px otherwise. gridColumns and
        // gridRows divide by these, so neither step may be zero.
        cellWidth = Clock.screenHeight > 160 ? 16 : 10;
        cellHeight = Clock.screenHeight > 160 ? 16 : 10;
        // With screenHeight 240 the step is 16, and 120 / 16 = 7, plus 1 gives 8 columns. With
        // screenHeight 160 the step is 10, and 120 / 10 = 12, plus 1 gives 13 columns.
        gridColumns = (Clock.screenHeight < 320 ? 120 : 170) / cellWidth + ((Clock.screenHeight < 320 ? 120 : 170) / cellWidth == 0 ? 0 : 1);
        gridRows = (Clock.screenHeight < 320 ? 50 : 110) / cellHeight + ((Clock.screenHeight < 320 ? 110 : 50) / cellHeight == 0 ? 0 : 1);
        marqueeX = Clock.screenWidth - 34;
        lastArrow = 0;
        alternateAnim = false;
        moreGamesPage = 1;
        promoLines = new String[][]{{"\u54c6\u5566A\u68a6\u53e4\u5df4\u6bd4", "\u4f26\u63a2\u9669\uff01\u795e\u5947\u9053",
                "\u5177\u5bf9\u6297\u7ec8\u6781\u90aa\u6076"},
                {"\u5b98\u65b9\u72ec\u5bb6\u6388\u6743", "\u65e0\u654c\u53d8\u8eab\u7cfb\u7edf",
                "\u8d85\u957f\u6e38\u620f\u65f6\u95f4"},
                {"\u5854\u9632\u9876\u5c16\u56fd\u9645\u5927", "\u4f5c\uff0c\u6700\u70ed\u95e8\u5373\u65f6",
                "\u6218\u7565\u6e38\u620f"}};
        borderLeft = 0;
        borderTop = 0;
        borderRight = 0;
        borderBottom = 0;
        trailStepX = 0;
        trailStepY = 0;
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
            hudImages = new ImageBank("vir", 25, 25);
            backgroundSprites = new ImageBank("b0", 11, 11);
            sprites = new ImageBank[6];
            for (int i = 0; i < 6; i++) {
                sprites[i] = new ImageBank("c" + i, 44, 44);
            }
            overlaySprites = new ImageBank("sak", 3, 3);
        } catch (Exception ignored) {}
        // This runs even when a sprite load throws. The catch swallows the failure and skips every
        // load after it, so those sprites keep their previous value, which is null on the first
        // call.
        Clock.changeScreen(0);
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



    // Draws the left and right soft-key buttons; -1 leaves a side out
    private static void paintButtons(Graphics graphics, int leftIcon, int rightIcon) {
        if (leftIcon != -1) {
            // Anchor 40 is BOTTOM|RIGHT, so the left button's frame ends at x 133. Icon values
            // with no case below get only the frame.
            graphics.drawImage(hudImages.getImage(11), 133, Clock.softKeyY, 40);
            switch (leftIcon) {
                case 0:
                    graphics.drawImage(hudImages.getImage(15), 93, Clock.softKeyY - 21, 3);
                    break;
                case 2:
                    graphics.drawImage(hudImages.getImage(7), 93, Clock.softKeyY - 21, 3);
                    break;
                case 5:
                    graphics.drawImage(hudImages.getImage(2), 93, Clock.softKeyY - 21, 3);
                    break;
                case 6:
                    graphics.drawImage(hudImages.getImage(1), 93, Clock.softKeyY - 21, 3);
                    break;
                case 7:
                    graphics.drawImage(hudImages.getImage(17), 93, Clock.softKeyY - 21, 3);
                    break;
                case 8:
                    graphics.drawImage(hudImages.getImage(18), 93, Clock.softKeyY - 21, 3);
                    break;
                case 20:
                    graphics.drawImage(hudImages.getImage(19), 93, Clock.softKeyY - 21, 3);
                    break;
            }
        }
        if (rightIcon != -1) {
            // The right frame is anchored BOTTOM|LEFT at x 507. Right icons 0, 1 and any value
            // with no case get only the frame.
            ImageDrawer.drawRegion(graphics, hudImages.getImage(11), 0, 0, 80, 43, 2, 507, Clock.softKeyY, 36);
            switch (rightIcon) {
                case 0:
                    return;
                case 1:
                    return;
                case 2:
                    graphics.drawImage(hudImages.getImage(7), 547, Clock.softKeyY - 21, 3);
                    return;
                case 4:
                    graphics.drawImage(hudImages.getImage(20), 547, Clock.softKeyY - 21, 3);
                    return;
                case 9:
                    graphics.drawImage(hudImages.getImage(8), 547, Clock.softKeyY - 21, 3);
                    return;
                case 10:
                    graphics.drawImage(hudImages.getImage(16), 547, Clock.softKeyY - 21, 3);
                    return;
                case 11:
                    graphics.drawImage(hudImages.getImage(21), 547, Clock.softKeyY - 21, 3);
                    return;
                default:
                    return;
            }
        }
    }

    public static void drawTouchButtons(Graphics graphics) {
        graphics.drawImage(hudImages.getImage(0), 0, 0, 20);
        if (Clock.isPressedIn(55, 160, 71, 78)) {
            graphics.drawImage(hudImages.getImage(10), 55, 160, 20);
        } else {
            ImageDrawer.drawRegion(graphics, hudImages.getImage(9), 0, 0, 71, 78, 2, 55, 160, 20);
        }
        if (Clock.isPressedIn(512, 160, 71, 78)) {
            ImageDrawer.drawRegion(graphics, hudImages.getImage(10), 0, 0, 71, 78, 2, 512, 160, 20);
        } else {
            graphics.drawImage(hudImages.getImage(9), 512, 160, 20);
        }
        if (Clock.isPressedIn(9, 113, 59, 53)) {
            graphics.drawImage(hudImages.getImage(23), 9, 113, 20);
        } else {
            graphics.drawImage(hudImages.getImage(22), 9, 113, 20);
        }
        if (Clock.isPressedIn(9, 229, 59, 53)) {
            ImageDrawer.drawRegion(graphics, hudImages.getImage(23), 0, 0, 59, 53, 3, 9, 229, 20);
        } else {
            ImageDrawer.drawRegion(graphics, hudImages.getImage(22), 0, 0, 59, 53, 3, 9, 229, 20);
        }
        if (Clock.state != 2) {
            if (Clock.isPressedIn(550, 232, 81, 81)) {
                graphics.drawImage(hudImages.getImage(6), 550, 232, 20);
            } else {
                graphics.drawImage(hudImages.getImage(5), 550, 232, 20);
            }
            // && binds tighter than ||, so indexB 9 or 10 selects image 13 on any screen except 2.
            // The other conditions only count on screen 12.
            if (Clock.state == 12 && !dialogOpen && !active && !canContinue && raceState != 5 || indexB == 10 || indexB == 9) {
                graphics.drawImage(hudImages.getImage(13), 590, 270, 3);
            } else {
                graphics.drawImage(hudImages.getImage(12), 590, 270, 3);
            }
        }
        // This account-state overlay takes priority over the per-screen buttons below.
        if (active && TextRenderer.dialogType == 6 && (accountState == 0 || accountState == 2 || accountState == 3)) {
            paintButtons(graphics, 0, 10);
            return;
        }
        switch (Clock.state) {
            case 2:
                paintButtons(graphics, 8, 9);
                return;
            case 3:
                if (phase == 0) {
                    // Only screen 3 in phase 0 advances the tick, cycling 0..49. Screen 119 reads
                    // it without advancing it.
                    moreGamesTick = ++moreGamesTick % 50;
                    graphics.drawImage(moreGamesSprites.getImage(4), 60, Clock.softKeyY, 36);
                    graphics.drawImage(moreGamesSprites.getImage(6), 64, Clock.softKeyY - 10, 36);
                    if (moreGamesTick >= 24 && moreGamesTick < 30) {
                        // The flash lasts ticks 24..29. Fade 80 is used on ticks 26 and 27, and
                        // fade 50 on ticks 24, 25, 28 and 29.
                        graphics.drawImage(moreGamesSprites.getBlendedImage(7, (byte) -1, moreGamesTick > 25 && moreGamesTick <= 27 ? 80 : 50), 64, Clock.softKeyY - 10, 36);
                    }
                    if (moreGamesTick < 24) {
                        // getBlendedImage is called for its side effect. The next line draws the result
                        // through image, so the call must come first.
                        moreGamesSprites.getBlendedImage(11, (byte) -1, 80);
                        // The sweep moves two pixels per tick: x goes from 64 at tick 0 to 110 at
                        // tick 23.
                        graphics.drawImage(moreGamesSprites.image, 64 + (moreGamesTick << 1), Clock.softKeyY - 4, 36);
                    }
                    if (borderHidden) {
                        Clock.addTouchArea(65536, 400, Clock.softKeyY - 50, 80, 50);
                    }
                }
                break;
            case 4:
                paintButtons(graphics, -1, 2);
                return;
            case 5:
                paintButtons(graphics, -1, 2);
                return;
            case 6:
                paintButtons(graphics, -1, 2);
                return;
            case 9:
                paintButtons(graphics, -1, 4);
                return;
            case 10:
                paintButtons(graphics, -1, 2);
                return;
            case 11:
                paintButtons(graphics, 5, 2);
                return;
            case 12:
                if (dialogOpen) {
                    paintButtons(graphics, 0, -1);
                    return;
                }
                // With raceState 4, a blocked background or a pause, only the left button shows, and
                // it shows only when raceState is not 5.
                if (raceState != 4 && !background.blocked && !inTutorial) {
                    // The left icon 6 is shown only for raceState 1 or 2.
                    paintButtons(graphics, raceState != 1 && raceState != 2 ? -1 : 6, 4);
                } else if (raceState != 5) {
                    paintButtons(graphics, 6, -1);
                }
                if (raceState != 5) {
                    // -1 means no icon. Other values are offsets from sprite 60. The icons are
                    // anchored TOP|RIGHT at 564 and TOP|LEFT at 590, on either side of the banner
                    // centred at 577.
                    if (background.racers[carIndex].leftIcon != -1) {
                        graphics.drawImage(hudSprites.getImage(60 + background.racers[carIndex].leftIcon), 564, 52, 24);
                    }
                    if (background.racers[carIndex].rightIcon != -1) {
                        graphics.drawImage(hudSprites.getImage(60 + background.racers[carIndex].rightIcon), 590, 52, 20);
                    }
                    graphics.drawImage(bannerImages.getImage(100), 577, 32, 17);
                    if (feeRefused) {
                        graphics.drawImage(hudImages.getImage(flagQ ? 4 : 3), 0, 32, 20);
                        return;
                    }
                }
                break;
            case 13:
                paintButtons(graphics, -1, 2);
                return;
            case 14:
                // selectedRow and Clock.selection must index both upgradeLevels and
                // maxUpgradeLevels. The upgrade icon 7 is offered only below the maximum level.
                if (upgradeLevels[selectedRow][Clock.selection] < maxUpgradeLevels[selectedRow][Clock.selection]) {
                    paintButtons(graphics, 7, 2);
                } else {
                    paintButtons(graphics, -1, 2);
                }
                // This repaints both buttons over the ones just drawn, so icon 20 replaces
                // whichever left icon was chosen above.
                if (feeRefused) {
                    paintButtons(graphics, 20, 2);
                }
                break;
            case 15:
                // Each column has one bit in unlockMask. Columns 0..7 map to bits 0..7 of the
                // byte.
                if ((unlockMask & 1 << Clock.selection) != 0) {
                    paintButtons(graphics, 7, 2);
                    return;
                }
                paintButtons(graphics, -1, 2);
                return;
            case 18:
                paintButtons(graphics, 5, 2);
                return;
            case 118:
                paintButtons(graphics, -1, 2);
                return;
            case 119:
                graphics.drawImage(moreGamesSprites.getImage(8), 52, Clock.softKeyY, 36);
                graphics.drawImage(moreGamesSprites.getImage(9), 64, Clock.softKeyY - 10, 36);
                // Same sweep as screen 3, offset by 4 pixels: x goes from 68 to 114. The flash
                // uses fade 100 on ticks 26 and 27, and fade 50 otherwise.
                if (moreGamesTick < 24) {
                    moreGamesSprites.getBlendedImage(11, (byte) -1, 80);
                    graphics.drawImage(moreGamesSprites.image, 68 + (moreGamesTick << 1), Clock.softKeyY - 4, 36);
                } else if (moreGamesTick < 30) {
                    graphics.drawImage(moreGamesSprites.getBlendedImage(10, (byte) -1, moreGamesTick > 25 && moreGamesTick < 28 ? 100 : 50), 68, Clock.softKeyY - 10, 36);
                }
                paintButtons(graphics, -1, alternateAnim ? 11 : 2);
                return;
            default:
                return;
        }
    }

	public static void drawScreen(Graphics graphics) {
		// Every state but 0 and 7 draws shifted 140 px right, and the shift is undone after the
		// switch. A return in any other case would leave the Graphics translated, which is why
		// only state 0 returns early.
		if (Clock.state != 0 && Clock.state != 7) {
			graphics.translate(140, 0);
		}
		switch (Clock.state) {
			case 0:
				// 启动标志画面
				// The logo images are loaded once and freed at the end of the sequence. A load
				// failure is only printed.
				if (firstLogo == null) {
					try {
						ImageBank logo;
						secondLogo = (logo = new ImageBank("logo", 2, 0)).getImage(0);
						firstLogo = logo.getImage(1);
						logo.release();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				graphics.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);

				ImageDrawer.fillScreen(graphics, 16748800);
				// Anchor 3 is HCENTER | VCENTER. Elsewhere 33 is HCENTER | BOTTOM, 17 HCENTER |
				// TOP, 20 LEFT | TOP, 24 RIGHT | TOP, 40 RIGHT | BOTTOM and 36 LEFT | BOTTOM.
				graphics.drawImage(firstLogo, Clock.screenWidth >> 1, Clock.screenHeight >> 1, 3);
				// Timeline of the logo sequence. Step 0 arms logoTimer = 25, and case 10 waits
				// 26 frames until it drops below zero. Case 1 then shows secondLogo on white for 6
				// frames, case 20 for one, and case 2 until frameCounter reaches 10. After that
				// the images are dropped, and logoStep -1 matches no case.
				switch (logoStep) {
					case 0:
						logoStep = 10;
						logoTimer = 25;
						return;
					case 1:
						ImageDrawer.fillScreen(graphics, 16777215);graphics.drawImage(secondLogo, Clock.screenWidth >> 1, Clock.screenHeight >> 1, 3);
						if (--logoTimer < 0) {
							logoStep = 20;
							return;
						}
						break;
					case 2:
						ImageDrawer.fillScreen(graphics, 16777215);graphics.drawImage(secondLogo, Clock.screenWidth >> 1, Clock.screenHeight >> 1, 3);
						// frameCounter is shared with the state 119 reveal. The == 10 test needs
						// it below 10 when this step starts.
						if (++frameCounter == 10) {
							firstLogo = null;
							secondLogo = null;
							System.gc();
							Clock.changeScreen(2);
							logoStep = -1;
						}
						break;
					case 10:
						if (--logoTimer < 0) {
							logoTimer = 5;
							logoStep = 1;
							return;
						}
						break;
					case 20:
						ImageDrawer.fillScreen(graphics, 16777215);graphics.drawImage(secondLogo, Clock.screenWidth >> 1, Clock.screenHeight >> 1, 3);
						logoStep = 2;
						return;
				}
				return;
			case 1:
			case 8:
				drawHud(graphics);
				break;
			case 2:
				drawBackground(graphics);
				break;
			case 3:
				drawMainScreen(graphics);
				break;
			case 4:
				drawBackdrop(graphics);
				graphics.drawImage(hudSprites.getImage(84), Clock.centerX, 35, 33);graphics.drawImage(hudSprites.getImage(21 + Clock.selection), Clock.centerX, 33, 33);

				// The side arrows bob outward by twice the animFrames entry, stepping every 3
				// frames through 4 entries. animFrames must hold at least 4 values.
				graphics.drawImage(hudSprites.getImage(6), Clock.centerX - hudSprites.getWidth(84) / 2 - 6 - (animFrames[Clock.tick / 3 % 4] << 1), 33, 40);
				ImageDrawer.drawRegion(graphics, hudSprites.getImage(6), 0, 0, 18, 19, 2, Clock.centerX + hudSprites.getWidth(84) / 2 + 6 + (animFrames[Clock.tick / 3 % 4] << 1), 33, 36);



				TextRenderer.draw(graphics);
				if (TextRenderer.hasMoreBelow()) {
					// frameCount % 9 / 3 gives 0, 1, 2, so the scroll arrows move 1 px every 3
					// frames.
					ImageDrawer.drawRegion(graphics, hudSprites.getImage(27), 0, 0, hudSprites.getWidth(27), hudSprites.height(27), 3, Clock.centerX, TextRenderer.boxTop + 4 + Clock.tick % 9 / 3 + TextRenderer.boxHeight, 17);
				}
				if (TextRenderer.hasMoreAbove()) {
					graphics.drawImage(hudSprites.getImage(27), Clock.centerX, TextRenderer.boxTop - 4 - Clock.tick % 9 / 3, 33);
				}
				break;
			case 5:
				drawBackdrop(graphics);
				graphics.drawImage(hudSprites.getImage(84), Clock.centerX, 35, 33);
				// Java evaluates the arguments left to right, so getImage(38) runs before
				// currentImage is read. The region is the right half of whatever currentImage
				// holds after that call.
				ImageDrawer.drawRegion(graphics, hudSprites.getImage(38), hudSprites.image.getWidth() / 2, 0, hudSprites.image.getWidth() / 2, hudSprites.image.getHeight(), 0, Clock.centerX,
						33, 33);
				TextRenderer.draw(graphics);
				if (TextRenderer.hasMoreAbove()) {
					graphics.drawImage(hudSprites.getImage(27), Clock.centerX, TextRenderer.boxTop - 4 - Clock.tick % 9 / 3, 33);
				}
				if (TextRenderer.hasMoreBelow()) {
					ImageDrawer.drawRegion(graphics, hudSprites.getImage(27), 0, 0, hudSprites.getWidth(27), hudSprites.height(27), 3, Clock.centerX, TextRenderer.boxTop + 4 + Clock.tick % 9 / 3 + TextRenderer.boxHeight, 17);
				}
				break;
			case 6:
				drawToggleMenu(graphics);
				break;
			case 7:
				ImageDrawer.fillScreen(graphics, 0);graphics.setColor(16777215);graphics.setFont(Clock.font);graphics.drawString("是否退出游戏？", Clock.centerX, Clock.centerY, 17);Clock.drawLeftSoftKey(graphics, "是", 16777215);Clock.drawRightSoftKey(graphics, "否", 16777215);break;
			case 9:
				drawStory(graphics);
				break;
			case 10:
				drawItemList(graphics);
				break;
			case 11:
				drawRingScreen(graphics);
				break;
			case 12:
				background.draw(graphics);
				if (dialogOpen) {
					if (inTutorial) {
						TextRenderer.drawMessage(graphics, Clock.centerY);
						break;
					}

					ImageDrawer.fillTranslucentRect(graphics, 0, 0, Clock.screenWidth, Clock.screenHeight, 8947848, 70);
					if (!confirmMainMenu && !confirmRestart) {
						// Rows are 34 px each and centered. For example, height 320 with 4 buttons
						// gives top (320 - 136) / 2 = 92 and bottom 320 - 92 - 40 = 188.
						drawRows(graphics, buttonIds, (Clock.screenHeight - 34 * buttonIds.length) / 2, Clock.screenHeight - (Clock.screenHeight - 34 * buttonIds.length) / 2 - 40);
					} else {
						TextRenderer.drawMessage(graphics, Clock.centerY);
					}

					if (active) {
						TextRenderer.drawMessage(graphics, Clock.centerY);
					}
					break;
				}

				if (active) {
					TextRenderer.drawMessage(graphics, Clock.centerY);
				}
				break;
			case 13:
				drawResultPanel(graphics);
				break;
			case 14:
				drawUpgradePanel(graphics);
				break;
			case 15:
				drawSelectScreen(graphics, 0);
				drawGround(graphics, Clock.screenHeight - 17 - 34, Clock.screenWidth);
				int j;
				// strings holds two entries per role: role * 2 is the item name printed after the
				// label, and role * 2 + 1 is the description. A description wider than the band is
				// clipped to it and scrolled by scrollOffset, starting from the left or the right
				// edge depending on direction.
				if ((j = TextRenderer.measureSmallWidth(TextRenderer.strings[(Clock.selection << 1) + 1])) > Clock.screenWidth - 10) {
					if (ascending) {
						graphics.setClip(5, Clock.screenHeight - 17 - 34, Clock.screenWidth - 10, 34);
						TextRenderer.drawString(graphics, TextRenderer.strings[(Clock.selection << 1) + 1], 6 - Clock.animStep, Clock.screenHeight - 17 - 34 + (34 - Clock.fontHeight) / 2, 20,
								16318321, 3169653);
					}


					if (descending) {
						graphics.setClip(5, Clock.screenHeight - 17 - 34, Clock.screenWidth - 10, 34);
						TextRenderer.drawString(graphics, TextRenderer.strings[(Clock.selection << 1) + 1], Clock.screenWidth - 5 - Clock.animStep, Clock.screenHeight - 17 - 34 + (34 - Clock.fontHeight) / 2, 20,
								16318321, 3169653);
					}

					if (!ascending && !descending) {
						graphics.setClip(5, Clock.screenHeight - 17 - 34, Clock.screenWidth - 10, 34);
						TextRenderer.drawString(graphics, TextRenderer.strings[(Clock.selection << 1) + 1], 6, Clock.screenHeight - 17 - 34 + (34 - Clock.fontHeight) / 2, 20, 16318321,
								3169653);
					}

					graphics.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);
				} else {
					TextRenderer.drawString(graphics, TextRenderer.strings[(Clock.selection << 1) + 1], 6, Clock.screenHeight - 17 - 34 + (34 - Clock.fontHeight) / 2, 20, 16318321, 3169653);
				}



				TextRenderer.drawShadowText(graphics, "专属道具：", 5, Clock.screenHeight - 17 - 34 - TextRenderer.lineHeight - 14 + 5, 20, 16580253, 141189);
				graphics.drawImage(hudSprites.getImage(54 + Clock.selection), 74, Clock.screenHeight - 17 - 34 - TextRenderer.lineHeight / 2 - 14 + 5, 3);
				TextRenderer.drawShadowText(graphics, TextRenderer.strings[Clock.selection << 1], 87, Clock.screenHeight - 17 - 34 - TextRenderer.lineHeight - 14 + 5, 20, 16580253, 141189);

				if (active) {
					TextRenderer.drawMessage(graphics, Clock.centerX);
				}
				break;
			case 16:
				drawLayers(graphics);
				break;
			case 17:
				drawContinueScreen(graphics);
				break;
			case 18:
				drawRoleList(graphics);
				break;
			case 118:
				drawPurchaseTab(graphics);
				break;
			case 119:
				// 推荐游戏页面
				int width;
				width = Clock.screenWidth;
				int clipHeight;
				clipHeight = Clock.screenHeight;
				graphics.setColor(0);
				graphics.fillRect(0, 0, width, clipHeight);

				graphics.drawImage(moreGamesSprites.getImage(3), width, 0, 24);


				graphics.drawImage(moreGamesSprites.getImage(2), width, clipHeight, 40);
				if (clipHeight >= 320) {
					graphics.drawImage(moreGamesSprites.getImage(5), width - 1, clipHeight - moreGamesSprites.getImage(2).getHeight(), 40);
					graphics.drawRegion(moreGamesSprites.getImage(5), 0, 0, moreGamesSprites.getImage(5).getWidth(), moreGamesSprites.getImage(5).getHeight(), 2, 1,
							clipHeight - moreGamesSprites.getImage(2).getHeight(), 36);
					graphics.drawImage(moreGamesSprites.getImage(13), 1, 22, 20);
					graphics.drawImage(moreGamesSprites.getImage(13), width - 1, 22, 24);
				}

				Image marquee = moreGamesSprites.getImage(21);
				graphics.setClip(0, 5, width, marquee.getHeight());
				graphics.setColor(16777215);
				graphics.drawImage(marquee, marqueeX, 5, 20);
				// The marquee moves 2 px left per frame and restarts at the right edge once it has
				// fully left the screen.
				if ((marqueeX -= 2) < -marquee.getWidth()) {
					marqueeX = Clock.screenWidth;
				}
				graphics.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);


				// blinkFrame stops at 20, so the slide-in runs once through three positions. After
				// that, image 18 stays on except on frames 12 and 15.
				if (blinkFrame < 20) {
					blinkFrame++;
				}
				if (blinkFrame < 5) {
					graphics.drawImage(moreGamesSprites.getImage(17), 19, -49, 20);
				} else if (blinkFrame < 10) {
					graphics.drawImage(moreGamesSprites.getImage(17), 4, -34, 20);
				} else {
					graphics.drawImage(moreGamesSprites.getImage(17), -16, -14, 20);
					if (blinkFrame != 12 && blinkFrame != 15) {
						graphics.drawImage(moreGamesSprites.getImage(18), 3, 3, 20);
						graphics.drawImage(moreGamesSprites.getImage(18), 3, 3, 20);
					}
				}
				moreGamesTick = ++moreGamesTick % 50;


				// The gap depends on screen height: 150 above 360, 30 above 320, 15 above 220,
				// else 5, plus 10 when the height is exactly 160. For example, height 320 gives 22
				// + 15 - 3 = 34.
				int posY = 22 + (Clock.screenHeight > 360 ? 150 : Clock.screenHeight > 320 ? 30 : Clock.screenHeight > 220 ? 15 : 5) - 3 + (Clock.screenHeight == 160 ? 10 : 0);
				// moreGamesPage must stay within 1..3, since it picks the title, preview image
				// 14..16 and the labelsTable row. Widths of 128 or less use the short title.
				drawOutlinedString(graphics,
						moreGamesPage == 1 ? Clock.screenWidth > 128 ? "哆啦A梦-道具大作战" : "哆啦大作战" : moreGamesPage == 2 ? Clock.screenWidth > 128 ? "蜡笔小新-动感超人篇" : "蜡笔小新" : moreGamesPage == 3 ? Clock.screenWidth > 128 ? "穿越火线-赤色警戒" : "穿越火线" : "", width / 2, posY, 17, 10066329, 10066329);


				int contentY = posY + Clock.fontHeight + (Clock.screenHeight > 360 ? 150 : Clock.screenHeight > 320 ? 30 : Clock.screenHeight > 220 ? 15 : 5);
				Image preview = null;
				if (clipHeight > 160) {
					preview = moreGamesSprites.getImage(14 + moreGamesPage - 1);

					graphics.drawImage(preview, width / 2, contentY, 17);
					graphics.setColor(0);
					for (int i = 0; i < gridColumns; i++) {
						for (int cellRow = 0; cellRow < gridRows; cellRow++) {
							// Black cells cover the preview and shrink as frameCounter grows. A
							// cell is i + cellRow + cellWidth - frameCounter + 3 wide, capped at the
							// cell size and skipped once negative, so the image is revealed
							// diagonally from the top-left. For example, cell (0,0) stays full
							// until frameCounter passes 3 and is gone after cellWidth + 3.
							int dx = i + cellRow + cellWidth - frameCounter + 3;
							int dy = i + cellRow + cellHeight - frameCounter + 3;

							if (dx >= 0 && dy >= 0) {
								if (dx > cellWidth) {
									dx = cellWidth;
								}
								if (dy > cellHeight) {
									dy = cellHeight;
								}
								graphics.fillRect((width - preview.getWidth()) / 2 + i * cellWidth + (cellWidth - dx >> 1),
										contentY + cellRow * cellHeight + (cellHeight - dy >> 1), dx, dy);
							}
						}
					}
					// Screens 208 px wide or narrower reveal twice as fast.
					if (width > 208) {
						frameCounter++;
					} else {
						frameCounter += 2;
					}

					// borderTrail and the border box are set up on first use only. borderTrail and preview exist
					// only in this large layout, so the key handlers below touch them only when
					// clipHeight > 160.
					if (borderTrail == null) {
						borderTrail = new int[16][2];
						trailStepX = 0;
						trailStepY = 2;
						borderLeft = (width - preview.getWidth()) / 2 - 3;
						borderTop = contentY - 3;
						borderRight = (width + preview.getWidth()) / 2;
						borderBottom = contentY + preview.getHeight();

						for (int k = 0; k < borderTrail.length; k++) {
							borderTrail[k][0] = (width - preview.getWidth()) / 2 - 3;
							borderTrail[k][1] = contentY - 3;
						}
					}

					// The trail head moves 2 px per step, two steps per frame, around the box from
					// (borderLeft, borderTop) to (borderRight, borderBottom): down the left edge, right along the
					// bottom, up the right side, then left along the top. The second test of each
					// pair overrides the first, and that is what turns each corner.
					for (int k = 0; k < 2; k++) {
						if (borderTrail[0][0] < borderLeft + 2 && borderTrail[0][1] < borderTop + 10) {
							trailStepX = 0;
							trailStepY = 2;
						} else if (borderTrail[0][1] <= borderTop && borderTrail[0][0] < borderRight + 10) {
							trailStepX = -2;
							trailStepY = 0;
						}
						if (borderTrail[0][0] >= borderRight && borderTrail[0][1] > borderBottom - 10) {
							trailStepX = 0;
							trailStepY = -2;
						} else if (borderTrail[0][1] >= borderBottom && borderTrail[0][0] > borderLeft - 10) {
							trailStepX = 2;
							trailStepY = 0;
						}

						borderTrail[0][0] += trailStepX;
						borderTrail[0][1] += trailStepY;

						// Each step shifts the 16 points one slot back, so borderTrail[15] is the tail.
						// The bars below fill the edges the tail has already passed.
						for (int step = borderTrail.length - 1; step >= 1; step--) {
							borderTrail[step][0] = borderTrail[step - 1][0];
							borderTrail[step][1] = borderTrail[step - 1][1];
						}
						if (borderTrail[borderTrail.length - 1][0] == borderLeft) {
							graphics.setColor(16737843);
							graphics.fillRect(borderLeft, borderTop, 2, borderTrail[borderTrail.length - 1][1] - borderTop);

						} else if (borderTrail[borderTrail.length - 1][1] == borderBottom + 1) {
							graphics.setColor(16737843);
							graphics.fillRect(borderLeft, borderTop, 2, borderBottom + 1 - borderTop);
							graphics.fillRect(borderLeft, borderBottom + 1, borderTrail[borderTrail.length - 1][0] - borderLeft, 2);
						} else if (borderTrail[borderTrail.length - 1][0] == borderRight + 1) {
							graphics.setColor(16737843);
							graphics.fillRect(borderLeft, borderTop, 2, borderBottom + 1 - borderTop);
							graphics.fillRect(borderLeft, borderBottom + 1, borderRight + 3 - borderLeft, 2);
							graphics.fillRect(borderRight + 1, borderTrail[borderTrail.length - 1][1], 2, borderBottom + 1 - borderTrail[borderTrail.length - 1][1]);
						} else if (borderTrail[borderTrail.length - 1][1] == borderTop) {
							graphics.setColor(16737843);
							graphics.fillRect(borderLeft, borderTop, 2, borderBottom + 1 - borderTop);
							graphics.fillRect(borderLeft, borderBottom + 1, borderRight + 3 - borderLeft, 2);
							graphics.fillRect(borderRight + 1, borderTop, 2, borderBottom + 1 - borderTop);
							graphics.fillRect(borderTrail[borderTrail.length - 1][0], borderTop, borderRight + 3 - borderTrail[borderTrail.length - 1][0], 2);
						}

						for (int step = 0; step < borderTrail.length; step++) {
							// Green rises by 19 for every two points toward the head. The tail
							// adds 0 and the head adds 8 * 19 = 152, so from base green 0x66 it
							// peaks at 254 and never carries into red.
							graphics.setColor(16737843 + (borderTrail.length - step) / 2 * 4864/*256 * 19*/);
							graphics.fillRect(borderTrail[step][0], borderTrail[step][1], 2, 2);
						}

						if (borderTrail[0][0] >= borderLeft + 2 && borderTrail[0][0] <= borderLeft + 20 && borderTrail[0][1] < borderTop + 10) {
							graphics.setColor(16777215);
							graphics.drawRect((width - preview.getWidth()) / 2 - 2, contentY - 2, preview.getWidth() + 1 + 2, preview.getHeight() + 1 + 2);
							graphics.drawRect((width - preview.getWidth()) / 2 - 3, contentY - 3, preview.getWidth() + 5, preview.getHeight() + 5);
						}

						// When the head comes back to borderLeft + 2 on the top edge, the page
						// advances to the next title (3 wraps to 1) and the reveal restarts.
						if (borderTrail[0][0] == borderLeft + 2 && borderTrail[0][1] < borderTop + 10) {

							moreGamesPage = moreGamesPage == 3 ? 1 : moreGamesPage + 1;
							frameCounter = 0;
						}
					}

					graphics.setColor(16777215);
					graphics.fillRect(borderLeft + 2, borderBottom - 10, 56, 10);

					Image pageDots = moreGamesSprites.getImage(12);
					// Three 17×8 tabs sit at an 18-px pitch, with the selected one red. Each shows
					// the 4×5 slice of image 12 at x = 4 * page, clipped.
					for (int page = 0; page < 3; page++) {
						if (moreGamesPage - 1 == page) {
							graphics.setColor(16711680);
						} else {
							graphics.setColor(3355443);
						}
						graphics.fillRect(borderLeft + page * 18 + 4, borderBottom - 9, 17, 8);
						if (moreGamesPage - 1 == page) {
							graphics.drawImage(moreGamesSprites.getImage(20), borderLeft + page * 18 + 10, borderBottom - 9, 36);
						}
						graphics.setClip(borderLeft + page * 18 + 10, borderBottom - 7, 4, 5);
						graphics.drawImage(pageDots, borderLeft + page * 18 + 10 - (page << 2), borderBottom - 7, 20);
						graphics.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);
					}
					graphics.setColor(16777215);
					graphics.drawRect((width - preview.getWidth()) / 2 - 1, contentY - 1, preview.getWidth() + 1, preview.getHeight() + 1);
					graphics.drawRect((width - preview.getWidth()) / 2 - 4, contentY - 4, preview.getWidth() + 7, preview.getHeight() + 7);

					drawPageArrows(graphics, (width - preview.getWidth()) / 2 - 5, (width + preview.getWidth()) / 2 + 5, contentY + preview.getHeight() / 2, 10, 6);
					if (borderHidden) {
						// The key masks 4112 = 4096 | 16 and 8256 = 8192 | 64 contain these touch
						// codes, so the side strips share a bit with the previous/next tests
						// below.
						Clock.addTouchArea(4096, 0, (contentY + preview.getHeight() / 2) - 20, (width - preview.getWidth()) / 2, 40);
						Clock.addTouchArea(8192, (width + preview.getWidth()) / 2, (contentY + preview.getHeight() / 2) - 20,
								(width - preview.getWidth()) / 2, 40);
					}

					contentY = contentY + moreGamesSprites.getImage(14).getHeight() + (clipHeight >= 220 ? 15 : 5);
				} else if (Clock.screenHeight > 128) {
					graphics.drawRegion(moreGamesSprites.getImage(12), 20, 0, 4, 5, 0, width >> 1, clipHeight - 30 - 2, 33);

					graphics.drawRegion(moreGamesSprites.getImage(12), 8, 0, 4, 5, 0, (width >> 1) + 8, clipHeight - 30 - 2, 33);
					graphics.drawRegion(moreGamesSprites.getImage(12), 4 * (moreGamesPage - 1), 0, 4, 5, 0, (width >> 1) - 8, clipHeight - 30 - 2, 33);

					drawPageArrows(graphics, (width - 15) / 2 - 20, (width + 15) / 2 + 20, clipHeight - 35, 10, 6);
				} else {
					drawPageArrows(graphics, 16, Clock.screenWidth - 16, Clock.screenHeight / 2, 10, 6);
				}

				for (int line = 0; line < 3; line++) {
					drawOutlinedString(graphics, promoLines[moreGamesPage - 1][line], width / 2, contentY, 17, 16777215, 16777215);
					contentY = contentY + Clock.fontHeight + (clipHeight > 220 ? 5 : 2);
				}

				// lastArrow is 0 on frames without a key, 1 after previous and 2 after next.
				lastArrow = 0;

				if (active) {
					TextRenderer.drawMessage(graphics, Clock.centerY);
					if (TextRenderer.update() && selectedRow == 0) {
						// Reads the app property "Tj" + index + "Url", e.g. "Tj2Url" for the
						// second title. This happens only after the prompt is confirmed with row 0
						// selected.
						STA.a(Clock.midlet.getAppProperty(new StringBuffer().append("Tj").append(moreGamesPage).append("Url")
								.toString()));
					}
				} else {
					if (Clock.pressed(4112)) {
						moreGamesPage = moreGamesPage == 1 ? 3 : moreGamesPage - 1;
						lastArrow = 1;
						if (clipHeight > 160) {
							borderTrail[0][0] = (width - preview.getWidth()) / 2 - 3;
							borderTrail[0][1] = borderTop;
							trailStepX = 0;
							trailStepY = 2;
							frameCounter = 0;
						}
					}
					if (Clock.pressed(8256)) {
						moreGamesPage = moreGamesPage == 3 ? 1 : moreGamesPage + 1;
						lastArrow = 2;

						if (clipHeight > 160) {
							borderTrail[0][0] = (width - preview.getWidth()) / 2 - 3;
							borderTrail[0][1] = borderTop;
							trailStepX = 0;
							trailStepY = 2;
							frameCounter = 0;
						}
					}
					if (Clock.pressed(32768)) {
						TextRenderer.showMessage("免费下载游戏，可能需要退出游戏，请确定",
								Clock.screenWidth - 8, (byte) 2);
						active = true;
					}
					if (Clock.pressed(65536)) {
						// Back stops the app when alternateAnim is set. Otherwise it returns to
						// state 3 and then releases moreGamesSprites.
						if (alternateAnim) {
							Clock.running = false;
						} else {
							Clock.changeScreen(3);
							moreGamesSprites.release();
						}
					}


					if (Clock.pressed(16416)) {
						TextRenderer.showMessage("免费下载游戏，可能需要退出游戏，请确定",
								Clock.screenWidth - 8, (byte) 2);
						active = true;
					}
				}
				break;
		}



		if (Clock.state != 0 && Clock.state != 7) {
			graphics.translate(-140, 0);
		}
	}

	/**
	 * Runs one tick of the current screen. Many branches end right after TextRenderer.update(), so
	 * an open message blocks all other input on that screen until it closes.
	 */
	public static void runState()
	{
		switch (Clock.state)
		{
			case 0:
				break;
			case 1:
				// Loading is done one step per tick. Step 2 loads saved data before step 3 builds
				// shadows, and step 4 saves again. Step 3 needs shadowSizes to hold at least seven
				// entries.
				switch (Clock.animStep)
				{
					case 0:
						try
						{
							hudSprites = new ImageBank("ui", 113, 113);
							fightSprite = new ImageBank("fightonline", 19, 19);
							DataInputStream dis;
							// coverData layout is a byte count of frames, then for each frame a
							// byte length followed by that many bytes. Counts are read with
							// readByte, so they are signed and must stay within 0..127.
							coverFrames = new byte[(dis = new DataInputStream(Clock.midlet.getClass().getResourceAsStream("/coverData")))
									.readByte()][];
							for (int i = 0; i < coverFrames.length; i++)
							{
								coverFrames[i] = new byte[dis.readByte()];
								for (int j = 0; j < coverFrames[i].length; j++)
									coverFrames[i][j] = dis.readByte();
							}
							// The file goes on with a byte count of offset tables, each a byte
							// length followed by that many big-endian shorts.
							coverOffsets = new short[dis.readByte()][];
							for (int i = 0; i < coverOffsets.length; i++)
							{
								coverOffsets[i] = new short[dis.readByte()];
								for (int j = 0; j < coverOffsets[i].length; j++)
									coverOffsets[i][j] = dis.readShort();
							}
							// Any read failure is swallowed here and the loader still moves on to
							// the next step.
							dis.close();
						}
						catch (Exception e)
						{
						}
						break;
					case 1:
						TextRenderer.init();
						SoundPlayer.init();
						break;
					case 2:
						MenuScreen.loadGame();
						break;
					case 3:
						ImageDrawer.prepare();
						// pre-render seven translucent elliptical shadows of decreasing size
						shadowPixels = new int[7][];
						for (int i = 0; i < 7; i++)
						{
							// Room for a w by w/2 image read with scanline w, e.g. w = 20 gives
							// 200 ints. For odd w the array is slightly larger than the w*(w/2)
							// pixels read, e.g. 220 against 210 for w = 21.
							shadowPixels[i] = new int[shadowSizes[i] * shadowSizes[i] / 2];
							Image sh;
							Graphics g;
							(g = (sh = Image.createImage(shadowSizes[i],
									shadowSizes[i] / 2)).getGraphics()).setColor(7105644);
							g.fillArc(0, 0, shadowSizes[i], shadowSizes[i] / 2, 0, 360);
							sh.getRGB(shadowPixels[i], 0, shadowSizes[i], 0, 0, shadowSizes[i],
									shadowSizes[i] / 2);
							// A new mutable image starts white, so pixels still pure white lie
							// outside the ellipse. Masking them with 0xFFFFFF drops their alpha to
							// 0.
							for (int k = 0; k < shadowSizes[i] / 2; k++)
							{
								for (int l = 0; l < shadowSizes[i]; l++)

									if ((shadowPixels[i][k * shadowSizes[i] + l] & 16777215) == 16777215)
										shadowPixels[i][k * shadowSizes[i] + l] &= 16777215;
							}

							// The remaining pixels keep their colour but get 70% of their alpha,
							// e.g. 255 becomes 178. The shift binds after the division, so the
							// scaled value lands in the top byte.
							for (int k = 0; k < shadowPixels[i].length; k++)

								if ((shadowPixels[i][k] >>> 24) != 0)
								{
									int alpha = shadowPixels[i][k] >>> 24;
									shadowPixels[i][k] &= 16777215;
									shadowPixels[i][k] |= (alpha * 70 / 100 << 24);
								}
						}
						break;
					case 4:
						MenuScreen.saveGame();
						break;
				}
				// At 5 the loader hands over to screen 16.
				if (++Clock.animStep >= 5)
				{
					Clock.changeScreen(16);
				}
				break;
			case 2:
				// The first key sets optionFlags 15 and the second 12; only 15 has bit 2, which
				// gates the menu click sound. volume is kept at least 1 in the first case and
				// zeroed in the second.
				if (Clock.pressed(32768))
				{
					optionFlags = 15;
					Clock.changeScreen(1);
					MenuScreen.loadSettings();
					if (volume <= 0) volume = 1;
				}
				if (Clock.pressed(65536))
				{
					optionFlags = 12;
					MenuScreen.loadSettings();
					volume = 0;
					Clock.changeScreen(1);
				}
				break;
			case 3:
				// At most one unlock notice per tick, free mode first. The coin mode notice waits
				// until no message is open.
				if (freeModeOpened)
				{
					TextRenderer.showMessage("自由模式已开放", Clock.screenWidth - 8, (byte) 0);
					active = true;
					freeModeOpened = false;
				}
				else if (coinModeOpened && !active)
				{
					TextRenderer.showMessage("金币模式已开放", Clock.screenWidth - 8, (byte) 0);
					active = true;
					coinModeOpened = false;
				}
				// The entry animation runs 12 ticks and takes no input.
				if (animating)
				{
					if (++Clock.animStep >= 12)
					{
						animating = false;
						Clock.animStep = 0;
					}
				}
				else if (active)
				{
					// After the message closes, choice 0 on item 9 exits the MIDlet, and choice 0
					// on item 15 stops sound and passes the GameCenterUrl property to STA.a.
					if (!TextRenderer.update())
						break;
					if (itemsPage0[Clock.selection] != 9)
					{
						if (itemsPage0[Clock.selection] == 15 && selectedRow == 0)
						{
							SoundPlayer.stop();
							STA.a(Clock.midlet.getAppProperty("GameCenterUrl"));
						}
						break;
					}
					if (selectedRow != 0)
						break;
					Clock.midlet.exitApp();
				}
				else
				{
					// phase picks the item page: 0 is the main page, and 1 and 2 are opened by
					// items -1 and 3.
					MenuScreen.moveSelection(phase == 0 ? itemsPage0 : phase == 1 ? itemsPage1 : itemsPage2);
					if (Clock.pressed(49184))
					{
						if ((optionFlags & 2) != 0)
							SoundPlayer.play(10);
						switch ((phase == 0 ? itemsPage0[Clock.selection] : phase == 1 ? itemsPage1[Clock.selection]
								: itemsPage2[Clock.selection]))
						{
							case -1:
								MenuScreen.resetPageState();
								phase = 1;
								break;
							case 0:
								gameMode = 0;
								roleIndex = 0;
								if ((tipFlags & 1) == 0)
								{
									storyIndex = 0;
									tipFlags |= 1;
									Clock.changeScreen(9);
								}
								else
									Clock.changeScreen(11);
								break;
							case 1:
								// Modes 1 and 2 stay locked until bit 2048 of achievementFlags is
								// set. The refusal text depends on feeRefused.
								if ((achievementFlags & 2048) == 0)
								{
									TextRenderer.showMessage((feeRefused) ? "完成故事模式中全部比赛内容后，当前模式开放" : "请先进入故事模式热身",
											Clock.screenWidth - 8, (byte) 0);
									active = true;
									break;
								}
								gameMode = 1;
								roleIndex = savedRole;
								Clock.changeScreen(11);
								break;
							case 2:
								if ((achievementFlags & 2048) == 0)
								{
									TextRenderer.showMessage((feeRefused) ? "完成故事模式中全部比赛内容后，当前模式开放" : "请先进入故事模式热身",
											Clock.screenWidth - 8, (byte) 0);
									active = true;
									break;
								}
								gameMode = 2;
								roleIndex = savedRole;
								Clock.changeScreen(11);
								break;
							case 3:
								if (feeRefused && !((MBoxClient) null).isLogin())
								{
									((GameEngine) null).startMatch();
								}
								else
								{
									MenuScreen.resetPageState();
									phase = 2;
								}
								gameMode = 3;
								break;
							case 4:
								Clock.changeScreen(10);
								break;
							case 9:
								Clock.changeScreen(119);
								alternateAnim = true;
								break;
							case 6:
								Clock.changeScreen(6);
								break;
							case 7:
								Clock.changeScreen(4);
								break;
							case 8:
								Clock.changeScreen(5);
								break;
							case 19:
								if (feeRefused)
								{
									gameMode = 3;
									if (GameEngine.challengeSlot > -1)
									{
										GameEngine.pendingSlot = GameEngine.challengeSlot;
										((GameEngine) null).startSlot(0, 1);
									}
									else
										((GameEngine) null).cancelMatch();
								}
								else
								{
									TextRenderer.showMessage("请先进入故事模式热身", Clock.screenWidth - 8, (byte) 0);
									active = true;
								}
								break;
							case 20:
								if (feeRefused)
								{
									gameMode = 4;
									roleIndex = savedRole;
									Clock.changeScreen(11);
									((GameEngine) null).resumeFlag = true;
								}
								else
								{
									TextRenderer.showMessage("请先进入故事模式热身", Clock.screenWidth - 8, (byte) 0);
									active = true;
								}
								break;
							case 21:
								if (feeRefused)
								{
									((GameEngine) null).startMatch();
								}
								else
								{
									TextRenderer.showMessage("请先进入故事模式热身", Clock.screenWidth - 8, (byte) 0);
									active = true;
								}
								break;
							case 22:
								if (feeRefused)
								{
									Clock.changeScreen(14);
								}
								else
								{
									TextRenderer.showMessage("请先进入故事模式热身", Clock.screenWidth - 8, (byte) 0);
									active = true;
								}
								break;
							case 13:
								SoundPlayer.stop();
								Clock.openUrl("http://portal.example/gamecms/go/jpgd");
								break;
							case 17:
								SoundPlayer.stop();
								((GameEngine) null).openShop(0);
								break;
							case 16:
								SoundPlayer.stop();
								((GameEngine) null).openMenu(0);
								break;
							case 15:
								TextRenderer.showMessage("进入QQ游戏中心，可能需要退出游戏，请确定", Clock.screenWidth - 8,
										(byte) 2);
								active = true;
								break;
						}
						// Runs after every confirm, whatever item was chosen, so start and back
						// input follow the last gameMode even if the item left it unchanged.
						InputState.startEnabled = (gameMode != 3);
						InputState.backEnabled = (gameMode != 3);
						break;
					}
					// Back from a sub page returns to page 0; back from page 0 goes to screen 119.
					if (Clock.pressed(65536))
					{
						if (phase > 0)
						{
							MenuScreen.resetPageState();
							phase = 0;
						}
						else if (phase == 0)
						{
							Clock.changeScreen(119);
						}
					}
				}
				break;
			case 4:
				// Back returns to the pause dialog (screen 12) when dialogOpen is set, otherwise
				// to the main menu.
				if (Clock.pressed(65536))
					if (dialogOpen)
						Clock.changeScreen(12);
					else Clock.changeScreen(3);
				if (Clock.pressed(4112))
				{
					// The text box is 30 + 17 + 35 + 2 + 5 = 89 pixels shorter than the screen.
					TextRenderer.showText(TextRenderer.texts[Clock.selection = ImageDrawer.prevIndex(Clock.selection, TextRenderer.texts.length, true)], Clock.screenWidth - 30,
							Clock.screenHeight - 30 - 17 - 35 - 2 - 5, 15, 57, 0);
					TextRenderer.setScroll(0);
				}
				if (Clock.pressed(8256))
				{
					TextRenderer.showText(TextRenderer.texts[Clock.selection = ImageDrawer.nextIndex(Clock.selection, TextRenderer.texts.length, true)], Clock.screenWidth - 30,
							Clock.screenHeight - 30 - 17 - 35 - 2 - 5, 15, 57, 0);
					TextRenderer.setScroll(0);
				}
				if (Clock.pressed(1028)) TextRenderer.scroll(-Clock.fontHeight);
				if (Clock.pressed(2304)) TextRenderer.scroll(Clock.fontHeight);
				break;
			case 5:
				if (Clock.pressed(65536)) Clock.changeScreen(3);
				if (Clock.pressed(1028)) TextRenderer.scroll(-Clock.fontHeight);
				if (Clock.pressed(2304)) TextRenderer.scroll(Clock.fontHeight);
				break;
			case 6:
				MenuScreen.updateToggleMenu();
				break;
			case 7:
				if (Clock.pressed(1081344)) Clock.midlet.exitApp();
				if (Clock.pressed(65536)) Clock.changeScreen(3);
				break;
			case 8:
				// Every entry builds a new Background, so entering this screen starts the race
				// afresh.
				background = new Background();
				background.start();
				Clock.changeScreen(12);
				break;
			case 9:
				MenuScreen.updateRaceStep();
				break;
			case 10:
			{
				int textWidth;
				// Labels sit in TextRenderer.labels as pairs with the text at the odd index. For
				// example, cursor 2, columns 3 and selectedRow 1 is entry 7, at index 15. A label
				// wider than Clock.screenWidth - 88 turns the marquee on.
				if ((textWidth = TextRenderer.measureWidth(TextRenderer.labels[((Clock.selection) * columns + selectedRow << 1) + 1])) > Clock.screenWidth - 88)
				{
					animating = true;
				}
				// Marquee cycle at 4 pixels per tick: first wait until timer reaches 20. Then
				// ascending runs until the text width, then descending until the box width, then
				// the cycle restarts.
				if (animating)
				{
					if (descending)
						if ((Clock.animStep += 4) >= Clock.screenWidth - 88)
						{
							Clock.animStep = 0;
							descending = false;
							ascending = false;
						}
					if (ascending)
						if ((Clock.animStep += 4) >= textWidth)
						{
							Clock.animStep = 0;
							ascending = false;
							descending = true;
						}
					if (!ascending && !descending)
						if ((Clock.animStep += 4) >= 20)
						{
							ascending = true;
							Clock.animStep = 0;
						}
				}
				if (Clock.pressed(4112))
				{
					// Wrapping up from the first row to the last moves the window so the last
					// visibleRows rows are shown.
					if ((Clock.selection = ImageDrawer.prevIndex(Clock.selection, pageCount, true)) < firstVisibleRow)
						firstVisibleRow--;
					if (Clock.selection == pageCount - 1) firstVisibleRow = pageCount - visibleRows;
					Clock.animStep = 0;
					selectedRow = 0;
					animating = false;
					descending = false;
					ascending = false;
				}
				if (Clock.pressed(8256))
				{
					// Wrapping down to row 0 resets the window. Each move below the window's last
					// row shifts it by one.
					if ((Clock.selection = ImageDrawer.nextIndex(Clock.selection, pageCount, true)) == 0)
						firstVisibleRow = 0;
					if (Clock.selection > firstVisibleRow + visibleRows - 1)
						firstVisibleRow++;
					Clock.animStep = 0;
					selectedRow = 0;
					animating = false;
					descending = false;
					ascending = false;
				}
				if (Clock.pressed(1028))
				{
					// The grid holds 50 entries, so the last row may be short: with columns 4 it
					// holds 50 % 4 = 2 entries. When 50 divides evenly, the full column count is
					// used.
					selectedRow = ImageDrawer.prevIndex(selectedRow,
							(Clock.selection == pageCount - 1 && 50 % columns != 0) ? 50 % columns : columns, true);
					Clock.animStep = 0;
					animating = false;
					descending = false;
					ascending = false;
				}
				if (Clock.pressed(2304))
				{
					selectedRow = ImageDrawer.nextIndex(selectedRow,
							(Clock.selection == pageCount - 1 && 50 % columns != 0) ? 50 % columns : columns, true);
					Clock.animStep = 0;
					animating = false;
					descending = false;
					ascending = false;
				}
				if (Clock.pressed(65536)) Clock.changeScreen(3);
				break;
			}
			case 11:
				// An unlock raises levelCount and levelCountMax, both capped at 16. It then moves
				// the cursor on by one without wrap and saves at once, and this tick ends.
				if (levelUnlocked && gameMode == 0)
				{
					if (++levelCount >= 16)

						levelCount = 16;
					if (++trackNum >= 16)

						trackNum = 16;
					Clock.selection = ImageDrawer.nextIndex(Clock.selection, levelCount, false);
					background.setCursor(Clock.selection);
					if (Clock.selection == 0 && levelCount != 16)
					{
						descending = true;
						Clock.animStep = (levelCount << 1);
					}
					else
					{
						animating = true;
					}
					Clock.animStep = 0;
					levelUnlocked = false;
					// This selectedRow 1 is cleared again on the second idle tick below.
					selectedRow = 1;
					MenuScreen.saveGame();
					break;
				}
				if (active)
				{
					if (TextRenderer.update())
					{
						hintsClosed++;
						if (TextRenderer.dialogType == 6)
						{
							if (selectedRow != 0)
							{
								if (selectedRow == 1)
								{
									TextRenderer.showMessage("可继续无限试玩已开启的赛道", Clock.screenWidth - 8, (byte) 0);
									active = true;
								}
							}
							else
							{
								// Choice 0 on a purchase prompt: types 0 and 2 mark the box busy
								// and call setState with 1, and type 3 calls it with 0.
								if (accountState == 0 || accountState == 2)
								{
									TextRenderer.clear(true);
									MenuScreen.setState((byte) 1, action);
								}
								else if (accountState == 3)
								{
									MenuScreen.setState((byte) 0, action);
								}
							}
						}
						else if (TextRenderer.dialogType == 0)
						{
							MenuScreen.resetSlots();
						}
					}
				}
				else
				{
					// Wrapping between the first and last level plays a sweep of levelCount*2
					// ticks, downward when wrapping to the first and upward when wrapping to the
					// last. With all 16 levels open no sweep is played.
					if (descending)
					{
						if (--Clock.animStep <= 0)
						{
							descending = false;
						}
					}
					else if (ascending)
					{
						if (++Clock.animStep >= (levelCount << 1))
						{
							ascending = false;
						}
					}
					else if (animating)
					{
						animating = false;
						Clock.animStep = 0;
					}
					else
					{
						if (++Clock.animStep == 2 && selectedRow == 1)
						{
							selectedRow = 0;
						}
						if (Clock.pressed(4112))
						{
							if ((Clock.selection = ImageDrawer.prevIndex(Clock.selection, levelCount, true)) == levelCount - 1 && levelCount != 16)
							{
								ascending = true;
								Clock.animStep = 0;
							}
							else
							{
								animating = true;
							}
							background.setCursor(Clock.selection);
						}
						if (Clock.pressed(8256))
						{
							if ((Clock.selection = ImageDrawer.nextIndex(Clock.selection, levelCount, true)) == 0 && levelCount != 16)
							{
								descending = true;
								Clock.animStep = (levelCount << 1);
							}
							else
							{
								animating = true;
							}
							background.setCursor(Clock.selection);
						}
						if (Clock.pressed(65536))
						{
							Clock.changeScreen(3);
						}
						if (Clock.pressed(1) && InputState.startEnabled)
						{
							Clock.changeScreen(15);
						}
						if (Clock.pressed(49184))
						{
							// Without feeRefused, only an attemptCount below 2 may start a race;
							// otherwise setState(0, 0) is called.
							if (feeRefused || attemptCount < 2)
							{
								currentTrack = Clock.selection;
								difficulty = directionOrder[currentTrack];
								if (gameMode == 0)
								{
									// Story levels 0 to 3 go through screen 9 first, with
									// accountState 3, 4, 6 and 5 for levels 0, 1, 2 and 3.
									if (currentTrack <= 3)
									{
										storyIndex = (byte) (3 + currentTrack);
										if (currentTrack == 2)
										{
											storyIndex = 6;
										}
										else if (currentTrack == 3)
										{
											storyIndex = 5;
										}
										Clock.changeScreen(9);
									}
									else
									{
										Clock.changeScreen(8);
									}
								}
								else if (gameMode == 4)
								{
									// Mode 4 starts GameEngine.rankedSlot when it is above -1,
									// else cancels the match.
									if (GameEngine.rankedSlot > -1)
									{
										GameEngine.pendingSlot = GameEngine.rankedSlot;
										((GameEngine) null).startSlot(0, 1);
									}
									else
									{
										((GameEngine) null).cancelMatch();
									}
								}
								else
								{
									Clock.changeScreen(8);
								}
							}
							else
							{
								MenuScreen.setState((byte) 0, (byte) 0);
							}
						}
					}
				}
				break;
			case 12:
				if (boostOn)
				{
					// While the boost is on, the car sprite's current frame is copied to
					// savedFrame every tick.
					background.racers[carIndex].savedFrame = background.racers[carIndex].currentFrame;
				}
				if (dialogOpen)
				{
					if (inTutorial)
					{
						if (TextRenderer.update())
						{
							if (selectedRow == 0)
							{
								Clock.changeScreen(9);
								layoutIndex = 13;
								inTutorial = false;
							}
							else
							{
								dialogOpen = false;
							}
						}
						break;
					}
					// confirmMainMenu is the prompt that returns to the main menu (screen 3) and
					// drops a boost that is not unlocked. confirmRestart re-enters screen 8, which
					// restarts the race.
					if (confirmMainMenu || confirmRestart)
					{
						if (confirmMainMenu)
						{
							if (TextRenderer.update())
							{
								if (selectedRow == 0)
								{
									Clock.changeScreen(3);
									if (!flagQ)
										boostOn = false;
								}
								else
								{

									confirmMainMenu = false;
									selectedRow = 0;
								}
							}
						}
						else if (confirmRestart)
						{
							if (TextRenderer.update())
							{
								if (selectedRow == 0)
								{
									Clock.changeScreen(8);
								}
								else
								{
									confirmRestart = false;
									selectedRow = 0;
								}
							}
						}
						break;
					}
					if (active)
					{
						if (TextRenderer.update() && TextRenderer.dialogType == 6)
						{
							if (selectedRow != 0)
							{
								if (selectedRow == 1)
								{
									MenuScreen.resetSlots();
								}
							}
							else
							{
								if (accountState == 0 || accountState == 2)
								{
									TextRenderer.clear(true);
									MenuScreen.setState((byte) 1, action);
								}
								else if (accountState == 3)
								{
									MenuScreen.setState((byte) 0, action);
								}
								else
								{
									MenuScreen.setState((byte) 0, (byte) 2);
								}
							}
						}
						break;
					}
					// buttonIds[2] switches between 16 (turn the boost on) and 17 (turn it off),
					// and labels[5] mirrors boostOn.
					MenuScreen.moveSelection(buttonIds);
					if (Clock.pressed(65536))
					{
						dialogOpen = false;
						Clock.selection = 0;
						break;
					}
					if (Clock.pressed(49184))
					{
						switch (buttonIds[Clock.selection])
						{
							case 16:
								if (feeRefused)
								{
									// Turning the boost on needs feeRefused and boostUnlocked;
									// with feeRefused alone it calls setState(0, 2). During mode 3
									// the setting can't change.
									if (flagQ)
									{
										if (gameMode == 3)
										{
											TextRenderer.showMessage("在1v1挑战的比赛过程中，无法更改无限氮气的使用状态", Clock.screenWidth - 8, (byte) 0);
											active = true;
											break;
										}
										boostOn = true;
										buttonIds[2] = 17;
										if (labels != null)
										{
											labels[5] = "氮气无限：" + (boostOn ? "开" : "关");
										}
										break;
									}
									MenuScreen.setState((byte) 0, (byte) 2);
									break;
								}
								TextRenderer.showMessage("氮气无限功能尚未开放", Clock.screenWidth - 8, (byte) 0);
								active = true;
								break;
							case 17:
								// With failCount 4 the boost cannot be turned off from this
								// dialog.
								if (failCount == 4)
								{
									TextRenderer.showMessage("试用阶段无法关闭", Clock.screenWidth - 8, (byte) 0);
									active = true;
									break;
								}
								if (gameMode == 3)
								{
									TextRenderer.showMessage("在1v1挑战的比赛过程中，无法更改无限氮气的使用状态", Clock.screenWidth - 8, (byte) 0);
									active = true;
									break;
								}
								boostOn = false;
								buttonIds[2] = 16;
								if (labels != null)
								{
									labels[5] = "氮气无限：" + (boostOn ? "开" : "关");
								}
								break;
							case 6:
								Clock.changeScreen(6);
								break;
							case 7:
								Clock.changeScreen(4);
								break;
							case 10:
								dialogOpen = false;
								break;
							case 12:
								confirmMainMenu = true;
								TextRenderer.showMessage("是否返回主菜单？", Clock.screenWidth - 40, (byte) 2);
								break;
							case 11:
								confirmRestart = true;
								TextRenderer.showMessage("是否重新开始比赛？", Clock.screenWidth - 40, (byte) 2);
								break;
							default:
								break;
						}
					}
				}
				else
				{
					if (active)
					{
						TextRenderer.update();
						break;
					}
					if (raceState == 5)
					{
						if (Clock.pressed(65536) || Clock.pressed(16384))
						{
							// Finish-screen input is ignored until timer passes limit*4 + 28, e.g.
							// limit 10 gives 68 ticks.
							if (Clock.animStep > (background.limit << 2) + 28)
							{
								if (flagJ)
									Clock.changeScreen(11);
								else
								{
									if (gameMode == 3 && scoreUpload)

									{
										// raceRecord[4] counts hundreds of seconds and
										// raceRecord[5] the rest, e.g. 1 and 25 give 125.
										int seconds = raceRecord[4] * 100 + raceRecord[5];
										System.out.println("用时秒：" + seconds);

										raceRecord[3] = (byte) (boostOn ? 1 : 0);
										// Experience rises only on a first place. The level after
										// is stored in raceRecord[6] before the bytes are sent.
										GameEngine.previousLevel = GameEngine.levelFor(GameEngine.experience);
										if (finishRank == 1)
											GameEngine.experience += GameEngine.expGain;
										GameEngine.levelAfter = GameEngine.levelFor(GameEngine.experience);
										System.out.println("当前经验：" + GameEngine.experience + ",当前等级：" + GameEngine.levelAfter);
										raceRecord[6] = (byte) GameEngine.levelAfter;
										// Both arrays become strings through the default charset.
										// The score gains 400 per whole 20-second step under
										// scoreTable[currentTrack][2], e.g. 1200 and 125 seconds give
										// 100000 + (60 - 6) * 400 = 121600.
										MenuScreen.recordText = new String(MenuScreen.raceRecord);
										MenuScreen.playerText = new String(MenuScreen.playerData);
										((GameEngine) null).submitScore(
												100000
														+ (Background.scoreTable[MenuScreen.currentTrack][2] / 20 - seconds / 20)
														* 400,
												MenuScreen.recordText, MenuScreen.playerText);
										// Returning here skips the result screen and the fail
										// counting below.
										return;
									}
									Clock.changeScreen(13);
									if (!flagQ)
									{
										if (gameMode == 0 && failCount < 3)
										{
											// In story mode, before the boost is unlocked, a poor
											// place counts toward failCount. That means worse than
											// 3rd on levels 7 to 11, or worse than 2nd from level
											// 12. Counting stops at 3, which triggers the gift
											// message on the result screen.
											if (((currentTrack >= 7 && currentTrack <= 11) && finishRank > 3)
													|| (currentTrack > 11 && finishRank > 2))
											{
												failCount++;
												MenuScreen.saveSettings();
												System.out.println("从第十关开始累计失败次数：" + failCount);
											}
										}
									}
								}
								break;
							}
						}
						if (Clock.pressed(49184))
						{
						}
					}
					else
					{
						// Opening the pause dialog resets its cursor and sets buttonIds[2] to
						// match the current boost state.
						if (Clock.pressed(32768) && !(canContinue))
						{
							dialogOpen = true;
							firstVisibleRow = 0;
							Clock.selection = 0;
							buttonIds[2] = (boostOn) ? (byte) 17 : (byte) 16;
							if (inTutorial)
							{
								TextRenderer.showMessage("是否结束教程学习？", Clock.screenWidth - 8, (byte) 2);
							}
							confirmMainMenu = false;
							break;
						}
						// Actions 7 and 4 play only with an unlocked boost; otherwise the same
						// keys show a prompt about it.
						if (feeRefused)
						{
							if (flagQ)
							{
								if (Clock.pressed(524288))
								{
									background.racers[carIndex].play((byte) 7);
								}
								else if (Clock.pressed(262144))
								{
									background.racers[carIndex].play((byte) 4);
								}
							}
							else if (!active)
							{
								if (Clock.pressed(262144) || Clock.pressed(524288))
								{
									TextRenderer.showMessage("想要无限使用@绝对安全伞@和@空气炮@吗？在游戏菜单中开放@无限氮气@后即可使用当前功能。", Clock.screenWidth - 8, (byte) 0);
									active = true;
								}
							}
						}
					}
					background.refresh();
				}
				break;
			case 13:
				if (active)
				{
					// Result-screen messages close in order: a pending message, then titles from
					// the last to the first, then the closing message that leads to handleCommit.
					if (pendingMessage != 0)
					{
						if (TextRenderer.update())
						{
							pendingMessage = 0;
						}
						break;
					}
					if (pendingTitles > 0)
					{
						if (TextRenderer.update()) if (--pendingTitles <= 0) pendingTitles = 0;
						break;
					}
					if (TextRenderer.update())
					{
						MenuScreen.handleCommit();
					}
					break;
				}
				if (pendingTitles > 0)
				{
					// values holds a title's name at id*2 and its description at id*2 + 1.
					TextRenderer.showAward("获得称号:" + TextRenderer.labels[earnedTitles[pendingTitles - 1] << 1] + "\n \n" + ".        "
							+ TextRenderer.labels[(earnedTitles[pendingTitles - 1] << 1) + 1], Clock.screenWidth - 40, (byte) 4, earnedTitles[pendingTitles - 1]);
					active = true;
					break;
				}
				// After 10 ticks the bonus counts up 20 per tick toward scoreValues[0]*10 + [1] +
				// [2] + [3]. For example, 5, 30, 20 and 10 give 110, reached in 6 ticks. Confirm
				// jumps straight to the total, and back only works once it is reached.
				if ((++Clock.animStep) >= 10)
				{
					if (bonusProgress <= scoreValues[0] * 10 + scoreValues[1] + scoreValues[2] + scoreValues[3])
					{
						if ((bonusProgress += 20) >= scoreValues[0] * 10 + scoreValues[1] + scoreValues[2] + scoreValues[3])
						{
							bonusProgress = scoreValues[0] * 10 + scoreValues[1] + scoreValues[2] + scoreValues[3];
						}
					}
					if (Clock.pressed(16416) && bonusProgress <= scoreValues[0] * 10 + scoreValues[1] + scoreValues[2] + scoreValues[3])
					{
						bonusProgress = scoreValues[0] * 10 + scoreValues[1] + scoreValues[2] + scoreValues[3];
						break;
					}
					// Each back press shows at most one notice: the coin tip once, then the
					// failCount 3 gift, then the failCount 4 notice. The last turns the boost off
					// and moves failCount to 5.
					if (Clock.pressed(65536) && bonusProgress >= scoreValues[0] * 10 + scoreValues[1] + scoreValues[2] + scoreValues[3])
					{
						if ((tipFlags & 4) == 0)
						{
							tipFlags |= 4;
							TextRenderer.showMessage("提示\n \n获得的金币可在车库界面中用于赛车升级", Clock.screenWidth - 8, (byte) 5);
							active = true;
							break;
						}
						else if (failCount == 3)
						{
							TextRenderer.showSizedMessage("大雄，你的状态可不太好哟！这样子可是没法赢得比赛的。我这有一个特殊装置送给你吧，它可以让你的赛车暂时打开无限氮气的功能，但由于是临时装置，因此只能使用一次哟！",
									Clock.screenWidth - 8, (Clock.fontHeight + 4 << 1) + 8, (byte) 7);
							active = true;
						}
						else if (failCount == 4)
						{
							TextRenderer.showSizedMessage("特殊装置已经损毁，无限氮气功能已经自动关闭了。如果下次需要使用此功能，可以在左键菜单中选择开启氮气无限功能",
									Clock.screenWidth - 8, (Clock.fontHeight + 4 << 1) + 8, (byte) 7);
							active = true;
							boostOn = false;
							buttonIds[2] = 16;
							failCount++;
							MenuScreen.saveSettings();
							break;
						}
						else
						{
							MenuScreen.handleCommit();
						}
					}
				}
				break;
			case 14:
				MenuScreen.updateGarage();
				break;
			case 15:
			{
				int textWidth;
				// Same marquee as screen 10 with a 10-pixel margin. Role texts are pairs with the
				// description at the odd index.
				if ((textWidth = TextRenderer.measureSmallWidth(TextRenderer.strings[(Clock.selection << 1) + 1])) > Clock.screenWidth - 10)
				{
					animating = true;
				}
				if (animating)
				{
					if (descending)
						if ((Clock.animStep += 4) >= Clock.screenWidth - 10)
						{
							Clock.animStep = 0;
							descending = false;
							ascending = false;
						}
					if (ascending)
						if ((Clock.animStep += 4) >= textWidth)
						{
							Clock.animStep = 0;
							ascending = false;
							descending = true;
						}
					if (!ascending && !descending)
						if ((Clock.animStep += 4) >= 20)
						{
							ascending = true;
							Clock.animStep = 0;
						}
				}
				if (active)
				{
					if (TextRenderer.update() && TextRenderer.dialogType == 6)
					{
						if (selectedRow == 0)
						{
							if (accountState == 0 || accountState == 2)
							{
								TextRenderer.clear(true);
								MenuScreen.setState((byte) 1, action);
							}
							else if (accountState == 3)
							{
								MenuScreen.setState((byte) 0, action);
							}
						}
					}
					break;
				}
				// There are six roles with wrap; here 8256 moves back and 4112 forward, opposite
				// to the other lists.
				if (Clock.pressed(8256))
				{
					Clock.selection = ImageDrawer.prevIndex(Clock.selection, 6, true);
					Clock.animStep = 0;
					animating = false;
					ascending = false;
					descending = false;
				}
				if (Clock.pressed(4112))
				{
					Clock.selection = ImageDrawer.nextIndex(Clock.selection, 6, true);
					Clock.animStep = 0;
					animating = false;
					ascending = false;
					descending = false;
				}
				if (Clock.pressed(16416))
				{
					// A role is allowed only if its bit in unlockMask is set, and story mode takes
					// only role 0. A change is kept in savedRole for modes 1, 2 and 4.
					if ((unlockMask & (1 << Clock.selection)) == 0 || (gameMode == 0 && Clock.selection != 0))
					{
						if (!active)
						{
							TextRenderer.showMessage((gameMode == 0 && (unlockMask & (1 << Clock.selection)) != 0) ? "故事模式中只能使用大雄作为主角，可在其它模式中选择不同角色进行游戏"
									: "尚未开放，无法选择使用", Clock.screenWidth - 8, (byte) 0);
							active = true;
							break;
						}
					}
					else if ((unlockMask & (1 << Clock.selection)) != 0)
					{
						if (!active)
						{
							if (roleIndex != Clock.selection)
							{
								TextRenderer.showMessage("使用角色变更为@" + TextRenderer.roleNames[Clock.selection] + "@", Clock.screenWidth - 8, (byte) 0);
								active = true;
							}
							savedRole = (byte) (roleIndex = Clock.selection);
						}
					}
				}
				if (Clock.pressed(32768))
					if (gameMode == 0 && Clock.selection == 0 || gameMode != 0 && (unlockMask & (1 << Clock.selection)) != 0)
						Clock.changeScreen(14);
				if (Clock.pressed(65536))
				{
					// When phase is 2, back returns to Clock.nextScreen; otherwise it returns to
					// level select.
					if (phase == 2)
					{
						Clock.changeScreen(Clock.lastState);
					}
					else
					{
						Clock.changeScreen(11);
					}
				}
				break;
			}
			case 16:
				// The splash lasts 12 ticks plus 4 per cover frame, e.g. 3 frames give 24, and
				// then also waits for Clock.ready.
				if (++Clock.animStep >= (12 + (coverFrames.length << 2)))
					if (Clock.ready != 0)
					{
						Clock.changeScreen(3);
					}
				break;
			case 17:
				if (++Clock.animStep >= 30)
				{
					if (Clock.ready != 0)
					{
						if (freeModeOpened)
							Clock.changeScreen(16);
						else
							Clock.changeScreen(15);
					}
				}
				break;
			case 18:
				if (active)
				{
					if (TextRenderer.update())
					{
						if (TextRenderer.dialogType == 6)
						{
							if (selectedRow != 0)
							{
								if (selectedRow == 1)
								{
									MenuScreen.resetSlots();
								}
							}
							else
							{
								if (accountState == 0 || accountState == 2)
								{
									TextRenderer.clear(true);
									MenuScreen.setState((byte) 1, action);
								}
								else if (accountState == 3)
								{
									MenuScreen.setState((byte) 0, action);
								}
								else
								{
									MenuScreen.setState((byte) 0, (byte) 2);
								}
							}
						}
					}
					// Refreshed every tick while a message is open, so the label follows any
					// change a purchase makes to coins.
					labels[4] = "金币：" + coins;
					break;
				}
				// Only roleCursor 3 to 5 are used here: moving back from 3 lands on 5, and moving
				// on from 5 lands on 3.
				if (Clock.pressed(1028))
					if ((roleCursor = ImageDrawer.prevIndex(roleCursor, 6, true)) == (byte) 2)
						roleCursor = 5;
				if (Clock.pressed(2304))
					if ((roleCursor = ImageDrawer.nextIndex(roleCursor, 6, true)) == (byte) 0)
						roleCursor = (byte) 3;
				if (Clock.pressed(49184))
					if (roleCursor == 3)
					{
						Clock.changeScreen(15);
					}
					else if (roleCursor == 4)
					{
						MenuScreen.setState((byte) 0, (byte) 1);
					}
					else if (roleCursor == 5)
					{
						if (flagQ)
						{
							boostOn = !boostOn;
							buttonIds[2] = (boostOn) ? (byte) 17 : (byte) 16;
							labels[5] = "氮气无限：" + (boostOn ? "开" : "关");
						}
						else
						{
							MenuScreen.setState((byte) 0, (byte) 2);
						}
					}
				if (Clock.pressed(65536))
				{
					Clock.changeScreen(3);
				}
				break;
			case 120:
				break;
			case 121:
				break;
			case 122:
				break;
			case 123:
				break;
			case 127:
				break;
			default:
		}
	}

	// Frees what the screen being left has loaded.
        public static void releaseResources() {
		switch (Clock.state) {
			case 0:
				return;
			case 1:
				MenuScreen.selectedRow = 0;
				return;
			case 2:
				if (MenuScreen.overlaySprites != null) {
					MenuScreen.overlaySprites.release();
					MenuScreen.overlaySprites = null;
					return;
				}
				break;
			case 3:
				// Kept so enterState can bring the selection back when a refusal is set.
				MenuScreen.savedSelection = Clock.selection;
				if (MenuScreen.coverSprites != null) {
					MenuScreen.coverSprites.release();
					MenuScreen.coverSprites = null;
				}
				MenuScreen.moreGamesSprites.release();
				MenuScreen.moreGamesSprites = null;
				MenuScreen.backgroundSprites.release();
				MenuScreen.animating = false;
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
				MenuScreen.backgroundSprites.release();
				MenuScreen.firstVisibleRow = 0;
				MenuScreen.visibleRows = 0;
				MenuScreen.columns = 0;
				MenuScreen.pageCount = 0;
				return;
			case 9:
				if (MenuScreen.storySprites != null) {
					MenuScreen.storySprites.release();
					MenuScreen.storySprites = null;
				}
				MenuScreen.backdropImage = null;
				MenuScreen.selectedRow = 0;
				MenuScreen.storyRows = null;
				MenuScreen.messages = null;
				return;
			case 10:
				MenuScreen.firstVisibleRow = 0;
				MenuScreen.visibleRows = 0;
				MenuScreen.columns = 0;
				MenuScreen.pageCount = 0;
				MenuScreen.selectedRow = 0;
				MenuScreen.animating = false;
				MenuScreen.descending = false;
				MenuScreen.ascending = false;
				if (MenuScreen.itemSprites != null) {
					MenuScreen.itemSprites.release();
					MenuScreen.itemSprites = null;
					return;
				}
				break;
			case 11:
				MenuScreen.backdropImage = null;
				MenuScreen.animating = false;
				MenuScreen.descending = false;
				MenuScreen.ascending = false;
				if (MenuScreen.trackNameSprites != null) {
					MenuScreen.trackNameSprites.release();
					MenuScreen.trackNameSprites = null;
				}
				MenuScreen.selectedRow = 0;
				return;
			case 12:
				// The reset is skipped only while a dialog is open and tick is still below four
				// per background.length plus 28.
				if (!MenuScreen.dialogOpen || Clock.animStep >= (
												MenuScreen.background.limit << 2) + 28) {
					resetState();
				}
				for (int i = 0; i < MenuScreen.sprites.length; ++i) {
					MenuScreen.sprites[i].release();
				}
				return;
			case 13:
				if (MenuScreen.itemSprites != null) {
					MenuScreen.itemSprites.release();
					MenuScreen.itemSprites = null;
				}
				MenuScreen.selectedRow = 0;
				TextRenderer.clear(true);
				break;
			case 14:
			case 15:
				TextRenderer.clear(true);
				MenuScreen.backdropImage = null;
				if (MenuScreen.headSprites != null) {
					MenuScreen.headSprites.release();
					MenuScreen.headSprites = null;
				}
				MenuScreen.animating = false;
				MenuScreen.descending = false;
				MenuScreen.ascending = false;
				// The chosen entry is kept only outside gameMode 0 and when its bit is set in
				// unlockMask; enterState puts it back into selection for states 14 and 15.
				MenuScreen.keptRole = (byte) ((MenuScreen.gameMode == 0
											|| (MenuScreen.unlockMask & 1 << Clock.selection) == 0) ? 0
												   : Clock.selection);
				return;
			case 18:
				MenuScreen.backdropImage = null;
				if (MenuScreen.trackNameSprites != null) {
					MenuScreen.trackNameSprites.release();
					MenuScreen.trackNameSprites = null;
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
				return;
		}
	}

	// Loads what the screen being entered needs and resets its fields.
	public final void enterState() {
		switch (Clock.state) {
			case 0:
				Clock.prepare();
				SoundPlayer.init(0);
				return;
			case 1:
				MenuScreen.selectedRow = 0;
				return;
			case 2:
				return;
			case 3:
				if (MenuScreen.moreGamesSprites == null) {
					try {
						MenuScreen.moreGamesSprites = new ImageBank("moregame", 22, 22);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Coming from state 16 restarts the animation and from 60003 opens phase 2 at the
				// top; otherwise the selection resets unless a refusal is set, in which case the
				// one saved by releaseResources comes back.
				if (Clock.lastState == 16) {
					MenuScreen.animating = true;
					MenuScreen.firstVisibleRow = 0;
					MenuScreen.visibleRows = 0;
					MenuScreen.columns = 0;
					MenuScreen.pageCount = 0;
				} else if (Clock.lastState == 60003) {
					Clock.selection = 0;
					MenuScreen.phase = 2;
				} else if (!MenuScreen.feeRefused) {
					MenuScreen.firstVisibleRow = 0;
					MenuScreen.visibleRows = 0;
					MenuScreen.columns = 0;
					MenuScreen.pageCount = 0;
					Clock.selection = 0;
				} else {
					Clock.selection = MenuScreen.savedSelection;
				}
				if (MenuScreen.dialogOpen) {
					resetState();
				}
				if (MenuScreen.coverSprites == null) {
					try {
						MenuScreen.coverSprites = new ImageBank("cover", 14, 14);
					} catch (Exception e) {
					}
				}
				// The loader is created and started once; later entries fall through to the break.
				if (MenuScreen.loader == null) {
					MenuScreen.loader = new MenuScreen2(this);
					MenuScreen.loader.start(Clock.midlet);
					return;
				}
				break;
			case 4:
				TextRenderer.showText(TextRenderer.texts[Clock.selection = 0], Clock.screenWidth - 30, Clock.screenHeight - 30 - 17 - 35 - 2 - 5, 15, 57, 0);
				TextRenderer.setScroll(0);
				return;
			case 5:
				TextRenderer.showText("\u54c6\u5566A\u68a6-3D\u5361\u4e01\u8f66\n"
					 + "\u7248\u672c\uff1aV2.0.1\n \n" + "\u8be5\u6e38\u620f\u540d\u79f0\u53ca\u6240\u6709\u76f8\u5173\u7684\u4eba\u7269\u3001"
					 + "\u9053\u5177\u3001\u56fe\u6807\u7b49\u8bbe\u8ba1\u7684\u8457\u4f5c\u6743\u5747\u4e3a"
					 + "EXAMPLE RIGHTS HOLDER\u6240\u6709 \n \n"
					 + "\u53d1\u884c\u5546\uff1aExample Publisher\n" + "\u5f00\u53d1\u5546\uff1aExample Studio\n \n"
					 + "\u5ba2\u670d\u7535\u8bdd\uff1a\n" + "000-00000000\n" + "\u5ba2\u670d\u90ae\u7bb1\uff1a\n"
					 + "service@support.example", Clock.screenWidth - 30, Clock.screenHeight - 30 - 17 - 35
					 - 2 - 5, 15, 57, 0);
				TextRenderer.setScroll(0);
				return;
			case 6:
				return;
			case 7:
				Clock.addTouchArea(-6, 0, Clock.screenHeight - 40, 40, 40);
				Clock.addTouchArea(-7, Clock.screenWidth - 40, Clock.screenHeight - 40, 40, 40);
				return;
			case 8:
				// Only a count already above 0 advances, and only while no refusal is set; it is
				// capped at 4 and saved each time.
				if (!MenuScreen.feeRefused && MenuScreen.attemptCount > 0) {
					if (++MenuScreen.attemptCount > 4) {
						MenuScreen.attemptCount = 4;
					}
					saveSettings();
					System.out.println(("Engine.iRefuseFeeCount===========" + MenuScreen.attemptCount));
				}
				resetState();
				return;
			case 9:
				int frame = 0;
				// Picture index in the b1 bank for each story; modes outside 0 to 9 keep frame 0.
				switch (MenuScreen.storyIndex) {
					case 0:
						frame = 5;
						break;
					case 1:
						frame = 4;
						break;
					case 2:
						frame = 4;
						break;
					case 3:
						frame = 3;
						break;
					case 4:
						frame = 1;
						break;
					case 5:
						frame = 0;
						break;
					case 6:
						frame = 4;
						break;
					case 7:
						frame = 2;
						break;
					case 8:
						frame = 3;
						break;
					case 9:
						frame = 3;
						break;
				}
				try {
					// The file is named by storyIndex alone. Layout: a row count byte, then per
					// row a length byte and its bytes, then a name count byte and that many UTF
					// strings. Counts are signed bytes, so each is at most 127. On a read failure
					// storyRows and messages stay as far as they were filled.
					DataInputStream stream = new DataInputStream(Clock.midlet
																	  .getClass().getResourceAsStream(("/" + MenuScreen.storyIndex)));
					byte rowCount = stream.readByte();
					MenuScreen.storyRows = new byte[rowCount][];
					for (int i = 0; i < rowCount; ++i) {
						byte rowLength = stream.readByte();
						MenuScreen.storyRows[i] = new byte[rowLength];
						for (int j = 0; j < rowLength; ++j) {
							MenuScreen.storyRows[i][j] = stream.readByte();
						}
					}
					byte nameCount = stream.readByte();
					MenuScreen.messages = new String[nameCount];
					for (int i = 0; i < nameCount; ++i) {
						MenuScreen.messages[i] = stream.readUTF();
					}
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The picture is taken only while storySprites is null; releaseResources clears
				// both together, so they reload as a pair.
				if (MenuScreen.storySprites == null) {
					try {
						MenuScreen.storySprites = new ImageBank("story", 37, 37);
						ImageBank bank = new ImageBank("b1", 8, 8);
						MenuScreen.backdropImage = bank.getImage(frame);
						bank.release();
					} catch (Exception e) {
					}
				}
				Clock.animStep = 0;
				MenuScreen.selectedRow = 0;
				MenuScreen.layoutIndex = 0;
				MenuScreen.pageIndex = 0;
				TextRenderer.clear(true);
				break;
			case 10:
				if (MenuScreen.itemSprites == null) {
					try {
						MenuScreen.itemSprites = new ImageBank("sc", 29, 29);
					} catch (Exception e) {
					}
				}
				MenuScreen.selectedRow = 0;
				MenuScreen.firstVisibleRow = 0;
				// Rows that fit, capped at 5. The shift binds after the addition, so the divisor
				// is (lineHeight + 8) * 2; height 360 with lineHeight 16 gives 257 / 48 = 5.
				MenuScreen.columns = (((Clock.screenHeight - 79 - TextRenderer.lineHeight - 8) / (
										   TextRenderer.lineHeight + 8 << 1) >= 5) ? 5
											  : ((Clock.screenHeight - 79 - TextRenderer.lineHeight - 8) / (TextRenderer.lineHeight + 8 << 1)));
				// Ceiling of 50 / columns: 5 gives 10 and 3 gives 17. columns must be at least 1
				// here, since 0 throws ArithmeticException.
				MenuScreen.pageCount = ((50 % MenuScreen.columns == 0) ? (50 / MenuScreen.columns)
										: (50 / MenuScreen.columns + 1));
				// Capped at how many 19-pixel cells fit across; width 640 allows 33.
				MenuScreen.visibleRows = ((Clock.screenWidth / 19 >= MenuScreen.pageCount) ? MenuScreen.pageCount
									 : (Clock.screenWidth / 19));
				return;
			case 11:
				try {
					ImageBank bank = new ImageBank("b1", 8, 8);
					MenuScreen.backdropImage = bank.getImage(7);
					bank.release();
					if (MenuScreen.trackNameSprites == null) {
						MenuScreen.trackNameSprites = new ImageBank("track", 16, 16);
					}
				} catch (Exception e) {
				}
				MenuScreen.animating = false;
				MenuScreen.descending = false;
				MenuScreen.ascending = false;
				MenuScreen.selectedRow = 0;
				if (MenuScreen.gameMode == 0) {
					// In gameMode 0 the selection is trackNum - 1, so trackNum counts from 1.
					Clock.selection = MenuScreen.trackNum - 1;
				}
				if (MenuScreen.hintsClosed == 0 && MenuScreen.gameMode == 2) {
					TextRenderer.showSizedMessage("此模式为【金币模式】，是以获取金币数量来判定比赛名次的模式",
						 Clock.screenWidth - 8, 8 + 3 * (Clock.fontHeight + 2), (byte) 0);
					MenuScreen.active = true;
				}
				if (MenuScreen.background == null) {
					MenuScreen.background = new Background();
				}
				MenuScreen.background.setCursor(Clock.selection);
				return;
			case 12:
				TextRenderer.clear(true);
				MenuScreen.selectedRow = 0;
				MenuScreen.canContinue = false;
				MenuScreen.firstVisibleRow = 0;
				MenuScreen.visibleRows = 0;
				MenuScreen.columns = 0;
				MenuScreen.pageCount = 0;
				return;
			case 13:
				if (MenuScreen.itemSprites == null) {
					try {
						MenuScreen.itemSprites = new ImageBank("sc", 29, 29);
					} catch (Exception e) {
					}
				}
				// The selection starts at the number of titles won.
				MenuScreen.selectedRow = MenuScreen.pendingTitles;
				// A role unlock takes the popup first; the title is announced only when no role
				// was unlocked.
				if (MenuScreen.pendingMessage != 0) {
					TextRenderer.showMessage(("解锁新的角色：#" + TextRenderer.roleNames[MenuScreen.pendingMessage] + "#"),
						 Clock.screenWidth - 8, (byte) 0);
					MenuScreen.active = true;
				} else if (MenuScreen.pendingTitles > 0) {
					TextRenderer.showAward((
							 "获得称号:" + TextRenderer.labels[MenuScreen.earnedTitles[MenuScreen.pendingTitles - 1] << 1]
							 + "\n \n.        "
							 + TextRenderer.labels[(MenuScreen.earnedTitles[MenuScreen.pendingTitles - 1] << 1)
									+ 1]), Clock.screenWidth - 40, (byte) 4,
						 MenuScreen.earnedTitles[MenuScreen.pendingTitles - 1]);
					MenuScreen.active = true;
				}
				MenuScreen.bonusProgress = 0;
				return;
			case 14:
			case 15:
				try {
					ImageBank bank = new ImageBank("b1", 8, 8);
					MenuScreen.backdropImage = bank.getImage(6);
					bank.release();
					if (MenuScreen.itemSprites == null) {
						MenuScreen.itemSprites = new ImageBank("sc", 29, 29);
					}
					if (MenuScreen.headSprites == null) {
						MenuScreen.headSprites = new ImageBank("head", 6, 6);
					}
				} catch (Exception e) {
				}
				TextRenderer.clear(true);
				MenuScreen.selectedRow = 0;
				MenuScreen.pendingTitles = 0;
				MenuScreen.earnedTitles = null;
				Clock.selection = ((MenuScreen.gameMode == 0) ? 0 : MenuScreen.keptRole);
				MenuScreen.animating = false;
				MenuScreen.descending = false;
				MenuScreen.ascending = false;
				MenuScreen.levelUpPending = false;
				MenuScreen.colorTheme = 0;
				// Bit 0x2 of tipFlags marks this popup as shown, so it appears on the first gameMode
				// 0 entry only.
				if ((MenuScreen.tipFlags & 0x2) == 0 && MenuScreen.gameMode == 0) {
					MenuScreen.tipFlags |= 0x2;
					TextRenderer.showSizedMessage("故事模式中只能使用大雄作为主角，可在其它模式中更换使用角色",
						 Clock.screenWidth - 8, 8 + 3 * (Clock.fontHeight + 2), (byte) 0);
					MenuScreen.active = true;
				}
				return;
			case 16:
				try {
					MenuScreen.coverSprites = new ImageBank("cover", 14, 14);
					return;
				} catch (Exception e) {
					return;
				}
			case 18:
				// With no current player the name is empty; a name 70 pixels wide or more is shown
				// from its sixth character on.
				String nickName = ((((PlayerInfo) null).current == null)
								   ? ""
								   : (new StringBuffer()).append("").append((
										   (Clock.font.stringWidth((((PlayerInfo) null).current.nickName))
												< 70) ? (((PlayerInfo) null).current
														 .nickName)
											   : (((PlayerInfo) null).current
												  .nickName.substring(5)))).toString());
				MenuScreen.labels = new String[] { "昵称：" + nickName,
												   "积分："
												   + (
													   ((PlayerInfo) null).current == null
													   ? ""
													   : (new StringBuffer()).append("")
													   .append((
																   (PlayerInfo) null).current.score).toString()),
												   "网战等级："
												   + (
													   ((PlayerInfo) null).current == null
													   ? ""
													   : (new StringBuffer()).append("")
													   .append((
																   GameEngine.netLevel)).toString()),
												   "角色：" + TextRenderer.roleNames[MenuScreen.roleIndex],
												   "金币：" + MenuScreen.coins,
												   MenuScreen.flagQ
												   ? ("氮气无限：" + (MenuScreen.boostOn
																	? "开" : "关")) : "购买氮气无限" };
				try {
					ImageBank bank = new ImageBank("b1", 8, 8);
					MenuScreen.backdropImage = bank.getImage(7);
					bank.release();
					if (MenuScreen.trackNameSprites == null) {
						MenuScreen.trackNameSprites = new ImageBank("track", 16, 16);
					}
				} catch (Exception e) {
				}
				return;
			case 119:
				SoundPlayer.stop();
				try {
					if (MenuScreen.moreGamesSprites == null) {
						MenuScreen.moreGamesSprites = new ImageBank("moregame", 22, 22);
						MenuScreen.moreGamesSprites.preload();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				MenuScreen.moreGamesPage = 1;
				MenuScreen.blinkFrame = 0;
				MenuScreen.marqueeX = Clock.screenWidth - 34;
				return;
			case 120:
				return;
			case 121:
				return;
			case 122:
				return;
			case 123:
				return;
		}
	}

// Picks the music track of the current screen and restarts playback when it changes.
	public static void updateMusic() {
		int previousTrack = MenuScreen.musicTrack;
		switch (Clock.state) {
			default:
				MenuScreen.musicTrack = -1;
				break;
			case 12:
				// A difficulty outside 0 to 3 leaves musicTrack at the previous track.
				switch (MenuScreen.difficulty) {
					case 0:
						MenuScreen.musicTrack = 4;
						break;
					case 1:
						MenuScreen.musicTrack = 5;
						break;
					case 2:
						MenuScreen.musicTrack = 6;
						break;
					case 3:
						MenuScreen.musicTrack = 7;
						break;
				}
				break;
			case 3:
				MenuScreen.musicTrack = 1;
				break;
			case 14:
			case 15:
				MenuScreen.musicTrack = 2;
				break;
			case 4:
				MenuScreen.musicTrack = 2;
				break;
			case 5:
				MenuScreen.musicTrack = 2;
				break;
			case 6:
				MenuScreen.musicTrack = 2;
				break;
			case 13:
				if (!MenuScreen.newRecord) {
					MenuScreen.musicTrack = 9;
					break;
				}
				MenuScreen.musicTrack = 8;
				break;
			case 16:
				MenuScreen.musicTrack = 1;
				break;
			case 9:
				MenuScreen.musicTrack = 3;
				break;
			case 10:
				MenuScreen.musicTrack = 2;
				break;
			case 11:
				MenuScreen.musicTrack = 2;
				break;
		}
		// While a kind-6 popup is up, the running track is left as it is and nothing new is
		// played.
		if (TextRenderer.dialogType == 6 && MenuScreen.active) {
			return;
		}
		// Playback stops on a change of track, and on every call for a screen with no track.
		if (MenuScreen.musicTrack != previousTrack || MenuScreen.musicTrack == -1) {
			SoundPlayer.stop();
		}
		if (MenuScreen.musicTrack != -1) {
			SoundPlayer.play(MenuScreen.musicTrack);
		}
	}

	private static void drawBackground(Graphics graphics) {
		ImageDrawer.fillScreen(graphics, 0);
		graphics.setClip(0, 0, 640, 360);
		// Two extra tiles each way keep the grid covering the screen while it shifts by up to one
		// tile; width 640 draws 8 columns of 101 pixels.
		for (int col = 0; col < Clock.screenWidth / 101 + 2; ++col) {
			for (int row = 0; row < Clock.screenHeight / 90 + 2; ++row) {
				graphics.drawImage(MenuScreen.backgroundSprites.getImage(10), 101 * col
								   - Clock.tick % 101, 90 * row - Clock.tick % 90, 20);
			}
		}
		graphics.drawImage(MenuScreen.backgroundSprites.getImage(5), Clock.centerX, 0, 17);
		graphics.drawImage(MenuScreen.overlaySprites.getImage(0), Clock.centerX, Clock.centerY, 3);
	}

	private static void drawHud(Graphics graphics) {
		ImageDrawer.fillScreen(graphics, 0);
		drawBackdrop(graphics);
		graphics.drawImage(MenuScreen.backgroundSprites.getImage(1), 25 + Clock.offsetX, 12, 20);
		graphics.drawImage(MenuScreen.backgroundSprites.getImage(0), 23 + Clock.offsetX, 10, 20);
		graphics.drawImage(MenuScreen.backgroundSprites.getImage(9), 23 + Clock.offsetX, 10, 3);
		graphics.drawImage(MenuScreen.backgroundSprites.getImage(7), 59 + Clock.offsetX, 136 + Clock.yOffset, 20);
		// One dot per tick, 8 pixels apart.
		for (int dot = 0; dot < Clock.animStep; ++dot) {
			graphics.drawImage(MenuScreen.backgroundSprites.getImage(8), 134 + Clock.offsetX + dot * 8, 146 + Clock.yOffset, 20);
		}
		// Two sets of six icons 70 pixels apart, the second set 420 pixels (six icons) further
		// left, so the strip stays filled as tick moves it right.
		for (int icon = 0; icon < 6; ++icon) {
			drawFlagIcon(graphics, icon, icon * 70 + Clock.animStep * 70, Clock.screenHeight - 28, true, false);
		}
		for (int i = 0; i < 6; ++i) {
			drawFlagIcon(graphics, i, i * 70 - 420 + Clock.animStep * 70, Clock.screenHeight - 28, true, false);
		}
	}

// Draws the cover sequence step by step, then its last step with a blinking prompt.
	private static void drawLayers(Graphics graphics) {
		// Ticks 1 to 9 fade a white layer off the image, its value going from 90 down to 10; ticks
		// 0, 10 and 11 show plain white.
		if (Clock.animStep > 0 && Clock.animStep < 10) {
			graphics.drawImage(MenuScreen.backgroundSprites.getImage(3), Clock.centerX, Clock.centerY, 3);
			ImageDrawer.fillTranslucentRect(graphics, 0, 0, Clock.screenWidth, Clock.screenHeight, 16777215, (10 - Clock.animStep) * 10);
		} else if (Clock.animStep == 0 || Clock.animStep == 10 || Clock.animStep == 11) {
			graphics.setColor(16777215);
			graphics.fillRect(0, 0, Clock.screenWidth, Clock.screenHeight);
		} else {
			graphics.drawImage(MenuScreen.backgroundSprites.getImage(3), Clock.centerX, Clock.centerY, 3);
			graphics.drawImage(MenuScreen.backgroundSprites.getImage(6), Clock.centerX, Clock.screenHeight - 3, 33);
		}
		// Each entry of coverFrames is one step shown for four ticks from tick 12, at step (tick -
		// 12) / 4; tick 20 gives step 2. From the end of the last step on, the last step stays up.
		if (Clock.animStep > 11 && Clock.animStep < 12 + (MenuScreen.coverFrames.length << 2)) {
			for (int item = 0; item < MenuScreen.coverFrames[(Clock.animStep - 12) / 4].length; ++item) {
				// Frame codes: 100 and up pick backgroundSprites frame code - 100, 0 to 99 pick
				// coverSprites, and a negative code draws coverSprites frame -code with transform
				// 2. Code 0 has no mirrored form.
				if (MenuScreen.coverFrames[(Clock.animStep - 12) / 4][item] >= 0) {
					if (MenuScreen.coverFrames[(Clock.animStep - 12) / 4][item] >= 100) {
						// Offsets are stored two per item, x at item * 2 and y at item * 2 + 1.
						graphics.drawImage(MenuScreen.backgroundSprites.getImage(MenuScreen.coverFrames[(Clock.animStep - 12) / 4][item] - 100),
										   MenuScreen.coverOffsets[(Clock.animStep - 12) / 4][item << 1] + Clock.offsetX,
										   MenuScreen.coverOffsets[(Clock.animStep - 12) / 4][(item << 1) + 1], 20);
					} else {
						graphics.drawImage(MenuScreen.coverSprites.getImage(MenuScreen.coverFrames[(Clock.animStep - 12) / 4][item]),
										   MenuScreen.coverOffsets[(Clock.animStep - 12) / 4][item << 1] + Clock.offsetX,
										   MenuScreen.coverOffsets[(Clock.animStep - 12) / 4][(item << 1) + 1], 20);
					}
				} else {
					ImageDrawer.drawRegion(graphics, MenuScreen.coverSprites.getImage(-MenuScreen.coverFrames[(Clock.animStep - 12) / 4][item]), 0,
						0, MenuScreen.coverSprites.image.getWidth(), MenuScreen.coverSprites.image
						.getHeight(), 2, MenuScreen.coverOffsets[(Clock.animStep - 12) / 4][item << 1]
						+ Clock.offsetX, MenuScreen.coverOffsets[(Clock.animStep - 12) / 4][(item << 1) + 1], 20);
				}
			}
		} else if (Clock.animStep >= 12 + (MenuScreen.coverFrames.length << 2)) {
			for (int item = 0; item < MenuScreen.coverFrames[MenuScreen.coverFrames.length - 1].length; ++item) {
				if (MenuScreen.coverFrames[MenuScreen.coverFrames.length - 1][item] >= 0) {
					if (MenuScreen.coverFrames[MenuScreen.coverFrames.length - 1][item] >= 100) {
						graphics.drawImage(MenuScreen.backgroundSprites.getImage(MenuScreen.coverFrames[MenuScreen.coverFrames.length - 1][item] - 100),
										   MenuScreen.coverOffsets[MenuScreen.coverFrames.length - 1][item << 1] + Clock.offsetX,
										   MenuScreen.coverOffsets[MenuScreen.coverFrames.length - 1][(item << 1) + 1], 20);
					} else {
						graphics.drawImage(MenuScreen.coverSprites.getImage(MenuScreen.coverFrames[MenuScreen.coverFrames.length - 1][item]),
										   MenuScreen.coverOffsets[MenuScreen.coverFrames.length - 1][item << 1] + Clock.offsetX,
										   MenuScreen.coverOffsets[MenuScreen.coverFrames.length - 1][(item << 1) + 1], 20);
					}
				} else {
					ImageDrawer.drawRegion(graphics, MenuScreen.coverSprites.getImage(-MenuScreen.coverFrames[MenuScreen.coverFrames.length - 1][item]), 0,
						0, MenuScreen.coverSprites.image.getWidth(), MenuScreen.coverSprites.image
						.getHeight(), 2, MenuScreen.coverOffsets[MenuScreen.coverFrames.length - 1][item << 1]
						+ Clock.offsetX, MenuScreen.coverOffsets[MenuScreen.coverFrames.length - 1][(item << 1) + 1], 20);
				}
			}
			// The prompt shows on 20 of every 30 frames, when frameCount % 30 is 10 or more.
			if (Clock.tick % 30 / 10 > 0) {
				graphics.drawImage(MenuScreen.coverSprites.getImage(13), Clock.centerX, Clock.screenHeight - 48, 33);
			}
		}
	}

	private static void drawRows(
		Graphics graphics, byte[] items, int top, int maxHeight) {
		int rowCount = items.length;
		int offset = 0;
		int row = MenuScreen.firstVisibleRow;
		while (row < rowCount) {
			boolean selected = row == Clock.selection;
			int rowY = top + offset;
			if (selected) {
				drawGround(graphics, rowY, Clock.screenWidth);
				// The highlight shrinks from 88 to 85 pixels over the first four ticks, then stays
				// at 84. The two halves meet at centerX: anchor 24 is top-right, and 20 is
				// top-left with transform 2.
				if (Clock.animStep < 4) {
					ImageDrawer.drawRegion(graphics, MenuScreen.hudSprites.getImage(84), 0, 0, 88 - Clock.animStep,
						MenuScreen.hudSprites.image.getHeight(), 0, Clock.centerX, rowY, 24);
					ImageDrawer.drawRegion(graphics, MenuScreen.hudSprites.getImage(84), 0, 0, 88 - Clock.animStep,
						MenuScreen.hudSprites.image.getHeight(), 2, Clock.centerX, rowY, 20);
				} else {
					ImageDrawer.drawRegion(graphics, MenuScreen.hudSprites.getImage(84), 0, 0, 84, MenuScreen.hudSprites
						.image.getHeight(), 0, Clock.centerX, rowY, 24);
					ImageDrawer.drawRegion(graphics, MenuScreen.hudSprites.getImage(84), 0, 0, 84, MenuScreen.hudSprites
						.image.getHeight(), 2, Clock.centerX, rowY, 20);
				}
			}
			// Label frames start at 30; the selected row uses the right half of the image and the
			// others the left, centred in the 34-pixel row.
			ImageDrawer.drawRegion(graphics, MenuScreen.hudSprites.getImage(30 + items[row]),
				selected ? (MenuScreen.hudSprites.image.getWidth() / 2) : 0, 0, MenuScreen.hudSprites
				.image.getWidth() / 2, MenuScreen.hudSprites.image.getHeight(), 0, Clock.centerX, rowY
				+ (34 - MenuScreen.hudSprites.image.getHeight()) / 2, 17);
			if (MenuScreen.dialogOpen && row == 2) {
				if (MenuScreen.flagQ) {
					// The draw below reads fightSprite.image instead of a return value, so the
					// frame is picked by this call first.
					MenuScreen.fightSprite.getImage(17);
				} else {
					MenuScreen.fightSprite.getImage(18);
				}
				Clock.graphics.drawImage(MenuScreen.fightSprite.image, Clock.centerX - 55, rowY + (34 - MenuScreen.fightSprite.image.getHeight()) / 2, 24);
			}
			if (row == 0 && (!MenuScreen.dialogOpen) && (
					MenuScreen.phase == 0 || MenuScreen.phase == 1)) {
				// As above, the image field is read after this call picks frame 92.
				MenuScreen.hudSprites.getImage(92);
				Clock.graphics.drawImage(MenuScreen.hudSprites.image, Clock.centerX + 35 + ((Clock.tick % 7 < 3)
								  ? 0 : 2), rowY - 15 + (34 - MenuScreen.hudSprites.image.getHeight()) / 2
								  - ((Clock.tick % 7 < 3) ? 0 : 2), 20);
			}
			offset += 34 + 4;
			++row;
			// Rows are 38 pixels apart and the check follows the increment, so every row that
			// starts above maxHeight is drawn; maxHeight 114 gives three rows.
			if (offset >= maxHeight) {
				break;
			}
		}
		// Stores one past the last row drawn, not a count; moveSelection compares the selection
		// against it to scroll the list.
		MenuScreen.visibleRows = row;
	}

	private static void moveSelection(
		byte[] items) {
		// tick is counted on every call and sets the highlight width in drawRows.
		++Clock.animStep;
		int length = items.length;
		if (Clock.pressed(2304)) {
			if ((MenuScreen.optionFlags & 0x2) != 0x0) {
				SoundPlayer.play(11);
			}
			// Wrapping down to row 0 brings the list back to its top.
			if ((Clock.selection = ImageDrawer.nextIndex(Clock.selection, length, true)) == 0) {
				MenuScreen.firstVisibleRow = 0;
			}
			if (Clock.selection >= MenuScreen.visibleRows) {
				++MenuScreen.firstVisibleRow;
			}
			// Resetting tick restarts the highlight animation in drawRows.
			Clock.animStep = 0;
		}
		if (Clock.pressed(1028)) {
			if ((MenuScreen.optionFlags & 0x2) != 0x0) {
				SoundPlayer.play(11);
			}
			if ((Clock.selection = ImageDrawer.prevIndex(Clock.selection, length, true)) < MenuScreen.firstVisibleRow) {
				--MenuScreen.firstVisibleRow;
			}
			if (Clock.selection == length - 1) {
				// length - visibleRows brings the last rows into view; length 8 with visibleRows 3 makes row
				// 5 the first one shown.
				MenuScreen.firstVisibleRow = length - MenuScreen.visibleRows;
			}
			Clock.animStep = 0;
		}
	}

// Tiles the highlight strip across the row.
	private static void drawGround(Graphics graphics, int y, int width) {
		// Only whole 16-pixel tiles are drawn; width 250 gets 15 tiles, 10 pixels short.
		int count = width / 16;
		for (int i = 0; i < count; ++i) {
			graphics.drawImage(MenuScreen.hudSprites.getBlendedImage(4, (byte) -1, 40), i * 16, y, 20);
		}
	}

    // Draws the main screen: backdrop, cover pieces and the three menu rows (or their open animation).
    private static void drawMainScreen(Graphics graphics) {

        ImageDrawer.fillScreen(graphics, 0);

        graphics.drawImage(backgroundSprites.getImage(3), Clock.centerX, Clock.centerY, 3);
        graphics.drawImage(backgroundSprites.getImage(6), Clock.centerX, Clock.screenHeight - 3, 33);
        // Without coverSprites, only the backdrop is drawn. The overlay, rows and label are
        // skipped.
        if (coverSprites == null) {
            return;
        }
        
        // Only the last row of coverFrames is drawn. coverOffsets must have a row at the same
        // index holding an x,y pair per entry, at 2i and 2i+1.
        for (int i = 0; i < coverFrames[coverFrames.length - 1].length; i ++) {
            if (coverFrames[coverFrames.length - 1][i] >= 0) {
                // Entries of 100 and up select backgroundSprites frame (value - 100), so 103 draws
                // frame 3. Entries 0..99 select coverSprites frames.
                if (coverFrames[coverFrames.length - 1][i] >= 100) {
                    graphics.drawImage(backgroundSprites.getImage(coverFrames[coverFrames.length - 1][i] - 100), coverOffsets[coverFrames.length - 1][i << 1] + Clock.offsetX, coverOffsets[coverFrames.length - 1][(i << 1) + 1], 20);
                } else {
                    graphics.drawImage(coverSprites.getImage(coverFrames[coverFrames.length - 1][i]), coverOffsets[coverFrames.length - 1][i << 1] + Clock.offsetX, coverOffsets[coverFrames.length - 1][(i << 1) + 1], 20);
                }
            } else {
                // A negative entry draws coverSprites frame -value with transform 2, the MIDP
                // mirror value. Frame 0 cannot be mirrored this way, since -0 is 0.
                ImageDrawer.drawRegion(graphics, coverSprites.getImage(-coverFrames[coverFrames.length - 1][i]), 0, 0, coverSprites.image.getWidth(), coverSprites.image.getHeight(), 2, coverOffsets[coverFrames.length - 1][i << 1] + Clock.offsetX, coverOffsets[coverFrames.length - 1][(i << 1) + 1], 20);
            }
        }
        ImageDrawer.fillTranslucentRect(graphics, 0, 0, Clock.screenWidth, Clock.screenHeight, 0xccffff, 50);

        if (animating) {
            // Rows are 34 px tall with a 4 px gap, so they sit at y 145, 183 and 221. The wide bar
            // behind them shows only while slide is 9..11.
            if (Clock.animStep > 8 && Clock.animStep < 12) {
                if (Clock.animStep < 10) {
                    ImageDrawer.drawRegion(graphics, hudSprites.getImage(84), 0, 0, 88 - Clock.animStep, hudSprites.image.getHeight(), 0, Clock.centerX, 145, 24);
                    ImageDrawer.drawRegion(graphics, hudSprites.getImage(84), 0, 0, 88 - Clock.animStep, hudSprites.image.getHeight(), 2, Clock.centerX, 145, 20);
                } else {
                    ImageDrawer.drawRegion(graphics, hudSprites.getImage(84), 0, 0, 84, hudSprites.image.getHeight(), 0, Clock.centerX, 145, 24);
                    ImageDrawer.drawRegion(graphics, hudSprites.getImage(84), 0, 0, 84, hudSprites.image.getHeight(), 2, Clock.centerX, 145, 20);
                }
            }
            // While slide < 4, the outer rows start at the middle row's y and move 9 px per step,
            // reaching 156 and 210 at slide 3. From 4 on they jump to 145 and 221.
            if (Clock.animStep < 4) {
                // Java evaluates arguments left to right, so frame(...) runs before
                // image.getWidth()/getHeight() and the sizes belong to that frame. The source x of
                // half the width takes the right half of the image.
                ImageDrawer.drawRegion(graphics, hudSprites.getImage(30 + itemsPage0[0]), hudSprites.image.getWidth() / 2, 0, hudSprites.image.getWidth() / 2, hudSprites.image.getHeight(), 0, Clock.centerX, -9 * Clock.animStep + 145 + 34 + 4 + (34 - hudSprites.image.getHeight()) / 2, 17);
                ImageDrawer.drawRegion(graphics, hudSprites.getImage(30 + itemsPage0[2]), hudSprites.image.getWidth() / 2, 0, hudSprites.image.getWidth() / 2, hudSprites.image.getHeight(), 0, Clock.centerX, 9 * Clock.animStep + 145 + 34 + 4 + (34 - hudSprites.image.getHeight()) / 2, 17);
            } else {
                ImageDrawer.drawRegion(graphics, hudSprites.getImage(30 + itemsPage0[0]), hudSprites.image.getWidth() / 2, 0, hudSprites.image.getWidth() / 2, hudSprites.image.getHeight(), 0, Clock.centerX, 145 + (34 - hudSprites.image.getHeight()) / 2, 17);
                ImageDrawer.drawRegion(graphics, hudSprites.getImage(30 + itemsPage0[2]), hudSprites.image.getWidth() / 2, 0, hudSprites.image.getWidth() / 2, hudSprites.image.getHeight(), 0, Clock.centerX, 145 + 34 + 4 + 34 + 4 + (34 - hudSprites.image.getHeight()) / 2, 17);
            }

            // The middle row is drawn after the outer rows so it covers them while they slide out
            // from behind it.
            ImageDrawer.drawRegion(graphics, hudSprites.getImage(30 + itemsPage0[1]), hudSprites.image.getWidth() / 2, 0, hudSprites.image.getWidth() / 2, hudSprites.image.getHeight(), 0, Clock.centerX, 145 + 34 + 4 + (34 - hudSprites.image.getHeight()) / 2, 17);

        } else {
            // The arrows bob 0..2 px with tick % 9 / 3.
            if (phase == 0 || Clock.screenHeight < 320) {
                ImageDrawer.drawRegion(graphics, hudSprites.getImage(6), 0, 0, 18, 19, 5, Clock.centerX, 139 - Clock.tick % 9 / 3, 33);
                ImageDrawer.drawRegion(graphics, hudSprites.getImage(6), 0, 0, 18, 19, 6, Clock.centerX, 303 + Clock.tick % 9 / 3, 17);
            }

            drawRows(graphics, phase == 0 ? itemsPage0 : (phase == 1 ? itemsPage1 : itemsPage2), 145, 152);
        }
        
        // Drawn last so the label stays on top.
        if (active) {
            TextRenderer.drawMessage(graphics, Clock.centerY);
        }
    }

    /**
     * Picks the page from the phase, clears the paging state and arms the row animation.
     */
    private static void resetPageState() {
        // Page is 0 unless feeRefused is set and phase > 0, in which case it is phase - 1 (phase 2
        // gives page 1). With feeRefused set and a negative phase, Clock.page is left unchanged.
        if (!feeRefused || phase == 0) {
            Clock.selection = 0;
        } else if (phase > 0) {
            Clock.selection = phase - 1;
        }
        firstVisibleRow = 0;
        visibleRows = 0;
        columns = 0;
        pageCount = 0;
        animating = true;
    }

    // Draws a status icon and, when asked, an animated mark on top of it.
    public static void drawFlagIcon(Graphics graphics, int state, int x, int y, boolean solid, boolean empty) {
        // States other than 1..3 draw frame 0.
        int frame = 0;
        switch (state) {
            case 1:
                frame = 13;
                break;
            case 2:
                frame = 12;
                break;
            case 3:
                frame = 14;
                break;
        }
        graphics.drawImage(hudSprites.getImage(frame), x, y, 17);
        if (solid) {
            // The index cycles through the four animFrames entries and holds each one for 3 ticks.
            // Mark offsets are measured from the icon's left edge, because x is the horizontal
            // center under anchor 17.
            switch (animFrames[Clock.tick / 3 % 4]) {
                case 0:
                    graphics.drawImage(hudSprites.getImage(81), x - hudSprites.getWidth(frame) / 2 + 15, y + 7, 3);
                    break;
                case 1:
                    graphics.drawImage(hudSprites.getImage(80), x - hudSprites.getWidth(frame) / 2 + 22, y + 7, 3);
                    break;
                case 2:
                    graphics.drawImage(hudSprites.getImage(79), x - hudSprites.getWidth(frame) / 2 + 28, y + 5, 3);
                    break;
            }
        }
    }

    /**
     * Eight 12 px tiles from startX + 2 reach startX + 98. The caps (9 px at left, 10 px
     * right-anchored at startX + 100) close a 100 px bar, centered when startX is centerX - 50.
     */
    private static void drawTitleBar(Graphics graphics, int startX, int y, int halfWidth) {

        for (int i = 0; i < 8; i++) {
            ImageDrawer.drawRegion(graphics, hudSprites.getImage(16), 0, 15, 12, 15, 0, startX + 2 + i * 12, 27, 20);
        }

        ImageDrawer.drawRegion(graphics, hudSprites.getImage(16), 0, 0, 9, 15, 0, startX, 27, 20);
        ImageDrawer.drawRegion(graphics, hudSprites.getImage(16), 9, 0, 10, 15, 0, startX + 100, 27, 24);
    }

    /**
     * The left piece is anchored bottom-right (40) and the mirrored right piece bottom-left (36).
     * With 92 the pieces end at centerX - 46 and start at centerX + 46.
     */
    private static void drawBannerBody(Graphics graphics, int centerX, int y, int halfWidth) {
        graphics.drawImage(hudSprites.getImage(88), centerX - halfWidth / 2, y, 40);
        ImageDrawer.drawRegion(graphics, hudSprites.getImage(88), 0, 0, 22, 33, 2, centerX + halfWidth / 2, y, 36);
    }

    private static void drawBackdrop(Graphics graphics) {
        // Resets the clip first so that a clip left by an earlier draw does not cut the tiling.
        graphics.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);
        // The +1 covers the partial tile at the edge. For example, width 240 gives 3 columns of
        // 101 px, 303 px in all.
        for (int i = 0; i < Clock.screenWidth / 101+1; i++) {
            for (int j = 0; j < Clock.screenHeight / 90+1; j++) {
                graphics.drawImage(backgroundSprites.getImage(10), i * 101, j * 90, 20);
            }
        }
        graphics.drawImage(backgroundSprites.getImage(5), Clock.centerX, 0, 17);
        for (int i = 0; i < Clock.screenWidth / 16+1; i++) {
            // Bottom strip of 16 px tiles anchored by their bottom left edge (36) to the screen
            // bottom.
            graphics.drawImage(backgroundSprites.getImage(4), i << 4, Clock.screenHeight, 36);
        }
    }

    /**
     * Expects value >= 0, because every character is mapped as a digit. Glyphs are 7x10 cells in
     * frame 51, placed 8 px apart.
     */
    private static void drawNumber(Graphics graphics, int value, int x, int y) {
        String s = Integer.toString(value);
        int len = s.length();
        for (int i = 0; i < len; i++) {
            ImageDrawer.drawRegion(graphics, hudSprites.getImage(51), 7 * (s.charAt(i) - '0'), 0, 7, 10, 0, x + (i << 3), y, 20);
        }
    }

    /**
     * itemFrameIds picks a 30x30 cell of frame 28, vertically centered on y (anchor 6). The icon
     * is centered at x + 15, the middle of that cell.
     */
    public static void drawItemIcon(Graphics graphics, int index, int x, int y, boolean dimmed) {
        if (dimmed) {
            ImageDrawer.drawRegion(graphics, itemSprites.getShadedImage(28, (byte) 100), 30 * itemFrameIds[index], 0, 30, 30, 0, x, y, 6);
            graphics.drawImage(itemSprites.getShadedImage(0 + itemIconIds[index], (byte) 100), x + 15, y, 3);
        } else {
            ImageDrawer.drawRegion(graphics, itemSprites.getImage(28), 30 * itemFrameIds[index], 0, 30, 30, 0, x, y, 6);
            graphics.drawImage(itemSprites.getImage(0 + itemIconIds[index]), x + 15, y, 3);
        }
    }

    private static void drawItemList(Graphics graphics) {

        drawBackdrop(graphics);

        drawTitleBar(graphics, Clock.centerX - 50, 27, 100);
        drawFlagIcon(graphics, 2, Clock.centerX, 0, true, false);
        drawBannerBody(graphics, Clock.centerX, 42, 92);
        graphics.drawImage(hudSprites.getImage(26), Clock.centerX, 42, 33);

        // Page numbers row
        int count = visibleRows;
        // The - binds tighter than >>, which centers count cells of 19 px. For example, width 240
        // and count 5 give (240 - 95) >> 1 = 72.
        int startX = Clock.screenWidth - count * 19 >> 1;
        for (int item = firstVisibleRow; item < firstVisibleRow + count; item++) {
            int dotX = startX + (item - firstVisibleRow) * 19;
            // Numbers shown are item + 1, written as two 7-px digits, so item 0 reads "01". The
            // second digit overlaps the first by 1 px.
            ImageDrawer.drawRegion(graphics, hudSprites.getImage(51), 7 * ((item + 1) / 10), 0, 7, 10, 0, dotX, 57, 20);
            ImageDrawer.drawRegion(graphics, hudSprites.getImage(51), 7 * ((1 + item) % 10), 0, 7, 10, 0, dotX + 7 - 1, 57, 20);
            if (item == Clock.selection) {
                // The current page gets four 6x6 corner marks using transforms 0, 5, 6 and 3. They
                // step 1 px outward for 3 of every 6 ticks.
                ImageDrawer.drawRegion(graphics, hudSprites.getImage(16), 12, 15, 6, 6, 0, startX + ((item - firstVisibleRow) * 19) - 3 - (Clock.tick % 6 > 2 ? 1 : 0), 55 - 1 - (Clock.tick % 6 > 2 ? 1 : 0), 20);
                ImageDrawer.drawRegion(graphics, hudSprites.getImage(16), 12, 15, 6, 6, 5, startX + ((item - firstVisibleRow) * 19) + 3 + 14 - 1 + (Clock.tick % 6 > 2 ? 1 : 0), 55 - 1 - (Clock.tick % 6 > 2 ? 1 : 0), 24);
                ImageDrawer.drawRegion(graphics, hudSprites.getImage(16), 12, 15, 6, 6, 6, startX + ((item - firstVisibleRow) * 19) - 3 - (Clock.tick % 6 > 2 ? 1 : 0), 71 - 1 + (Clock.tick % 6 > 2 ? 1 : 0), 36);
                ImageDrawer.drawRegion(graphics, hudSprites.getImage(16), 12, 15, 6, 6, 3, startX + ((item - firstVisibleRow) * 19) + 3 + 14 - 1 + (Clock.tick % 6 > 2 ? 1 : 0), 71 - 1 + (Clock.tick % 6 > 2 ? 1 : 0), 40);
            }
        }

        // There are 50 items in total. The last page shows only the remainder, for example 50 % 4
        // = 2 rows when columns is 4. The && keeps the % from running while columns is 0 unless
        // the page is the last one, so columns must be nonzero by then.
        for (int i = 0; i < (Clock.selection == pageCount - 1 && 50 % columns != 0 ? 50 % columns : columns); i++) {

            graphics.setColor(0x54A6D9);
	        // The shift binds looser than *, so each row takes 2 * (lineHeight + 8) px. Example
	        // with lineHeight 16: a 48 px step holds a 20 px header, a 20 px description band and
	        // 8 px of spacing.
	        graphics.fillRect(Clock.centerX - TextRenderer.lineHeight * 5 / 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1), TextRenderer.lineHeight * 5, TextRenderer.lineHeight + 4);

            // The two triangles add slanted ends lineHeight + 4 wide to the header band, which is
            // lineHeight * 5 wide.
            graphics.fillTriangle(Clock.centerX - TextRenderer.lineHeight * 5 / 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1),
                    Clock.centerX - TextRenderer.lineHeight * 5 / 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + TextRenderer.lineHeight + 4,
                    Clock.centerX - TextRenderer.lineHeight * 5 / 2 - TextRenderer.lineHeight - 4, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + TextRenderer.lineHeight + 4);            
	        graphics.fillTriangle(TextRenderer.lineHeight * 5 + Clock.centerX - TextRenderer.lineHeight * 5 / 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1),
		            TextRenderer.lineHeight * 5 + Clock.centerX - TextRenderer.lineHeight * 5 / 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + TextRenderer.lineHeight + 4,
		            TextRenderer.lineHeight * 5 + Clock.centerX - TextRenderer.lineHeight * 5 / 2 + TextRenderer.lineHeight + 4, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + TextRenderer.lineHeight + 4);

            graphics.setColor(selectedRow == i ? 0xFFE873 : 0x62C1D9);
	        graphics.fillRect(0, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), Clock.screenWidth, TextRenderer.lineHeight + 4);

            boolean locked;

            // Item k = page * columns + i. Items 0..24 are bits of achievementFlags and items
            // 25..49 are bits of achievementFlagsHigh, giving 50 in all. A clear bit makes locked true, which
            // draws the item grey and dimmed.
            if (Clock.selection * columns + i < 25) {
                locked = (achievementFlags & 1 << (Clock.selection * columns + i)) == 0;
            } else {
                // The shift binds looser than + and -, so this is 1 << (k - 25).
                locked = (achievementFlagsHigh & 1 << Clock.selection * columns + i - 25) == 0;
            }
                
            drawItemIcon(graphics, Clock.selection * columns + i, 10, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4) + (TextRenderer.lineHeight + 4) / 2, locked);

            // The description area runs from x = 44 with a 44 px margin on each side. The clip
            // widens it by 2 px per side.
            int clip = Clock.screenWidth - 44 * 2;

            // labels[2k] is the item title and labels[2k + 1] is its description, so labels needs
            // at least 100 entries.
            TextRenderer.drawString(graphics, TextRenderer.labels[Clock.selection * columns + i << 1], 
                Clock.centerX, 
                81 + (i * (TextRenderer.lineHeight + 8) << 1), 
                17, 
                locked ? 0x888888 : 0x98FF02, 
                0x314A
            );

            if (animating) {

                if (descending) {
                    graphics.setClip(44 - 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), clip + 4, TextRenderer.lineHeight + 4);
                    // Only the selected row moves. Its text starts at the right margin and moves
                    // left by one pixel per slide unit.
                    TextRenderer.drawString(graphics, TextRenderer.labels[(Clock.selection * columns + i << 1) + 1], selectedRow == i ? -Clock.animStep + Clock.screenWidth - 44 : 44, 
                        82 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), 
                        20, 
                        locked ? 0x888888 : 0xFFFFFF, 
                        0x1B4D6D
                    );
                }
                
                if (ascending) {
                    graphics.setClip(44 - 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), clip + 4, TextRenderer.lineHeight + 4);
                    // The selected row's text starts at x = 44 (10 + 30 + 4) and moves left by one
                    // pixel per slide unit.
                    TextRenderer.drawString(graphics, TextRenderer.labels[(Clock.selection * columns + i << 1) + 1], (selectedRow == i ? -Clock.animStep : 0) + 10 + 30 + 4, 
                        82 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), 
                        20, 
                        locked ? 0x888888 : 0xFFFFFF, 
                        0x1B4D6D
                    );
                }

                if (!ascending && !descending) {
                    graphics.setClip(44 - 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), clip + 4, TextRenderer.lineHeight + 4);
                    TextRenderer.drawString(graphics, TextRenderer.labels[(Clock.selection * columns + i << 1) + 1], 44, 
                        82 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), 
                        20, 
                        locked ? 0x888888 : 0xFFFFFF, 
                        0x1B4D6D
                    );
                }

            } else {
                int strWidth;
                // Text wider than the area is clipped to its band. Shorter text needs no clip.
                if ((strWidth = TextRenderer.measureWidth(TextRenderer.labels[(Clock.selection * columns + i << 1) + 1])) > clip) {
                    graphics.setClip(44 - 2, 79 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), clip + 4, TextRenderer.lineHeight + 4);
                    TextRenderer.drawString(graphics, TextRenderer.labels[(Clock.selection * columns + i << 1) + 1], 
                        44, 
                        82 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), 
                        20, 
                        locked ? 0x888888 : 0xFFFFFF,
                        0x1B4D6D
                    );
                } else {
                    TextRenderer.drawString(graphics, TextRenderer.labels[(Clock.selection * columns + i << 1) + 1], 
                        44, 
                        82 + (i * (TextRenderer.lineHeight + 8) << 1) + (TextRenderer.lineHeight + 4), 
                        20, 
                        locked ? 0x888888 : 0xFFFFFF,
                        0x1B4D6D
                    );
                }
            }
            // Restores the full clip so the next row's fills are not cut to this row's band.
            graphics.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);
        }

        int index = Clock.selection * columns + selectedRow;
        graphics.setClip(0, 0, 640, 360);
        // Shows "current/target" for the selected item, with current capped at the target. Indices
        // without a case show no progress line.
        switch (index) {
            case 0:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[0] + (storyWins >= 1 ? 1 : storyWins) + "/1", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 1:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[0] + (storyWins >= 5 ? 5 : storyWins) + "/5", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 2:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[1] + (wins >= 10 ? 10 : wins) + "/10", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 3:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[1] + (wins >= 50 ? 50 : wins) + "/50", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 4:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[1] + (wins >= 100 ? 100 : wins) + "/100", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 5:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[2] + (racesFinished >= 1 ? 1 : racesFinished) + "/1", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 6:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[2] + (racesFinished >= 50 ? 50 : racesFinished) + "/50", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 7:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[2] + (racesFinished >= 200 ? 200 : racesFinished) + "/200", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 8:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[2] + (racesFinished >= 500 ? 500 : racesFinished) + "/500", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 12:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[3] + (placesGained >= 1 ? 1 : placesGained) + "/1", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 13:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[3] + (placesGained >= 100 ? 100 : placesGained) + "/100", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 14:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[3] + (placesGained >= 1000 ? 1000 : placesGained) + "/1000", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 29:
                // upgradesBought is a byte, so counts past 127 wrap negative. A negative value is shown as
                // the full target.
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[4] + ((upgradesBought >= 1 || upgradesBought < 0) ? 1 : upgradesBought) + "/1", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 30:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[4] + ((upgradesBought >= 10 || upgradesBought < 0) ? 10 : upgradesBought) + "/10", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 31:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[4] + ((upgradesBought >= 50 || upgradesBought < 0) ? 50 : upgradesBought) + "/50", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 32:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[5] + (nitroUses >= 1 ? 1 : nitroUses) + "/1", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 33:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[5] + (nitroUses >= 100 ? 100 : nitroUses) + "/100", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 34:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[5] + (nitroUses >= 1000 ? 1000 : nitroUses) + "/1000", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
            case 42:
                TextRenderer.drawString(graphics, TextRenderer.unitLabels[6] + (coins >= 1000000 ? 1000000 : coins) + "/1000000", Clock.centerX, Clock.screenHeight - 16, 33, 0xFFFFFF, 0x1B4D6D);
                break;
        }
    }

    private static void drawToggleMenu(Graphics graphics) {
        drawBackdrop(graphics);

        graphics.drawImage(hudSprites.getImage(84), Clock.centerX, 33 + 2, 33);
        ImageDrawer.drawRegion(graphics, hudSprites.getImage(36), hudSprites.image.getWidth() / 2, 0, hudSprites.image.getWidth() / 2, hudSprites.image.getHeight(), 0, Clock.centerX, 33, 33);

        int posY = 33 + 63;
        for (int i = 0; i < 4; i++) {
            // Rows 0, 2 and 3 are shown
            if ((0xd & (1 << i)) != 0) {
                graphics.drawImage(hudSprites.getImage(73 + i), 12 + Clock.offsetX, posY, 6);
                boolean selected = Clock.selection == i;
                if (i == 0) {
                    
                    graphics.drawImage(hudSprites.getImage(111), 12 + 134 + 6 + Clock.offsetX, posY + 10, 36);
                    // Called only so that hudSprites.image holds frame 112, which the next line
                    // reads directly. Its return value is not used.
                    hudSprites.getImage(112);
                    // The bar is 12 px per volume unit, capped at the image width. volume 5
                    // shows 60 px.
                    graphics.drawRegion(hudSprites.image, 0, 0, Math.min(12 * volume, hudSprites.image.getWidth()), hudSprites.image.getHeight(), 0, 12 + 134 + 6 + Clock.offsetX, posY + 10, 36);

                } else {
                    
                    // Bit i of optionFlags chooses which option is on. Frame 77 holds three equal
                    // cells, and the cells used depend on that bit.
                    boolean iconOn = (optionFlags & (1 << i)) != 0;
                    ImageDrawer.drawRegion(graphics, hudSprites.getImage(77), hudSprites.getWidth(77) / 3 * (!iconOn ? 0 : 1), 0, hudSprites.getWidth(77) / 3, hudSprites.height(77), 0, 12 + 134 + Clock.offsetX, posY, 6);
                    TextRenderer.drawString(graphics, "\u5f00", 12 + 134 + Clock.offsetX + hudSprites.getWidth(77) / 3 / 2, posY - TextRenderer.lineHeight / 2, 17, 0xFFF901, 0x0C5800);
                    ImageDrawer.drawRegion(graphics, hudSprites.getImage(77), hudSprites.getWidth(77) / 3 * (!iconOn ? 2 : 0), 0, hudSprites.getWidth(77) / 3, hudSprites.height(77), 0, 12 + 134 + 36 + Clock.offsetX, posY, 6);
                    TextRenderer.drawString(graphics, "\u5173", 12 + 134 + 36 + Clock.offsetX + hudSprites.getWidth(77) / 3 / 2, posY - TextRenderer.lineHeight / 2, 17, 0xFFF901, 0x0C5800);
                    
                    // The cursor frame 78 sits over the option that is on, and the second option
                    // is 36 px right of the first.
                    if (iconOn) {
                        graphics.drawImage(hudSprites.getImage(78), 12 + 134 - 2 + Clock.offsetX, posY, 6);
                    } else {
                        graphics.drawImage(hudSprites.getImage(78), 12 + 134 - 2 + 36 + Clock.offsetX, posY, 6);
                    }
                }
                if (selected) {
                    // Arrows on both sides of the current row jitter by 0..2 px with tick % 3. The
                    // right arrow uses transform 2.
                    graphics.drawImage(hudSprites.getImage(6), 12 + 134 - 2 - 2 + Clock.offsetX - (Clock.tick % 3), posY, 10);
                    ImageDrawer.drawRegion(graphics, hudSprites.getImage(6), 0, 0, 18, 19, 2, 12 + 134 + 72 + Clock.offsetX + (Clock.tick % 3), posY, 6);
                }
                // posY advances only for shown rows, so the three visible rows are 87 px apart
                // with no gap left for row 1.
                posY += 87;
            }
        }
    }

    private static void updateToggleMenu()
      {
        if (Clock.pressed(65536) )
          {
            if (dialogOpen)
                Clock.changeScreen(12);
            else
                Clock.changeScreen(3);
            saveSettings();
          }

        // On entry 0 these keys move the cursor. On any other entry either key flips that entry's
        // bit in optionFlags: a set bit is cleared by the XOR and a clear bit is set by the OR.
        if (Clock.pressed(4112 ) || Clock.pressed(8256 ) )
          {
            if (Clock.selection == 0)
              {
                if (Clock.pressed(4112 ) )
                  {
                    // The cursor is clamped to 0 to 5 with no wraparound.
                    if (--volume < 0)
                        volume = 0;
                  }
                else if (Clock.pressed(8256 ) )
                  {
                    if (++volume > 5)
                        volume = 5;
                  }
                // Moving the cursor on entry 0 overwrites the whole mask, so any bits toggled on
                // other entries are reset here. 12 clears bit 1 and 15 sets every bit.
                if (volume <= 0)
                    optionFlags = 12;
                else
                    optionFlags = 15;
                
                // Bit 0 of optionFlags is the sound flag. Cursor 0 turns sound off and cursors 1
                // to 5 turn it on: 12 is binary 1100 with bit 0 clear, and 15 is binary 1111 with
                // bit 0 set.
                if ((optionFlags & 1) == 0)
                    SoundPlayer.disableSound();
                else
                    SoundPlayer.enableSound();
              }
            else if ((optionFlags & 1 << Clock.selection) != 0)
                optionFlags ^= 1 << Clock.selection;
            else
                optionFlags |= 1 << Clock.selection;
          }
        // only the entries whose bit is set in 0xd can be selected
        if (Clock.pressed(1028 ) )
            do
                Clock.selection = ImageDrawer.prevIndex(Clock.selection, 4, true);
            while ((0xd & 1 << Clock.selection) == 0 );
        // 0xd is binary 1101, so index 1 is stepped over in both directions. This handler
        // therefore changes bit 1 of optionFlags only through the 12 or 15 assignment. The mask
        // must keep a bit below 4 set or these loops never end.
        if (Clock.pressed(2304 ) )
            do
                Clock.selection = ImageDrawer.nextIndex(Clock.selection, 4, true);
            while ((0xd & 1 << Clock.selection) == 0 );
      }

      private static void drawScaledSegment(Graphics graphics, int x, int y, int index, int part, boolean flip)
      {
        // && binds tighter than ||, so index 1 always flips and index 2 flips only when storyIndex
        // is 1.
        if (index == 1 || index == 2 && storyIndex == 1)
            flip = !flip;
        // The image is a strip of columnWidths[index] equal frames and part picks one: a 120 px
        // image with columnWidths[index] of 4 gives 30 px frames, and part 2 starts at x 60. The
        // current sizes are read after image(index + 21) because Java evaluates arguments left to
        // right, so they see whatever that call leaves in current. Anchor 33 is HCENTER | BOTTOM.
        ImageDrawer.drawRegion(graphics, storySprites.getImage(index + 21), storySprites.image.getWidth() / columnWidths[index] * part, 0, storySprites.image.getWidth() / columnWidths[index], storySprites.image.getHeight(), flip ? 2 : 0, x, y, 33);
      }
      
      private static void drawColumn(Graphics graphics, boolean up, int index, int part, int column)
      {
        // When up is false, y comes from the mirrored end of columnYs, so with 8 entries column 1
        // uses columnYs[6]. Columns 2, 3 and 4 are always flipped.
        drawScaledSegment(graphics, columnXs[column] + Clock.offsetX, up ? columnYs[column] : columnYs[columnYs.length - 1 - column], index, part, column == 2 || column == 3 || column == 4);
      }
      
      private static void drawEdgeButton(Graphics graphics, int slot, boolean enabled, boolean top)
      {
        if (slot < 2)
          {
            // Shift binds looser than subtraction, so the mirrored pair is (length / 2 - 1 - slot)
            // << 1. With 12 entries, slot 1 reads its y from index 9. Anchor 20 is TOP | LEFT.
            graphics.drawImage(storySprites.getImage(15), buttonPositions[slot << 1] + Clock.offsetX, top ? buttonPositions[(slot << 1) + 1] : buttonPositions[(buttonPositions.length / 2 - 1 - slot << 1) + 1], 20);
          }
        else
          {
            ImageDrawer.drawRegion(graphics, storySprites.getImage(15), 0, 0, storySprites.getWidth(15), storySprites.height(15), 2, buttonPositions[slot << 1] + Clock.offsetX, top ? buttonPositions[(slot << 1) + 1] : buttonPositions[(buttonPositions.length / 2 - 1 - slot << 1) + 1], 20);
          }
      }

      private static void drawStory(Graphics graphics)
      {
        // The ending screen replaces the whole frame and returns early. Its counter cycles 0 to
        // 14, so the 2 px offset and image 95 appear on 8 of every 15 calls.
        if (storyIndex == 7 && (active || action == 0) )
          {
            graphics.setColor(0);
            graphics.fillRect(0, 0, Clock.screenWidth, Clock.screenHeight);
            
            graphics.drawImage(hudSprites.getImage(94 ), Clock.centerX, 0, 17);
            graphics.drawImage(hudSprites.getImage(96 ), 118, 17 + (blinkCounter < 8 ? 2 : 0), 20);
            if (blinkCounter < 8)
                graphics.drawImage(hudSprites.getImage(95 ), 209, 86, 20);

            TextRenderer.drawMessage(graphics, TextRenderer.messageY + (Clock.screenHeight - TextRenderer.messageY) / 2);

            blinkCounter = ++blinkCounter % 15;
            return;
          }
        // upright is false for storyIndex 1, 2 and 6. It picks the mirrored y entries of columnYs
        // and buttonPositions and sets which way panel image 18 is drawn.
        boolean upright;
        switch (storyIndex)
          {
            case 6:
            case 1:
            case 2:
                upright = false;
                break;
            default:
                upright = true;
        }

        // >> binds looser than -, so this is (167 - height) / 2 + 5, which centres the image in
        // the 167 px band and then shifts it down 5. A height of 120 gives y 28.
        graphics.drawImage(backdropImage ,
            Clock.centerX, (167 - backdropImage.getHeight() >> 1) + 5, 17);
            
        // Element 0 is the layout kind. Kinds 2, 3, 7 and 8 read the remaining bytes as (index,
        // column) pairs, and kinds 4, 5, 6 and 9 read them as (index, part, column) triples.
        switch (storyRows[layoutIndex][0])
          {
            case 0:
            {
                // Kinds 0 and 1 run in opposite directions: at animStep 3 kind 0 passes 70 and
                // kind 1 passes 30.
                ImageDrawer.fillTranslucentRect(graphics, 0, 0, Clock.screenWidth, Clock.screenHeight, 0, (10 - Clock.animStep) * 10);
                break;
            }
            case 1:
            {
                ImageDrawer.fillTranslucentRect(graphics, 0, 0, Clock.screenWidth, Clock.screenHeight, 0, Clock.animStep * 10);
                break;
            }
            case 2:
            {
                // Pairs start at element 1, so length 7 holds 3. Index 1 always uses frame 2 and
                // other indices use frame 0. At animStep 0 nothing is drawn, and at steps 1 and 2
                // the x comes from columnXs entry column + 5.
                int num = (storyRows[layoutIndex].length - 1) / 2;
                for (int i = 0; i < num; i++)
                  {
                    if (Clock.animStep == 1 || Clock.animStep == 2)
                        drawScaledSegment(graphics, columnXs[storyRows[layoutIndex][1 + i * 2 + 1] + 5] + Clock.offsetX, upright ? columnYs[storyRows[layoutIndex][1 + i * 2 + 1]] : columnYs[columnYs.length - 1 - storyRows[layoutIndex][1 + i * 2 + 1]], storyRows[layoutIndex][1 + i * 2], storyRows[layoutIndex][1 + i * 2] == 1 ? 2 : 0, storyRows[layoutIndex][1 + i * 2 + 1] == 2 || storyRows[layoutIndex][1 + i * 2 + 1] == 3 || storyRows[layoutIndex][1 + i * 2 + 1] == 4);
                    else if (Clock.animStep > 2)
                        drawColumn(graphics, upright, storyRows[layoutIndex][1 + i * 2], storyRows[layoutIndex][1 + i * 2] == 1 ? 2 : 0, storyRows[layoutIndex][1 + i * 2 + 1]);
                  }
                break;
            }
            case 3:
            {
                int num = (storyRows[layoutIndex].length - 1) / 2;
                
                // Only the first pair animates, and it is not drawn after step 1. Later pairs are
                // always drawn.
                if (Clock.animStep == 0 || Clock.animStep == 1)
                    drawScaledSegment(graphics, columnXs[storyRows[layoutIndex][2] + 5], upright ? columnYs[storyRows[layoutIndex][2]] : columnYs[columnYs.length - 1 - storyRows[layoutIndex][2]], storyRows[layoutIndex][1], storyRows[layoutIndex][1] == 1 ? 2 : 0, storyRows[layoutIndex][2] == 2 || storyRows[layoutIndex][2] == 3 || storyRows[layoutIndex][2] == 4);
                for (int i = 1; i < num; i++)
                    drawColumn(graphics, upright, storyRows[layoutIndex][1 + i * 2], storyRows[layoutIndex][1 + i * 2] == 1 ? 2 : 0, storyRows[layoutIndex][1 + i * 2 + 1]);
                break;
            }
            case 4:
            {
                // The row holds the kind, a leading triple in elements 1 to 3, element 4 (not read
                // here), then triples from element 5. The loop stops one short of num: length 11
                // gives num 3 and draws the triples at 5 and 8.
                int num = (storyRows[layoutIndex].length - 2) / 3;
                for (int i = 0; i < num - 1; i++)
                    drawColumn(graphics, upright, storyRows[layoutIndex][5 + i * 3], storyRows[layoutIndex][5 + i * 3 + 1], storyRows[layoutIndex][5 + i * 3 + 2]);
                // The leading triple is drawn after the others so it covers them. Its column also
                // places the edge button and the text.
                drawColumn(graphics, upright, storyRows[layoutIndex][1], storyRows[layoutIndex][2], storyRows[layoutIndex][3]);
                
                drawEdgeButton(graphics, storyRows[layoutIndex][3], false, upright);
                
                // one page of text lines, 48 pixels high
                num = pageIndex * 48 / TextRenderer.lineHeight;
                // num is the first line of page countA, and integer division sets the page size.
                // With lineHeight 12 a page holds 4 lines, and countA 2 shows lines 8 to 11. When
                // num is at or past lines.length the bound does not exceed num, so nothing is
                // drawn.
                for (int i = num; i < num + Math.min(lines.length - num, 48 / TextRenderer.lineHeight); i++)
                    TextRenderer.drawString(0, graphics, lines[i], buttonPositions[storyRows[layoutIndex][3] << 1] + 15 + Clock.offsetX, (upright ? buttonPositions[(storyRows[layoutIndex][3] << 1) + 1] : buttonPositions[(buttonPositions.length / 2 - 1 - storyRows[layoutIndex][3] << 1) + 1]) + 8 + TextRenderer.lineHeight * (i - pageIndex * 48 / TextRenderer.lineHeight), 20);
                break;
            }
            case 5:
            {
                // Element 1 picks the overlay, and triples start at element 2, so length 8 gives
                // 2.
                int num = (storyRows[layoutIndex].length - 2) / 3;
                for (int i = 0; i < num; i++)
                    drawColumn(graphics, upright, storyRows[layoutIndex][2 + i * 3], storyRows[layoutIndex][2 + i * 3 + 1], storyRows[layoutIndex][2 + i * 3 + 2]);
                break;
            }
            case 6:
            case 9:
            {
                // The row holds the kind, the overlay byte, a leading triple in elements 2 to 4,
                // element 5 (not read here), then triples from element 6. Length 12 gives num 3
                // and draws the triples at 6 and 9. The overlay switch below reads element 1 for
                // kind 6 only.
                int num = (storyRows[layoutIndex].length - 3) / 3;
                for (int i = 0; i < num - 1; i++)
                    drawColumn(graphics, upright, storyRows[layoutIndex][6 + i * 3], storyRows[layoutIndex][6 + i * 3 + 1], storyRows[layoutIndex][6 + i * 3 + 2]);
                drawColumn(graphics, upright, storyRows[layoutIndex][2], storyRows[layoutIndex][3], storyRows[layoutIndex][4]);
                drawEdgeButton(graphics, storyRows[layoutIndex][4], false, upright);
                
                num = pageIndex * 48 / TextRenderer.lineHeight;
                for (int i = num; i < num + Math.min(lines.length - num, 48 / TextRenderer.lineHeight); i++)
                    TextRenderer.drawString(0, graphics, lines[i], buttonPositions[storyRows[layoutIndex][4] << 1] + 15 + Clock.offsetX, (upright ? buttonPositions[(storyRows[layoutIndex][4] << 1) + 1] : buttonPositions[(buttonPositions.length / 2 - 1 - storyRows[layoutIndex][4] << 1) + 1]) + 8 + TextRenderer.lineHeight * (i - pageIndex * 48 / TextRenderer.lineHeight), 20);
                break;
            }
            case 7:
            {
                // This is like kind 3, but the first pair is hidden at step 0, uses the alternate
                // x at steps 1 and 2, and sits in its column from step 3.
                int num = (storyRows[layoutIndex].length - 1) / 2;
                if (Clock.animStep == 1 || Clock.animStep == 2)
                    drawScaledSegment(graphics, columnXs[storyRows[layoutIndex][2] + 5], upright ? columnYs[storyRows[layoutIndex][2]] : columnYs[columnYs.length - 1 - storyRows[layoutIndex][2]], storyRows[layoutIndex][1], storyRows[layoutIndex][1] == 1 ? 2 : 0, storyRows[layoutIndex][2] == 2 || storyRows[layoutIndex][2] == 3 || storyRows[layoutIndex][2] == 4);
                else if (Clock.animStep > 2)
                    drawColumn(graphics, upright, storyRows[layoutIndex][1], storyRows[layoutIndex][1] == 1 ? 2 : 0, storyRows[layoutIndex][2]);
                for (int i = 1; i < num; i++)
                    drawColumn(graphics, upright, storyRows[layoutIndex][1 + i * 2], storyRows[layoutIndex][1 + i * 2] == 1 ? 2 : 0, storyRows[layoutIndex][1 + i * 2 + 1]);
                break;
            }
            case 8:
            {
                // Pairs begin at element 2 because element 1 picks the overlay, so length 8 gives
                // num 3.
                int num = (storyRows[layoutIndex].length - 2) / 2;
                if (Clock.animStep == 1 || Clock.animStep == 2)
                    drawScaledSegment(graphics, columnXs[storyRows[layoutIndex][3]], upright ? columnYs[storyRows[layoutIndex][3]] : columnYs[columnYs.length - 1 - storyRows[layoutIndex][3]] + 22, storyRows[layoutIndex][2], storyRows[layoutIndex][2] == 1 ? 2 : 0, storyRows[layoutIndex][3] == 2 || storyRows[layoutIndex][3] == 3 || storyRows[layoutIndex][3] == 4);
                else if (Clock.animStep > 2)
                    drawColumn(graphics, upright, storyRows[layoutIndex][2], storyRows[layoutIndex][2] == 1 ? 2 : 0, storyRows[layoutIndex][3]);
                for (int i = 1; i < num; i++)
                    drawColumn(graphics, upright, storyRows[layoutIndex][2 + i * 2], storyRows[layoutIndex][2 + i * 2] == 1 ? 2 : 0, storyRows[layoutIndex][2 + i * 2 + 1]);
                break;
            }
          }


        if (upright)
            ImageDrawer.drawRegion(graphics, storySprites.getImage(18 ), 0, 0, storySprites.image.getWidth(), storySprites.image.getHeight(), 2, Clock.centerX, 0, 17);
        else
            graphics.drawImage(storySprites.getImage(18 ), Clock.centerX, 0, 17);

        // tile the background beside and below the panel
        for (int i = 0; i < (Clock.screenWidth - storySprites.getWidth(18)) / 2 / 101 + 1; i++ )
          {
            // Tiles are spaced 101 by 90. Side columns grow outward from the panel's edges, using
            // anchor 40 (BOTTOM | RIGHT) on the left and 36 (BOTTOM | LEFT) on the right, and rows
            // climb from y 167. A 240 px screen with a 176 px panel leaves 32 px margins, which
            // gives one column per side.
            for (int j = 0; j < storySprites.height(18) / 90 + 1; j++ )
              {
                graphics.drawImage(backgroundSprites.getImage(10), (Clock.screenWidth - storySprites.getWidth(18)) / 2 - i * 101, 167 - j * 90, 40);
                graphics.drawImage(backgroundSprites.getImage(10), storySprites.getWidth(18) + (Clock.screenWidth - storySprites.getWidth(18)) / 2 + i * 101, 167 - j * 90, 36);
              }
          }

        if (upright)
          {
            // Upright fills from the right edge with anchor 24 (TOP | RIGHT), and the other
            // orientation fills from the left with 20, so a partial tile falls on the far side.
            for (int i = 0; i < Clock.screenWidth / 101 + 1; i++ )
                for (int j = 0; j < (Clock.screenHeight - 167) / 90 + 1; j++ )
                    graphics.drawImage(backgroundSprites.getImage(10), Clock.screenWidth - i * 101, 167 + j * 90, 24);
          }
        else
            for (int i = 0; i < Clock.screenWidth / 101 + 1; i++ )
                for (int j = 0; j < (Clock.screenHeight - 167) / 90 + 1; j++ )
                    graphics.drawImage(backgroundSprites.getImage(10), i * 101, 167 + j * 90, 20);

        // This restores a full-screen clip before the overlays are drawn.
        graphics.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);


        if (active && storyRows[layoutIndex][0] == 9)
            TextRenderer.drawMessage(graphics, 202 );
        // Overlays run only for kinds 5, 6 and 8, where element 1 of the row selects the scene.
        if (storyRows[layoutIndex][0] == 5 || storyRows[layoutIndex][0] == 6 || storyRows[layoutIndex][0] == 8)
          {
            switch (storyRows[layoutIndex][1])
              {
                case 0:
                    // Frames 0 and 1 alternate each tick, and tick % 3 bobs the group by 0 to 2
                    // px.
                    graphics.drawImage(storySprites.getImage(Clock.tick % 2 == 0 ? 0 : 1), Clock.centerX, 168 + Clock.tick % 3, 17);
                    graphics.drawImage(storySprites.getImage(8 ), Clock.centerX, 162 + Clock.tick % 3 + (storySprites.height(16) - storySprites.height(8)) / 2, 17);
                    graphics.drawImage(storySprites.getImage(16), Clock.centerX, 162 + Clock.tick % 3, 17);
                    break;
                case 1:
                    graphics.drawImage(storySprites.getImage(Clock.tick % 2 == 0 ? 0 : 1), Clock.centerX, 168 + Clock.tick % 3, 17);
                    graphics.drawImage(storySprites.getImage(27), Clock.centerX - storySprites.getWidth(16) / 2, 172 + Clock.tick % 3, 20);
                    graphics.drawImage(storySprites.getImage(9), Clock.centerX - storySprites.getWidth(16) / 2 + 54, 193 + Clock.tick % 3, 20);
                    graphics.drawImage(storySprites.getImage(10), Clock.centerX - storySprites.getWidth(16) / 2 + 61, 229 + Clock.tick % 3, 20);
                    graphics.drawImage(storySprites.getImage(16), Clock.centerX, 162 + Clock.tick % 3, 17);
                    break;
                case 2:
                    graphics.drawImage(storySprites.getImage(0 ), Clock.centerX, 168, 17);
                    graphics.drawImage(storySprites.getImage(27), Clock.centerX - storySprites.getWidth(16) / 2, 172, 20);
                    graphics.drawImage(storySprites.getImage(9), Clock.centerX - storySprites.getWidth(16) / 2 + 54, 193, 20);
                    graphics.drawImage(storySprites.getImage(10), Clock.centerX - storySprites.getWidth(16) / 2 + 61, 229, 20);
                    graphics.drawImage(storySprites.getImage(16), Clock.centerX, 162, 17);
                    break;
                case 3:
                    graphics.drawImage(storySprites.getImage(0 ), Clock.centerX, 168, 17);
                    graphics.drawImage(storySprites.getImage(9), Clock.centerX - storySprites.getWidth(16) / 2 + 54 + (Clock.animStep << 1), 193 + (Clock.animStep << 1), 20);
                    graphics.drawImage(storySprites.getImage(10), Clock.centerX - storySprites.getWidth(16) / 2 + 61 - (Clock.animStep << 1), 229 + (Clock.animStep << 1), 20);
                    graphics.drawImage(storySprites.getImage(16), Clock.centerX, 162, 17);
                    break;
                case 4:
                    graphics.drawImage(storySprites.getImage(0 ), Clock.centerX, 168, 17);
                    graphics.drawImage(storySprites.getImage(9), Clock.centerX - storySprites.getWidth(16) / 2 + 54 - 24 + Clock.animStep, 175 + Clock.animStep, 20);
                    graphics.drawImage(storySprites.getImage(10), Clock.centerX - storySprites.getWidth(16) / 2 + 61 + 24 + 8 - Clock.animStep, 181 + (Clock.animStep << 1), 20);
                    graphics.drawImage(storySprites.getImage(16 ), Clock.centerX, 162, 17);
                    break;
                case 5:
                    // The card rises 20 px per step, capped at 155. From step 8 (160 px) it rests
                    // at the same place case 6 uses.
                    drawSidePanel(graphics, Clock.centerX, Clock.screenHeight - (Clock.animStep * 20 >= 155 ? 155 : Clock.animStep * 20) - 32, false);
                    break;
                case 6:
                    drawSidePanel(graphics, Clock.centerX, Clock.screenHeight - 155 - 32, true);
                    break;
                case 7:
                    // The card slides right by a quarter of centerX per step and reaches 2 *
                    // centerX at step 4.
                    drawSidePanel(graphics, Clock.centerX + Clock.animStep * Clock.centerX / 4, Clock.screenHeight - 155 - 32, true);
                    break;
                case 8:
                    if (Clock.animStep % 4 != 0 && Clock.animStep % 4 != 1)
                        graphics.drawImage(storySprites.getImage(6), Clock.centerX + storySprites.getWidth(23), columnYs[1] - storySprites.height(23), 36);
                    break;
                case 9:
                    if (Clock.animStep == 5)
                      {
                        // Steps 5 to 8 use fixed ringPoints that follow neither centerX nor
                        // screenWidth.
                        graphics.drawImage(storySprites.getImage(33), 86, 208, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(storySprites.getImage(34), 144, 206, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(storySprites.getImage(35), 72, 191, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(storySprites.getImage(35), 163, 210, Graphics.HCENTER | Graphics.BOTTOM);
                      }
                    else if (Clock.animStep == 6)
                      {
                        graphics.drawImage(storySprites.getImage(33), 82, 204, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(storySprites.getImage(34), 138, 200, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(storySprites.getImage(35), 76, 187, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(storySprites.getImage(35), 169, 204, Graphics.HCENTER | Graphics.BOTTOM);
                      }
                    else if (Clock.animStep == 7)
                      {
                        graphics.drawImage(storySprites.getImage(33), 80, 206, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(storySprites.getImage(34), 135, 203, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(storySprites.getImage(35), 78, 189, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(storySprites.getImage(35), 172, 207, Graphics.HCENTER | Graphics.BOTTOM);
                      }
                    else if (Clock.animStep == 8)
                      {
                        graphics.drawImage(storySprites.getImage(33), 78, 208, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(storySprites.getImage(34), 132, 206, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(storySprites.getImage(35), 80, 191, Graphics.HCENTER | Graphics.BOTTOM);
                        graphics.drawImage(storySprites.getImage(35), 175, 210, Graphics.HCENTER | Graphics.BOTTOM);
                      }
                    // Image 20 enters from the right by a quarter of centerX per step up to step
                    // 4. It overshoots 3 px per step at steps 5 and 6 and rests from step 7. With
                    // centerX 120 on a 240 screen, step 2 gives x 180 and step 5 gives x 117.
                    graphics.drawImage(storySprites.getImage(20), Clock.screenWidth - (Clock.animStep >= 4 ? Clock.centerX + (Clock.animStep >= 7 ? 0 : (Clock.animStep - 4) * 3) : Clock.animStep * Clock.centerX / 4), 202, 17);
                    break;
                case 10:
                    // Image 20 leaves leftward: step 4 puts it at x 0 and step 5 a quarter
                    // further.
                    if (Clock.animStep <= 5)
                        graphics.drawImage(storySprites.getImage(20), Clock.centerX - Clock.animStep * Clock.centerX / 4, 202, 17);
                    if (Clock.animStep >= 10)
                      {
                        // From step 10 the group slides in from the right by centerX / 4 per step.
                        // At step 14 it uses centerX itself, so a centerX of 121 ends exactly
                        // centred instead of 1 px short.
                        graphics.drawImage(storySprites.getImage(4), Clock.screenWidth - (Clock.animStep >= 14 ? Clock.centerX : Clock.centerX / 4 * (Clock.animStep - 10)), 168 + (storySprites.height(19) - storySprites.height(4)) / 2, 17);

                        graphics.drawImage(storySprites.getImage(29), 11 + Clock.screenWidth - (Clock.animStep >= 14 ? Clock.centerX : Clock.centerX / 4 * (Clock.animStep - 10)), 168 + (storySprites.height(19) - storySprites.height(29)) / 2, 17);

                        graphics.drawImage(storySprites.getImage(19), Clock.screenWidth - (Clock.animStep >= 14 ? Clock.centerX : Clock.centerX / 4 * (Clock.animStep - 10)), 168, 17);
                      }
                    break;
                case 11:
                    if (Clock.tick % 2 == 0)
                        graphics.drawImage(storySprites.getImage(4), Clock.centerX, 168 + (storySprites.height(19) - storySprites.height(4)) / 2, 17);
                    else
                        ImageDrawer.drawRegion(graphics, storySprites.getImage(4), 0, 0, storySprites.getWidth(4), storySprites.height(4), 2, Clock.centerX, 168 + (storySprites.height(19) - storySprites.height(4)) / 2, 17);

                    graphics.drawImage(storySprites.getImage(29), 11 + Clock.centerX, 168 + (storySprites.height(19) - storySprites.height(29)) / 2, 17);
                    graphics.drawImage(storySprites.getImage(19), Clock.centerX, 168, 17);
                    break;
                case 12:
                    // The group slides in from the left by a quarter of centerX per step, with no
                    // offset from step 4 on. Case 17 does the same.
                    graphics.drawImage(storySprites.getImage(2 + Clock.tick % 2), -(Clock.animStep >= 4 ? 0 : Clock.centerX / 4 * (4 - Clock.animStep)) + Clock.centerX, 168 + (storySprites.height(19) - storySprites.height(4)) / 2, 17);
                    graphics.drawImage(storySprites.getImage(28), -(Clock.animStep >= 4 ? 0 : Clock.centerX / 4 * (4 - Clock.animStep)) - 14 + Clock.centerX, 176 + (storySprites.height(17) - storySprites.height(29)) / 2, 17);
                    graphics.drawImage(storySprites.getImage(17), -(Clock.animStep >= 4 ? 0 : Clock.centerX / 4 * (4 - Clock.animStep)) + Clock.centerX, 168, 17);
                    break;
                case 13:
                    graphics.drawImage(storySprites.getImage(2 + Clock.tick % 2), Clock.centerX, 168 + (storySprites.height(19) - storySprites.height(4)) / 2, 17);

                    graphics.drawImage(storySprites.getImage(28), -14 + Clock.centerX, 176 + (storySprites.height(17) - storySprites.height(29)) / 2, 17);
                    graphics.drawImage(storySprites.getImage(17), Clock.centerX, 168, 17);
                    break;
                case 14:
                    // The clip keeps image 28 within image 17's area and is reset to the full
                    // screen before the case ends.
                    graphics.setClip(Clock.centerX - storySprites.getWidth(17) / 2, 168, storySprites.getWidth(17), storySprites.height(17));
                    if (Clock.animStep < 8)
                      {
                        graphics.drawImage(storySprites.getImage(2 + Clock.tick % 2), Clock.centerX, 168 + (storySprites.height(19) - storySprites.height(4)) / 2, 17);

                        // For steps 0 to 3, image 28 moves left and down 6 px per step. From step
                        // 4 it restarts at its base position and moves right and up 6 px per step.
                        graphics.drawImage(storySprites.getImage(28), -14 + Clock.centerX + (Clock.animStep >= 4 ? (Clock.animStep - 4) * 6 : -Clock.animStep * 6), -(Clock.animStep >= 4 ? (Clock.animStep - 4) * 6 : -Clock.animStep * 6) + 8 + 168 + (storySprites.height(17) - storySprites.height(29)) / 2, 17);
                        graphics.drawImage(storySprites.getImage(17), Clock.centerX, 168, 17);
                      }
                    else
                      {
                        if (Clock.tick % 2 == 0)
                            graphics.drawImage(storySprites.getImage(31), Clock.centerX, 168 + (storySprites.height(19) - storySprites.height(4)) / 2, 17);
                        graphics.drawImage(storySprites.getImage(11), Clock.centerX, 176 + (storySprites.height(17) - storySprites.height(11)) / 2, 17);
                        graphics.drawImage(storySprites.getImage(17), Clock.centerX, 168, 17);
                      }

                    graphics.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);
                    break;
                case 15:
                    if (Clock.tick % 2 == 0)
                        graphics.drawImage(storySprites.getImage(31), Clock.centerX, 168 + (storySprites.height(19) - storySprites.height(4)) / 2, 17);
                    graphics.drawImage(storySprites.getImage(11), Clock.centerX, 176 + (storySprites.height(17) - storySprites.height(11)) / 2, 17);
                    graphics.drawImage(storySprites.getImage(17), Clock.centerX, 168, 17);
                    break;
                case 16:
                    if (Clock.animStep < 4)
                      {
                        if (Clock.tick % 2 == 0)
                            graphics.drawImage(storySprites.getImage(31), Clock.centerX, 168 + (storySprites.height(19) - storySprites.height(4)) / 2, 17);
                        graphics.drawImage(storySprites.getImage(11), Clock.centerX, 176 + (storySprites.height(17) - storySprites.height(11)) / 2, 17);
                        graphics.drawImage(storySprites.getImage(17), Clock.centerX, 168, 17);
                      }
                    graphics.setColor(0);
                    // The black band grows leftward from the right edge by a quarter of the screen
                    // per step and covers the whole screen from step 4. On a 240 px screen, step 1
                    // fills x 180 to 240.
                    graphics.fillRect(Clock.screenWidth - (Clock.animStep >= 4 ? Clock.screenWidth : Clock.animStep * Clock.screenWidth / 4), 0, Clock.animStep >= 4 ? Clock.screenWidth : Clock.animStep * Clock.screenWidth / 4, Clock.screenHeight);
                    if (Clock.animStep >= 4)
                      {
                        graphics.drawImage(storySprites.getImage(36 ), Clock.centerX, 176 + Clock.tick % 3, 3);
                        for (int i = 0; i < 6; i++)
                            graphics.drawImage(storySprites.getImage(13 ), Clock.centerX + storySprites.getWidth(36) / 2 + 4 + i * 6, 176 + Clock.tick % 3, 3);
                      }
                    break;
                case 17:
                    graphics.drawImage(storySprites.getImage(2 + Clock.tick % 2), -(Clock.animStep >= 4 ? 0 : Clock.centerX / 4 * (4 - Clock.animStep)) + Clock.centerX, 168 + (storySprites.height(19) - storySprites.height(4)) / 2, 17);

                    graphics.drawImage(storySprites.getImage(5), -(Clock.animStep >= 4 ? 0 : Clock.centerX / 4 * (4 - Clock.animStep)) - 14 + Clock.centerX, 176 + (storySprites.height(17) - storySprites.height(29)) / 2, 17);
                    graphics.drawImage(storySprites.getImage(17), -(Clock.animStep >= 4 ? 0 : Clock.centerX / 4 * (4 - Clock.animStep)) + Clock.centerX, 168, 17);
                    break;
                case 18:
                    graphics.drawImage(storySprites.getImage(4), Clock.centerX + Clock.animStep * Clock.centerX / 4, 168 + (storySprites.height(19) - storySprites.height(4)) / 2, 17);
                    graphics.drawImage(storySprites.getImage(29), 11 + Clock.centerX + Clock.animStep * Clock.centerX / 4, 168 + (storySprites.height(19) - storySprites.height(29)) / 2, 17);
                    graphics.drawImage(storySprites.getImage(19), Clock.centerX + Clock.animStep * Clock.centerX / 4, 168, 17);
                    break;
                case 19:
                    graphics.drawImage(storySprites.getImage(2 + Clock.tick % 2), Clock.centerX, 168 + (storySprites.height(19) - storySprites.height(4)) / 2, 17);

                    graphics.drawImage(storySprites.getImage(5),-14 + Clock.centerX, 176 + (storySprites.height(17) - storySprites.height(29)) / 2, 17);
                    graphics.drawImage(storySprites.getImage(17), Clock.centerX, 168, 17);
              }
          }


            // Here the counter cycles 0 to 17, so the prompt shows on 8 of every 18 calls while
            // active is false. The ending screen uses a 15-call cycle on the same counter.
            blinkCounter = ++blinkCounter % 18;
            if (blinkCounter < 8 && !active)
              {
                // The return value is dropped and the next line reads hudSprites.current, so this
                // call must stay before it.
                hudSprites.getImage(93);
                graphics.drawImage(hudSprites.image, Clock.centerX, Clock.screenHeight - hudSprites.image.getHeight() - 10, 17);
            }
      }

    /**
     * This only resets the pager. Callers that flag pageChanged rebuild lines for the new entry
     * afterwards.
     */
    private static void restartStage() {
        // Reset the menu animation clock and advance to the next screen entry.
        Clock.animStep = 0;
        layoutIndex++;

        // Reset the text pager.
        pageIndex = 0;
        TextRenderer.clear(true);
    }

    /**
     * The clip is set to the panel frame's size centred on x and is reset to the full screen on
     * return, so later drawing is not clipped.
     */
    private static void drawSidePanel(Graphics graphics, int x, int y, boolean highlighted) {
        // Clip the panel drawing area to the full panel size.
        graphics.setClip(x - storySprites.getWidth(19) / 2, y, storySprites.getWidth(19),
                storySprites.height(19));

        graphics.drawImage(storySprites.getImage(7), x, y + 6, Graphics.HCENTER | Graphics.TOP);
        if (!highlighted) {
            // Before tick 10 this piece is hidden. Ticks 10, 11 and 12 move it through y + 52, 38
            // and 18, and it settles at y + 25 afterwards. A highlighted panel shows the settled
            // position at once.
            if (Clock.animStep >= 10) {
                switch (Clock.animStep) {
                    case 10:
                        graphics.drawImage(storySprites.getImage(14), x + 12, y + 52, Graphics.HCENTER
                                | Graphics.TOP);
                        break;
                    case 11:
                        graphics.drawImage(storySprites.getImage(14), x + 12, y + 38, Graphics.HCENTER
                                | Graphics.TOP);
                        break;
                    case 12:
                        graphics.drawImage(storySprites.getImage(14), x + 12, y + 18, Graphics.HCENTER
                                | Graphics.TOP);
                        break;
                    default:
                        graphics.drawImage(storySprites.getImage(14), x + 12, y + 25, Graphics.HCENTER
                                | Graphics.TOP);
                        break;
                }
            }
        } else {
            graphics.drawImage(storySprites.getImage(14), x + 12, y + 25, Graphics.HCENTER | Graphics.TOP);
        }

        graphics.drawImage(storySprites.getImage(12), x + 6, y + 6 + 94, Graphics.HCENTER | Graphics.TOP);
        if (highlighted) {
            graphics.drawImage(storySprites.getImage(30), x + 12 - 24, y + 52 + 40, Graphics.HCENTER
                    | Graphics.TOP);
            graphics.drawImage(storySprites.getImage(30), x + 12 + 24, y + 52 + 40, Graphics.HCENTER
                    | Graphics.TOP);
        } else {
            if (Clock.animStep >= 10) {
                graphics.drawImage(storySprites.getImage(30), x + 12 - 24, y + 52 + 40, Graphics.HCENTER
                        | Graphics.TOP);
                graphics.drawImage(storySprites.getImage(30), x + 12 + 24, y + 52 + 40, Graphics.HCENTER
                        | Graphics.TOP);
            }
        }

        // The frame is drawn last so it covers the pieces drawn inside it.
        graphics.drawImage(storySprites.getImage(19), x, y, Graphics.HCENTER | Graphics.TOP);
        graphics.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);
    }

    private static void updateRaceStep() {
        // Skip key: jump to the tutorial prompt, or straight to the last entry.
        if (Clock.pressed(65536)
                && storyRows[layoutIndex][0] != 1
                && TextRenderer.dialogType != 2) {
            // When storyIndex is 3 and the player has not passed entry 5, the skip lands on entry
            // 5 and shows the yes/no prompt. Setting active makes the type 9 branch collect the
            // answer instead of paging.
            if (storyIndex == 3 && layoutIndex <= 5) {
                layoutIndex = 5;

                // This writes into the shared layout table, so entry 5 stays type 9 for every
                // later pass through it.
                storyRows[layoutIndex][0] = 9;
                // The line count is length / charsPerLine + 1, where charsPerLine = 84 / fontSize.
                // With fontSize 12 that is 7 characters, so a 20-character message gives 3 lines:
                // [0,7), [7,14) and [14,20). A length that is an exact multiple, such as 14, still
                // gets 3 lines, and the last one is empty.
                lines = new String[messages[storyRows[layoutIndex][storyRows[layoutIndex][0] == 4 ? 4
                        : 5]]
                        .length()
                        / (84 / TextRenderer.lineHeight) + 1];
                for (int lineIndex = 0; lineIndex < lines.length - 1; lineIndex++) {
                    lines[lineIndex] = messages[storyRows[layoutIndex][storyRows[layoutIndex][0] == 4 ? 4 : 5]]
                            .substring(84 / TextRenderer.lineHeight * lineIndex, 84 / TextRenderer.lineHeight
                                    * (lineIndex + 1));
                }
                lines[lines.length - 1] = messages[storyRows[layoutIndex][storyRows[layoutIndex][0] == 4 ? 4
                        : 5]].substring(84 / TextRenderer.lineHeight * (lines.length - 1),
                        messages[storyRows[layoutIndex][storyRows[layoutIndex][0] == 4 ? 4 : 5]].length());

                TextRenderer.showMessage("是否学习赛车的操作？", Clock.screenWidth - 40,
                        (byte) 2);
                active = true;

                return;
            }

            Clock.animStep = 0;
            layoutIndex = (byte) (storyRows.length - 1);
            pageIndex = 0;
            TextRenderer.clear(true);

            return;
        } else if (active && storyIndex == 7) {
            if (TextRenderer.update()) {
                if (TextRenderer.dialogType == 6) {
                    if (selectedRow == 0) {
                        if (accountState == 0 || accountState == 2) {
                            TextRenderer.clear(true);
                            setState((byte) 1, action);
                            return;
                        } else if (accountState == 3) {
                            setState((byte) 0, action);
                            return;
                        }
                    } else if (selectedRow == 1) {
                        accountState = -1;
                        // attemptCount is raised to at least 1 here and is never lowered in this
                        // file.
                        attemptCount = attemptCount < 1 ? 1 : attemptCount;
                        Clock.changeScreen(11);
                        TextRenderer.showMessage("可继续无限试玩已开启的赛道", Clock.screenWidth - 8, (byte) 0);
                        active = true;
                        return;
                    }
                } else {
                    // Only this combination advances storyIndex past 7; any other finished dialog
                    // leaves the state unchanged.
                    if (TextRenderer.dialogType == 0 && accountState == 4 && action == 0) {
                        storyIndex++;
                        saveGame();

                        Clock.changeScreen(8);
                        resetSlots();

                        return;
                    }
                }
            }

            return;
        }

        // Default intro updates are handled here based on the current intro layout.
        Clock.animStep++;

        int pageChanged = 0;

        switch (storyRows[layoutIndex][0]) {
            case 0:
                if (Clock.animStep >= 10) {
                    restartStage();

                    pageChanged = 1;
                }

                break;
            // Type 1 always returns, so the page rebuild below never runs for it. For an
            // storyIndex without a case, the timer keeps counting and nothing else happens.
            case 1:
                if (Clock.animStep >= 10) {
                    switch (storyIndex) {
                        case 0:
                        case 1:
                        case 2:
                        case 6:
                            storyIndex++;
                            saveGame();

                            Clock.changeScreen(9);
                            return;
                        case 3:
                            // inTutorial is set when the tutorial prompt is answered with row 0.
                            // That path starts at difficulty 0 without advancing storyIndex, so
                            // mode 3 is reached again afterwards.
                            if (inTutorial) {
                                difficulty = 0;

                                Clock.changeScreen(8);
                                return;
                            } else {
                                storyIndex++;
                                saveGame();

                                difficulty = 1;
                                Clock.changeScreen(8);
                                return;
                            }
                        case 4:
                        case 5:
                        case 7:
                            // In mode 7 the stage waits here every tick until action is nonzero.
                            // It hands off to setState first if the fee was not refused and
                            // accountState is -1.
                            if (storyIndex == 7) {
                                if (!feeRefused && accountState == -1) {
                                    setState((byte) 0, (byte) 0);
                                    System.out.println("关卡计费点");

                                    return;
                                }
                                if (action == 0) {
                                    return;
                                }
                            }
                            storyIndex++;
                            saveGame();

                            Clock.changeScreen(8);
                            return;
                        case 8:
                            storyIndex++;
                            saveGame();

                            Clock.changeScreen(11);
                            return;
                        // Mode 9 saves without incrementing, so storyIndex stays 9 from here on.
                        case 9:
                            saveGame();

                            Clock.changeScreen(17);
                            return;
                        default:
                            break;
                    }
                }

                return;
            case 2:
            case 7:
            case 8:
                if (Clock.animStep >= 10) {
                    restartStage();

                    pageChanged = 1;
                }

                break;
            case 3:
                if (Clock.animStep >= 10) {
                    restartStage();

                    pageChanged = 1;
                }

                break;
            case 4:
                if (Clock.pressed(16416)) {
                    // This pages by 48 / fontSize lines; the left product is evaluated as
                    // (pageIndex * 48) / fontSize. With fontSize 12 and 9 lines, page 0 leaves 9 >
                    // 4 and page 1 leaves 5 > 4, so both advance. Page 2 leaves 1, so the entry
                    // ends.
                    if (lines.length - pageIndex * 48 / TextRenderer.lineHeight > 48 / TextRenderer.lineHeight) {
                        pageIndex++;
                        pageChanged = 0;
                    } else {
                        restartStage();

                        pageChanged = 1;
                    }
                }

                break;
            case 5:
            case 6:
                switch (storyRows[layoutIndex][1]) {
                    default:
                        break;
                    case 0:
                        if (Clock.animStep >= 20) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 1:
                        if (Clock.animStep >= 20) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 3:
                        // Strict > means these entries last one tick longer than the number shown;
                        // for example, > 13 ends on tick 14.
                        if (Clock.animStep > 13) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 4:
                        if (Clock.animStep > 28) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 5:
                        if (Clock.animStep > 24) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 7:
                    case 18:
                        if (Clock.animStep > 5) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 8:
                        if (Clock.animStep > 16) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 10:
                    case 12:
                        if (Clock.animStep >= 20) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 9:
                    case 14:
                    case 16:
                    case 17:
                        if (Clock.animStep >= 30) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 2:
                    case 6:
                    case 11:
                    case 13:
                    case 15:
                    case 19:
                        if (Clock.pressed(16416)) {
                            if (lines.length - pageIndex * 48 / TextRenderer.lineHeight > 48 / TextRenderer.lineHeight) {
                                pageIndex++;
                                // Entry 8 ends after its first page even when more lines remain.
                                if (layoutIndex == 8 && pageIndex == 1) {
                                    restartStage();
                                    pageChanged = 1;
                                }
                            } else {
                                restartStage();
                                pageChanged = 1;
                            }
                        }
                        break;
                }

                break;
            case 9:
                // Before the prompt opens, key 16416 pages the text. After the last page the
                // prompt is shown only for subtype 0, but active is set for every subtype.
                if (!active) {
                    if (Clock.pressed(16416)) {
                        if (lines.length - pageIndex * 48 / TextRenderer.lineHeight > 48 / TextRenderer.lineHeight) {
                            pageIndex++;
                            pageChanged = 0;
                        } else {
                            switch (storyRows[layoutIndex][1]) {
                                default:
                                    break;
                                case 0:
                                    TextRenderer.showMessage(
                                            "是否学习赛车的操作？",
                                            Clock.screenWidth - 40, (byte) 2);
                                    break;
                            }
                            active = true;
                        }
                    }
                } else if (TextRenderer.update()) {
                    switch (storyRows[layoutIndex][1]) {
                        default:
                            break;
                        case 0:
                            // Row 0 skips to the last entry and marks inTutorial; any other row
                            // continues with the next entry. selectedRow is cleared on both paths
                            // so the next dialog starts on row 0.
                            if (selectedRow == 0) {
                                Clock.animStep = 0;
                                layoutIndex = (byte) (storyRows.length - 1);

                                pageIndex = 0;
                                TextRenderer.clear(true);

                                inTutorial = true;

                                selectedRow = 0;

                                return;
                            } else {
                                inTutorial = false;

                                restartStage();
                                pageChanged = 1;

                                selectedRow = 0;
                            }

                            break;
                    }
                }

                break;
        }

        // Only entry types 4, 6 and 9 carry text. The message index is read from column 4 for type
        // 4 and from column 5 otherwise. Without this rebuild the new entry would page through the
        // previous entry's lines.
        if (pageChanged != 0 && (storyRows[layoutIndex][0] == 4 || storyRows[layoutIndex][0] == 6
                || storyRows[layoutIndex][0] == 9)) {
            lines = new String[messages[storyRows[layoutIndex][storyRows[layoutIndex][0] == 4 ? 4
                    : 5]]
                    .length()
                    / (84 / TextRenderer.lineHeight) + 1];
            for (int lineIndex = 0; lineIndex < lines.length - 1; lineIndex++) {
                lines[lineIndex] = messages[storyRows[layoutIndex][storyRows[layoutIndex][0] == 4 ? 4 : 5]]
                        .substring(84 / TextRenderer.lineHeight * lineIndex, 84 / TextRenderer.lineHeight * (lineIndex + 1));
            }
            lines[lines.length - 1] = messages[storyRows[layoutIndex][storyRows[layoutIndex][0] == 4 ? 4
                    : 5]]
                    .substring(84 / TextRenderer.lineHeight * (lines.length - 1),
                    messages[storyRows[layoutIndex][storyRows[layoutIndex][0] == 4 ? 4
                            : 5]].length());

            pageIndex = 0;
            TextRenderer.clear(true);
        }
    }

    private static void drawSelectScreen(Graphics graphics, int page) {
        // Start from the top of the select screen and layer the roster and HUD.
        graphics.drawImage(backdropImage, Clock.centerX, 0,
                Graphics.TOP | Graphics.HCENTER);

        // The cars are drawn back to front: the opposite car (+3) first, then ±2, then ±1, so
        // nearer cars cover farther ones. Frames 30, 23, 16 and 0 pair with shadow size indices 4,
        // 3, 2 and 0.
        drawShadow(graphics, Clock.centerX, 154 + Clock.yOffset, 4, shadowPixels[4],
                false);
        // The lineup is a ring of 6 cars around carIndex. Adding 6 before % 6 keeps negative
        // offsets in range; for example, carIndex 0 with offset -2 gives (0 - 2 + 6) % 6 = 4.
        drawCarSprite(graphics, (Clock.selection + 3) % 6, Clock.centerX, 154 + Clock.yOffset, 30,
                false);
        drawShadow(graphics, 82 + Clock.offsetX, 160 + Clock.yOffset, 3, shadowPixels[3],
                false);
        drawCarSprite(graphics, (Clock.selection + 2) % 6, 82 + Clock.offsetX, 160 + Clock.yOffset, 23,
                false);
        drawShadow(graphics, Clock.screenWidth - 82 - Clock.offsetX, 160 + Clock.yOffset,
                3, shadowPixels[3], false);
        drawCarSprite(graphics, (Clock.selection - 2 + 6) % 6, Clock.screenWidth - 82
                - Clock.offsetX, 160 + Clock.yOffset, 23, false);
        drawShadow(graphics, 45 + Clock.offsetX, 180 + Clock.yOffset, 2, shadowPixels[2],
                false);
        drawCarSprite(graphics, (Clock.selection + 1) % 6, 45 + Clock.offsetX, 180 + Clock.yOffset, 16,
                false);
        drawShadow(graphics, Clock.screenWidth - 45 - Clock.offsetX, 180 + Clock.yOffset,
                2, shadowPixels[2], false);
        drawCarSprite(graphics, (Clock.selection - 1 + 6) % 6, Clock.screenWidth - 45
                - Clock.offsetX, 180 + Clock.yOffset, 16, false);
        // Overlay across the whole screen before drawing the selected car.
        ImageDrawer.fillTranslucentRect(graphics, 0, 0, Clock.screenWidth, Clock.screenHeight, 0, 30);

        drawShadow(graphics, Clock.centerX, 185 + Clock.yOffset, 0, shadowPixels[0],
                false);
        drawCarSprite(graphics, Clock.selection, Clock.centerX, 185
                - (levelUpPending ? 0 : Clock.tick % 9 / 3) + Clock.yOffset, 0,
                false);

        // Draw the menu chrome over the animated car lineup.
        graphics.drawImage(hudSprites.getImage(20), 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(headSprites.getImage(roleIndex), 0, 0, Graphics.TOP | Graphics.LEFT);

        if (levelUpPending) {
            switch (colorTheme) {
                case 0:
                    graphics.drawImage(hudSprites.getImage(72), Clock.centerX, 185,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 1:
                    graphics.drawImage(hudSprites.getImage(71), Clock.centerX - 20, 185 + 10,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(70), Clock.centerX + 20, 185 + 10,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 2:
                    graphics.drawImage(hudSprites.getImage(71), Clock.centerX - 10, 185,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(70), Clock.centerX + 10, 185,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 3:
                    graphics.drawImage(sprites[Clock.selection].getBlendedImage(43, (byte) -1,
                            20), Clock.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(71), Clock.centerX - 5, 185 - 10,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(70), Clock.centerX + 5, 185 - 10,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 4:
                    graphics.drawImage(sprites[Clock.selection].getBlendedImage(43, (byte) -1,
                            20), Clock.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(71), Clock.centerX, 185 - 30,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(70), Clock.centerX, 185 - 30,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 5:
                    graphics.drawImage(sprites[Clock.selection].getBlendedImage(43, (byte) -1,
                            40), Clock.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(72), Clock.centerX, 185,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 6:
                    graphics.drawImage(sprites[Clock.selection].getBlendedImage(43, (byte) -1,
                            80), Clock.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(72), Clock.centerX, 185,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;

                case 7:
                    graphics.drawImage(sprites[Clock.selection].getBlendedImage(43, (byte) -1,
                            40), Clock.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(72), Clock.centerX, 185,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 8:
                    graphics.drawImage(sprites[Clock.selection].getBlendedImage(43, (byte) -1,
                            20), Clock.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(72), Clock.centerX, 185,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
            }
        }

        // Selected car's name.
        TextRenderer.drawString(graphics, TextRenderer.carNames[Clock.selection],
                Clock.centerX, 102, Graphics.TOP | Graphics.HCENTER, 16777011,
                4011857);

        // True while the selected car is still locked.
        boolean locked = (unlockMask & 1 << Clock.selection) == 0;
        if (gameMode != 0 || page == 0) {
            graphics.drawImage(hudSprites.getImage(6),
                    Clock.centerX - 20 - TextRenderer.lineHeight
                            * 5 / 2 - Clock.tick % 12 / 4, 108
                            + TextRenderer.lineHeight / 2,
                    Graphics.VCENTER | Graphics.RIGHT);
            ImageDrawer.drawRegion(graphics, hudSprites.getImage(6),
                    0, 0, 18, 19, 2, Clock.centerX
                            + TextRenderer.lineHeight
                            * 5 / 2 + 20 + Clock.tick % 12 / 4,
                    108 + TextRenderer.lineHeight / 2, Graphics.VCENTER
                            | Graphics.LEFT);
        }
        if (locked) {
            graphics.drawImage(hudSprites.getImage(29), Clock.centerX,
                    201 + Clock.yOffset, Graphics.TOP | Graphics.HCENTER);
        }

        ImageDrawer.drawRegion(graphics, hudSprites.getImage(28),
                11 * (Clock.tick % 12 / 4), locked ? 0 : 11, 11, 11, 0,
                Clock.centerX - 34,
                201 + Clock.yOffset, Graphics.TOP | Graphics.LEFT);
        ImageDrawer.drawRegion(graphics, hudSprites.getImage(28),
                11 * (Clock.tick % 12 / 4), locked ? 0 : 11, 11, 11,
                0, Clock.centerX + 24, 201
                        + Clock.yOffset, Graphics.TOP | Graphics.LEFT);

        graphics.drawImage(hudSprites.getImage(17), Clock.centerX, 23,
                Graphics.TOP | Graphics.HCENTER);

        // Hint or unlock condition, then the page title.
        if (page == 0) {
            TextRenderer.drawShadowText(graphics, locked ? new StringBuffer().append("解锁条件：").append(TextRenderer.unlockConditions[Clock.selection]).toString() : (gameMode == 0 ? "按左下角处升级按钮升级赛车" : "按确定键更换角色"),
                    Clock.centerX, 219 + Clock.yOffset, Graphics.TOP | Graphics.HCENTER,
                    16774515, 927663);
        }

        if (page == 0) {
            TextRenderer.drawShadowText(graphics, "角 色",
                    Clock.centerX, 5 + (25 - TextRenderer.lineHeight) / 2 + 18, Graphics.TOP | Graphics.HCENTER, 14013653, 86150);
        }

        // Page 0 and page backgroundId each draw a title; if backgroundId is 0, both titles are
        // drawn at the same spot.
        if (page == backgroundId) {
            TextRenderer.drawShadowText(graphics, "升级",
                    Clock.centerX, 5 + (25 - TextRenderer.lineHeight) / 2 + 18, Graphics.TOP | Graphics.HCENTER, 14013653, 86150);
        }

        graphics.drawImage(hudSprites.getImage(18), Clock.screenWidth - 2, 2, Graphics.TOP | Graphics.RIGHT);
        // The x position leaves 2 pixels of margin, 2 pixels of gap and the 17-pixel icon to the
        // right of the number.
        drawIntRightAligned(graphics, coins, Clock.screenWidth - 2 - 2 - 17, 6);
    }

    /**
     * Draws one car anchored by its bottom centre. Locked cars use the shaded variant, but only in
     * states 14 and 15.
     */
    public static void drawCarSprite(Graphics graphics, int carIndex, int x, int y, int frame,
                               boolean bobbing) {
        if (((unlockMask & 1 << carIndex) == 0)
                && (Clock.state == 15 || Clock.state == 14)) {
            if (frame < 23) {
                if (carIndex == 2) {
                    graphics.drawImage(sprites[carIndex].getShadedImage(frame,
                            (byte) 100), x, y - 4
                            + (bobbing && Clock.tick % 4 > 1 ? 1 : 0),
                            Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    // For frames below 23, every car except 2 is drawn without its bottom
                    // cropHeights rows. Car 2 is drawn whole and raised by 4 pixels, or by 2
                    // pixels for later frames.
                    ImageDrawer.drawRegion(
                            graphics,
                            sprites[carIndex].getShadedImage(frame, (byte) 100),
                            0,
                            0,
                            sprites[carIndex].image.getWidth(),
                            sprites[carIndex].image.getHeight()
                                    - SpriteData.cropHeights[carIndex][frame], 0,
                            x, y, Graphics.BOTTOM | Graphics.HCENTER);
                }
            } else {
                if (carIndex == 2) {
                    graphics.drawImage(sprites[carIndex].getShadedImage(frame,
                            (byte) 100), x, y - 2
                            + (bobbing && Clock.tick % 4 > 1 ? 1 : 0),
                            Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    graphics.drawImage(sprites[carIndex].getShadedImage(frame,
                            (byte) 100), x, y, Graphics.BOTTOM | Graphics.HCENTER);
                }
            }

            // On bobbing ticks, cars other than 2 redraw the upper part and then the bottom strip
            // of cropHeights rows, with both anchored so their bottom edge is at y.
            if (bobbing && Clock.tick % 4 > 1 && carIndex != 2 && frame < 23) {
                ImageDrawer.drawRegion(
                        graphics,
                        sprites[carIndex].getShadedImage(frame, (byte) 100),
                        0,
                        0,
                        sprites[carIndex].image.getWidth(),
                        sprites[carIndex].image.getHeight()
                                - SpriteData.cropHeights[carIndex][frame], 0,
                        x, y, Graphics.BOTTOM | Graphics.HCENTER);
                ImageDrawer.drawRegion(
                        graphics,
                        sprites[carIndex].getShadedImage(frame, (byte) 100),
                        0,
                        sprites[carIndex].image.getHeight()
                                - SpriteData.cropHeights[carIndex][frame],
                        sprites[carIndex].image.getWidth(), SpriteData.cropHeights[carIndex][frame],
                        0, x, y,
                        Graphics.BOTTOM | Graphics.HCENTER);
            }
        } else {
            if (frame < 23) {
                if (carIndex == 2) {
                    graphics.drawImage(sprites[carIndex].getImage(frame), x, y - 4
                            + (bobbing && Clock.tick % 4 > 1 ? 1 : 0),
                            Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    ImageDrawer.drawRegion(graphics, sprites[carIndex].getImage(frame),
                            0,
                            0,
                            sprites[carIndex].image.getWidth(),
                            sprites[carIndex].image.getHeight()
                                    - SpriteData.cropHeights[carIndex][frame], 0,
                            x, y, Graphics.BOTTOM | Graphics.HCENTER);
                }
            } else {
                if (carIndex == 2) {
                    graphics.drawImage(sprites[carIndex].getImage(frame), x, y - 2
                            + (bobbing && Clock.tick % 4 > 1 ? 1 : 0),
                            Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    graphics.drawImage(sprites[carIndex].getImage(frame), x, y,
                            Graphics.BOTTOM | Graphics.HCENTER);
                }
            }

            if (bobbing && Clock.tick % 4 > 1 && carIndex != 2 && frame < 23) {
                ImageDrawer.drawRegion(
                        graphics,
                        sprites[carIndex].getImage(frame),
                        0,
                        0,
                        sprites[carIndex].image.getWidth(),
                        sprites[carIndex].image.getHeight()
                                - SpriteData.cropHeights[carIndex][frame], 0,
                        x, y, Graphics.BOTTOM | Graphics.HCENTER);
                ImageDrawer.drawRegion(
                        graphics,
                        sprites[carIndex].getImage(frame),
                        0,
                        sprites[carIndex].image.getHeight()
                                - SpriteData.cropHeights[carIndex][frame],
                        sprites[carIndex].image.getWidth(), SpriteData.cropHeights[carIndex][frame],
                        0, x, y,
                        Graphics.BOTTOM | Graphics.HCENTER);
            }
        }
    }

    public static byte computeRank(Profile profile, byte setting) {
        byte hiddenRank = 0;
        long gold = profile.getRecord(background.trackId).getValue();

        if (gold <= 750) {
            hiddenRank = 0;
        } else if (gold >= 5000) {
            hiddenRank = 5;
        } else if (gold < 5000 && gold >= 2400) {
            hiddenRank = 4;
        } else if (gold < 2400 && gold >= 750) {
            // Values from 750 up to 2399 map linearly in steps of 412, giving ranks 0 to 4; for
            // example 2000 gives (2000 - 750) / 412 = 3 and 2399 gives 4. Exactly 750 is caught by
            // the first branch as rank 0, so the full result range is 0 to 5.
            hiddenRank = (byte) ((gold - 750) / 412);
        }

        return hiddenRank;
    }

    /**
     * The shadow is a bitmap shadowSizes[sizeIndex] wide and half as tall. pixels is read as ARGB
     * 8888 with the width as scanlength, so it must hold at least width * (width / 2) values. Its
     * bottom edge sits at centerY; with size 40 and centerY 185 it covers rows 165 to 184.
     */
    public static void drawShadow(Graphics graphics, int centerX, int centerY, int sizeIndex, int[] pixels,
                            boolean highlighted) {
        int left = centerX - shadowSizes[sizeIndex] / 2;
        int top = centerY - shadowSizes[sizeIndex] / 2;
        DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
        directGraphics.drawPixels(pixels, true, 0, shadowSizes[sizeIndex], left, top, shadowSizes[sizeIndex], shadowSizes[sizeIndex] / 2, 0, 8888);
        // The outline is drawn twice, the second time one pixel larger on each side, giving a
        // 2-pixel ring. It appears only while a background exists, is unfinished, and the shadow
        // is highlighted.
        if (background != null && !background.finished && highlighted) {
            graphics.setColor(16711680);
            graphics.drawArc(left, top, shadowSizes[sizeIndex], shadowSizes[sizeIndex] / 2, 0, 360);
            graphics.drawArc(left - 1, top - 1, shadowSizes[sizeIndex] + 2,
                    shadowSizes[sizeIndex] / 2 + 2, 0, 360);
        }
    }
    
    
	/**
	 * Draws one figure for rankId with its animated banners. stepIndex 0..12 is folded into
	 * direction 0..6. rankId indexes both sprites and figureOffsets, and style 0 to 4 picks a
	 * ten-column block of figureOffsets.
	 */
	public static void drawFigure(Graphics g, int rankId, int itemId, int x, int yBase, int stepIndex, boolean grounded, boolean isCurrent, int style) {
		// Banners are only drawn for grounded figures with style 0 to 4. Anything else gets just
		// the bare unit frame.
		if (style > 4 || !grounded) {
			drawUnitFrame(g, rankId, x, yBase, itemId, grounded, isCurrent);
			return;
		}
        
        // fw is the width of the figure's frame for itemId, and banners are positioned half of it
        // either side of x.
        final int fw = sprites[rankId].getWidth(itemId);
		// steps 0..6 go out, 7..12 mirror back
		final int direction = (stepIndex <= 6) ? stepIndex : 12 - stepIndex;
        
        // bannerBase is only ever added to banner image indices. It picks a block
        // of ten images per style pair. Style 3, for example, uses images 86 and 87 for directions
        // 0 to 2 and images 91 and 92 for directions 3 and 4.
        int bannerBase = 0;
        switch(style) {
            case 0:
                bannerBase = 0;
                break;
            case 1:
            case 2:
                bannerBase = 10;
                break;
            case 3:
            case 4:
                bannerBase = 20;
                break;
            default:
                break;
        }
        
		// Clock.tick % 8 / 4 switches between the two animation frames every 4 ticks
		if (direction == 3 || direction == 4) {
			// With isCurrent, banners are placed from the frame's right side, x + fw / 2 minus the
			// offset. Otherwise the same offsets are added from x - fw / 2, which mirrors the
			// layout. The mirrored draws also swap which x column goes with the first banner.
			if (isCurrent) {
				if (Clock.tick % 8 / 4 == 0) {
					// The anchors are Graphics constants: 20 is TOP|LEFT, 24 TOP|RIGHT, 36
					// BOTTOM|LEFT and 40 BOTTOM|RIGHT. The first banner sits 2 * direction further
					// in and direction pixels higher than the second. For direction 4 that is x +
					// fw / 2 - 8 raised by 4, against x + fw / 2 - 4.
					g.drawImage(MenuScreen.bannerImages.getImage(bannerBase + 71), x + fw / 2 - (direction << 1), yBase - figureOffsets[rankId][style * 10 + 9] - direction, 20);
					g.drawImage(MenuScreen.bannerImages.getImage(bannerBase + 71), x + fw / 2 - direction, yBase - figureOffsets[rankId][style * 10 + 9], 20);
				} else {
					g.drawImage(MenuScreen.bannerImages.getImage(bannerBase + 72), x + fw / 2 - (direction << 1), yBase - figureOffsets[rankId][style * 10 + 9] - direction, 20);
					g.drawImage(MenuScreen.bannerImages.getImage(bannerBase + 72), x + fw / 2 - direction, yBase - figureOffsets[rankId][style * 10 + 9], 20);
				}
			} else if (Clock.tick % 8 / 4 == 0) {
				g.drawImage(MenuScreen.bannerImages.getImage(bannerBase + 71), x - fw / 2 + (direction << 1), yBase - figureOffsets[rankId][style * 10 + 9] - direction, 24);
				g.drawImage(MenuScreen.bannerImages.getImage(bannerBase + 71), x - fw / 2 + direction, yBase - figureOffsets[rankId][style * 10 + 9], 24);
			} else {
				g.drawImage(MenuScreen.bannerImages.getImage(bannerBase + 72), x - fw / 2 + (direction << 1), yBase - figureOffsets[rankId][style * 10 + 9] - direction, 24);
				g.drawImage(MenuScreen.bannerImages.getImage(bannerBase + 72), x - fw / 2 + direction, yBase - figureOffsets[rankId][style * 10 + 9], 24);
			}
		}
        
		// The figure is drawn between the back banners of directions 3 and 4 and the front banners
		// of directions 0 to 2. Directions 5 and 6 get no banner at all.
		drawUnitFrame(g, rankId, x, yBase, itemId, grounded, isCurrent);
		// Each style owns ten columns of figureOffsets[rankId]. Direction d uses style * 10 + d * 3 and
		// + 1 as the two x offsets and + 2 as the y offset. Column 9 is the only offset used by
		// directions 3 and 4. For style 2 and direction 1 that is columns 23, 24 and 25, plus
		// column 29, so a row needs 50 entries to cover style 4.
		if (direction == 0 || direction == 1) {
			if (rankId == 5) {
				if (isCurrent) {
					if (Clock.tick % 8 / 4 == 0) {
						// Rank 5 draws both banners through ImageDrawer.drawRegion with transform
						// arguments 5 and 7, or 5 and 5 at direction 2. Other ranks use plain
						// drawImage or transform 2.
						ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(bannerBase + 66), 0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							5, x + fw / 2 - figureOffsets[rankId][style * 10 + direction * 3 + 1], 
							yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
                            40);
						
                        // This second draw reuses bannerImages.image instead of calling getImage
                        // again. Java evaluates the previous call's arguments left to right, so
                        // getImage has already run before any .image read in that call.
                        ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							7, x + fw / 2 - figureOffsets[rankId][style * 10 + direction * 3],
							yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
                            36);
					} else {
						ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(bannerBase + 67), 0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							5, x + fw / 2 - figureOffsets[rankId][style * 10 + direction * 3 + 1], 
							yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
                            40);
						
                        ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							7, x + fw / 2 - figureOffsets[rankId][style * 10 + direction * 3],
							yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
                            36);
					}
                } else {
					if (Clock.tick % 8 / 4 == 0) {
						ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(bannerBase + 66), 0, 
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							5, x - fw / 2 + figureOffsets[rankId][style * 10 + direction * 3], 
							yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
                            40);
						
                        ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0, 
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							7, x - fw / 2 + figureOffsets[rankId][style * 10 + direction * 3 + 1],
							yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2],
                            36);
					} else {
						ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(bannerBase + 67), 0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							5, x - fw / 2 + figureOffsets[rankId][style * 10 + direction * 3], 
							yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
                            40);
						
                        ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							7, x - fw / 2 + figureOffsets[rankId][style * 10 + direction * 3 + 1],
							yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
                            36);
					} 
                }
			} else if (isCurrent) {
				if (Clock.tick % 8 / 4 == 0) {
					g.drawImage(MenuScreen.bannerImages.getImage(bannerBase + 66), x + fw / 2 - figureOffsets[rankId][style * 10 + direction * 3 + 1], 
					yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
                        24);
                    
					ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0, 
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
						2, x + fw / 2 - figureOffsets[rankId][style * 10 + direction * 3], yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
						20);
				} else {
					g.drawImage(MenuScreen.bannerImages.getImage(bannerBase + 67), x + fw / 2 - figureOffsets[rankId][style * 10 + direction * 3 + 1], yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
                        24);
                    
					ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0,
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
						2, x + fw / 2 - figureOffsets[rankId][style * 10 + direction * 3], 
						yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
                        20);
				} 
			} else if (Clock.tick % 8 / 4 == 0) {
				g.drawImage(MenuScreen.bannerImages.getImage(bannerBase + 66), x - fw / 2 + figureOffsets[rankId][style * 10 + direction * 3],
					yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
                    24);
				
                ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0, 
					0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
					2, x - fw / 2 + figureOffsets[rankId][style * 10 + direction * 3 + 1],
					yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
                    20);
			} else {
				g.drawImage(MenuScreen.bannerImages.getImage(bannerBase + 67), x - fw / 2 + figureOffsets[rankId][style * 10 + direction * 3],
					yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2],
					24);
                
				ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0, 
					0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
					2, x - fw / 2 + figureOffsets[rankId][style * 10 + direction * 3 + 1],
					yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
                    20);
			} 
		}
		if (direction == 2) {
			if (rankId == 5) {
				if (isCurrent) {
					if (Clock.tick % 8 / 4 == 0) {
						ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(bannerBase + 66), 0, 
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							5, x + fw / 2 - figureOffsets[rankId][style * 10 + direction * 3 + 1],
							yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
                            40);
						
                        ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							5, x + fw / 2 - figureOffsets[rankId][style * 10 + direction * 3],
							yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
                            40);
					} else {
						ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(bannerBase + 67),  0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							5, x + fw / 2 - figureOffsets[rankId][style * 10 + direction * 3 + 1],
							yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2],
                            40);

						ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0,
							0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
							5, x + fw / 2 - figureOffsets[rankId][style * 10 + direction * 3],
							yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2], 
                            40);
					} 
				} else if (Clock.tick % 8 / 4 == 0) {
					ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(bannerBase + 66), 
						0, 0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
						5, x - fw / 2 + figureOffsets[rankId][style * 10 + direction * 3],
						yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2],
						40);

					ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0,
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(), 
                        5, x - fw / 2 + figureOffsets[rankId][style * 10 + direction * 3 + 1], 
                        yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2],
                        40);
				} else {
					ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(bannerBase + 67), 0,
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
						5, x - fw / 2 + figureOffsets[rankId][style * 10 + direction * 3],
						yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2],
						40);
					
                    ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0, 
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(), 
                        5, x - fw / 2 + figureOffsets[rankId][style * 10 + direction * 3 + 1], 
                        yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2],
                        40);
				} 
			} else if (isCurrent) {
				if (Clock.tick % 8 / 4 == 0) {
					ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(bannerBase + 66), 0,
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
						2, x + fw / 2 - figureOffsets[rankId][style * 10 + direction * 3 + 1],
						yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2],
						20);
					
                    ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0, 
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
						2, x + fw / 2 - figureOffsets[rankId][style * 10 + direction * 3], 
						yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2],
						20);
				} else {
					ImageDrawer.drawRegion(g, MenuScreen.bannerImages.getImage(bannerBase + 67), 0, 
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
						2, x + fw / 2 - figureOffsets[rankId][style * 10 + direction * 3 + 1],
						yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2],
						20);
					
                    ImageDrawer.drawRegion(g, MenuScreen.bannerImages.image, 0, 
						0, MenuScreen.bannerImages.image.getWidth(), MenuScreen.bannerImages.image.getHeight(),
						2, x + fw / 2 - figureOffsets[rankId][style * 10 + direction * 3],
						yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2],
						20);
				} 
			} else if (Clock.tick % 8 / 4 == 0) {
				// For a non-current figure of a rank other than 5 at direction 2, both banners are
				// the same unflipped image. They differ only in which x column they take.
				g.drawImage(MenuScreen.bannerImages.getImage(bannerBase + 66), x - fw / 2 + figureOffsets[rankId][style * 10 + direction * 3],
					yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2],
					24);
				
                g.drawImage(MenuScreen.bannerImages.getImage(bannerBase + 66), x - fw / 2 + figureOffsets[rankId][style * 10 + direction * 3 + 1],
					yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2],
					24);

			} else {
				g.drawImage(MenuScreen.bannerImages.getImage(bannerBase + 67), x - fw / 2 + figureOffsets[rankId][style * 10 + direction * 3],
					yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2],
					24);
				
                g.drawImage(MenuScreen.bannerImages.getImage(bannerBase + 67), x - fw / 2 + figureOffsets[rankId][style * 10 + direction * 3 + 1],
					yBase - figureOffsets[rankId][style * 10 + direction * 3 + 2],
					24);

			} 
		}
	}

    /**
     * Draws unit num at (x, y) with its banner overlay, which lands behind or in front depending
     * on dir. main selects the mirrored sprite. alignment above 4 draws the bare unit with no
     * overlay. A negative alignment fails on the figureOffsets index.
     */
    public static void drawUnit(Graphics g, int num, int frame, int x, int y, int dir, boolean burned, boolean main, int alignment) {
        if (alignment > 4) {
            drawUnitFrame(g, num, x, y, frame, burned, main);
            return;
        }
        // The unit is drawn with its bottom centre at x (anchor 33), so x + targetWidth/2 and x -
        // targetWidth/2 are its right and left edges. All overlay insets count from one of these
        // edges.
        int targetWidth = sprites[num].getWidth(frame);
        // Directions past 6 mirror back onto 0..6
        if (dir > 6) {
            // Example: 7 becomes 5, 9 becomes 3 and 12 becomes 0. Directions 5, 6 and 7 therefore
            // draw no overlay at all. Values above 12 turn negative and also draw none.
            dir = 12 - dir;
        }

        int yOffset = 0;
        // This shifts the banner frame index: alignment 0 adds 0, 1 and 2 add 10, 3 and 4 add 20.
        // Alignments above 4 have already returned.
        switch (alignment) {
            case 0:
                yOffset = 0;
                break;
            case 1:
            case 2:
                yOffset = 10;
                break;
            case 3:
            case 4:
                yOffset = 20;
                break;
        }

        // Directions 3 and 4 draw the overlay behind the unit
        if (dir == 3 || dir == 4) {
            // Two copies are drawn. The first is pushed dir<<1 pixels further inward and dir
            // pixels higher than the second. For dir 4 that is 8 px in and 4 px up, against 4 px
            // in at the plain figureOffsets rise.
            if (main) {
                // tick % 9 / 3 steps 0,0,0,1,1,1,2,2,2, so each of the three banner frames holds
                // for three ticks of a nine-tick cycle. Tick 14 gives 5 / 3 = 1, the middle frame.
                if (Clock.tick % 9 / 3 == 0) {
                    g.drawImage(bannerImages.getImage(72 + yOffset), x + targetWidth / 2 - (dir << 1), y - figureOffsets[num][(alignment * 10) + 9] - dir, 20);
                    g.drawImage(bannerImages.getImage(72+yOffset), x + targetWidth/2 - dir, y - figureOffsets[num][(alignment * 10) + 9], 20);
                } else if (Clock.tick % 9 / 3 == 1) {
                    g.drawImage(bannerImages.getImage(73+yOffset), x + targetWidth/2 - (dir << 1), y - figureOffsets[num][(alignment * 10) + 9] - dir, 24);
                    g.drawImage(bannerImages.getImage(73+yOffset+(Clock.tick%8)/4), x + targetWidth/2 - dir, y - figureOffsets[num][(alignment * 10) + 9], 20);
                } else {
                    g.drawImage(bannerImages.getImage(74+yOffset), x + targetWidth/2 - (dir << 1), y - figureOffsets[num][(alignment * 10) + 9] - dir, 24);
                    g.drawImage(bannerImages.getImage(74+yOffset), x + targetWidth/2 - dir, y - figureOffsets[num][(alignment * 10) + 9], 20);
                }
            } else {

                if (Clock.tick % 9 / 3 == 0) {
                    // With g.drawImage, anchor 24 is TOP|RIGHT, so the banner ends at the computed
                    // x. Anchor 20 is TOP|LEFT, so it starts there.
                    g.drawImage(bannerImages.getImage(72+yOffset), x - targetWidth/2 + (dir << 1), y - figureOffsets[num][(alignment * 10)+9] - dir, 24);
                    g.drawImage(bannerImages.getImage(72+yOffset), x - targetWidth/2 + dir, y - figureOffsets[num][(alignment * 10)+9], 24);
                } else if (Clock.tick % 9 / 3 == 1) {
                    g.drawImage(bannerImages.getImage(73+yOffset), x - targetWidth/2 + (dir << 1), y - figureOffsets[num][(alignment * 10)+9] - dir, 24);
                    g.drawImage(bannerImages.getImage(73+yOffset), x - targetWidth/2 + dir, y - figureOffsets[num][(alignment * 10)+9], 24);
                } else {
                    g.drawImage(bannerImages.getImage(74+yOffset), x - targetWidth/2 + (dir << 1), y - figureOffsets[num][(alignment * 10)+9] - dir, 24);
                    g.drawImage(bannerImages.getImage(74+yOffset), x - targetWidth/2 + dir, y - figureOffsets[num][(alignment * 10)+9], 24);
                }
            }
        }

        // The unit sits between the two overlay passes. Directions 3 and 4 must be drawn before it
        // so the unit covers them, and 0..2 after it so they sit on top. Moving this call flips
        // the layering.
        drawUnitFrame(g, num, x, y, frame, burned, main);

        // Directions 0 to 2 draw the overlay in front of the unit
        if (dir == 0 || dir == 1) {
            // Unit 5 draws both banner parts through ImageDrawer.drawRegion, using its own
            // transform and anchor values instead of those of the other units.
            if (num == 5) {
                if (main) {
                    if (Clock.tick % 9 / 3 == 0) {
                        // When main, entry dir*3+1 places the frame part and dir*3 places the
                        // second part, measured inward from the right edge. Non-main swaps the two
                        // entries and measures from the left edge, so the layout stays mirrored
                        // about the unit.
                        ImageDrawer.drawRegion(g, bannerImages.getImage(67 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)+1], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 7, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 36);
                    } else if (Clock.tick % 9 / 3 == 1) {
                        ImageDrawer.drawRegion(g, bannerImages.getImage(68 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)+1], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 7, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 36);
                    } else {
                        ImageDrawer.drawRegion(g, bannerImages.getImage(69 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)+1], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 7, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 36);
                    }
                } else {
                    if (Clock.tick % 9 / 3 == 0) {
                        ImageDrawer.drawRegion(g, bannerImages.getImage(67 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3)], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 7, x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3) + 1], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 36);
                    } else if (Clock.tick % 9 / 3 == 1) {
                        ImageDrawer.drawRegion(g, bannerImages.getImage(68 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3)], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 7, x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3) + 1], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 36);
                    } else {
                        ImageDrawer.drawRegion(g, bannerImages.getImage(69 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3)], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 7, x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3) + 1], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 36);
                    }
                }
            } else {
                if (main) {
                    if (Clock.tick % 9 / 3 == 0) {
                        g.drawImage(bannerImages.getImage(67 + yOffset), x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)+1], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 24);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 20);
                    } else if (Clock.tick % 9 / 3 == 1) {
                        g.drawImage(bannerImages.getImage(68 + yOffset), x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)+1], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 24);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 20);
                    } else {
                        g.drawImage(bannerImages.getImage(69 + yOffset), x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)+1], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 24);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 20);
                    }
                } else {
                    if (Clock.tick % 9 / 3 == 0) {
                        g.drawImage(bannerImages.getImage(67 + yOffset), x - targetWidth/2 + figureOffsets[num][(alignment * 10)+(dir*3)], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 24);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x - targetWidth/2 + figureOffsets[num][(alignment * 10)+(dir*3)+1], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 20);
                    } else if (Clock.tick % 9 / 3 == 1) {
                        g.drawImage(bannerImages.getImage(68 + yOffset), x - targetWidth/2 + figureOffsets[num][(alignment * 10)+(dir*3)], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 24);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x - targetWidth/2 + figureOffsets[num][(alignment * 10)+(dir*3)+1], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 20);
                    } else {
                        g.drawImage(bannerImages.getImage(69 + yOffset), x - targetWidth/2 + figureOffsets[num][(alignment * 10)+(dir*3)], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 24);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x - targetWidth/2 + figureOffsets[num][(alignment * 10)+(dir*3)+1], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 20);
                    }
                }
            }
        }

        // Direction 2 is kept apart from 0 and 1 because its calls and anchors differ per branch.
        // For example, non-main units other than 5 draw the same banner frame twice with
        // g.drawImage.
        if (dir == 2) {
            if (num == 5) {
                if (main) {
                    if (Clock.tick % 9 / 3 == 0) {
                        ImageDrawer.drawRegion(g, bannerImages.getImage(67 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)+1], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 40);
                    } else if (Clock.tick % 9 / 3 == 1) {
                        ImageDrawer.drawRegion(g, bannerImages.getImage(68 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)+1], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 40);
                    } else {
                        ImageDrawer.drawRegion(g, bannerImages.getImage(69 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)+1], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 40);
                    }
                } else {
                    if (Clock.tick % 9 / 3 == 0) {
                        ImageDrawer.drawRegion(g, bannerImages.getImage(67 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3)], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3) + 1], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 40);
                    } else if (Clock.tick % 9 / 3 == 1) {
                        ImageDrawer.drawRegion(g, bannerImages.getImage(68 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3)], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3) + 1], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 40);
                    } else {
                        ImageDrawer.drawRegion(g, bannerImages.getImage(69 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3)], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 40);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 5, x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3) + 1], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 40);
                    }
                }
            } else {
                if (main) {
                    if (Clock.tick % 9 / 3 == 0) {
                        ImageDrawer.drawRegion(g, bannerImages.getImage(67 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)+1], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 20);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 20);
                    } else if (Clock.tick % 9 / 3 == 1) {
                        ImageDrawer.drawRegion(g, bannerImages.getImage(68 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)+1], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 20);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 20);
                    } else {
                        ImageDrawer.drawRegion(g, bannerImages.getImage(69 + yOffset), 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)+1], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 20);
                        ImageDrawer.drawRegion(g, bannerImages.image, 0, 0, bannerImages.image.getWidth(), bannerImages.image.getHeight(), 2, x + targetWidth/2 - figureOffsets[num][(alignment * 10)+(dir*3)], y - figureOffsets[num][(alignment * 10)+(dir*3)+2], 20);
                    }
                } else {
                    if (Clock.tick % 9 / 3 == 0) {
                        g.drawImage(bannerImages.getImage(67 + yOffset), x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3)], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 24);
                        g.drawImage(bannerImages.getImage(67 + yOffset), x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3) + 1], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 24);
                    } else if (Clock.tick % 9 / 3 == 1) {
                        g.drawImage(bannerImages.getImage(68 + yOffset), x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3)], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 24);
                        g.drawImage(bannerImages.getImage(68 + yOffset), x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3) + 1], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 24);
                    } else {
                        g.drawImage(bannerImages.getImage(69 + yOffset), x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3)], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 24);
                        g.drawImage(bannerImages.getImage(69 + yOffset), x - targetWidth / 2 + figureOffsets[num][(alignment * 10) + (dir * 3) + 1], y - figureOffsets[num][(alignment * 10) + (dir * 3) + 2], 24);
                    }
                }
            }
        }
    }

    /**
     * Draws frame colNum of unit num with anchor 33, BOTTOM|HCENTER, at (x, y). The mirrored path
     * goes through drawRegion with transform 2 because Graphics.drawImage cannot mirror. burned
     * adds a four-tick flicker.
     */
    public static void drawUnitFrame(Graphics g, int num, int x, int y, int colNum, boolean burned, boolean main) {
        if (!main) { // Unmirrored
            // Frames below 23 lose SpriteData.clipHeights[num][colNum] rows off the bottom, so
            // clipHeights[num] needs entries 0..22. Frames 23 and up are drawn whole.
            if (colNum < 23) {
                // Unit 2 is never clipped. It is raised 4 px here and 2 px for frames from 23.
                // While burned it drops by 1 px on ticks where tick % 4 is 2 or 3. Example: burned
                // at tick 6 gives y - 3.
                if (num == 2) {
                    g.drawImage(sprites[num].getImage(colNum), x, y - 4 + ((burned && Clock.tick % 4 > 1) ? 1 : 0), 33);
                } else {
                    ImageDrawer.drawRegion(g, sprites[num].getImage(colNum), 0, 0, sprites[num].image.getWidth(), sprites[num].image.getHeight() - SpriteData.cropHeights[num][colNum], 0, x, y, 33);
                }
            } else {
                if (num == 2) {
                    g.drawImage(sprites[num].getImage(colNum), x, y - 2 + ((burned && Clock.tick % 4 > 1) ? 1 : 0), 33);
                } else {
                    g.drawImage(sprites[num].getImage(colNum), x, y, 33);
                }
            }
            // tick % 4 > 1 holds on two ticks out of every four, so burned units flash at half
            // duty.
            if (burned && Clock.tick % 4 > 1 && num != 2 && colNum < 23) {
                // Redraw the clipped body, then the clipped strip below it
                ImageDrawer.drawRegion(g, sprites[num].getImage(colNum), 0, 0, sprites[num].image.getWidth(), sprites[num].image.getHeight() - SpriteData.cropHeights[num][colNum], 0, x, y, 33);
                ImageDrawer.drawRegion(g, sprites[num].getImage(colNum), 0, sprites[num].image.getHeight() - SpriteData.cropHeights[num][colNum],
                        sprites[num].image.getWidth(), SpriteData.cropHeights[num][colNum], 0, x, y, 33);
            }

        } else { // Mirrored sprites
            // Every mirrored part, including unit 2 and frames from 23, goes through drawRegion so
            // all of them get transform 2.
            if (colNum < 23) {
                if (num == 2) {
                    ImageDrawer.drawRegion(g, sprites[num].getImage(colNum), 0, 0, sprites[num].image.getWidth(), sprites[num].image.getHeight(), 2, x,
                            y - 4 + ((burned && Clock.tick % 4 > 1) ? 1 : 0), 33);
                } else {
                    ImageDrawer.drawRegion(g, sprites[num].getImage(colNum), 0, 0, sprites[num].image.getWidth(), sprites[num].image.getHeight() - SpriteData.cropHeights[num][colNum],
                            2, x, y, 33);
                }
            } else {
                if (num == 2) {
                    ImageDrawer.drawRegion(g, sprites[num].getImage(colNum), 0, 0, sprites[num].image.getWidth(), sprites[num].image.getHeight(), 2, x,
                            y - 2 + ((burned && Clock.tick % 4 > 1) ? 1 : 0), 33);
                } else {
                    ImageDrawer.drawRegion(g, sprites[num].getImage(colNum), 0, 0, sprites[num].image.getWidth(), sprites[num].image.getHeight(), 2, x, y, 33);
                }
            }
            if (burned && Clock.tick % 4 > 1 && num != 2 && colNum < 23) {
                ImageDrawer.drawRegion(g, sprites[num].getImage(colNum), 0, 0, sprites[num].image.getWidth(), sprites[num].image.getHeight() - SpriteData.cropHeights[num][colNum],
                        2, x, y, 33);
                ImageDrawer.drawRegion(g, sprites[num].getImage(colNum), 0, sprites[num].image.getHeight() - SpriteData.cropHeights[num][colNum],
                        sprites[num].image.getWidth(), SpriteData.cropHeights[num][colNum], 2, x, y, 33);
            }
        }
    }

    private static void drawLargeNumber(Graphics g, int num, int x, int y) { // Draws a one- or two-digit number from the digit strip; values of 100 or more wrap
        // Example: 123 draws as 23, and 100 draws as a single 0.
        if (num >= 100) {
            num = num % 100;
        }

        // num must not be negative, since a negative digit gives a negative source row in the
        // strip.
        int leftDigit = num/10;
        int rightDigit = num % 10;

        // There is no leading zero: 7 draws as one digit, not as 07.
        if (leftDigit > 0) { // Show two digits.
            // Each digit is a 14 by 15 cell stacked vertically in frame 52, so digit d starts at
            // row d*15. Digit 7 starts at row 105.
            ImageDrawer.drawRegion(g, hudSprites.getImage(52), 0, leftDigit*15, 14, 15, 0, x+3, y, 10);
            ImageDrawer.drawRegion(g, hudSprites.getImage(52), 0, rightDigit*15, 14, 15, 0, x-3, y, 6);
        } else {
            ImageDrawer.drawRegion(g, hudSprites.getImage(52), 0, rightDigit*15, 14, 15, 0, x, y, 3);
        }
    }
    /**
     * Two rows sit 65 pixels apart starting at y 120, and the cursor row gets a ground strip 2
     * pixels above it. Menu keys are read only while no dialog is open.
     */
    private static void drawPurchaseTab(Graphics graphics) {
        graphics.setFont(Clock.font);
        drawBackdrop(graphics);
        drawTitleBar(graphics, Clock.centerX - 50, 27, 100);
        drawFlagIcon(graphics, 2, Clock.centerX, 0, true, false);
        drawBannerBody(graphics, Clock.centerX, 42, 92);
        graphics.drawImage(hudSprites.getImage(98), Clock.centerX, 42, 33);
        TextRenderer.drawFrame(graphics, Clock.centerY - 70 - 13, Clock.screenWidth - 20, 140);
        graphics.setClip(10, Clock.centerY - 70 - 13, Clock.screenWidth - 20, 140);

        for(int option = 0; option < 2; ++option) {
            if (option == characterCursor) {
                drawGround(graphics, 120 + option * 65 - 2, Clock.screenWidth);
            }
            Graphics target;
            String label;
            int labelX;
            int labelY;
            int labelSize;
            int labelColor;
            int labelShadow;
            if (option == 0) {
                drawOutlinedString(graphics, "\u8d2d\u4e70\u767e\u4e07\u91d1\u5e01", 20, 120 + option * 65 + 6, 20, 16776960, 6684723);
                target = graphics;
                label = "2\u5143";
                labelX = Clock.screenWidth - 20;
                labelY = 120 + option * 65 + 6;
                labelSize = 24;
                labelColor = 16776960;
                labelShadow = 6684723;
                drawOutlinedString(target, label, labelX, labelY, labelSize, labelColor, labelShadow);
            } else {
                if (option != 1) {
                    continue;
                }
                // When unlockMask is 63 this row switches to grey 0x999999 text with a white
                // outline.
                drawOutlinedString(graphics, "\u89e3\u9501\u5168\u90e8\u89d2\u8272", 20, 120 + option * 65 + 6, 20, unlockMask == 63 ? 10066329 : 16776960, unlockMask == 63 ? 16777215 : 6684723);
                target = graphics;
                label = "1\u5143";
                labelX = Clock.screenWidth - 20;
                labelY = 120 + option * 65 + 6;
                labelSize = 24;
                labelColor = unlockMask == 63 ? 10066329 : 16776960;
                if (unlockMask == 63) {
                    labelShadow = 16777215;
                } else {
                    labelShadow = 6684723;
                }
                drawOutlinedString(target, label, labelX, labelY, labelSize, labelColor, labelShadow);
            }
        }
        if (active) {
            TextRenderer.drawMessage(graphics, Clock.centerX);
            if (TextRenderer.update()) {
                if (TextRenderer.dialogType == 6) {
                    // Once dialog 6 closes, row 0 acts on accountState. A value of 0 or 2 sets the
                    // pending flag and moves to state 1 with the current action. A value of 3
                    // keeps the action in state 0. Any other value goes to state 0 with action 1.
                    // Row 1 resets the slots.
                    if (selectedRow == 0) {
                        if (accountState != 0 && accountState != 2) {
                            if (accountState == 3) {
                                setState((byte)0, action);
                                return;
                            }
                            setState((byte)0, (byte)1);
                            return;
                        }
                        TextRenderer.clear(true);
                        setState((byte)1, action);
                        return;
                    }
                    if (selectedRow == 1) {
                        resetSlots();
                        return;
                    }
                } else if (TextRenderer.dialogType == 8 && feeRefused) {
                    setState((byte)0, (byte)1);
                }

            }
        } else {
            if (Clock.pressed(49184)) {
                if (characterCursor == 0) {
                    setState((byte)0, (byte)1);
                } else if (characterCursor == 1) {
                    if (unlockMask != 63) {
                        setState((byte)0, (byte)3);
                    } else {
                        // When every character is already unlocked, this opens a message dialog
                        // instead of changing state.
                        TextRenderer.showMessage("\u6240\u6709\u89d2\u8272\u5df2\u5f00\u653e\uff0c\u4e0d\u9700\u89e3\u9501\u3002", Clock.screenWidth - 8, (byte)0);
                        active = true;
                    }
                }
            }
            if (Clock.pressed(65536)) {
                Clock.changeScreen(14);
            }
            // With two rows, either key group simply flips the cursor between 0 and 1.
            if (Clock.pressed(1028) || Clock.pressed(2304)) {
                characterCursor = characterCursor == 0 ? 1 : 0;
            }

        }
    }

    /**
     * Six labels: items 0 to 2 are plain text raised 10 pixels, and items 3 to 5 sit on a button
     * sprite at 35-pixel spacing.
     */
    private static void drawRoleList(Graphics graphics) {
        graphics.setFont(Clock.font);
        drawBackdrop(graphics);
        drawTitleBar(graphics, Clock.centerX - 50, 27, 100);
        drawFlagIcon(graphics, 2, Clock.centerX, 0, true, false);
        drawBannerBody(graphics, Clock.centerX, 42, 92);
        graphics.drawImage(fightSprite.getImage(15), Clock.centerX, 42, 33);
        TextRenderer.drawFrame(graphics, 60, 180, 100);

        for(int item = 0; item < 6; ++item) {
            if (item > 2) {
                if (item == roleCursor) {
                    drawGround(graphics, 70 + item * 35 - 2, Clock.screenWidth);
                }

                if (item == roleCursor) {
                    // The selected button flickers, using the two-argument getImage form on 3 of
                    // every 7 frames.
                    if (Clock.tick % 7 < 3) {
                        // The result is unused because the draw below reads
                        // fightSprite.currentImage, so this call must come before that draw.
                        fightSprite.getShadedImage(13, (byte)100);
                    } else {
                        fightSprite.getImage(13);
                    }
                } else {
                    fightSprite.getImage(12);
                }

                graphics.drawImage(fightSprite.image, Clock.centerX, 70 + item * 35, 17);
            }

            drawOutlinedString(graphics, labels[item], Clock.screenWidth >> 1, (70 + item * 35 + 6 - (item < 3 ? 10 : 0)), 17, item > 2 ? 16777215 : 16776960, 6684723);
            // Item 5 also shows one of two icons for optionEnabled, right-aligned 70 pixels left
            // of centre.
            if (item == 5) {
                if (flagQ) {
                    fightSprite.getImage(17);
                } else {
                    fightSprite.getImage(18);
                }

                Clock.graphics.drawImage(fightSprite.image, Clock.centerX - 70, 70 + item * 35, 24);
            }
        }

        if (active) {
            TextRenderer.drawMessage(graphics, Clock.centerX);
        }

    }

    private static void drawRingScreen(Graphics graphics) {
        drawBackdrop(graphics);
        graphics.drawImage(hudSprites.getImage(84), Clock.centerX - 10, 4, 17);
        if (!animating && !descending && !ascending) {
            // The name is shown only while the ring is at rest. The index mapping swaps selections
            // 2 and 3 and leaves the others unchanged.
            graphics.drawImage(trackNameSprites.getImage(0 + (Clock.selection == 2 ? 3 : (Clock.selection == 3 ? 2 : Clock.selection))), Clock.centerX, 4 + hudSprites.height(84) - 4, 33);
        }

        graphics.drawImage(backdropImage, Clock.centerX, Clock.centerY, 3);
        if (Background.previewImage != null) {
            graphics.drawImage(Background.previewImage, Clock.centerX, Clock.centerY + 5, 33);
        }

        // gameMode values above 2 share row 0 of medals, and of records below. Cell values 1 to 3
        // pick a flag icon, and any other value draws none.
        switch(medals[gameMode < 3 ? gameMode : 0][Clock.selection]) {
            case 1:
                drawFlagIcon(graphics, 1, Clock.centerX, Clock.centerY - 47, false, false);
                break;
            case 2:
                drawFlagIcon(graphics, 2, Clock.centerX, Clock.centerY - 47, false, false);
                break;
            case 3:
                drawFlagIcon(graphics, 3, Clock.centerX, Clock.centerY - 47, false, false);
        }

        TextRenderer.drawString(graphics, "\u8d5b\u9053\u8bb0\u5f55", Clock.centerX, Clock.centerY + 23 - 4, 33, TextRenderer.titleColor, 9004);
        int offset;
        // Mode 2 shows the stored value times 10 as a plain number.
        if (gameMode == 2) {
            graphics.drawImage(hudSprites.getImage(18), Clock.centerX + 1 + 10, Clock.centerY + 23, 20);
            drawIntRightAligned(graphics, records[2][Clock.selection] * 10, Clock.centerX - 1 + 10, Clock.centerY + 23 + 4);
        } else if (records[gameMode > 2 ? 0 : gameMode][Clock.selection] == 119980) {
            // 记录为初始值时显示占位符
            offset = Clock.centerX - 36;
            TextRenderer.drawString(graphics, "-", offset, Clock.centerY + 23, 20, 16718592, 16777215);
            offset += 9;
            TextRenderer.drawString(graphics, "-", offset, Clock.centerY + 23, 20, 16718592, 16777215);
            offset += 9;
            ImageDrawer.drawRegion(graphics, hudSprites.getImage(50), 80, 0, 8, 10, 0, offset, Clock.centerY + 23, 20);
            offset += 9;
            TextRenderer.drawString(graphics, "-", offset, Clock.centerY + 23, 20, 16718592, 16777215);
            offset += 9;
            TextRenderer.drawString(graphics, "-", offset, Clock.centerY + 23, 20, 16718592, 16777215);
            offset += 9;
            ImageDrawer.drawRegion(graphics, hudSprites.getImage(50), 80, 0, 8, 10, 0, offset, Clock.centerY + 23, 20);
            offset += 9;
            TextRenderer.drawString(graphics, "-", offset, Clock.centerY + 23, 20, 16718592, 16777215);
            offset += 9;
            TextRenderer.drawString(graphics, "-", offset, Clock.centerY + 23, 20, 16718592, 16777215);
        } else {
            // Other modes pass the stored value times 50 to drawTime, so 100 becomes 5000.
            drawTime(graphics, records[gameMode > 2 ? 0 : gameMode][Clock.selection] * 50, Clock.centerX - 36, Clock.centerY + 23);
        }

        // frameCount % 12 / 4 steps through 0, 1 and 2, holding each for 4 frames, so the two side
        // arrows bob up to 2 pixels in opposite directions.
        graphics.drawImage(hudSprites.getImage(5), 10 + Clock.tick % 12 / 4, Clock.centerY - 98, 20);
        ImageDrawer.drawRegion(graphics, hudSprites.getImage(5), 0, 0, 27, 30, 2, Clock.screenWidth - 10 - Clock.tick % 12 / 4, Clock.centerY - 98, 24);
        if (!descending && !ascending) {
            int index;
            int track;
            int trackIndex;
            if (!animating) {
                for(track = 0; track < 16; ++track) {
                    ImageDrawer.drawRegion(graphics, hudSprites.getImage(9), 28, 0, 28, 28, 0, (Clock.screenWidth - 196) / 2 + ringPoints[track << 1], (Clock.screenHeight - 196) / 2 + ringPoints[(track << 1) + 1], 3);
                }

                ImageDrawer.drawRegion(graphics, hudSprites.getImage(9), 0, 0, 28, 28, 0, (Clock.screenWidth - 196) / 2 + ringPoints[0], (Clock.screenHeight - 196) / 2 + ringPoints[1], 3);

                // Slot 0 always holds the selected track, and later tracks follow in order. Slot k
                // is the pair ringPoints[2k], ringPoints[2k+1], shifted so the 196 × 196 ring is
                // centred; a 240-wide screen gives an x shift of 22.
                for(track = Clock.selection; track < levelCount; ++track) {
                    if (track != Clock.selection) {
                        graphics.drawImage(hudSprites.getImage(10), (Clock.screenWidth - 196) / 2 + ringPoints[track - Clock.selection << 1], (Clock.screenHeight - 196) / 2 + ringPoints[(track - Clock.selection << 1) + 1], 3);
                    }

                    // For 0 ≤ track < trackCount this reduces to track itself, so the label is
                    // track + 1, counting from 1.
                    trackIndex = (Clock.selection + (track - Clock.selection) + levelCount) % levelCount;
                    drawLargeNumber(graphics, trackIndex + 1, (Clock.screenWidth - 196) / 2 + ringPoints[track - Clock.selection << 1], (Clock.screenHeight - 196) / 2 + ringPoints[(track - Clock.selection << 1) + 1]);
                }

                for(track = Clock.selection - 1; track >= 0; --track) {
                    // Tracks before the selection wrap to the end of the ring at slot
                    // ringPoints.length/2 − selection + track, so with 16 pairs track selection −
                    // 1 sits in slot 15. This loop and the forward one together need trackCount ≤
                    // 16.
                    graphics.drawImage(hudSprites.getImage(10), (Clock.screenWidth - 196) / 2 + ringPoints[ringPoints.length / 2 - Clock.selection + track << 1], (Clock.screenHeight - 196) / 2 + ringPoints[(ringPoints.length / 2 - Clock.selection + track << 1) + 1], 3);
                    trackIndex = (Clock.selection + (track - Clock.selection) + levelCount) % levelCount;
                    drawLargeNumber(graphics, trackIndex + 1, (Clock.screenWidth - 196) / 2 + ringPoints[ringPoints.length / 2 - Clock.selection + track << 1], (Clock.screenHeight - 196) / 2 + ringPoints[(ringPoints.length / 2 - Clock.selection + track << 1) + 1]);
                }

                // This overlay appears only while the ring is at rest and row 1 is selected.
                // subState 0 or 1 picks image 7 or 8, and subState 2 picks image 71.
                if (Clock.animStep <= 1 && Clock.animStep >= 0 && selectedRow == 1) {
                    graphics.drawImage(hudSprites.getImage(7 + Clock.animStep), (Clock.screenWidth - 196) / 2 + ringPoints[0], (Clock.screenHeight - 196) / 2 + ringPoints[1], 3);
                }

                if (Clock.animStep == 2 && selectedRow == 1) {
                    graphics.drawImage(hudSprites.getImage(71), (Clock.screenWidth - 196) / 2 + ringPoints[0], (Clock.screenHeight - 196) / 2 + ringPoints[1], 3);
                }
            } else {
                // Mid-step frame: each marker sits halfway between slot k and slot k + 1, with
                // slot 15 wrapping to 0, and no track numbers are drawn.
                for(track = 0; track < 16; ++track) {
                    ImageDrawer.drawRegion(graphics, hudSprites.getImage(9), 28, 0, 28, 28, 0, (Clock.screenWidth - 196) / 2 + (ringPoints[track << 1] + ringPoints[(track == 15 ? 0 : track + 1) << 1]) / 2, (Clock.screenHeight - 196) / 2 + (ringPoints[(track << 1) + 1] + ringPoints[((track == 15 ? 0 : track + 1) << 1) + 1]) / 2, 3);
                }

                for(track = Clock.selection; track < levelCount; ++track) {
                    graphics.drawImage(hudSprites.getImage(10), (Clock.screenWidth - 196) / 2 + (ringPoints[track - Clock.selection << 1] + ringPoints[(track - Clock.selection == 15 ? 0 : track - Clock.selection + 1) << 1]) / 2, (Clock.screenHeight - 196) / 2 + (ringPoints[(track - Clock.selection << 1) + 1] + ringPoints[((track - Clock.selection == 15 ? 0 : track - Clock.selection + 1) << 1) + 1]) / 2, 3);
                }

                for(track = Clock.selection - 1; track >= 0; --track) {
                    graphics.drawImage(hudSprites.getImage(10), (Clock.screenWidth - 196) / 2 + ringPoints[ringPoints.length / 2 - Clock.selection + track << 1], (Clock.screenHeight - 196) / 2 + ringPoints[(ringPoints.length / 2 - Clock.selection + track << 1) + 1], 3);
                }
            }
        } else {
            // During the scroll, subState counts half-slots: subState / 2 is the track in slot 0,
            // and odd values draw every marker halfway to the next slot. For example, subState 5
            // puts track 2 in slot 0, half a step along.
            offset = Clock.animStep / 2;
            int index;
            int trackIndex;
            if (Clock.animStep % 2 == 0) {
                for(index = 0; index < 16; ++index) {
                    ImageDrawer.drawRegion(graphics, hudSprites.getImage(9), 28, 0, 28, 28, 0, (Clock.screenWidth - 196) / 2 + ringPoints[index << 1], (Clock.screenHeight - 196) / 2 + ringPoints[(index << 1) + 1], 3);
                }

                ImageDrawer.drawRegion(graphics, hudSprites.getImage(9), 0, 0, 28, 28, 0, (Clock.screenWidth - 196) / 2 + ringPoints[0], (Clock.screenHeight - 196) / 2 + ringPoints[1], 3);

                for(index = offset; index < levelCount; ++index) {
                    graphics.drawImage(hudSprites.getImage(10), (Clock.screenWidth - 196) / 2 + ringPoints[index - offset << 1], (Clock.screenHeight - 196) / 2 + ringPoints[(index - offset << 1) + 1], 3);
                    trackIndex = (offset + (index - offset) + levelCount) % levelCount;
                    drawLargeNumber(graphics, trackIndex + 1, (Clock.screenWidth - 196) / 2 + ringPoints[index - offset << 1], (Clock.screenHeight - 196) / 2 + ringPoints[(index - offset << 1) + 1]);
                }

                for(index = offset - 1; index >= 0; --index) {
                    graphics.drawImage(hudSprites.getImage(10), (Clock.screenWidth - 196) / 2 + ringPoints[ringPoints.length / 2 - offset + index << 1], (Clock.screenHeight - 196) / 2 + ringPoints[(ringPoints.length / 2 - offset + index << 1) + 1], 3);
                    trackIndex = (offset + (index - offset) + levelCount) % levelCount;
                    drawLargeNumber(graphics, trackIndex + 1, (Clock.screenWidth - 196) / 2 + ringPoints[ringPoints.length / 2 - offset + index << 1], (Clock.screenHeight - 196) / 2 + ringPoints[(ringPoints.length / 2 - offset + index << 1) + 1]);
                }
            } else {
                for(index = 0; index < 16; ++index) {
                    ImageDrawer.drawRegion(graphics, hudSprites.getImage(9), 28, 0, 28, 28, 0, (Clock.screenWidth - 196) / 2 + (ringPoints[index << 1] + ringPoints[(index == 15 ? 0 : index + 1) << 1]) / 2, (Clock.screenHeight - 196) / 2 + (ringPoints[(index << 1) + 1] + ringPoints[((index == 15 ? 0 : index + 1) << 1) + 1]) / 2, 3);
                }

                for(index = offset; index < levelCount; ++index) {
                    graphics.drawImage(hudSprites.getImage(10), (Clock.screenWidth - 196) / 2 + (ringPoints[index - offset << 1] + ringPoints[(index - offset == 15 ? 0 : index - offset + 1) << 1]) / 2, (Clock.screenHeight - 196) / 2 + (ringPoints[(index - offset << 1) + 1] + ringPoints[((index - offset == 15 ? 0 : index - offset + 1) << 1) + 1]) / 2, 3);
                }

                for(index = offset - 1; index >= 0; --index) {
                    graphics.drawImage(hudSprites.getImage(10), (Clock.screenWidth - 196) / 2 + ringPoints[ringPoints.length / 2 - offset + index << 1], (Clock.screenHeight - 196) / 2 + ringPoints[(ringPoints.length / 2 - offset + index << 1) + 1], 3);
                }
            }
        }

        // With action 0 the whole screen is blanked and covered, and the return skips the second
        // dialog draw below.
        if (active || action == 0) {
            if (action == 0) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, Clock.screenWidth, Clock.screenHeight);
                graphics.drawImage(hudSprites.getImage(94), Clock.centerX, 0, 17);
                graphics.drawImage(hudSprites.getImage(96), 118, 17 + (blinkCounter < 8 ? 2 : 0), 20);
                if (blinkCounter < 8) {
                    graphics.drawImage(hudSprites.getImage(95), 209, 86, 20);
                }

                // Pre-increment followed by modulo keeps blinkCounter cycling from 0 to 14. Values
                // below 8, so 8 of every 15 frames, show image 95 and shift image 96 down 2
                // pixels.
                blinkCounter = ++blinkCounter % 15;
                // Centres the dialog in the area below the banner: a banner of 40 on a 320-high
                // screen gives 180.
                TextRenderer.drawMessage(graphics, TextRenderer.messageY + (Clock.screenHeight - TextRenderer.messageY) / 2);
                return;
            }

            TextRenderer.drawMessage(graphics, Clock.centerY);
        }

    }

    /**
     * Image 86 is cut as 3 columns by 5 rows, giving a left cap, one repeating middle piece and a
     * right cap, with row picking the stat. The bar has maxLevel × 2 middle pieces. The fill from
     * image 87 spans level tenths of that image's width.
     */
    private static void drawStarBar(Graphics graphics, int x, int y, int row, int level, int maxLevel) {
        ImageDrawer.drawRegion(graphics, hudSprites.getImage(86), 0, row * hudSprites.height(86) / 5, hudSprites.getWidth(86) / 3, hudSprites.height(86) / 5, 0, x, y, 6);

        for(int segment = 0; segment < maxLevel << 1; ++segment) {
            ImageDrawer.drawRegion(graphics, hudSprites.getImage(86), hudSprites.getWidth(86) / 3, row * hudSprites.height(86) / 5, hudSprites.getWidth(86) / 3, hudSprites.height(86) / 5, 0, x + hudSprites.getWidth(86) / 3 + hudSprites.getWidth(86) / 3 * segment, y, 6);
        }

        // Operator order makes this (w/3 × maxLevel) << 1, the width of the maxLevel × 2 middle
        // pieces, so the right cap lands just after the last one.
        ImageDrawer.drawRegion(graphics, hudSprites.getImage(86), (hudSprites.getWidth(86) << 1) / 3, row * hudSprites.height(86) / 5, hudSprites.getWidth(86) / 3, hudSprites.height(86) / 5, 0, x + hudSprites.getWidth(86) / 3 + (hudSprites.getWidth(86) / 3 * maxLevel << 1), y, 6);
        ImageDrawer.drawRegion(graphics, hudSprites.getImage(87), 0, row * hudSprites.height(87) / 5, level * hudSprites.getWidth(87) / 10, hudSprites.height(87) / 5, 0, x + hudSprites.getWidth(86) / 3, y, 6);
    }

    // 升级费用：每升一级翻倍
    private static int levelCost(int level) {
        // Doubles from 500 at level 1: level 1 costs 500, level 2 costs 1000 and level 3 costs
        // 2000. It expects level ≥ 1, because at 0 the shift count is -1, which Java masks to 31.
        // The result fits in an int through level 23 (500 × 2^22 = 2,097,152,000), and level 24
        // overflows.
        return 500 * (1 << level - 1);
    }

    /**
     * Five stat rows of lineHeight + 4 pixels sit above a 17-pixel footer, with a 4-pixel gap. top
     * is the first row's y: with lineHeight 16, rows are 20 high and top is screenHeight − 121.
     */
    private static void drawUpgradePanel(Graphics graphics) {
        drawSelectScreen(graphics, backgroundId);
        graphics.setColor(6746111);
        graphics.fillRect(0, Clock.screenHeight - 17, Clock.screenWidth, 17);
        int top = Clock.screenHeight - 17 - 4 - (TextRenderer.lineHeight + 4) * 5;

        int row;
        // Tiles the panel background in 16-pixel columns, and a width that is not a multiple of 16
        // leaves the rest untiled (250 gives 15 columns covering 240). Each column has a 2-pixel
        // top edge, 30-pixel body tiles, a partial body piece and a 2-pixel bottom edge.
        for(int column = 0; column < Clock.screenWidth / 16; ++column) {
            ImageDrawer.drawRegion(graphics, hudSprites.getBlendedImage(4, (byte)-1, 40), 0, 0, 16, 2, 0, column * 16, top - 2, 20);

            for(row = 0; row < (4 + (TextRenderer.lineHeight + 4) * 5 - 4) / 30; ++row) {
                ImageDrawer.drawRegion(graphics, hudSprites.getBlendedImage(4, (byte)-1, 40), 0, 2, 16, 30, 0, column * 16, top - 2 + 2 + row * 30, 20);
            }

            // This is the remainder of the body after the whole 30-pixel tiles: a 100-pixel body
            // gives 3 tiles plus a 10-pixel piece.
            ImageDrawer.drawRegion(graphics, hudSprites.getBlendedImage(4, (byte)-1, 40), 0, 2, 16, 4 + (TextRenderer.lineHeight + 4) * 5 - 4 - (4 + (TextRenderer.lineHeight + 4) * 5 - 4) / 30 * 30, 0, column * 16, top - 2 + 2 + ((4 + (TextRenderer.lineHeight + 4) * 5 - 4) / 30) * 30, 20);
            ImageDrawer.drawRegion(graphics, hudSprites.getBlendedImage(4, (byte)-1, 40), 0, 32, 16, 2, 0, column * 16, top - 2 + 4 + (TextRenderer.lineHeight + 4) * 5, 36);
        }

        // The highlight and the upgrade hint need bit Clock.selection of unlockMask to be set.
        // frameCount % 4 / 2 switches between the two greys every 2 frames.
        if ((unlockMask & 1 << Clock.selection) != 0) {
            ImageDrawer.fillTranslucentRect(graphics, 0, top + (TextRenderer.lineHeight + 4) * selectedRow, Clock.screenWidth, TextRenderer.lineHeight + 4, Clock.tick % 4 / 2 == 0 ? 8947848 : 6710886, 70);
        }

        if (!levelUpPending) {
            // upgradeLevels and maxUpgradeLevels are indexed [stat row][character]. The hint
            // quotes the cost of the next level, so level 2 shows levelCost(3) = 2000.
            if (upgradeLevels[selectedRow][Clock.selection] < maxUpgradeLevels[selectedRow][Clock.selection] && (unlockMask & 1 << Clock.selection) != 0) {
                graphics.drawImage(hudSprites.getImage(85), Clock.screenWidth - 20, top + (TextRenderer.lineHeight + 4) * selectedRow + (TextRenderer.lineHeight + 4) / 2, 10);
                TextRenderer.drawShadowText(graphics, new StringBuffer().append("\u5347\u81f3").append(upgradeLevels[selectedRow][Clock.selection] + 1).append("\u7ea7\u9700").toString(), Clock.centerX - 2, Clock.screenHeight - 17 + (17 - TextRenderer.lineHeight) / 2, 24, 16710148, 24945);
                graphics.drawImage(hudSprites.getImage(19), Clock.centerX + 2, Clock.screenHeight - 8, 6);
                drawNumber(graphics, levelCost(upgradeLevels[selectedRow][Clock.selection] + 1), Clock.centerX + 2 + 10 + 2, Clock.screenHeight - 17 + 3);
            } else {
                TextRenderer.drawShadowText(graphics, (unlockMask & 1 << Clock.selection) == 0 ? "\u89d2\u8272\u672a\u89e3\u9501\uff0c\u65e0\u6cd5\u5347\u7ea7" : "\u5df2\u5347\u81f3\u6700\u9ad8\u7ea7", Clock.centerX, Clock.screenHeight - 17 + (17 - TextRenderer.lineHeight) / 2, 17, 16710148, 24945);
            }
        }

        for(row = 0; row < 5; ++row) {
            TextRenderer.drawString(graphics, TextRenderer.statNames[row], 20, top + (TextRenderer.lineHeight + 4) * row + 2, 20, TextRenderer.statColors[row], 80706);
            // maxUpgradeLevels is doubled here, so a stat capped at 5 gets 20 middle pieces from
            // drawStarBar.
            drawStarBar(graphics, 20 + (TextRenderer.lineHeight << 1) + 8, top + (TextRenderer.lineHeight + 4) * row + (TextRenderer.lineHeight + 4) / 2, row, upgradeLevels[row][Clock.selection], maxUpgradeLevels[row][Clock.selection] << 1);
            graphics.setColor(0);
            // Blacks out the span from the current level to the cap, at one tenth of image 87's
            // width per level.
            graphics.fillRect(upgradeLevels[row][Clock.selection] * hudSprites.getWidth(87) / 10 + 20 + (TextRenderer.lineHeight << 1) + 8 + 4, top + 5 + (TextRenderer.lineHeight + 4) * row + (TextRenderer.lineHeight + 4 - 11) / 2, (maxUpgradeLevels[row][Clock.selection] - upgradeLevels[row][Clock.selection]) * hudSprites.getWidth(87) / 10, 3);
            if (row == selectedRow) {
                if (levelUpPending) {
                    if (upgradeLevels[row][Clock.selection] <= maxUpgradeLevels[row][Clock.selection]) {
                        // While the upgrade animates, this colours the step just gained (level −
                        // 1). A colorTheme outside 1 to 8 leaves the black set above.
                        switch(colorTheme) {
                            case 1:
                            case 2:
                                graphics.setColor(9341966);
                                break;
                            case 3:
                            case 4:
                                graphics.setColor(16710404);
                                break;
                            case 5:
                            case 6:
                                graphics.setColor(5000464);
                                break;
                            case 7:
                            case 8:
                                graphics.setColor(9341966);
                        }

                        graphics.fillRect((upgradeLevels[row][Clock.selection] - 1) * hudSprites.getWidth(87) / 10 + 20 + (TextRenderer.lineHeight << 1) + 8 + 4, top + 5 + (TextRenderer.lineHeight + 4) * row + (TextRenderer.lineHeight + 4 - 11) / 2, 1 * hudSprites.getWidth(87) / 10, 3);
                    }
                } else if (upgradeLevels[row][Clock.selection] < maxUpgradeLevels[row][Clock.selection]) {
                    graphics.setColor(10066329);
                    graphics.fillRect(upgradeLevels[row][Clock.selection] * hudSprites.getWidth(87) / 10 + 20 + (TextRenderer.lineHeight << 1) + 8 + 4, top + 5 + (TextRenderer.lineHeight + 4) * row + (TextRenderer.lineHeight + 4 - 11) / 2, 1 * hudSprites.getWidth(87) / 10, 3);
                }
            }
        }

        // Blinks 8 of every 15 frames and hides while a dialog is open.
        if (feeRefused && !active && Clock.tick % 15 < 8) {
            graphics.drawImage(hudSprites.getImage(99), Clock.centerX, 5 + (25 - TextRenderer.lineHeight) / 2 + 18 + 30, 17);
        }

        if (active) {
            TextRenderer.drawMessage(graphics, Clock.centerX);
        }

    }

    /**
     * Upgrade screen input, one step per call. The order matters: an open dialog first, then
     * queued title dialogs, then the level-up countdown, and only then keys. So keys are read only
     * when no titles are pending, which lets the purchase code below rebuild earnedTitles from
     * scratch.
     */
    private static void updateGarage()
    {
        // While a dialog is open, input only resolves it, and only once TextRenderer reports it
        // done.
        if(MenuScreen.active)
        {
            if(TextRenderer.update())
                if(TextRenderer.dialogType == 6)
                {
                    if(MenuScreen.selectedRow == 0)
                        if(MenuScreen.accountState == 0 || MenuScreen.accountState == 2)
                        {
                            TextRenderer.clear(true);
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
            // Each id in earnedTitles picks two texts, at 2*id and 2*id+1. Entries are taken from the
            // end, so the last id found is shown first. For example, id 29 uses titleTexts[58] and
            // [59].
            TextRenderer.showAward(new StringBuffer().append("获得称号:").append(TextRenderer.labels[MenuScreen.earnedTitles[MenuScreen.pendingTitles - 1] << 1]).append("\n \n.        ").append(TextRenderer.labels[(MenuScreen.earnedTitles[MenuScreen.pendingTitles - 1] << 1) + 1]).toString(), Clock.screenWidth - 40, (byte)4, MenuScreen.earnedTitles[MenuScreen.pendingTitles - 1]);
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
                TextRenderer.showMessage(new StringBuffer().append(TextRenderer.statNames[MenuScreen.selectedRow]).append("升至").append(MenuScreen.upgradeLevels[MenuScreen.selectedRow][Clock.selection]).append("级").toString(), Clock.screenWidth - 8, (byte)0);
                MenuScreen.active = true;
            }
            return;
        }
        // Column changes are ignored in gameMode 0. Columns wrap over 6 and rows over 5.
        if(Clock.pressed(4112) && MenuScreen.gameMode != 0)
            Clock.selection = ImageDrawer.prevIndex(Clock.selection, 6, true);
        if(Clock.pressed(8256) && MenuScreen.gameMode != 0)
            Clock.selection = ImageDrawer.nextIndex(Clock.selection, 6, true);
        if(Clock.pressed(1028))
            MenuScreen.selectedRow = ImageDrawer.prevIndex(MenuScreen.selectedRow, 5, true);
        if(Clock.pressed(2304))
            MenuScreen.selectedRow = ImageDrawer.nextIndex(MenuScreen.selectedRow, 5, true);
        if(Clock.pressed(16416))
            if(MenuScreen.upgradeLevels[MenuScreen.selectedRow][Clock.selection] >= MenuScreen.maxUpgradeLevels[MenuScreen.selectedRow][Clock.selection] && !MenuScreen.active)
            {
                TextRenderer.showMessage("当前属性@已升至最高级@，无法再次升级", Clock.screenWidth - 8, (byte)0);
                MenuScreen.active = true;
                return;
            } else
            if((MenuScreen.unlockMask & 1 << Clock.selection) == 0 && !MenuScreen.active)
            {
                TextRenderer.showMessage("角色尚未开放，无法升级", Clock.screenWidth - 8, (byte)0);
                MenuScreen.active = true;
                return;
            } else
            if(MenuScreen.upgradeLevels[MenuScreen.selectedRow][Clock.selection] < MenuScreen.maxUpgradeLevels[MenuScreen.selectedRow][Clock.selection])
            {
                // The cost is checked before anything is deducted, so a refused purchase changes
                // no state.
                if(MenuScreen.coins < levelCost((MenuScreen.upgradeLevels[MenuScreen.selectedRow][Clock.selection] + 1)))
                {
                    if(MenuScreen.feeRefused)
                        TextRenderer.showMessage("金币数量不足，无法进行升级", Clock.screenWidth - 8, (byte)8);
                    else
                        TextRenderer.showMessage("金币数量不足，无法进行升级", Clock.screenWidth - 8, (byte)0);
                    MenuScreen.active = true;
                    return;
                }
                unnamed.SoundPlayer.play(13);
                MenuScreen.coins -= levelCost(MenuScreen.upgradeLevels[MenuScreen.selectedRow][Clock.selection] + 1);
                MenuScreen.upgradeLevels[MenuScreen.selectedRow][Clock.selection]++;
                MenuScreen.upgradesBought++;
                MenuScreen.colorTheme = 8;
                MenuScreen.levelUpPending = true;
                // Flag words are copied before the updates below, so the bits newly set by this
                // purchase can be found by comparison afterwards.
                int oldFlags = MenuScreen.achievementFlags;
                int oldFlagsHigh = MenuScreen.achievementFlagsHigh;
                // Bit value 4 is set once every one of the 5 rows in any single column is at its
                // maximum.
                if((MenuScreen.achievementFlagsHigh & 4) == 0)
                {
                    for(int column = 0; column < 6; column++)
                    {
                        boolean maxed = true;
                        for(int row = 0; row < 5; row++)
                            if(MenuScreen.upgradeLevels[row][column] < MenuScreen.maxUpgradeLevels[row][column])
                                maxed = false;

                        if(maxed)
                        {
                            MenuScreen.achievementFlagsHigh |= 4;
                            break;
                        }
                    }

                }
                // upgradesBought is a byte and goes negative after 127. By then these three bits
                // have already been set.
                if((MenuScreen.achievementFlagsHigh & 0x10) == 0 && MenuScreen.upgradesBought >= 1)
                    MenuScreen.achievementFlagsHigh |= 0x10;
                if((MenuScreen.achievementFlagsHigh & 0x20) == 0 && MenuScreen.upgradesBought >= 10)
                    MenuScreen.achievementFlagsHigh |= 0x20;
                if((MenuScreen.achievementFlagsHigh & 0x40) == 0 && MenuScreen.upgradesBought >= 50)
                    MenuScreen.achievementFlagsHigh |= 0x40;
                // collect the ids of all bits that changed in both flag words
                for(int bit = 0; bit < 25; bit++)
                    if((oldFlags & 1 << bit) != (MenuScreen.achievementFlags & 1 << bit))
                        MenuScreen.pendingTitles++;

                for(int bit = 0; bit < 25; bit++)
                    if((oldFlagsHigh & 1 << bit) != (MenuScreen.achievementFlagsHigh & 1 << bit))
                        MenuScreen.pendingTitles++;

                // The array holds exactly the changed bits. Ids 0-24 are achievementFlags bits and
                // 25-49 are achievementFlagsHigh bits. For example, the first upgrade sets 0x10, which is bit
                // 4, so it is stored as 29.
                MenuScreen.earnedTitles = new byte[MenuScreen.pendingTitles];
                byte count = 0;
                for(byte bit = 0; bit < 25; bit++)
                    if((oldFlags & 1 << bit) != (MenuScreen.achievementFlags & 1 << bit))
                    {
                        MenuScreen.earnedTitles[count] = bit;
                        count++;
                    }

                for(byte bit = 0; bit < 25; bit++)
                    if((oldFlagsHigh & 1 << bit) != (MenuScreen.achievementFlagsHigh & 1 << bit))
                    {
                        MenuScreen.earnedTitles[count] = (byte)(bit + 25);
                        count++;
                    }

            }
        // The game is saved before every exit. Leaving returns to screen 3 only if that is where
        // the player came from, and otherwise goes to screen 15.
        if(Clock.pressed(0x10000))
        {
            MenuScreen.saveGame();
            if(Clock.lastState != 3)
                Clock.changeScreen(15);
            else
                Clock.changeScreen(Clock.lastState);
        }
        // This key leads to screen 118 only when feeRefused is set.
        if(MenuScreen.feeRefused && Clock.pressed(0x8000))
        {
            System.out.println("进入商城。");
            Clock.changeScreen(118);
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

        boolean fourDigits = number > 999;
        if(fourDigits)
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
        if(fourDigits)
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
        MenuScreen.confirmMainMenu = false;
        MenuScreen.confirmRestart = false;
        if(MenuScreen.background != null)
            MenuScreen.background = null;
        if(MenuScreen.bannerImages != null)
        {
            MenuScreen.bannerImages.release();
            MenuScreen.bannerImages = null;
        }
        if(MenuScreen.hillImages != null)
        {
            MenuScreen.hillImages.release();
            MenuScreen.hillImages = null;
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
        MenuScreen.indexB = 0;
    }

    private static void drawResultPanel(Graphics g)
    {
        drawBackdrop(g);
        drawTitleBar(g, Clock.centerX - 50, 27, 100);
        drawFlagIcon(g, 2, Clock.centerX, 0, true, false);
        drawBannerBody(g, Clock.centerX, 42, 92);
        if(MenuScreen.gameMode == 3 || MenuScreen.gameMode == 4)
            g.drawImage(MenuScreen.fightSprite.getImage(MenuScreen.finishRank != 1 ? 14 : 16), Clock.centerX, 42, 33);
        else
            ImageDrawer.drawRegion(g, MenuScreen.hudSprites.getImage(44), MenuScreen.hudSprites.image.getWidth() / 2, 0, MenuScreen.hudSprites.image.getWidth() / 2, MenuScreen.hudSprites.image.getHeight(), 0, Clock.centerX, 42, 33);
        // While the dialog is active and stateTimer is below 60000, only the header and the dialog
        // are drawn.
        if(MenuScreen.active && Clock.state < 60000)
        {
            TextRenderer.drawMessage(g, Clock.centerY);
            return;
        }
        // Layout starts two rows above the centre, and 40 pixels higher in gameMode 3.
        int y = Clock.centerY - (TextRenderer.lineHeight + 12 << 1) - (MenuScreen.gameMode != 3 ? 0 : 40);
        // Rows appear as revealCount grows. The last label is never drawn as a row.
        for(int row = 0; row < Math.min(Clock.animStep, TextRenderer.resultLabels.length - 1); row++)
        {
            int nextY = 0;
            if(row == 2)
            {
                // In gameMode 3 the medal row always uses the plain layout, and this overwrites
                // medalType itself.
                if(MenuScreen.gameMode == 3)
                    MenuScreen.medalType = 0;

                switch(MenuScreen.medalType)
                {

                    case 1:
                        drawFlagIcon(g, 1, Clock.centerX, y, false, false);
                        TextRenderer.drawString(g, TextRenderer.resultLabels[row], 26, y + MenuScreen.hudSprites.height(13) / 2 + (18 - TextRenderer.lineHeight) / 2, 20, TextRenderer.textColor, 0x113161);
                        g.drawImage(MenuScreen.hudSprites.getImage(18), Clock.screenWidth - 26, y + MenuScreen.hudSprites.height(13) / 2, 24);
                        drawIntRightAligned(g, MenuScreen.scoreValues[row], Clock.screenWidth - 26 - 17 - 2, y + MenuScreen.hudSprites.height(13) / 2 + 4);
                        nextY = MenuScreen.hudSprites.height(13);
                        break;

                    case 2:
                        drawFlagIcon(g, 2, Clock.centerX, y, false, false);
                        TextRenderer.drawString(g, TextRenderer.resultLabels[row], 26, y + MenuScreen.hudSprites.height(12) / 2 + (18 - TextRenderer.lineHeight) / 2, 20, TextRenderer.textColor, 0x113161);
                        g.drawImage(MenuScreen.hudSprites.getImage(18), Clock.screenWidth - 26, y + MenuScreen.hudSprites.height(12) / 2, 24);
                        drawIntRightAligned(g, MenuScreen.scoreValues[row], Clock.screenWidth - 26 - 17 - 2, y + MenuScreen.hudSprites.height(12) / 2 + 4);
                        nextY = MenuScreen.hudSprites.height(12);
                        break;

                    case 3:
                        drawFlagIcon(g, 3, Clock.centerX, y, false, false);
                        TextRenderer.drawString(g, TextRenderer.resultLabels[row], 26, y + MenuScreen.hudSprites.height(14) / 2 + (18 - TextRenderer.lineHeight) / 2, 20, TextRenderer.textColor, 0x113161);
                        g.drawImage(MenuScreen.hudSprites.getImage(18), Clock.screenWidth - 26, y + MenuScreen.hudSprites.height(14) / 2, 24);
                        drawIntRightAligned(g, MenuScreen.scoreValues[row], Clock.screenWidth - 26 - 17 - 2, y + MenuScreen.hudSprites.height(14) / 2 + 4);
                        nextY = MenuScreen.hudSprites.height(14);
                        break;

                    case 0:
                        TextRenderer.drawString(g, TextRenderer.resultLabels[row], 26, y + (18 - TextRenderer.lineHeight) / 2, 20, TextRenderer.textColor, 0x113161);
                        g.drawImage(MenuScreen.hudSprites.getImage(18), Clock.screenWidth - 26, y, 24);
                        drawIntRightAligned(g, MenuScreen.scoreValues[row], Clock.screenWidth - 26 - 17 - 2, y + 4);
                        nextY = TextRenderer.lineHeight + 12;
                        break;

                    // An unknown medal type draws nothing but still advances y, so later rows keep
                    // their place.
                    default:
                        nextY = TextRenderer.lineHeight + 12;
                        break;
                }
            } else
            if(row == 1)
            {
                // Row 1 shows finishRank inside the label in place of resultLabels[1].
                TextRenderer.drawString(g, new StringBuffer().append("第").append(MenuScreen.finishRank).append("名").toString(), 26, y + (18 - TextRenderer.lineHeight) / 2, 20, TextRenderer.textColor, 0x113161);
                g.drawImage(MenuScreen.hudSprites.getImage(18), Clock.screenWidth - 26, y, 24);
                drawIntRightAligned(g, MenuScreen.scoreValues[row], Clock.screenWidth - 26 - 17 - 2, y + 4);
                nextY = TextRenderer.lineHeight + 12;
            } else
            {
                TextRenderer.drawString(g, TextRenderer.resultLabels[row], 26, y + (18 - TextRenderer.lineHeight) / 2, 20, TextRenderer.textColor, 0x113161);
                g.drawImage(MenuScreen.hudSprites.getImage(18), Clock.screenWidth - 26, y, 24);
                if(row != 0)
                    drawIntRightAligned(g, MenuScreen.scoreValues[row], Clock.screenWidth - 26 - 17 - 2, y + 4);
                else
                    drawIntRightAligned(g, 10 * MenuScreen.scoreValues[row], Clock.screenWidth - 26 - 17 - 2, y + 4);
                nextY = TextRenderer.lineHeight + 12;
            }
            y += nextY;
        }

        // The total is 10*s0 + s1 + s2 + s3. For example, {5, 30, 20, 10} gives 110. A Clock.state
        // of exactly 60001 shows the final value at once.
        if(Clock.animStep >= 10)
        {
            TextRenderer.drawString(g, "合计：", Clock.centerX - 4, y + (18 - TextRenderer.lineHeight) / 2, 24, TextRenderer.textColor, 0x113161);
            String allScore = Integer.toString(10 * MenuScreen.scoreValues[0] + MenuScreen.scoreValues[1] + MenuScreen.scoreValues[2] + MenuScreen.scoreValues[3]);
            int digits = allScore.length();
            // the total counts up through bonusProgress until it reaches the final sum
            drawInt(g, MenuScreen.bonusProgress < 10 * MenuScreen.scoreValues[0] + MenuScreen.scoreValues[1] + MenuScreen.scoreValues[2] + MenuScreen.scoreValues[3] && Clock.state != 60001 ? MenuScreen.bonusProgress : 10 * MenuScreen.scoreValues[0] + MenuScreen.scoreValues[1] + MenuScreen.scoreValues[2] + MenuScreen.scoreValues[3], Clock.centerX + 4, y + 4);
            // The icon is placed using the final total's length, so it stays put while the count
            // runs up.
            g.drawImage(MenuScreen.hudSprites.getImage(18), Clock.centerX + 16 + 10 + digits * 10, y, 24);
        }
        if(MenuScreen.gameMode == 3 && MenuScreen.scoreUpload)
        {
            y += 30;
            ImageDrawer.fillTranslucentRect(g, 0, y, Clock.screenWidth, 80, 0, 20);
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
     * The game is saved before any screen change. In gameMode 0, stage 7 with finishRank at most
     * 3 leads to ending 8, and stage 15 with specialCleared leads to ending 9. Every other case
     * goes to screen 15 unless gameMode is 3 or more.
     */
    private static void handleCommit()
    {
        saveGame();
        if(MenuScreen.gameMode == 0)
        {
            if(MenuScreen.currentTrack == 7 && MenuScreen.finishRank <= 3)
            {
                MenuScreen.storyIndex = 8;
                Clock.changeScreen(9);
            } else
            if(MenuScreen.currentTrack == 15 && MenuScreen.specialCleared)
            {
                MenuScreen.storyIndex = 9;
                Clock.changeScreen(9);
            } else
            {
                Clock.changeScreen(15);
            }
        } else
        if(MenuScreen.gameMode >= 3)
            ((GameEngine) null).switchScreen(0, 1);
        else
            Clock.changeScreen(15);
    }

    /**
     * Returns the first index whose threshold exceeds value, or thresholds.length if none does. For example,
     * 25 in {10,20,30} gives 2. The result is a byte, so thresholds must have at most 127 entries.
     */
    public static byte findIndex(int value, int thresholds[])
    {
        byte index = (byte)thresholds.length;
        for(byte n = 0; n < thresholds.length; n++)
            if(value < thresholds[n])
            {
                index = n;
                break;
            }

        return index;
    }

    /**
     * Grants at most one unlock per call, checked in the order shown. The return value is the
     * index of the bit it set, or 0 if none was set. Needs background and the current car to be
     * non-null.
     */
    public static byte unlockRole()
    {
        System.out.println(new StringBuffer().append("trackNum_2 ===================== ").append(MenuScreen.trackNum).toString());
        if((MenuScreen.unlockMask & 2) == 0 && MenuScreen.gameMode == 0 && MenuScreen.feeRefused && MenuScreen.currentTrack == 3 && (MenuScreen.background.racers[MenuScreen.carIndex]).rank <= 5)
        {
            MenuScreen.unlockMask |= 2;
            return 1;
        }
        if((MenuScreen.unlockMask & 0x20) == 0 && MenuScreen.gameMode == 0 && MenuScreen.feeRefused && MenuScreen.currentTrack == 9 && (MenuScreen.background.racers[MenuScreen.carIndex]).rank <= 5)
        {
            MenuScreen.unlockMask |= 0x20;
            return 5;
        }
        if((MenuScreen.unlockMask & 0x10) == 0 && MenuScreen.gameMode == 1 && (MenuScreen.background.racers[MenuScreen.carIndex]).rank == 0)
        {
            MenuScreen.unlockMask |= 0x10;
            return 4;
        }
        if((MenuScreen.unlockMask & 8) == 0 && MenuScreen.gameMode == 2 && (MenuScreen.background.racers[MenuScreen.carIndex]).rank == 0)
        {
            MenuScreen.unlockMask |= 8;
            return 3;
        }
        if((MenuScreen.unlockMask & 4) == 0 && MenuScreen.gameMode == 0 && MenuScreen.trackNum >= 16 && MenuScreen.specialCleared)
        {
            MenuScreen.freeModeOpened = true;
            MenuScreen.coinModeOpened = true;
            MenuScreen.unlockMask |= 4;
            return 2;
        } else
        {
            return 0;
        }
    }

    /**
     * True only in gameMode 0 when trackNum equals currentTrack + 1. The required rank tightens with
     * trackNum: at most 4 up to 3, at most 3 up to 8, at most 2 up to 13, then at most 1.
     */
    public static boolean canUnlockStage()
    {
        if(MenuScreen.trackNum == MenuScreen.currentTrack + 1 && MenuScreen.gameMode == 0)
        {
            if(MenuScreen.trackNum <= 3 && (MenuScreen.background.racers[MenuScreen.carIndex]).rank <= 4)
                 return true;
            if(MenuScreen.trackNum > 3 && MenuScreen.trackNum <= 8 && (MenuScreen.background.racers[MenuScreen.carIndex]).rank <= 3)
                return true;
            if(MenuScreen.trackNum > 8 && MenuScreen.trackNum <= 13 && (MenuScreen.background.racers[MenuScreen.carIndex]).rank <= 2)
                return true;
            if(MenuScreen.trackNum > 13 && (MenuScreen.background.racers[MenuScreen.carIndex]).rank <= 1)
                 return true;
            else
                return false;
        } else
        {
            return false;
        }
    }

	// 检查各项条件并置位对应的成就标志
	public static void updateAchievements()
	{
		// Bits are only ever set, never cleared, and each test checks its own bit first, so
		// repeated calls change nothing once a goal is met. achievementFlags uses bits 1 to
		// 16777216, and achievementFlagsHigh uses the same 25 bits.
		if (storyWins >= 1 && (achievementFlags & 1) == 0)
		{
			achievementFlags |= 1;
		}
		if (storyWins >= 5 && (achievementFlags & 2) == 0)
		{
			achievementFlags |= 2;
		}
		if (wins >= 10 && (achievementFlags & 4) == 0)
		{
			achievementFlags |= 4;
		}
		if (wins >= 50 && (achievementFlags & 8) == 0)
		{
			achievementFlags |= 8;
		}
		if (wins >= 100 && (achievementFlags & 16) == 0)
		{
			achievementFlags |= 16;
		}
		if (racesFinished >= 1 && (achievementFlags & 32) == 0)
		{
			achievementFlags |= 32;
		}
		if (racesFinished >= 50 && (achievementFlags & 64) == 0)
		{
			achievementFlags |= 64;
		}
		if (racesFinished >= 200 && (achievementFlags & 128) == 0)
		{
			achievementFlags |= 128;
		}
		if (racesFinished >= 500 && (achievementFlags & 256) == 0)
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
		if (specialCleared && (achievementFlags & 2048) == 0)
		{
			achievementFlags |= 2048;
		}
		if (placesGained >= 1 && (achievementFlags & 4096) == 0)
		{
			achievementFlags |= 4096;
		}
		if (placesGained >= 100 && (achievementFlags & 8192) == 0)
		{
			achievementFlags |= 8192;
		}
		if (placesGained >= 1000 && (achievementFlags & 16384) == 0)
		{
			achievementFlags |= 16384;
		}
		// background must be set and hold a racer at carIndex before this method runs, because
		// several later tests read it too.
		if (!flagJ && gameMode == 1 && background.racers[carIndex].rank == 0 && (achievementFlags & 32768) == 0)
		{
			achievementFlags |= 32768;
		}
		// This is an exact match, so a freeTracksRaced above 65535 never earns the bit.
		if (freeTracksRaced == 65535 && (achievementFlags & 65536) == 0)
		{
			achievementFlags |= 65536;
		}
		if ((achievementFlags & 131072) == 0)
		{
			boolean all = true;
			for (int idx = 0; idx < 16; ++idx)
			{
				if (medals[1][idx] != 3)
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
		if (coinTracksRaced == 65535 && (achievementFlags & 524288) == 0)
		{
			achievementFlags |= 524288;
		}
		if ((achievementFlags & 1048576) == 0)
		{
			boolean all = true;
			for (int idx = 0; idx < 16; ++idx)
			{
				if (medals[2][idx] != 3)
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
					if (medals[row][col] == 1)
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
					if (medals[row][col] == 2)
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
					if (medals[row][col] == 3)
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
		if (rolesRaced == 63 && (achievementFlags & 16777216) == 0)
		{
			achievementFlags |= 16777216;
		}
		if (placesReached == 63 && (achievementFlagsHigh & 1) == 0)
		{
			achievementFlagsHigh |= 1;
		}
		if (hits >= 5 && (achievementFlagsHigh & 2) == 0)
		{
			achievementFlagsHigh |= 2;
		}
		if ((achievementFlagsHigh & 4) == 0)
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
				achievementFlagsHigh |= 4;
			}
		}
		if ((achievementFlagsHigh & 8) == 0)
		{
			for (int idx = 0; idx < background.racerCount; ++idx)
			{
				// The player must lead some other racer by at least two laps, for example 5 laps
				// against 3.
				if (idx != carIndex && background.racers[carIndex].laps > background.racers[idx].laps + 1)
				{
					achievementFlagsHigh |= 8;
					break;
				}
			}
		}
		if ((achievementFlagsHigh & 16) == 0 && upgradesBought >= 1)
		{
			achievementFlagsHigh |= 16;
		}
		if ((achievementFlagsHigh & 32) == 0 && upgradesBought >= 10)
		{
			achievementFlagsHigh |= 32;
		}
		if ((achievementFlagsHigh & 64) == 0 && upgradesBought >= 50)
		{
			achievementFlagsHigh |= 64;
		}
		if ((achievementFlagsHigh & 128) == 0 && nitroUses >= 1)
		{
			achievementFlagsHigh |= 128;
		}
		if ((achievementFlagsHigh & 256) == 0 && nitroUses >= 100)
		{
			achievementFlagsHigh |= 256;
		}
		if ((achievementFlagsHigh & 512) == 0 && nitroUses >= 1000)
		{
			achievementFlagsHigh |= 512;
		}
		// Ranks count from 0, so racerCount - 1 is last place.
		if ((achievementFlagsHigh & 1024) == 0 && background.racers[carIndex].rank == background.racerCount - 1)
		{
			achievementFlagsHigh |= 1024;
		}
		if ((achievementFlagsHigh & 2048) == 0 && itemsUsed >= 10)
		{
			achievementFlagsHigh |= 2048;
		}
		if ((achievementFlagsHigh & 4096) == 0 && coinsCollected >= 200)
		{
			achievementFlagsHigh |= 4096;
		}
		if ((achievementFlagsHigh & 8192) == 0 && bestStreak >= 10)
		{
			achievementFlagsHigh |= 8192;
		}
		if ((achievementFlagsHigh & 16384) == 0 && playTime >= 432000)
		{
			achievementFlagsHigh |= 16384;
		}
		if ((achievementFlagsHigh & 32768) == 0 && showTutorial)
		{
			achievementFlagsHigh |= 32768;
		}
		if ((achievementFlagsHigh & 65536) == 0 && crashes >= 30)
		{
			achievementFlagsHigh |= 65536;
		}
		if ((achievementFlagsHigh & 131072) == 0 && coins >= 1000000)
		{
			achievementFlagsHigh |= 131072;
		}
		// Mode 2 judges a win by stageRank and other modes by rank. Each roleIndex from 0 to 5 has
		// its own bit.
		if ((achievementFlagsHigh & 262144) == 0 && ((background.racers[carIndex].rank == 0 && gameMode != 2) || (background.racers[carIndex].stageRank == 0 && gameMode == 2)) && roleIndex == 0)
		{
			achievementFlagsHigh |= 262144;
		}
		if ((achievementFlagsHigh & 524288) == 0 && ((background.racers[carIndex].rank == 0 && gameMode != 2) || (background.racers[carIndex].stageRank == 0 && gameMode == 2)) && roleIndex == 1)
		{
			achievementFlagsHigh |= 524288;
		}
		if ((achievementFlagsHigh & 1048576) == 0 && ((background.racers[carIndex].rank == 0 && gameMode != 2) || (background.racers[carIndex].stageRank == 0 && gameMode == 2)) && roleIndex == 2)
		{
			achievementFlagsHigh |= 1048576;
		}
		if ((achievementFlagsHigh & 2097152) == 0 && ((background.racers[carIndex].rank == 0 && gameMode != 2) || (background.racers[carIndex].stageRank == 0 && gameMode == 2)) && roleIndex == 3)
		{
			achievementFlagsHigh |= 2097152;
		}
		if ((achievementFlagsHigh & 4194304) == 0 && ((background.racers[carIndex].rank == 0 && gameMode != 2) || (background.racers[carIndex].stageRank == 0 && gameMode == 2)) && roleIndex == 4)
		{
			achievementFlagsHigh |= 4194304;
		}
		if ((achievementFlagsHigh & 8388608) == 0 && ((background.racers[carIndex].rank == 0 && gameMode != 2) || (background.racers[carIndex].stageRank == 0 && gameMode == 2)) && roleIndex == 5)
		{
			achievementFlagsHigh |= 8388608;
		}
		if ((achievementFlagsHigh & 16777216) == 0)
		{
			boolean all = true;
			for (int row = 0; row < 3; ++row)
			{
				for (int col = 0; col < 16; ++col)
				{
					// As above, break leaves only the inner loop. One cell that is not 3 is enough
					// to keep the bit unset.
					if (medals[row][col] != 3)
					{
						all = false;
						break;
					}
				}
			}
			if (all)
			{
				achievementFlagsHigh |= 16777216;
			}
		}
	}

	/**
	 * Writes progress as one fixed-layout record: upgrade levels, medal bytes, record ints, nine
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
				data[pos] = medals[row][col];
				pos++;
			}
		}
		for (int row = 0; row < 3; ++row)
		{
			for (int col = 0; col < 16; ++col)
			{
				// writeInt returns the next free position. loadGame steps 4 bytes per int, so both
				// must agree on that width.
				pos = Clock.writeInt(records[row][col], data, pos);
			}
		}
		data[pos] = savedRole;
		pos++;
		data[pos] = levelCount;
		pos++;
		data[pos] = trackNum;
		pos++;
		data[pos] = tipFlags;
		pos++;
		data[pos] = unlockMask;
		pos++;
		data[pos] = storyWins;
		pos++;
		data[pos] = wins;
		pos++;
		data[pos] = upgradesBought;
		pos++;
		data[pos] = hintsClosed;
		pos++;
		pos = Clock.writeInt(achievementFlags, data, pos);
		pos = Clock.writeInt(achievementFlagsHigh, data, pos);
		pos = Clock.writeInt(freeTracksRaced, data, pos);
		pos = Clock.writeInt(coinTracksRaced, data, pos);
		pos = Clock.writeInt(racesFinished, data, pos);
		pos = Clock.writeInt(placesGained, data, pos);
		pos = Clock.writeInt(rolesRaced, data, pos);
		pos = Clock.writeInt(placesReached, data, pos);
		pos = Clock.writeInt(nitroUses, data, pos);
		pos = Clock.writeInt(intF, data, pos);
		Clock.writeInt(coins, data, pos);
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
					medals[row][col] = data[pos];
					pos++;
				}
			}
			for (int row = 0; row < 3; ++row)
			{
				for (int col = 0; col < 16; ++col)
				{
					// The fixed step of 4 must equal the number of bytes writeInt writes per
					// value.
					records[row][col] = Clock.readInt(data, pos);
					pos += 4;
				}
			}
			savedRole = data[pos];
			pos++;
			levelCount = data[pos];
			pos++;
			trackNum = data[pos];
			pos++;
			tipFlags = data[pos];
			pos++;
			unlockMask = data[pos];
			pos++;
			storyWins = data[pos];
			pos++;
			wins = data[pos];
			pos++;
			upgradesBought = data[pos];
			pos++;
			hintsClosed = data[pos];
			pos++;
			achievementFlags = Clock.readInt(data, pos);
			pos += 4;
			achievementFlagsHigh = Clock.readInt(data, pos);
			pos += 4;
			freeTracksRaced = Clock.readInt(data, pos);
			pos += 4;
			coinTracksRaced = Clock.readInt(data, pos);
			pos += 4;
			racesFinished = Clock.readInt(data, pos);
			pos += 4;
			placesGained = Clock.readInt(data, pos);
			pos += 4;
			rolesRaced = Clock.readInt(data, pos);
			pos += 4;
			placesReached = Clock.readInt(data, pos);
			pos += 4;
			nitroUses = Clock.readInt(data, pos);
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
		Clock.setSettingByte(failCount, 17);
		Clock.setSettingByte((byte)(flagQ ? 1 : 0), 33);
		Clock.setSettingByte((byte)(boostOn ? 1 : 0), 49);
		Clock.setSettingByte(attemptCount, 65);
		Clock.setSettingByte(volume, 81);
		Clock.setSettingInt(GameEngine.experience, 100, 0);
		Clock.flushSettings();
	}

	private static void loadSettings()
	{
		Clock.readSettings();
		// Missing settings fall back to 0, so on a first run every flag is false and every counter
		// is 0.
		feeRefused = Clock.getSetting(1, 0) == 1;
		failCount = (byte)Clock.getSetting(17, 0);
		attemptCount = (byte)Clock.getSetting(65, 0);
		flagQ = Clock.getSetting(33, 0) == 1;
		boostOn = Clock.getSetting(49, 0) == 1;
		volume = (byte)Clock.getSetting(81, 0);
		GameEngine.experience = Clock.getSetting(100, 0);
		System.out.println("读取 isActived===" + feeRefused + "  isMaxNitrogen == " + flagQ + ",PK经验值：" + GameEngine.experience);
		System.out.println("读取Engine.soundLevel =================== " + volume);
	}

	private static void drawContinueScreen(Graphics graphics)
	{
		ImageDrawer.fillScreen(graphics, 0);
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
		switch (phase = Clock.tick / 4)
		{
			case 0:
			break;
			case 1:
			// Image 15 is cut into four equal-width strips. Strip k starts at k times a quarter of
			// the width.
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), hudSprites.getWidth(15) / 4, 0, hudSprites.getWidth(15) / 4, hudSprites.height(15), 0, 0, Clock.centerY, 33);
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), (hudSprites.getWidth(15) / 4) << 1, 0, hudSprites.getWidth(15) / 4, hudSprites.height(15), 0, Clock.screenWidth, Clock.centerY, 33);
			graphics.drawImage(hudSprites.getImage(71), Clock.centerX, Clock.centerY, 33);
			break;
			case 2:
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), 0, 0, hudSprites.getWidth(15) / 4, hudSprites.height(15), 0, 0, Clock.centerY, 33);
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), hudSprites.getWidth(15) / 4 * 3, 0, hudSprites.getWidth(15) / 4, hudSprites.height(15), 0, Clock.screenWidth, Clock.centerY, 33);
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), hudSprites.getWidth(15) / 4, 0, hudSprites.getWidth(15) / 4, hudSprites.height(15), 0, Clock.centerX / 2, Clock.centerY, 33);
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), (hudSprites.getWidth(15) / 4) << 1, 0, hudSprites.getWidth(15) / 4, hudSprites.height(15), 0, (Clock.centerX * 3) / 2, Clock.centerY, 33);
			break;
			case 3:
			// This draws the middle half (strips 1 and 2) as one piece at the centre.
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), hudSprites.getWidth(15) / 4, 0, hudSprites.getWidth(15) / 2, hudSprites.height(15), 0, Clock.centerX, Clock.centerY, 33);
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), 0, 0, hudSprites.getWidth(15) / 4, hudSprites.height(15), 0, Clock.centerX / 2, Clock.centerY, 33);
			ImageDrawer.drawRegion(graphics, hudSprites.getImage(15), hudSprites.getWidth(15) / 4 * 3, 0, hudSprites.getWidth(15) / 4, hudSprites.height(15), 0, (Clock.centerX * 3) / 2, Clock.centerY, 33);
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
				TextRenderer.drawString(graphics, "\u6309\u4efb\u610f\u952e\u7ee7\u7eed", Clock.centerX, Clock.centerY + 36, 17, 15532121, 16777215);
			}
			else
			{
				TextRenderer.drawString(graphics, "\u6309\u4efb\u610f\u952e\u7ee7\u7eed", Clock.centerX, Clock.centerY + 36, 17, 16706678, 3164760);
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
    public static void setState(byte state, byte actionCode) {
        accountState = state;
        action = actionCode;
        switch(accountState) {
        case 0:
            SoundPlayer.stop();
            if(action == 0) {
                TextRenderer.showDialog((new StringBuffer()).
                               append("享受激烈、刺激的卡丁车比赛，体验不同角色赛车的特殊感受，十种秘密道具结合氮气、漂移系统助您获得比赛胜利！\n ").
                               append("\n立即开启所有模式和关卡，只需支付信息费4元，需发送").append(loader.getOperator() == 0 ? "两" : "一").append("条短信，").
                               append(loader.getOperator() == 0 ? 2 : 4).append("元/条（不含通信费）").
                               append(loader.getOperator() == 0 ? (new StringBuffer()).append("，已发送").
                               append(failCount).append("条。").toString() : "").toString(), "确定", "取消", (byte)6);
            } else {
                TextRenderer.showDialog(TextRenderer.dialogTexts[action], "确定", "取消", (byte)6);
            }
            break;
        case 1:
            TextRenderer.showDialog("发送中", "", "", (byte)6);
            TextRenderer.dialogMode = 5;
            Clock.setEnabled(false);
            // Sends the purchase message for the selected item
            switch(action) {
            case 0:
                if(loader.getOperator() == 0) {
                    loader.sendCode(2, "01", "01");
                } else if(loader.getOperator() == 1) {
                    loader.sendSms("10658077100416", "YX,APP_ID,1,ITEM_KEY_1,CHANNEL_ID");
                }
                break;
            case 1:
                if(loader.getOperator() == 0) {
                    loader.sendCode(2, "06", "02");
                } else if(loader.getOperator() == 1) {
                    loader.sendSms("10658077100416", "YX,APP_ID,2,ITEM_KEY_2,CHANNEL_ID");
                }
                break;
            case 2:
                if(loader.getOperator() == 0) {
                    loader.sendCode(2, "03", "03");
                } else if(loader.getOperator() == 1) {
                    loader.sendSms("10658077100416", "YX,APP_ID,3,ITEM_KEY_3,CHANNEL_ID");
                }
                break;
            case 3:
                if(loader.getOperator() == 0) {
                    loader.sendCode(1, "08", "04");
                } else if(loader.getOperator() == 1) {
                    loader.sendSms("10658077100416", "YX,APP_ID,4,ITEM_KEY_4,CHANNEL_ID");
                }
            default:
                break;
            }
            break;
        case 2:
            TextRenderer.showDialog("已成功发送1条，还需发送1条，2元/条（不含通信费）", "确定", "取消", (byte)6);
            saveGame();
            break;
        case 3:
            TextRenderer.showDialog("短信发送失败，是否重试？", "确定", "取消", (byte)6);
            break;
        case 4:
            String s1 = "";
            switch(action) {
            case 0:
                s1 = "开启所有模式和关卡成功，已自动存档，请勿担心丢失。";
                feeRefused = true;
                failCount = 0;
                break;
            case 1:
                s1 = "发送成功，已获得100万金币，已自动存档，请勿担心丢失。";
                coins += 1000000;
                break;
            case 2:
                flagQ = true;
                if(gameMode != 3) {
                    boostOn = true;
                    buttonIds[2] = boostOn ? (byte)17 : (byte)16;
                    if(labels != null) {
                        labels[5] = (new StringBuffer()).append("氮气无限：").append(boostOn ? "开" : "关").toString();
                    }
                }
                s1 = "无限氮气功能开启成功，已自动存档，请勿担心丢失。";
                break;
            case 3:
                s1 = "全部角色开启成功，已自动存档，请勿担心丢失。";
                unlockMask = 63;
                break;
            }
            saveGame();
            TextRenderer.showMessage(s1, Clock.screenHeight - 8, (byte)0);
            updateMusic();
            break;
        }
        active = true;
    }

    public final void handleCommand(int command) {
        Clock.setEnabled(true);
        switch(command) {
        case 1:
            if(action == 0 && loader.getOperator() == 0) {
                failCount++;
                if(failCount < 2) {
                    setState((byte)2, action);
                    return;
                }
                setState((byte)4, action);
                return;
            }
            setState((byte)4, action);
            break;
        case -1:
            setState((byte)3, action);
            break;
        }
    }

    private static void drawPageArrows(Graphics graphics, int leftX, int rightX, int y, int j, int k) {
        graphics.drawImage(moreGamesSprites.getImage(1), (leftX - (lastArrow == 1 ? 5 : 0)), y, 10);
        graphics.drawRegion(moreGamesSprites.getImage(1), 0, 0, moreGamesSprites.getImage(1).getWidth(), moreGamesSprites.getImage(1).getHeight(),
        3, rightX + (lastArrow == 2 ? 5 : 0), y, 6 );
        if(!borderHidden) {
            graphics.drawRegion(moreGamesSprites.getImage(0), 0, 0,moreGamesSprites.getImage(0).getWidth() / 2, moreGamesSprites.getImage(0).getHeight(),
            0,leftX - (lastArrow == 1 ? 5 : 0) - 5, y,10);
            graphics.drawRegion(moreGamesSprites.getImage(0), moreGamesSprites.getImage(0).getWidth() / 2, 0,
            moreGamesSprites.getImage(0).getWidth() / 2, moreGamesSprites.getImage(0).getHeight(), 0,
            rightX + (lastArrow == 2 ? 5 : 0) + 5, y, 6);
        }
    }

    public final void setActive(boolean active) {
        Clock.setEnabled(active);
    }

    public final void confirm() {
        handleCommand(1);
    }

    public final void setMode(int mode) {
        Clock.setMode(mode);
    }

    public static void drawOutlinedString(Graphics graphics, String text, int x, int y, int anchor, int color, int outlineColor) {
        graphics.setFont(Clock.font);
        if(outlineColor != color) {
            graphics.setColor(outlineColor);
            graphics.drawString(text, x - 1, y, anchor);
            graphics.drawString(text, x + 1, y, anchor);
            graphics.drawString(text, x, y - 1, anchor);
            graphics.drawString(text, x, y + 1, anchor);
        }
        graphics.setColor(color);
        graphics.drawString(text, x, y, anchor);
    }
}
