/*
 * Lifecycle states from default through initing, inited, login and logined, each carrying an int
 * from 0 to 4 that state() returns.
 */
package com.multi.sdk.utils;

public enum SDKState {
    StateDefault(0),
    StateIniting(1),
    StateInited(2),
    StateLogin(3),
    StateLogined(4)
    ;

    private final int value;

    SDKState(int value) {
        this.value = value;
    }

    public int state() {
        return value;
    }
}
