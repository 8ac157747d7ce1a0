/* Stand-in for the one-key SDK's listener of the V5 user info. */
package com.wx.onekeysdk.proxy;

public interface WX_UserInfoListener {
    void onGotUserInfo(WX_UserInfoVo userInfo);
}
