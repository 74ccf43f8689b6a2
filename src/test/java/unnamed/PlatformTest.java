package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/** The more-games page and the shadows drawn through the handset's direct graphics. */
public class PlatformTest {
    @Test
    public void aMoreGamesPageAnsweredYesOpensItsLink() throws Exception {
        TextRendererTest.toMainMenu();
        Emulator.key(-7);
        Emulator.screen(119);
        Emulator.frames(5);
        Emulator.key(-4);
        Emulator.key(-4);
        Emulator.key(-4);
        Emulator.key(-3);
        Emulator.key(-6);
        assertTrue(MenuScreen.active);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Emulator.key(-5);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().contains(Clock.midlet.getAppProperty("Tj3Url")));
        Emulator.key(-7);
        Emulator.screen(3);
    }

    @Test
    public void theRoleScreenDrawsItsShadows() throws Exception {
        TextRendererTest.toMainMenu();
        Clock.changeScreen(15);
        Emulator.screen(15);
        Emulator.frames(3);
        while (MenuScreen.active) {
            Emulator.key(-5);
        }
        int[] px = Emulator.pixels();
        // The largest shadow, 50 x 25 with its top 25 above y 185, lies under the front car, in
        // the game area shifted by 140.
        int p = px[(185 - 12 + Clock.yOffset) * 640 + 140 + Clock.centerX];
        assertEquals(0x4b, (p >> 8) & 255, 8);
    }
}
