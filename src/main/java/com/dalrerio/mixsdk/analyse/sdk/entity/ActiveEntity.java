/*
 * Holds the five string fields of an activation report as a plain bean. Each setter stores its
 * argument exactly as given and each getter returns it, with no checks, defaults or conversion, so
 * a field that was never set reads as null.
 */
package com.dalrerio.mixsdk.analyse.sdk.entity;

/**
 * What an activation report carries.
 */
public class ActiveEntity {
    private String userid;
    private String code;
    private String link;
    private String event;
    private String guid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
