/* Stand-in for the channel SDK's splash activity: shows the game's background colour for 1.5 s, then calls onSplashStop. */
package com.icefoxuc;

import standin.ColourSplashActivity;

public abstract class GameSplashActivity extends ColourSplashActivity {
    public GameSplashActivity() {
        super(1500);
    }
}
