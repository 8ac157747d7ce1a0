/*
 * A focusable SurfaceView that supplies its own input connection so the soft keyboard can send
 * text to it.
 */
package com.ea.ironmonkey;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class IsisSurfaceView extends SurfaceView
{
	static final String TAG = "IM-IsisSurfaceView";
	
	public IsisSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// Set focusable so that soft keyboard takes focus
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		Log.v(TAG, "IsisSurfaceView::onCreateInputConnection");
		
		// Plain text input with a Done action, and no fullscreen extract editing view.
		outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
		outAttrs.actionLabel = null;
		outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		// A new connection is created each time the system asks for one.
		KeyboardInputConnection connection = new KeyboardInputConnection(this);
		return connection;
	}
}
