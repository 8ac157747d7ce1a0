/* Stand-in for the one-key SDK's channel pay info. */
package com.wx.onekeysdk.proxy;

public class WX_PayInfo {
    private String accessToken;
    private String qihooUserId;
    private String moneyAmount;
    private String exchangeRate;
    private String productName;
    private String notifyUri;
    private String appName;
    private String appUserName;
    private String appUserId;
    private String appOrderId;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setQihooUserId(String qihooUserId) {
        this.qihooUserId = qihooUserId;
    }

    public String getMoneyAmount() {
        return moneyAmount;
    }

    public void setMoneyAmount(String moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getNotifyUri() {
        return notifyUri;
    }

    public void setNotifyUri(String notifyUri) {
        this.notifyUri = notifyUri;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setAppOrderId(String appOrderId) {
        this.appOrderId = appOrderId;
    }
}
