/* Stand-in for the channel SDK's anti-addiction plug-in interface, which the SDK core loads and calls. */
package com.zallazo.sdk;

public interface IForbid {
    void init();

    boolean isSupportMethod(String methodName);

    void forbidDialog(int state, long time, String content);
}
