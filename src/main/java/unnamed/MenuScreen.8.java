package unnamed;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu and intro screen whose state lives entirely in static fields, shared by every caller.
 */
public final class MenuScreen implements Drawable, Renderable {

    public static boolean active = false;
    private static Image background2 = null;
    public static Sprite[] sprites;
    public static Sprite hudSprites;
    public static Sprite effectImages;
    public static Sprite bgSprites;
    public static Sprite extraSprites;
    public static Sprite bgImages2;
    private static Sprite panelSprites;
    private static Sprite bannerSprites;
    public static int counter = 0;
    private static byte endingMode = 0;
    public static int[][] rankTable = null;
    public static Background background;
    public static int gameMode;
    public static int selectedRow;
    public static byte layoutIndex;
    /**
     * Each row is one layout entry. Column 0 holds the entry type, column 1 the subtype, and
     * columns 4 and 5 hold message indices.
     */
    private static byte[][] byteGrid;
    private static String[] messages;
    /**
     * The current entry's message, split into fixed-width chunks of 84 / fontSize characters.
     */
    private static String[] lines;
    private static int pageIndex;
    private static int backgroundId;
    private static int[] shadowSizes;
    private static int colorTheme;
    private static boolean upgradeEffect;
    public static int difficulty;
    public static int roleIndex;
    public static boolean resumeFlag;
    public static int slotCount;
    public static int coins;
    public static byte unlockMask;
    private static boolean feeRefused;
    public static byte action;
    public static byte accountState;
    private static byte attemptCount;

    /**
     * This only resets the pager. Callers that flag pageChanged rebuild lines for the new entry
     * afterwards.
     */
    private static void restartStage() {
        // Reset the menu animation clock and advance to the next screen entry.
        Clock.stateTimer = 0;
        layoutIndex++;

        // Reset the text pager.
        pageIndex = 0;
        TextRenderer.resetText(true);
    }

    /**
     * The clip is set to the panel frame's size centred on x and is reset to the full screen on
     * return, so later drawing is not clipped.
     */
    private static void drawSidePanel(Graphics graphics, int x, int y, boolean highlighted) {
        // Clip the panel drawing area to the full panel size.
        graphics.setClip(x - panelSprites.frameWidth(19) / 2, y, panelSprites.frameWidth(19),
                panelSprites.frameHeight(19));

        graphics.drawImage(panelSprites.getImage(7), x, y + 6, Graphics.HCENTER | Graphics.TOP);
        if (!highlighted) {
            // Before tick 10 this piece is hidden. Ticks 10, 11 and 12 move it through y + 52, 38
            // and 18, and it settles at y + 25 afterwards. A highlighted panel shows the settled
            // position at once.
            if (Clock.stateTimer >= 10) {
                switch (Clock.stateTimer) {
                    case 10:
                        graphics.drawImage(panelSprites.getImage(14), x + 12, y + 52, Graphics.HCENTER
                                | Graphics.TOP);
                        break;
                    case 11:
                        graphics.drawImage(panelSprites.getImage(14), x + 12, y + 38, Graphics.HCENTER
                                | Graphics.TOP);
                        break;
                    case 12:
                        graphics.drawImage(panelSprites.getImage(14), x + 12, y + 18, Graphics.HCENTER
                                | Graphics.TOP);
                        break;
                    default:
                        graphics.drawImage(panelSprites.getImage(14), x + 12, y + 25, Graphics.HCENTER
                                | Graphics.TOP);
                        break;
                }
            }
        } else {
            graphics.drawImage(panelSprites.getImage(14), x + 12, y + 25, Graphics.HCENTER | Graphics.TOP);
        }

        graphics.drawImage(panelSprites.getImage(12), x + 6, y + 6 + 94, Graphics.HCENTER | Graphics.TOP);
        if (highlighted) {
            graphics.drawImage(panelSprites.getImage(30), x + 12 - 24, y + 52 + 40, Graphics.HCENTER
                    | Graphics.TOP);
            graphics.drawImage(panelSprites.getImage(30), x + 12 + 24, y + 52 + 40, Graphics.HCENTER
                    | Graphics.TOP);
        } else {
            if (Clock.stateTimer >= 10) {
                graphics.drawImage(panelSprites.getImage(30), x + 12 - 24, y + 52 + 40, Graphics.HCENTER
                        | Graphics.TOP);
                graphics.drawImage(panelSprites.getImage(30), x + 12 + 24, y + 52 + 40, Graphics.HCENTER
                        | Graphics.TOP);
            }
        }

        // The frame is drawn last so it covers the pieces drawn inside it.
        graphics.drawImage(panelSprites.getImage(19), x, y, Graphics.HCENTER | Graphics.TOP);
        graphics.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);
    }

    private static void updateRaceStep() {
        // Skip key: jump to the tutorial prompt, or straight to the last entry.
        if (Clock.isKeyPressed(65536)
                && byteGrid[layoutIndex][0] != 1
                && TextRenderer.dialogType != 2) {
            // When endingMode is 3 and the player has not passed entry 5, the skip lands on entry
            // 5 and shows the yes/no prompt. Setting active makes the type 9 branch collect the
            // answer instead of paging.
            if (endingMode == 3 && layoutIndex <= 5) {
                layoutIndex = 5;

                // This writes into the shared layout table, so entry 5 stays type 9 for every
                // later pass through it.
                byteGrid[layoutIndex][0] = 9;
                // The line count is length / charsPerLine + 1, where charsPerLine = 84 / fontSize.
                // With fontSize 12 that is 7 characters, so a 20-character message gives 3 lines:
                // [0,7), [7,14) and [14,20). A length that is an exact multiple, such as 14, still
                // gets 3 lines, and the last one is empty.
                lines = new String[messages[byteGrid[layoutIndex][byteGrid[layoutIndex][0] == 4 ? 4
                        : 5]]
                        .length()
                        / (84 / TextRenderer.fontSize) + 1];
                for (int lineIndex = 0; lineIndex < lines.length - 1; lineIndex++) {
                    lines[lineIndex] = messages[byteGrid[layoutIndex][byteGrid[layoutIndex][0] == 4 ? 4 : 5]]
                            .substring(84 / TextRenderer.fontSize * lineIndex, 84 / TextRenderer.fontSize
                                    * (lineIndex + 1));
                }
                lines[lines.length - 1] = messages[byteGrid[layoutIndex][byteGrid[layoutIndex][0] == 4 ? 4
                        : 5]].substring(84 / TextRenderer.fontSize * (lines.length - 1),
                        messages[byteGrid[layoutIndex][byteGrid[layoutIndex][0] == 4 ? 4 : 5]].length());

                TextRenderer.showDialog("是否学习赛车的操作？", Clock.screenWidth - 40,
                        (byte) 2);
                active = true;

                return;
            }

            Clock.stateTimer = 0;
            layoutIndex = (byte) (byteGrid.length - 1);
            pageIndex = 0;
            TextRenderer.resetText(true);

            return;
        } else if (active && endingMode == 7) {
            if (TextRenderer.isDialogDone()) {
                if (TextRenderer.dialogType == 6) {
                    if (selectedRow == 0) {
                        if (accountState == 0 || accountState == 2) {
                            TextRenderer.resetText(true);
                            setState((byte) 1, action);
                            return;
                        } else if (accountState == 3) {
                            setState((byte) 0, action);
                            return;
                        }
                    } else if (selectedRow == 1) {
                        accountState = -1;
                        // attemptCount is raised to at least 1 here and is never lowered in this
                        // file.
                        attemptCount = attemptCount < 1 ? 1 : attemptCount;
                        Clock.switchScreen(11);
                        TextRenderer.showDialog("可继续无限试玩已开启的赛道", Clock.screenWidth - 8, (byte) 0);
                        active = true;
                        return;
                    }
                } else {
                    // Only this combination advances endingMode past 7; any other finished dialog
                    // leaves the state unchanged.
                    if (TextRenderer.dialogType == 0 && accountState == 4 && action == 0) {
                        endingMode++;
                        saveGame();

                        Clock.switchScreen(8);
                        resetSlots();

                        return;
                    }
                }
            }

            return;
        }

        // Default intro updates are handled here based on the current intro layout.
        Clock.stateTimer++;

        int pageChanged = 0;

        switch (byteGrid[layoutIndex][0]) {
            case 0:
                if (Clock.stateTimer >= 10) {
                    restartStage();

                    pageChanged = 1;
                }

                break;
            // Type 1 always returns, so the page rebuild below never runs for it. For an
            // endingMode without a case, the timer keeps counting and nothing else happens.
            case 1:
                if (Clock.stateTimer >= 10) {
                    switch (endingMode) {
                        case 0:
                        case 1:
                        case 2:
                        case 6:
                            endingMode++;
                            saveGame();

                            Clock.switchScreen(9);
                            return;
                        case 3:
                            // resumeFlag is set when the tutorial prompt is answered with row 0.
                            // That path starts at difficulty 0 without advancing endingMode, so
                            // mode 3 is reached again afterwards.
                            if (resumeFlag) {
                                difficulty = 0;

                                Clock.switchScreen(8);
                                return;
                            } else {
                                endingMode++;
                                saveGame();

                                difficulty = 1;
                                Clock.switchScreen(8);
                                return;
                            }
                        case 4:
                        case 5:
                        case 7:
                            // In mode 7 the stage waits here every tick until action is nonzero.
                            // It hands off to setState first if the fee was not refused and
                            // accountState is -1.
                            if (endingMode == 7) {
                                if (!feeRefused && accountState == -1) {
                                    setState((byte) 0, (byte) 0);
                                    System.out.println("关卡计费点");

                                    return;
                                }
                                if (action == 0) {
                                    return;
                                }
                            }
                            endingMode++;
                            saveGame();

                            Clock.switchScreen(8);
                            return;
                        case 8:
                            endingMode++;
                            saveGame();

                            Clock.switchScreen(11);
                            return;
                        // Mode 9 saves without incrementing, so endingMode stays 9 from here on.
                        case 9:
                            saveGame();

                            Clock.switchScreen(17);
                            return;
                        default:
                            break;
                    }
                }

                return;
            case 2:
            case 7:
            case 8:
                if (Clock.stateTimer >= 10) {
                    restartStage();

                    pageChanged = 1;
                }

                break;
            case 3:
                if (Clock.stateTimer >= 10) {
                    restartStage();

                    pageChanged = 1;
                }

                break;
            case 4:
                if (Clock.isKeyPressed(16416)) {
                    // This pages by 48 / fontSize lines; the left product is evaluated as
                    // (pageIndex * 48) / fontSize. With fontSize 12 and 9 lines, page 0 leaves 9 >
                    // 4 and page 1 leaves 5 > 4, so both advance. Page 2 leaves 1, so the entry
                    // ends.
                    if (lines.length - pageIndex * 48 / TextRenderer.fontSize > 48 / TextRenderer.fontSize) {
                        pageIndex++;
                        pageChanged = 0;
                    } else {
                        restartStage();

                        pageChanged = 1;
                    }
                }

                break;
            case 5:
            case 6:
                switch (byteGrid[layoutIndex][1]) {
                    default:
                        break;
                    case 0:
                        if (Clock.stateTimer >= 20) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 1:
                        if (Clock.stateTimer >= 20) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 3:
                        // Strict > means these entries last one tick longer than the number shown;
                        // for example, > 13 ends on tick 14.
                        if (Clock.stateTimer > 13) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 4:
                        if (Clock.stateTimer > 28) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 5:
                        if (Clock.stateTimer > 24) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 7:
                    case 18:
                        if (Clock.stateTimer > 5) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 8:
                        if (Clock.stateTimer > 16) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 10:
                    case 12:
                        if (Clock.stateTimer >= 20) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 9:
                    case 14:
                    case 16:
                    case 17:
                        if (Clock.stateTimer >= 30) {
                            restartStage();

                            pageChanged = 1;
                        }

                        break;
                    case 2:
                    case 6:
                    case 11:
                    case 13:
                    case 15:
                    case 19:
                        if (Clock.isKeyPressed(16416)) {
                            if (lines.length - pageIndex * 48 / TextRenderer.fontSize > 48 / TextRenderer.fontSize) {
                                pageIndex++;
                                // Entry 8 ends after its first page even when more lines remain.
                                if (layoutIndex == 8 && pageIndex == 1) {
                                    restartStage();
                                    pageChanged = 1;
                                }
                            } else {
                                restartStage();
                                pageChanged = 1;
                            }
                        }
                        break;
                }

                break;
            case 9:
                // Before the prompt opens, key 16416 pages the text. After the last page the
                // prompt is shown only for subtype 0, but active is set for every subtype.
                if (!active) {
                    if (Clock.isKeyPressed(16416)) {
                        if (lines.length - pageIndex * 48 / TextRenderer.fontSize > 48 / TextRenderer.fontSize) {
                            pageIndex++;
                            pageChanged = 0;
                        } else {
                            switch (byteGrid[layoutIndex][1]) {
                                default:
                                    break;
                                case 0:
                                    TextRenderer.showDialog(
                                            "是否学习赛车的操作？",
                                            Clock.screenWidth - 40, (byte) 2);
                                    break;
                            }
                            active = true;
                        }
                    }
                } else if (TextRenderer.isDialogDone()) {
                    switch (byteGrid[layoutIndex][1]) {
                        default:
                            break;
                        case 0:
                            // Row 0 skips to the last entry and marks resumeFlag; any other row
                            // continues with the next entry. selectedRow is cleared on both paths
                            // so the next dialog starts on row 0.
                            if (selectedRow == 0) {
                                Clock.stateTimer = 0;
                                layoutIndex = (byte) (byteGrid.length - 1);

                                pageIndex = 0;
                                TextRenderer.resetText(true);

                                resumeFlag = true;

                                selectedRow = 0;

                                return;
                            } else {
                                resumeFlag = false;

                                restartStage();
                                pageChanged = 1;

                                selectedRow = 0;
                            }

                            break;
                    }
                }

                break;
        }

        // Only entry types 4, 6 and 9 carry text. The message index is read from column 4 for type
        // 4 and from column 5 otherwise. Without this rebuild the new entry would page through the
        // previous entry's lines.
        if (pageChanged != 0 && (byteGrid[layoutIndex][0] == 4 || byteGrid[layoutIndex][0] == 6
                || byteGrid[layoutIndex][0] == 9)) {
            lines = new String[messages[byteGrid[layoutIndex][byteGrid[layoutIndex][0] == 4 ? 4
                    : 5]]
                    .length()
                    / (84 / TextRenderer.fontSize) + 1];
            for (int lineIndex = 0; lineIndex < lines.length - 1; lineIndex++) {
                lines[lineIndex] = messages[byteGrid[layoutIndex][byteGrid[layoutIndex][0] == 4 ? 4 : 5]]
                        .substring(84 / TextRenderer.fontSize * lineIndex, 84 / TextRenderer.fontSize * (lineIndex + 1));
            }
            lines[lines.length - 1] = messages[byteGrid[layoutIndex][byteGrid[layoutIndex][0] == 4 ? 4
                    : 5]]
                    .substring(84 / TextRenderer.fontSize * (lines.length - 1),
                    messages[byteGrid[layoutIndex][byteGrid[layoutIndex][0] == 4 ? 4
                            : 5]].length());

            pageIndex = 0;
            TextRenderer.resetText(true);
        }
    }

    private static void drawSelectScreen(Graphics graphics, int page) {
        // Start from the top of the select screen and layer the roster and HUD.
        graphics.drawImage(background2, Clock.centerX, 0,
                Graphics.TOP | Graphics.HCENTER);

        // The cars are drawn back to front: the opposite car (+3) first, then ±2, then ±1, so
        // nearer cars cover farther ones. Frames 30, 23, 16 and 0 pair with shadow size indices 4,
        // 3, 2 and 0.
        drawShadow(graphics, Clock.centerX, 154 + Clock.yOffset, 4, rankTable[4],
                false);
        // The lineup is a ring of 6 cars around carIndex. Adding 6 before % 6 keeps negative
        // offsets in range; for example, carIndex 0 with offset -2 gives (0 - 2 + 6) % 6 = 4.
        drawCarSprite(graphics, (Clock.carIndex + 3) % 6, Clock.centerX, 154 + Clock.yOffset, 30,
                false);
        drawShadow(graphics, 82 + Clock.xOffset, 160 + Clock.yOffset, 3, rankTable[3],
                false);
        drawCarSprite(graphics, (Clock.carIndex + 2) % 6, 82 + Clock.xOffset, 160 + Clock.yOffset, 23,
                false);
        drawShadow(graphics, Clock.screenWidth - 82 - Clock.xOffset, 160 + Clock.yOffset,
                3, rankTable[3], false);
        drawCarSprite(graphics, (Clock.carIndex - 2 + 6) % 6, Clock.screenWidth - 82
                - Clock.xOffset, 160 + Clock.yOffset, 23, false);
        drawShadow(graphics, 45 + Clock.xOffset, 180 + Clock.yOffset, 2, rankTable[2],
                false);
        drawCarSprite(graphics, (Clock.carIndex + 1) % 6, 45 + Clock.xOffset, 180 + Clock.yOffset, 16,
                false);
        drawShadow(graphics, Clock.screenWidth - 45 - Clock.xOffset, 180 + Clock.yOffset,
                2, rankTable[2], false);
        drawCarSprite(graphics, (Clock.carIndex - 1 + 6) % 6, Clock.screenWidth - 45
                - Clock.xOffset, 180 + Clock.yOffset, 16, false);
        // Overlay across the whole screen before drawing the selected car.
        ImageDrawer.fillOverlay(graphics, 0, 0, Clock.screenWidth, Clock.screenHeight, 0, 30);

        drawShadow(graphics, Clock.centerX, 185 + Clock.yOffset, 0, rankTable[0],
                false);
        drawCarSprite(graphics, Clock.carIndex, Clock.centerX, 185
                - (upgradeEffect ? 0 : Clock.tick % 9 / 3) + Clock.yOffset, 0,
                false);

        // Draw the menu chrome over the animated car lineup.
        graphics.drawImage(hudSprites.getImage(20), 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(bannerSprites.getImage(roleIndex), 0, 0, Graphics.TOP | Graphics.LEFT);

        if (upgradeEffect) {
            switch (colorTheme) {
                case 0:
                    graphics.drawImage(hudSprites.getImage(72), Clock.centerX, 185,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 1:
                    graphics.drawImage(hudSprites.getImage(71), Clock.centerX - 20, 185 + 10,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(70), Clock.centerX + 20, 185 + 10,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 2:
                    graphics.drawImage(hudSprites.getImage(71), Clock.centerX - 10, 185,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(70), Clock.centerX + 10, 185,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 3:
                    graphics.drawImage(sprites[Clock.carIndex].getBlendedImage(43, (byte) -1,
                            20), Clock.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(71), Clock.centerX - 5, 185 - 10,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(70), Clock.centerX + 5, 185 - 10,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 4:
                    graphics.drawImage(sprites[Clock.carIndex].getBlendedImage(43, (byte) -1,
                            20), Clock.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(71), Clock.centerX, 185 - 30,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(70), Clock.centerX, 185 - 30,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 5:
                    graphics.drawImage(sprites[Clock.carIndex].getBlendedImage(43, (byte) -1,
                            40), Clock.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(72), Clock.centerX, 185,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 6:
                    graphics.drawImage(sprites[Clock.carIndex].getBlendedImage(43, (byte) -1,
                            80), Clock.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(72), Clock.centerX, 185,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;

                case 7:
                    graphics.drawImage(sprites[Clock.carIndex].getBlendedImage(43, (byte) -1,
                            40), Clock.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(72), Clock.centerX, 185,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 8:
                    graphics.drawImage(sprites[Clock.carIndex].getBlendedImage(43, (byte) -1,
                            20), Clock.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getImage(72), Clock.centerX, 185,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
            }
        }

        // Selected car's name.
        TextRenderer.drawOutlinedText(graphics, TextRenderer.carNames[Clock.carIndex],
                Clock.centerX, 102, Graphics.TOP | Graphics.HCENTER, 16777011,
                4011857);

        // True while the selected car is still locked.
        boolean locked = (unlockMask & 1 << Clock.carIndex) == 0;
        if (gameMode != 0 || page == 0) {
            graphics.drawImage(hudSprites.getImage(6),
                    Clock.centerX - 20 - TextRenderer.fontSize
                            * 5 / 2 - Clock.tick % 12 / 4, 108
                            + TextRenderer.fontSize / 2,
                    Graphics.VCENTER | Graphics.RIGHT);
            ImageDrawer.drawRegion(graphics, hudSprites.getImage(6),
                    0, 0, 18, 19, 2, Clock.centerX
                            + TextRenderer.fontSize
                            * 5 / 2 + 20 + Clock.tick % 12 / 4,
                    108 + TextRenderer.fontSize / 2, Graphics.VCENTER
                            | Graphics.LEFT);
        }
        if (locked) {
            graphics.drawImage(hudSprites.getImage(29), Clock.centerX,
                    201 + Clock.yOffset, Graphics.TOP | Graphics.HCENTER);
        }

        ImageDrawer.drawRegion(graphics, hudSprites.getImage(28),
                11 * (Clock.tick % 12 / 4), locked ? 0 : 11, 11, 11, 0,
                Clock.centerX - 34,
                201 + Clock.yOffset, Graphics.TOP | Graphics.LEFT);
        ImageDrawer.drawRegion(graphics, hudSprites.getImage(28),
                11 * (Clock.tick % 12 / 4), locked ? 0 : 11, 11, 11,
                0, Clock.centerX + 24, 201
                        + Clock.yOffset, Graphics.TOP | Graphics.LEFT);

        graphics.drawImage(hudSprites.getImage(17), Clock.centerX, 23,
                Graphics.TOP | Graphics.HCENTER);

        // Hint or unlock condition, then the page title.
        if (page == 0) {
            TextRenderer.drawShadowedText(graphics, locked ? new StringBuffer().append("解锁条件：").append(TextRenderer.unlockConditions[Clock.carIndex]).toString() : (gameMode == 0 ? "按左下角处升级按钮升级赛车" : "按确定键更换角色"),
                    Clock.centerX, 219 + Clock.yOffset, Graphics.TOP | Graphics.HCENTER,
                    16774515, 927663);
        }

        if (page == 0) {
            TextRenderer.drawShadowedText(graphics, "角 色",
                    Clock.centerX, 5 + (25 - TextRenderer.fontSize) / 2 + 18, Graphics.TOP | Graphics.HCENTER, 14013653, 86150);
        }

        // Page 0 and page backgroundId each draw a title; if backgroundId is 0, both titles are
        // drawn at the same spot.
        if (page == backgroundId) {
            TextRenderer.drawShadowedText(graphics, "升级",
                    Clock.centerX, 5 + (25 - TextRenderer.fontSize) / 2 + 18, Graphics.TOP | Graphics.HCENTER, 14013653, 86150);
        }

        graphics.drawImage(hudSprites.getImage(18), Clock.screenWidth - 2, 2, Graphics.TOP | Graphics.RIGHT);
        // The x position leaves 2 pixels of margin, 2 pixels of gap and the 17-pixel icon to the
        // right of the number.
        drawIntRightAligned(graphics, coins, Clock.screenWidth - 2 - 2 - 17, 6);
    }

    /**
     * Draws one car anchored by its bottom centre. Locked cars use the shaded variant, but only in
     * states 14 and 15.
     */
    public static void drawCarSprite(Graphics graphics, int carIndex, int x, int y, int frame,
                               boolean bobbing) {
        if (((unlockMask & 1 << carIndex) == 0)
                && (Clock.state == 15 || Clock.state == 14)) {
            if (frame < 23) {
                if (carIndex == 2) {
                    graphics.drawImage(sprites[carIndex].getShadedImage(frame,
                            (byte) 100), x, y - 4
                            + (bobbing && Clock.tick % 4 > 1 ? 1 : 0),
                            Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    // For frames below 23, every car except 2 is drawn without its bottom
                    // cropHeights rows. Car 2 is drawn whole and raised by 4 pixels, or by 2
                    // pixels for later frames.
                    ImageDrawer.drawRegion(
                            graphics,
                            sprites[carIndex].getShadedImage(frame, (byte) 100),
                            0,
                            0,
                            sprites[carIndex].image.getWidth(),
                            sprites[carIndex].image.getHeight()
                                    - SpriteData.cropHeights[carIndex][frame], 0,
                            x, y, Graphics.BOTTOM | Graphics.HCENTER);
                }
            } else {
                if (carIndex == 2) {
                    graphics.drawImage(sprites[carIndex].getShadedImage(frame,
                            (byte) 100), x, y - 2
                            + (bobbing && Clock.tick % 4 > 1 ? 1 : 0),
                            Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    graphics.drawImage(sprites[carIndex].getShadedImage(frame,
                            (byte) 100), x, y, Graphics.BOTTOM | Graphics.HCENTER);
                }
            }

            // On bobbing ticks, cars other than 2 redraw the upper part and then the bottom strip
            // of cropHeights rows, with both anchored so their bottom edge is at y.
            if (bobbing && Clock.tick % 4 > 1 && carIndex != 2 && frame < 23) {
                ImageDrawer.drawRegion(
                        graphics,
                        sprites[carIndex].getShadedImage(frame, (byte) 100),
                        0,
                        0,
                        sprites[carIndex].image.getWidth(),
                        sprites[carIndex].image.getHeight()
                                - SpriteData.cropHeights[carIndex][frame], 0,
                        x, y, Graphics.BOTTOM | Graphics.HCENTER);
                ImageDrawer.drawRegion(
                        graphics,
                        sprites[carIndex].getShadedImage(frame, (byte) 100),
                        0,
                        sprites[carIndex].image.getHeight()
                                - SpriteData.cropHeights[carIndex][frame],
                        sprites[carIndex].image.getWidth(), SpriteData.cropHeights[carIndex][frame],
                        0, x, y,
                        Graphics.BOTTOM | Graphics.HCENTER);
            }
        } else {
            if (frame < 23) {
                if (carIndex == 2) {
                    graphics.drawImage(sprites[carIndex].getImage(frame), x, y - 4
                            + (bobbing && Clock.tick % 4 > 1 ? 1 : 0),
                            Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    ImageDrawer.drawRegion(graphics, sprites[carIndex].getImage(frame),
                            0,
                            0,
                            sprites[carIndex].image.getWidth(),
                            sprites[carIndex].image.getHeight()
                                    - SpriteData.cropHeights[carIndex][frame], 0,
                            x, y, Graphics.BOTTOM | Graphics.HCENTER);
                }
            } else {
                if (carIndex == 2) {
                    graphics.drawImage(sprites[carIndex].getImage(frame), x, y - 2
                            + (bobbing && Clock.tick % 4 > 1 ? 1 : 0),
                            Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    graphics.drawImage(sprites[carIndex].getImage(frame), x, y,
                            Graphics.BOTTOM | Graphics.HCENTER);
                }
            }

            if (bobbing && Clock.tick % 4 > 1 && carIndex != 2 && frame < 23) {
                ImageDrawer.drawRegion(
                        graphics,
                        sprites[carIndex].getImage(frame),
                        0,
                        0,
                        sprites[carIndex].image.getWidth(),
                        sprites[carIndex].image.getHeight()
                                - SpriteData.cropHeights[carIndex][frame], 0,
                        x, y, Graphics.BOTTOM | Graphics.HCENTER);
                ImageDrawer.drawRegion(
                        graphics,
                        sprites[carIndex].getImage(frame),
                        0,
                        sprites[carIndex].image.getHeight()
                                - SpriteData.cropHeights[carIndex][frame],
                        sprites[carIndex].image.getWidth(), SpriteData.cropHeights[carIndex][frame],
                        0, x, y,
                        Graphics.BOTTOM | Graphics.HCENTER);
            }
        }
    }

    public static byte computeRank(Profile profile, byte setting) {
        byte hiddenRank = 0;
        long gold = profile.getRecord(background.trackId).getValue();

        if (gold <= 750) {
            hiddenRank = 0;
        } else if (gold >= 5000) {
            hiddenRank = 5;
        } else if (gold < 5000 && gold >= 2400) {
            hiddenRank = 4;
        } else if (gold < 2400 && gold >= 750) {
            // Values from 750 up to 2399 map linearly in steps of 412, giving ranks 0 to 4; for
            // example 2000 gives (2000 - 750) / 412 = 3 and 2399 gives 4. Exactly 750 is caught by
            // the first branch as rank 0, so the full result range is 0 to 5.
            hiddenRank = (byte) ((gold - 750) / 412);
        }

        return hiddenRank;
    }

    /**
     * The shadow is a bitmap shadowSizes[sizeIndex] wide and half as tall. pixels is read as ARGB
     * 8888 with the width as scanlength, so it must hold at least width * (width / 2) values. Its
     * bottom edge sits at centerY; with size 40 and centerY 185 it covers rows 165 to 184.
     */
    public static void drawShadow(Graphics graphics, int centerX, int centerY, int sizeIndex, int[] pixels,
                            boolean highlighted) {
        int left = centerX - shadowSizes[sizeIndex] / 2;
        int top = centerY - shadowSizes[sizeIndex] / 2;
        DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
        directGraphics.drawPixels(pixels, true, 0, shadowSizes[sizeIndex], left, top, shadowSizes[sizeIndex], shadowSizes[sizeIndex] / 2, 0, 8888);
        // The outline is drawn twice, the second time one pixel larger on each side, giving a
        // 2-pixel ring. It appears only while a background exists, is unfinished, and the shadow
        // is highlighted.
        if (background != null && !background.finished && highlighted) {
            graphics.setColor(16711680);
            graphics.drawArc(left, top, shadowSizes[sizeIndex], shadowSizes[sizeIndex] / 2, 0, 360);
            graphics.drawArc(left - 1, top - 1, shadowSizes[sizeIndex] + 2,
                    shadowSizes[sizeIndex] / 2 + 2, 0, 360);
        }
    }
}
