package unnamed;

/** A screen the canvas enters after switching to it. */
public interface Drawable {
    void enterState();
}
