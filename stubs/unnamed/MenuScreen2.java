package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the SMS billing service, which is not rebuilt here. It answers unpaid: every send
 * fails, and the listener hears handleCommand(-1) after setActive, as a sending service would.
 */
public class MenuScreen2 {
    private final Renderable listener;

    public MenuScreen2(Renderable listener) {
        this.listener = listener;
    }

    public void start(MIDlet midlet) {
    }

    /** 0: codes sent through sendCode; 1: one message through sendSms. */
    public int getOperator() {
        return 0;
    }

    public void sendCode(int count, String a, String b) {
        fail();
    }

    public void sendSms(String number, String body) {
        fail();
    }

    private void fail() {
        listener.setActive(true);
        listener.handleCommand(-1);
    }
}
