/* Stand-in for the one-key SDK's exit callback. */
package com.wx.onekeysdk.proxy;

public interface WXExitCallback {
    void onNo3rdExiterProvide();

    void onExit();
}
