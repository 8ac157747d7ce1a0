/*
 * Holds an appid and appkey pair as public fields, empty unless set by the two-argument
 * constructor.
 */
package com.multi.sdk;

public class SDKVersionInfo {
    public String appid = "";
    public String appkey = "";

    public SDKVersionInfo() {
    }

    public SDKVersionInfo(String appid, String appkey) {
        this.appid = appid;
        this.appkey = appkey;
    }
}
