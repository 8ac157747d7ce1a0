/*
 * Timer task that, on each run, posts the stored user id, the session and the current time in
 * milliseconds to mix/heartbeat.
 */
package im.yixin.sdk.base.utils;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimerTask;

/**
 * 在线心跳：向易信服务端报告当前用户在线
 */
public class HeartbeatTask extends TimerTask {
    @Override
    public void run() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", SessionUtils.getThirdUserId());
        params.put("session", SessionUtils.getSession());
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // Failures are only logged; an exception escaping a TimerTask would end the Timer's thread
        // and stop later heartbeats.
        try {
            ProxyUtils.getHttpProxy().post("mix/heartbeat", params);
        } catch (Exception e) {
            Log.w("HeartbeatTask", "heartbeat failed: " + e);
        }
    }
}
