/*
 * Robolectric tests that start the game through the Engine helper and check both directions of the
 * boundary. One direction is keyboard and controller input turned into engine calls. The other is
 * values that the Java side reads or saves for the engine. Engine.calls is read as an ordered list
 * of strings, one per engine call, so tests clear it before the steps they check and compare its
 * string form. The controller test builds MotionEvents with stick() and reads GameController state
 * directly.
 */
package com.ea.game.nfsedge.kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.ea.ironmonkey.GameController;
import com.telvafen.eanfs.qh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the engine calls on the Java side, and what the Java side hands to the engine. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    @Test
    public void softKeyboardTextReachesTheEngine() {
        NFSActivity game = Engine.start("qh");
        EditorInfo editor = new EditorInfo();
        InputConnection input = game.findViewById(R.id.surfaceview).onCreateInputConnection(editor);
        // imeOptions also holds flag bits, so only the masked action part has to equal Done.
        assertEquals(EditorInfo.IME_ACTION_DONE, editor.imeOptions & EditorInfo.IME_MASK_ACTION);
        // Start already records calls of its own, so they are dropped here to leave only the
        // typing in the final list.
        Engine.calls.clear();
        input.commitText("hi", 1);
        // Deleting one character before the cursor is expected to report true and reach the engine
        // as a backspace, text \b.
        assertTrue(input.deleteSurroundingText(1, 0));
        input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
        // The expected list holds a single text 7 for the down and up events of 7 together, and
        // the lone DEL key-up gives the second backspace.
        input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_7));
        input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        // The Done action ends input with a dismiss call.
        input.performEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("[text hi, text \b, text 7, text \b, dismiss]", Engine.calls.toString());
    }

    /**
     * Builds a one-pointer ACTION_MOVE event with only X and the two hat axes set, and with device
     * id, source, flags and times all 0.
     */
    private static MotionEvent stick(float x, float hatX, float hatY) {
        MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.setAxisValue(MotionEvent.AXIS_X, x);
        c.setAxisValue(MotionEvent.AXIS_HAT_X, hatX);
        c.setAxisValue(MotionEvent.AXIS_HAT_Y, hatY);
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] {p},
                new MotionEvent.PointerCoords[] {c}, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void gameControllerFiltersTheDeadZoneAndKeepsThePreviousState() {
        GameController pad = new GameController(0);
        pad.processEvent(stick(0.05f, 0, 0));
        // 0.05 is inside the dead zone and reads as 0, while -0.06 below is kept, so the bound
        // lies between those two magnitudes.
        assertEquals(0f, pad.getCurrentState().axisX, 0f);
        assertEquals(GameController.BUTTON_DPAD_LEFT | GameController.BUTTON_DPAD_UP, pad.getDpadState(stick(0, -1, -1)));
        // 0.6 on both hat axes gives right and down, while 0.5 and -0.5 below give no direction,
        // so a hat value must pass 0.5.
        assertEquals(GameController.BUTTON_DPAD_RIGHT | GameController.BUTTON_DPAD_DOWN, pad.getDpadState(stick(0, 0.6f, 0.6f)));
        pad.processEvent(stick(-0.06f, 0, 0));
        pad.updateState();
        assertEquals(-0.06f, pad.getPreviousState().axisX, 0f);
        // After updateState, the previous state holds the last stick value and the d-pad result of
        // the last getDpadState call before it, the 0.6/0.6 one.
        assertEquals(GameController.BUTTON_DPAD_RIGHT | GameController.BUTTON_DPAD_DOWN, pad.getPreviousDpadState());
        assertEquals(0, pad.getDpadState(stick(0, 0.5f, -0.5f)));
        assertEquals(GameController.BUTTON_A, pad.getKeyCode(KeyEvent.KEYCODE_BUTTON_A));
        assertEquals(GameController.BUTTON_BACK, pad.getKeyCode(KeyEvent.KEYCODE_BUTTON_SELECT));
        // SELECT maps to BACK, and a button with no mapping, such as C, gives 0.
        assertEquals(0, pad.getKeyCode(KeyEvent.KEYCODE_BUTTON_C));
    }

    @Test
    public void textureCompressionComesFromTheObbInfo() {
        Engine.start("qh");
        assertEquals("ETC1", NFSActivity.getTextureCompression());
    }

    @Test
    public void resolutionLimitIsKeptForTheNextStart() {
        NFSActivity game = Engine.start("qh");
        game.SaveNativeBufferWidthLimit(1280);
        assertEquals(1280, game.getSharedPreferences("GamePrefsFile", Context.MODE_PRIVATE).getInt("NATIVE_BUFFER_WIDTH_LIMIT", 0));
        Engine.start("qh");
        // The saved width limit is handed over on the next start in place of the resolution 0 that
        // a fresh start sends.
        assertTrue(Engine.calls.contains("resolution 1280"));
    }
}
