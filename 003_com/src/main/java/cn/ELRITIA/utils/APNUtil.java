/*
 * Static network helpers: isNetworkAvailable reads the active network from ConnectivityManager,
 * and openNetSetting opens the system wireless settings from the given activity.
 */
package cn.ELRITIA.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 网络状态工具
 */
public class APNUtil {
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network counts as unavailable, and so does one that exists but is not
		// connected.
		return info != null && info.isConnected();
	}

	/** 打开无线网络设置 */
	public static void openNetSetting(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
