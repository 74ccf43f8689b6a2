package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the SMS billing service, which is not rebuilt here. It answers unpaid: every send
 * fails. As a sending service would, it answers a second later from a thread of its own: the
 * listener hears setActive, then handleCommand(-1).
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
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                synchronized (Clock.class) {
                    listener.setActive(true);
                    listener.handleCommand(-1);
                }
            }
        }.start();
    }
}
