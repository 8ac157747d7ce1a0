/* Stand-in for the one-key SDK's reply parser type. */
package com.wx.onekeysdk.proxy.utils;

import org.json.JSONException;

public interface IJsonParse {
    Object parse(String reply) throws JSONException;
}
