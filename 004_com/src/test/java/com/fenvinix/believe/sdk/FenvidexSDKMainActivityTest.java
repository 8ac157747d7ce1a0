/*
 * Drives the game activity's static SDK entry points under Robolectric and checks their results in
 * the log. Messages tagged Unity that start with _FenvidexSDKManager. count as what reached the
 * game, and SFOnlineHelper entries count as what the aggregator was asked to do. Before each test,
 * startAndInit builds the activity, calls StartInit and idles the main looper. Tests answer
 * dialogs by clicking buttons on the latest AlertDialog. Exits are checked with NoExit.statusOf,
 * which the tests expect to give 0 when a click ends the app and null when it does not.
 */
package com.fenvinix.believe.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.UCLogLevel;
import com.fenvidex.sdk.zhuiqugame.FenviDex;
import testkit.NoExit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FenvidexSDKMainActivityTest {
    /**
     * The activity built in startAndInit; tests that need a Context, an activity argument or its
     * package manager use it.
     */
    private Activity game;

    @Before
    public void startAndInit() {
        game = Robolectric.setupActivity(FenvidexSDKMainActivity.class);
        FenvidexSDKMainActivity.StartInit(false, "appId");
        // Runs what StartInit posted to the main looper, so every test sees InitCallback(TRUE) as
        // the first entry of toGame().
        idle();
    }

    private static void idle() {
        // Runs the tasks now due on the main looper; without this, posted callbacks and newly
        // shown dialogs would not happen before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached the game's Unity object, in order. */
    static List<String> toGame() {
        // Keeps log order, so index 0 is the earliest message, and strips the prefix, e.g.
        // _FenvidexSDKManager.InitCallback(TRUE) becomes InitCallback(TRUE).
        List<String> sent = new ArrayList<>();
        for (String msg : logs("Unity")) {
            if (msg.startsWith("_FenvidexSDKManager.")) {
                sent.add(msg.substring("_FenvidexSDKManager.".length()));
            }
        }
        return sent;
    }

    public static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    private static void click(int which) {
        // Always acts on the most recently shown AlertDialog, so the dialog meant must be the last
        // one opened; idle() then delivers the callbacks the click caused.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    @Test
    public void initLoginAndChangeReachTheGame() {
        FenvidexSDKMainActivity.StartLogin();
        click(DialogInterface.BUTTON_POSITIVE);
        // Change must log out and open a fresh login dialog; idling first lets that dialog show
        // before it is clicked.
        FenvidexSDKMainActivity.StartChange();
        idle();
        click(DialogInterface.BUTTON_POSITIVE);
        List<String> sent = toGame();
        assertEquals(4, sent.size());
        assertEquals("InitCallback(TRUE)", sent.get(0));
        // The id must be digits and must repeat after bdgame_ through the \1 backreference, e.g.
        // LoginCallback(TRUE,42,bdgame_42,token,bdgame) matches.
        assertTrue(sent.get(1), sent.get(1).matches("LoginCallback\\(TRUE,(\\d+),bdgame_\\1,token,bdgame\\)"));
        assertEquals("LoginCallback(LOGOUT)", sent.get(2));
        assertTrue(sent.get(3), sent.get(3).matches("LoginCallback\\(TRUE,(\\d+),bdgame_\\1,token,bdgame\\)"));
        assertEquals(Arrays.asList("onCreate", "login Login", "logout Logout", "login Login"), logs("SFOnlineHelper"));
        // No devlog line may hold text shaped like the start of a UUID: 8 hex digits, a dash, then
        // 4 hex digits and a dash.
        for (String msg : logs("devlog")) {
            assertFalse(msg, msg.matches(".*[0-9a-f]{8}-[0-9a-f]{4}-.*"));
        }
    }

    @Test
    public void aLoginActionMadeAtRunTimeStillLogsIn() {
        // The action name is built at run time, so it is not the same String object as a literal;
        // login must still open the dialog, which holds only if the action is matched by content.
        FenviDex.getInstance().login(game, new StringBuilder("log").append("in").toString(), null);
        assertEquals("账号登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aCancelledLoginIsAFailure() {
        FenvidexSDKMainActivity.StartLogin();
        // Cancelling must give exactly one LoginCallback(FALSE) after init and nothing else.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("InitCallback(TRUE)", "LoginCallback(FALSE)"), toGame());
    }

    @Test
    public void payGoesInHundredthsAndUnpaidIsAFailure() {
        // 6.15 must reach the aggregator as price=615, in hundredths. The count of 3 must be
        // logged as count=1, and the notify address must be replaced by the channel callback
        // address asserted below.
        FenvidexSDKMainActivity.StartPay(6.15, "60 gems", 3, "order-7", "http://notify.example");
        idle();
        List<String> sent = toGame();
        // Index 1 is the order id callback, which is checked separately, so only indexes 0 and 2
        // are compared here.
        assertEquals(Arrays.asList("InitCallback(TRUE)", "PayCallback(FALSE)"), Arrays.asList(sent.get(0), sent.get(2)));
        // Pulls the SF number out of a message such as PayOrdrerIdCallback(SF123), giving SF123,
        // so that it can be matched in the pay log entry.
        String order = sent.get(1).replaceAll("PayOrdrerIdCallback\\((SF\\d+)\\)", "$1");
        assertTrue(logs("SFOnlineHelper").contains("pay " + order + " price=615 item=60 gems count=1 info=order-7"
                + " notify=http://web.api.notify.example/sdk/yijie/callback"));
    }

    @Test
    @Config(shadows = PaidPay.class)
    public void aPaidOrderReachesTheGame() {
        // toGame() is read without idle(), so with PaidPay the order id and the success must reach
        // the game during StartPay itself.
        FenvidexSDKMainActivity.StartPay(1, "gem", 1, "order-8", "");
        assertEquals(Arrays.asList("InitCallback(TRUE)", "PayOrdrerIdCallback(SF-paid)", "PayCallback(TRUE)"),
                toGame());
    }

    @Test
    public void roleInfoReachesTheChannel() {
        FenvidexSDKMainActivity.SendRoleInfoToChannel("r1", "Hero", "12", "s1", "Server 1", "100", "3", "guild",
                "1700000000", "1700000100", "enterServer");
        // Only the first five fields must appear in the channel log, joined by commas.
        assertTrue(logs("SFOnlineHelper").contains("role r1,Hero,12,s1,Server 1"));
        assertEquals(Arrays.asList("InitCallback(TRUE)", "SendRoleInfoCallback(TRUE)"), toGame());
    }

    @Test
    public void backShowsTheChannelsExitScreen() throws Exception {
        FenvidexSDKMainActivity.CallBackPressed();
        // The negative button on the exit dialog must not end the app; the positive one must end
        // it with status 0.
        assertNull(NoExit.statusOf(() -> click(DialogInterface.BUTTON_NEGATIVE)));
        FenvidexSDKMainActivity.CallBackPressed();
        assertEquals(Integer.valueOf(0), NoExit.statusOf(() -> click(DialogInterface.BUTTON_POSITIVE)));
    }

    @Test
    public void onAUcChannelItsExitEventsReachTheGame() throws Exception {
        GameParamInfo uc = new GameParamInfo();
        uc.setGameId(1);
        // Initialising the uc SDK with game id 1 puts this test on the uc path; the finally block
        // re-initialises it with id 0 so the setting does not carry into other tests.
        UCGameSdk.defaultSdk().initSdk(game, UCLogLevel.DEBUG, false, uc, (code, msg) -> { });
        try {
            FenvidexSDKMainActivity.CallBackPressed();
            click(DialogInterface.BUTTON_NEGATIVE);
            assertTrue(logs("devlog").contains("---监听到sdk取消退出---取消退出"));
            FenvidexSDKMainActivity.CallBackPressed();
            assertEquals(Integer.valueOf(0), NoExit.statusOf(() -> click(DialogInterface.BUTTON_POSITIVE)));
        } finally {
            uc.setGameId(0);
            UCGameSdk.defaultSdk().initSdk(game, UCLogLevel.DEBUG, false, uc, (code, msg) -> { });
        }
    }

    @Test
    public void withoutAChannelExitScreenTheGameAsksItself() throws Exception {
        // Setting sf.exiter to false makes the activity show its own support-library dialog. That
        // dialog is not an android.app.AlertDialog, so the test fetches it through ShadowDialog
        // and clicks it directly instead of using click().
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putBoolean("sf.exiter", false);
        FenvidexSDKMainActivity.CallBackPressed();
        idle();
        android.support.v7.app.AlertDialog own = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(own.isShowing());
        assertEquals(Integer.valueOf(0), NoExit.statusOf(() -> {
            own.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }));
    }
}
