/*
 * Stand-in for the aggregator SDK that puts one channel behind one API. It loads the channel plug-ins named in the
 * manifest meta-data "sf.stubs" and hands them the game activity's lifecycle. Sign-in is a plain dialog whose
 * buttons sign in a new user or give up; pay makes an order number and answers unpaid; exit shows the channel's
 * exit dialog, or tells the game that the channel has none when meta-data "sf.exiter" is false. Calls are logged
 * under "SFOnlineHelper"; answers arrive on the main thread.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SFOnlineHelper {
    private static final String TAG = "SFOnlineHelper";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final List<IActivityStub> stubs = new ArrayList<IActivityStub>();
    private static SFOnlineLoginListener loginListener;
    private static long lastUserId = 10000;
    private static long lastOrderNo = 0;

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
        stubs.clear();
        String names = IUtils.getSetting(activity, "sf.stubs");
        if (names != null) {
            for (String name : names.split(",")) {
                try {
                    stubs.add((IActivityStub) Class.forName(name.trim()).newInstance());
                } catch (Exception e) {
                    Log.w(TAG, "plug-in " + name + " not loaded: " + e);
                }
            }
        }
        for (IActivityStub stub : stubs) {
            stub.onCreate(activity);
        }
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
        for (IActivityStub stub : stubs) {
            stub.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
        for (IActivityStub stub : stubs) {
            stub.onPause(activity);
        }
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
        for (IActivityStub stub : stubs) {
            stub.onStop(activity);
        }
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
        for (IActivityStub stub : stubs) {
            stub.onRestart(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
        for (IActivityStub stub : stubs) {
            stub.onDestroy(activity);
        }
    }

    public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
        loginListener = listener;
    }

    public static void login(final Activity activity, final Object customParams) {
        Log.i(TAG, "login " + customParams);
        new AlertDialog.Builder(activity).setTitle("账号登录").setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        long id = ++lastUserId;
                        String channelId = IUtils.getChannelId(activity);
                        loginListener.onLoginSuccess(new SFOnlineUser(id, channelId, channelId + "_" + id,
                                "player" + id, UUID.randomUUID().toString(),
                                IUtils.getSetting(activity, "sf.productCode")), customParams);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        loginListener.onLoginFailed("cancel", customParams);
                    }
                }).show();
    }

    public static void logout(Activity activity, final Object customParams) {
        Log.i(TAG, "logout " + customParams);
        main.post(new Runnable() {
            public void run() {
                if (loginListener != null) {
                    loginListener.onLogout(customParams);
                }
            }
        });
    }

    public static void pay(Context context, int unitPrice, String itemName, int count, String callBackInfo,
                           String callBackUrl, final SFOnlinePayResultListener listener) {
        final String orderNo = "SF" + (++lastOrderNo);
        Log.i(TAG, "pay " + orderNo + " price=" + unitPrice + " item=" + itemName + " count=" + count
                + " info=" + callBackInfo + " notify=" + callBackUrl);
        main.post(new Runnable() {
            public void run() {
                listener.onOderNo(orderNo);
                listener.onFailed("unpaid");
            }
        });
    }

    public static void exit(Activity activity, final SFOnlineExitListener listener) {
        if (!IUtils.getSettings(activity).getBoolean("sf.exiter", true)) {
            main.post(new Runnable() {
                public void run() {
                    listener.onNoExiterProvide();
                }
            });
            return;
        }
        new AlertDialog.Builder(activity).setTitle("退出游戏？").setCancelable(false)
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSDKExit(true);
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSDKExit(false);
                    }
                }).show();
    }

    public static void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
                                   String zoneId, String zoneName) {
        Log.i(TAG, "role " + roleId + "," + roleName + "," + roleLevel + "," + zoneId + "," + zoneName);
    }
}
