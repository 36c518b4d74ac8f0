/*
 * Scans for an exact, case-sensitive match; a null element throws NullPointerException, while a
 * null value matches nothing.
 */
package com.dalrerio.mixsdk.sdk.utils;

public class Arrays {

    public static boolean contain(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
