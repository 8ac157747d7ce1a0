/* Stand-in for the aggregator's plug-in interface: a channel plug-in that gets the game activity's lifecycle. */
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Intent;

public interface IActivityStub {
    void applicationInit(Activity activity);

    void onCreate(Activity activity);

    void onNewIntent(Intent intent);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void applicationDestroy(Activity activity);
}
