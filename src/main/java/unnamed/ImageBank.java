package unnamed;

import java.util.Hashtable;
import javax.microedition.lcdui.Image;

/**
 * A named pack of images, read from the jar as /name/0.png ... /name/(count-1).png. Every getter
 * also leaves the image it returns in {@link #image}.
 */
public final class ImageBank {
    public Image image;
    private final String name;
    private Image[] images;
    private final Hashtable variants = new Hashtable();

    public ImageBank(String name, int count, int hint) throws Exception {
        this.name = name;
        images = new Image[count];
        load(0);
    }

    private Image load(int i) {
        if (images[i] == null) {
            try {
                images[i] = Image.createImage("/" + name + "/" + i + ".png");
            } catch (java.io.IOException e) {
                throw new RuntimeException(name + "/" + i + ": " + e);
            }
        }
        return images[i];
    }

    public Image getImage(int i) {
        return image = load(i);
    }

    /** A darkened copy of image i. */
    public Image getShadedImage(int i, byte mode) {
        return image = variant(i, mode, 0);
    }

    /** A copy of image i at level percent opacity. */
    public Image getBlendedImage(int i, byte mode, int level) {
        return image = variant(i, mode, level);
    }

    private Image variant(int i, int mode, int level) {
        Integer key = new Integer((i << 16) | ((mode & 255) << 8) | level);
        Image v = (Image) variants.get(key);
        if (v == null) {
            Image src = load(i);
            int w = src.getWidth();
            int h = src.getHeight();
            int[] px = new int[w * h];
            src.getRGB(px, 0, w, 0, 0, w, h);
            for (int k = 0; k < px.length; k++) {
                int p = px[k];
                if (mode == 100) {
                    int grey = (((p >> 16) & 255) + ((p >> 8) & 255) + (p & 255)) / 6;
                    px[k] = (p & 0xff000000) | grey << 16 | grey << 8 | grey;
                } else {
                    px[k] = ((p >>> 24) * level / 100) << 24 | (p & 0xffffff);
                }
            }
            v = Image.createRGBImage(px, w, h, true);
            variants.put(key, v);
        }
        return v;
    }

    public int getWidth(int i) {
        return load(i).getWidth();
    }

    public int height(int i) {
        return load(i).getHeight();
    }

    /** Reads every image now. */
    public void preload() {
        for (int i = 0; i < images.length; i++) {
            load(i);
        }
    }

    /** Drops the pack; images already handed out stay usable. */
    public void release() {
        images = new Image[images.length];
        variants.clear();
    }
}
