/* Stand-in for the channel SDK core: keeps the game activity that its plug-ins show their views on. */
package com.zallazo.sdk;

import android.app.Activity;
import android.util.Log;

public class OnlySDK {
    private static final OnlySDK instance = new OnlySDK();
    private Activity context;

    public static OnlySDK getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        context = activity;
    }

    public Activity getContext() {
        return context;
    }

    public void onDestroy() {
        Log.i("OnlySDK", "onDestroy");
        context = null;
    }
}
