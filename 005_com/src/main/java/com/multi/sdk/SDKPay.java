package com.multi.sdk;

/**
 * Payment entry point of this SDK, implementing IPay.
 */
public class SDKPay implements IPay {
    @Override
    public void pay(PayParams params) {

    }
}
