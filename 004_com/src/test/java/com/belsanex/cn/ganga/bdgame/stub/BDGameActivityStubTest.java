/*
 * Drives the Baidu plug-in through the aggregator's main activity. startSdk sets up that activity
 * and begins SDK init, and the main looper is idled to run the deferred work. The messages logged
 * under BDGameSDK then show which calls reached the SDK. One test covers a successful init, the
 * float button, the delayed resume and each lifecycle call; the other covers a failed init, after
 * which only destroy reaches the SDK.
 */
package com.belsanex.cn.ganga.bdgame.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.belsanex.cn.ganga.bdgame.config.BDGameConfig;
import com.fenvinix.believe.sdk.FenvidexSDKMainActivity;
import com.fenvinix.believe.sdk.FenvidexSDKMainActivityTest;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The Baidu plug-in as the aggregator loads it when the game starts its SDK. */
@RunWith(RobolectricTestRunner.class)
public class BDGameActivityStubTest {
    private final BDGameConfig config = BDGameConfig.getInstance();
    /**
     * Saved before any test edits it, so that reset can put the shared config back.
     */
    private final String appKey = config.appKey;

    @After
    public void reset() {
        // The config instance and the initialized flag are static, so each test's changes are
        // undone here.
        BDGameActivityStub.initialized = false;
        config.appKey = appKey;
        config.orientation = 0;
        config.oldDKSdkSupport = 0;
        config.oldDKAppId = "";
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> sdk() {
        List<String> msgs = FenvidexSDKMainActivityTest.logs("BDGameSDK");
        // Clearing after each read makes the next call return only the messages logged since then.
        ShadowLog.clear();
        return msgs;
    }

    private static Activity startSdk() {
        Activity game = Robolectric.setupActivity(FenvidexSDKMainActivity.class);
        FenvidexSDKMainActivity.StartInit(false, "appId");
        return game;
    }

    @Test
    public void afterASuccessfulInitTheLifecycleReachesTheSdk() {
        config.oldDKSdkSupport = 1;
        config.oldDKAppId = "dk-1";
        Activity game = startSdk();
        // Turned on before idling, because the float view is shown only once init succeeds.
        FloatViewSwitch.setEnabled(true);
        idleFor(0);
        // oldDKSdkSupport 1 adds the legacy setting with dk-1 before init, and orientation 0 logs
        // LANDSCAPE. The logged appId comes from the config, not from StartInit's argument.
        assertEquals(Arrays.asList("oldDKSdkSetting appId=dk-1", "init appId=8845124 RELEASE LANDSCAPE", "announcement"),
                sdk());
        ViewGroup content = game.findViewById(android.R.id.content);
        // The float view's button is the last child added to the content view.
        assertEquals("百度", ((Button) content.getChildAt(content.getChildCount() - 1)).getText().toString());

        FenvidexSDKMainActivity.CallResume();
        assertEquals(Arrays.asList("onResume"), sdk());
        // The delayed resume runs 1500 ms after CallResume: nothing has happened at 1499 ms, and
        // both the analytics and ad page resumes run at 1500 ms.
        idleFor(1499);
        assertEquals(Arrays.asList(), sdk());
        idleFor(1);
        assertEquals(Arrays.asList("analytics onResume", "adPage onResume"), sdk());
        FenvidexSDKMainActivity.CallPause();
        FenvidexSDKMainActivity.CallStop();
        FenvidexSDKMainActivity.CallRestart();
        FenvidexSDKMainActivity.CallDestroy();
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onDestroy"),
                FenvidexSDKMainActivityTest.logs("SFOnlineHelper"));
        // Pause reaches the analytics, the ad page and the SDK; stop reaches only the ad page;
        // restart reaches nothing; destroy reaches the ad page.
        assertEquals(Arrays.asList("analytics onPause", "adPage onPause", "onPause", "adPage onStop", "adPage onDestroy"),
                sdk());
    }

    @Test
    public void afterAFailedInitOnlyDestroyReachesTheSdk() {
        // An empty appKey makes init fail, and orientation 1 logs PORTRAIT.
        config.appKey = "";
        config.orientation = 1;
        Activity game = startSdk();
        FloatViewSwitch.setEnabled(true);
        idleFor(0);
        assertEquals(Arrays.asList("init appId=8845124 RELEASE PORTRAIT"), sdk());
        assertFalse(BDGameActivityStub.initialized);

        FenvidexSDKMainActivity.CallResume();
        idleFor(2000);
        FenvidexSDKMainActivity.CallPause();
        FenvidexSDKMainActivity.CallStop();
        // Even after 2000 ms, no delayed resume, pause or stop reaches the SDK.
        assertEquals(Arrays.asList(), sdk());
        FenvidexSDKMainActivity.CallDestroy();
        assertEquals(Arrays.asList("adPage onDestroy"), sdk());
        // The content view still has one child, so no float button was added even though the
        // switch was on.
        assertEquals(1, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());
    }
}
