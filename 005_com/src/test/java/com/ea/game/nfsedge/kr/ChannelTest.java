/*
 * Starts the game activity as different channel builds through Engine and checks each build's exit
 * flow, float window, logout and teardown. Exits are observed through NoExit.statusOf, MultiSDK
 * result codes through Engine.results, and UI through dialog buttons or views found by their text.
 */
package com.ea.game.nfsedge.kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.multi.sdk.MultiSdkAccount;
import testkit.NoExit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** Exit, float window, logout and teardown on each channel. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    private static View ucButton(NFSActivity game) {
        // Gives null when the channel added no view with that text; the tests use this to check
        // that the view is absent.
        return Engine.find(game.findViewById(android.R.id.content), "UC");
    }

    @Test
    public void qhQuitPanelKeepsPlayingOnWhich0AndEndsTheGameOtherwise() {
        NFSActivity game = Engine.start("qh");
        game.SDKCall("exit", "");
        Engine.idle();
        // The panel is opened from the intent the game started; its first button must leave the
        // game running, and the second, pressed below, must finish the activity and kill the
        // process.
        Engine.find(Engine.panel(game), "继续游戏").performClick();
        Engine.idle();
        assertFalse(game.isFinishing());
        game.SDKCall("exit", "");
        Engine.idle();
        Engine.find(Engine.panel(game), "退出游戏").performClick();
        Engine.idle();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void ddlHasNoExitScreenAndEndsTheProcess() throws Exception {
        NFSActivity game = Engine.start("ddl");
        game.SDKCall("exit", "");
        // With no exit screen, the exit happens on the next idle with status 0, and 15 is the only
        // result code recorded.
        assertEquals(Integer.valueOf(0), NoExit.statusOf(Engine::idle));
        assertEquals("[15]", Engine.results().toString());
    }

    @Test
    public void ucExitDialogEndsTheProcessOnlyOnMinus702() throws Exception {
        NFSActivity game = Engine.start("uc");
        game.SDKCall("exit", "");
        Engine.idle();
        // The negative button must not exit; after a fresh exit call, the positive button must
        // exit with status 0.
        assertNull(NoExit.statusOf(() -> Engine.press(AlertDialog.BUTTON_NEGATIVE)));
        game.SDKCall("exit", "");
        Engine.idle();
        assertEquals(Integer.valueOf(0), NoExit.statusOf(() -> Engine.press(AlertDialog.BUTTON_POSITIVE)));
    }

    @Test
    public void floatWindowIsShownAndHiddenOnUcOnly() {
        NFSActivity game = Engine.start("uc");
        game.SDKCall("showFlatWin", "");
        Engine.idle();
        // Hiding sets the button to GONE but keeps it in the tree, so ucButton still finds it.
        assertEquals(View.VISIBLE, ucButton(game).getVisibility());
        game.SDKCall("hideFlatWin", "");
        Engine.idle();
        assertEquals(View.GONE, ucButton(game).getVisibility());
        NFSActivity qh = Engine.start("qh");
        qh.SDKCall("showFlatWin", "");
        Engine.idle();
        // On qh no view with that text exists at all.
        assertNull(ucButton(qh));
    }

    @Test
    public void channelLogoutEndsTheProcessExceptOnChannel202() throws Exception {
        NFSActivity qh = Engine.start("qh");
        // Logout on qh must exit with status 0 even before any idle; on uc it must not exit even
        // after idling.
        assertEquals(Integer.valueOf(0), NoExit.statusOf(() -> MultiSdkAccount.getInstance().logout(qh)));
        NFSActivity uc = Engine.start("uc");
        assertNull(NoExit.statusOf(() -> {
            MultiSdkAccount.getInstance().logout(uc);
            Engine.idle();
        }));
        // launch clears calls but not the log, so the codes from both starts are listed together
        // in order.
        assertEquals("[8, 1, 8]", Engine.results().toString());
        assertFalse(uc.isFinishing());
    }

    @Test
    public void destroyingTheGameTearsTheChannelDown() {
        ActivityController<NFSActivity> uc = Engine.launch(NFSActivity.class, "uc");
        uc.get().SDKCall("showFlatWin", "");
        Engine.idle();
        // Pausing, stopping and destroying after the float button was shown must remove the button
        // from the content view.
        uc.pause().stop().destroy();
        Engine.idle();
        assertNull(ucButton(uc.get()));
        Engine.launch(NFSActivity.class, "qh").pause().stop().destroy();
        // The qh teardown must leave destroy as the second Matrix log entry of this test.
        assertEquals("destroy", ShadowLog.getLogsForTag("Matrix").get(1).msg);
    }
}
