/* Stand-in for the aggregator's splash screen: the game's background colour for 1.5 s, then onSplashStop. */
package com.belsanex.cn.ganga.helper;

import standin.ColourSplashActivity;

public abstract class SFOnlineSplashActivity extends ColourSplashActivity {
    public SFOnlineSplashActivity() {
        super(1500);
    }
}
