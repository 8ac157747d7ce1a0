/* The splash screen that the channel SDKs' splash stand-ins share: the game's background colour, then onSplashStop. */
package standin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class ColourSplashActivity extends Activity {
    private final long showMillis;

    protected ColourSplashActivity(long showMillis) {
        this.showMillis = showMillis;
    }

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                onSplashStop();
            }
        }, showMillis);
    }
}
