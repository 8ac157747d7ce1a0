package com.ea.ironmonkey;

import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

public class KeyboardInputConnection extends BaseInputConnection {
	
	public static final String TAG = "KeyboardInputConnection";
	
	/**
	 * Placeholder kept in the editable. It is never forwarded to native code itself.
	 */
	private static CharSequence ONE_UNPROCESSED_CHARACTER = "/"; 
	
	Editable myEditable = null;
	
	/**
	 * Editable that never accumulates text. The IME only ever sees the latest input or the
	 * placeholder.
	 */
	private class EditableAccomodatingLatinIMETypeNullIssues extends SpannableStringBuilder {
		 
	    EditableAccomodatingLatinIMETypeNullIssues(CharSequence source) {
	        super(source);
	    }	
	
	 
		@Override
    	public SpannableStringBuilder replace(int spannableStringStart, int spannableStringEnd,
            CharSequence replacementSequence, int replacementStart, int replacementEnd)
		{
			SpannableStringBuilder result;
			
		    // Insertions and deletions clear the whole editable first, so it only ever holds
		    // the latest input (or the single placeholder character after a deletion).
		    
		    if ( replacementEnd > replacementStart ) {
                    // Start by replacing entire contents with empty, then add what was intended to be added
	            super.replace( 0, length(), "", 0, 0);
	            result = super.replace( 0, 0, replacementSequence, replacementStart, replacementEnd );
			} else if ( spannableStringEnd > spannableStringStart ) {
	            super.replace( 0, length(), "", 0, 0);
	            result = super.replace( 0, 0, ONE_UNPROCESSED_CHARACTER, 0, ONE_UNPROCESSED_CHARACTER.length() );
			} else {
	            // Empty replacement over an empty range, applied unchanged.
	            result = super.replace( spannableStringStart, spannableStringEnd, replacementSequence, replacementStart, replacementEnd);
			}
			
			return result;
		}
	 }


	
	public KeyboardInputConnection(View targetView)
	{
		// Call the super implementation, fullEditor = true
		super(targetView, true);

	}


	@Override
	public Editable getEditable() {
        Editable editable;
        // Below API 14, the base editable is used and none of the placeholder handling applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if ( myEditable == null ) {
                myEditable = new EditableAccomodatingLatinIMETypeNullIssues( ONE_UNPROCESSED_CHARACTER );
                // The cursor sits after the placeholder so that a backspace targets it.
                Selection.setSelection(myEditable, 1);
            } else {
                // Make sure we always have one character in the editable to be deleted.
                int myEditableLength = myEditable.length();
                if ( myEditableLength == 0 ) {
                    myEditable.append(ONE_UNPROCESSED_CHARACTER);                        
                    Selection.setSelection(myEditable, 1);
                }
            }

            editable = myEditable;
        }

        else {
            editable = super.getEditable();
        }

        return editable;
    }
	
	
    @Override
    public boolean deleteSurroundingText(int leftLength, int rightLength) {
        Log.v(TAG, "deleteSurroundingText(" + leftLength + ", " + rightLength + ")");

        boolean processedInput = false;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            
            // A single backspace sends "\b" to native code directly. The DEL events then go
            // through super.sendKeyEvent, which bypasses this class's override, so "\b" is not
            // sent twice. Other lengths reach native code only through the base class.
            if ( leftLength == 1 && rightLength == 0 ) {
               nativeOnTextInput("\b");
                // The base sendKeyEvent always returns false, so both events are sent regardless.
                super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                processedInput = true;
            } else {
                processedInput = super.deleteSurroundingText(leftLength, rightLength);
            }
        } else { 
            processedInput = super.deleteSurroundingText(leftLength, rightLength);
        }
        
        return processedInput;
    }
    
    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        Log.v(TAG, "commitText(" + text.toString() + ")");
        // Forwarded before the base commit. Committed text lands in the editable, whose replace
        // keeps only the latest input.
        nativeOnTextInput(text.toString());
        return super.commitText(text, newCursorPosition);
    }

    @Override
    public boolean performEditorAction(int actionCode) {
        Log.v(TAG, "performEditorAction(" + actionCode + ")");
        // Any editor action code dismisses text input and reports success.
        nativeOnTextDismiss();
        return true;
    }


    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Every key event is consumed here instead of being passed to super.sendKeyEvent();
        // on key up, backspace and digits are forwarded to native code.
        int keyCode = event.getKeyCode();
        
        Log.v(TAG, "sendKeyEvent(" + keyCode + ")");

        // Key-down events are dropped. On key-up, keys other than backspace and digits forward an
        // empty string.
        if (event.getAction() == KeyEvent.ACTION_UP) {
        	//Android keycodes for digits are 7 - 16
        	String input = "";
        	
        	// Backspace is forwarded as '\b'
        	if (keyCode == KeyEvent.KEYCODE_DEL)
        		input = "\b";
        	
        	else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
        		// For example, KEYCODE_5 gives '0' + 5, which is '5'.
        		int gameInputCode = '0' + (keyCode - KeyEvent.KEYCODE_0);
        		input = Character.toString((char)gameInputCode);
        	}
        	
        	nativeOnTextInput(input);
        }
        

        // Always reports the key as handled, even when it was ignored.
        return true;
    }
    
    //Define the native methods that further relay back the call into native space (cpp)
    public native void nativeOnTextInput(String text);
    public native void nativeOnTextDismiss();


}
