/* Stand-in for the one-key SDK's channel plug-in base: the plug-in's entry points and the game's user listener. */
package com.wx.onekeysdk.proxy;

import android.app.Activity;
import android.content.Intent;

public abstract class WX_UserManagerBase {
    private WX_UserListener userListener;

    public void setUserListener(WX_UserListener listener) {
        userListener = listener;
    }

    public WX_UserListener getUserListener() {
        return userListener;
    }

    public abstract void applicationInit(Activity activity);

    public abstract void onCreate(Activity activity);

    public abstract void doLogin(Activity activity, Object customParams);

    public abstract void doLogout(Activity activity, Object customParams);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Intent intent);

    public abstract void setExtData(Activity activity, String json);

    protected abstract void doStartPay(Activity activity, WXPayParams payParams);

    protected abstract void doSdkQuit(Activity activity, WXExitCallback callback);
}
