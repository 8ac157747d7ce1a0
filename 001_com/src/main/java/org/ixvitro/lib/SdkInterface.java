/*
 * Defines the calls an SDK adapter must handle and gives it static helpers to report results, each
 * passing a callback name, code and message to SdkProxy.sdkCallBack in native code.
 */
package org.ixvitro.lib;

public abstract class  SdkInterface {
    public abstract void sdk_changeAccount_function();

    public abstract void sdk_extendFunc_function(String info);

    public abstract String sdk_getFlag_function();

    public abstract void sdk_init_function();

    public abstract void sdk_openCharge_function(String orderInfo);

    public abstract void sdk_openLogin_function();

    public abstract void sdk_openUcenter_function();

    public abstract void sdk_setRoleInfor_function(String roleInfo);

    public static void onSdkChargeDone(int ret, String msg) {
        SdkProxy.sdkCallBack("chargeDone", ret, msg);
    }

    public static void onSdkExtendFunc(String msg) {
        SdkProxy.sdkCallBack("extendFunc", 0, msg);
    }

    /**
     * Callbacks with no result, such as init and restart, always send code 0 with no message text.
     */
    public static void onSdkInitDone() {
        SdkProxy.sdkCallBack("initDone", 0, "");
    }

    public static void onSdkLoginDone(int ret, String msg) {
        SdkProxy.sdkCallBack("loginDone", ret, msg);
    }

    public static void onSdkRestart() {
        SdkProxy.sdkCallBack("restart", 0, "");
    }

    /**
     * Lets an adapter send any callback name not covered by the helpers above.
     */
    public static void sdkCallBack(String callbackName, int ret, String msg) {
        SdkProxy.sdkCallBack(callbackName, ret, msg);
    }
}
