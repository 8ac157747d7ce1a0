/*
 * Robolectric tests of channel login, from SDKCall("login") to the JSON the engine receives. A
 * local LoginGateway plays the token check server. Its URL reaches the game through the
 * multisdk.tokeninfo system property, which stopGateway clears after each test. login() drives one
 * channel: it asks for login and clicks the channel's confirm button. It then waits for a call
 * starting with "login ", checks the saved user id and returns the parsed JSON.
 */
package com.ea.game.nfsedge.kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.multi.sdk.gateway.LoginGateway;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginGateway gateway;

    /**
     * The app key chosen here decides the gateway's answer: the failure test passes a different
     * key and expects result 5.
     */
    private void gateway(String appKey) throws Exception {
        gateway = new LoginGateway("YOUR_MULTISDK_APP_ID", appKey);
        System.setProperty("multisdk.tokeninfo", gateway.url());
    }

    @After
    public void stopGateway() {
        System.clearProperty("multisdk.tokeninfo");
        if (gateway != null) gateway.stop();
    }

    /** Logs in with the channel's login screen and returns what reached the engine. */
    private JSONObject login(String channel) throws Exception {
        gateway("YOUR_MULTISDK_APP_KEY");
        NFSActivity game = Engine.start(channel);
        game.SDKCall("login", "");
        Engine.idle();
        // The qh channel shows its own panel with a 登录 button, while the other channels show an
        // AlertDialog confirmed with its positive button.
        if (channel.equals("qh")) {
            Engine.find(Engine.panel(game), "登录").performClick();
        } else {
            Engine.press(AlertDialog.BUTTON_POSITIVE);
        }
        // The answer comes back asynchronously through the gateway, so the looper runs until the
        // last recorded call is the login one.
        Engine.idleUntil(() -> !Engine.calls.isEmpty() && Engine.calls.get(Engine.calls.size() - 1).startsWith("login "));
        // Dropping the six characters of "login " leaves the JSON text.
        JSONObject user = new JSONObject(Engine.calls.get(Engine.calls.size() - 1).substring(6));
        // The user id sent to the engine must also be saved in the channel_userinfo preferences.
        assertEquals(user.getString("UserId"),
                game.getSharedPreferences("channel_userinfo", Context.MODE_PRIVATE).getString("userid", null));
        assertTrue(Engine.results().contains("4"));
        return user;
    }

    @Test
    public void qhLoginPassesThe360UserOnToTheEngine() throws Exception {
        JSONObject user = login("qh");
        // qh is expected to give 203 here; ddl gives 200 and uc gives 202 below.
        assertEquals("203", user.getString("ChannleID"));
        assertTrue(user.getString("UserId").matches("\\d+"));
        assertEquals(32, user.getString("Token").length());
    }

    @Test
    public void ddlAndUcAnswersAreReadInTheirOwnFormats() throws Exception {
        JSONObject ddl = login("ddl");
        assertEquals("200", ddl.getString("ChannleID"));
        assertTrue(ddl.getString("UserId").matches("\\d{6}"));
        // Stopping the first gateway and clearing its property lets the uc login start a fresh one
        // inside login().
        stopGateway();
        JSONObject uc = login("uc");
        assertEquals("202", uc.getString("ChannleID"));
        assertEquals(16, uc.getString("UserId").length());
        assertEquals(32, uc.getString("Token").length());
    }

    @Test
    public void aRefusedSignOrNoNetworkReportsAFailure() throws Exception {
        gateway("another key");
        NFSActivity game = Engine.start("qh");
        game.SDKCall("login", "");
        Engine.idle();
        Engine.find(Engine.panel(game), "登录").performClick();
        Engine.idleUntil(() -> Engine.results().contains("5"));
        // With no active network, the second login is expected to report 0 without any login call
        // reaching the engine.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        game.SDKCall("login", "");
        Engine.idle();
        assertEquals("[5, 0]", Engine.results().toString());
        assertTrue(Engine.calls.stream().noneMatch(c -> c.startsWith("login")));
    }
}
