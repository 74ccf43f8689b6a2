package unnamed;

import javax.microedition.lcdui.Graphics;

/** The message box, text layout and the game's string tables. */
public final class TextRenderer {
    public static int lineHeight = 16;
    public static int messageY;
    public static int dialogType;
    public static int dialogMode;
    public static int boxTop;
    public static int boxHeight;
    public static int textColor;
    public static int titleColor;
    public static int[] statColors = new int[5];
    public static String[] labels = new String[100];
    public static String[] texts = new String[1];
    public static String[] strings = new String[12];
    public static String[] roleNames = new String[6];
    public static String[] carNames = new String[6];
    public static String[] unlockConditions = new String[6];
    public static String[] statNames = new String[5];
    public static String[] unitLabels = new String[8];
    public static String[] resultLabels = new String[5];
    public static String[] dialogTexts = new String[4];

    public static void init() {
    }

    public static void showMessage(String text, int width, byte type) {
    }

    public static void showSizedMessage(String text, int width, int height, byte type) {
    }

    public static void showAward(String text, int width, byte type, byte titleId) {
    }

    public static void showDialog(String text, String ok, String cancel, byte type) {
    }

    public static void showText(String text, int w, int h, int x, int y, int flags) {
    }

    public static boolean update() {
        return false;
    }

    public static void drawMessage(Graphics g, int y) {
    }

    public static void clear(boolean all) {
    }

    public static void setScroll(int y) {
    }

    public static void scroll(int dy) {
    }

    public static void draw(Graphics g) {
    }

    public static boolean hasMoreAbove() {
        return false;
    }

    public static boolean hasMoreBelow() {
        return false;
    }

    public static int measureWidth(String s) {
        return 0;
    }

    public static int measureSmallWidth(String s) {
        return 0;
    }

    public static void drawString(Graphics g, String s, int x, int y, int anchor, int rgb, int edgeRgb) {
    }

    public static void drawShadowText(Graphics g, String s, int x, int y, int anchor, int rgb, int edgeRgb) {
    }

    public static void drawString(int style, Graphics g, String s, int x, int y, int anchor) {
    }

    public static void drawFrame(Graphics g, int y, int w, int h) {
    }
}
