/*
 * Shows a blocking, non-cancelable dialog with a title, scrollable body text and one button, all
 * built from resources looked up by name through ResourceUtils. Setters return the dialog so calls
 * can be chained before show(), and a flag stops a second show() while it is already up.
 */
package com.zallazo.sdk.forbid;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallazo.sdk.utils.ResourceUtils;

public class ForbidDialog extends Dialog {

	private TextView title;
	private TextView content;
	private Button closeBtn;
	private boolean isshow;

	public ForbidDialog(Activity activity) {
		super(activity, ResourceUtils.getResourceID(activity,
				"R.style.X_AlertDialog_Exit"));

		setContentView(ResourceUtils.getResourceID(activity,
				"R.layout.tg_forbid_confirm_view"));
		setCancelable(false);

		title = (TextView) findViewById(ResourceUtils.getResourceID(activity,
				"R.id.tv_title"));
		content = (TextView) findViewById(ResourceUtils.getResourceID(activity,
				"R.id.x_forbid_confirm_content"));

		closeBtn = (Button) findViewById(ResourceUtils.getResourceID(activity,
				"R.id.x_forbid_confirm_ok"));

	}
	
	/**
	 * The button has no listener until this is called, and since back cannot cancel the dialog,
	 * the listener passed here must call dismiss() for a tap to close it.
	 */
	public ForbidDialog setButton(final View.OnClickListener listener){
		closeBtn.setOnClickListener(listener);
		return this;
	}
	public ForbidDialog setTitleDes(String titleText){
		
		title.setText(titleText);
		return this;
	}
	public ForbidDialog setContent(String contentText){
		
		content.setText(contentText);
		// Lets body text longer than the view scroll inside the TextView.
		content.setMovementMethod(ScrollingMovementMethod.getInstance());
		return this;
	}
	public ForbidDialog setButtonDes(String buttonDes){
		closeBtn.setText(buttonDes);
		return this;
	}
	
	@Override
	public void show() {
		// Repeated show() calls are ignored until dismiss() clears the flag.
		if (isshow)
			return;
		else
			isshow = true;

		super.show();
	}

	@Override
	public void dismiss() {
		isshow = false;
		super.dismiss();
	}

}
