package unnamed;

/** One car in the race. */
public class Racer {
    public int rank;
    public int stageRank;
    public int laps;
    public int leftIcon = -1;
    public int rightIcon = -1;
    public int currentFrame;
    public int savedFrame;

    public void play(byte action) {
    }
}
