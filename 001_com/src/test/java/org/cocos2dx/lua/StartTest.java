/*
 * Walks the launch path: SplashScreen shows the launch drawable and starts nothing until two
 * seconds pass, then starts AppActivity and finishes; the game built from that intent becomes
 * OnlySDK's context.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvitro.newhuluwa.bgonly.R;
import com.zallazo.sdk.OnlySDK;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testkit.Screen;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashShowsTheLaunchScreenThenStartsTheGame() {
        Activity splash = Robolectric.setupActivity(SplashScreen.class);
        Screen.print(splash);
        // The first child under the content root is expected to be the launch image view.
        ImageView launch = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.launch, shadowOf(launch.getDrawable()).getCreatedFromResId());
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building the game from the very intent the splash issued checks that the intent works
        // as-is.
        Activity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        Screen.print(game);
        // assertSame proves the SDK keeps this exact activity, set during AppActivity.onCreate.
        assertSame(game, OnlySDK.getInstance().getContext());
    }
}
