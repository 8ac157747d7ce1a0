/*
 * Stand-in for the channel SDK's account service. Login shows a plain dialog: "登录" signs in a new account (told to
 * the switch-account callback when one is signed in already), "进入游戏" (only while one is signed in) goes on with
 * that account through the login callback, "取消" cancels. Roles are logged under "IcefoxSdk".
 */
package com.icefoxuc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.icefoxuc.entity.GameRoleInfo;
import com.icefoxuc.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();
    UserInfo current;
    private int accounts;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        final Platform p = Platform.getInstance();
        if (!Sdk.getInstance().inited) {
            p.loginNotifier.onFailed("not initialized", "");
            return;
        }
        final boolean switching = current != null;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("账号登录").setCancelable(false);
        if (switching) {
            builder.setNeutralButton("进入游戏", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    p.loginNotifier.onSuccess(current);
                }
            });
        }
        builder
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        current = new UserInfo("ice" + (10000 + ++accounts), UUID.randomUUID().toString().replace("-", ""));
                        if (switching) {
                            p.switchAccountNotifier.onSuccess(current);
                        } else {
                            p.loginNotifier.onSuccess(current);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (switching) {
                            p.switchAccountNotifier.onCancel();
                        } else {
                            p.loginNotifier.onCancel();
                        }
                    }
                }).show();
    }

    public void logout(Activity activity) {
        current = null;
        Sdk.post(new Runnable() {
            public void run() {
                Platform.getInstance().logoutNotifier.onSuccess();
            }
        });
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean upload) {
        Log.i(Sdk.TAG, "setGameRoleInfo " + info + " upload=" + upload);
    }
}
