/* Stand-in for the channel SDK's exit callback. */
package com.icefoxuc.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String msg, String extra);
}
