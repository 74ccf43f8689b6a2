/*
 * Puts PaidBilling, which answers paid at once, into MenuScreen's private loader field and buys
 * the trial fee, the coin and unlock items on screen 118 and the item on screen 18. Afterwards it
 * clears each granted value and calls the private loadGame and loadSettings by reflection, which
 * must bring every value back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Purchases through a billing service that answers paid, set from the test. */
public class PaidBillingTest {
    /** A billing service that answers paid at once; it lives among the tests alone. */
    static class PaidBilling extends MenuScreen2 {
        private final Renderable listener;

        PaidBilling(Renderable listener) {
            super(listener);
            this.listener = listener;
        }

        /**
         * Ignores the count and the texts: it marks the listener active and hands it command 1,
         * which the game treats as paid, as the grants asserted below show.
         */
        public void sendCode(int count, String a, String b) {
            listener.setActive(true);
            listener.handleCommand(1);
        }

        /**
         * An SMS takes the same path as a code, with a count of 1.
         */
        public void sendSms(String number, String body) {
            sendCode(1, number, body);
        }
    }

    /** Answers yes until the purchase is granted, then closes the notice. */
    private static void buy() throws Exception {
        // Each round waits two frames and presses FIRE until accountState reaches 4; a tenth round
        // without it fails, with the state, box and screen in the message.
        for (int i = 0; BillingTest.accountState() != 4; i++) {
            assertTrue("not granted: " + BillingTest.accountState() + " " + MenuScreen.active + " " + TextRenderer.dialogType + " on " + Clock.state, i < 10);
            Emulator.frames(2);
            Emulator.key(-5);
        }
        // One more FIRE closes the notice left after the grant.
        Emulator.frames(2);
        Emulator.key(-5);
    }

    private static void enter(int screen) throws Exception {
        // Jumps to the screen and lets two frames pass, so its first update has run before any key
        // is sent.
        Clock.changeScreen(screen);
        Emulator.screen(screen);
        Emulator.frames(2);
    }

    @Test
    public void paidEachItemGrantsWhatItSaysAndIsSaved() throws Exception {
        BillingTest.toTheTrialGate();
        synchronized (Clock.class) {
            BillingTest.field("loader").set(null, new PaidBilling((Renderable) Clock.screen));
        }
        buy();
        assertTrue(BillingTest.field("feeRefused").getBoolean(null));

        enter(118);
        int coins = MenuScreen.coins;
        Emulator.key(-5);
        buy();
        assertEquals(coins + 1000000, MenuScreen.coins);
        // One step down selects the unlock item, whose grant sets unlockMask to 63.
        Emulator.key(-2);
        Emulator.key(-5);
        buy();
        assertEquals(63, MenuScreen.unlockMask);

        enter(18);
        Emulator.key(-1);
        Emulator.key(-5);
        buy();
        assertTrue(MenuScreen.flagQ);

        // The fields are cleared first, so the asserts below can pass only if the two loads
        // restore them.
        synchronized (Clock.class) {
            BillingTest.field("feeRefused").setBoolean(null, false);
            MenuScreen.flagQ = false;
            MenuScreen.unlockMask = 1;
            MenuScreen.coins = 0;
            for (String name : new String[] {"loadGame", "loadSettings"}) {
                java.lang.reflect.Method load = MenuScreen.class.getDeclaredMethod(name);
                load.setAccessible(true);
                load.invoke(null);
            }
        }
        assertTrue(BillingTest.field("feeRefused").getBoolean(null));
        assertTrue(MenuScreen.flagQ);
        assertEquals(63, MenuScreen.unlockMask);
        assertEquals(coins + 1000000, MenuScreen.coins);
    }
}
