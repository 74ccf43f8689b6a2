/*
 * Runs races through the emulator. race sets the mode, role and hints under the Clock lock, opens
 * the track select, starts a track with FIRE and waits for race state 1; finished waits for state
 * 5. The tests check laps, places, rival movement, coin-mode ranking, the air cannon against an
 * open umbrella, and nitro. They often write Racer fields directly under the lock between frames.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RaceTest {
    /** Brings the game to the main menu once, if no other test has. */
    static void ready() throws Exception {
        Emulator.start();
        // A null shadowPixels is the sign used here that no test in this JVM has yet gone past the
        // prompt.
        if (MenuScreen.shadowPixels == null) {
            Emulator.promptToMainMenu();
        }
    }

    /** Track select (screen 11) in mode, fire on track: screen 8 starts the race; waits for the start signal. */
    static Background race(int mode, int track) throws Exception {
        ready();
        synchronized (Clock.class) {
            MenuScreen.active = false;
            MenuScreen.levelUnlocked = false;
            MenuScreen.gameMode = mode;
            MenuScreen.roleIndex = 0;
            MenuScreen.hintsClosed = 1;
            // Modes other than 0 get 16 tracks, so any track index can be chosen; story mode keeps
            // the count the caller set.
            if (mode != 0) {
                MenuScreen.levelCount = 16;
            }
            Clock.changeScreen(11);
        }
        Emulator.screen(11);
        // The box and cursor are set once screen 11 is showing, so they hold for the FIRE that
        // follows.
        synchronized (Clock.class) {
            MenuScreen.active = false;
            Clock.selection = track;
        }
        Emulator.frames(2);
        Emulator.key(-5);
        Emulator.screen(12);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return MenuScreen.raceState == 1;
            }
        }, 10000);
        return MenuScreen.background;
    }

    static Racer player(Background b) {
        // The player's kart is the racers entry at carIndex.
        return b.racers[MenuScreen.carIndex];
    }

    static void finished() throws Exception {
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return MenuScreen.raceState == 5;
            }
        }, 60000);
    }

    @Test
    public void aRaceDrivenByKeysFinishesWithAPlaceAndLeadsToTheResults() throws Exception {
        Background b = race(1, 0);
        // Key -1 sets the player moving, as the lap test shows. The loop then cycles FIRE, -3 and
        // -4, one every 8 frames, for at most 200 rounds or until state 5.
        Emulator.key(-1);
        for (int i = 0; MenuScreen.raceState != 5 && i < 200; i++) {
            Emulator.key(i % 3 == 0 ? -5 : i % 3 == 1 ? -3 : -4);
            Emulator.frames(8);
        }
        finished();
        assertEquals(b.lapTotal, player(b).laps);
        assertTrue(MenuScreen.finishRank >= 1 && MenuScreen.finishRank <= b.racerCount);
        // rank counts from 0, while finishRank counts from 1.
        assertEquals(MenuScreen.finishRank - 1, player(b).rank);
        // Waits limit times 4 plus 30 frames before FIRE moves on to screen 13.
        Emulator.frames((b.limit << 2) + 30);
        Emulator.key(-5);
        Emulator.screen(13);
    }

    @Test
    public void rivalsDriveWithoutInput() throws Exception {
        Background b = race(1, 1);
        int[] before = new int[b.racerCount];
        for (int i = 0; i < b.racerCount; i++) {
            before[i] = b.racers[i].distance;
        }
        Emulator.frames(40);
        for (int i = 0; i < b.racerCount; i++) {
            if (i == MenuScreen.carIndex) {
                // With no input the player's distance is unchanged, while each rival must gain
                // more than 2000 in 40 frames.
                assertEquals(before[i], b.racers[i].distance);
            } else {
                assertTrue(b.racers[i].distance > before[i] + 2000);
            }
        }
    }

    @Test
    public void aLapCountsOnlyOnceTheWholeLapIsDone() throws Exception {
        final Background b = race(1, 0);
        final Racer p = player(b);
        Emulator.key(-1);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return p.distance > 0;
            }
        }, 10000);
        assertEquals(0, p.laps);
        synchronized (Clock.class) {
            p.throttle = false;
            p.speed = 0;
            // With speed 0 and the gas off, the player sits at lapLength - 1, one short of a lap,
            // so laps must stay 0.
            p.distance = b.lapLength - 1;
        }
        Emulator.frames(3);
        assertEquals(0, p.laps);
        Emulator.key(-1);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return p.distance >= b.lapLength;
            }
        }, 10000);
        // One frame after distance reaches lapLength, laps must read 1.
        Emulator.frames(1);
        assertEquals(1, p.laps);
    }

    @Test
    public void inCoinModePlacesFollowTheCoinsPickedUp() throws Exception {
        Background b = race(2, 0);
        Racer p = player(b);
        Racer rival = b.racers[(MenuScreen.carIndex + 1) % b.racerCount];
        synchronized (Clock.class) {
            // In mode 2 the player's rank stays racerCount - 1, while stageRank follows coins: 40
            // puts the player first, and a rival with 41 takes first and pushes the player to
            // second.
            p.coinsPicked = 40;
        }
        Emulator.frames(2);
        assertEquals(b.racerCount - 1, p.rank);
        assertEquals(0, p.stageRank);
        synchronized (Clock.class) {
            rival.coinsPicked = 41;
        }
        Emulator.frames(2);
        assertEquals(0, rival.stageRank);
        assertEquals(1, p.stageRank);
    }

    @Test
    public void theAirCannonSpinsTheKartAheadUnlessItsUmbrellaIsOpen() throws Exception {
        Background b = race(1, 2);
        final Racer p = player(b);
        final Racer ahead = b.target(p);
        synchronized (Clock.class) {
            // Both icons are set to 7. play(4) on the kart ahead makes the first shot, key 49,
            // leave it unstunned with shield 0; the second shot, key 51, stuns it. Each shot
            // clears its icon to -1.
            p.leftIcon = 7;
            p.rightIcon = 7;
            ahead.shield = 0;
            ahead.play((byte) 4);
        }
        Emulator.key(49);
        assertEquals(0, ahead.stun);
        assertEquals(0, ahead.shield);
        assertEquals(-1, p.leftIcon);
        Emulator.key(51);
        assertTrue(ahead.stun > 0);
        assertEquals(-1, p.rightIcon);
    }

    @Test
    public void nitroGoesPastTopSpeedAndEmptiesTheTank() throws Exception {
        Background b = race(1, 3);
        final Racer p = player(b);
        synchronized (Clock.class) {
            // Starting 5000 into the track, the kart reaches topSpeed before FIRE is pressed.
            p.distance = 5000;
        }
        Emulator.key(-1);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return p.speed == p.topSpeed;
            }
        }, 10000);
        // savedFrame is read as the tank: 20 frames after FIRE, speed must be above topSpeed and
        // savedFrame down by more than 15.
        int tank = p.savedFrame;
        Emulator.key(-5);
        Emulator.frames(20);
        assertTrue(p.speed > p.topSpeed);
        assertTrue(p.savedFrame < tank - 15);
    }
}
