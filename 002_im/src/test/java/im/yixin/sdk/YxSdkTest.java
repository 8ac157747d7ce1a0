/*
 * Robolectric tests that start AppActivity, call YxSdk as the game does, and read the outcome from
 * log lines under the IcefoxSdk, AppActivity and Cocos2dxJS tags and from the dialogs and toasts
 * Robolectric records. setUp clears the YxSdk singleton and points yx.server at a new local
 * YxServer, and tearDown stops that server. Work done on other threads is awaited with waitFor,
 * which sleeps and drains the main looper in turn.
 */
package im.yixin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.icefoxuc.PaidPayment;

import testkit.NoExit;
import im.yixin.sdk.base.utils.SessionUtils;
import im.yixin.sdk.ui.widget.ExitLoginDialog;
import im.yixin.server.YxServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** What YxSdk does, driven through AppActivity as the game runs it, against the channel and Yixin server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class YxSdkTest {
    /**
     * Local server behind yx.server. prove(uid, birthDate) makes later logins and pays see that
     * user as verified, with an age taken from the date. heartbeats collects the uids that pinged.
     */
    private YxServer server;
    private ActivityController<AppActivity> controller;
    private AppActivity game;
    private YxSdk sdk;

    @Before
    public void setUp() throws Exception {
        // getInstance keeps its object in the private static field instance; nulling it before the
        // call keeps state from earlier tests out of this one.
        Field instance = YxSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        sdk = YxSdk.getInstance();
        server = new YxServer();
        System.setProperty("yx.server", server.url());
    }

    @After
    public void tearDown() {
        sdk.outTimeout();
        server.stop();
        System.clearProperty("yx.server");
    }

    /**
     * setup() runs create through resume and visible, so AppActivity's startup, channel init
     * included, runs as it would on a device.
     */
    private void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        game = controller.get();
    }

    /**
     * Runs every main-looper task that is due now; what YxSdk posts to the UI thread takes effect
     * only once a test idles.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 500 rounds of 10 ms, about five seconds, idling each round so results posted back from
     * a background thread can land; the final assert fails the test if done stayed false.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> logs(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).filter(m -> m.startsWith(prefix)).collect(Collectors.toList());
    }

    /** Payloads of the calls of window.sdkBridge.fn that JS received. */
    private static List<String> js(String fn) {
        // The regex cuts everything up to the first ( plus an optional opening quote, and an
        // optional closing quote plus ); at the end. So
        // window.sdkBridge.onPayFail('{"code":"2"}'); yields {"code":"2"}, and
        // window.sdkBridge.onInit(); yields the empty string.
        return logs("Cocos2dxJS", "window.sdkBridge." + fn + "(").stream()
                .map(m -> m.replaceAll("^[^(]*\\('?|'?\\);$", "")).collect(Collectors.toList());
    }

    /**
     * Waits for at least count calls of fn, then returns call number count, counting from 1, so an
     * extra call arriving later does not shift the answer.
     */
    private static String awaitJs(String fn, int count) throws InterruptedException {
        waitFor(() -> js(fn).size() >= count);
        return js(fn).get(count - 1);
    }

    /**
     * Presses a button of the newest AlertDialog, then idles so the work its listener posted has
     * run.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /**
     * Opens and confirms the login dialog, then returns the first OnLoginSuccess user; since it
     * always reads call 1, it fits only a test's first login.
     */
    private JsonObject login() throws InterruptedException {
        sdk.doLogin(game);
        click(AlertDialog.BUTTON_POSITIVE);
        return JsonParser.parseString(awaitJs("OnLoginSuccess", 1)).getAsJsonObject();
    }

    /**
     * Arguments alternate key then value, so map("level", "7") gives {level=7}; an odd count
     * throws on the last key.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * A pause and resume after startup, plus six seconds of delayed tasks, still give exactly one
     * channel init, built from the assets config, and exactly one onInit to JS with an empty
     * payload.
     */
    @Test
    public void initReadsTheConfigAndCommitsOnce() {
        start();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList("init productCode=10001 productKey=k10001 landscape=false"), logs("IcefoxSdk", "init"));
        assertEquals(Arrays.asList(""), js("onInit"));
    }

    /**
     * Activity whose application context throws on getAssets, so YxSdk cannot read its assets
     * config file.
     */
    public static class NoConfigActivity extends Activity {
        @Override
        public Context getApplicationContext() {
            return new ContextWrapper(super.getApplicationContext()) {
                @Override
                public AssetManager getAssets() {
                    throw new IllegalStateException("no assets");
                }
            };
        }
    }

    /**
     * With the config unreadable, init shows the config error toast. The later doLogin and
     * onResume neither init the channel nor open a dialog, even after six seconds of delayed
     * tasks.
     */
    @Test
    public void withoutItsConfigTheSdkToastsAndNeverInits() {
        Activity act = Robolectric.buildActivity(NoConfigActivity.class).setup().get();
        sdk.init(act, null);
        assertEquals("assets:yx_game_info.properties配置文件出错", ShadowToast.getTextOfLatestToast());
        sdk.doLogin(act);
        sdk.onResume(act);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(logs("IcefoxSdk", "init").isEmpty());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void loginSyncsWithTheServerAndStartsTheHeartbeat() throws Exception {
        start();
        sdk.doLogin(game);
        idle();
        // A second doLogin while the first login dialog is open adds no dialog.
        sdk.doLogin(game);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // prove comes before the confirm because this login sets realName and age; with a birth
        // year of 1990, age is this year minus 1990.
        server.prove("100001", "19900101");
        click(AlertDialog.BUTTON_POSITIVE);
        JsonObject user = JsonParser.parseString(awaitJs("OnLoginSuccess", 1)).getAsJsonObject();
        assertEquals("100001", user.get("uid").getAsString());
        assertEquals("2_" + SessionUtils.getSession(), user.get("token").getAsString());
        assertTrue(user.get("realName").getAsBoolean());
        assertEquals(Year.now().getValue() - 1990, user.get("age").getAsInt());
        waitFor(() -> server.heartbeats.contains("100001"));
        // Once logged in, doLogin opens no dialog and sends the same user JSON as the second
        // OnLoginSuccess.
        sdk.doLogin(game);
        idle();
        assertEquals(user, JsonParser.parseString(awaitJs("OnLoginSuccess", 2)).getAsJsonObject());
    }

    /**
     * doLogin before setup opens nothing; after setup and an idle, the held login shows its
     * dialog, and cancelling it fails with code -1. With the server stopped, a confirmed login
     * fails too and no success reaches JS, yet a later doLogin still opens a new dialog, the
     * third.
     */
    @Test
    public void loginWaitsForInitAndReportsCancelAndServerErrors() throws Exception {
        controller = Robolectric.buildActivity(AppActivity.class);
        game = controller.get();
        sdk.doLogin(game);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        controller.setup();
        idle();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("login failed: {\"code\":-1,\"msg\":\"用户取消登录\"}"), logs("AppActivity", "login failed"));

        server.stop();
        sdk.doLogin(game);
        click(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> logs("AppActivity", "login failed").size() == 2);
        assertTrue(js("OnLoginSuccess").isEmpty());
        sdk.doLogin(game);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Pay first needs a verified user: before prove, refusal code "2" goes to JS and the channel
     * logs no pay. After prove, the channel gets the order, and its unshadowed billing answers -1
     * "unpaid".
     */
    @Test
    public void payAsksTheServerThenTheChannel() throws Exception {
        start();
        idle();
        String uid = login().get("uid").getAsString();
        sdk.syncInfo(map("roleName", "Ann", "server_name", "S1", "level", "7"), 1);
        sdk.showPay(game, "Gem", "60 gems", "6.00", "1", "r1", "{}", "A100");
        assertEquals("{\"code\":\"2\",\"msg\":\"未实名认证，不能充值\"}", awaitJs("onPayFail", 1));
        assertTrue(logs("IcefoxSdk", "pay").isEmpty());

        server.prove(uid, "19900101");
        sdk.showPay(game, "Gem", "60 gems", "6.00", "1", "r1", "{}", "A100");
        assertEquals("{\"code\":\"-1\",\"msg\":\"unpaid\"}", awaitJs("onPayFail", 2));
        // The channel's cpOrder is the game order with _55 appended (A100 becomes A100_55), and
        // the price string 6.00 arrives as 6.0. Extras carry the level from syncInfo. The role
        // section is cut off here and checked on the next line.
        assertEquals(Arrays.asList("pay cpOrder=A100_55 goods=null/Gem/60 gems price=6.0 count=1 amount=6.0 extras={\"level\":\"7\"}"),
                logs("IcefoxSdk", "pay").stream().map(m -> m.replaceAll(" role: .*", "")).collect(Collectors.toList()));
        // S1 and Ann come from the earlier syncInfo, and r1 is the role id given to showPay.
        assertTrue(logs("IcefoxSdk", "pay").get(0).contains(" role: server=1/S1 role=r1/Ann level=7 "));
        // The game's own extras, even with a trailing space, are merged ahead of the synced level.
        sdk.showPay(game, "Gem", "60 gems", "6.00", "1", "r1", "{\"a\":\"b\"} ", "A101");
        awaitJs("onPayFail", 3);
        assertTrue(logs("IcefoxSdk", "pay").get(1).contains(" extras={\"a\":\"b\",\"level\":\"7\"} "));
    }

    /**
     * With PaidPayment, success reaches JS as OnPaySuccess. Its orderId is the game's cpOrderId
     * A100, without the suffix the channel saw, and the payload leaves out the game's extras.
     */
    @Test
    @Config(shadows = PaidPayment.class)
    public void aPaidOrderReachesTheGame() throws Exception {
        start();
        idle();
        server.prove(login().get("uid").getAsString(), "19900101");
        sdk.showPay(game, "Gem", "60 gems", "6.00", "1", "r1", "{\"a\":\"b\"}", "A100");
        assertEquals("{\"cpOrderId\":\"A100\",\"serverId\":\"1\",\"roleId\":\"r1\",\"goodsName\":\"Gem\",\"goodsDes\":\"60 gems\",\"orderId\":\"A100\"}",
                awaitJs("OnPaySuccess", 1));
    }

    /**
     * syncInfo before init logs no setGameRoleInfo line; only the two later calls do. server_id,
     * role_level and vip_level work as aliases, fields not given fall back to default, 0 or 1, and
     * created is a ten-digit number. Type 1 uploads and type 2 does not. When serverId and
     * server_id are both given, serverId's 8 wins, and nothing, not even the name Ann, carries
     * from one call to the next.
     */
    @Test
    public void roleSyncPassesAliasesAndDefaultsAfterInit() {
        sdk.syncInfo(map("roleName", "Early"), 1);
        start();
        idle();
        sdk.syncInfo(map("server_id", "7", "roleName", "Ann", "role_level", "12", "vip_level", "3"), 1);
        sdk.syncInfo(map("serverId", "8", "server_id", "9"), 2);
        List<String> roles = logs("IcefoxSdk", "setGameRoleInfo");
        assertEquals(2, roles.size());
        assertTrue(roles.get(0), roles.get(0).matches("setGameRoleInfo server=7/default role=1/Ann level=12 vip=3 balance=0 "
                + "party=0/default created=\\d{10} gender=default power=0 partyRole=0/default profession=0/default friends=无 upload=true"));
        assertTrue(roles.get(1), roles.get(1).startsWith("setGameRoleInfo server=8/default role=1/default level=1 "));
        assertTrue(roles.get(1).endsWith(" upload=false"));
    }

    /**
     * switchAccount plus a confirm sends one onLogout, and the heartbeat moves to account 100002.
     * A doLogin answered with the neutral button logs 100002 in without another onLogout.
     * logoutLogin then sends a second onLogout with no new login success.
     */
    @Test
    public void switchAccountLoginAgainAndLogoutTellTheGame() throws Exception {
        start();
        idle();
        login();
        // Shifts the stored lastLoginSuccessTime 5000 ms back, so for YxSdk the login happened
        // five seconds before the switch.
        Field loggedInAt = YxSdk.class.getDeclaredField("lastLoginSuccessTime");
        loggedInAt.setAccessible(true);
        loggedInAt.setLong(sdk, loggedInAt.getLong(sdk) - 5000);
        sdk.switchAccount(game);
        click(AlertDialog.BUTTON_POSITIVE);
        awaitJs("onLogout", 1);
        waitFor(() -> server.heartbeats.contains("100002"));
        sdk.doLogin(game);
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("100002", JsonParser.parseString(awaitJs("OnLoginSuccess", 2)).getAsJsonObject().get("uid").getAsString());
        assertEquals(1, js("onLogout").size());
        sdk.logoutLogin();
        awaitJs("onLogout", 2);
        assertEquals(2, js("OnLoginSuccess").size());
    }

    /**
     * Back opens an ExitLoginDialog. Its play-on button closes the dialog, and the game logs the
     * cancel. Its exit button ends the process with status 0 from a posted task, so the idle runs
     * inside NoExit.statusOf, which returns that status.
     */
    @Test
    public void exitDialogPlaysOnOrEndsTheProcess() throws Exception {
        start();
        idle();
        game.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitLoginDialog && dialog.isShowing());
        dialog.findViewById(R.id.yixin_sdk_tvbutton_play_sometime).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("exit cancelled: 取消退出"), logs("AppActivity", "exit"));

        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yixin_sdk_tvbutton_exit_game).performClick();
        assertEquals(Integer.valueOf(0), NoExit.statusOf(() -> idle()));
    }

    /**
     * Refusing the explanation dialog runs notGranted, while accepting and then granting runs
     * granted. Accepting and leaving the request unanswered for four seconds runs notGranted, and
     * a grant that comes later still runs granted. Once the app holds the permission, granted runs
     * at once with no dialog.
     */
    @Test
    public void storagePermissionIsAskedBeforeADownload() {
        start();
        idle();
        List<String> ran = new ArrayList<>();
        Runnable granted = () -> ran.add("granted");
        Runnable notGranted = () -> ran.add("not granted");
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        sdk.beginWriteStorageForDownloadIfNeeded(game, granted, notGranted);
        assertEquals("存储权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("not granted"), ran);

        sdk.beginWriteStorageForDownloadIfNeeded(game, granted, notGranted);
        click(AlertDialog.BUTTON_POSITIVE);
        // Robolectric records the permission request as a started-for-result intent; answering it
        // with the names and results extras reaches the activity's onRequestPermissionsResult.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, storage)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        idle();
        assertEquals(Arrays.asList("not granted", "granted"), ran);

        sdk.beginWriteStorageForDownloadIfNeeded(game, granted, notGranted);
        click(AlertDialog.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("not granted", "granted", "not granted"), ran);
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, storage)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        idle();
        assertEquals(Arrays.asList("not granted", "granted", "not granted", "granted"), ran);

        shadowOf(game.getApplication()).grantPermissions(storage);
        sdk.beginWriteStorageForDownloadIfNeeded(game, granted, notGranted);
        assertEquals(Arrays.asList("not granted", "granted", "not granted", "granted", "granted"), ran);
    }

    /**
     * Every lifecycle step the controller drives, plus an activity result and a permission result,
     * reaches the channel in order with its arguments; the -1 in onActivityResult 7 -1 is
     * RESULT_OK.
     */
    @Test
    public void lifecycleAndPermissionResultsReachTheChannel() {
        start();
        Configuration turned = new Configuration(game.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.pause().stop().restart().resume().newIntent(new Intent("again")).windowFocusChanged(true)
                .configurationChange(turned);
        shadowOf(game).callOnActivityResult(7, Activity.RESULT_OK, null);
        game.onRequestPermissionsResult(9, new String[]{"p"}, new int[]{0});
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent Intent { act=again }", "onWindowFocusChanged true", "onConfigurationChanged", "onActivityResult 7 -1",
                "onRequestPermissionsResult 9 [p] [0]", "onPause", "onStop", "onDestroy"), logs("IcefoxSdk", "on"));
    }
}
