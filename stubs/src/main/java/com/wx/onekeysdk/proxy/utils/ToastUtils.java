/* Stand-in for the one-key SDK's toast helper. */
package com.wx.onekeysdk.proxy.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
