package com.multi.sdk;

/**
 * What the game asks to buy. price is in the smallest unit of the currency.
 */
public class PayParams {
    private String productId;
    private String productName;
    private int price;
    private String orderId;

    public PayParams(String productId, String productName, int price, String orderId) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }

    public String getOrderId() {
        return orderId;
    }
}
