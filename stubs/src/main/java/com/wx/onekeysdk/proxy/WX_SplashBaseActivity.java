/* Stand-in for the one-key SDK's splash screen: shows the game's background colour for two seconds, then stops. */
package com.wx.onekeysdk.proxy;

import standin.ColourSplashActivity;

public abstract class WX_SplashBaseActivity extends ColourSplashActivity {
    public WX_SplashBaseActivity() {
        super(2000);
    }
}
