package unnamed;

import javax.microedition.lcdui.Image;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game once per JVM in the headless emulator and plays it by keys and taps. */
final class Emulator {
    private static boolean started;

    static synchronized void start() throws Exception {
        if (!started) {
            started = true;
            // Each test class runs in a JVM of its own and starts from an empty record store.
            delete(new java.io.File(System.getProperty("user.home"), ".microemulator"));
            Headless.main(new String[] {"--appclassloader", "system", "--rms", "file", "--resizableDevice", "640", "360",
                    "--propertiesjad", "game.jad", "unnamed.GameMIDlet"});
            waitFor(new Condition() {
                public boolean holds() {
                    return Clock.canvas != null && Clock.tick > 0;
                }
            }, 10000);
        }
    }

    private static void delete(java.io.File f) {
        java.io.File[] inner = f.listFiles();
        for (int i = 0; inner != null && i < inner.length; i++) {
            delete(inner[i]);
        }
        f.delete();
    }

    interface Condition {
        boolean holds();
    }

    /** Waits until c holds, at most ms milliseconds; fails past that. */
    static void waitFor(Condition c, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on screen " + Clock.state + " at frame " + Clock.tick);
            }
            Thread.sleep(10);
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Waits until the loop has run n more frames. */
    static void frames(int n) throws Exception {
        final int end = Clock.tick + n;
        waitFor(new Condition() {
            public boolean holds() {
                return Clock.tick >= end;
            }
        }, 5000 + n * 200L);
    }

    static void key(int code) throws Exception {
        display().keyPressed(code);
        display().keyReleased(code);
        frames(2);
    }

    static void tap(int x, int y) throws Exception {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        frames(2);
    }

    /** Waits until the game shows screen n. */
    static void screen(final int n) throws Exception {
        waitFor(new Condition() {
            public boolean holds() {
                return Clock.state == n;
            }
        }, 15000);
    }

    /** From the sound prompt, answered on, through loading and the cover to the main menu. */
    static void promptToMainMenu() throws Exception {
        screen(2);
        key(-6);
        screen(16);
        frames(30);
        key(-5);
        screen(3);
    }

    /** The canvas as ARGB pixels, painted as the display paints it. */
    static int[] pixels() {
        Image img = Image.createImage(640, 360);
        display().paint(img.getGraphics());
        int[] px = new int[640 * 360];
        img.getRGB(px, 0, 640, 0, 0, 640, 360);
        return px;
    }
}
