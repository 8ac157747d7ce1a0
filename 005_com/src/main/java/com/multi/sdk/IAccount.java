/*
 * Contract for an account plugin loaded by reflection. MultiSdkAccount forwards calls to it after
 * checking isFuncitonSupport with the method name, except for login.
 */
package com.multi.sdk;

import android.app.Activity;

import java.util.Map;

public interface IAccount {
    void login();

    boolean isFuncitonSupport(String funcName);

    void showFloatWindow(final Activity ctx);

    void hideFloatWindow(final Activity ctx);

    void destoryFloatWindow(final Activity ctx);

    void logout(final Activity ctx);

    void accountSwitch(final Activity ctx);

    void exit(final Activity ctx);

    void pause(final Activity ctx);

    void submitData(Map<String, String> data, final Activity ctx);
}
