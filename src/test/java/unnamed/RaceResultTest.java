/*
 * Checks what a finished race leaves in MenuScreen: the place, medal, best time and coins of a
 * win; the next story track opening only for a good place; and the last-place title earned only
 * once. finishPlayer optionally moves every rival past the line first. It then puts the player 100
 * short of the line at top speed with the gas on and waits for race state 5.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RaceResultTest {
    /** Puts the player just short of the line on the last lap, gas on, after every rival or before them all. */
    private static void finishPlayer(Background b, boolean last) throws Exception {
        Racer p = RaceTest.player(b);
        synchronized (Clock.class) {
            // Rivals go to 100 past the whole race distance, lapTotal times lapLength, so they
            // finish before the player.
            for (int i = 0; i < b.racerCount; i++) {
                if (last && b.racers[i] != p) {
                    b.racers[i].distance = b.lapTotal * b.lapLength + 100;
                }
            }
        }
        // Two frames let the rivals' finishes register before the player is moved.
        Emulator.frames(2);
        synchronized (Clock.class) {
            p.distance = b.lapTotal * b.lapLength - 100;
            p.throttle = true;
            p.speed = p.topSpeed;
        }
        RaceTest.finished();
    }

    private static boolean earned(int title) {
        // Only the first pendingTitles entries of earnedTitles are current.
        for (int i = 0; i < MenuScreen.pendingTitles; i++) {
            if (MenuScreen.earnedTitles[i] == title) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aWonRaceCreditsCoinsAndRecordsAMedalAndABestTime() throws Exception {
        RaceTest.ready();
        synchronized (Clock.class) {
            MenuScreen.medals[1][2] = 0;
            // A best of 119980 is stored; the player's finishTime must replace it and set
            // newRecord.
            MenuScreen.records[1][2] = 119980;
        }
        Background b = RaceTest.race(1, 2);
        int coins = MenuScreen.coins;
        finishPlayer(b, false);
        assertEquals(1, MenuScreen.finishRank);
        assertEquals(3, MenuScreen.medalType);
        assertEquals(3, MenuScreen.medals[1][2]);
        assertEquals(RaceTest.player(b).finishTime, MenuScreen.records[1][2]);
        int[] s = MenuScreen.scoreValues;
        assertTrue(s[1] > 0 && s[2] > 0);
        // Coins grow by ten times the first score value plus the other three.
        assertEquals(coins + 10 * s[0] + s[1] + s[2] + s[3], MenuScreen.coins);
        assertTrue(MenuScreen.newRecord);
    }

    @Test
    public void theNewestStoryTrackOpensTheNextOnlyForAGoodPlace() throws Exception {
        RaceTest.ready();
        synchronized (Clock.class) {
            // With five tracks open, track 4 is the newest. Last place leaves levelUnlocked false,
            // and a win sets it. Entering the track select then raises both counts to 6 and clears
            // the flag.
            MenuScreen.levelCount = 5;
            MenuScreen.trackNum = 5;
        }
        finishPlayer(RaceTest.race(0, 4), true);
        assertFalse(MenuScreen.levelUnlocked);
        finishPlayer(RaceTest.race(0, 4), false);
        assertTrue(MenuScreen.levelUnlocked);
        synchronized (Clock.class) {
            Clock.changeScreen(11);
        }
        Emulator.screen(11);
        Emulator.frames(2);
        assertEquals(6, MenuScreen.trackNum);
        assertEquals(6, MenuScreen.levelCount);
        assertFalse(MenuScreen.levelUnlocked);
    }

    @Test
    public void finishingLastEarnsItsTitleOnce() throws Exception {
        RaceTest.ready();
        synchronized (Clock.class) {
            // Clearing bit 1024 lets the first last place earn title 35 and set the bit; the
            // second finds the bit set and earns nothing.
            MenuScreen.achievementFlagsHigh &= ~1024;
        }
        finishPlayer(RaceTest.race(1, 5), true);
        assertTrue(earned(35));
        assertTrue((MenuScreen.achievementFlagsHigh & 1024) != 0);
        finishPlayer(RaceTest.race(1, 5), true);
        assertFalse(earned(35));
    }
}
