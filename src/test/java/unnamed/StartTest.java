package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void logoToMainMenuAndTheCursorMoves() throws Exception {
        Emulator.start();
        Emulator.screen(2);
        Emulator.key(-6);
        Emulator.screen(16);
        Emulator.frames(30);
        Emulator.key(-5);
        Emulator.screen(3);
        Emulator.frames(15);
        int before = Clock.selection;
        Emulator.key(-2);
        assertEquals(before + 1, Clock.selection);
        Emulator.key(-1);
        assertEquals(before, Clock.selection);
    }
}
