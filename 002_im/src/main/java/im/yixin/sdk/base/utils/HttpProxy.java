/*
 * Posts form-encoded requests to the server from ProxyUtils and parses the JSON reply into a
 * FusionBean with Gson. post blocks the calling thread. userInfoV2 wraps post in a new thread and
 * turns the reply into either a stored birthday plus refreshUserInfo, or errorUserinfo.
 */
package im.yixin.sdk.base.utils;

import com.google.gson.Gson;

import im.yixin.sdk.YxSdk;
import im.yixin.sdk.services.bean.FusionBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 易信服务端接口：表单 POST，应答为 FusionBean 格式的 JSON
 */
public class HttpProxy {
    /**
     * Gson is thread-safe, so this one instance serves every background request.
     */
    private final Gson gson = new Gson();

    /**
     * 同步渠道登录信息；成功回调 refreshUserInfo，失败回调 errorUserinfo（均在后台线程）
     */
    public void userInfoV2(final YxSdk sdk, final String api, String session, String yxUid, String thirdType, String yxGameId,
                           String thirdGameId, String deviceInfo, String thirdUserId, String loginType, String extra, String time) {
        // LinkedHashMap keeps the fields in the order listed.
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("session", session);
        params.put("yxUid", yxUid);
        params.put("thirdType", thirdType);
        params.put("yxGameId", yxGameId);
        params.put("thirdGameId", thirdGameId);
        params.put("deviceInfo", deviceInfo);
        params.put("thirdUserId", thirdUserId);
        params.put("loginType", loginType);
        params.put("extra", extra);
        params.put("time", time);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FusionBean bean = post(api, params);
                    // Code "1" is success; any other code is parsed as an integer for
                    // errorUserinfo.
                    if ("1".equals(bean.getCode())) {
                        SessionUtils.putBirthday(bean.getRealNameInfo().getBirthday());
                        sdk.refreshUserInfo(bean);
                    } else {
                        sdk.errorUserinfo(Integer.valueOf(bean.getCode()), bean.getMsg());
                    }
                } catch (Exception e) {
                    // Anything thrown, including a non-numeric code or a missing realNameInfo,
                    // ends here with code -1 and the exception text.
                    sdk.errorUserinfo(-1, String.valueOf(e));
                }
            }
        }).start();
    }

    /**
     * Does network I/O, so on Android it must not be called on the main thread.
     */
    public FusionBean post(String api, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        // Keys are sent as-is and only values are URL-encoded, so {"uid":"a b","time":"1"} becomes
        // uid=a+b&time=1; a null value is sent as the text null.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        // The api path is appended to the server base, which must therefore end with a slash.
        HttpURLConnection conn = (HttpURLConnection) new URL(ProxyUtils.getServer() + api).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        // An HTTP error status surfaces here as an IOException from getInputStream, before any
        // parsing.
        Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
        try {
            return gson.fromJson(in, FusionBean.class);
        } finally {
            in.close();
        }
    }
}
