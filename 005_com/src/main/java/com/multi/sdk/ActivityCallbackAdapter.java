/*
 * Does nothing for every IActivityListener call, so a subclass overrides only what it needs.
 * onPause, onDestroy and onBackPressed with an activity call the no-argument overloads, so a
 * subclass may override either form. Overriding the activity form without calling super stops the
 * no-argument one from running.
 */
package com.multi.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * IActivityListener that does nothing; a channel overrides what it needs. onDestroy, onPause and
 * onBackPressed also come without the activity.
 */
public class ActivityCallbackAdapter implements IActivityListener {
    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
        onPause();
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent, Activity activity) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
    }

    @Override
    public void onBackPressed(Activity activity) {
        onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Reached only through onPause(Activity), unless a subclass calls it itself.
     */
    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }
}
