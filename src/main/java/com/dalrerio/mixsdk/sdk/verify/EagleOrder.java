/*
 * Exposes an order's id, state code, message and extension through getters only; nothing in this
 * class assigns them.
 */
package com.dalrerio.mixsdk.sdk.verify;

/**
 * An order as the pay server answers it.
 */
public class EagleOrder {
    private String order;
    private int state;
    private String msg;
    private String extension;

    public String getOrder() {
        return order;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtension() {
        return extension;
    }
}
