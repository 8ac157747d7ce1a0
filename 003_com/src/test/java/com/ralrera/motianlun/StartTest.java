/*
 * Robolectric tests of the launch path. The splash activity paints the colour from its meta-data,
 * then after a delay starts the Unity game activity and finishes. The game activity shows a
 * UnityPlayer, sets up the SDKs and UC config values, and asks for landscape. The second test
 * removes the colour meta-data to check the white fallback.
 */
package com.ralrera.motianlun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.ELRITIA.utils.UCSdkConfig;
import com.unity3d.player.UnityPlayer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import testkit.Screen;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * True when any message logged under the tag equals msg exactly; a partial match does not
     * count.
     */
    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    @Test
    public void splashShowsItsColourThenTheGameStartsWithUnityAndTheSdks() {
        // Cleared first so the later check for 67890 proves that starting the game activity wrote
        // it.
        UCSdkConfig.gameId = 0;
        WX_SplashActivity splash = Robolectric.setupActivity(WX_SplashActivity.class);
        Screen.print(splash);
        View background = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.parseColor("#3366CC"), ((ColorDrawable) background.getBackground()).getColor());
        // Nothing has started yet because the splash hands over only after its delay.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Running the main-looper tasks due within two seconds lets the splash's delayed hand-over
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerNativeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built with the splash's intent so the game activity starts as it would on a device.
        UnityPlayerNativeActivity game = Robolectric.buildActivity(UnityPlayerNativeActivity.class, next).setup().get();
        Screen.print(game);
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertTrue(logged("Unity", "SDK Mgr.InitSDKType(100)"));
        assertEquals(67890, UCSdkConfig.gameId);
        assertEquals(80.0, UCSdkConfig.floatButtonUpDistance, 0);
        assertTrue(logged("JPush", "init com.ralrera.motianlun"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
    }

    @Test
    public void splashIsWhiteWithoutItsColour() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Removing this key from the app's package info makes the splash fall back to white.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("WEIXUN_SPLASH_COLOR");
        assertEquals(Color.WHITE, Robolectric.setupActivity(WX_SplashActivity.class).getBackgroundColor());
    }
}
