package com.mutil.sdk.impl;

import android.app.Activity;
import android.util.Log;

import com.multi.sdk.IPay;
import com.multi.sdk.MultiSDK;
import com.multi.sdk.PayParams;
import com.multi.sdk.PayResult;
import com.multi.sdk.SDKCode;

/**
 * Pay plugin used when no channel is configured: there is nobody to pay, so every order is
 * reported unpaid.
 */
public class DebugPay implements IPay {
    public DebugPay(Activity activity) {
    }

    @Override
    public void pay(PayParams params) {
        Log.i("MultiSDK", "debug pay " + params.getProductName() + " (" + params.getProductId() + ") price="
                + params.getPrice() + " order=" + params.getOrderId());
        MultiSDK.getInstance().onResult(SDKCode.CODE_PAY_FAIL, "debug pay: no pay channel");
        MultiSDK.getInstance().onPayResult(new PayResult(params.getProductId(), params.getOrderId(), SDKCode.CODE_PAY_FAIL));
    }
}
