/*
 * Holds one analytics record as a mutable bean with fields for app and channel ids, SDK version,
 * account, outcome, event, server, role and payment. Setters store values unchanged and getters
 * return them, with nothing checked or derived, so an unset String reads as null and an unset int
 * as 0.
 */
package com.dalrerio.mixsdk.analyse.sdk.entity;

/**
 * What the analytics reports carry: app, channel, account, role, event and payment.
 */
public class AnalyseEntity {
    private int appid;
    /**
     * If this comes from EagleSDK.getCurrChannel, a 0 here can mean either that Eagle_Channel is
     * absent or that it is not a whole number, because that method maps both cases to 0.
     */
    private int channelID;
    private int subChannelID;
    /**
     * Kept as text, matching EagleSDK.getExtChannel, which returns null when Eagle_ExtChannel is
     * not configured.
     */
    private String extChannel;
    private String sdkVersion;
    private String userID;
    /**
     * An int with no range check; any value the caller sets is kept.
     */
    private int isSuc;
    private String userName;
    private String token;
    private String channelUserID;
    private String channelUserName;
    private int isOld;
    private String cause;
    /**
     * An int here, whereas ActiveEntity keeps its event as a String, so moving an event between
     * the two needs an explicit conversion.
     */
    private int event;
    /**
     * A String here, while UserExtraData.getServerID returns an int. Copying it needs
     * String.valueOf, the same step ViVoSDK.submitInfo takes, which turns an unset id into "0".
     */
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Text, like UserExtraData.getRoleLevel, so it copies over directly; PayParams keeps roleLevel
     * as an int instead.
     */
    private String roleLevel;
    private String orderID;
    private String productID;
    private String productName;
    /**
     * Kept as text, as in PayParams.getMoney. Nothing here parses it, so its format is whatever
     * the caller set.
     */
    private String money;

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public int getSubChannelID() {
        return subChannelID;
    }

    public void setSubChannelID(int subChannelID) {
        this.subChannelID = subChannelID;
    }

    public String getExtChannel() {
        return extChannel;
    }

    public void setExtChannel(String extChannel) {
        this.extChannel = extChannel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getIsSuc() {
        return isSuc;
    }

    public void setIsSuc(int isSuc) {
        this.isSuc = isSuc;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelUserID() {
        return channelUserID;
    }

    public void setChannelUserID(String channelUserID) {
        this.channelUserID = channelUserID;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public int getIsOld() {
        return isOld;
    }

    public void setIsOld(int isOld) {
        this.isOld = isOld;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
