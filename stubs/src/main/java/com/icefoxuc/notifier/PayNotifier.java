/* Stand-in for the channel SDK's pay callback. */
package com.icefoxuc.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String sdkOrderID, String msg, String extrasParams);

    void onCancel(String sdkOrderID);
}
