package com.ea.ironmonkey;

/**
 * Told the message code of a MessageBox's positive button when it is pressed.
 */
public interface MessageBoxCallback {
    void handleMessage(int messageId);
}
