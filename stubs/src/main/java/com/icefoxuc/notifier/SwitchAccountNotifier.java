/* Stand-in for the channel SDK's account switch callback. */
package com.icefoxuc.notifier;

import com.icefoxuc.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String msg, String extra);

    void onCancel();
}
