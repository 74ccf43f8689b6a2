/*
 * Plays story mode from the track list through the script screen, 9, into the race screen, 12,
 * paging with FIRE and answering the tutorial offer by keys. passTheStart gets past the sound
 * prompt once for the class, and startTrack makes track t the newest and starts it. The asserts
 * compare the final script entry with the first byte of a script resource and read private fields
 * by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.Test;

/** Story mode: a script between tracks and the tutorial offer before the first race, answered by keys. */
public class StoryTest {
    @BeforeClass
    public static void passTheStart() throws Exception {
        Emulator.start();
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Clock.state >= 2;
            }
        }, 15000);
        // If the sound prompt, screen 2, is showing, -7 answers it; any later screen means it is
        // already past.
        if (Clock.state == 2) {
            Emulator.key(-7);
        }
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Clock.state > 2;
            }
        }, 15000);
    }

    /** Opens story track t as the newest one and starts it from the track list with FIRE. */
    private static void startTrack(int t) throws Exception {
        synchronized (Clock.class) {
            MenuScreen.active = false;
            MenuScreen.gameMode = 0;
            // Both counts become t + 1, so track t is the newest open track and its script runs.
            MenuScreen.trackNum = MenuScreen.levelCount = (byte) (t + 1);
            Clock.changeScreen(11);
        }
        Emulator.screen(11);
        Emulator.frames(3);
        Emulator.key(-5);
        Emulator.screen(9);
    }

    private static void pageUntil(Emulator.Condition c) throws Exception {
        // Presses FIRE until the condition holds, at most 100 times, and does not fail by itself;
        // the wait that follows does.
        for (int i = 0; i < 100 && !c.holds(); i++) {
            Emulator.key(-5);
        }
    }

    private static int rows(int script) throws Exception {
        // Reads the first byte of the resource named by the number; the tests expect the final
        // script entry at that value minus one.
        return MenuScreen.class.getResourceAsStream("/" + script).read();
    }

    private static Field hidden(String name) throws Exception {
        Field f = MenuScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static final Emulator.Condition OFFER = new Emulator.Condition() {
        public boolean holds() {
            return MenuScreen.active;
        }
    };

    private static final Emulator.Condition LEFT_SCRIPT = new Emulator.Condition() {
        public boolean holds() {
            return Clock.state != 9;
        }
    };

    @Test
    public void theScriptBeforeTrackTwoPlaysToItsLastEntryAndStartsTheRace() throws Exception {
        startTrack(1);
        pageUntil(LEFT_SCRIPT);
        Emulator.screen(12);
        assertEquals(rows(4) - 1, MenuScreen.layoutIndex);
        assertEquals(2, MenuScreen.difficulty);
    }

    @Test
    public void yesToTheTutorialOfferStartsTheTutorialRaceThatThePauseKeyAsksToEnd() throws Exception {
        startTrack(0);
        // Track 0's script stops on entry 5 with a box open. FIRE accepts it and starts a tutorial
        // race at difficulty 0. Key -6 opens the end dialog, and FIRE there returns to screen 9
        // with the tutorial flag cleared.
        pageUntil(OFFER);
        assertEquals(5, MenuScreen.layoutIndex);
        Emulator.key(-5);
        Emulator.screen(12);
        assertEquals(0, MenuScreen.difficulty);
        assertTrue(MenuScreen.inTutorial);
        Emulator.key(-6);
        assertTrue(hidden("dialogOpen").getBoolean(null));
        Emulator.key(-5);
        Emulator.screen(9);
        assertFalse(MenuScreen.inTutorial);
    }

    @Test
    public void noToTheTutorialOfferPlaysTheRestOfTheScriptAndStartsTheFirstRace() throws Exception {
        startTrack(0);
        // The first -7 reaches the offer at entry 5 and the second declines it. The script then
        // runs to the end of resource 3, with storyIndex 4 and difficulty 1.
        Emulator.key(-7);
        assertTrue(MenuScreen.active);
        assertEquals(5, MenuScreen.layoutIndex);
        Emulator.key(-7);
        pageUntil(LEFT_SCRIPT);
        Emulator.screen(12);
        assertEquals(rows(3) - 1, MenuScreen.layoutIndex);
        assertEquals(4, hidden("storyIndex").getByte(null));
        assertEquals(1, MenuScreen.difficulty);
    }
}
