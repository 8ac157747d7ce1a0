/*
 * Account plugin whose login builds a result for the fixed user debug_user with an MD5 token. It
 * stores that result on MultiSDK, then reports success first as a result code and then as a login
 * result. logout and exit only report result codes, and the float window, account switch, pause
 * and submitData calls do nothing.
 */
package com.mutil.sdk.impl;

import android.app.Activity;

import com.multi.sdk.IAccount;
import com.multi.sdk.LoginResult;
import com.multi.sdk.MultiSDK;
import com.multi.sdk.SDKCode;
import com.multi.sdk.utils.MD5Util;

import java.util.Map;

/**
 * Account plugin used when no channel is configured: logs in a local debug user at once, and
 * reports logout and exit as a channel without its own screens would.
 */
public class DebugUser implements IAccount {
    private static final String DEBUG_UID = "debug_user";
    private Activity mActivity;

    public DebugUser(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void login() {
        // The token is the MD5 of the user id, the package name and the current time in
        // milliseconds, so each login gets a different 32-hex-digit token.
        String token = MD5Util.getMD5String(DEBUG_UID + mActivity.getPackageName() + System.currentTimeMillis());
        LoginResult result = new LoginResult(DEBUG_UID, "Debug", "", "debug", token);
        // setLoginResult runs before both notifications, so whatever it sets is in place when
        // listeners are told.
        MultiSDK.getInstance().setLoginResult(result);
        MultiSDK.getInstance().onResult(SDKCode.CODE_LOGIN_SUCCESS, "debug login");
        MultiSDK.getInstance().onLoginResult(result);
    }

    @Override
    public boolean isFuncitonSupport(String funcName) {
        // Only logout and exit are supported; any other name, including null, gives false.
        return "logout".equals(funcName) || "exit".equals(funcName);
    }

    @Override
    public void logout(Activity ctx) {
        MultiSDK.getInstance().onResult(SDKCode.CODE_LOGOUT_SUCCESS, "debug logout");
    }

    @Override
    public void exit(Activity ctx) {
        MultiSDK.getInstance().onResult(SDKCode.CODE_NO_3RD_EXIT_PROVIDER, "debug: no exit screen");
    }

    @Override
    public void showFloatWindow(Activity ctx) {
    }

    @Override
    public void hideFloatWindow(Activity ctx) {
    }

    @Override
    public void destoryFloatWindow(Activity ctx) {
    }

    @Override
    public void accountSwitch(Activity ctx) {
    }

    @Override
    public void pause(Activity ctx) {
    }

    @Override
    public void submitData(Map<String, String> data, Activity ctx) {
    }
}
