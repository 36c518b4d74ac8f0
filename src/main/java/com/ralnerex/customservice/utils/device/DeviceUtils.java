/*
 * Reads device and package details. Permission state comes from PackageManager, a device
 * identifier comes from TelephonyManager with ANDROID_ID as a fallback, and the app's versionName
 * is read from its package info. getImei runs both permission checks before touching the telephony
 * service.
 */
package com.ralnerex.customservice.utils.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备相关工具类
 */
public class DeviceUtils {
    /**
     * Tolerates null input: it returns false when ctx or its PackageManager is null. Otherwise it
     * returns whether this package holds the permission.
     */
    public static boolean checkPermissions(Context ctx, String permission) {
        boolean availale = false;
        if (ctx != null) {
            PackageManager pm = ctx.getPackageManager();
            if (pm != null) {
                int rtn = pm.checkPermission(permission, ctx.getPackageName());
                availale = (PackageManager.PERMISSION_GRANTED == rtn) ? true : false;
            }
        }
        return availale;
    }

    /**
     * Does the same check as checkPermissions, fixed to READ_PHONE_STATE, but has no null guards,
     * so a null ctx throws NullPointerException.
     */
    public static boolean checkPhoneState(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        int ret = pm.checkPermission("android.permission.READ_PHONE_STATE", ctx.getPackageName());
        if (PackageManager.PERMISSION_GRANTED == ret) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns "" when READ_PHONE_STATE is not granted or no TelephonyManager is available.
     * Otherwise it returns the telephony device id, or ANDROID_ID when that id is null. The result
     * is never null.
     */
    public static String getImei(Context context) {
        String imei = "";
        if (DeviceUtils.checkPermissions(context, "android.permission.READ_PHONE_STATE")) {
            if (DeviceUtils.checkPhoneState(context)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imei = tm.getDeviceId();
                    if (null == imei) {
                        // 如果没有获取到手机IMEI，再尝试获取其他唯一设备ID
                        imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                }
            }
            imei = imei == null ? "" : imei;
        }
        return imei;
    }

    /**
     * Returns the versionName of the running package, or null when the package lookup throws
     * NameNotFoundException.
     */
    public static String getGameVersion(Context context) {
        String version = null;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
