/*
 * Launch screen that shows the launch layout, then after SHOW_TIME starts AppActivity and finishes
 * itself, so Back from the game does not return here.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixvitro.newhuluwa.bgonly.R;

public class SplashScreen extends Activity {
	/**
	 * Delay in milliseconds; StartTest idles the main looper exactly two seconds to see the
	 * switch.
	 */
	private static final long SHOW_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(SplashScreen.this, AppActivity.class));
				finish();
			}
		}, SHOW_TIME);
	}
}
