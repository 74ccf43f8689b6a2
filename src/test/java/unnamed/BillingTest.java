/*
 * Drives story mode to the point where starting a race asks for payment, then checks that an
 * unpaid answer grants nothing and leaves a retry open. toTheTrialGate sets the mode and attempt
 * count, switches to the track select and presses FIRE through it. The test then follows
 * accountState from 0 to 1 and 3 while the box stays up, and back to 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

/** Purchases through the billing stand-in, which answers unpaid. */
public class BillingTest {
    /**
     * Opens one of MenuScreen's private static fields; callers pass null as the instance when
     * reading or writing it.
     */
    static Field field(String name) throws Exception {
        Field f = MenuScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The track select of story mode after two refusals: starting a race asks for payment. */
    static void toTheTrialGate() throws Exception {
        TextRendererTest.toMainMenu();
        // The mode, the attempt count and the screen change are written together under the Clock
        // class lock, as every test here does when it changes game state from outside the loop.
        synchronized (Clock.class) {
            MenuScreen.gameMode = 0;
            field("attemptCount").setByte(null, (byte) 2);
            Clock.changeScreen(11);
        }
        Emulator.frames(3);
        // FIRE closes each box the track select opens; a sixth press fails the test.
        for (int i = 0; MenuScreen.active; i++) {
            assertTrue(i < 5);
            Emulator.key(-5);
        }
        Emulator.key(-5);
    }

    static byte accountState() {
        return MenuScreen.accountState;
    }

    @Test
    public void unpaidTheOfferSendsFailsAndOffersARetryAndGrantsNothing() throws Exception {
        toTheTrialGate();
        assertTrue(MenuScreen.active);
        assertEquals(6, TextRenderer.dialogType);
        assertEquals(0, accountState());
        // Sending holds the game until the service answers, a second later.
        Emulator.display().keyPressed(-5);
        // Waits for state 1 and then state 3, each with the box still open, before FIRE and then
        // -7 answer it.
        Emulator.waitFor(() -> accountState() == 1 && MenuScreen.active, 2000);
        Emulator.waitFor(() -> accountState() == 3 && MenuScreen.active, 5000);
        Emulator.frames(2);
        Emulator.key(-5);
        assertEquals(0, accountState());
        Emulator.key(-7);
        assertFalse(field("feeRefused").getBoolean(null));
        assertEquals(11, Clock.state);
        assertEquals(1, MenuScreen.selectedRow);
    }
}
