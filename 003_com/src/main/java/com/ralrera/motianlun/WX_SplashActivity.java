/*
 * Splash screen that takes its background colour from manifest meta-data and, when the splash
 * ends, opens the Unity activity and closes itself.
 */
package com.ralrera.motianlun;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.wx.onekeysdk.proxy.WX_SplashBaseActivity;
import com.wx.onekeysdk.proxy.utils.MLog;

public class WX_SplashActivity extends WX_SplashBaseActivity {
	/**
	 * 打印标识
	 */
	private String TAG = "WX";
	
	/**
	 * 闪屏页背景颜色
	 */
	private String color_code = null;
	
	@Override
	public int getBackgroundColor() {
		// Switches on SDK debug logging each time the colour is requested.
		MLog.isDebug = true;
		
		//获取配置在AndroidManifest.xml的meta-data信息
		try {
			ApplicationInfo appinfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// getString gives null when the key is absent; white is then used, and otherwise "#"
			// is prefixed, so FF0000 becomes "#FF0000".
			color_code = appinfo.metaData.getString("WEIXUN_SPLASH_COLOR");
			MLog.d(TAG, "color_code\u947e\u5cf0\u5f47\u93b4\u612c\u59db:" + color_code);
			if(color_code == null){
				//默认闪屏页背景颜色
				color_code = "#FFFFFF";
			}else{
				color_code = "#" + color_code;
			}
			MLog.d(TAG, "\u93c8\ufffd\u7c93color_code:" + color_code);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			MLog.e(TAG, "meta-data\u947e\u5cf0\u5f47\u6fb6\u8fab\u89e6");
		}
		return Color.parseColor(color_code);
	}


	@Override
	public void onSplashStop() {
		// Finishing after the launch keeps Back from returning to the splash.
		Intent intent = new Intent(this, UnityPlayerNativeActivity.class);
		startActivity(intent);
		finish();
	}

}
