/* Stand-in for the channel SDK's splash activity: shows the game's background colour for 1.5 s, then calls onSplashStop. */
package com.icefoxuc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class GameSplashActivity extends Activity {
    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        splash.postDelayed(new Runnable() {
            public void run() {
                onSplashStop();
            }
        }, 1500);
    }
}
