/*
 * Thin static wrapper over SimpleLogUtil. init sets the global tag to TAG and reads manifest
 * meta-data to decide release mode. d and e pass the tag through, while i and w pass only the
 * message, and the Throwable overloads do not forward the exception.
 */
package com.dalrerio.mixsdk.analyse.sdk.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.selrevex.util.SimpleLogUtil;

public class Log {
    public static String TAG = "EagleAnalyse";
    /**
     * Read from the manifest key ulog.enable. It stays false when the key is absent, which puts
     * SimpleLogUtil in release mode.
     */
    private static boolean enable = false;
    private static boolean local = true;


    private Log() {
    }

    public static void d(String tag, String msg) {
        SimpleLogUtil.d(tag, msg);

    }

    public static void i(String tag, String msg) {
        SimpleLogUtil.i(msg);
    }

    public static void w(String tag, String msg) {
        SimpleLogUtil.w(msg);
    }

    public static void w(String tag, String msg, Throwable e) {
        SimpleLogUtil.w(msg);
    }

    public static void e(String tag, String msg) {
        SimpleLogUtil.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        SimpleLogUtil.e(tag, msg);
    }

    public static void init(Context context) {
        SimpleLogUtil.setGlobalTag(TAG);
        parseConfig(context);
    }

    public static void destory() {

    }

    /**
     * isRelease is applied only when meta-data exists. A failed package lookup is printed and
     * leaves both flags unchanged.
     */
    private static void parseConfig(Context ctx) {
        try {

            ApplicationInfo appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                if (appInfo.metaData.containsKey("ulog.enable")) {
                    enable = appInfo.metaData.getBoolean("ulog.enable");
                }
                SimpleLogUtil.isRelease(!enable);
                if (appInfo.metaData.containsKey("ulog.local")) {
                    local = appInfo.metaData.getBoolean("ulog.local");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
