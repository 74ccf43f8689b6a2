package com.nokia.mid.ui;

/**
 * Stand-in for the handset's direct graphics API: ARGB 8888 pixels drawn on a MIDP Graphics.
 */
public interface DirectGraphics {
    int TYPE_INT_8888_ARGB = 8888;

    void drawPixels(int[] pixels, boolean transparency, int offset, int scanlength, int x, int y, int width, int height,
            int manipulation, int format);
}
