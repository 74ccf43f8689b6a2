package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Small drawing and index helpers. */
public final class ImageDrawer {
    private static int[] line;

    /** Graphics.drawRegion that leaves out empty regions. */
    public static void drawRegion(Graphics g, Image img, int sx, int sy, int sw, int sh, int transform, int x, int y, int anchor) {
        if (img != null && sw > 0 && sh > 0) {
            g.drawRegion(img, sx, sy, sw, sh, transform, x, y, anchor);
        }
    }

    public static int prevIndex(int i, int n, boolean wrap) {
        return i > 0 ? i - 1 : wrap ? n - 1 : 0;
    }

    public static int nextIndex(int i, int n, boolean wrap) {
        return i < n - 1 ? i + 1 : wrap ? 0 : n - 1;
    }

    public static void fillScreen(Graphics g, int rgb) {
        g.setColor(rgb);
        g.fillRect(0, 0, Clock.screenWidth, Clock.screenHeight);
    }

    /** A rectangle of colour rgb at percent opacity. */
    public static void fillTranslucentRect(Graphics g, int x, int y, int w, int h, int rgb, int percent) {
        if (w <= 0 || h <= 0) {
            return;
        }
        prepare();
        if (line.length < w) {
            line = new int[w];
        }
        int argb = (percent * 255 / 100) << 24 | (rgb & 0xffffff);
        for (int i = 0; i < w; i++) {
            line[i] = argb;
        }
        // An image, not drawRGB, so that the translation of g applies.
        Image row = Image.createRGBImage(line, w, 1, true);
        for (int j = 0; j < h; j++) {
            g.drawImage(row, x, y + j, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** Sets up the line buffer for translucent fills. */
    public static void prepare() {
        if (line == null) {
            line = new int[640];
        }
    }
}
