package st;

/**
 * Stand-in for the link opener of the handset's platform SDK, which can't be had here. Like the
 * emulator's MIDlet.platformRequest, it reports the URL it is handed.
 */
public class STA {
    public static void a(String url) {
        System.out.println("Opening URL " + url);
    }
}
