package unnamed;

/** Whether the start and back keys are open; both are closed in game mode 3. */
public final class InputState {
    public static boolean startEnabled = true;
    public static boolean backEnabled = true;
}
