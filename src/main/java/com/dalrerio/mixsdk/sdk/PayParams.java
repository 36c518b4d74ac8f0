/*
 * Carries one payment request as mutable fields set one at a time. Nothing is validated, defaulted
 * or derived, so an unset String reads as null and an unset int as 0.
 */
package com.dalrerio.mixsdk.sdk;

/**
 * What the game pays for, and for whom.
 */
public class PayParams {
	/**
	 * Counts are kept as int with no range check, so zero or negative values pass through
	 * unchanged.
	 */
	private int buyNum;
	private int coinNum;
	private String extension;
	/**
	 * The amount is kept as text; nothing here parses or rounds it, so its format is the caller's
	 * choice.
	 */
	private String money;
	private String currency;
	private String productId;
	private String productName;
	private String productDesc;
	private String gameName;
	private String roleId;
	/**
	 * An int here, while UserExtraData.getRoleLevel is a String. Filling it from role data needs
	 * Integer.parseInt, which throws NumberFormatException on a non-numeric level such as "Lv.5".
	 */
	private int roleLevel;
	private String roleName;
	/**
	 * Text here, while UserExtraData.getServerID is an int; String.valueOf turns an unset server 0
	 * into "0".
	 */
	private String serverId;
	private String serverName;
	private String vip;
	private String gameOrderID;
	private String payNotifyUrl;
	/**
	 * Stored as given with no range check; it stays 0 unless set.
	 */
	private int ratio;

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getGameOrderID() {
		return gameOrderID;
	}

	public void setGameOrderID(String gameOrderID) {
		this.gameOrderID = gameOrderID;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}
}
