/*
 * Two static switches: a global tag used by the one-argument i and w, and a release flag that
 * starts false, so debug and info lines are written until isRelease(true) is called.
 */
package com.selrevex.util;

import android.util.Log;

/**
 * Logging through android.util.Log. In release mode only warnings and errors are written.
 */
public class SimpleLogUtil {
    private static String globalTag = "SimpleLog";
    private static boolean release = false;

    public static void setGlobalTag(String tag) {
        globalTag = tag;
    }

    /**
     * Sets the release flag; passing false turns debug and info output back on.
     */
    public static void isRelease(boolean isRelease) {
        release = isRelease;
    }

    public static void d(String tag, String msg) {
        if (!release) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        i(globalTag, msg);
    }

    public static void i(String tag, String msg) {
        if (!release) {
            Log.i(tag, msg);
        }
    }

    public static void w(String msg) {
        Log.w(globalTag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
