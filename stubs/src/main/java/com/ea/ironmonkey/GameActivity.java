/*
 * Stand-in for the game engine's activity (the Java host of the native engine). No engine runs: onCreate asks the
 * game for its content view, and initalise() shows the splash on the game's surface and asks the game for its best
 * device resolution, as the engine does before its first frame. The other hooks are the ones the game overrides.
 */
package com.ea.ironmonkey;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;

public abstract class GameActivity extends Activity {
    private static final String TAG = "GameActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView();
    }

    protected abstract void setMainContentView();

    protected abstract SurfaceView findIsisSurfaceView();

    public boolean hasLockedMenu() {
        return false;
    }

    public boolean enableImmersive() {
        return false;
    }

    public boolean enableRotationLock() {
        return false;
    }

    public int GetSplashID() {
        return 0;
    }

    public float getMaxContentScale() {
        return 1.0f;
    }

    public void FindBestDeviceResolution() {
    }

    protected void initalise() {
        findIsisSurfaceView().setBackgroundResource(GetSplashID());
        FindBestDeviceResolution();
        Log.i(TAG, "engine started");
    }
}
