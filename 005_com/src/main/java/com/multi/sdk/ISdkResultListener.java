/*
 * Receives the login, pay and generic code-and-message results that MultiSDK forwards from
 * plugins.
 */
package com.multi.sdk;

public interface ISdkResultListener {
    void onLoginResult(LoginResult result);

    void onResult(int code, String msg);

    void onPayResult(PayResult result);
}
