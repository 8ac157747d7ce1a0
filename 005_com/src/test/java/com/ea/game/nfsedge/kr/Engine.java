/*
 * Shadows the game activity's and keyboard's native methods so that each call appends a line to
 * the shared calls list. It also offers helpers that launch the game as a given channel build, run
 * the main looper, press dialog buttons, open the panel activity the game started and find views
 * by text. launch clears calls, marks external storage as mounted and rewrites the package name
 * before building the activity, so the channel is picked by the package suffix. results reads the
 * MultiSDK result codes back from the log.
 */
package com.ea.game.nfsedge.kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ea.ironmonkey.KeyboardInputConnection;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The native engine's side for tests (records what reached it), plus launch and wait helpers. */
public class Engine {
    /**
     * A CopyOnWriteArrayList, because calls may be added from worker threads while the test thread
     * reads the list, e.g. in idleUntil's failure message.
     */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    @Implements(NFSActivity.class)
    public static class NFS extends ShadowActivity {
        /**
         * Recorded as the event, a space and the message, so nativeOnSDKCallback("login", "ok")
         * adds "login ok".
         */
        @Implementation protected static void nativeOnSDKCallback(String event, String msg) { calls.add(event + " " + msg); }
        @Implementation protected static void nativeSetUpBreakpad(String path) { calls.add("breakpad " + path); }
        @Implementation protected static void nativeFindBestDeviceResolution(int limit) { calls.add("resolution " + limit); }
    }

    @Implements(KeyboardInputConnection.class)
    public static class Keyboard {
        @Implementation public void nativeOnTextInput(String text) { calls.add("text " + text); }
        @Implementation public void nativeOnTextDismiss() { calls.add("dismiss"); }
    }

    /** Starts the game with storage mounted, as the build whose package ends in channel (ddl, qh, uc...). */
    public static <T extends NFSActivity> ActivityController<T> launch(Class<T> cls, String channel) {
        // Cleared so each launch starts a fresh record; the log that results() reads is not
        // cleared.
        calls.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        // Set before buildActivity, so the activity sees the channel package name from its first
        // lifecycle call.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).packageName =
                "com.telvafen.eanfs." + channel;
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        idle();
        return c;
    }

    public static NFSActivity start(String channel) {
        return launch(NFSActivity.class, channel).get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds (work from other threads needs time). */
    public static void idleUntil(BooleanSupplier cond) throws InterruptedException {
        // At most 250 rounds of idling plus a 20 ms sleep, about 5 seconds, testing cond before
        // each round.
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // cond is tested once more after the loop, so a condition that became true in the last
        // round does not fail.
        if (!cond.getAsBoolean()) fail("timed out; engine saw " + calls + ", results " + results());
    }

    /** Presses a button of the dialog shown last. */
    public static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** The codes that reached MultiSDK.onResult. */
    public static List<String> results() {
        return ShadowLog.getLogsForTag(" Action Result:").stream()
                .map(l -> l.msg.substring(5, l.msg.indexOf(';'))).collect(Collectors.toList());
    }

    /** The 360 panel that the game asked for, opened as the system would. */
    public static View panel(Activity game) {
        // getNextStartedActivity removes the intent it returns, so each call of panel needs a new
        // start by the game.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ContainerActivity.class, next).setup().get().findViewById(android.R.id.content);
    }

    /** The view of the tree whose text is text, or null. */
    public static View find(View v, String text) {
        // contentEquals compares the characters of the CharSequence, so spanned text matches as
        // well as plain strings.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // Searches depth-first in child order and returns the first match; for a view that is not
        // a group the loop ends at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
