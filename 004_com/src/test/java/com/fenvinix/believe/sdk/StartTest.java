/*
 * Checks the launch path. The splash activity starts nothing at first; after two seconds of
 * main-looper time it starts the game activity and finishes itself. The game activity built from
 * that intent must register itself as UnityPlayer.currentActivity. Screen.print is called on each
 * screen as it appears.
 */
package com.fenvinix.believe.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testkit.Screen;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashStartsTheUnityGame() {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        Screen.print(splash);
        // No time has passed on the looper yet, so a started activity here would mean the hand-off
        // is immediate rather than delayed.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FenvidexSDKMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building the game from the captured intent gives it exactly what the splash sent.
        Activity game = Robolectric.buildActivity(FenvidexSDKMainActivity.class, next).setup().get();
        Screen.print(game);
        assertSame(game, UnityPlayer.currentActivity);
    }
}
