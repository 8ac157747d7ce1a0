/*
 * Stand-in for the channel SDK's entry point. Init accepts a non-empty product code and key; exit answers at once (this
 * channel has no exit dialog); the lifecycle calls are logged under "IcefoxSdk". Answers arrive on the main thread.
 */
package com.icefoxuc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

public class Sdk {
    static final String TAG = "IcefoxSdk";
    private static final Sdk instance = new Sdk();
    boolean inited;

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        final Platform p = Platform.getInstance();
        inited = productCode != null && !productCode.isEmpty() && productKey != null && !productKey.isEmpty();
        User.getInstance().current = null;
        Log.i(TAG, "init productCode=" + productCode + " productKey=" + productKey + " landscape=" + p.landscape);
        post(new Runnable() {
            public void run() {
                if (inited) {
                    p.initNotifier.onSuccess();
                } else {
                    p.initNotifier.onFailed("invalid product code or key", "");
                }
            }
        });
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        post(new Runnable() {
            public void run() {
                Platform.getInstance().exitNotifier.onSuccess();
            }
        });
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void onCreate(Activity activity) { Log.i(TAG, "onCreate"); }
    public void onStart(Activity activity) { Log.i(TAG, "onStart"); }
    public void onRestart(Activity activity) { Log.i(TAG, "onRestart"); }
    public void onResume(Activity activity) { Log.i(TAG, "onResume"); }
    public void onPause(Activity activity) { Log.i(TAG, "onPause"); }
    public void onStop(Activity activity) { Log.i(TAG, "onStop"); }
    public void onDestroy(Activity activity) { Log.i(TAG, "onDestroy"); }
    public void onNewIntent(Intent intent) { Log.i(TAG, "onNewIntent " + intent); }
    public void onWindowFocusChanged(boolean hasFocus) { Log.i(TAG, "onWindowFocusChanged " + hasFocus); }
    public void onConfigurationChanged(Configuration newConfig) { Log.i(TAG, "onConfigurationChanged"); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
