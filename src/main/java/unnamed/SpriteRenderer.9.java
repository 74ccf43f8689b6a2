/*
 * Draws a car together with animated overlay frames, placing each overlay from per-car-type offset
 * tables held in static fields that callers fill first. drawUnit folds the cycle phase back at 6
 * into a stage and picks a frame column from the slot argument. It then draws any stage 3 or 4
 * overlay, calls drawSprite, and draws any stage 0 to 2 overlay. GameState.frameTick picks which
 * frame each overlay shows, so the animation moves only as that counter changes between calls.
 * carSprites, bannerImages and anchorOffsets are shared by all callers and must be loaded before
 * drawUnit gets a slot from 0 to 4.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * drawUnit and every field shown are static, so all instances and callers share one set of
 * registries and offset tables.
 */
public final class SpriteRenderer implements Screen,Updatable {

    /**
     * Public static counter starting at zero. drawUnit times its animation from
     * GameState.frameTick, not from this field.
     */
    public static int tickCount = 0;

    /**
     * Starts at zero as a static int. drawUnit takes its phase from the cyclePhase argument, not
     * from here.
     */
    public static int animPhase;

    /**
     * Seven bytes, all zero until written. Because it is public static, the same array is shared
     * by every class that refers to it.
     */
    public static byte[] stateBytes = new byte[7];

    //  sprite registries
    public static SpriteSet[] carSprites;
    /**
     * bannerImages supplies both the overlay frames, through frame(n), and its whole sheet, which is
     * passed to ImageUtil.drawRegion.
     */
    public static SpriteSet bannerImages;
    /**
     * drawUnit never reads this registry and draws every overlay from bannerImages.
     */
    public static SpriteSet effectSprites;

    //  per car type: effect anchor offsets, ten entries per slot index
    private static int[][] anchorOffsets ;


    /**
     * Draws the car frame plus animated overlay frames from bannerImages, chosen by the folded
     * direction. Overlays for stages 3 and 4 go under the car, and those for stages 0 to 2 go over it.
     * Each slot owns a run of ten anchorOffsets entries starting at alignment * 10. Entries 0-2,
     * 3-5 and 6-8 are the triples for stages 0, 1 and 2, and entry 9 is shared by stages 3 and 4.
     * Needs carSprites[carType], bannerImages and anchorOffsets[carType] loaded.
     */
    public static void drawUnit(Graphics graphics, int carType, int frame, int drawX, int drawY, int cyclePhase, boolean cautionFlash, boolean rearView, int alignment) {
        // Slots above 4 have no ten-entry run and no frame column, so they skip all overlays and
        // read neither bannerImages nor anchorOffsets. The highest index read is alignment * 10 +
        // 9, so each anchorOffsets row needs 50 entries to serve slot 4. A negative alignment
        // passes this test, and for directions 0 to 4 it indexes anchorOffsets below zero, which
        // throws ArrayIndexOutOfBoundsException.
        if (alignment > 4) {
            drawSprite(graphics, carType, drawX, drawY, frame, cautionFlash, rearView);
            return;
        }
        // Half of fw, by integer division, steps from drawX to the car's sides. With fw 31 and
        // drawX 100, fw / 2 is 15, which gives 115 on the right and 85 on the left. Rear-view
        // branches measure from drawX + fw / 2 and front-view ones from drawX - fw / 2.
        int fw = carSprites[carType].frameWidth(frame);
        // fold the 0..12 cycle back onto 0..6
        int direction = cyclePhase <= 6 ? cyclePhase : 12 - cyclePhase;
        // Starts at 0, so an alignment the switch doesn't list uses slot 0's column. Only negative
        // values can arrive unmatched, since values above 4 have already returned.
        int bannerBase = 0;
        // Slots share frame columns: 0 uses 67-74, 1 and 2 use 77-84, 3 and 4 use 87-94.
        // bannerImages must hold frames up to 94 once slots 3 or 4 are drawn.
        switch (alignment) {
            case 0:
                bannerBase = 0;
                break;
            case 1:
            case 2:
                // With bannerBase 10, a slot 2 car at stage 3 in nine-tick phase 0 draws frame 82
                // rather than 72.
                bannerBase = 10;
                break;
            case 3:
            case 4:
                bannerBase = 20;
                break;
        }
        // Any direction other than 0 to 4 draws the car with no overlay. With the fold, cyclePhase 9
        // gives direction 3 and 12 gives direction 0, so each stage shows on the way up and again on the way
        // back. A value outside 0..12, such as 13 giving -1, also ends up car-only.
        if (direction != 3 && direction != 4) {
        } else {
            if (rearView) {
                // frameTick % 9 / 3 is 0, 1 or 2 for three ticks each over a nine-tick loop. For
                // example frameTick 13 gives 13 % 9 = 4 and 4 / 3 = 1, which selects frame 73 plus
                // bannerBase. The same expression chooses frames in every overlay branch below.
                if (GameState.frameTick % 9 / 3 == 0) {
                    // Two copies step inward from the car edge. The second is direction in and the first
                    // is 2 * direction in and direction higher, so with direction 4 they sit 4 and 8 pixels in, the
                    // first 4 pixels up. Entry 9 of the slot sets the height.
                    graphics.drawImage(bannerImages.frame(bannerBase + 72), (drawX + fw / 2) - (direction << 1), (drawY - anchorOffsets[carType][(alignment * 10) + 9]) - direction, 20);
                    graphics.drawImage(bannerImages.frame(bannerBase + 72), (drawX + fw / 2) - direction, drawY - anchorOffsets[carType][(alignment * 10) + 9], 20);
                } else if (GameState.frameTick % 9 / 3 == 1) {
                    // In this phase the first copy uses anchor 24, TOP | RIGHT, so its right edge
                    // lands 2 * direction in from drawX + fw / 2. The second copy keeps anchor 20.
                    graphics.drawImage(bannerImages.frame(bannerBase + 73), (drawX + fw / 2) - (direction << 1), (drawY - anchorOffsets[carType][(alignment * 10) + 9]) - direction, 24);
                    // frameTick % 8 / 4 is 0 for four ticks and then 1 for four, so this copy
                    // switches between frames 73 and 74 (plus bannerBase) apart from the nine-tick
                    // phase. frameTick 12 gives phase 12 % 9 / 3 = 1 and 12 % 8 / 4 = 1, which
                    // draws frame 74 here beside frame 73 in the first copy.
                    graphics.drawImage(bannerImages.frame(bannerBase + 73 + (GameState.frameTick % 8 / 4)), (drawX + fw / 2) - direction, drawY - anchorOffsets[carType][(alignment * 10) + 9], 20);
                } else {
                    graphics.drawImage(bannerImages.frame(bannerBase + 74), (drawX + fw / 2) - (direction << 1), (drawY - anchorOffsets[carType][(alignment * 10) + 9]) - direction, 24);
                    graphics.drawImage(bannerImages.frame(bannerBase + 74), (drawX + fw / 2) - direction, drawY - anchorOffsets[carType][(alignment * 10) + 9], 20);
                }
            } else if (GameState.frameTick % 9 / 3 == 0) {
                // Front view mirrors the rear case. It starts from the left edge, drawX - fw / 2,
                // and steps right by direction and 2 * direction, with anchor 24 (TOP | RIGHT).
                graphics.drawImage(bannerImages.frame(bannerBase + 72), (drawX - fw / 2) + (direction << 1), (drawY - anchorOffsets[carType][(alignment * 10) + 9]) - direction, 24);
                graphics.drawImage(bannerImages.frame(bannerBase + 72), (drawX - fw / 2) + direction, drawY - anchorOffsets[carType][(alignment * 10) + 9], 24);
            } else if (GameState.frameTick % 9 / 3 == 1) {
                graphics.drawImage(bannerImages.frame(bannerBase + 73), (drawX - fw / 2) + (direction << 1), (drawY - anchorOffsets[carType][(alignment * 10) + 9]) - direction, 24);
                graphics.drawImage(bannerImages.frame(bannerBase + 73), (drawX - fw / 2) + direction, drawY - anchorOffsets[carType][(alignment * 10) + 9], 24);
            } else {
                graphics.drawImage(bannerImages.frame(bannerBase + 74), (drawX - fw / 2) + (direction << 1), (drawY - anchorOffsets[carType][(alignment * 10) + 9]) - direction, 24);
                graphics.drawImage(bannerImages.frame(bannerBase + 74), (drawX - fw / 2) + direction, drawY - anchorOffsets[carType][(alignment * 10) + 9], 24);
            }
        }

        // Runs for every stage, including the car-only directions, and receives the same arguments
        // as the early return for slots above 4.
        drawSprite(graphics, carType, drawX, drawY, frame, cautionFlash, rearView);

        // Stages 0 and 1 read the triple at alignment * 10 + direction * 3: two x offsets, then the y
        // offset. For alignment 2 and direction 1 that is entries 23, 24 and 25. Rear view swaps which x
        // offset goes with which image, because it measures from the opposite edge.
        if (direction == 0 || direction == 1) {
            // Car type 5 draws both overlays through ImageUtil.drawRegion, passing 5 with last
            // argument 40 for the frame, and 7 with 36 for the whole sheet. Other car types draw
            // the frame with graphics.drawImage and the sheet through drawRegion with 2 and 20.
            if (carType == 5) {
                // For car type 5 the first three branches are rear view and the last three front
                // view, and each is keyed by the nine-tick phase to frame 67, 68 or 69 plus
                // bannerBase.
                if (rearView && GameState.frameTick % 9 / 3 == 0) {
                    // For alignment 0 and direction 1 in rear view, the frame sits at drawX + fw /
                    // 2 minus entry 4, the sheet at the same edge minus entry 3, and both take
                    // their height from entry 5.
                    ImageUtil.drawRegion(bannerImages.frame(bannerBase + 67), 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                    ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 7, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 36);
                } else if (rearView && GameState.frameTick % 9 / 3 == 1) {
                    ImageUtil.drawRegion(bannerImages.frame(bannerBase + 68), 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                    ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 7, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 36);
                } else if (rearView) {
                    ImageUtil.drawRegion(bannerImages.frame(bannerBase + 69), 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                    ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 7, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 36);
                } else if (GameState.frameTick % 9 / 3 == 0) {
                    // Front view adds the offsets to the left side instead. Entry 0 of the triple
                    // places the frame and entry 1 the sheet. For alignment 3 and direction 0
                    // these are entries 30 and 31, with the height from entry 32.
                    ImageUtil.drawRegion(bannerImages.frame(bannerBase + 67), 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                    ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 7, (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 36);
                } else if (GameState.frameTick % 9 / 3 == 1) {
                    ImageUtil.drawRegion(bannerImages.frame(bannerBase + 68), 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                    ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 7, (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 36);
                } else {
                    ImageUtil.drawRegion(bannerImages.frame(bannerBase + 69), 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                    ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 7, (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 36);
                }
            } else if (rearView) {
                if (GameState.frameTick % 9 / 3 == 0) {
                    graphics.drawImage(bannerImages.frame(bannerBase + 67), (drawX + fw / 2) - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 24);
                    ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 2, (drawX + fw / 2) - anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 20);
                } else if (GameState.frameTick % 9 / 3 == 1) {
                    graphics.drawImage(bannerImages.frame(bannerBase + 68), (drawX + fw / 2) - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 24);
                    ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 2, (drawX + fw / 2) - anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 20);
                } else {
                    graphics.drawImage(bannerImages.frame(bannerBase + 69), (drawX + fw / 2) - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 24);
                    ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 2, (drawX + fw / 2) - anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 20);
                }
            } else if (GameState.frameTick % 9 / 3 == 0) {
                graphics.drawImage(bannerImages.frame(bannerBase + 67), (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 24);
                ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 2, (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 20);
            } else if (GameState.frameTick % 9 / 3 == 1) {
                graphics.drawImage(bannerImages.frame(bannerBase + 68), (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 24);
                ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 2, (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 20);
            } else {
                graphics.drawImage(bannerImages.frame(bannerBase + 69), (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 24);
                ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 2, (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 20);
            }
        }

        // Stages 0, 1, 3 and 4, and every car-only direction, end at this return once their draws
        // are done.
        if (direction != 2) {
            return;
        }
        // Stage 2 reads entries 6, 7 and 8 of the slot's run; for alignment 0 that is
        // anchorOffsets[carType][6..8]. Each branch returns after its pair of draws.
        if (carType == 5) {
            if (rearView) {
                if (GameState.frameTick % 9 / 3 == 0) {
                    ImageUtil.drawRegion(bannerImages.frame(bannerBase + 67), 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                    ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                    return;
                } else if (GameState.frameTick % 9 / 3 == 1) {
                    ImageUtil.drawRegion(bannerImages.frame(bannerBase + 68), 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                    ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                    return;
                } else {
                    ImageUtil.drawRegion(bannerImages.frame(bannerBase + 69), 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                    ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                    return;
                }
            } else if (GameState.frameTick % 9 / 3 == 0) {
                ImageUtil.drawRegion(bannerImages.frame(bannerBase + 67), 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                return;
            } else if (GameState.frameTick % 9 / 3 == 1) {
                ImageUtil.drawRegion(bannerImages.frame(bannerBase + 68), 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                return;
            } else {
                ImageUtil.drawRegion(bannerImages.frame(bannerBase + 69), 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 5, (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 40);
                return;
            }
        } else if (rearView) {
            if (GameState.frameTick % 9 / 3 == 0) {
                ImageUtil.drawRegion(bannerImages.frame(bannerBase + 67), 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 2, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 20);
                ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 2, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 20);
                return;
            } else if (GameState.frameTick % 9 / 3 == 1) {
                ImageUtil.drawRegion(bannerImages.frame(bannerBase + 68), 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 2, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 20);
                ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 2, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 20);
                return;
            } else {
                ImageUtil.drawRegion(bannerImages.frame(bannerBase + 69), 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 2, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 20);
                ImageUtil.drawRegion(bannerImages.sheet, 0, 0, bannerImages.sheet.getWidth(), bannerImages.sheet.getHeight(), 2, drawX + fw / 2 - anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 20);
                return;
            }
        } else if (GameState.frameTick % 9 / 3 == 0) {
            graphics.drawImage(bannerImages.frame(bannerBase + 67), (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 24);
            graphics.drawImage(bannerImages.frame(bannerBase + 67), (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 24);
        } else if (GameState.frameTick % 9 / 3 == 1) {
            graphics.drawImage(bannerImages.frame(bannerBase + 68), (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 24);
            graphics.drawImage(bannerImages.frame(bannerBase + 68), (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 24);
        } else {
            graphics.drawImage(bannerImages.frame(bannerBase + 69), (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3)], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 24);
            graphics.drawImage(bannerImages.frame(bannerBase + 69), (drawX - fw / 2) + anchorOffsets[carType][(alignment * 10) + (direction * 3) + 1], drawY - anchorOffsets[carType][(alignment * 10) + (direction * 3) + 2], 24);
        }
    }

}
