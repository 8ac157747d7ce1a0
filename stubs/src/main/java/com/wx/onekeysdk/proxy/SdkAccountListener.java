/* Stand-in for the one-key SDK's channel account listener. */
package com.wx.onekeysdk.proxy;

public interface SdkAccountListener {
    void onGotAuthorizationCode(WXUser user);

    void onGotError(int code);
}
