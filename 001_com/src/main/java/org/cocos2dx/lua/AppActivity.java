/*
 * Game activity: after the Cocos2d-x base setup it hands itself to the OnlySDK singleton, which
 * StartTest shows keeping it as context.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import com.zallazo.sdk.OnlySDK;

public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OnlySDK.getInstance().init(this);
	}
}
