/*
 * Static wrapper over the private yx_sdk_prefs file; openFile must run before any put or get,
 * because until then prefs is null.
 */
package im.yixin.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地存储（yx_sdk_prefs），init 时打开
 */
public class PreferUtils {
    private static SharedPreferences prefs;

    public static void openFile(Context context) {
        // The application context is used, so the static field holds no Activity.
        prefs = context.getApplicationContext().getSharedPreferences("yx_sdk_prefs", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply writes to disk asynchronously, but getString sees the new value at once.
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // Unset keys read as "", never null.
        return prefs.getString(key, "");
    }
}
