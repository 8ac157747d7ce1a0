/*
 * Fixed record of a paid order, from the game's order and role fields to the final orderId;
 * AppActivity turns it into JSON for SdkBridge.onPaySuccess.
 */
package im.yixin.sdk.services.bean;

/**
 * 支付成功的订单
 */
public class YxPaySuccessInfo {
    private String cpOrderId;
    private String serverId;
    private String roleId;
    private String goodsName;
    private String goodsDes;
    private String orderId;

    public YxPaySuccessInfo(String cpOrderId, String serverId, String roleId, String goodsName, String goodsDes, String orderId) {
        this.cpOrderId = cpOrderId;
        this.serverId = serverId;
        this.roleId = roleId;
        this.goodsName = goodsName;
        this.goodsDes = goodsDes;
        this.orderId = orderId;
    }
}
