/* Stand-in for the ddl channel SDK's account callback. */
package com.alterio.sdk;

import com.alterio.sdk.data.UserInfo;

public interface LoginCallback {
    void loginSuccess(UserInfo userInfo);

    void loginFailed();

    void logout();

    void visitorBindSuccess(String type);
}
