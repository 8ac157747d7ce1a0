/*
 * Application subclass that sets up SDK utilities and the plugin map at startup. It then builds
 * the TYPE_APPLICATION plugin, if one is mapped, and notifies it.
 */
package com.multi.sdk;

import android.app.Application;

import com.multi.sdk.utils.SDKUtils;

public class MultiApplication extends Application {
	private IApplicationListener iApplicationListener;

	@Override
	public void onCreate() {
		super.onCreate();
		this.init();
	}

	private void init() {
		SDKUtils.init(this);
		ReflectFactory.getInstance().init(this);
		this.iApplicationListener = (IApplicationListener) ReflectFactory.getInstance()
				.initComponent(MultiSDK.TYPE_APPLICATION);
		// Null when no application plugin is mapped or when building it failed.
		if (iApplicationListener != null) {
			iApplicationListener.onApplicationCreate(this);
		}
	}
}
