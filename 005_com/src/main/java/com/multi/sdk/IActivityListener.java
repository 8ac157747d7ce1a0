/*
 * Callback contract that follows the activity lifecycle and adds onNewIntent, onActivityResult,
 * onBackPressed and onConfigurationChanged; every method except onConfigurationChanged also
 * receives the activity.
 */
package com.multi.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Receives the game activity's lifecycle calls that MultiSDK forwards to the channel.
 */
public interface IActivityListener {
    void onCreate(Bundle savedInstanceState, Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent, Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Configuration newConfig);
}
