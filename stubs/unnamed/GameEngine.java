package unnamed;

/**
 * Stand-in for the online game service, which can't be had here: nobody is logged in and no slot
 * is free. Its match page, which would ask for a login, is the game's own player page (screen 18)
 * here. Experience and levels are kept here from their values.
 */
public class GameEngine {
    public static int challengeSlot = -1;
    public static int rankedSlot = -1;
    public static int pendingSlot = -1;
    public static int experience;
    public static int expGain;
    public static int previousLevel;
    public static int levelAfter;
    public static int netLevel;
    public static int points;
    public static boolean resumeFlag;

    public static void startMatch() {
        Clock.changeScreen(18);
    }

    public static void cancelMatch() {
    }

    public static void startSlot(int a, int b) {
    }

    public static void openShop(int page) {
    }

    public static void openMenu(int page) {
    }

    public static void switchScreen(int a, int b) {
    }

    public static void submitScore(int score, String data, String player) {
    }

    /** One level for each 1000 points of experience. */
    public static int levelFor(int exp) {
        return exp / 1000 + 1;
    }
}
