/*
 * Adapts the IForbid interface to the Forbid singleton: construction runs init, and forbidDialog
 * starts the countdown only for a positive time and ignores state.
 */
package com.zallazo.sdk;

import android.util.Log;

public class ForbidImpl implements IForbid {

    public ForbidImpl() {
        Log.e("ForbidImpl", "()");
        init();
    }

    @Override
    public void init() {
        Log.e("ForbidImpl", "init");
        Forbid.getInstance().init();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Every method name is reported as supported.
        return true;
    }


    @Override
    public void forbidDialog(int state, long time, String content) {
        if(time > 0){
            Forbid.getInstance().startCountDownTime(time, content);
        }
    }

}
