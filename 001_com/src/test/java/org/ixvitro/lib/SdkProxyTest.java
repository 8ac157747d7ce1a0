/*
 * Tests SdkProxy between the native game and a channel SdkInterface. Calls from the game thread
 * are posted to the main looper and reach the channel in call order. The charge call runs inline
 * when runOnUiThread_charge is false, and with no channel getFlag returns DEFAULT. The static
 * onSdk* callbacks are checked through ShadowSdkProxy, which records what would reach the native
 * sdkCallBack, and SdkProxy's static state is reset after each test.
 */
package org.ixvitro.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkProxy.class)
public class SdkProxyTest {
    /**
     * Calls the fake channel received, each tagged with the thread it ran on.
     */
    private final List<String> seen = new ArrayList<>();
    private final SdkInterface channel = new SdkInterface() {
        private void record(String call) {
            // Tags "@ui" when running on the main looper and "@game" otherwise, e.g.
            // "charge:order@game" for an inline charge.
            seen.add(call + (Looper.myLooper() == Looper.getMainLooper() ? "@ui" : "@game"));
        }
        public void sdk_changeAccount_function() { record("changeAccount"); }
        public void sdk_extendFunc_function(String info) { record("extend:" + info); }
        public String sdk_getFlag_function() { return "UC"; }
        public void sdk_init_function() { record("init"); }
        public void sdk_openCharge_function(String orderInfo) { record("charge:" + orderInfo); }
        public void sdk_openLogin_function() { record("login"); }
        public void sdk_openUcenter_function() { record("ucenter"); }
        public void sdk_setRoleInfor_function(String roleInfo) { record("role:" + roleInfo); }
    };

    @Before
    public void startGame() {
        Robolectric.setupActivity(AppActivity.class);
        // The shadow's list is static, so it must be emptied before each test.
        ShadowSdkProxy.calls.clear();
    }

    /**
     * The interface and the charge flag are static in SdkProxy, so they are restored here or they
     * would leak into the next test.
     */
    @After
    public void reset() {
        SdkProxy.getInstance().initSdkInterface(null);
        SdkProxy.runOnUiThread_charge = true;
    }

    /**
     * Runs the call on a fresh thread and joins it, so the call comes from off the main looper, as
     * from the game thread, and has finished before the asserts.
     */
    private static void fromGameThread(Runnable call) throws InterruptedException {
        Thread game = new Thread(call);
        game.start();
        game.join();
    }

    @Test
    public void gameCallsReachTheChannelOnTheUiThread() throws InterruptedException {
        SdkProxy.getInstance().initSdkInterface(channel);
        fromGameThread(() -> {
            SdkProxy.sdk_init_function();
            SdkProxy.sdk_openLogin_function();
            SdkProxy.sdk_openCharge_function("order");
            SdkProxy.sdk_setRoleInfor_function("role");
            SdkProxy.sdk_openUcenter_function();
            SdkProxy.sdk_changeAccount_function();
            SdkProxy.sdk_extendFunc_function("x");
        });
        // Nothing has run yet, because every call was only queued on the main looper.
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("init@ui", "login@ui", "charge:order@ui", "role:role@ui", "ucenter@ui",
                "changeAccount@ui", "extend:x@ui"), seen);
        // getFlag is answered directly from the channel, with no looper round trip.
        assertEquals("UC", SdkProxy.sdk_getFlag_function());
    }

    @Test
    public void chargeRunsInlineWhenNotOnUiThreadAndNoChannelGivesDefault() throws InterruptedException {
        assertEquals("DEFAULT", SdkProxy.sdk_getFlag_function());
        // With no channel this call must do nothing and not throw.
        SdkProxy.sdk_openLogin_function();
        SdkProxy.getInstance().initSdkInterface(channel);
        SdkProxy.runOnUiThread_charge = false;
        fromGameThread(() -> SdkProxy.sdk_openCharge_function("order"));
        assertEquals(Arrays.asList("charge:order@game"), seen);
    }

    @Test
    public void channelResultsReachTheNativeGame() {
        SdkInterface.onSdkInitDone();
        SdkInterface.onSdkLoginDone(0, "uid");
        SdkInterface.onSdkChargeDone(-1, "cancel");
        SdkInterface.onSdkExtendFunc("{}");
        SdkInterface.onSdkRestart();
        // Each entry is name,ret,msg; calls without a code or message record 0 and an empty
        // string, as in "initDone,0,".
        assertEquals(Arrays.asList("initDone,0,", "loginDone,0,uid", "chargeDone,-1,cancel", "extendFunc,0,{}",
                "restart,0,"), ShadowSdkProxy.calls);
    }
}
