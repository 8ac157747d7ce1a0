/* Stand-in for the one-key SDK's V5 request types. */
package com.wx.onekeysdk.proxy.utils;

public enum TRANSTYPE {
    CREATE_USER, CREATE_ORDER
}
