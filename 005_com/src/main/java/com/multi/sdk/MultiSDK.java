/*
 * Central singleton that ties a game activity to plugins chosen at run time and relays their
 * results. init stores the activity and reads developer_config.properties through ReflectFactory.
 * It fills the plugin map from plugin_config.xml, or with debug classes when that config is empty,
 * and then lets the account and pay facades build their plugins. Plugin results reach the
 * registered ISdkResultListener, and activity lifecycle calls go to the IActivityListener together
 * with the stored activity.
 */
package com.multi.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.multi.sdk.utils.SDKConfigData;
import com.multi.sdk.utils.SDKUtils;

public class MultiSDK {

	private Activity mActivity;
	private static MultiSDK sdk;

	/**
	 * Plugin type keys. They index ReflectFactory's class map and match the numeric type attribute
	 * in plugin_config.xml.
	 */
	public static final int TYPE_LOGIN = 1;
	public static final int TYPE_PAY = 2;
	public static final int TYPE_STATISTICS = 3;
	public static final int TYPE_APPLICATION = 4;

	private ISdkResultListener resultListener;
	private IActivityListener activityListener;
	private LoginResult mLoginResult;
	private SDKVersionInfo version;
	private SDKConfigData configData;

	private Handler handler = new Handler(Looper.getMainLooper());

	public static MultiSDK getInstance() {
		if (sdk == null) {
			sdk = new MultiSDK();
		}
		return sdk;
	}

	private MultiSDK() {
	}

	public void init(String appid, String appkey, Activity ctx) {
		// Must come first, because getSDKConfigData and every component constructor read this
		// activity through getContext.
		mActivity = ctx;
		this.configData = ReflectFactory.getInstance().getSDKConfigData();
		// An empty developer config switches to the debug login and pay classes instead of reading
		// plugin_config.xml.
		if (configData.isEmpty()) {
			ReflectFactory.getInstance().debug();
		} else {
			ReflectFactory.getInstance().init(ctx);
		}
		SDKUtils.init(ctx);
		version = new SDKVersionInfo(appid, appkey);
		// The account and pay plugins are built last, after the map is filled and the activity is
		// stored.
		MultiSdkAccount.getInstance().init();
		MultiSdkPay.getInstance().init();
	}

	public String getCurrChannel() {
		String packageName = "";
		try {
			packageName = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).packageName;
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The channel code comes from the last package segment. A package ending in .qh gives
		// "203" and .ddl gives "200". Any other ending gives "202", including the empty name left
		// after a failed lookup.
		String[] segments = packageName.split("\\.");
		String packName = segments[segments.length - 1];
		return packName.equals("ddl") ? "200":
			   packName.equals("qh") ? "203" : "202";
	}

	public SDKVersionInfo getSDKVersionInfo() {
		return version;
	}

	public SDKConfigData getConfigData() {
		return configData;
	}

	public void setSDKListener(ISdkResultListener listener) {
		this.resultListener = listener;
	}

	public void setActivityListener(IActivityListener listener) {
		this.activityListener = listener;
	}

	public Activity getContext() {
		return mActivity;
	}

	/**
	 * Always queues the runnable, even when called on the main thread, so it runs after the
	 * current message finishes.
	 */
	public void runMainThread(Runnable runnable) {
		if (handler != null) {
			handler.post(runnable);
		} else {
			if (mActivity != null) {
				mActivity.runOnUiThread(runnable);
			}
		}
	}

	public LoginResult getLoginResult() {
		return mLoginResult;
	}

	public void setLoginResult(LoginResult loginResult) {
		this.mLoginResult = loginResult;
		// Saves the channel user id as "userid" in the private preferences "channel_userinfo".
		// commit writes synchronously, and this needs the activity stored by init.
		SharedPreferences userInfoPreferences = mActivity.getSharedPreferences("channel_userinfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = userInfoPreferences.edit();
		edit.putString("userid", loginResult.getCuid());
		edit.commit();
	}

	public void onResult(int code, String msg) {
		// Every result is logged at error level. When no listener is registered, the result is
		// then dropped.
		Log.e(" Action Result:", "code:" + code + ";msg:" + msg);
		if (this.resultListener != null) {
			resultListener.onResult(code, msg);
		}
	}

	public void onLoginResult(LoginResult result) {
		if (this.resultListener != null) {
			resultListener.onLoginResult(result);
		}
	}

	public void onPayResult(PayResult result) {
		if (this.resultListener != null) {
			resultListener.onPayResult(result);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityListener != null) {
			activityListener.onActivityResult(requestCode, resultCode, data, mActivity);
		}
	}

	public void onPause() {
		if (activityListener != null) {
			activityListener.onPause(mActivity);
		}
	}

	public void onResume() {
		if (activityListener != null) {
			activityListener.onResume(mActivity);
		}
	}

	public void onNewIntent(Intent intent) {
		if (activityListener != null) {
			activityListener.onNewIntent(intent, mActivity);
		}
	}

	public void onStop() {
		if (activityListener != null) {
			activityListener.onStop(mActivity);
		}
	}

	public void onDestroy() {
		if (activityListener != null) {
			activityListener.onDestroy(mActivity);
		}
	}

	public void onRestart() {
		if (activityListener != null) {
			activityListener.onRestart(mActivity);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		if (activityListener != null) {
			activityListener.onCreate(savedInstanceState, mActivity);
		}
	}

	public void onBackPressed() {
		if (activityListener != null) {
			activityListener.onBackPressed(mActivity);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (activityListener != null) {
			// Only this forwarder leaves out the activity argument.
			activityListener.onConfigurationChanged(newConfig);
		}
	}

	public void onStart() {
		if (activityListener != null) {
			activityListener.onStart(mActivity);
		}
	}

}
