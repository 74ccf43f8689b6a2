/*
 * Checks that a garage upgrade takes its cost only when the coins cover it, and that coins,
 * upgrades, unlocks, track, experience and volume come back after a restart in the same JVM.
 * restart reloads resources and reruns the path from the sound prompt to the menu. enter jumps to
 * a screen and clears MenuScreen.active so that no box is left open, and closeBoxes presses FIRE
 * until none remains.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The garage and the progress kept across a restart. */
public class ProgressTest {
    /**
     * Starts the game over as GameMIDlet.startApp does, past the logo (its sequence runs once a
     * process): sound prompt answered on, loading, cover, main menu.
     */
    private static void restart() throws Exception {
        // The first call launches the emulator; later calls return at once, and only the screen
        // flow below runs again.
        Emulator.start();
        // Waits until the game has left screen 0 before reloading resources and jumping to the
        // prompt.
        Emulator.waitFor(() -> Clock.state != 0, 15000);
        synchronized (Clock.class) {
            MenuScreen.loadResources();
            Clock.changeScreen(2);
        }
        Emulator.promptToMainMenu();
    }

    private static void enter(int screen) throws Exception {
        Clock.changeScreen(screen);
        Emulator.screen(screen);
        Emulator.frames(2);
        // Clearing active drops any box the screen opened on entry, so the keys that follow act on
        // the screen.
        MenuScreen.active = false;
    }

    /** Closes by FIRE each box the garage opens, the level-up and title boxes too, until none is left. */
    private static void closeBoxes() throws Exception {
        Emulator.frames(10);
        // FIRE is pressed until no box stays open, with two extra frames each time so that a
        // following box, such as the level-up or title box, can open before the check.
        while (MenuScreen.active) {
            Emulator.key(-5);
            Emulator.frames(2);
        }
    }

    @Test
    public void anUpgradeSpendsItsCostAndIsRefusedWhenCoinsAreShortOnTheRowThePlayerPicked() throws Exception {
        restart();
        enter(14);
        // The upgrade table is indexed by row and then by role, with the role taken from the
        // garage's current selection.
        int role = Clock.selection;
        Emulator.key(-2);
        Emulator.key(-2);
        Emulator.key(-2);
        assertEquals(3, MenuScreen.selectedRow);
        // At level 2 on row 3, 1999 coins are refused and a box opens, while 2007 coins buy the
        // upgrade and leave 7, so the cost is 2000.
        MenuScreen.upgradeLevels[3][role] = 2;
        // With the high flags cleared, only this purchase can set the asserted 0x10 bit.
        MenuScreen.achievementFlagsHigh = 0;
        MenuScreen.coins = 1999;
        Emulator.key(-5);
        assertTrue(MenuScreen.active);
        assertEquals(1999, MenuScreen.coins);
        assertEquals(2, MenuScreen.upgradeLevels[3][role]);

        closeBoxes();
        assertEquals(3, MenuScreen.selectedRow);
        MenuScreen.coins = 2007;
        Emulator.key(-5);
        assertEquals(7, MenuScreen.coins);
        assertEquals(3, MenuScreen.upgradeLevels[3][role]);
        assertTrue((MenuScreen.achievementFlagsHigh & 0x10) != 0);
        closeBoxes();
        assertEquals(3, MenuScreen.selectedRow);
    }

    @Test
    public void progressAndSettingsAreReadBackAfterARestart() throws Exception {
        restart();
        Emulator.frames(15);
        TextRendererTest.choose(5);
        Emulator.screen(6);
        // Volume is set to 2, and the -4 press moves it to 3, the value expected after the
        // restart.
        MenuScreen.volume = 2;
        Emulator.key(-4);
        Emulator.key(-7);
        Emulator.screen(3);
        MenuScreen.coins = 12345;
        MenuScreen.upgradeLevels[1][0] = 1;
        MenuScreen.unlockMask = 5;
        MenuScreen.trackNum = 4;
        GameEngine.experience = 1500;
        // The garage is opened and left before the values are cleared by hand, so the restart must
        // read back what was stored on that path.
        enter(14);
        Emulator.key(-7);
        Emulator.screen(3);

        MenuScreen.coins = 0;
        MenuScreen.upgradeLevels[1][0] = 0;
        MenuScreen.unlockMask = 1;
        MenuScreen.trackNum = 0;
        MenuScreen.volume = 0;
        GameEngine.experience = 0;
        restart();
        assertEquals(3, MenuScreen.volume);
        assertEquals(12345, MenuScreen.coins);
        assertEquals(1, MenuScreen.upgradeLevels[1][0]);
        assertEquals(5, MenuScreen.unlockMask);
        assertEquals(4, MenuScreen.trackNum);
        assertEquals(1500, GameEngine.experience);
    }
}
