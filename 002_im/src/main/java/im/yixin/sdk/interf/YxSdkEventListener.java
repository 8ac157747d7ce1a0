/*
 * Callbacks the SDK reports results through: init, login, payment, logout and a cancelled exit.
 * Nothing here fixes the thread they run on.
 */
package im.yixin.sdk.interf;

import im.yixin.sdk.services.bean.YxLoginErrorMsg;
import im.yixin.sdk.services.bean.YxLogincallBack;
import im.yixin.sdk.services.bean.YxPayFaildInfo;
import im.yixin.sdk.services.bean.YxPaySuccessInfo;

/**
 * 易信 SDK 事件回调，由游戏在 YxSdk.init 时传入
 */
public interface YxSdkEventListener {
    void onInitSuccess(String msg);

    void onInitFaild(String msg);

    void onLoginSuccess(YxLogincallBack callBack);

    void onLoginFailed(YxLoginErrorMsg errorMsg);

    void onPaySuccessCallback(YxPaySuccessInfo info);

    /**
     * FcmPayUtil calls this from its background thread, not the UI thread.
     */
    void onPayFaildCallback(YxPayFaildInfo info);

    void onLogoutLogin();

    void onCancleExit(String msg);
}
