/*
 * Implements the account interface by forwarding calls to the SDKAdapter singleton, passing config
 * data from MultiSDK for init and login. The constructor stores the activity and calls initSDK, so
 * initialization is requested before any other method can be called on the instance. Login, logout
 * and exit use the activity stored at construction, while the float-window calls use the activity
 * passed in. isFuncitonSupport answers true only for the five operations that are forwarded.
 */
package com.multi.sdk;

import android.app.Activity;

import com.multi.sdk.utils.StringUtils;

import java.util.Map;

public class SDKAccount implements IAccount {
    private Activity mActivity;

    public SDKAccount(Activity activity) {
        mActivity = activity;

        initSDK();
    }

    /********************** Init **********************/

    public void initSDK() {
        SDKAdapter.getInstance().initSDK(mActivity, MultiSDK.getInstance().getConfigData());
    }

    /********************** Account **********************/
    @Override
    public void login() {
        SDKAdapter.getInstance().login(mActivity, MultiSDK.getInstance().getConfigData());
    }

    @Override
    public void logout(Activity activity) {
        SDKAdapter.getInstance().logout(mActivity);
    }

    @Override
    public void showFloatWindow(Activity activity) {
        SDKAdapter.getInstance().showFloatWindow(activity);
    }

    @Override
    public void hideFloatWindow(Activity activity) {
        SDKAdapter.getInstance().hideFloatWindow(activity);
    }

    @Override
    public void destoryFloatWindow(Activity activity) {

    }

    @Override
    public void accountSwitch(Activity activity) {

    }

    @Override
    public void exit(Activity activity) {
        SDKAdapter.getInstance().exit(mActivity);
    }

    @Override
    public void pause(Activity activity) {

    }

    /********************** Data **********************/
    @Override
    public void submitData(Map<String, String> submitData, Activity activity) {

    }

    /********************** Functions **********************/
    @Override
    public boolean isFuncitonSupport(String function) {
        // Names match exactly and case-sensitively, so "exit" is supported but "Exit" or
        // "accountSwitch" is not.
        return  !StringUtils.isEmpty(function) && (
                function.equals("login") || function.equals("logout") ||
                        function.equals("showFloatWindow") || function.equals("hideFloatWindow") ||
                        function.equals("exit"));
    }
}
