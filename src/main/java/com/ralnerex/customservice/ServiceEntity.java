/*
 * Each setter stores one value under a fixed request key, and toParams copies them out. The map
 * keeps first-insertion order, so setting a key again replaces its value but not its position.
 */
package com.ralnerex.customservice;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Who asks for customer service: channel, device, account and role.
 */
public class ServiceEntity {
    /**
     * Only keys whose setter was called are present; values, null included, are stored exactly as
     * given.
     */
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setC(String c) {
        values.put("c", c);
    }

    public void setSc(String sc) {
        values.put("sc", sc);
    }

    public void setExtc(String extc) {
        values.put("extc", extc);
    }

    public void setDeviceId(String deviceId) {
        values.put("deviceId", deviceId);
    }

    public void setUid(String uid) {
        values.put("uid", uid);
    }

    public void setLoginToken(String loginToken) {
        values.put("loginToken", loginToken);
    }

    public void setRegionServer(String regionServer) {
        values.put("regionServer", regionServer);
    }

    public void setCharLevel(String charLevel) {
        values.put("charLevel", charLevel);
    }

    public void setCharName(String charName) {
        values.put("charName", charName);
    }

    public void setVipLevel(String vipLevel) {
        values.put("vipLevel", vipLevel);
    }

    /** The fields that were set, as request parameters. */
    public Map<String, String> toParams() {
        // A new map on every call, so callers can add keys without changing this entity.
        return new LinkedHashMap<>(values);
    }
}
