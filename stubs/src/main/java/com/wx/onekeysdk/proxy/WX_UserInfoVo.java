/* Stand-in for the one-key SDK's V5 user and order info. */
package com.wx.onekeysdk.proxy;

import android.text.TextUtils;

public class WX_UserInfoVo {
    String userId;
    String channelUserId;
    String channelUserName;
    String errorMessage;
    private String token;
    private String v5OrderId;
    private String gameOrderId;

    public boolean isValid() {
        return !TextUtils.isEmpty(userId);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getV5OrderId() {
        return v5OrderId;
    }

    public void setV5OrderId(String v5OrderId) {
        this.v5OrderId = v5OrderId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }
}
