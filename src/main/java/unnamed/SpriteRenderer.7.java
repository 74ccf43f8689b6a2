/*
 * Runs a scripted story sequence and draws the car selection scene for a MIDP game, keeping all of
 * its state in static fields that other classes such as GameState and MessageBox also read. Each
 * call of updateScript reads key state from GameState and steps through the rows of storyRows by
 * row type and timer. When it reaches a type 1 row, it saves progress and switches GameState to a
 * state chosen by storyIndex. On entering a row that holds text, the row's message is cut into
 * fixed-width pieces in lines, and pageIndex then pages through them. drawCarSelect paints a
 * six-car carousel around GameState.carIndex using drawCar and drawShadow, then the HUD, the
 * unlock status and the coin balance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All members used here are static, and every method reads the sheets and tables directly. The
 * sprite sheets, storyRows, messages and shadowPixels must therefore be filled in before any draw
 * or update method runs.
 */
public final class SpriteRenderer implements Renderable, Paintable {
    /**
     * Set when updateScript opens a prompt through MessageBox. While it is true, a type 9 row
     * waits for confirmation instead of paging, and in story 7 the early confirmation branch of
     * updateScript runs.
     */
    public static boolean active = false;
    private static Image backdropImage = null;
    public static SpriteSheet[] carSprites;
    public static SpriteSheet hudSprites;
    public static SpriteSheet backgroundSheet;
    public static SpriteSheet dialogSprites;
    public static SpriteSheet effectSprites;
    private static SpriteSheet storySprites;
    private static SpriteSheet headSprites;
    public static int tickCount = 0;
    /**
     * Story chapter. The type 1 row at the end of a script dispatches on it from 0 to 9, and most
     * cases add one to it and save before changing state.
     */
    private static byte storyIndex = 0;
    /**
     * Indexed by depth in drawCarSelect: 0 for the front car, then 2, 3 and 4 for cars further
     * back.
     */
    public static int[][] shadowPixels = null;
    public static LevelMap levelMap;

    public static int gameMode;
    public static int selectedRow;
    /**
     * Row of storyRows being run. nextStep adds one to it, and the skip and tutorial branches set
     * it directly to a row.
     */
    public static byte layoutIndex;
    /**
     * In each row, entry 0 is the row type. Entry 1 picks the wait rule for types 5 and 6 and the
     * prompt for type 9. Entry 4 (type 4) or entry 5 (types 6 and 9) indexes messages.
     */
    private static byte[][] storyRows;
    private static String[] messages;
    /**
     * The current message cut into pieces of 84 / MessageBox.charWidth characters each. It is
     * rebuilt whenever a text row is entered.
     */
    private static String[] lines;
    /**
     * Count of pages already turned in lines. One page holds 48 / MessageBox.charWidth pieces.
     */
    private static int pageIndex;
    private static int upgradePage;
    private static int colorTheme;
    /**
     * While set, drawCarSelect stops the front car's bobbing and draws the overlay chosen by
     * colorTheme.
     */
    private static boolean levelUpPending;
    public static int difficulty;
    public static int roleIndex;
    public static boolean inTutorial;
    public static int animPhase;
    public static int coinBalance;
    /**
     * One bit per car; a clear bit at position carIndex marks that car as locked.
     */
    public static byte unlockMask;
    public static boolean activated;
    public static byte fadeState;
    /**
     * -1 means no action is pending when story 7 ends. The confirmation branch of updateScript
     * reads values 0 to 4.
     */
    public static byte actionType;
    private static byte attempts;

    /**
     * Moves to the next story state.
     */
    private static void nextStep() {
        // Zeroing the timer makes each row's wait threshold count from the moment the row began.
        // lines is not rebuilt here; updateScript does that at its end when a step was taken.
        GameState.stateTimer = 0;
        layoutIndex = (byte) (layoutIndex + 1);
        pageIndex = 0;
        MessageBox.refresh(true);
    }

    /**
     * Draws the side menu strip.
     *
     * @param graphics drawing context
     * @param clipX    clip origin x
     * @param clipY    clip origin y
     * @param selected whether the side strip is currently selected
     */
    private static void drawSideStrip(Graphics graphics, int clipX, int clipY, boolean selected) {
        // Frame 19 is the banner drawn last. Its size sets the clip rectangle, centred on clipX,
        // so the pieces drawn beneath it are cut at its edges.
        int bannerWidth = storySprites.getWidth(19);
        int bannerHeight = storySprites.getHeight(19);

        graphics.setClip(clipX - (bannerWidth / 2), clipY, bannerWidth, bannerHeight);
        graphics.drawImage(storySprites.getFrame(7), clipX, clipY + 6, Graphics.HCENTER | Graphics.TOP);

        if (!selected) {
            // Unless the strip is selected, frame 14 appears only from timer 10 on. It moves over
            // three ticks through y offsets 52, 38 and 18, then stays at 25 from tick 13. When
            // selected, it sits at 25 at once.
            if (GameState.stateTimer >= 10) {
                switch (GameState.stateTimer) {
                    case 10:
                        graphics.drawImage(storySprites.getFrame(14), clipX + 12, clipY + 52, Graphics.HCENTER | Graphics.TOP);
                        break;
                    case 11:
                        graphics.drawImage(storySprites.getFrame(14), clipX + 12, clipY + 38, Graphics.HCENTER | Graphics.TOP);
                        break;
                    case 12:
                        graphics.drawImage(storySprites.getFrame(14), clipX + 12, clipY + 18, Graphics.HCENTER | Graphics.TOP);
                        break;
                    default:
                        graphics.drawImage(storySprites.getFrame(14), clipX + 12, clipY + 25, Graphics.HCENTER | Graphics.TOP);
                        break;
                }
            }
        } else {
            graphics.drawImage(storySprites.getFrame(14), clipX + 12, clipY + 25, Graphics.HCENTER | Graphics.TOP);
        }

        graphics.drawImage(storySprites.getFrame(12), clipX + 6, clipY + 6 + 94, Graphics.HCENTER | Graphics.TOP);

        if (selected) {
            // Two frame 30 images sit 24 px to either side of clipX + 12, 92 px below clipY. They
            // follow the same selected-or-timer rule as frame 14 but do not move.
            graphics.drawImage(storySprites.getFrame(30), (clipX + 12) - 24, (clipY + 52) + 40, Graphics.HCENTER | Graphics.TOP);
            graphics.drawImage(storySprites.getFrame(30), (clipX + 12) + 24, (clipY + 52) + 40, Graphics.HCENTER | Graphics.TOP);
        } else if (GameState.stateTimer >= 10) {
            graphics.drawImage(storySprites.getFrame(30), (clipX + 12) - 24, (clipY + 52) + 40, Graphics.HCENTER | Graphics.TOP);
            graphics.drawImage(storySprites.getFrame(30), (clipX + 12) + 24, (clipY + 52) + 40, Graphics.HCENTER | Graphics.TOP);
        }

        // Drawn after the other frames so the banner lies on top of them.
        graphics.drawImage(storySprites.getFrame(19), clipX, clipY, Graphics.HCENTER | Graphics.TOP);
        // Restores the full-screen clip; without this, later drawing would stay cut to the banner
        // rectangle.
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
    }

    /**
     * Updates the active story script.
     */
    private static void updateScript() {
        // Set by any branch that moves to a new row, so the message pieces for that row are
        // rebuilt at the end of the method.
        boolean advanced = false;
        // Holding key mask 65536 skips ahead. This is refused on a type 1 row and while the
        // MessageBox state is 2.
        if (GameState.isHeld(65536) && storyRows[layoutIndex][0] != 1 && MessageBox.state != 2) {
            // In story 3 the skip does not bypass the tutorial question. It jumps to row 5, makes
            // that row type 9 and opens the question directly.
            if (storyIndex == 3 && layoutIndex <= 5) {
                layoutIndex = 5;
                // This writes into the shared storyRows table, so row 5 stays type 9 for any later
                // pass through it.
                storyRows[layoutIndex][0] = 9;
                // The piece count is length / (84 / charWidth) + 1. With charWidth 12, a piece is
                // 7 chars, so a 20-char message gives 3 pieces: 0-7, 7-14 and 14-20.
                lines = new String[messages[storyRows[layoutIndex][storyRows[layoutIndex][0] == 4 ? 4 : 5]].length() / ((84) / MessageBox.charWidth) + 1];
                for (int i = 0; i < lines.length - 1; i++) {
                    lines[i] = messages[storyRows[layoutIndex][storyRows[layoutIndex][0] == 4 ? 4 : 5]].substring(((84) / MessageBox.charWidth * i), ((84) / MessageBox.charWidth * (i + 1)));
                }
                // The last piece runs to the end of the message. If the length is an exact
                // multiple of the piece size, for example 14 chars, this last piece is empty.
                lines[lines.length - 1] = messages[storyRows[layoutIndex][storyRows[layoutIndex][0] == 4 ? 4 : 5]].substring(((84) / MessageBox.charWidth * (lines.length - 1)), messages[storyRows[layoutIndex][storyRows[layoutIndex][0] == 4 ? 4 : 5]].length());
                MessageBox.show("是否学习赛车的操作？", GameState.screenWidth - 40, (byte) 2);
                // With active set and row 5 now of type 9, the next call skips the story 7 branch
                // and reaches the confirmation handling under case 9.
                active = true;
                return;
            } else {
                // In other stories the skip jumps straight to the final row, doing the same resets
                // as nextStep.
                GameState.stateTimer = 0;
                layoutIndex = (byte) (storyRows.length - 1);
                pageIndex = 0;
                MessageBox.refresh(true);
                return;
            }
        } else if (active && storyIndex == 7) {
            if (MessageBox.isConfirmed()) {
                // With MessageBox state 6 and selectedRow 0, actionType 0 or 2 moves to 1 and
                // actionType 3 moves back to 0. With selectedRow 1, the action is dropped and the
                // game moves to state 11.
                if (MessageBox.state == 6) {
                    if (selectedRow == 0) {
                        if ((actionType == 0) || (actionType == 2)) {
                            MessageBox.refresh(true);
                            setAction((byte) 1, fadeState);
                            return;
                        } else if (actionType == 3) {
                            setAction((byte) 0, fadeState);
                            return;
                        }
                    } else if (selectedRow == 1) {
                        actionType = -1;
                        // attempts is raised to 1 if it is lower; any larger value is kept.
                        attempts = attempts < 1 ? (byte) 1 : attempts;
                        GameState.setState(11);
                        MessageBox.show("可继续无限试玩已开启的赛道", GameState.screenWidth - 8, (byte) 0);
                        active = true;
                        return;
                    }
                } else if ((MessageBox.state == 0) && (actionType == 4)) {
                    // actionType 4 with fadeState 0 ends story 7 the way a type 1 row does:
                    // storyIndex goes up by one, progress is saved, the state becomes 8, then
                    // resetAction runs.
                    if (fadeState == 0) {
                        storyIndex = (byte) (storyIndex + 1);
                        saveProgress();
                        GameState.setState(8);
                        resetAction();
                        return;
                    }
                }
            }
            return;
        } else {
            // The timer only counts up on calls that pass both early branches; every row wait
            // below compares against it.
            GameState.stateTimer = GameState.stateTimer + 1;
        }
        // Row types 0, 2, 3, 7 and 8 wait 10 ticks. Type 1 ends the script. Type 4 pages through
        // text on key mask 16416. Types 5 and 6 wait or page according to entry 1. Type 9 pages
        // and then asks a question.
        switch (storyRows[layoutIndex][0]) {
            case 0:
                if (GameState.stateTimer >= 10) {
                    nextStep();
                    advanced = true;
                }
                break;
            case 1:
                // End of the script. After a 10-tick wait, storyIndex picks the next game state,
                // and saveProgress runs before each switch.
                if (GameState.stateTimer >= 10) {
                    switch (storyIndex) {
                        case 0:
                        case 1:
                        case 2:
                        case 6:
                            storyIndex = (byte) (storyIndex + 1);
                            saveProgress();
                            GameState.setState(9);
                            return;
                        case 3:
                            // inTutorial is set when the tutorial is accepted. In that case the
                            // game moves to state 8 without advancing storyIndex, so mode 3 is
                            // replayed.
                            if (inTutorial) {
                                difficulty = 0;
                                GameState.setState(8);
                                return;
                            } else {
                                storyIndex = (byte) (storyIndex + 1);
                                saveProgress();
                                difficulty = 1;
                                GameState.setState(8);
                                return;
                            }
                        case 4:
                        case 5:
                        case 7:
                            // For story 7: if not yet activated and no action is pending,
                            // setAction opens the action and the row is held. While fadeState is 0
                            // the row keeps returning. Only a nonzero fadeState lets the story
                            // advance.
                            if (storyIndex == 7) {
                                if (!activated && (actionType == -1)) {
                                    setAction((byte) 0, (byte) 0);
                                    System.out.println("关卡计费点");
                                    return;
                                } else if (fadeState == 0) {
                                    return;
                                }
                            }
                            storyIndex = (byte) (storyIndex + 1);
                            saveProgress();
                            GameState.setState(8);
                            return;

                        // Story 8 advances and goes to state 11. Story 9 saves without advancing
                        // and goes to state 17.
                        case 8:
                            storyIndex = (byte) (storyIndex + 1);
                            saveProgress();
                            GameState.setState(11);
                            return;
                        case 9:
                            saveProgress();
                            GameState.setState(17);
                            return;
                    }
                }
                break;
            case 2:
            case 7:
            case 8:
                if (GameState.stateTimer >= 10) {
                    nextStep();
                    advanced = true;
                }
                break;
            case 3:
                if (GameState.stateTimer >= 10) {
                    nextStep();
                    advanced = true;
                }
                break;
            case 4:
                // Key mask 16416 turns the page. When no more than one page of pieces is left from
                // the current page, the step ends instead.
                if (GameState.isHeld(16416)) {
                    // Paging test. A page holds 48 / charWidth lines, and pageIndex counts pages.
                    // With charWidth 12 and 9 lines, the checks are 9 > 4 (page 1), then 5 > 4
                    // (page 2), then 1 > 4 fails and the step ends.
                    if (lines.length - ((pageIndex * (48)) / (MessageBox.charWidth)) > ((48) / (MessageBox.charWidth))) {
                        pageIndex++;
                    } else {
                        nextStep();
                        advanced = true;
                    }
                }
                break;
            case 5:
            case 6:
                // Entry 1 picks the wait. Values 0, 1, 10 and 12 wait 20 ticks; 3, 4, 5, 7, 18 and
                // 8 need more than 13, 28, 24, 5, 5 and 16; 9, 14, 16 and 17 wait 30. The
                // remaining listed values page like type 4.
                switch (storyRows[layoutIndex][1]) {
                    case 0:
                        if (GameState.stateTimer >= 20) {
                            nextStep();
                            advanced = true;
                        }
                        break;
                    case 1:
                        if (GameState.stateTimer >= 20) {
                            nextStep();
                            advanced = true;
                        }
                        break;
                    case 2:
                    case 6:
                    case 11:
                    case 13:
                    case 15:
                    case 19:
                        if (GameState.isHeld(16416)) {
                            if (lines.length - ((pageIndex * (48)) / (MessageBox.charWidth)) > ((48) / (MessageBox.charWidth))) {
                                pageIndex++;
                                // On row 8 the step ends right after the first page turn, so later
                                // pages of that message are not paged to.
                                if (layoutIndex == 8 && pageIndex == 1) {
                                    nextStep();
                                    advanced = true;
                                }
                            } else {
                                nextStep();
                                advanced = true;
                            }
                        }
                        break;
                    case 3:
                        if (GameState.stateTimer > 13) {
                            nextStep();
                            advanced = true;
                        }
                        break;
                    case 4:
                        if (GameState.stateTimer > 28) {
                            nextStep();
                            advanced = true;
                        }
                        break;
                    case 5:
                        if (GameState.stateTimer > 24) {
                            nextStep();
                            advanced = true;
                        }
                        break;
                    case 7:
                    case 18:
                        if (GameState.stateTimer > 5) {
                            nextStep();
                            advanced = true;
                        }
                        break;
                    case 8:
                        if (GameState.stateTimer > 16) {
                            nextStep();
                            advanced = true;
                        }
                        break;
                    case 9:
                    case 14:
                    case 16:
                    case 17:
                        if (GameState.stateTimer >= 30) {
                            nextStep();
                            advanced = true;
                        }
                        break;
                    case 10:
                    case 12:
                        if (GameState.stateTimer >= 20) {
                            nextStep();
                            advanced = true;
                        }
                        break;
                }
                break;
            case 9:
                // Type 9 first pages like type 4. Once the last page is passed, entry 1 value 0
                // opens the type 2 prompt. active is then set, so later calls wait for
                // confirmation.
                if (!active) {
                    if (GameState.isHeld(16416)) {
                        if (lines.length - ((pageIndex * (48)) / (MessageBox.charWidth)) > ((48) / (MessageBox.charWidth))) {
                            pageIndex++;
                            return;
                        } else {
                            switch (storyRows[layoutIndex][1]) {
                                case 0:
                                    MessageBox.show("是否学习赛车的操作？", GameState.screenWidth - 40, (byte) 2);
                                    break;
                            }
                            active = true;
                        }
                    }
                } else if (MessageBox.isConfirmed()) {
                    switch (storyRows[layoutIndex][1]) {
                        case 0:
                            // selectedRow 0 accepts the tutorial: the script jumps to the final
                            // row with inTutorial set. The story 3 end case then goes to state 8
                            // with difficulty 0 and does not advance storyIndex. Any other choice
                            // clears inTutorial and continues with the next row.
                            if (selectedRow == 0) {
                                GameState.stateTimer = 0;
                                layoutIndex = (byte) (storyRows.length - 1);
                                pageIndex = 0;
                                MessageBox.refresh(true);
                                inTutorial = true;
                                selectedRow = 0;
                            } else {
                                inTutorial = false;
                                nextStep();
                                advanced = true;
                                selectedRow = 0;
                            }
                            break;
                    }
                }
                break;
        }

        // After a step onto a text row (type 4, 6 or 9), that row's message is cut into pieces the
        // same way as in the story 3 skip, and paging restarts at page 0.
        if (advanced && (storyRows[layoutIndex][0] == 4 || storyRows[layoutIndex][0] == 6 || storyRows[layoutIndex][0] == 9)) {
            lines = new String[messages[storyRows[layoutIndex][storyRows[layoutIndex][0] == 4 ? 4 : 5]].length() / ((84) / MessageBox.charWidth) + 1];
            for (int i = 0; i < lines.length - 1; i++) {
                lines[i] = messages[storyRows[layoutIndex][storyRows[layoutIndex][0] == 4 ? 4 : 5]].substring(((84) / MessageBox.charWidth * i), ((84) / MessageBox.charWidth * (i + 1)));
            }
            lines[lines.length - 1] = messages[storyRows[layoutIndex][storyRows[layoutIndex][0] == 4 ? 4 : 5]].substring(((84) / MessageBox.charWidth * (lines.length - 1)), messages[storyRows[layoutIndex][storyRows[layoutIndex][0] == 4 ? 4 : 5]].length());
            pageIndex = 0;
            MessageBox.refresh(true);
        }
    }

    /**
     * Draws the car selection scene.
     *
     * @param graphics drawing context
     * @param page     current page; 0 is the character page
     */
    private static void drawCarSelect(Graphics graphics, int page) {
        // Cars are drawn from back to front, so the nearer ones cover the farther ones.
        graphics.drawImage(backdropImage, GameState.centerX, 0, Graphics.TOP | Graphics.HCENTER);
        drawShadow(graphics, GameState.centerX, 99, 4, shadowPixels[4], false);
        // The ring holds six cars around carIndex. The + 6 keeps the index non-negative: with
        // carIndex 0, (0 - 2 + 6) % 6 gives 4. Depth d uses frame d * 7 + 2, so depths 4, 3 and 2
        // use frames 30, 23 and 16.
        drawCar(graphics, (GameState.carIndex + 3) % 6, GameState.centerX, 99, 4 * 7 + 2, false);
        drawShadow(graphics, 82 + GameState.offsetX, 105, 3, shadowPixels[3], false);
        drawCar(graphics, (GameState.carIndex + 2) % 6, 82 + GameState.offsetX, 105, 3 * 7 + 2, false);
        drawShadow(graphics, GameState.screenWidth - 82 - GameState.offsetX, 105, 3, shadowPixels[3], false);
        drawCar(graphics, (GameState.carIndex - 2 + 6) % 6, GameState.screenWidth - 82 - GameState.offsetX, 105, 3 * 7 + 2, false);

        drawShadow(graphics, 45 + GameState.offsetX, 125, 2, shadowPixels[2], false);
        drawCar(graphics, (GameState.carIndex + 1) % 6, 45 + GameState.offsetX, 125, 2 * 7 + 2, false);
        drawShadow(graphics, GameState.screenWidth - 45 - GameState.offsetX, 125, 2, shadowPixels[2], false);
        drawCar(graphics, (GameState.carIndex - 1 + 6) % 6, GameState.screenWidth - 45 - GameState.offsetX, 125, 2 * 7 + 2, false);
        // A black fill with a final argument of 30 is drawn after the back cars but before the
        // front car. The front car and the HUD are therefore drawn over it.
        DrawUtil.fillRect(graphics, 0, 0, GameState.screenWidth, GameState.screenHeight, 0x000000, 30);

        drawShadow(graphics, GameState.centerX, 130, 0, shadowPixels[0], false);
        // The base y is 185 - 55 = 130, matching the marker. frame % 9 / 3 lifts the car by 0, 1
        // or 2 px over nine frames. This lift is off while levelUpPending is set.
        drawCar(graphics, GameState.carIndex, GameState.centerX, 185 - (levelUpPending ? 0 : (GameState.frame % 9 / 3)) - 55, 0, false);

        graphics.drawImage(hudSprites.getFrame(20), 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(headSprites.getFrame(roleIndex), 0, 0, Graphics.TOP | Graphics.LEFT);

        if (levelUpPending) {

            // colorTheme picks which of HUD frames 68, 69 and 70, and car frame 43 with a last
            // argument of 20, 40 or 80, are layered over the front car. Frames 69 and 68 are
            // placed as a pair around centerX.
            switch (colorTheme) {
                case 0:
                    graphics.drawImage(hudSprites.getFrame(70), GameState.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 1:
                    graphics.drawImage(hudSprites.getFrame(69), GameState.centerX - 20, 195, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getFrame(68), GameState.centerX + 20, 195, Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 2:
                    graphics.drawImage(hudSprites.getFrame(69), GameState.centerX - 10, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getFrame(68), GameState.centerX + 10, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 3:
                    graphics.drawImage(carSprites[GameState.carIndex].getFrame(43, (byte) -1, 20), GameState.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getFrame(69), GameState.centerX - 5, 175, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getFrame(68), GameState.centerX + 5, 175, Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 4:
                    graphics.drawImage(carSprites[GameState.carIndex].getFrame(43, (byte) -1, 20), GameState.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getFrame(69), GameState.centerX, 155, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getFrame(68), GameState.centerX, 155, Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 5:
                    graphics.drawImage(carSprites[GameState.carIndex].getFrame(43, (byte) -1, 40), GameState.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getFrame(70), GameState.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 6:
                    graphics.drawImage(carSprites[GameState.carIndex].getFrame(43, (byte) -1, 80), GameState.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getFrame(70), GameState.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 7:
                    graphics.drawImage(carSprites[GameState.carIndex].getFrame(43, (byte) -1, 40), GameState.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getFrame(70), GameState.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case 8:
                    graphics.drawImage(carSprites[GameState.carIndex].getFrame(43, (byte) -1, 20), GameState.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);
                    graphics.drawImage(hudSprites.getFrame(70), GameState.centerX, 185, Graphics.BOTTOM | Graphics.HCENTER);

                    break;
            }
        }
        MessageBox.drawCarName(graphics, MessageBox.carBanners[GameState.carIndex], GameState.centerX, 34, Graphics.TOP | Graphics.HCENTER, MessageBox.font, 1060960);
        // Example: with unlockMask 0b101, cars 0 and 2 are unlocked and car 1 is locked.
        boolean locked = (unlockMask & (1 << GameState.carIndex)) == 0;
        // The arrows beside the car name show when gameMode is nonzero or on page 0.
        if (gameMode != 0 || page == 0) {
            // The arrows sit 5/2 character widths to either side of centre. frame % 12 / 4 pushes
            // them outward by 0, 1 or 2 px, changing every 4 frames.
            graphics.drawImage(hudSprites.getFrame(6), GameState.centerX - MessageBox.charWidth * 5 / 2 - GameState.frame % 12 / 4, 34 + MessageBox.charWidth / 2, Graphics.VCENTER | Graphics.RIGHT);
            DrawUtil.drawRegion(hudSprites.getFrame(6), 0, 0, 18, 19, 2, GameState.centerX + MessageBox.charWidth * 5 / 2 + GameState.frame % 12 / 4, 34 + MessageBox.charWidth / 2, Graphics.VCENTER | Graphics.LEFT);
        }
        if (locked) {
            graphics.drawImage(hudSprites.getFrame(29), GameState.centerX, 201 + GameState.offsetY, Graphics.TOP | Graphics.HCENTER);
        }

        // Frame 28 is read as a strip of 11 by 11 cells. The column is frame % 12 / 4, cycling 0
        // to 2, and the row is 0 when locked and 11 px down when unlocked.
        DrawUtil.drawRegion(hudSprites.getFrame(28), 11 * (GameState.frame % 12 / 4), locked ? 0 : 11, 11, 11, 0, GameState.centerX - 34, 201 + GameState.offsetY, Graphics.TOP | Graphics.LEFT);
        DrawUtil.drawRegion(hudSprites.getFrame(28), 11 * (GameState.frame % 12 / 4), locked ? 0 : 11, 11, 11, 0, GameState.centerX + 24, 201 + GameState.offsetY, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(hudSprites.getFrame(17), GameState.centerX, 0, Graphics.TOP | Graphics.HCENTER);
        if (page == 0) {
            // A locked car shows its own condition from MessageBox.unlockTexts after a fixed
            // label. Otherwise one of two hints is shown, chosen by gameMode.
            MessageBox.drawText(graphics, locked ? ("解锁条件：") + MessageBox.unlockTexts[GameState.carIndex] : gameMode == 0 ? "按左软键升级赛车" : "按5键更换角色", GameState.centerX, GameState.screenHeight - 2, Graphics.HCENTER | Graphics.BOTTOM, 16774515, 927663);
        }
        if (page == 0) {
            MessageBox.drawText(graphics, "角 色", GameState.centerX, 7, Graphics.HCENTER | Graphics.TOP, 14013653, 86150);
        }
        // If upgradePage is 0, this title is drawn over the page 0 title.
        if (page == upgradePage) {
            MessageBox.drawText(graphics, "升级", GameState.centerX, 7, Graphics.HCENTER | Graphics.TOP, 14013653, 86150);
        }
        graphics.drawImage(hudSprites.getFrame(18), GameState.screenWidth - 2, 2, Graphics.TOP | Graphics.RIGHT);
        // The coin balance is right-aligned 4 px left of the 17 px area at the top-right, where
        // frame 18 is drawn.
        drawIntRight(graphics, coinBalance, GameState.screenWidth - 2 - 2 - 17, 6);
    }

    /**
     * Draws a car sprite.
     *
     * @param graphics   drawing context
     * @param carIndex   car index
     * @param x          screen x
     * @param y          screen y
     * @param frameIndex frame index
     * @param bob        whether the bobbing animation is applied
     */
    public static void drawCar(Graphics graphics, int carIndex, int x, int y, int frameIndex, boolean bob) {
        // Same unlock test as in drawCarSelect.
        boolean locked = (unlockMask & (1 << carIndex)) == 0;
        // In states 14 and 15 a locked car uses the getFrame overload that takes 100. In all other
        // cases the plain frame is used, and the two branches are otherwise the same.
        if (locked && (GameState.state == 15 || GameState.state == 14)) {
            // For cars other than 2, frames below 23 are drawn without their bottom
            // Offsets.table[carIndex][frameIndex] rows. Car 2 is drawn whole, raised 4 px for
            // these frames and 2 px for frames 23 and up.
            if (frameIndex < 23) {
                if (carIndex == 2) {
                    // With bob set, car 2 drops 1 px on frames where frame % 4 is 2 or 3.
                    graphics.drawImage(carSprites[carIndex].getFrame(frameIndex, (byte) 100), x, (y - 4) + ((bob && ((GameState.frame % 4) > 1)) ? 1 : 0), Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    DrawUtil.drawRegion(carSprites[carIndex].getFrame(frameIndex, (byte) 100), 0, 0, carSprites[carIndex].image.getWidth(), carSprites[carIndex].image.getHeight() - Offsets.table[carIndex][frameIndex], 0, x, y, Graphics.BOTTOM | Graphics.HCENTER);
                }
            } else {
                if (carIndex == 2) {
                    graphics.drawImage(carSprites[carIndex].getFrame(frameIndex, (byte) 100), x, (y - 2) + ((bob && ((GameState.frame % 4) > 1)) ? 1 : 0), Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    graphics.drawImage(carSprites[carIndex].getFrame(frameIndex, (byte) 100), x, y, Graphics.BOTTOM | Graphics.HCENTER);

                }
            }
            // On the same bob frames, other cars with frames below 23 draw the trimmed body again,
            // then the bottom strip of Offsets.table rows, both anchored at the same point.
            if (bob && ((GameState.frame % 4) > 1) && carIndex != 2) {
                if (frameIndex < 23) {
                    DrawUtil.drawRegion(carSprites[carIndex].getFrame(frameIndex, (byte) 100), 0, 0, carSprites[carIndex].image.getWidth(), carSprites[carIndex].image.getHeight() - Offsets.table[carIndex][frameIndex], 0, x, y, Graphics.BOTTOM | Graphics.HCENTER);
                    DrawUtil.drawRegion(carSprites[carIndex].getFrame(frameIndex, (byte) 100), 0, carSprites[carIndex].image.getHeight() - Offsets.table[carIndex][frameIndex], carSprites[carIndex].image.getWidth(), Offsets.table[carIndex][frameIndex], 0, x, y, Graphics.BOTTOM | Graphics.HCENTER);
                }
            }
        } else {
            if (frameIndex < 23) {
                if (carIndex == 2) {
                    graphics.drawImage(carSprites[carIndex].getFrame(frameIndex), x, (y - 4) + ((bob && ((GameState.frame % 4) > 1)) ? 1 : 0), Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    DrawUtil.drawRegion(carSprites[carIndex].getFrame(frameIndex), 0, 0, carSprites[carIndex].image.getWidth(), carSprites[carIndex].image.getHeight() - Offsets.table[carIndex][frameIndex], 0, x, y, Graphics.BOTTOM | Graphics.HCENTER);
                }
            } else {
                if (carIndex == 2) {
                    graphics.drawImage(carSprites[carIndex].getFrame(frameIndex), x, (y - 2) + ((bob && ((GameState.frame % 4) > 1)) ? 1 : 0), Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    graphics.drawImage(carSprites[carIndex].getFrame(frameIndex), x, y, Graphics.BOTTOM | Graphics.HCENTER);

                }
            }
            if (bob && ((GameState.frame % 4) > 1) && carIndex != 2) {
                if (frameIndex < 23) {
                    DrawUtil.drawRegion(carSprites[carIndex].getFrame(frameIndex), 0, 0, carSprites[carIndex].image.getWidth(), carSprites[carIndex].image.getHeight() - Offsets.table[carIndex][frameIndex], 0, x, y, Graphics.BOTTOM | Graphics.HCENTER);
                    DrawUtil.drawRegion(carSprites[carIndex].getFrame(frameIndex), 0, carSprites[carIndex].image.getHeight() - Offsets.table[carIndex][frameIndex], carSprites[carIndex].image.getWidth(), Offsets.table[carIndex][frameIndex], 0, x, y, Graphics.BOTTOM | Graphics.HCENTER);
                }
            }
        }
    }

    /**
     * Maps the best time stored for levelMap.id to a level from 0 to 5, where a lower time gives a
     * lower level. Times of 750 or less give 0, 2400 to 4999 give 4, and 5000 or more give 5. The
     * index passed in is always overwritten.
     */
    public static byte levelFromTime(TimeTable bestLaps, byte index) {
        long bestTime = bestLaps.getTime(levelMap.id).seconds();
        if (bestTime <= 750) {
            index = 0;
        } else if (bestTime >= 5000) {
            index = 5;
        } else if (bestTime < 5000 && bestTime >= 2400) {
            index = 4;
        } else {
            // Times from 751 to 2399 fall here. For example, 1600 gives (1600 - 750) / 412 = 2,
            // and 2399 gives 1649 / 412 = 4.
            index = (byte) ((bestTime - 750) / 412);
        }
        return index;
    }
}
