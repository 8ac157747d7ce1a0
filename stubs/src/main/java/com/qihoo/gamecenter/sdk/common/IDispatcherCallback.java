/* Stand-in for the 360 game center SDK's answer callback (the answer is JSON text). */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
