/*
 * Shows the splash screen from SFOnlineSplashActivity on white, then starts
 * FenvidexSDKMainActivity and finishes, leaving the splash off the back stack.
 */
package com.fenvinix.believe.sdk;

import android.content.Intent;
import android.graphics.Color;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;

public class SplashActivity extends SFOnlineSplashActivity{



    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    /**
     * 闪屏动画完成时的调用,子类重载此方法
     */
    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, FenvidexSDKMainActivity.class));
        finish();
    }
}
