package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

/** Purchases through the billing stand-in, which answers unpaid, and through a paid one. */
public class BillingTest {
    /** A billing service that answers paid at once; it lives among the tests alone. */
    static class PaidBilling extends MenuScreen2 {
        private final Renderable listener;

        PaidBilling(Renderable listener) {
            super(listener);
            this.listener = listener;
        }

        public void sendCode(int count, String a, String b) {
            listener.setActive(true);
            listener.handleCommand(1);
        }

        public void sendSms(String number, String body) {
            sendCode(1, number, body);
        }
    }

    private static Field field(String name) throws Exception {
        Field f = MenuScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The track select of story mode after two refusals: starting a race asks for payment. */
    private static void toTheTrialGate() throws Exception {
        TextRendererTest.toMainMenu();
        synchronized (Clock.class) {
            MenuScreen.gameMode = 0;
            field("attemptCount").setByte(null, (byte) 2);
            Clock.changeScreen(11);
        }
        Emulator.frames(3);
        for (int i = 0; MenuScreen.active; i++) {
            assertTrue(i < 5);
            Emulator.key(-5);
        }
        Emulator.key(-5);
    }

    private static byte accountState() {
        return MenuScreen.accountState;
    }

    @Test
    public void unpaidTheOfferSendsFailsAndOffersARetryAndGrantsNothing() throws Exception {
        toTheTrialGate();
        assertTrue(MenuScreen.active);
        assertEquals(6, TextRenderer.dialogType);
        assertEquals(0, accountState());
        Emulator.key(-5);
        assertEquals(1, accountState());
        Emulator.waitFor(() -> accountState() == 3, 5000);
        assertTrue(MenuScreen.active);
        Emulator.frames(2);
        Emulator.key(-5);
        assertEquals(0, accountState());
        Emulator.key(-7);
        assertFalse(field("feeRefused").getBoolean(null));
        assertEquals(11, Clock.state);
        assertEquals(1, MenuScreen.selectedRow);
    }

    /** Answers yes until the purchase is granted, then closes the notice. */
    private static void buy() throws Exception {
        for (int i = 0; accountState() != 4; i++) {
            assertTrue("not granted: " + accountState() + " " + MenuScreen.active + " " + TextRenderer.dialogType + " on " + Clock.state, i < 10);
            Emulator.frames(2);
            Emulator.key(-5);
        }
        Emulator.frames(2);
        Emulator.key(-5);
    }

    private static void enter(int screen) throws Exception {
        Clock.changeScreen(screen);
        Emulator.screen(screen);
        Emulator.frames(2);
    }

    @Test
    public void paidEachItemGrantsWhatItSaysAndIsSaved() throws Exception {
        toTheTrialGate();
        synchronized (Clock.class) {
            field("loader").set(null, new PaidBilling((Renderable) Clock.screen));
        }
        buy();
        assertTrue(field("feeRefused").getBoolean(null));

        enter(118);
        int coins = MenuScreen.coins;
        Emulator.key(-5);
        buy();
        assertEquals(coins + 1000000, MenuScreen.coins);
        Emulator.key(-2);
        Emulator.key(-5);
        buy();
        assertEquals(63, MenuScreen.unlockMask);

        enter(18);
        Emulator.key(-1);
        Emulator.key(-5);
        buy();
        assertTrue(MenuScreen.flagQ);

        synchronized (Clock.class) {
            field("feeRefused").setBoolean(null, false);
            MenuScreen.flagQ = false;
            MenuScreen.unlockMask = 1;
            MenuScreen.coins = 0;
            for (String name : new String[] {"loadGame", "loadSettings"}) {
                java.lang.reflect.Method load = MenuScreen.class.getDeclaredMethod(name);
                load.setAccessible(true);
                load.invoke(null);
            }
        }
        assertTrue(field("feeRefused").getBoolean(null));
        assertTrue(MenuScreen.flagQ);
        assertEquals(63, MenuScreen.unlockMask);
        assertEquals(coins + 1000000, MenuScreen.coins);
    }
}
