/*
 * Robolectric shadow of SFOnlineHelper.pay that reports an order number and then success at once,
 * so a test that loads it with @Config sees a paid order without any billing screen.
 */
package com.fenvinix.believe.sdk;

import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test only: the aggregator's billing answers paid. */
@Implements(SFOnlineHelper.class)
public class PaidPay {
    @Implementation
    public static void pay(Context context, int unitPrice, String itemName, int count, String callBackInfo,
                           String callBackUrl, SFOnlinePayResultListener listener) {
        // The order number comes first, so the game gets PayOrdrerIdCallback before
        // PayCallback(TRUE).
        listener.onOderNo("SF-paid");
        listener.onSuccess("paid");
    }
}
