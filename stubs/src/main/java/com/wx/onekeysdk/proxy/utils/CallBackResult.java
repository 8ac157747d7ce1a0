/* Stand-in for the one-key SDK's HTTP request result. */
package com.wx.onekeysdk.proxy.utils;

public class CallBackResult {
    public final String url;
    public final String param;
    public String backString;
    public Object obj;

    public CallBackResult(String url, String param) {
        this.url = url;
        this.param = param;
    }
}
