package unnamed;

/** Hears the billing service: the result of a send and its requests to the game. */
public interface Renderable {
    void handleCommand(int command);

    void setActive(boolean active);

    void confirm();

    void setMode(int mode);
}
