/* Stand-in for the one-key SDK's pay result callback. */
package com.wx.onekeysdk.proxy;

public interface PayCallBack {
    void onPayCallback(int resultCode, String message);
}
