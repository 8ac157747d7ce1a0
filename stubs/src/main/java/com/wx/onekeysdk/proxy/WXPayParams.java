/* Stand-in for the one-key SDK's pay request (amount in fen). */
package com.wx.onekeysdk.proxy;

public class WXPayParams {
    private final int amount;
    private final String gameOrderId;
    private final String appExt;
    private final String notifyUrl;
    private final PayCallBack payCallBack;

    public WXPayParams(int amount, String gameOrderId, String appExt, String notifyUrl, PayCallBack payCallBack) {
        this.amount = amount;
        this.gameOrderId = gameOrderId;
        this.appExt = appExt;
        this.notifyUrl = notifyUrl;
        this.payCallBack = payCallBack;
    }

    public int getAmount() {
        return amount;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getAppExt() {
        return appExt;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }
}
