package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Paints the HUD frame, the touch arrows and the soft-key buttons for the current
 * GameCanvas.screen, using the static state shared in this class.
 */
public final class MenuScreen implements Task, Drawable {


    public static final byte[][] maxUpgradeLevels;
    public static Background background;
    public static boolean active = false;
    public static ImageBank hudSprites;
    private static ImageBank bannerSprites2;
    public static ImageBank hudImages = null;
    public static ImageBank bannerImages;
    public static ImageBank bgImages2;
    public static int counter2 = 0;
    public static byte phase;
    public static int selectedRow;
    public static int carIndex;
    public static boolean paused;
    public static int levelX;
    private static boolean dialogOpen;
    public static boolean canContinue;
    public static int indexB;
    public static int slotCount;
    public static byte unlockMask;
    public static byte[][] upgradeLevels;
    private static boolean feeRefused;
    public static boolean flagQ;
    public static byte accountState;
    private static boolean borderHidden;
    private static boolean alternateAnim;
    private static int animTick;


    // Draws the left and right soft-key buttons; -1 leaves a side out
    private static void paintButtons(Graphics graphics, int leftIcon, int rightIcon) {
        if (leftIcon != -1) {
            // Anchor 40 is BOTTOM|RIGHT, so the left button's frame ends at x 133. Icon values
            // with no case below get only the frame.
            graphics.drawImage(hudImages.getImage(11), 133, GameCanvas.softKeyY, 40);
            switch (leftIcon) {
                case 0:
                    graphics.drawImage(hudImages.getImage(15), 93, GameCanvas.softKeyY - 21, 3);
                    break;
                case 2:
                    graphics.drawImage(hudImages.getImage(7), 93, GameCanvas.softKeyY - 21, 3);
                    break;
                case 5:
                    graphics.drawImage(hudImages.getImage(2), 93, GameCanvas.softKeyY - 21, 3);
                    break;
                case 6:
                    graphics.drawImage(hudImages.getImage(1), 93, GameCanvas.softKeyY - 21, 3);
                    break;
                case 7:
                    graphics.drawImage(hudImages.getImage(17), 93, GameCanvas.softKeyY - 21, 3);
                    break;
                case 8:
                    graphics.drawImage(hudImages.getImage(18), 93, GameCanvas.softKeyY - 21, 3);
                    break;
                case 20:
                    graphics.drawImage(hudImages.getImage(19), 93, GameCanvas.softKeyY - 21, 3);
                    break;
            }
        }
        if (rightIcon != -1) {
            // The right frame is anchored BOTTOM|LEFT at x 507. Right icons 0, 1 and any value
            // with no case get only the frame.
            SpriteDrawer.drawRegion(graphics, hudImages.getImage(11), 0, 0, 80, 43, 2, 507, GameCanvas.softKeyY, 36);
            switch (rightIcon) {
                case 0:
                    return;
                case 1:
                    return;
                case 2:
                    graphics.drawImage(hudImages.getImage(7), 547, GameCanvas.softKeyY - 21, 3);
                    return;
                case 4:
                    graphics.drawImage(hudImages.getImage(20), 547, GameCanvas.softKeyY - 21, 3);
                    return;
                case 9:
                    graphics.drawImage(hudImages.getImage(8), 547, GameCanvas.softKeyY - 21, 3);
                    return;
                case 10:
                    graphics.drawImage(hudImages.getImage(16), 547, GameCanvas.softKeyY - 21, 3);
                    return;
                case 11:
                    graphics.drawImage(hudImages.getImage(21), 547, GameCanvas.softKeyY - 21, 3);
                    return;
                default:
                    return;
            }
        }
    }

    public static void paintScreen(Graphics graphic2d) {
        graphic2d.drawImage(hudImages.getImage(0), 0, 0, 20);
        if (GameCanvas.isPressedIn(55, 160, 71, 78)) {
            graphic2d.drawImage(hudImages.getImage(10), 55, 160, 20);
        } else {
            SpriteDrawer.drawRegion(graphic2d, hudImages.getImage(9), 0, 0, 71, 78, 2, 55, 160, 20);
        }
        if (GameCanvas.isPressedIn(512, 160, 71, 78)) {
            SpriteDrawer.drawRegion(graphic2d, hudImages.getImage(10), 0, 0, 71, 78, 2, 512, 160, 20);
        } else {
            graphic2d.drawImage(hudImages.getImage(9), 512, 160, 20);
        }
        if (GameCanvas.isPressedIn(9, 113, 59, 53)) {
            graphic2d.drawImage(hudImages.getImage(23), 9, 113, 20);
        } else {
            graphic2d.drawImage(hudImages.getImage(22), 9, 113, 20);
        }
        if (GameCanvas.isPressedIn(9, 229, 59, 53)) {
            SpriteDrawer.drawRegion(graphic2d, hudImages.getImage(23), 0, 0, 59, 53, 3, 9, 229, 20);
        } else {
            SpriteDrawer.drawRegion(graphic2d, hudImages.getImage(22), 0, 0, 59, 53, 3, 9, 229, 20);
        }
        if (GameCanvas.screen != 2) {
            if (GameCanvas.isPressedIn(550, 232, 81, 81)) {
                graphic2d.drawImage(hudImages.getImage(6), 550, 232, 20);
            } else {
                graphic2d.drawImage(hudImages.getImage(5), 550, 232, 20);
            }
            // && binds tighter than ||, so indexB 9 or 10 selects image 13 on any screen except 2.
            // The other conditions only count on screen 12.
            if (GameCanvas.screen == 12 && !dialogOpen && !active && !canContinue && levelX != 5 || indexB == 10 || indexB == 9) {
                graphic2d.drawImage(hudImages.getImage(13), 590, 270, 3);
            } else {
                graphic2d.drawImage(hudImages.getImage(12), 590, 270, 3);
            }
        }
        // This account-state overlay takes priority over the per-screen buttons below.
        if (active && TextRenderer.mode == 6 && (accountState == 0 || accountState == 2 || accountState == 3)) {
            paintButtons(graphic2d, 0, 10);
            return;
        }
        switch (GameCanvas.screen) {
            case 2:
                paintButtons(graphic2d, 8, 9);
                return;
            case 3:
                if (phase == 0) {
                    Graphics g = graphic2d;
                    // Only screen 3 in phase 0 advances the tick, cycling 0..49. Screen 119 reads
                    // it without advancing it.
                    animTick = ++animTick % 50;
                    g.drawImage(bannerSprites2.getImage(4), 60, GameCanvas.softKeyY, 36);
                    g.drawImage(bannerSprites2.getImage(6), 64, GameCanvas.softKeyY - 10, 36);
                    if (animTick >= 24 && animTick < 30) {
                        // The flash lasts ticks 24..29. Fade 80 is used on ticks 26 and 27, and
                        // fade 50 on ticks 24, 25, 28 and 29.
                        g.drawImage(bannerSprites2.getFaded(7, (byte) -1, animTick > 25 && animTick <= 27 ? 80 : 50), 64, GameCanvas.softKeyY - 10, 36);
                    }
                    if (animTick < 24) {
                        // getFaded is called for its side effect. The next line draws the result
                        // through fadedImage, so the call must come first.
                        bannerSprites2.getFaded(11, (byte) -1, 80);
                        // The sweep moves two pixels per tick: x goes from 64 at tick 0 to 110 at
                        // tick 23.
                        g.drawImage(bannerSprites2.fadedImage, 64 + (animTick << 1), GameCanvas.softKeyY - 4, 36);
                    }
                    if (borderHidden) {
                        GameCanvas.drawOverlay(65536, 400, GameCanvas.softKeyY - 50, 80, 50);
                    }
                }
                break;
            case 4:
                paintButtons(graphic2d, -1, 2);
                return;
            case 5:
                paintButtons(graphic2d, -1, 2);
                return;
            case 6:
                paintButtons(graphic2d, -1, 2);
                return;
            case 9:
                paintButtons(graphic2d, -1, 4);
                return;
            case 10:
                paintButtons(graphic2d, -1, 2);
                return;
            case 11:
                paintButtons(graphic2d, 5, 2);
                return;
            case 12:
                if (dialogOpen) {
                    paintButtons(graphic2d, 0, -1);
                    return;
                }
                // With levelX 4, a blocked background or a pause, only the left button shows, and
                // it shows only when levelX is not 5.
                if (levelX != 4 && !background.blocked && !paused) {
                    // The left icon 6 is shown only for levelX 1 or 2.
                    paintButtons(graphic2d, levelX != 1 && levelX != 2 ? -1 : 6, 4);
                } else if (levelX != 5) {
                    paintButtons(graphic2d, 6, -1);
                }
                if (levelX != 5) {
                    // -1 means no icon. Other values are offsets from sprite 60. The icons are
                    // anchored TOP|RIGHT at 564 and TOP|LEFT at 590, on either side of the banner
                    // centred at 577.
                    if (background.cars[carIndex].leftIcon != -1) {
                        graphic2d.drawImage(hudSprites.getImage(60 + background.cars[carIndex].leftIcon), 564, 52, 24);
                    }
                    if (background.cars[carIndex].rightIcon != -1) {
                        graphic2d.drawImage(hudSprites.getImage(60 + background.cars[carIndex].rightIcon), 590, 52, 20);
                    }
                    graphic2d.drawImage(bannerImages.getImage(100), 577, 32, 17);
                    if (feeRefused) {
                        graphic2d.drawImage(hudImages.getImage(flagQ ? 4 : 3), 0, 32, 20);
                        return;
                    }
                }
                break;
            case 13:
                paintButtons(graphic2d, -1, 2);
                return;
            case 14:
                // selectedRow and GameCanvas.column must index both upgradeLevels and
                // maxUpgradeLevels. The upgrade icon 7 is offered only below the maximum level.
                if (upgradeLevels[selectedRow][GameCanvas.column] < maxUpgradeLevels[selectedRow][GameCanvas.column]) {
                    paintButtons(graphic2d, 7, 2);
                } else {
                    paintButtons(graphic2d, -1, 2);
                }
                // This repaints both buttons over the ones just drawn, so icon 20 replaces
                // whichever left icon was chosen above.
                if (feeRefused) {
                    paintButtons(graphic2d, 20, 2);
                }
                break;
            case 15:
                // Each column has one bit in unlockMask. Columns 0..7 map to bits 0..7 of the
                // byte.
                if ((unlockMask & 1 << GameCanvas.column) != 0) {
                    paintButtons(graphic2d, 7, 2);
                    return;
                }
                paintButtons(graphic2d, -1, 2);
                return;
            case 18:
                paintButtons(graphic2d, 5, 2);
                return;
            case 118:
                paintButtons(graphic2d, -1, 2);
                return;
            case 119:
                graphic2d.drawImage(bannerSprites2.getImage(8), 52, GameCanvas.softKeyY, 36);
                graphic2d.drawImage(bannerSprites2.getImage(9), 64, GameCanvas.softKeyY - 10, 36);
                // Same sweep as screen 3, offset by 4 pixels: x goes from 68 to 114. The flash
                // uses fade 100 on ticks 26 and 27, and fade 50 otherwise.
                if (animTick < 24) {
                    bannerSprites2.getFaded(11, (byte) -1, 80);
                    graphic2d.drawImage(bannerSprites2.fadedImage, 68 + (animTick << 1), GameCanvas.softKeyY - 4, 36);
                } else if (animTick < 30) {
                    graphic2d.drawImage(bannerSprites2.getFaded(10, (byte) -1, animTick > 25 && animTick < 28 ? 100 : 50), 68, GameCanvas.softKeyY - 10, 36);
                }
                paintButtons(graphic2d, -1, alternateAnim ? 11 : 2);
                return;
            default:
                return;
        }
    }

}
