package unnamed;

/** Music per screen and sound effects. */
public final class SoundPlayer {
    public static void init() {
    }

    public static void init(int id) {
    }

    public static void play(int id) {
    }

    public static void stop() {
    }

    public static void enableSound() {
    }

    public static void disableSound() {
    }
}
