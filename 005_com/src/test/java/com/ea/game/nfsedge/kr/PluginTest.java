/*
 * Robolectric tests of the MultiSDK plugin layer behind the game. They cover the application and
 * the factory that load the channel plugins, and the debug answers used when the channel files are
 * missing. They also cover fresh account and pay objects that stay silent, and the UC init check.
 * Outcomes are read as the codes collected by Engine.results().
 */
package com.ea.game.nfsedge.kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.multi.sdk.MultiApplication;
import com.multi.sdk.MultiSDK;
import com.multi.sdk.MultiSdkAccount;
import com.multi.sdk.MultiSdkPay;
import com.multi.sdk.PayParams;
import com.multi.sdk.ReflectFactory;
import com.multi.sdk.SDKAdapter;
import com.multi.sdk.SDKPay;
import com.multi.sdk.utils.SDKConfigData;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    /** The game as built without the channel files in its assets. */
    public static class WithoutChannelFiles extends NFSActivity {
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void theApplicationLoadsTheChannelPluginsFromPluginConfig() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MultiApplication);
        assertTrue(ReflectFactory.getInstance().initComponent(MultiSDK.TYPE_PAY) instanceof SDKPay);
    }

    @Test
    public void withoutDeveloperConfigTheDebugPluginsLogInAndAnswerUnpaid() {
        NFSActivity game = Engine.launch(WithoutChannelFiles.class, "qh").get();
        game.SDKCall("login", "");
        Engine.idle();
        // Start already records two calls, so the login is the third. The call itself is passed as
        // the failure message.
        assertTrue(Engine.calls.get(2), Engine.calls.get(2).matches(
                "login \\{\"UserId\":\"debug_user\",\"Token\":\"[0-9a-f]{32}\",\"ChannleID\":\"203\"}"));
        MultiSdkPay.getInstance().pay(new PayParams("gold100", "100 gold", 600, "order-1"));
        // After the debug login reports 4, the debug pay plugin adds 11 for the unpaid order.
        assertEquals("[4, 11]", Engine.results().toString());
        assertEquals("", NFSActivity.getTextureCompression());
    }

    @Test
    public void withoutItsPluginsLoginAndPayDoNothing() {
        NFSActivity game = Engine.start("qh");
        // These objects are made with new rather than getInstance(), and they are expected to
        // report nothing at all.
        new MultiSdkAccount().login(game);
        new MultiSdkPay().pay(new PayParams("gold100", "100 gold", 600, "order-1"));
        Engine.idle();
        assertEquals("[]", Engine.results().toString());
    }

    @Test
    public void aUcConfigWithoutItsCpIdIsAnInitFailure() {
        NFSActivity game = Engine.start("uc");
        Map<String, String> config = new HashMap<>();
        // Only cpId is empty while gameId is positive, and init is expected to report 1 and then
        // 2.
        config.put("cpId", "");
        config.put("gameId", "500001");
        config.put("debugModel", "0");
        SDKAdapter.getInstance().initSDK(game, new SDKConfigData(config));
        Engine.idle();
        assertEquals("[1, 2]", Engine.results().toString());
    }
}
