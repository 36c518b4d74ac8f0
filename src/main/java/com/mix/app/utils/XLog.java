/*
 * Debug-level logging through android.util.Log under the fixed tag "XLog".
 */
package com.mix.app.utils;

public class XLog {

    public static void d(String msg) {
        android.util.Log.d("XLog", msg);
    }
}
