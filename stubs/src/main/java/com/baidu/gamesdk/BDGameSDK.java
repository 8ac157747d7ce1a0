/*
 * Stand-in for the Baidu game SDK (the channel's account, announcement and float-view service). Init checks the app
 * id and key and answers on the main thread; the float view is a small button on the activity; every other call is
 * logged under "BDGameSDK".
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;

public class BDGameSDK {
    static final String TAG = "BDGameSDK";

    public static void oldDKSdkSetting(String appId, String appKey) {
        Log.i(TAG, "oldDKSdkSetting appId=" + appId);
    }

    public static void init(Activity activity, BDGameSDKSetting setting, final IResponse response) {
        Log.i(TAG, "init appId=" + setting.appId + " " + setting.domain + " " + setting.orientation);
        final boolean valid = setting.appId > 0 && setting.appKey != null && !setting.appKey.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                response.onResponse(valid ? 0 : -1, valid ? "init success" : "invalid appId or appKey", null);
            }
        });
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void getAnnouncementInfo(Activity activity) {
        Log.i(TAG, "announcement");
    }

    public static void showFloatView(Activity activity) {
        Button floatView = new Button(activity);
        floatView.setText("百度");
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatView);
    }
}
