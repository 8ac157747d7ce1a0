/*
 * Game activity for the JS build: it sets up YxSdk with a listener, then forwards every lifecycle,
 * result, permission, focus, configuration and Back event to the SDK. Init, login, payment and
 * logout results go to SdkBridge, login and payment as JSON made by Gson from the SDK's beans.
 * Init failure, login failure and a cancelled exit are only logged. Each forward follows the super
 * call, except Back, which goes to the SDK alone.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;

import org.cocos2dx.lib.Cocos2dxActivity;

import im.yixin.sdk.YxSdk;
import im.yixin.sdk.interf.YxSdkEventListener;
import im.yixin.sdk.services.bean.YxLoginErrorMsg;
import im.yixin.sdk.services.bean.YxLogincallBack;
import im.yixin.sdk.services.bean.YxPayFaildInfo;
import im.yixin.sdk.services.bean.YxPaySuccessInfo;

/**
 * 游戏主界面：初始化易信 SDK，把 SDK 事件经 SdkBridge 交给 JS，并转发生命周期
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";
    /**
     * One Gson serves all callbacks; it serializes private fields, so the beans need no getters.
     */
    private final Gson gson = new Gson();

    /**
     * Callbacks are passed on from whatever thread the SDK uses, with no switch to the UI thread;
     * onPayFaildCallback can arrive from FcmPayUtil's background thread.
     */
    private final YxSdkEventListener listener = new YxSdkEventListener() {
        @Override
        public void onInitSuccess(String msg) {
            SdkBridge.onInitSuccess();
        }

        @Override
        public void onInitFaild(String msg) {
            Log.w(TAG, "init failed: " + msg);
        }

        @Override
        public void onLoginSuccess(YxLogincallBack callBack) {
            // The JSON keys are YxLogincallBack's field names.
            SdkBridge.onLoginSuccess(gson.toJson(callBack));
        }

        @Override
        public void onLoginFailed(YxLoginErrorMsg errorMsg) {
            Log.w(TAG, "login failed: " + gson.toJson(errorMsg));
        }

        @Override
        public void onPaySuccessCallback(YxPaySuccessInfo info) {
            SdkBridge.onPaySuccess(gson.toJson(info));
        }

        @Override
        public void onPayFaildCallback(YxPayFaildInfo info) {
            SdkBridge.onPayFail(gson.toJson(info));
        }

        @Override
        public void onLogoutLogin() {
            SdkBridge.onLogout();
        }

        @Override
        public void onCancleExit(String msg) {
            Log.i(TAG, "exit cancelled: " + msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init, which registers the listener, runs before the first forwarded lifecycle call.
        YxSdk.getInstance().init(this, listener);
        YxSdk.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        YxSdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YxSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YxSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YxSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YxSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YxSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YxSdk.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YxSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YxSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        YxSdk.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // For configuration changes the SDK gets the Application, not the activity.
        YxSdk.getInstance().onConfigurationChanged(getApplication(), newConfig);
    }

    /**
     * super is not called, so Back does not finish the activity unless the SDK does.
     */
    @Override
    public void onBackPressed() {
        // 退出由 SDK 的退出框决定
        YxSdk.getInstance().onBackPressed(this);
    }
}
