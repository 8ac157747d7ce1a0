/*
 * Mutable order description the game fills before paying. Every field is a string, price included,
 * and each is passed on unchanged. FcmPayUtil copies only cpOrderId and price into its payment
 * check.
 */
package im.yixin.sdk.services.bean;

/**
 * 游戏下单信息
 */
public class YxOrderInfo {
    /**
     * The game's own order id, sent as cpOrderId in the payment check.
     */
    private String cpOrderId;
    private String goodsId;
    private String goodsName;
    private String goodsDes;
    /**
     * Kept as text, so no number parsing or rounding happens here.
     */
    private String price;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String remark;

    public String getCpOrderId() { return cpOrderId; }
    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public String getGoodsId() { return goodsId; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getGoodsDes() { return goodsDes; }
    public void setGoodsDes(String goodsDes) { this.goodsDes = goodsDes; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
