/* Stand-in for the channel SDK's pay order. */
package com.icefoxuc.entity;

public class OrderInfo {
    private String goodsID, goodsName, goodsDesc, cpOrderID, extrasParams;
    private double price, amount;
    private int count;

    public void setGoodsID(String v) { goodsID = v; }
    public void setGoodsName(String v) { goodsName = v; }
    public void setGoodsDesc(String v) { goodsDesc = v; }
    public void setCpOrderID(String v) { cpOrderID = v; }
    public void setExtrasParams(String v) { extrasParams = v; }
    public void setPrice(double v) { price = v; }
    public void setAmount(double v) { amount = v; }
    public void setCount(int v) { count = v; }

    @Override
    public String toString() {
        return "cpOrder=" + cpOrderID + " goods=" + goodsID + "/" + goodsName + "/" + goodsDesc + " price=" + price
                + " count=" + count + " amount=" + amount + " extras=" + extrasParams;
    }
}
