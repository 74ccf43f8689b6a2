package com.nokia.mid.ui;

/**
 * Stand-in for the handset's direct graphics API, which can't be had here: ARGB 8888 pixels
 * drawn on a MIDP Graphics.
 */
public interface DirectGraphics {
    void drawPixels(int[] pixels, boolean transparency, int offset, int scanlength, int x, int y, int width, int height,
            int manipulation, int format);
}
