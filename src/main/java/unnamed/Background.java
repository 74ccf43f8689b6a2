/*
 * Turns a track's loop of map points into a one-dimensional road: a kart's cumulative distance is
 * its place in the race, its x places it across the road, and a bend table built from the corners
 * drives both the sky pan and the curved projection. loadTracks fills static tables once for the
 * whole program, while start builds the per-race state that refresh and draw read, so it must run
 * before them. Each refresh steps input, driving, movement, pickups, collisions, lap counts and
 * ranking in that order. draw paints back to front: sky, road strips from far to near, roadside,
 * coins, boxes, karts, then the HUD.
 */
package unnamed;

import java.io.InputStream;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The race world: the track read from /tracks, six karts (the player and five rivals), the race
 * rules and the road seen from behind the player's kart. Screen 11 shows a track with setCursor,
 * screen 8 starts a race with start(), screen 12 runs it with refresh() once a tick and draws it
 * with draw(g). When the player crosses the line for the last time the race leaves its outcome in
 * MenuScreen's fields and sets MenuScreen.raceState to 5.
 */
public class Background {
    /** Gold, silver and bronze times per track, in seconds. */
    public static int[][] scoreTable = new int[16][3];
    /**
     * Static, so it holds the last map drawn by setCursor for any screen; it is a 150 x 100 image.
     */
    public static Image previewImage;
    /**
     * refresh and draw index this by MenuScreen.carIndex, so start must have filled it first.
     */
    public Racer[] racers = new Racer[0];
    /**
     * The loops use this count rather than racers.length.
     */
    public int racerCount;
    /** Rows of the standings shown at the finish, one every 4 ticks. */
    public int limit;
    /**
     * Indexes the 16-entry loops, lapTable and scoreTable, and seeds the coin layout in
     * buildTrack, so a track always gets the same coin rows.
     */
    public int trackId;
    /** The player can't drive: before the start and after the finish. */
    public boolean blocked;
    /** The player has crossed the line for the last time. */
    public boolean finished;

    /** World units per unit of a track's map. */
    static final int SCALE = 280;
    /** Distance between lane middles. */
    static final int LANE = 320;
    /**
     * Half-width of the asphalt, since quad spans x minus to x plus its width; the kerb uses ROAD
     * + 60.
     */
    private static final int ROAD = 560;
    /**
     * Shortest gap collide leaves between a kart and the one it runs into.
     */
    private static final int CAR = 350;
    /**
     * Grid spacing: the five rivals start at -300 to -1500 and the player at -6 * 300 = -1800,
     * last on the grid.
     */
    private static final int GAP = 300;
    /**
     * Track length covered by one bend entry; bend is indexed by distance / CELL.
     */
    private static final int CELL = 256;
    /**
     * A corner touches 2 * 6 + 1 = 13 cells, 13 * 256 = 3328 units of road.
     */
    private static final int CORNER = 6;
    /**
     * Screen y of the horizon; the sky fills the rows above it.
     */
    private static final int HORIZON = 140;
    /**
     * Projection: screen y = HORIZON + 640 * 256 / depth, so depth 1024 lands at y 300 and depth
     * 20480 at y 148.
     */
    private static final int CAMERA_HEIGHT = 640;
    private static final int FOCUS = 256;
    /**
     * The camera sits this far behind the player's kart, so that kart is always drawn at depth
     * 1024.
     */
    private static final int BEHIND = 1024;
    private static final int NEAR = 256;
    /**
     * Depth of one road strip; FAR / STEP gives 80 strips.
     */
    private static final int STEP = 256;
    /**
     * Road strips reach this depth; sprites and karts only reach half of it.
     */
    private static final int FAR = 20480;
    /**
     * Coins for finishing places 0 to 5, one entry per kart.
     */
    private static final int[] PLACE_BONUS = {1000, 600, 400, 300, 200, 100};
    /**
     * One colour per theme; theme is difficulty & 3, so 0 to 3.
     */
    private static final int[] SKY = {0x6cc4f0, 0x8fd3f5, 0xf0b070, 0x3a4a8c};
    /**
     * Two shades per theme, read as theme * 2 + stripe.
     */
    private static final int[] GRASS = {0x3fa83a, 0x4bbd45, 0x5a9a3a, 0x68ad44, 0xc8a860, 0xd6b870, 0x2e6b48, 0x387d55};

    /**
     * Laps per track, filled with loops by loadTracks.
     */
    private static int[] lapTable;
    /**
     * Per track, the loop as flat x, y pairs in map units.
     */
    private static int[][] loops;

    public int lapTotal;
    /**
     * World units per lap, summed in buildTrack; every position is reduced modulo this.
     */
    public int lapLength;
    /** Ticks since the start signal. */
    public int raceTick;
    /**
     * Ticks left before the start signal; refresh returns early while it runs, so raceTick stays 0
     * until the signal.
     */
    private int countdown;
    private int banner;
    private int bannerTime;
    /**
     * Coins the player has picked in a row; a collision involving the player resets it.
     */
    private int streak;
    private int theme;
    /**
     * Summed horizontal scroll; hills move by all of it, the sky by a quarter.
     */
    private int pan;
    /**
     * Signed turn per CELL of the lap; overlapping corners add up.
     */
    private int[] bend;
    private int[] coinAt;
    private int[] coinLane;
    /**
     * Tick from which a coin is back; a coin is on the road while this is at most raceTick.
     */
    private int[] coinBack;
    private int[] boxAt;
    private int[] boxBack;
    /**
     * Lateral road offset at each strip edge, 82 entries for the 81 edges draw uses; screenX
     * clamps its index to the last entry.
     */
    private int[] curve = new int[FAR / STEP + 2];
    /**
     * Seeded from the frame counter in start, so item draws differ between races, unlike the coin
     * layout.
     */
    private Random random;

    public void setCursor(int track) {
        trackId = track;
        loadTracks();
        // Needs loadTracks to have found this track; its entry is null otherwise.
        int[] p = loops[track];
        Image img = Image.createImage(150, 100);
        Graphics g = img.getGraphics();
        g.setColor(0x203040);
        g.fillRect(0, 0, 150, 100);
        g.setColor(0xd0d0d0);
        for (int i = 0; i < p.length; i += 2) {
            int j = (i + 2) % p.length;
            // x is stretched by 3/2 and y used as is, so map points in 0 to 99 fill the 150 x 100
            // image; j wraps to 0 to close the loop.
            g.drawLine(p[i] * 3 / 2, p[i + 1], p[j] * 3 / 2, p[j + 1]);
            // A second line one pixel to the right doubles the stroke.
            g.drawLine(p[i] * 3 / 2 + 1, p[i + 1], p[j] * 3 / 2 + 1, p[j + 1]);
        }
        g.setColor(0xff2020);
        // Marks point 0, where lap distance 0 and the start line lie.
        g.fillRect(p[0] * 3 / 2 - 3, p[1] - 1, 8, 3);
        previewImage = img;
    }

    /** The race's own pack: the one already loaded, else read now. */
    private static ImageBank pack(ImageBank loaded, String name, int count) throws Exception {
        // Keeps a pack already loaded by an earlier race instead of reading it again.
        return loaded != null ? loaded : new ImageBank(name, count, count);
    }

    public void start() {
        loadTracks();
        // The race runs on MenuScreen.currentTrack, whatever setCursor last showed.
        trackId = MenuScreen.currentTrack;
        lapTotal = lapTable[trackId];
        theme = MenuScreen.difficulty & 3;
        random = new Random(Clock.tick);
        // buildTrack needs trackId set first, since it seeds the coin layout with it.
        buildTrack(loops[trackId]);
        try {
            // An exception stops loading at that pack; the packs after it keep their earlier
            // values.
            MenuScreen.bannerImages = pack(MenuScreen.bannerImages, "racehud", 101);
            MenuScreen.bgImages = pack(MenuScreen.bgImages, "sky", 4);
            MenuScreen.hillImages = pack(MenuScreen.hillImages, "hills", 4);
            MenuScreen.bgSprites = pack(MenuScreen.bgSprites, "roadside", 4);
            MenuScreen.partImages = pack(MenuScreen.partImages, "pickup", 2);
            MenuScreen.effectImages = pack(MenuScreen.effectImages, "effect", 3);
            MenuScreen.bannerSprite = pack(MenuScreen.bannerSprite, "banner", 6);
            MenuScreen.menuSprites = pack(MenuScreen.menuSprites, "standings", 1);
            MenuScreen.selectSprite = pack(MenuScreen.selectSprite, "marker", 1);
            MenuScreen.miscSprites = pack(MenuScreen.miscSprites, "gauge", 2);
        } catch (Exception e) {
        }
        racerCount = 6;
        // All six standings rows can be revealed.
        limit = racerCount;
        racers = new Racer[racerCount];
        // Kart i gets character i, so the player drives the kart whose character is roleIndex.
        MenuScreen.carIndex = MenuScreen.roleIndex;
        int slot = 0;
        for (int i = 0; i < racerCount; i++) {
            Racer r = racers[i] = new Racer();
            r.world = this;
            r.character = i;
            r.player = i == MenuScreen.carIndex;
            int speed;
            if (r.player) {
                // Upgrade table rows are speed, acceleration, steering, nitro size and recovery,
                // each read at this character's column.
                speed = MenuScreen.upgradeLevels[0][i];
                r.accel = 2 + MenuScreen.upgradeLevels[1][i];
                r.steer = 24 + 8 * MenuScreen.upgradeLevels[2][i];
                // currentFrame is the full size of the nitro gauge drawn in drawHud, and
                // savedFrame, set equal to it below, what is left.
                r.currentFrame = 30 + 10 * MenuScreen.upgradeLevels[3][i];
                r.recovery = 40 - 3 * MenuScreen.upgradeLevels[4][i];
                r.distance = -racerCount * GAP;
                r.lane = 1;
            } else {
                // Rival strength per track and slot 0 to 4; at strength 4 a rival gets accel 6,
                // steer 56, recovery 32 and top speed 248.
                speed = MenuScreen.waveTable[trackId][slot];
                r.accel = 4 + speed / 2;
                r.steer = 40 + 4 * speed;
                r.recovery = 40 - 2 * speed;
                slot++;
                r.distance = -slot * GAP;
                // Slots 1 to 5 get lanes 0, 1, -1, 0, 1.
                r.lane = slot % 3 - 1;
            }
            r.topSpeed = 200 + 12 * speed;
            r.savedFrame = r.currentFrame;
            // Each kart starts centred in its lane.
            r.x = r.lane * LANE;
        }
        // Gives valid ranks before the first draw; with distinct start distances the player ranks
        // 5.
        rankRacers();
        MenuScreen.raceState = 0;
        blocked = true;
        finished = false;
        countdown = 60;
        raceTick = 0;
        streak = 0;
        MenuScreen.itemsUsed = 0;
        MenuScreen.crashes = 0;
        MenuScreen.hits = 0;
        MenuScreen.bestStreak = 0;
        MenuScreen.specialCleared = false;
    }

    /** Reads every track once: laps and medal times, then the loop of map points. */
    private static void loadTracks() {
        // Tracks are parsed once per run; later calls reuse the static tables.
        if (loops != null) {
            return;
        }
        loops = new int[16][];
        lapTable = new int[16];
        try {
            InputStream in = Clock.midlet.getClass().getResourceAsStream("/tracks");
            StringBuffer line = new StringBuffer();
            int track = 0;
            int c;
            do {
                c = in.read();
                // A line ends at a newline or at end of stream, so a last line without a newline
                // is still read.
                if (c != '\n' && c != -1) {
                    line.append((char) c);
                } else {
                    // Blank and '#' lines are skipped and do not advance track, so the nth data
                    // line becomes track n; the tables hold 16.
                    if (line.length() > 0 && line.charAt(0) != '#') {
                        int[] v = numbers(line.toString());
                        // Line layout: laps, gold, silver and bronze times, then the loop's x, y
                        // pairs.
                        lapTable[track] = v[0];
                        System.arraycopy(v, 1, scoreTable[track], 0, 3);
                        loops[track] = new int[v.length - 4];
                        System.arraycopy(v, 4, loops[track], 0, v.length - 4);
                        track++;
                    }
                    line.setLength(0);
                }
            } while (c != -1);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects every run of digits; any other character separates, so a '\r' is harmless and a
     * minus sign is dropped. For "3 40,50" it returns {3, 40, 50}.
     */
    private static int[] numbers(String s) {
        // A string of length n holds at most n numbers, each needing one digit.
        int[] v = new int[s.length()];
        int n = 0;
        int value = -1;
        for (int i = 0; i <= s.length(); i++) {
            // A trailing space past the end flushes the last number.
            char c = i < s.length() ? s.charAt(i) : ' ';
            if (c >= '0' && c <= '9') {
                value = (value < 0 ? 0 : value * 10) + c - '0';
            } else if (value >= 0) {
                v[n++] = value;
                value = -1;
            }
        }
        int[] out = new int[n];
        System.arraycopy(v, 0, out, 0, n);
        return out;
    }

    /**
     * Lap length from the loop, how hard the road bends along it (each corner spread over
     * CORNER cells either side of its point), and where the coins and item boxes lie.
     */
    private void buildTrack(int[] p) {
        int n = p.length / 2;
        int[] at = new int[n];
        lapLength = 0;
        for (int i = 0; i < n; i++) {
            // at[i] is the lap distance at which point i lies.
            at[i] = lapLength;
            int j = (i + 1) % n;
            // The segment length is cut to a whole number before scaling: (0,0) to (3,4) gives 5 *
            // 280 = 1400, but (0,0) to (1,1) gives 1 * 280, not 396.
            lapLength += (int) (Math.sqrt((p[2 * j] - p[2 * i]) * (p[2 * j] - p[2 * i])
                    + (p[2 * j + 1] - p[2 * i + 1]) * (p[2 * j + 1] - p[2 * i + 1])) * SCALE);
        }
        bend = new int[lapLength / CELL + 1];
        for (int i = 0; i < n; i++) {
            int h = (i + n - 1) % n;
            int j = (i + 1) % n;
            int ax = p[2 * i] - p[2 * h];
            int ay = p[2 * i + 1] - p[2 * h + 1];
            int bx = p[2 * j] - p[2 * i];
            int by = p[2 * j + 1] - p[2 * i + 1];
            // Cosine of the angle between the incoming and outgoing segments; a repeated point
            // gives a zero length, NaN here, and Java casts NaN to 0, so no turn.
            double cos = (ax * bx + ay * by) / Math.sqrt((double) (ax * ax + ay * ay) * (bx * bx + by * by));
            // A straight gives 0, a right angle 15 and a full reversal 30; the cross product's
            // sign sets the direction.
            int turn = (int) ((1 - cos) * 15) * (ax * by - ay * bx < 0 ? -1 : 1);
            for (int k = -CORNER; k <= CORNER; k++) {
                // mod wraps corners near point 0 across the lap's end.
                bend[mod(at[i] / CELL + k, bend.length)] += turn;
            }
        }
        // Its own generator seeded by track keeps coin rows fixed no matter how often random was
        // used.
        Random layout = new Random(trackId);
        // Coin mode lays a row every 1400 units, other modes every 2600; a lap under the divisor
        // gets no coins.
        int rows = lapLength / (MenuScreen.gameMode == 2 ? 1400 : 2600);
        coinAt = new int[rows * 4];
        coinLane = new int[rows * 4];
        coinBack = new int[rows * 4];
        for (int i = 0; i < rows; i++) {
            int lane = layout.nextInt(3) - 1;
            for (int k = 0; k < 4; k++) {
                // Rows spread from 2000 up; with lapLength 28000 and 10 rows, row 0 holds coins at
                // 2000, 2250, 2500 and 2750, and row 9 starts at 24500.
                coinAt[i * 4 + k] = 2000 + i * (lapLength - 3000) / rows + k * 250;
                coinLane[i * 4 + k] = lane;
            }
        }
        // Three boxes, one per lane (i % 3 - 1), at two fifths and four fifths of the lap.
        boxAt = new int[] {lapLength * 2 / 5, lapLength * 2 / 5, lapLength * 2 / 5,
                lapLength * 4 / 5, lapLength * 4 / 5, lapLength * 4 / 5};
        boxBack = new int[6];
    }

    private static int mod(int a, int n) {
        // Remainder always in 0 to n - 1, so mod(-300, 1000) = 700; needed because karts start at
        // negative distances.
        return (a % n + n) % n;
    }

    public void refresh() {
        Racer p = racers[MenuScreen.carIndex];
        if (MenuScreen.raceState == 5) {
            // After the finish this counts up the ticks drawHud divides by 4 to reveal standings
            // rows.
            Clock.animStep++;
        }
        if (countdown > 0) {
            // Up during the countdown sets the throttle, so the kart moves as soon as the signal
            // is given.
            if (Clock.pressed(1024)) {
                p.throttle = true;
            }
            if (--countdown == 0) {
                MenuScreen.raceState = 1;
                blocked = false;
                showBanner(3, 20);
            }
            return;
        }
        raceTick++;
        if (bannerTime > 0) {
            bannerTime--;
        }
        // Once finished, the player's kart is driven by drive like a rival.
        if (!finished) {
            steer(p);
        }
        for (int i = 0; i < racerCount; i++) {
            if (!racers[i].player || finished) {
                drive(racers[i]);
            }
        }
        // Taken before moving so places gained this tick can be counted.
        int oldRank = p.rank;
        for (int i = 0; i < racerCount; i++) {
            Racer r = racers[i];
            // The distance before move lets pickUp see what the kart passed during this tick.
            int from = r.distance;
            r.move();
            pickUp(r, from);
        }
        // Runs after every kart has moved, so collisions use this tick's positions.
        collide();
        for (int i = 0; i < racerCount; i++) {
            Racer r = racers[i];
            // Clamped to 0..lapTotal; a negative grid distance gives 0 and 57000 on a 28000 lap
            // gives 2.
            r.laps = Math.max(0, Math.min(lapTotal, r.distance / lapLength));
            // Set once, on the first tick the kart completes its last lap; a negative finishTime
            // means not yet over the line.
            if (r.finishTime < 0 && r.laps == lapTotal && !MenuScreen.inTutorial) {
                r.finishTime = raceTick;
            }
        }
        // Ranking after finish times are set orders karts that finish on the same tick.
        rankRacers();
        if (!finished) {
            if (p.rank < oldRank) {
                MenuScreen.placesGained += oldRank - p.rank;
            }
            // The distance minus speed check limits the banner to just after the player enters the
            // last lap; lapTotal > 1 keeps it off a one-lap race, whose first lap is already the
            // last.
            if (p.laps == lapTotal - 1 && p.distance - p.speed < p.laps * lapLength && lapTotal > 1) {
                showBanner(4, 40);
            }
            // The !finished guard makes this run once.
            if (p.finishTime >= 0) {
                finish(p);
            }
        }
    }

    /** The player's keys: up/down gas on and off, left/right change lane, fire or 0 nitro, 1 and 3 the items. */
    private void steer(Racer p) {
        // Bits from Clock.bitFor: 1024 up, 2048 down, 4096 left, 8192 right; 16385 is fire plus
        // key 0, 2 is key 1 and 8 key 3.
        if (Clock.pressed(1024)) {
            p.throttle = true;
        }
        if (Clock.pressed(2048)) {
            p.throttle = false;
        }
        if (Clock.pressed(4096) && p.lane > -1) {
            p.lane--;
        }
        if (Clock.pressed(8192) && p.lane < 1) {
            p.lane++;
        }
        if (Clock.pressed(16385)) {
            if (p.nitro) {
                p.nitro = false;
            } else if (p.savedFrame > 0 && p.stun == 0) {
                p.nitro = true;
                MenuScreen.nitroUses++;
            }
        }
        if (Clock.pressed(2) && p.leftIcon != -1) {
            int item = p.leftIcon;
            // The slot is emptied before play, so an item is spent exactly once.
            p.leftIcon = -1;
            p.play((byte) item);
        }
        if (Clock.pressed(8) && p.rightIcon != -1) {
            int item = p.rightIcon;
            p.rightIcon = -1;
            p.play((byte) item);
        }
    }

    /** A rival, or the player's kart after the finish: gas on, round slower karts, to coins, items. */
    private void drive(Racer r) {
        r.throttle = true;
        // A kart in this lane within 1500 ahead that is no faster makes the rival try the left
        // lane, then the right.
        Racer a = ahead(r, r.lane, 1500);
        if (a != null && a.speed <= r.speed) {
            if (laneFree(r, r.lane - 1)) {
                r.lane--;
            } else if (laneFree(r, r.lane + 1)) {
                r.lane++;
            }
        } else {
            int best = 1800;
            for (int i = 0; i < coinAt.length; i++) {
                // The loop keeps the smallest gap, so the rival ends in the lane of the nearest
                // available coin under 1800 ahead.
                int gap = mod(coinAt[i] - r.distance, lapLength);
                if (gap < best && coinBack[i] <= raceTick && laneFree(r, coinLane[i])) {
                    best = gap;
                    r.lane = coinLane[i];
                }
            }
        }
        // The player's kart after the finish and a rival with no item skip the item logic.
        if (r.player || r.leftIcon == -1) {
            return;
        }
        if (r.itemDelay > 0) {
            r.itemDelay--;
        } else if (r.leftIcon != 7 || target(r) != null) {
            int item = r.leftIcon;
            r.leftIcon = r.rightIcon;
            r.rightIcon = -1;
            r.itemDelay = 20 + random.nextInt(60);
            r.play((byte) item);
        }
    }

    /**
     * Distances are cumulative over laps, so the gap compares race positions rather than places on
     * the lap.
     */
    private Racer ahead(Racer r, int lane, int range) {
        Racer best = null;
        for (int i = 0; i < racerCount; i++) {
            Racer o = racers[i];
            int gap = o.distance - r.distance;
            // A kart counts as in the lane when its lane matches or its x is within half a lane of
            // the lane's centre.
            if (o != r && gap > 0 && gap < range && (o.lane == lane || Math.abs(o.x - lane * LANE) < LANE / 2)
                    && (best == null || gap < best.distance - r.distance)) {
                best = o;
            }
        }
        return best;
    }

    private boolean laneFree(Racer r, int lane) {
        // Lanes outside -1..1 are never free, so rivals stay on the three lanes.
        if (lane < -1 || lane > 1) {
            return false;
        }
        for (int i = 0; i < racerCount; i++) {
            Racer o = racers[i];
            // A lane is taken by any kart in it within 700 either way.
            if (o != r && o.lane == lane && Math.abs(o.distance - r.distance) < 700) {
                return false;
            }
        }
        return true;
    }

    /** The nearest kart ahead in cannon range, in any lane. */
    Racer target(Racer r) {
        Racer best = null;
        for (int i = 0; i < racerCount; i++) {
            Racer o = racers[i];
            int gap = o.distance - r.distance;
            if (o != r && gap > 0 && gap < 3000 && (best == null || gap < best.distance - r.distance)) {
                best = o;
            }
        }
        return best;
    }

    /** The air cannon: the kart ahead spins unless its umbrella is open. */
    void fire(Racer from) {
        Racer t = target(from);
        if (t == null) {
            return;
        }
        // blast shows the effect drawn above the target for its duration.
        t.blast = 10;
        if (t.shield > 0) {
            // An open shield absorbs one shot and is used up.
            t.shield = 0;
            return;
        }
        // Stun lasts the target's own recovery value.
        t.stun = t.recovery;
        if (from.player) {
            MenuScreen.hits++;
        }
    }

    /** Coins and item boxes the kart drove over since from. */
    private void pickUp(Racer r, int from) {
        for (int i = 0; i < coinAt.length; i++) {
            if (coinBack[i] <= raceTick && crossed(from, r.distance, coinAt[i])
                    && Math.abs(r.x - coinLane[i] * LANE) < LANE / 2) {
                // A picked coin is gone for 200 ticks, 10 seconds at Clock's 50 ms a tick.
                coinBack[i] = raceTick + 200;
                r.coinsPicked++;
                if (r.player && !finished) {
                    MenuScreen.coinsCollected++;
                    if (++streak > MenuScreen.bestStreak) {
                        MenuScreen.bestStreak = (short) streak;
                    }
                }
            }
        }
        for (int i = 0; i < boxAt.length; i++) {
            if (boxBack[i] <= raceTick && crossed(from, r.distance, boxAt[i])
                    && Math.abs(r.x - (i % 3 - 1) * LANE) < LANE / 2) {
                // Boxes come back after 60 ticks.
                boxBack[i] = raceTick + 60;
                // Item 4 or 7, half and half; with both slots full the box is still used and the
                // item lost.
                int item = random.nextInt(2) == 0 ? 4 : 7;
                if (r.leftIcon == -1) {
                    r.leftIcon = item;
                } else if (r.rightIcon == -1) {
                    r.rightIcon = item;
                }
                r.itemDelay = 20 + random.nextInt(60);
            }
        }
    }

    private boolean crossed(int from, int to, int at) {
        // Compares floor((to - at) / lapLength) with floor((from - at) / lapLength), the 1000-lap
        // offset keeping numerators positive for Java's truncating division. With lapLength 28000,
        // at 2000, from 1900, to 2100: 1000 > 999, crossed.
        return from < to && (to - at + 1000 * lapLength) / lapLength > (from - at + 1000 * lapLength) / lapLength;
    }

    /** A kart that runs into the one ahead of it in its lane stays behind it and loses speed. */
    private void collide() {
        for (int i = 0; i < racerCount; i++) {
            for (int j = 0; j < racerCount; j++) {
                Racer a = racers[i];
                Racer b = racers[j];
                int gap = b.distance - a.distance;
                // Only the faster kart behind, within 350 ahead and two thirds of a lane across,
                // is corrected.
                if (i != j && gap >= 0 && gap < CAR && Math.abs(a.x - b.x) < LANE * 2 / 3 && a.speed > b.speed) {
                    // It is put back 350 behind and slowed to three quarters of the front kart's
                    // speed; pairs are checked in index order, so a corrected kart can still meet
                    // another.
                    a.distance = b.distance - CAR;
                    a.speed = b.speed * 3 / 4;
                    if ((a.player || b.player) && !finished) {
                        // Capped at 127.
                        if (MenuScreen.crashes < 127) {
                            MenuScreen.crashes++;
                        }
                        streak = 0;
                    }
                }
            }
        }
    }

    /** rank: karts over the line first, in the order they crossed it, then by road covered. */
    private void rankRacers() {
        for (int i = 0; i < racerCount; i++) {
            Racer r = racers[i];
            r.rank = 0;
            r.stageRank = 0;
            for (int j = 0; j < racerCount; j++) {
                Racer o = racers[j];
                boolean before;
                if (o.finishTime >= 0 || r.finishTime >= 0) {
                    // A finished kart is ahead of any unfinished one; same finish ticks and same
                    // distances fall back to index, so ranks are always 0 to racerCount - 1 with
                    // no repeats.
                    before = o.finishTime >= 0 && (r.finishTime < 0 || o.finishTime < r.finishTime
                            || o.finishTime == r.finishTime && j < i);
                } else {
                    before = o.distance > r.distance || o.distance == r.distance && j < i;
                }
                if (before) {
                    r.rank++;
                }
            }
        }
        for (int i = 0; i < racerCount; i++) {
            Racer r = racers[i];
            for (int j = 0; j < racerCount; j++) {
                Racer o = racers[j];
                // Coin mode orders by coins and then by rank, so stageRank is distinct too.
                if (o.coinsPicked > r.coinsPicked || o.coinsPicked == r.coinsPicked && o.rank < r.rank) {
                    r.stageRank++;
                }
            }
        }
    }

    /**
     * The player is over the line: place, time, medal, coins won, records, counters, the next
     * track, a role and the titles this race earned, then raceState 5.
     */
    private void finish(Racer p) {
        finished = true;
        blocked = true;
        p.nitro = false;
        int mode = MenuScreen.gameMode;
        int place = mode == 2 ? p.stageRank : p.rank;
        // 20 ticks a second: 1830 ticks give 91 seconds, stored as 0 and 91.
        int seconds = p.finishTime / 20;
        int[] times = scoreTable[trackId];
        MenuScreen.finishRank = place + 1;
        MenuScreen.raceRecord[4] = (byte) (seconds / 100);
        MenuScreen.raceRecord[5] = (byte) (seconds % 100);
        // With medal times {80, 90, 100}, 91 seconds is a bronze, 1.
        int medal = seconds <= times[0] ? 3 : seconds <= times[1] ? 2 : seconds <= times[2] ? 1 : 0;
        MenuScreen.medalType = (byte) medal;
        MenuScreen.scoreValues[0] = p.coinsPicked;
        MenuScreen.scoreValues[1] = PLACE_BONUS[place];
        MenuScreen.scoreValues[2] = medal * 300;
        // Seconds under the bronze time, 20 coins each: (100 - 91) * 20 = 180.
        MenuScreen.scoreValues[3] = Math.max(0, times[2] - seconds) * 20;
        // Picked coins count ten each here, though scoreValues[0] holds the count.
        MenuScreen.coins += 10 * p.coinsPicked + PLACE_BONUS[place] + medal * 300 + MenuScreen.scoreValues[3];
        MenuScreen.newRecord = false;
        if (mode < 3) {
            if (medal > MenuScreen.medals[mode][trackId]) {
                MenuScreen.medals[mode][trackId] = (byte) medal;
            }
            // Coin mode keeps the most coins, other modes the fewest finish ticks.
            if (mode == 2 ? p.coinsPicked > MenuScreen.records[2][trackId] : p.finishTime < MenuScreen.records[mode][trackId]) {
                MenuScreen.records[mode][trackId] = mode == 2 ? p.coinsPicked : p.finishTime;
                MenuScreen.newRecord = true;
            }
        }
        // Ticks times 50 is milliseconds.
        MenuScreen.playTime += p.finishTime * 50;
        MenuScreen.racesFinished++;
        MenuScreen.rolesRaced |= 1 << p.character;
        MenuScreen.placesReached |= 1 << place;
        if (place == 0) {
            if (MenuScreen.wins < 127) {
                MenuScreen.wins++;
            }
            if (mode == 0 && MenuScreen.storyWins < 127) {
                MenuScreen.storyWins++;
            }
        }
        if (mode == 1) {
            MenuScreen.freeTracksRaced |= 1 << trackId;
        } else if (mode == 2) {
            MenuScreen.coinTracksRaced |= 1 << trackId;
        }
        if (MenuScreen.canUnlockStage()) {
            if (trackId == 15) {
                MenuScreen.specialCleared = true;
            } else {
                MenuScreen.levelUnlocked = true;
            }
        }
        MenuScreen.pendingMessage = MenuScreen.unlockRole();
        // Flags are copied before updateAchievements so the XOR below yields the bits that
        // changed.
        int flags = MenuScreen.achievementFlags;
        int slots = MenuScreen.achievementFlagsHigh;
        MenuScreen.updateAchievements();
        byte[] ids = new byte[50];
        int n = 0;
        for (int k = 0; k < 50; k++) {
            // Titles 0 to 24 come from the low word, 25 to 49 from the high word at bit k % 25.
            if (((k < 25 ? flags ^ MenuScreen.achievementFlags : slots ^ MenuScreen.achievementFlagsHigh) & 1 << k % 25) != 0) {
                ids[n++] = (byte) k;
            }
        }
        MenuScreen.earnedTitles = new byte[n];
        System.arraycopy(ids, 0, MenuScreen.earnedTitles, 0, n);
        MenuScreen.pendingTitles = (byte) n;
        // Restarts the standings reveal from the first row.
        Clock.animStep = 0;
        MenuScreen.raceState = 5;
        showBanner(5, 20);
    }

    private void showBanner(int image, int ticks) {
        banner = image;
        bannerTime = ticks;
    }

    public void draw(Graphics g) {
        int w = Clock.screenWidth;
        int h = Clock.screenHeight;
        Racer p = racers[MenuScreen.carIndex];
        // Cumulative distance; mod below maps it onto the lap.
        int camera = p.distance - BEHIND;
        int steps = FAR / STEP;
        int dx = 0;
        for (int k = 0; k <= steps; k++) {
            // Summing dx, itself a sum of bend, bends the road's offset quadratically with depth,
            // like a curve in perspective.
            curve[k] = k == 0 ? 0 : curve[k - 1] + dx;
            dx += bend[mod(camera + NEAR + k * STEP, lapLength) / CELL];
        }
        // The player's kart is at depth 1024, strip index (1024 - 256) / 256 = 3, so screenX puts
        // it at the screen's centre whatever the curve.
        int cameraX = p.x + curve[(BEHIND - NEAR) / STEP];
        // The bend under the player scaled by speed, so turns scroll the backdrop only while
        // moving.
        pan += bend[mod(p.distance, lapLength) / CELL] * p.speed / 256;
        g.setClip(0, 0, w, h);
        g.setColor(SKY[theme]);
        g.fillRect(0, 0, w, HORIZON);
        Image sky = MenuScreen.bgImages.getImage(theme);
        int sx = mod(-pan / 4, sky.getWidth());
        // Anchor 36 is BOTTOM | LEFT; the second copy one width to the left tiles the wrap.
        g.drawImage(sky, sx, HORIZON, 36);
        g.drawImage(sky, sx - sky.getWidth(), HORIZON, 36);
        Image hills = MenuScreen.hillImages.getImage(theme);
        int hx = mod(-pan, hills.getWidth());
        g.drawImage(hills, hx, HORIZON, 36);
        g.drawImage(hills, hx - hills.getWidth(), HORIZON, 36);
        g.setColor(GRASS[theme * 2]);
        g.fillRect(0, HORIZON, w, h - HORIZON);
        // Strips go from far to near so nearer ones paint over farther ones.
        for (int k = steps - 1; k >= 0; k--) {
            int near = NEAR + k * STEP;
            int far = near + STEP;
            int bottom = HORIZON + CAMERA_HEIGHT * FOCUS / near;
            int top = HORIZON + CAMERA_HEIGHT * FOCUS / far;
            // The nearest strip runs from y 780 to 460, wholly below a 360 screen, and is skipped.
            if (top >= h) {
                continue;
            }
            int xb = w / 2 + (curve[k] - cameraX) * FOCUS / near;
            int xt = w / 2 + (curve[k + 1] - cameraX) * FOCUS / far;
            // Grass and kerb colours swap every 512 units of track.
            int stripe = mod(camera + near, lapLength) / 512 & 1;
            g.setColor(GRASS[theme * 2 + stripe]);
            g.fillRect(0, top, w, bottom - top + 1);
            g.setColor(stripe == 0 ? 0xe03030 : 0xf0f0f0);
            quad(g, xt, top, (ROAD + 60) * FOCUS / far, xb, bottom, (ROAD + 60) * FOCUS / near);
            // The strip containing lap distance 0 wraps between its near and far edges and is
            // drawn white as the line.
            boolean line = mod(camera + near, lapLength) > mod(camera + far, lapLength);
            g.setColor(line ? 0xffffff : 0x707078);
            quad(g, xt, top, ROAD * FOCUS / far, xb, bottom, ROAD * FOCUS / near);
            if (stripe == 0 && !line) {
                g.setColor(0xe8e8e8);
                for (int side = -1; side <= 1; side += 2) {
                    // Lane dividers at half a lane either side of the centre, on alternate stripes
                    // only.
                    quad(g, xt + side * LANE / 2 * FOCUS / far, top, 8 * FOCUS / far,
                            xb + side * LANE / 2 * FOCUS / near, bottom, 8 * FOCUS / near);
                }
            }
        }
        for (int s = 0; s < lapLength; s += 1600) {
            // Roadside sprites every 1600 units, switching sides, 220 outside the asphalt.
            place(g, MenuScreen.bgSprites.getImage(theme), camera, s, (s / 1600 % 2 == 0 ? -1 : 1) * (ROAD + 220), cameraX);
        }
        for (int i = 0; i < coinAt.length; i++) {
            if (coinBack[i] <= raceTick) {
                place(g, MenuScreen.partImages.getImage(0), camera, coinAt[i], coinLane[i] * LANE, cameraX);
            }
        }
        for (int i = 0; i < boxAt.length; i++) {
            if (boxBack[i] <= raceTick) {
                place(g, MenuScreen.partImages.getImage(1), camera, boxAt[i], (i % 3 - 1) * LANE, cameraX);
            }
        }
        // The aim marker shows only while the player holds item 7.
        Racer aim = p.leftIcon == 7 || p.rightIcon == 7 ? target(p) : null;
        // Depth buckets of one STEP from FAR / 2 down draw karts back to front; mod puts karts
        // whole laps apart at the same depth.
        for (int far = FAR / 2; far >= 0; far -= STEP) {
            for (int i = 0; i < racerCount; i++) {
                Racer r = racers[i];
                int dz = mod(r.distance - camera, lapLength);
                if (dz < far && dz >= far - STEP && dz >= BEHIND / 2) {
                    drawRacer(g, r, dz, cameraX, r == aim);
                }
            }
        }
        drawHud(g, p);
    }

    private static void quad(Graphics g, int xt, int top, int wt, int xb, int bottom, int wb) {
        g.fillTriangle(xt - wt, top, xt + wt, top, xb + wb, bottom);
        // Two triangles make the trapezoid; wt and wb are half widths.
        g.fillTriangle(xt - wt, top, xb + wb, bottom, xb - wb, bottom);
    }

    /** Screen x of a point of the road at depth dz, x across the road. */
    private int screenX(int dz, int x, int cameraX) {
        // The strip index of dz picks the road's lateral offset at that depth.
        return Clock.screenWidth / 2 + (x + curve[Math.min(curve.length - 1, (dz - NEAR) / STEP)] - cameraX) * FOCUS / dz;
    }

    /** An image standing on the road at s, x across it. */
    private void place(Graphics g, Image img, int camera, int s, int x, int cameraX) {
        int dz = mod(s - camera, lapLength);
        // Only depths from 512 to 10240 are drawn; anchor 33 is BOTTOM | HCENTER, standing the
        // image on the road.
        if (dz >= BEHIND / 2 && dz < FAR / 2) {
            g.drawImage(img, screenX(dz, x, cameraX), HORIZON + CAMERA_HEIGHT * FOCUS / dz, 33);
        }
    }

    private void drawRacer(Graphics g, Racer r, int dz, int cameraX, boolean aimed) {
        int x = screenX(dz, r.x, cameraX);
        int y = HORIZON + CAMERA_HEIGHT * FOCUS / dz;
        if (x < 0 || x > Clock.screenWidth || y > Clock.screenHeight) {
            return;
        }
        // Grows with depth and is capped at 6: depth 1024 gives 0, depth 5632 gives 7, kept at 6.
        int size = Math.min(6, (dz - BEHIND / 2) * 7 / (FAR / 4));
        MenuScreen.drawShadow(g, x, y + 6, size, MenuScreen.shadowPixels[size], r.player);
        // A stunned kart cycles frames 0 to 12; otherwise 1 or 11 while its x is below or above
        // its lane centre, 0 when centred.
        int turn = r.stun > 0 ? r.stun * 2 % 13 : r.x < r.lane * LANE ? 1 : r.x > r.lane * LANE ? 11 : 0;
        // Frames above 6 reuse 12 - turn with the flag set.
        MenuScreen.drawUnit(g, r.character, turn > 6 ? 12 - turn : turn, x, y, turn, r.stun > 0, turn > 6,
                r.nitro ? 3 : r.speed > 0 ? 0 : 5);
        if (r.shield > 0) {
            g.drawImage(MenuScreen.effectImages.getImage(0), x, y, 33);
        }
        if (r.blast > 0) {
            g.drawImage(MenuScreen.effectImages.getImage(1), x, y - 20, 3);
        }
        if (r.stun > 0) {
            g.drawImage(MenuScreen.effectImages.getImage(2), x, y - 40, 33);
        }
        if (aimed) {
            g.drawImage(MenuScreen.selectSprite.getImage(0), x, y - 44, 33);
        }
    }

    /** Place, lap, time, coins, speed and nitro; the countdown and other banners; the standings. */
    private void drawHud(Graphics g, Racer p) {
        int w = Clock.screenWidth;
        int h = Clock.screenHeight;
        int x = 6;
        x += MenuScreen.drawTitle(g, (MenuScreen.gameMode == 2 ? p.stageRank : p.rank) + 1, x, 6);
        x += MenuScreen.drawTitle(g, -1, x, 6);
        // Shows place, then the total number of karts.
        MenuScreen.drawTitle(g, racerCount, x, 6);
        // The shown lap is capped at lapTotal once the last lap is done.
        MenuScreen.drawRank(g, Math.min(lapTotal, p.laps + 1), 6, 38);
        g.setColor(0xffffff);
        g.drawLine(26, 54, 32, 38);
        MenuScreen.drawRank(g, lapTotal, 34, 38);
        // The clock stops at the finish tick once the player is over the line.
        MenuScreen.drawTime(g, (finished ? p.finishTime : raceTick) * 50, w - 78, 6);
        g.drawImage(MenuScreen.partImages.getImage(0), w - 48, 22, 24);
        MenuScreen.drawThreeDigits(g, p.coinsPicked, w - 38, 26);
        MenuScreen.drawInt(g, p.speed / 2, 6, h - 20);
        Image frame = MenuScreen.miscSprites.getImage(1);
        g.drawImage(MenuScreen.miscSprites.getImage(0), w / 2, h - 6, 33);
        // The bar is clipped to the gauge left: width 100, savedFrame 15 of 30 shows 50 pixels;
        // max(1, ...) avoids dividing by 0.
        ImageDrawer.drawRegion(g, frame, 0, 0, frame.getWidth() * p.savedFrame / Math.max(1, p.currentFrame),
                frame.getHeight(), 0, w / 2 - frame.getWidth() / 2, h - 8, 36);
        if (countdown > 0) {
            // countdown 60 down to 41 shows image 0, 40 to 21 image 1, 20 to 1 image 2.
            g.drawImage(MenuScreen.bannerSprite.getImage(2 - (countdown - 1) / 20), w / 2, HORIZON, 3);
        } else if (bannerTime > 0) {
            g.drawImage(MenuScreen.bannerSprite.getImage(banner), w / 2, HORIZON, 3);
        }
        if (finished) {
            Image row = MenuScreen.menuSprites.getImage(0);
            int left = w / 2 - row.getWidth() / 2;
            int right = w / 2 + row.getWidth() / 2;
            // One more row every 4 ticks of animStep, up to limit.
            for (int place = 0; place < Math.min(limit, Clock.animStep / 4); place++) {
                for (int i = 0; i < racerCount; i++) {
                    Racer r = racers[i];
                    // Ranks are a permutation, so exactly one kart matches each place.
                    if ((MenuScreen.gameMode == 2 ? r.stageRank : r.rank) == place) {
                        int y = 70 + place * (row.getHeight() + 2);
                        int middle = y + row.getHeight() / 2;
                        g.drawImage(row, w / 2, y, 17);
                        if (r.player) {
                            ImageDrawer.fillTranslucentRect(g, left, y, row.getWidth(), row.getHeight(), 0xffe873, 40);
                        }
                        MenuScreen.drawRank(g, place + 1, left + 8, middle - 8);
                        MenuScreen.drawCarSprite(g, r.character, left + 60, y + row.getHeight(), 0, false);
                        if (MenuScreen.gameMode == 2) {
                            MenuScreen.drawThreeDigits(g, r.coinsPicked, right - 48, middle - 5);
                        } else if (r.finishTime >= 0) {
                            MenuScreen.drawTime(g, r.finishTime * 50, right - 80, middle - 5);
                        }
                    }
                }
            }
        }
    }
}
