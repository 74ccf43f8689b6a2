package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The race world. */
public class Background {
    public static int[][] scoreTable = new int[16][3];
    public static Image previewImage;
    public Racer[] racers = new Racer[0];
    public int racerCount;
    public int limit;
    public int trackId;
    public boolean blocked;
    public boolean finished;

    public void setCursor(int track) {
        trackId = track;
    }

    public void start() {
    }

    public void refresh() {
    }

    public void draw(Graphics g) {
    }
}
