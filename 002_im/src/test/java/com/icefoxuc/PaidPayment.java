/*
 * Robolectric shadow for Payment, used by tests that list it in @Config: each pay call reports
 * success to the Platform's payNotifier at once, with no billing step.
 */
package com.icefoxuc;

import android.app.Activity;

import com.icefoxuc.entity.GameRoleInfo;
import com.icefoxuc.entity.OrderInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test only: the channel's billing answers paid. */
@Implements(Payment.class)
public class PaidPayment {
    @Implementation
    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Platform.getInstance().payNotifier.onSuccess("sdk-1", "", "");
    }
}
