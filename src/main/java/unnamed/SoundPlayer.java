package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Music per screen and sound effects through MIDP's media API. Sound n is the resource
 * /sound/n.wav: tracks 1 to 9 loop, effects from 10 on play once. The volume is
 * MenuScreen.volume, 0 to 5. A sound that cannot be played, as on a machine with no audio
 * device, is skipped.
 */
public final class SoundPlayer {
    /** Sound on or off; set from the sound prompt's answer, then by the settings screen. */
    private static boolean enabled;
    /** The track the current screen asks for, and its player while it plays. */
    private static int track;
    private static Player music;
    private static Player effect;

    /** The loading screen calls this once the sound prompt is answered: bit 0 of optionFlags is sound on. */
    public static void init() {
        enabled = (MenuScreen.optionFlags & 1) != 0;
    }

    /** Nothing plays; id is taken as the current track (the logo screen passes 0, none). */
    public static void init(int id) {
        stop();
        track = id;
    }

    /** Plays track id, looping (a no-op while that track plays), or effect id once. */
    public static void play(int id) {
        if (id >= 10) {
            if (enabled) {
                close(effect);
                effect = start(id, false);
            }
        } else if (id != track || music == null) {
            close(music);
            track = id;
            music = enabled ? start(id, true) : null;
        }
    }

    private static Player start(int id, boolean loop) {
        try {
            Player p = Manager.createPlayer(Clock.midlet.getClass().getResourceAsStream("/sound/" + id + ".wav"), "audio/x-wav");
            p.realize();
            setVolume(p);
            if (loop) {
                p.setLoopCount(-1);
            }
            p.start();
            return p;
        } catch (Exception e) {
            return null;
        }
    }

    private static void setVolume(Player p) {
        VolumeControl control = (VolumeControl) p.getControl("VolumeControl");
        if (control != null) {
            control.setLevel(MenuScreen.volume * 20);
        }
    }

    private static void close(Player p) {
        if (p != null) {
            p.close();
        }
    }

    /** Stops the music; an effect plays out. */
    public static void stop() {
        close(music);
        music = null;
    }

    /** Sound on at the volume now set: the playing track takes it, or the current track starts. */
    public static void enableSound() {
        enabled = true;
        if (music != null) {
            setVolume(music);
        } else {
            play(track);
        }
    }

    public static void disableSound() {
        enabled = false;
        stop();
    }
}
