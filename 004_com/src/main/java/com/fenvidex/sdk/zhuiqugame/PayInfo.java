/*
 * Serializable holder for the payment, role and server details passed into FenviDex. Every string
 * field starts as an empty string, and price and number start at zero, so getters return those
 * defaults until a setter runs. Setters store values as given, null included, with no checks. In
 * the code here, FenviDex.pay reads price, commodity name and custom info, and sendRoleData reads
 * the role and server fields; the rest are only carried along.
 */
package com.fenvidex.sdk.zhuiqugame;

import java.io.Serializable;

public class PayInfo implements Serializable {
	/**
	 * FenviDex.pay scales this by 100 and rounds, so 6.15 is sent as 615.
	 */
	private double Price = 0.00;// 金额
	/**
	 * FenviDex.pay sends a fixed quantity of 1 and does not read this value.
	 */
	private int number = 0;// 购买数量
	private String commoditycode = "";// 商品代码
	private String commodityName = "";// 商品名称
	private String serverId = "";//服务器id
	private String serverName = "";//服务器名字
	/**
	 * This is a separate field from CustomInfo, which is the value pay forwards.
	 */
	private String extrdata = "";
	private String currency = "";// 币种
	private String commodityDesc = "";// 商品描述
	private String rate = ""; // 汇率,范例：1美元=6.15人民币。
	/**
	 * FenviDex.pay supplies its own fixed notify address and does not read this field.
	 */
	private String NotifyUrl = "";// 支付结果回调通知地址

	/**
	 * RoleId, RoleName and RoleLevel go to SFOnlineHelper.setRoleData through sendRoleData,
	 * together with serverId and serverName.
	 */
	private String RoleId = "";// 角色ID
	private String RoleName = "";// 角色名称
	private String RoleLevel = "";// 角色等级
	/**
	 * FenviDex.pay passes this to SFOnlineHelper.pay alongside the commodity name.
	 */
	private String CustomInfo = "";
	private String AppName = "";// 游戏名字
	private String CompanyName = "";// 公司名字
	private String AppId = "";// 游戏在SDK中约定的编码

	/**
	 * UserBalance, VipGrade and faction are held as plain strings; nothing here parses them as
	 * numbers.
	 */
	private String UserBalance = "";// 用户余额
	private String VipGrade = "";// VIP等级
	private String faction = "";// 阵营

	public String getAppId() {
		return AppId;
	}

	public String getAppName() {
		return AppName;
	}

	public String getCommodityDesc() {
		return commodityDesc;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public String getCommoditycode() {
		return commoditycode;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public String getCurrency() {
		return currency;
	}

	public String getCustomInfo() {
		return CustomInfo;
	}

	public String getExtrdata() {
		return extrdata;
	}

	public String getFaction() {
		return faction;
	}

	public String getNotifyUrl() {
		return NotifyUrl;
	}

	public int getNumber() {
		return number;
	}

	/**
	 * Returns the raw double; a caller that needs minor units must scale it, as pay does.
	 */
	public double getPrice() {
		return Price;
	}

	public String getRate() {
		return rate;
	}

	public String getRoleId() {
		return RoleId;
	}

	public String getRoleLevel() {
		return RoleLevel;
	}

	public String getRoleName() {
		return RoleName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getUserBalance() {
		return UserBalance;
	}

	public String getVipGrade() {
		return VipGrade;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public void setCommodityDesc(String commodityDesc) {
		this.commodityDesc = commodityDesc;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public void setCommoditycode(String commoditycode) {
		this.commoditycode = commoditycode;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCustomInfo(String customInfo) {
		CustomInfo = customInfo;
	}

	public void setExtrdata(String extrdata) {
		this.extrdata = extrdata;
	}

	public void setFaction(String faction) {
		this.faction = faction;
	}

	public void setNotifyUrl(String notifyUrl) {
		NotifyUrl = notifyUrl;
	}

	/**
	 * Accepts any int, including zero or negative values; nothing here checks the count.
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * No rounding or validation happens here. Scaling happens only in FenviDex.pay.
	 */
	public void setPrice(double price) {
		Price = price;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setRoleId(String roleId) {
		RoleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		RoleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		RoleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setUserBalance(String userBalance) {
		UserBalance = userBalance;
	}

	public void setVipGrade(String vipGrade) {
		VipGrade = vipGrade;
	}

}
