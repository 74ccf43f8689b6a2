/*
 * Starts the game, reaches the main menu, and checks that key -2 moves the cursor one row down and
 * -1 moves it back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void logoToMainMenuAndTheCursorMoves() throws Exception {
        Emulator.start();
        Emulator.promptToMainMenu();
        Emulator.frames(15);
        int before = Clock.selection;
        Emulator.key(-2);
        assertEquals(before + 1, Clock.selection);
        Emulator.key(-1);
        assertEquals(before, Clock.selection);
    }
}
