/*
 * Stand-in for the one-key SDK's game proxy: loads the channel plug-in named by the meta-data
 * WX_ONEKEY_USER_MANAGER through its static getInstance() and forwards the game's calls to it.
 * Lifecycle calls that the plug-in does not take are logged under "WX_GameProxy".
 */
package com.wx.onekeysdk.proxy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class WX_GameProxy {
    private static final String TAG = "WX_GameProxy";
    private static final WX_GameProxy instance = new WX_GameProxy();
    private WX_UserManagerBase manager;

    public static WX_GameProxy getInstance() {
        return instance;
    }

    public void applicationInit(Activity activity) {
        String name = WXUtils.getManifestMeta(activity, "WX_ONEKEY_USER_MANAGER");
        try {
            manager = (WX_UserManagerBase) Class.forName(name).getMethod("getInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("channel plug-in " + name + " not found", e);
        }
        manager.applicationInit(activity);
    }

    public void applicationDestroy(Activity activity) {
        Log.i(TAG, "applicationDestroy");
    }

    public void onCreate(Activity activity) {
        manager.onCreate(activity);
    }

    public void setUserListener(Activity activity, WX_UserListener listener) {
        manager.setUserListener(listener);
    }

    public void login(Activity activity, Object customParams) {
        manager.doLogin(activity, customParams);
    }

    public void logout(Activity activity, Object customParams) {
        manager.doLogout(activity, customParams);
    }

    public void setExtData(Activity activity, String json) {
        manager.setExtData(activity, json);
    }

    public void startPay(Activity activity, int amount, String gameOrderId, String appExt, String notifyUrl,
                         PayCallBack callBack) {
        manager.doStartPay(activity, new WXPayParams(amount, gameOrderId, appExt, notifyUrl, callBack));
    }

    public void exit(Activity activity, WXExitCallback callback) {
        manager.doSdkQuit(activity, callback);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        manager.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onDestroy(Activity activity) {
        manager.onDestroy(activity);
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }
}
