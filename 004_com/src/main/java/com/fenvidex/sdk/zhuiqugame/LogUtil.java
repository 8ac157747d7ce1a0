/*
 * Writes tagged info-level logs, gated by a flag that starts on and that openLog can only turn on.
 */
package com.fenvidex.sdk.zhuiqugame;

import android.util.Log;

public class LogUtil {
	private static boolean isDebug = true;
	private static String TAG = "devlog";
	
	public static void log(String name, String msg) {
		if (isDebug) {
			Log.i(TAG, "---" + name + "---" + msg);
		}
	}
	
	public static void openLog() {
		isDebug = true;
	}
}
