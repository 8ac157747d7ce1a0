/* Stand-in for the channel SDK's billing service: it logs the order under "IcefoxSdk" and answers unpaid. */
package com.icefoxuc;

import android.app.Activity;
import android.util.Log;

import com.icefoxuc.entity.GameRoleInfo;
import com.icefoxuc.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.i(Sdk.TAG, "pay " + order + " role: " + role);
        Sdk.post(new Runnable() {
            public void run() {
                Platform.getInstance().payNotifier.onFailed("", "unpaid", "");
            }
        });
    }
}
