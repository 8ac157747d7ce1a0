/*
 * Stand-in for the ddl channel's account SDK. Login shows a plain dialog: "登录" signs in a guest user made on the
 * spot and hands it to the callback, "取消" reports a failed login; logout tells the same callback.
 */
package com.alterio.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.alterio.sdk.data.UserInfo;

import java.util.Random;
import java.util.UUID;

public class AlteRioSDK {
    private static final String TAG = "AlteRioSDK";
    private static Activity activity;
    private static LoginCallback callback;

    public static void init(Activity activity, String appId, String appKey) {
        AlteRioSDK.activity = activity;
        Log.i(TAG, "init appId=" + appId);
    }

    public static void login(final LoginCallback callback) {
        AlteRioSDK.callback = callback;
        new AlertDialog.Builder(activity).setTitle("登录").setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String id = String.valueOf(100000 + new Random().nextInt(900000));
                        callback.loginSuccess(new UserInfo(id, "guest" + id, UUID.randomUUID().toString().replace("-", "")));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.loginFailed();
                    }
                }).show();
    }

    public static void logout() {
        if (callback != null) {
            callback.logout();
        }
    }

    public static void onDestory() {
        callback = null;
        Log.i(TAG, "destroy");
    }
}
