package org.ixvitro.lib;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the native game: records what reaches sdkCallBack. */
@Implements(SdkProxy.class)
public class ShadowSdkProxy {
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void sdkCallBack(String callbackName, int ret, String msg) {
        calls.add(callbackName + "," + ret + "," + msg);
    }
}
