/*
 * Starts the game once, sharing it through Clock's static fields: the midlet, the screen and the
 * canvas shown and run on its own thread. A later startApp only shows Clock.canvas again.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: the canvas, the one MenuScreen and the loop thread.
 */
public final class GameMIDlet extends MIDlet {
    private boolean started;

    protected void startApp() {
        // startApp runs again after a pause, so this guard keeps a second canvas and loop thread
        // from being made.
        if (!started) {
            started = true;
            // SoundPlayer reads Clock.midlet to open its sound resources.
            Clock.midlet = this;
            Clock canvas = new Clock();
            Clock.screen = new MenuScreen();
            MenuScreen.loadResources();
            Display.getDisplay(this).setCurrent(canvas);
            new Thread(canvas).start();
        } else {
            Display.getDisplay(this).setCurrent(Clock.canvas);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        Clock.running = false;
    }

    public void exitApp() {
        destroyApp(true);
        notifyDestroyed();
    }
}
