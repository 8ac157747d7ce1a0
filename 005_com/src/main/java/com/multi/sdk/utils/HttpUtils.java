/*
 * Builds a URL-encoded form body and sends it as a POST on a new thread. The worker reads the
 * response body only for status 200 and keeps the body, the status and any error text in final
 * copies. A Handler on the main looper then runs one of doSucess or doFailure with them.
 */
package com.multi.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form POST on a background thread; the answer reaches the callback on the main thread.
 */
public class HttpUtils {
    /**
     * Used for both the connect timeout and the read timeout, in milliseconds (15 seconds).
     */
    private static final int TIMEOUT = 15000;

    public static void doPost(final String url, final Map<String, String> params, final HttpCallBack callBack) {
        // Created on the calling thread but bound to the main looper, so the callback runs on the
        // main thread whichever thread calls doPost.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                // Stays -1 if an exception is thrown before a response code is read; that is the
                // errorCode doFailure then gets.
                int status = -1;
                String error = null;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        // Keys and values are UTF-8 percent-encoded, and a null value is sent as
                        // empty, e.g. {a="1 2", b=null} gives a=1+2&b=, in the map's iteration
                        // order.
                        form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    conn.setRequestMethod("POST");
                    // Must be set before getOutputStream, or the connection will not accept a
                    // request body.
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    // Sends the request if it has not been sent and blocks until the status line
                    // arrives or the read timeout passes.
                    status = conn.getResponseCode();
                    // Only 200 counts as success; any other status, including other 2xx codes, is
                    // reported as "HTTP " plus the status, with that status as errorCode.
                    if (status == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        byte[] b = new byte[4096];
                        // read returns -1 at the end of the stream; the loop stops on any value
                        // not above 0.
                        for (int n; (n = in.read(b)) > 0; ) {
                            buf.write(b, 0, n);
                        }
                        in.close();
                        body = buf.toString("UTF-8");
                    } else {
                        error = "HTTP " + status;
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    error = e.toString();
                }
                final String result = body;
                final String failure = error;
                final int code = status;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null error means success even when the body is empty.
                        if (failure == null) {
                            callBack.doSucess(result);
                        } else {
                            callBack.doFailure(failure, code);
                        }
                    }
                });
            }
        }).start();
    }
}
