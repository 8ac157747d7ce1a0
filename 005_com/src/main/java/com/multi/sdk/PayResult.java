package com.multi.sdk;

/**
 * Outcome of a payment: the product and order it was for and its SDKCode (CODE_PAY_*).
 */
public class PayResult {
    private String productId;
    private String orderId;
    private int code;

    public PayResult(String productId, String orderId, int code) {
        this.productId = productId;
        this.orderId = orderId;
        this.code = code;
    }
}
