/*
 * Draws unit graphics from shared static sprite sheets and lookup tables. drawShadow paints a
 * half-height ARGB block through Nokia DirectGraphics and, when bgMap permits, rings it with a red
 * ellipse. drawUnitSprite folds a 0..12 phase into a direction and picks a banner frame group by
 * level. It then paints a pair of blinking icons around the sprite drawn by drawSprite, placing
 * them from anchorOffsets and mirroring them by isCurrent. The blink is driven by the shared
 * GameState.frameCounter, so every unit drawn in the same frame shows the same icon frame.
 */
package unnamed;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

/**
 * Shares static sheets, map and lookup tables between all callers. carSprites, bannerImages,
 * circleSizes and anchorOffsets must be filled before any draw call, or indexing them throws
 * NullPointerException.
 */
public final class SpriteRenderer implements Renderable, Paintable {
    /**
     * Indexed by spriteIndex. drawUnitSprite reads the width of the requested frame from this
     * sheet and places icons against the sprite's left or right half-width.
     */
    public static SpriteSheet[] carSprites;
    /**
     * Holds the icon frames for every level. drawUnitSprite reads frames 66, 67, 71 and 72 past
     * the level's base. In the drawRegion calls its dataBuffer supplies the region size and also
     * the image for the second icon.
     */
    public static SpriteSheet bannerImages;
    public static SpriteSheet effectSprites;
    public static int tickCount;
    /**
     * May be null; drawShadow then skips the red outline, as it also does when the map's disabled
     * flag is set.
     */
    public static LevelMap bgMap;
    /**
     * Side length per size index for drawShadow. The block is that many pixels wide and half as
     * tall, so an odd side loses a row to integer division: side 15 gives a 15x7 block.
     */
    private static int[] circleSizes;
    /**
     * One row per spriteIndex, addressed as level*10 plus an entry number. Level 4 reads up to
     * index 49, so any row used with levels 0..4 needs at least 50 entries.
     */
    private static int[][] anchorOffsets;
    public static int animPhase;
    static {
        SpriteRenderer.tickCount = 0;
    }

    // Draws an ARGB pixel block centred on (x, y); when highlight is set and the map allows it,
    // a red ellipse outline is drawn around it
    public static void drawShadow(Graphics graphics, final int x, final int y, final int size, final int[] color, final boolean highlight) {
        // Left is x minus half the side and top is y minus half the side, but the block is only
        // half the side tall, so its bottom edge lands on y. Side 20 at (100, 50) covers x 90..109
        // and y 40..49.
        final int left = x - SpriteRenderer.circleSizes[size] / 2;
        final int top = y - SpriteRenderer.circleSizes[size] / 2;
        final DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
        // With the transparency flag set and format 8888 (DirectGraphics.TYPE_INT_8888_ARGB), the
        // alpha byte of each int counts. The scan length equals the width, so color must hold at
        // least side * (side / 2) ints, 200 for side 20.
        directGraphics.drawPixels(color, true, 0, SpriteRenderer.circleSizes[size], left, top, SpriteRenderer.circleSizes[size], SpriteRenderer.circleSizes[size] / 2, 0, 8888);
        if (SpriteRenderer.bgMap != null && !SpriteRenderer.bgMap.disabled && highlight) {
            // 0xFF0000, pure red.
            graphics.setColor(16711680);
            // The ellipse shares the block's bounding box. The second arc widens that box by one
            // pixel on every side, so together they draw a two-pixel outline.
            graphics.drawArc(left, top, SpriteRenderer.circleSizes[size], SpriteRenderer.circleSizes[size] / 2, 0, 360);
            graphics.drawArc(left - 1, top - 1, SpriteRenderer.circleSizes[size] + 2, SpriteRenderer.circleSizes[size] / 2 + 2, 0, 360);
        }
    }

    // Draws the sprite; when level <= 4 and grounded is set, flashing icons chosen by level and
    // the animation phase are drawn around it, mirrored according to isCurrent.
    public static void drawUnitSprite(final Graphics graphics, final int spriteIndex, final int frame, final int x, final int y, final int phase, final boolean grounded, final boolean isCurrent, final int level) {
        if (level <= 4 && grounded) {
            // Read only on the icon path. The icons are placed from half of this width, so they
            // follow the width of the frame actually drawn.
            final int frameWidth = SpriteRenderer.carSprites[spriteIndex].getFrameWidth(frame);
            // Folds phase 7..12 back onto 5..0, so phase 8 and phase 4 both give direction 4.
            // Directions 5 and 6 match none of the icon branches below and draw only the sprite.
            // The same holds for any negative phase.
            final int direction = (phase <= 6 ? phase : (12 - phase));
            // Stays 0 for a level below 0, which matches no case. With direction 0..4, such a
            // level gives a negative anchorOffsets index: level -1 with direction 0 reads index
            // -10 and throws ArrayIndexOutOfBoundsException.
            int bannerBase = 0;
            // Level 0 uses banner frames from 0, levels 1-2 from 10, levels 3-4 from 20. Frames up to
            // bannerBase + 72 are read, so bannerImages needs at least 93 frames.
            switch (level) {
                case 0: {
                    bannerBase = 0;
                    break;
                }
                case 1:
                case 2: {
                    // Levels 1 and 2 share one frame group, as do levels 3 and 4. Within a pair
                    // they differ only through level*10 in anchorOffsets.
                    bannerBase = 10;
                    break;
                }
                case 3:
                case 4: {
                    bannerBase = 20;
                    break;
                }
            }
            // anchorOffsets keeps 10 entries per level. Entries 0..8 are three per direction value 0..2,
            // and entry 9 is the height for direction 3 and 4. Example: level 2, direction 1 reads 23, 24, 25
            // and this branch reads 29.
            if (direction == 3 || direction == 4) {
                // isCurrent only picks which side of the sprite the icons attach to; the icons are
                // drawn either way.
                if (isCurrent) {
                    // frameCounter % 8 / 4 is 0 for counts 0..3 of each block of eight and 1 for
                    // counts 4..7. The icon therefore switches between frame +71 and +72 every
                    // four frames, and likewise between +66 and +67 in the branches below.
                    if (GameState.frameCounter % 8 / 4 == 0) {
                        // With isCurrent the icons are placed leftward from the sprite's right
                        // half-width. The first sits 2*direction out and direction higher: direction 4 gives x +
                        // fw/2 - 8 at y - a - 4, the second x + fw/2 - 4 at y - a. Anchor 20 is
                        // TOP|LEFT, 24 is TOP|RIGHT.
                        graphics.drawImage(SpriteRenderer.bannerImages.getFrame(bannerBase + 71), x + frameWidth / 2 - (direction << 1), y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + 9] - direction, 20);
                        graphics.drawImage(SpriteRenderer.bannerImages.getFrame(bannerBase + 71), x + frameWidth / 2 - direction, y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + 9], 20);
                    }
                    else {
                        // Same positions and anchor as the pair above; only the frame differs.
                        graphics.drawImage(SpriteRenderer.bannerImages.getFrame(bannerBase + 72), x + frameWidth / 2 - (direction << 1), y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + 9] - direction, 20);
                        graphics.drawImage(SpriteRenderer.bannerImages.getFrame(bannerBase + 72), x + frameWidth / 2 - direction, y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + 9], 20);
                    }
                }
                else if (GameState.frameCounter % 8 / 4 == 0) {
                    // Without isCurrent the same offsets are mirrored, measured rightward from x - fw/2.
                    graphics.drawImage(SpriteRenderer.bannerImages.getFrame(bannerBase + 71), x - frameWidth / 2 + (direction << 1), y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + 9] - direction, 24);
                    // Example with direction 3, x 100 and frame width 30: the isCurrent branch
                    // puts left edges at 109 and 112, while this branch puts right edges at 91 and
                    // 88, a mirror image about x.
                    graphics.drawImage(SpriteRenderer.bannerImages.getFrame(bannerBase + 71), x - frameWidth / 2 + direction, y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + 9], 24);
                }
                else {
                    graphics.drawImage(SpriteRenderer.bannerImages.getFrame(bannerBase + 72), x - frameWidth / 2 + (direction << 1), y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + 9] - direction, 24);
                    graphics.drawImage(SpriteRenderer.bannerImages.getFrame(bannerBase + 72), x - frameWidth / 2 + direction, y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + 9], 24);
                }
            }
            // The sprite is drawn between the two icon passes. The direction 3/4 icons therefore end up
            // behind it, and the direction 0..2 icons over it.
            drawSprite(graphics, spriteIndex, x, y, frame, grounded, isCurrent);
            // Offset +0 and +1 are the two icons' horizontal distances and +2 their shared height.
            // Mirroring with isCurrent swaps which icon takes +0 and which takes +1.
            if (direction == 0 || direction == 1) {
                // Only sprite 5 routes both icons through DrawUtil.drawRegion, with transform
                // values 5 and 7 and anchors 40 and 36, which in Graphics terms are BOTTOM|RIGHT
                // and BOTTOM|LEFT. Every other sprite takes the branches further down, with
                // transform 2 and top anchors.
                if (spriteIndex == 5) {
                    if (isCurrent) {
                        if (GameState.frameCounter % 8 / 4 == 0) {
                            // Region width and height come from bannerImages.dataBuffer, not from
                            // the returned frame, so both are expected to have the same size.
                            DrawUtil.drawRegion(SpriteRenderer.bannerImages.getFrame(bannerBase + 66), 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 5, x + frameWidth / 2 - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 1], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 40);
                            // The second icon reads its image from dataBuffer, not from a second
                            // getFrame call. It therefore draws the sheet's dataBuffer as it
                            // stands after the getFrame call on the line before.
                            DrawUtil.drawRegion(SpriteRenderer.bannerImages.dataBuffer, 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 7, x + frameWidth / 2 - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 36);
                        }
                        else {
                            DrawUtil.drawRegion(SpriteRenderer.bannerImages.getFrame(bannerBase + 67), 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 5, x + frameWidth / 2 - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 1], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 40);
                            DrawUtil.drawRegion(SpriteRenderer.bannerImages.dataBuffer, 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 7, x + frameWidth / 2 - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 36);
                        }
                    }
                    else if (GameState.frameCounter % 8 / 4 == 0) {
                        // Without isCurrent the offsets swap: the first icon takes +0, measured
                        // rightward from x - fw/2, and the second takes +1. Take level 1,
                        // direction 0, x 100, frame width 30, with entries 10 and 11 at 4 and 12.
                        // isCurrent places the icons at 103 and 111, this branch at 89 and 97,
                        // mirror images about x.
                        DrawUtil.drawRegion(SpriteRenderer.bannerImages.getFrame(bannerBase + 66), 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 5, x - frameWidth / 2 + SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 40);
                        DrawUtil.drawRegion(SpriteRenderer.bannerImages.dataBuffer, 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 7, x - frameWidth / 2 + SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 1], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 36);
                    }
                    else {
                        // The anchors stay 40 and 36 as in the isCurrent branch; only the x
                        // positions are mirrored.
                        DrawUtil.drawRegion(SpriteRenderer.bannerImages.getFrame(bannerBase + 67), 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 5, x - frameWidth / 2 + SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 40);
                        DrawUtil.drawRegion(SpriteRenderer.bannerImages.dataBuffer, 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 7, x - frameWidth / 2 + SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 1], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 36);
                    }
                }
                else if (isCurrent) {
                    if (GameState.frameCounter % 8 / 4 == 0) {
                        // For other sprites the first icon is drawn directly with anchor 24
                        // (TOP|RIGHT). The second goes through drawRegion with transform value 2
                        // and anchor 20 (TOP|LEFT).
                        graphics.drawImage(SpriteRenderer.bannerImages.getFrame(bannerBase + 66), x + frameWidth / 2 - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 1], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 24);
                        DrawUtil.drawRegion(SpriteRenderer.bannerImages.dataBuffer, 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 2, x + frameWidth / 2 - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 20);
                    }
                    else {
                        graphics.drawImage(SpriteRenderer.bannerImages.getFrame(bannerBase + 67), x + frameWidth / 2 - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 1], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 24);
                        DrawUtil.drawRegion(SpriteRenderer.bannerImages.dataBuffer, 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 2, x + frameWidth / 2 - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 20);
                    }
                }
                else if (GameState.frameCounter % 8 / 4 == 0) {
                    // Not current: the first icon keeps anchor 24 but is placed by offset +0 from
                    // the left half-width, and the second by +1.
                    graphics.drawImage(SpriteRenderer.bannerImages.getFrame(bannerBase + 66), x - frameWidth / 2 + SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 24);
                    DrawUtil.drawRegion(SpriteRenderer.bannerImages.dataBuffer, 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 2, x - frameWidth / 2 + SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 1], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 20);
                }
                else {
                    graphics.drawImage(SpriteRenderer.bannerImages.getFrame(bannerBase + 67), x - frameWidth / 2 + SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 24);
                    DrawUtil.drawRegion(SpriteRenderer.bannerImages.dataBuffer, 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 2, x - frameWidth / 2 + SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 1], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 20);
                }
            }
            // Max 2 reads entries level*10 + 6..8. Both icons are drawn with the same transform
            // here, unlike the direction 0/1 pairs.
            if (direction == 2) {
                // Sprite 5 again sends both icons through drawRegion, here with transform 5 and
                // anchor 40 for each, so the pair differs only in x.
                if (spriteIndex == 5) {
                    if (isCurrent) {
                        if (GameState.frameCounter % 8 / 4 == 0) {
                            DrawUtil.drawRegion(SpriteRenderer.bannerImages.getFrame(bannerBase + 66), 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 5, x + frameWidth / 2 - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 1], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 40);
                            // As in the direction 0/1 pairs, the second icon draws dataBuffer left
                            // by the preceding getFrame call.
                            DrawUtil.drawRegion(SpriteRenderer.bannerImages.dataBuffer, 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 5, x + frameWidth / 2 - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 40);
                        }
                        else {
                            DrawUtil.drawRegion(SpriteRenderer.bannerImages.getFrame(bannerBase + 67), 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 5, x + frameWidth / 2 - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 1], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 40);
                            DrawUtil.drawRegion(SpriteRenderer.bannerImages.dataBuffer, 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 5, x + frameWidth / 2 - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 40);
                        }
                    }
                    else if (GameState.frameCounter % 8 / 4 == 0) {
                        DrawUtil.drawRegion(SpriteRenderer.bannerImages.getFrame(bannerBase + 66), 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 5, x - frameWidth / 2 + SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 40);
                        DrawUtil.drawRegion(SpriteRenderer.bannerImages.dataBuffer, 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 5, x - frameWidth / 2 + SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 1], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 40);
                    }
                    else {
                        DrawUtil.drawRegion(SpriteRenderer.bannerImages.getFrame(bannerBase + 67), 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 5, x - frameWidth / 2 + SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 40);
                        DrawUtil.drawRegion(SpriteRenderer.bannerImages.dataBuffer, 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 5, x - frameWidth / 2 + SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 1], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 40);
                    }
                }
                else if (isCurrent) {
                    // For other sprites the current branch draws both icons through drawRegion
                    // with transform 2 and anchor 20. The not-current branch below draws both with
                    // drawImage and anchor 24, untransformed.
                    if (GameState.frameCounter % 8 / 4 == 0) {
                        DrawUtil.drawRegion(SpriteRenderer.bannerImages.getFrame(bannerBase + 66), 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 2, x + frameWidth / 2 - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 1], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 20);
                        DrawUtil.drawRegion(SpriteRenderer.bannerImages.dataBuffer, 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 2, x + frameWidth / 2 - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 20);
                    }
                    else {
                        DrawUtil.drawRegion(SpriteRenderer.bannerImages.getFrame(bannerBase + 67), 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 2, x + frameWidth / 2 - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 1], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 20);
                        DrawUtil.drawRegion(SpriteRenderer.bannerImages.dataBuffer, 0, 0, SpriteRenderer.bannerImages.dataBuffer.getWidth(), SpriteRenderer.bannerImages.dataBuffer.getHeight(), 2, x + frameWidth / 2 - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 20);
                    }
                }
                else if (GameState.frameCounter % 8 / 4 == 0) {
                    // Both icons use the same frame and height; only the horizontal offset
                    // differs, +0 for the first and +1 for the second.
                    graphics.drawImage(SpriteRenderer.bannerImages.getFrame(bannerBase + 66), x - frameWidth / 2 + SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 24);
                    graphics.drawImage(SpriteRenderer.bannerImages.getFrame(bannerBase + 66), x - frameWidth / 2 + SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 1], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 24);
                }
                else {
                    graphics.drawImage(SpriteRenderer.bannerImages.getFrame(bannerBase + 67), x - frameWidth / 2 + SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 24);
                    graphics.drawImage(SpriteRenderer.bannerImages.getFrame(bannerBase + 67), x - frameWidth / 2 + SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 1], y - SpriteRenderer.anchorOffsets[spriteIndex][level * 10 + direction * 3 + 2], 24);
                }
            }
        }
        else {
            // Level above 4, or grounded false, draws the plain sprite with no icons.
            drawSprite(graphics, spriteIndex, x, y, frame, grounded, isCurrent);
        }
    }
}
