/* Stand-in for the one-key SDK's login listener that the game hands in. */
package com.wx.onekeysdk.proxy;

public interface WX_UserListener {
    void onLoginSuccess(WXUser user, Object customParams);

    void onLoginFailed(String message, Object customParams);

    void onLogout(Object customParams);
}
