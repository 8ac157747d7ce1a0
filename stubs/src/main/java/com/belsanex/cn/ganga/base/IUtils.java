/*
 * Stand-in for the aggregator's utilities: the channel id from the aggregator's settings (manifest meta-data
 * "sf.channelId"). bytesToString stands for the aggregator's decoding of hidden strings: it decodes nothing and
 * gives empty text, so no class is found by such a name.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class IUtils {
    public static String bytesToString(byte[] bytes) {
        return "";
    }

    public static String getChannelId(Context context) {
        return getSetting(context, "sf.channelId");
    }

    public static String getSetting(Context context, String name) {
        return getSettings(context).getString(name);
    }

    public static Bundle getSettings(Context context) {
        try {
            Bundle settings = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return settings == null ? new Bundle() : settings;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
