package st;

/**
 * Stand-in for the link opener of the handset's platform SDK: it reports the URL it is given,
 * as the emulator does for MIDlet.platformRequest.
 */
public class STA {
    /** The last URL handed over. */
    public static String lastUrl;

    public static void a(String url) {
        lastUrl = url;
        System.out.println("open " + url);
    }
}
