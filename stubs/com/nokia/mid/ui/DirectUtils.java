package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

/** Stand-in for the handset's DirectUtils: hands out a DirectGraphics over a MIDP Graphics. */
public class DirectUtils {
    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void drawPixels(int[] pixels, boolean transparency, int offset, int scanlength, int x, int y,
                    int width, int height, int manipulation, int format) {
                g.drawRGB(pixels, offset, scanlength, x, y, width, height, transparency);
            }
        };
    }
}
