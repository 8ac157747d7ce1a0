/*
 * Stand-in for the one-key SDK's HTTP helper: builds the V5 requests, posts them for real on a worker thread and
 * hands the parsed reply (or the failure) to the callback on the main thread.
 */
package com.wx.onekeysdk.proxy.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wx.onekeysdk.proxy.WXPayParams;
import com.wx.onekeysdk.proxy.WX_UserInfoVo;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.Http;

public class HttpUtils {
    private final Handler main = new Handler(Looper.getMainLooper());

    public static JsonGenerator getLoginInfoRequest(WX_UserInfoVo user) {
        return new JsonGenerator().put("transType", TRANSTYPE.CREATE_USER).put("token", user.getToken());
    }

    public static JsonGenerator getPayInfoRequest(WXPayParams pay, WX_UserInfoVo user) {
        return new JsonGenerator().put("transType", TRANSTYPE.CREATE_ORDER).put("userId", user.getUserId())
                .put("token", user.getToken()).put("amount", pay.getAmount()).put("gameOrderId", pay.getGameOrderId())
                .put("appExt", pay.getAppExt()).put("notifyUrl", pay.getNotifyUrl());
    }

    public void doPost(Context context, final String url, JSONObject params, final UrlRequestCallBack callBack,
                       final IJsonParse parser) {
        final CallBackResult result = new CallBackResult(url, params.toString());
        callBack.urlRequestStart(result);
        new Thread() {
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(result.param.getBytes("UTF-8"));
                    out.close();
                    result.backString = Http.read(conn.getInputStream());
                    result.obj = parser.parse(result.backString);
                    main.post(new Runnable() {
                        public void run() {
                            callBack.urlRequestEnd(result);
                        }
                    });
                } catch (Exception e) {
                    result.backString = e.toString();
                    main.post(new Runnable() {
                        public void run() {
                            callBack.urlRequestException(result);
                        }
                    });
                }
            }
        }.start();
    }
}
