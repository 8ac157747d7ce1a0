/*
 * Robolectric tests for ForbidImpl.forbidDialog with a running game. The dialog appears only once
 * the given number of seconds has passed on the main looper. It shows the given text, or a
 * built-in one when that text is empty. Its button ends the process with status 0, closes the
 * dialog and clears OnlySDK's context, and a time of zero schedules nothing.
 */
package com.zallazo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zallazo.sdk.forbid.ForbidDialog;
import testkit.NoExit;
import java.time.Duration;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForbidImplTest {
    /**
     * Starting AppActivity first gives OnlySDK a context to show the dialog on.
     */
    @Before
    public void startGame() {
        Robolectric.setupActivity(AppActivity.class);
    }

    /**
     * Looks a view up by resource name at runtime, so the test does not depend on the dialog
     * layout's generated ids.
     */
    private static TextView text(Dialog dialog, String name) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id",
                dialog.getContext().getPackageName()));
    }

    @Test
    public void limitShowsTheMessageAndItsButtonEndsTheGame() throws Exception {
        new ForbidImpl().forbidDialog(1, 60, "今日游戏时间已用完");
        // 59 seconds is one short of the 60 passed in, so no dialog may exist yet; the next second
        // must bring it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ForbidDialog && dialog.isShowing());
        assertEquals("今日游戏时间已用完", text(dialog, "x_forbid_confirm_content").getText().toString());
        assertEquals("我知道了", text(dialog, "x_forbid_confirm_ok").getText().toString());

        // NoExit.statusOf runs the click, and the test expects exit status 0 from it.
        assertEquals(Integer.valueOf(0), NoExit.statusOf(() -> text(dialog, "x_forbid_confirm_ok").performClick()));
        assertFalse(dialog.isShowing());
        assertNull(OnlySDK.getInstance().getContext());
    }

    @Test
    public void emptyTextGivesTheBuiltInMessageAndNoTimeStartsNothing() {
        // With zero seconds nothing is scheduled, so even an hour of idling shows no dialog.
        new ForbidImpl().forbidDialog(1, 0, "ignored");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertNull(ShadowDialog.getLatestDialog());

        // An empty text is replaced by the built-in message checked below.
        new ForbidImpl().forbidDialog(1, 5, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("温馨提示，未成年防沉迷游戏时间到了！",
                text(ShadowDialog.getLatestDialog(), "x_forbid_confirm_content").getText().toString());
    }
}
