package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit ends the MIDlet, so this is the only test in its class (a JVM of its own). */
public class ExitTest {
    @Test
    public void exitLeavesThroughTheMoreGamesPageAndEndsTheMidlet() throws Exception {
        TextRendererTest.toMainMenu();
        TextRendererTest.choose(8);
        Emulator.screen(119);
        // The loop stops with the MIDlet, so the key is sent without waiting for frames.
        Emulator.display().keyPressed(-7);
        Emulator.display().keyReleased(-7);
        Emulator.waitFor(() -> MIDletBridge.getMIDletContext(Clock.midlet) == null, 5000);
        assertFalse(Clock.running);
    }
}
