/*
 * Debug-gated logging facade. Every level forwards to SimpleLogUtil only after init(true); until
 * then all messages are dropped.
 */
package com.ralnerex.plugins.coludladder.log;

import com.selrevex.util.SimpleLogUtil;

public class Log {
    private static boolean isDebug = false;
    public static String TAG = "CloudLeader";

    public static void d(String tag, String msg) {
        if (isDebug) {
            SimpleLogUtil.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            SimpleLogUtil.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            // Only the message is passed for warnings, so the tag argument is not forwarded.
            SimpleLogUtil.w(msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            SimpleLogUtil.e(tag, msg);
        }
    }

    public static void init(boolean isDebug) {
        Log.isDebug = isDebug;
    }

}
