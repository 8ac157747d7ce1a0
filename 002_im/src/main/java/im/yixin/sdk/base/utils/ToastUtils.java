/*
 * Keeps the application context passed to init and shows short toasts with it, so show needs init
 * to have run first.
 */
package im.yixin.sdk.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context context;

    public static void init(Context context) {
        ToastUtils.context = context.getApplicationContext();
    }

    public static void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
