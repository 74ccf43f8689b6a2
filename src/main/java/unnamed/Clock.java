package unnamed;

import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The game's canvas and main loop. MenuScreen reads everything here as statics: the screen
 * geometry, the current screen and its timer, the keys pressed this frame, the touch areas, the
 * record store and the settings.
 */
public final class Clock extends Canvas implements Runnable {
    /** Logical game area; the canvas itself is 640 x 360 and MenuScreen shifts the game by 140. */
    public static int screenWidth = 360;
    public static int screenHeight = 360;
    public static int centerX = screenWidth >> 1;
    public static int centerY = screenHeight >> 1;
    /** Shifts that centre the layouts made for a 240 x 320 screen. */
    public static int offsetX = (screenWidth - 240) / 2;
    public static int yOffset = (screenHeight - 320) / 2;
    public static int softKeyY = screenHeight;
    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static int fontHeight = font.getHeight();
    public static Graphics graphics;

    public static GameMIDlet midlet;
    public static Clock canvas;
    public static Drawable screen;

    public static int state;
    public static int lastState;
    /** Frames since the start. */
    public static int tick;
    /** Frames since the current screen was entered; MenuScreen advances and resets it. */
    public static int animStep;
    /** Cursor of the current screen's list; a new screen starts at 0 unless it sets its own. */
    public static int selection;
    /** Key bits pressed this frame; non-zero means any key. */
    public static int ready;
    public static boolean running = true;
    public static int mode;

    private static boolean enabled = true;
    private static boolean switched;
    private static int pressedBits;
    private static int incomingBits;
    private static int pointerX = -1;
    private static int pointerY = -1;
    private static final Vector touchAreas = new Vector();
    private static final Hashtable settings = new Hashtable();
    private static final String SETTINGS = "settings";

    public Clock() {
        setFullScreenMode(true);
        canvas = this;
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            if (enabled) {
                synchronized (Clock.class) {
                    pressedBits = incomingBits;
                    ready = pressedBits;
                    incomingBits = 0;
                    switched = false;
                    MenuScreen.runState();
                }
                // A screen entered during this tick is painted after its own first tick.
                if (!switched) {
                    repaint();
                    serviceRepaints();
                }
                tick++;
            }
            long wait = 50 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 10 ? wait : 10);
            } catch (InterruptedException e) {
                return;
            }
        }
        midlet.exitApp();
    }

    protected void paint(Graphics g) {
        synchronized (Clock.class) {
            graphics = g;
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            MenuScreen.drawScreen(g);
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setClip(0, 0, getWidth(), getHeight());
            MenuScreen.drawTouchButtons(g);
        }
    }

    /** Leaves the current screen and enters screen n. */
    public static void changeScreen(int n) {
        switched = true;
        MenuScreen.releaseResources();
        lastState = state;
        state = n;
        animStep = 0;
        selection = 0;
        screen.enterState();
        MenuScreen.setupTouchAreas();
        MenuScreen.updateMusic();
    }

    public static boolean pressed(int mask) {
        return (pressedBits & mask) != 0;
    }

    private static int bitFor(int keyCode) {
        if (keyCode >= 48 && keyCode <= 57) {
            return 1 << (keyCode - 48);
        }
        switch (keyCode) {
            case -1: return 1024;
            case -2: return 2048;
            case -3: return 4096;
            case -4: return 8192;
            case -5: return 16384;
            case -6: return 32768;
            case -7: return 65536;
            case 42: return 262144;
            case 35: return 524288;
            default: return keyCode > 57 ? keyCode : 0;
        }
    }

    private static void press(int bits) {
        incomingBits |= bits;
    }

    protected void keyPressed(int keyCode) {
        press(bitFor(keyCode));
    }

    protected void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        for (int i = touchAreas.size() - 1; i >= 0; i--) {
            int[] a = (int[]) touchAreas.elementAt(i);
            if (x >= a[1] && y >= a[2] && x < a[1] + a[3] && y < a[2] + a[4]) {
                press(bitFor(a[0]));
                return;
            }
        }
    }

    protected void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected void pointerReleased(int x, int y) {
        pointerX = -1;
        pointerY = -1;
    }

    /** True while the pointer is held down inside the rectangle. */
    public static boolean isPressedIn(int x, int y, int w, int h) {
        return pointerX >= x && pointerY >= y && pointerX < x + w && pointerY < y + h;
    }

    /** A tap inside the rectangle sends key; key is a MIDP key code or a key bit. */
    public static void addTouchArea(int key, int x, int y, int w, int h) {
        for (int i = 0; i < touchAreas.size(); i++) {
            int[] a = (int[]) touchAreas.elementAt(i);
            if (a[0] == key && a[1] == x && a[2] == y && a[3] == w && a[4] == h) {
                return;
            }
        }
        touchAreas.addElement(new int[] {key, x, y, w, h});
    }

    public static void clearTouchAreas() {
        touchAreas.removeAllElements();
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void setMode(int m) {
        mode = m;
    }

    public static void prepare() {
        canvas.setFullScreenMode(true);
    }

    public static void openUrl(String url) {
        try {
            midlet.platformRequest(url);
        } catch (Exception e) {
        }
    }

    public static void drawLeftSoftKey(Graphics g, String label, int rgb) {
        g.setColor(rgb);
        g.setFont(font);
        g.drawString(label, 2, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
    }

    public static void drawRightSoftKey(Graphics g, String label, int rgb) {
        g.setColor(rgb);
        g.setFont(font);
        g.drawString(label, screenWidth - 2, screenHeight - 2, Graphics.RIGHT | Graphics.BOTTOM);
    }

    private static String storeName(String name) {
        return "rec" + name;
    }

    /** The stored record, or null when there is none. */
    public static byte[] loadRecord(String name) {
        try {
            RecordStore rs = RecordStore.openRecordStore(storeName(name), false);
            try {
                return rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveRecord(String name, byte[] data) {
        try {
            RecordStore rs = RecordStore.openRecordStore(storeName(name), true);
            try {
                if (rs.getNumRecords() > 0) {
                    rs.setRecord(1, data, 0, data.length);
                } else {
                    rs.addRecord(data, 0, data.length);
                }
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    /** Writes v big-endian at pos and returns the position after it. */
    public static int writeInt(int v, byte[] buf, int pos) {
        buf[pos] = (byte) (v >> 24);
        buf[pos + 1] = (byte) (v >> 16);
        buf[pos + 2] = (byte) (v >> 8);
        buf[pos + 3] = (byte) v;
        return pos + 4;
    }

    public static int readInt(byte[] buf, int pos) {
        return (buf[pos] & 255) << 24 | (buf[pos + 1] & 255) << 16 | (buf[pos + 2] & 255) << 8 | buf[pos + 3] & 255;
    }

    public static void readSettings() {
        settings.clear();
        byte[] data = loadRecord(SETTINGS);
        for (int pos = 0; data != null && pos + 8 <= data.length; pos += 8) {
            settings.put(new Integer(readInt(data, pos)), new Integer(readInt(data, pos + 4)));
        }
    }

    public static int getSetting(int key, int def) {
        Integer v = (Integer) settings.get(new Integer(key));
        return v == null ? def : v.intValue();
    }

    public static void setSettingByte(byte v, int key) {
        settings.put(new Integer(key), new Integer(v));
    }

    /** The third argument is kept as the callers pass it; the value is stored whole. */
    public static void setSettingInt(int v, int key, int unused) {
        settings.put(new Integer(key), new Integer(v));
    }

    public static void flushSettings() {
        byte[] data = new byte[settings.size() * 8];
        int pos = 0;
        for (java.util.Enumeration e = settings.keys(); e.hasMoreElements();) {
            Integer key = (Integer) e.nextElement();
            pos = writeInt(key.intValue(), data, pos);
            pos = writeInt(((Integer) settings.get(key)).intValue(), data, pos);
        }
        saveRecord(SETTINGS, data);
    }
}
