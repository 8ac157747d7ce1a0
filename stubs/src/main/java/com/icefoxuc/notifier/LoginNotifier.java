/* Stand-in for the channel SDK's login callback. */
package com.icefoxuc.notifier;

import com.icefoxuc.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String msg, String extra);

    void onCancel();
}
