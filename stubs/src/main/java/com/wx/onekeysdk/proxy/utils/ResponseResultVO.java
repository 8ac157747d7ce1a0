/* Stand-in for the one-key SDK's parsed V5 reply. */
package com.wx.onekeysdk.proxy.utils;

public class ResponseResultVO {
    public String transType;
    public String responseCode;
    public String message;
    public Object obj;
}
