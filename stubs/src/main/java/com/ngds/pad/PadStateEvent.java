/* Stand-in for the gamepad service's connection state event. */
package com.ngds.pad;

public class PadStateEvent {
    private int state;

    public int getState() {
        return state;
    }
}
