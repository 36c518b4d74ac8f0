/*
 * Static helpers that read device traits: permission checks, Build fields, system properties, a
 * shell runner, and checks for su binaries and VirtualBox-named property keys. shellExec is the
 * lowest layer. SysPropUtils.init calls it with "getprop", and the property getters here read from
 * the map that call builds, so the first property read in a process may start a shell. Most
 * getters turn a missing key or a failed load into an empty string rather than an exception.
 */
package com.dalrerio.mixsdk.analyse.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Set;

public class DataCollector {

    /**
     * Returns false both when the permission is denied and when the check itself throws, so
     * callers cannot tell the two cases apart.
     */
    public static boolean checkPermission(Context ctx, String name) {
        boolean ret = false;
        try {
            if (ctx.checkCallingOrSelfPermission(name) == PackageManager.PERMISSION_GRANTED)
                ret = true;
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    /**
     * Runs cmd in a fresh /system/bin/sh with stderr merged into stdout. When content is non-null,
     * it copies output into content line by line up to the sentinel, and the process is always
     * destroyed afterwards. Any exception is swallowed, leaving content partly filled or empty.
     */
    public static void shellExec(String cmd, StringBuffer content, boolean root) {
        Process process = null;
        try {
            ProcessBuilder processBuilder = new
                    ProcessBuilder("/system/bin/sh");
            processBuilder.redirectErrorStream(true);
            process = processBuilder.start();
            OutputStream out = process.getOutputStream();
            InputStream in = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out));
            // With root the first line starts su, so cmd runs inside the su shell; otherwise a
            // harmless echo takes its place.
            bw.write(root ? "su" : "echo 1");
            bw.write("\n");
            // The shell stays open after cmd, so readLine would block forever; echoing a sentinel
            // afterwards marks where the command's output ends.
            bw.write(cmd + "\necho '__finish__'\n");
            bw.flush();
            String line;
            if (content != null) {
                while ((line = reader.readLine()) != null) {
                    content.append(line + "\n");
                    // The sentinel line is appended before breaking, and in non-root mode the
                    // leading "echo 1" also puts a "1" line first, so content for "getprop" starts
                    // with "1" and ends with "__finish__".
                    if ("__finish__".equals(line))
                        break;
                }
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Reads ro.runtime.firstboot; an unset key and a failed property load both give an empty
     * string.
     */
    public static String getUptime() {
        String ret = null;
        try {
            ret = SysPropUtils.get("ro.runtime.firstboot");
            if (ret == null) {
                ret = "";
            }
        } catch (Exception e) {
            ret = "";
        }
        return ret;
    }

    public static String getBrand() {
        String ret = android.os.Build.BRAND;
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getManufacturer_p() {
        String ret = "";
        try {
            ret = SysPropUtils.get("ro.product.manufacturer");
            if (ret == null) {
                ret = "";
            }
        } catch (Exception e) {
            ret = "";
        }
        return ret;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Unlike the other property getters, a failed property load here returns null, while an unset
     * key still returns an empty string.
     */
    public static String getModel_p() {
        String ret = "";
        try {
            ret = SysPropUtils.get("ro.product.model");
            if (ret == null)
                ret = "";
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    @SuppressLint("NewApi")
    public static String getSerialno() {
        String ret = android.os.Build.SERIAL;
        if (ret.equals("")) {
            ret = "";
        }
        return ret;
    }

    @SuppressLint("DefaultLocale")
    public static boolean isVbox() {
        // Reads the property keys, loading them first if needed; none when loading failed.
        Set<String> keys = SysPropUtils.getKeySet();
        // Only property names are matched, not values, and case is ignored; for example a key such
        // as "ro.VBOX.flag" lowercases to contain "vbox" and returns true.
        for (String key : keys) {
            if (key.toLowerCase().contains("vbox")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks for a file named su in five fixed directories without running it, so any file of that
     * name counts as root.
     */
    public static boolean isRoot() {
        String[] dirs = { "/system/bin/", "/system/xbin/",
                "/system/sbin/", "/sbin/", "/vendor/bin/" };
        for (int p = 0; p < dirs.length; p++) {
            File f = new File(dirs[p] + "su");
            if (f != null && f.exists()) {
                return true;
            }
        }
        return false;
    }

}
