/*
 * Stand-in for the one-key SDK's channel configuration: the JSON file assets/wx_config.json.
 * Expand parameter N is the value of the key "expandParamN" unless setmExpandParamN(name) names another key.
 */
package com.wx.onekeysdk.proxy.utils;

import android.content.Context;

import org.json.JSONObject;

import standin.Http;

public class DataFromAssets {
    private JSONObject config = new JSONObject();
    private final String[] keys = {null, "expandParam1", "expandParam2", "expandParam3", "expandParam4", "expandParam5"};

    public DataFromAssets(Context context) {
        try {
            config = new JSONObject(Http.read(context.getAssets().open("wx_config.json")));
        } catch (Exception e) {
            MLog.e("WX", "wx_config.json: " + e);
        }
    }

    public String getExchangeRate() {
        return config.optString("exchangeRate", null);
    }

    public String getProductName() {
        return config.optString("productName", null);
    }

    public String getNotifyUri() {
        return config.optString("notifyUri", null);
    }

    public boolean ismIsLandscape() {
        return config.optBoolean("isLandscape");
    }

    public String getmExpandParam1() {
        return config.optString(keys[1], null);
    }

    public String getmExpandParam2() {
        return config.optString(keys[2], null);
    }

    public void setmExpandParam2(String name) {
        keys[2] = name;
    }

    public String getmExpandParam3() {
        return config.optString(keys[3], null);
    }

    public void setmExpandParam3(String name) {
        keys[3] = name;
    }

    public String getmExpandParam4() {
        return config.optString(keys[4], null);
    }

    public void setmExpandParam4(String name) {
        keys[4] = name;
    }

    public String getmExpandParam5() {
        return config.optString(keys[5], null);
    }

    public void setmExpandParam5(String name) {
        keys[5] = name;
    }

    @Override
    public String toString() {
        return config.toString();
    }
}
