package com.tencent.mbox;

/**
 * Stand-in for the game-centre sign-in client, which is not to be had here: nobody is ever
 * signed in.
 */
public class MBoxClient {
    public static boolean isLogin() {
        return false;
    }
}
