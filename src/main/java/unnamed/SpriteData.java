package unnamed;

/** Rows cut off the bottom of car frames 0..22, per car; car 2 is drawn whole. */
public final class SpriteData {
    public static final int[][] cropHeights = new int[6][23];
}
