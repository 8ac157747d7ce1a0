/*
 * Saves the channel type from Extend into preferences, then builds the device-info string from the
 * model, the Android release and that saved id.
 */
package im.yixin.sdk.base.utils;

import android.content.Context;
import android.os.Build;

import com.icefoxuc.Extend;

/**
 * 设备与渠道信息
 */
public class SystemUtils {
    public static void saveChannelId(Context context) {
        PreferUtils.putString("channelId", String.valueOf(Extend.getInstance().getChannelType()));
    }

    /** 例如 "Pixel 5;Android 15;channel 0" */
    public static String getDeviceInfo() {
        // Before saveChannelId runs, the channel part is empty, so the string ends in "channel ".
        return Build.MODEL + ";Android " + Build.VERSION.RELEASE + ";channel " + PreferUtils.getString("channelId");
    }
}
