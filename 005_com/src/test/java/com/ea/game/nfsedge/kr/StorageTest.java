/*
 * Robolectric tests that the activity checks external storage before starting the engine.
 * startWithMessage() builds and sets up the activity and fails if any engine call was made. Each
 * test sets the storage state first, then reads the latest AlertDialog and checks its text and how
 * it quits.
 */
package com.ea.game.nfsedge.kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.KeyEvent;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Without usable storage the game shows a MessageBox instead of starting. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private static NFSActivity startWithMessage() {
        // Clearing first makes the empty check below cover only this start.
        Engine.calls.clear();
        NFSActivity game = Robolectric.buildActivity(NFSActivity.class).setup().get();
        // Runs main-looper work due within 20 ms, so anything the start posts has run before the
        // check.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals("[]", Engine.calls.toString());
        return game;
    }

    @Test
    public void missingStorageShowsTheErrorAndItsButtonQuits() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        NFSActivity game = startWithMessage();
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Storage unavailable", shadowOf(box).getTitle().toString());
        assertTrue(shadowOf(box).getMessage().toString().startsWith("The game needs the device storage."));
        assertEquals("Quit", box.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Missing storage offers only Quit, and the positive button stays hidden.
        assertFalse(box.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        box.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Queued work has to run before the finish after Quit shows in isFinishing.
        Engine.idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void lessThan5MegabytesFreeShowsTheWarningAndBackQuits() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is mounted but its directory does not exist, so the free space found falls below
        // the 5 MB the game needs.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/nonexistent/sdcard"));
        NFSActivity game = startWithMessage();
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(box).getMessage().toString().startsWith("There is not enough free storage"));
        // The warning leaves the game running until the player answers; Back on the dialog then
        // finishes the game and closes the box.
        assertFalse(game.isFinishing());
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
        assertFalse(box.isShowing());
    }
}
