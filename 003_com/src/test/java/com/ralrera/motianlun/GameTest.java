/*
 * Robolectric tests that start UnityPlayerNativeActivity and call its private Do* methods by
 * reflection, as Unity does. Outcomes are read from logs under the Unity, UCGameSdk, V5Server,
 * WX_GameProxy, JPush and PadService tags and from dialogs and toasts. The system proxy properties
 * send HTTP to a local V5Server, and ShadowUCGameSdk lets a test change the UC session or the pay
 * answer. Each test resets the user manager singleton and the activity's static userId before
 * building the activity.
 */
package com.ralrera.motianlun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import cn.ELRITIA.ELRITIA_UserManagerImpl;
import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import com.ngds.pad.PadKeyEvent;
import com.wx.onekeysdk.proxy.WXUser;
import com.wx.onekeysdk.proxy.WX_GameProxy;
import com.wx.onekeysdk.proxy.WX_UserListener;
import com.wx.onekeysdk.proxy.utils.MLog;
import com.wx.onekeysdk.server.V5Server;
import testkit.NoExit;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** What the game does as Unity calls it (its private Do* methods), with the V5 server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.ShadowUCGameSdk.class)
public class GameTest {
    /**
     * Logs the requests it handles under the V5Server tag, such as check_login, CREATE_ORDER and
     * refused.
     */
    private V5Server v5;
    private ActivityController<UnityPlayerNativeActivity> controller;
    private UnityPlayerNativeActivity game;

    /** The UC SDK as the tests may set it: a session that the UC server never issued, a pay that answers a failure code. */
    @Implements(UCGameSdk.class)
    public static class ShadowUCGameSdk {
        /**
         * Static, so every shadowed UCGameSdk sees a test's setting; startGame resets both fields
         * before each test.
         */
        static boolean forgedSession;
        static int payAnswer;
        @RealObject UCGameSdk real;

        @Implementation
        public String getSid() {
            // Unless forgedSession is set, this defers to the real getSid, so the normal session
            // flows through.
            return forgedSession ? "0123456789abcdef0123456789abcdef" : reflector(Real.class, real).getSid();
        }

        @Implementation
        public void pay(PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws Exception {
            // A non-zero payAnswer goes straight to the listener with no order and skips the real
            // pay; 0 keeps the real behaviour.
            if (payAnswer != 0) {
                listener.callback(payAnswer, null);
            } else {
                reflector(Real.class, real).pay(info, listener);
            }
        }

        @ForType(UCGameSdk.class)
        interface Real {
            @Direct String getSid();
            @Direct void pay(PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws Exception;
        }
    }

    @Before
    public void startGame() throws Exception {
        ShadowUCGameSdk.forgedSession = false;
        ShadowUCGameSdk.payAnswer = 0;
        MLog.isDebug = true; // as the splash leaves it, so the game's own log lines show
        // Cleared before the activity is built, so no login from an earlier test carries over.
        setStatic(ELRITIA_UserManagerImpl.class, "instance", null);
        setStatic(UnityPlayerNativeActivity.class, "userId", "");
        v5 = new V5Server();
        // Set before setup, so every HTTP request the game makes through java.net goes to the
        // V5Server port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(v5.getPort()));
        controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        game = controller.get();
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        v5.stop();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Unity calls the activity's private methods by name. */
    private void call(String name, Object... args) throws Exception {
        // Invokes every declared method with that name, overloads included, so the arguments must
        // fit each one. The idle afterwards lets posted UI work run.
        for (Method method : UnityPlayerNativeActivity.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(game, args);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    private static String log(String tag, String start) {
        // Returns the last matching message, or null if there is none, so checks see the newest of
        // repeated lines.
        return logs(tag).stream().filter(msg -> msg.startsWith(start)).reduce((a, b) -> b).orElse(null);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds, idling the looper each round.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Pays through the proxy as the game does and waits for the one answer that the pay callback adds to answers. */
    private void pay(List<String> answers, int amount, String order) throws InterruptedException {
        // Counting from the current size waits for exactly one more answer, whatever earlier calls
        // added.
        int before = answers.size();
        WX_GameProxy.getInstance().startPay(game, amount, order, "", "", (code, msg) -> answers.add(code + " " + msg));
        waitUntil(() -> answers.size() == before + 1);
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Confirms the "账号登录" dialog, waits until V5 has logged check_login, and returns the last
     * OnLoginCallback sent to Unity.
     */
    private String login() throws Exception {
        call("DoLogin");
        assertEquals("账号登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> log("V5Server", "check_login") != null);
        return log("Unity", "Main Camera.OnLoginCallback");
    }

    /**
     * Single-quoted keys and strings parse in org.json, and the game passes roles in this form.
     */
    private static final String ROLE = "{'roleId':'r7','roleName':'勇者','roleLevel':'12','zoneId':'3','zoneName':'三区',"
            + "'roleCTime':1700000000,'roleLevelMTime':1700000500}";

    @Test
    public void loginChecksTheUcSessionWithV5AndTellsUnity() throws Exception {
        // With the real UC session, Unity gets UserId 10001, ChannelUserId "uc" plus the first 8
        // chars of the sid, the sid as Token, and IsChange N. The name after the slash is "UC"
        // plus the first 4 chars. V5 receives the same sid.
        String login = login();
        String sid = UCGameSdk.defaultSdk().getSid();
        assertEquals("Main Camera.OnLoginCallback({'UserId':'10001','ChannelUserId':'uc"
                + sid.substring(0, 8) + "','ChannelCode':'UC','Token':'" + sid
                + "','IsChange':'N'}/UC" + sid.substring(0, 4) + ")", login);
        assertEquals("check_login userId=10001&token=" + sid + "&produceCode=5003", log("V5Server", "check_login"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedV5CheckIsALoginFailure() throws Exception {
        // V5 refuses the session with code 1001, no login callback reaches Unity, and the game
        // logs one failure line.
        ShadowUCGameSdk.forgedSession = true;
        call("DoLogin");
        click(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("refused 1001 UC session invalid", log("V5Server", "refused"));
        assertNull(log("Unity", "Main Camera.OnLoginCallback"));
        assertEquals(1, logs(UnityPlayerNativeActivity.TAG).size()); // the game's onLoginFailed
    }

    @Test
    public void noNetworkOffersSettingsOrExit() throws Exception {
        // With no active network, DoLogin asks to set up the network instead of logging in. The
        // positive button starts ACTION_SETTINGS and then ACTION_WIRELESS_SETTINGS. The negative
        // button exits with status 0, and UC init never logs.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        call("DoLogin");
        assertEquals("网络未连接,请设置网络", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());

        call("DoLogin");
        assertEquals(Integer.valueOf(0), NoExit.statusOf(() -> click(AlertDialog.BUTTON_NEGATIVE)));
        assertNull(log("UCGameSdk", "init"));
    }

    @Test
    public void loginRulesSanqiAndChangedUser() throws Exception {
        // Drives the user listener directly. With the default channel id, user 12300001 is
        // reported as SANQI; after WX_ONEKEY_CHANNEL_ID becomes 5003200, the same user is reported
        // as UC. IsChange is Y when the uid differs from the last login's and N for the first
        // login or a repeat, and all four logins reach V5.
        WX_UserListener listener = ELRITIA_UserManagerImpl.getInstance().getUserListener();
        listener.onLoginSuccess(new WXUser("12300001", "c1", "n1", "t1"), "login");
        listener.onLoginSuccess(new WXUser("45600002", "c2", "n2", "t2"), "login");
        listener.onLoginSuccess(new WXUser("45600002", "c2", "n2", "t2"), "login");
        // Edits the installed meta-data in place, so later reads of WX_ONEKEY_CHANNEL_ID see
        // 5003200.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putInt("WX_ONEKEY_CHANNEL_ID", 5003200);
        listener.onLoginSuccess(new WXUser("12300001", "c1", "n1", "t1"), "login");
        assertEquals(List.of(
                "Main Camera.OnLoginCallback({'UserId':'12300001','ChannelUserId':'c1','ChannelCode':'SANQI','Token':'t1','IsChange':'N'}/n1)",
                "Main Camera.OnLoginCallback({'UserId':'45600002','ChannelUserId':'c2','ChannelCode':'UC','Token':'t2','IsChange':'Y'}/n2)",
                "Main Camera.OnLoginCallback({'UserId':'45600002','ChannelUserId':'c2','ChannelCode':'UC','Token':'t2','IsChange':'N'}/n2)",
                "Main Camera.OnLoginCallback({'UserId':'12300001','ChannelUserId':'c1','ChannelCode':'UC','Token':'t1','IsChange':'Y'}/n1)"),
                logs("Unity").stream().filter(msg -> msg.contains("OnLoginCallback")).toList());
        waitUntil(() -> logs("V5Server").stream().filter(msg -> msg.startsWith("check_login")).count() == 4);
    }

    @Test
    public void channelIdOfTheSanqiChannelIsMapped() {
        // The manifest default gives 5003123, and the overridden value comes back unchanged.
        assertEquals(5003123, game.GetChannelID());
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putInt("WX_ONEKEY_CHANNEL_ID", 5003200);
        assertEquals(5003200, game.GetChannelID());
    }

    @Test
    public void roleDataReachesTheUcSdk() throws Exception {
        call("DoSetExtData", ROLE);
        assertEquals("notifyZone 三区,r7,勇者", log("UCGameSdk", "notifyZone"));
        // substring(31) drops the 31-char prefix "submitExtendData loginGameRole " to leave the
        // JSON.
        JSONObject data = new JSONObject(log("UCGameSdk", "submitExtendData loginGameRole ").substring(31));
        // Copying the seven names in ROLE's key order lets toString compare the two, since
        // Android's JSONObject keeps insertion order.
        assertEquals(new JSONObject(ROLE).toString(), new JSONObject(data, new String[] {"roleId", "roleName",
                "roleLevel", "zoneId", "zoneName", "roleCTime", "roleLevelMTime"}).toString());
    }

    @Test
    public void missingRoleFieldsComeFromTheV5User() throws Exception {
        login();
        String sid = UCGameSdk.defaultSdk().getSid();
        // With no roleId, roleName or zoneName given, the zone is reported as Game2, and the role
        // id and name come from the login's uc and GameUC values.
        call("DoSetExtData", "{'roleLevel':'5','zoneId':'2'}");
        assertEquals("notifyZone Game2,uc" + sid.substring(0, 8) + ",GameUC" + sid.substring(0, 4),
                log("UCGameSdk", "notifyZone"));
    }

    @Test
    public void payCreatesTheV5OrderThenPaysWithUcInYuan() throws Exception {
        login();
        call("DoSetExtData", ROLE);
        // DoPay's 6 goes to V5 as an amount of 600 and to UC as 6.0. The UC cpOrder is "V5" plus
        // V5's gameOrderId, and ext1 travels as appExt.
        call("DoPay", 6, "ext1");
        waitUntil(() -> log("UCGameSdk", "pay") != null);
        JSONObject order = new JSONObject(log("V5Server", "{\"transType\":\"CREATE_ORDER\""));
        assertEquals(600, order.getInt("amount"));
        assertEquals("ext1", order.getString("appExt"));
        assertEquals("pay amount=6.0 cpOrder=V5" + order.getString("gameOrderId"), log("UCGameSdk", "pay"));
    }

    @Test
    public void payAnswersReachTheGameAndPayNeedsALogin() throws Exception {
        List<String> answers = new ArrayList<>();
        // Before any login, DoPay only toasts.
        call("DoPay", 6, "ext1");
        assertEquals("用户没有登录，请重新登录后再支付", ShadowToast.getTextOfLatestToast());
        login();
        call("DoSetExtData", ROLE);
        // A real UC pay answers -1 "user left the pay screen". Amount 0 gets code 1 and "invalid
        // amount or order", and payAnswer -2 gets code 1 "失败充值".
        pay(answers, 600, "o1");
        pay(answers, 0, "o2");
        ShadowUCGameSdk.payAnswer = -2;
        pay(answers, 600, "o3");
        assertEquals(List.of("-1 用户退出充值界面,取消支付", "1 invalid amount or order", "1 失败充值"), answers);
    }

    @Test
    public void payFailuresBeforeTheUcPayReachTheGame() throws Exception {
        List<String> answers = new ArrayList<>();
        login();
        // Paying before any role data answers code 1 with the exception text. payAnswer -10 maps
        // to code 1 "没有初始化", and a stopped V5 gives code 1 "网络异常，请稍后再试".
        pay(answers, 600, "o1");
        assertTrue(answers.get(0).startsWith("1 支付时出现异常java.lang.NullPointerException"));
        call("DoSetExtData", ROLE);
        ShadowUCGameSdk.payAnswer = -10;
        pay(answers, 600, "o2");
        assertEquals("1 没有初始化", answers.get(1));
        v5.stop();
        pay(answers, 600, "o3");
        assertEquals("1 网络异常，请稍后再试", answers.get(2));
    }

    @Test
    public void cancellingTheLoginCheckDialogStillLetsThePlayerPay() throws Exception {
        call("DoLogin");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs one task at a time so the test stops the moment the check dialog appears, before
        // the V5 answer is handled.
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Dialog check = ShadowDialog.getLatestDialog();
        shadowOf(check).getOnCancelListener().onCancel(check); // the player's cancel, before the V5 answer is handled
        // Even after the cancel, the V5 check completes and pay still goes through to UC.
        waitUntil(() -> log("V5Server", "check_login") != null);
        call("DoSetExtData", ROLE);
        call("DoPay", 6, "ext1");
        waitUntil(() -> log("UCGameSdk", "pay") != null);
    }

    @Test
    public void logoutResetsUnityLoginAndStopsPay() throws Exception {
        login();
        // Logout resets Unity's login, clears the UC sid, reopens the login dialog, and makes
        // DoPay toast that the user has logged out.
        call("DoLogout");
        assertEquals("Main Camera.ResetLogin()", log("Unity", "Main Camera.ResetLogin"));
        assertNull(UCGameSdk.defaultSdk().getSid());
        assertEquals("账号登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        call("DoPay", 6, "ext1");
        assertEquals("用户已经登出，请重新登录后再支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAsksUcThenEndsOrKeepsPlaying() throws Exception {
        call("DoExit");
        // Refusing keeps the activity running; confirming logs applicationDestroy on the proxy and
        // finishes the activity.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        call("DoExit");
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(logs("WX_GameProxy").contains("applicationDestroy"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void gamepadDrivesTheStick() {
        // D-pad presses add up to a direction with up as +1 on y, and releasing up leaves (1,0). B
        // press and release map to attack press and release, and X, A and Y releases map to skills
        // 0, 1 and 2. Left stick values pass through unchanged.
        PadKeyEvent key = new PadKeyEvent();
        game.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, key);
        game.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, key);
        game.onKeyUp(KeyEvent.KEYCODE_DPAD_UP, key);
        game.onKeyDown(KeyEvent.KEYCODE_BUTTON_B, key);
        game.onKeyUp(KeyEvent.KEYCODE_BUTTON_B, key);
        game.onKeyUp(KeyEvent.KEYCODE_BUTTON_X, key);
        game.onKeyUp(KeyEvent.KEYCODE_BUTTON_A, key);
        game.onKeyUp(KeyEvent.KEYCODE_BUTTON_Y, key);
        game.onLeftStick(0.5f, -0.25f, null);
        assertEquals(List.of("StickBinder.SetDirection(0.0,1.0)", "StickBinder.SetDirection(1.0,1.0)",
                "StickBinder.SetDirection(1.0,0.0)", "StickBinder.OnPressAttack()", "StickBinder.OnReleaseAttack()",
                "StickBinder.OnClickSkill0()", "StickBinder.OnClickSkill1()", "StickBinder.OnClickSkill2()",
                "StickBinder.SetDirection(0.5,-0.25)"),
                logs("Unity").stream().filter(msg -> msg.startsWith("StickBinder")).toList());
    }

    @Test
    public void pauseAndResumeReachUnityTheProxyPushAndThePad() {
        // Clearing drops the lines from startup, so only pause and resume are counted. Pause
        // removes the pad listener, and resume sets it again with the activity.
        ShadowLog.clear();
        controller.pause();
        controller.resume();
        assertEquals(List.of("pause", "resume"), logs("Unity"));
        assertEquals(List.of("onPause", "onResume"), logs("WX_GameProxy"));
        assertEquals(List.of("onPause", "onResume"), logs("JPush"));
        assertEquals(List.of("removeListener", "setListener UnityPlayerNativeActivity"), logs("PadService"));
    }
}
