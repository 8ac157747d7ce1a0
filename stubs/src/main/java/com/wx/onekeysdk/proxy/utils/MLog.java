/* Stand-in for the one-key SDK's log: debug and info lines only while isDebug is on. */
package com.wx.onekeysdk.proxy.utils;

import android.util.Log;

public class MLog {
    public static boolean isDebug = false;

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
