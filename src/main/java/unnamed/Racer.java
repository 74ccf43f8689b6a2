package unnamed;

/**
 * One kart in the race: where it is, how fast it goes, what it holds. The player's kart is the
 * world's racers[MenuScreen.carIndex]; the others are driven by the world.
 */
public class Racer {
    /** Place by progress, 0 = first. */
    public int rank;
    /** Place by coins picked up, 0 = most (coin mode). */
    public int stageRank;
    /** Laps done. */
    public int laps;
    /** Held items, -1 = none; an item is drawn as ui image 60 + its id. */
    public int leftIcon = -1;
    public int rightIcon = -1;
    /** Size of the nitro tank. */
    public int currentFrame;
    /** Nitro left in the tank, in ticks of boost. */
    public int savedFrame;

    public Background world;
    public boolean player;
    /** Character, so also the car picture pack, 0..5. */
    public int character;
    /** Road covered since the line, over all laps; below 0 on the starting grid. */
    public int distance;
    /** Across the road, 0 in the middle; lane is where it steers to, -1, 0 or 1. */
    public int x;
    public int lane;
    public int speed;
    public int topSpeed;
    public int accel;
    public int steer;
    /** Ticks it stands spinning when hit. */
    public int recovery;
    public boolean throttle;
    public boolean nitro;
    public int shield;
    public int stun;
    public int blast;
    public int coinsPicked;
    /** Ticks from the start to its last crossing of the line, -1 until then. */
    public int finishTime = -1;
    /** Ticks before a rival uses what it holds. */
    public int itemDelay;

    /** Uses item action: 4 the umbrella (a shield), 7 the air cannon (hits the kart ahead). */
    public void play(byte action) {
        if (action == 4) {
            shield = 100;
        } else if (action == 7) {
            world.fire(this);
        } else {
            return;
        }
        if (player && MenuScreen.itemsUsed < 127) {
            MenuScreen.itemsUsed++;
        }
    }

    /** One tick of driving: speed, nitro, steering and shield. */
    void move() {
        if (stun > 0) {
            stun--;
            speed = speed * 3 / 4;
        } else {
            int top = nitro ? topSpeed * 7 / 5 : topSpeed;
            if (throttle && speed < top) {
                speed = Math.min(top, speed + (nitro ? accel * 2 : accel));
            } else if (speed > 0) {
                speed = Math.max(throttle ? top : 0, speed - 8);
            }
        }
        if (nitro && (savedFrame <= 0 || stun > 0)) {
            nitro = false;
        }
        if (nitro) {
            savedFrame--;
        } else if (savedFrame < currentFrame && Clock.tick % 4 == 0) {
            savedFrame++;
        }
        int target = lane * Background.LANE;
        x = x < target ? Math.min(target, x + steer) : Math.max(target, x - steer);
        distance += speed;
        if (shield > 0) {
            shield--;
        }
        if (blast > 0) {
            blast--;
        }
    }
}
