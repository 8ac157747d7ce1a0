/* Stand-in for the gamepad service (a device): no pad is connected here; listener changes are logged under "PadService". */
package com.ngds.pad;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class PadServiceBinder {
    private static final String TAG = "PadService";
    private static PadServiceBinder instance;

    public static PadServiceBinder getInstance(Context context) {
        if (instance == null) {
            instance = new PadServiceBinder();
        }
        return instance;
    }

    public void setListener(ControllerListener listener, Handler handler) {
        Log.i(TAG, "setListener " + listener.getClass().getSimpleName());
    }

    public void removeListener() {
        Log.i(TAG, "removeListener");
    }
}
