/*
 * Static getters for analytics facts. The getters that use the stored context need init to run
 * first, or they throw NullPointerException; getIMEI takes its own context, and the locale, build,
 * address and DataCollector getters need none. The network type comes back as a Const.NetWorkType
 * code, the root state as 1 or 0.
 */
package com.selrevex.eg;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.dalrerio.mixsdk.analyse.sdk.config.Const;
import com.dalrerio.mixsdk.analyse.sdk.utils.DataCollector;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The device, network, locale and app facts that the analytics reports carry, read from the
 * platform; a fact that cannot be read is "".
 */
public class CommonUtil {
    /**
     * Holds the application context, so keeping it static holds no Activity alive.
     */
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The carrier, from the SIM's MCC+MNC. */
    public static String getSimOperatorByMnc() {
        // Known operator codes map to fixed carrier names; any other code is returned unchanged,
        // and no manager or an empty code gives "".
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null || operator.isEmpty()) return "";
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "中国移动";
            case "46001": case "46006": case "46009":
                return "中国联通";
            case "46003": case "46005": case "46011":
                return "中国电信";
            default:
                return operator;
        }
    }

    /** 1 when the device is rooted, else 0. */
    public static int getDeviceRootState() {
        // The check itself is left to DataCollector.isRoot.
        return DataCollector.isRoot() ? 1 : 0;
    }

    public static String getTimeZone() {
        // A zone ID such as "Europe/Berlin", not an offset.
        return TimeZone.getDefault().getID();
    }

    public static String getLanguage() {
        // Only the lower-case language code, such as "en"; the country part is dropped.
        return Locale.getDefault().getLanguage();
    }

    /** width x height in pixels. */
    public static String getResolution() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a 1080 by 2340 pixel display gives "1080x2340".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /** One of Const.NetWorkType's codes. */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Connected Wi-Fi gives WIFI_Type, any other connected type gives Flow_Type, and nothing
        // connected gives UnKonw_Type.
        if (info == null || !info.isConnected()) return Const.NetWorkType.UnKonw_Type;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? Const.NetWorkType.WIFI_Type : Const.NetWorkType.Flow_Type;
    }

    public static String getWifiName() {
        try {
            WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            // The platform reports the SSID in double quotes, which are stripped, so "home" in
            // quotes becomes home; a null manager throws NullPointerException, which the catch
            // turns into "".
            return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getModel() {
        return DataCollector.getModel();
    }

    public static String getOS() {
        return "android";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppName() {
        // The app's label as the user sees it, resolved through the package manager.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppPackageName() {
        return context.getPackageName();
    }

    private static PackageInfo packageInfo() throws PackageManager.NameNotFoundException {
        // Flags 0 ask for basic package info only, enough for the version name and code.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getAppVersionName() {
        try {
            return packageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getAppVersionCode() {
        try {
            // An unknown package gives 0, the int counterpart of "".
            return packageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The IMEI, only with READ_PHONE_STATE and where the platform still gives it. */
    public static String getIMEI(Context ctx) {
        // Uses ctx, the argument, not the stored context, so this getter works before init.
        if (ctx.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            // On newer platforms getDeviceId throws SecurityException even with the permission;
            // the catch returns "".
            String imei = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The first IPv4 address of this device that is not a loopback one. */
    public static String getLocalIPAddress() {
        try {
            // Interfaces and addresses are scanned in the order the system lists them, so with
            // several networks up that order decides the result; a null interface list makes
            // Collections.list throw, and the catch gives "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getManufacturer() {
        return DataCollector.getManufacturer();
    }

    /** The Wi-Fi interface's hardware address. */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            // No wlan0 interface, or no readable hardware address, gives "".
            if (mac == null) return "";
            StringBuilder text = new StringBuilder();
            for (byte b : mac) {
                // Colons go only between bytes, and %02x prints a negative byte as two unsigned
                // hex digits, so bytes 0x0a and 0xff give "0a:ff".
                text.append(text.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return text.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSerialNo() {
        return DataCollector.getSerialno();
    }

    public static String getBrand() {
        return DataCollector.getBrand();
    }

    public static String getAndroidId() {
        // Settings can return null here, which becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
