/* Stand-in for the channel SDK's channel facts: this plain channel has type 0. */
package com.icefoxuc;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return 0;
    }
}
