/* Stand-in for the one-key SDK's progress dialog helper. */
package com.wx.onekeysdk.proxy.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class ProgressUtil {
    public static ProgressDialog showByString(Activity activity, String title, String message,
                                              DialogInterface.OnCancelListener cancelListener) {
        return ProgressDialog.show(activity, title, message, true, true, cancelListener);
    }

    public static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
