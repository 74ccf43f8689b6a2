/*
 * Checks the menu prompts, the help pages and text drawing. toMainMenu sends whatever key each
 * screen needs until the main menu shows with no box and phase 0, and choose moves the cursor to a
 * row and presses FIRE. gameCentrePrompt captures System.out while answering the box on row 4, so
 * the tests can look for the printed link. The last test draws marked text into a small image and
 * reads back which colours each line holds.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;

public class TextRendererTest {
    /** Drives the game from wherever it is to the main menu's first page, with no box open. */
    static void toMainMenu() throws Exception {
        Emulator.start();
        long end = System.currentTimeMillis() + 60000;
        // Each pass waits five frames on screens below 2, or sends one key: -6 on the sound
        // prompt, FIRE on screen 16 or over a box, and -7 elsewhere. After 60 seconds it fails.
        while (Clock.state != 3 || MenuScreen.active || MenuScreen.phase != 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("main menu not reached, on screen " + Clock.state);
            }
            if (Clock.state < 2) {
                Emulator.frames(5);
            } else {
                Emulator.key(Clock.state == 2 ? -6 : Clock.state == 16 || MenuScreen.active ? -5 : -7);
            }
        }
        Emulator.frames(15);
    }

    /** Moves the main menu cursor to row and confirms it. */
    static void choose(int row) throws Exception {
        while (Clock.selection != row) {
            // -2 raises the selection by one and -1 lowers it.
            Emulator.key(Clock.selection < row ? -2 : -1);
        }
        Emulator.key(-5);
    }

    private static String gameCentrePrompt(int... keys) throws Exception {
        toMainMenu();
        choose(4);
        assertTrue(MenuScreen.active);
        assertEquals(2, TextRenderer.dialogType);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer while the keys are sent and is restored in finally,
        // even when a key fails.
        System.setOut(new PrintStream(printed, true));
        try {
            for (int key : keys) {
                Emulator.key(key);
            }
            // Two more frames let the answer's output reach the buffer before the stream is put
            // back.
            Emulator.frames(2);
        } finally {
            System.setOut(out);
        }
        assertFalse(MenuScreen.active);
        assertEquals(3, Clock.state);
        return printed.toString();
    }

    @Test
    public void gameCentrePromptAnsweredYesOpensTheLink() throws Exception {
        String printed = gameCentrePrompt(-5);
        // FIRE alone answers on the default row 0 and prints the GameCenterUrl property; in the
        // next test, -4 first moves to row 1, and nothing containing gamecenter is printed.
        assertEquals(0, MenuScreen.selectedRow);
        assertTrue(printed, printed.contains(Clock.midlet.getAppProperty("GameCenterUrl")));
    }

    @Test
    public void gameCentrePromptAnsweredNoStaysOnTheMenu() throws Exception {
        String printed = gameCentrePrompt(-4, -5);
        assertEquals(1, MenuScreen.selectedRow);
        assertFalse(printed, printed.contains("gamecenter"));
    }

    @Test
    public void helpPagesTurnAndScroll() throws Exception {
        toMainMenu();
        choose(6);
        Emulator.screen(4);
        Emulator.frames(2);
        assertEquals(0, Clock.selection);
        // Help opens on page 0 scrolled to the top. Key -2 scrolls down and -1 back up. Key -3
        // from page 0 wraps to the last page, texts.length - 1, and -4 wraps forward to 0 and then
        // 1.
        assertTrue(TextRenderer.hasMoreBelow());
        assertFalse(TextRenderer.hasMoreAbove());
        Emulator.key(-2);
        assertTrue(TextRenderer.hasMoreAbove());
        Emulator.key(-1);
        assertFalse(TextRenderer.hasMoreAbove());
        Emulator.key(-3);
        assertEquals(TextRenderer.texts.length - 1, Clock.selection);
        Emulator.key(-4);
        assertEquals(0, Clock.selection);
        Emulator.key(-4);
        assertEquals(1, Clock.selection);
        Emulator.key(-7);
        Emulator.screen(3);
    }

    @Test
    public void textWrapsAtTheWidthAndColoursItsMarks() throws Exception {
        Emulator.start();
        // The box is two glyphs wide and three lines of lineHeight + 2 tall. The marks take no
        // width and switch colour: the first line is white then yellow, the second white then
        // green, and the third stays empty.
        int glyph = Clock.font.charWidth('中');
        int step = TextRenderer.lineHeight + 2;
        TextRenderer.showText("中@中@中#中#", 2 * glyph, 3 * step, 0, 0, 0);
        Image img = Image.createImage(2 * glyph, 3 * step);
        Graphics g = img.getGraphics();
        // The new image is filled in the graphics' default colour, black, so that only text pixels
        // have colour.
        g.fillRect(0, 0, 2 * glyph, 3 * step);
        TextRenderer.draw(g);
        int[] px = new int[2 * glyph * 3 * step];
        img.getRGB(px, 0, 2 * glyph, 0, 0, 2 * glyph, 3 * step);
        assertArrayEquals(new int[] {1, 1, 0}, colours(px, 2 * glyph, 0, step));
        assertArrayEquals(new int[] {1, 0, 1}, colours(px, 2 * glyph, step, 2 * step));
        assertArrayEquals(new int[] {0, 0, 0}, colours(px, 2 * glyph, 2 * step, 3 * step));
    }

    /** Whether the rows hold plain (white), @ (yellow) and # (green) text pixels, smoothed edges included. */
    private static int[] colours(int[] px, int w, int y0, int y1) {
        int[] found = new int[3];
        // Scans rows y0 to y1 - 1. White is equal non-zero channels; yellow is equal red and green
        // with no blue; green is green above equal red and blue.
        for (int i = y0 * w; i < y1 * w; i++) {
            int r = px[i] >> 16 & 255;
            int g = px[i] >> 8 & 255;
            int b = px[i] & 255;
            found[0] |= g > 0 && r == g && g == b ? 1 : 0;
            found[1] |= g > 0 && r == g && b == 0 ? 1 : 0;
            found[2] |= g > r && r == b ? 1 : 0;
        }
        return found;
    }
}
