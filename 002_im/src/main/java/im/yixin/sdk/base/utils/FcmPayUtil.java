/*
 * Checks whether a payment may go ahead. The constructor snapshots the session, user and order
 * fields into a form, and checkFcm posts it to mix/fcmPayCheck on a new thread. Code "1" launches
 * YxSdk's pay on the UI thread. Any other code, or any exception, goes to the listener's
 * onPayFaildCallback on that background thread.
 */
package im.yixin.sdk.base.utils;

import android.app.Activity;

import im.yixin.sdk.YxSdk;
import im.yixin.sdk.services.bean.FusionBean;
import im.yixin.sdk.services.bean.YxOrderInfo;
import im.yixin.sdk.services.bean.YxPayFaildInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 防沉迷支付检查：易信服务端允许后才调起渠道支付，否则回调支付失败
 */
public class FcmPayUtil {
    private final Activity context;
    /**
     * Insertion order is kept, so the form fields are sent in the order added.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public FcmPayUtil(Activity context, YxOrderInfo orderInfo, String yxGameId, String thirdType, String thirdGameId) {
        this.context = context;
        // Session values are read once here, so a later login change does not affect a check that
        // is already built.
        params.put("uid", SessionUtils.getThirdUserId());
        params.put("session", SessionUtils.getSession());
        params.put("yxGameId", yxGameId);
        params.put("thirdType", thirdType);
        params.put("thirdGameId", thirdGameId);
        params.put("cpOrderId", orderInfo.getCpOrderId());
        params.put("price", orderInfo.getPrice());
    }

    public void checkFcm() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays "-1" only when the request or parsing throws; otherwise the server's code
                // replaces it, even when that code is null.
                String code = "-1";
                String msg;
                try {
                    FusionBean bean = ProxyUtils.getHttpProxy().post("mix/fcmPayCheck", params);
                    if ("1".equals(bean.getCode())) {
                        // pay works with the Activity, so it is moved onto the UI thread; the
                        // return then skips the failure callback.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                YxSdk.getInstance().pay(context);
                            }
                        });
                        return;
                    }
                    code = bean.getCode();
                    msg = bean.getMsg();
                } catch (Exception e) {
                    // On an exception, the failure message is the exception's text.
                    msg = String.valueOf(e);
                }
                YxSdk.getInstance().getSdkEventListener().onPayFaildCallback(new YxPayFaildInfo(code, msg));
            }
        }).start();
    }
}
