/* Stand-in for the one-key SDK's parser of the V5 server's reply. */
package com.wx.onekeysdk.proxy;

import com.wx.onekeysdk.proxy.utils.IJsonParse;
import com.wx.onekeysdk.proxy.utils.ResponseResultVO;

import org.json.JSONException;
import org.json.JSONObject;

public class WX_UserInfoParser implements IJsonParse {
    @Override
    public Object parse(String reply) throws JSONException {
        JSONObject json = new JSONObject(reply);
        ResponseResultVO result = new ResponseResultVO();
        result.transType = json.getString("transType");
        result.responseCode = json.getString("responseCode");
        result.message = json.optString("message");
        WX_UserInfoVo info = new WX_UserInfoVo();
        info.userId = json.optString("userId", null);
        info.channelUserId = json.optString("channelUserId", null);
        info.channelUserName = json.optString("channelUserName", null);
        info.setToken(json.optString("token", null));
        info.setV5OrderId(json.optString("v5OrderId", null));
        info.setGameOrderId(json.optString("gameOrderId", null));
        if (!"0000".equals(result.responseCode)) {
            info.errorMessage = result.message;
        }
        result.obj = info;
        return result;
    }
}
