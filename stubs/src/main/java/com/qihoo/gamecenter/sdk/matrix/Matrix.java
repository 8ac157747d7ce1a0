/*
 * Stand-in for the 360 game center SDK's entry point. execute and invokeActivity open the SDK's panel
 * (ContainerActivity) with the caller's intent; the panel's answer goes to the caller's callback.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {
    private static final String TAG = "Matrix";
    private static IDispatcherCallback pending;

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void destroy(Context context) {
        pending = null;
        Log.i(TAG, "destroy");
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        invokeActivity(context, intent, callback);
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        pending = callback;
        context.startActivity(intent);
    }

    /** Called by the panel with its answer. */
    public static void dispatch(String data) {
        IDispatcherCallback callback = pending;
        pending = null;
        if (callback != null) {
            callback.onFinished(data);
        }
    }
}
