/* Stand-in for the one-key SDK's app helpers: the app name and manifest meta-data. */
package com.wx.onekeysdk.proxy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class WXUtils {
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getManifestMeta(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : String.valueOf(meta.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
