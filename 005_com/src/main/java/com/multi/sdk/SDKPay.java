/*
 * Satisfies the pay interface; pay(PayParams) returns without doing anything.
 */
package com.multi.sdk;

import android.app.Activity;

public class SDKPay implements IPay {
    public SDKPay(Activity activity) {
    }

    @Override
    public void pay(PayParams params) {

    }
}
