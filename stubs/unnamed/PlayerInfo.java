package unnamed;

/** Stand-in for the online service's player: there is no current player here. */
public class PlayerInfo {
    public static PlayerInfo current;
    public String nickName = "";
    public int score;
}
