/*
 * Caches Android system properties as a map parsed from getprop output. get and getKeySet load the
 * map lazily through init, which runs the shell via DataCollector and parses the output with load.
 * The static props field is shared by all callers, and while it stays null each lookup runs the
 * shell again.
 */
package com.dalrerio.mixsdk.analyse.sdk.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SysPropUtils {
    private static Map<String, String> props = null;

    /**
     * Runs "getprop" through a non-root shell and caches the parsed map. If the output is empty,
     * props stays null.
     */
    public static void init() {
        StringBuffer output = new StringBuffer();
        DataCollector.shellExec("getprop", output, false);
        props = load(output.toString());
    }

    /**
     * Returns null for an absent key but throws when properties could not be loaded, so callers
     * can tell an unset key from a failed load.
     */
    public static String get(String key) throws Exception {
        if (props == null) {
            init();
        }
        if (props != null) {
            return props.get(key);
        } else {
            throw new Exception("load content failed");
        }
    }

    /**
     * Loads lazily like get; when loading yields nothing, the set is empty.
     */
    public static Set<String> getKeySet() {
        if (props == null) {
            init();
        }
        return props != null ? props.keySet() : new HashSet<String>();
    }

    private static synchronized Map<String, String> load(String content) {
        if (TextUtils.isEmpty(content))
            return null;

        try {
            BufferedReader br = null;

            Map<String, String> m = new HashMap<String, String>();

            br = new BufferedReader(new StringReader(content));
            String line = null;

            // getprop lines look like "[key]: [value]"
            while ((line = br.readLine()) != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line))
                    continue;

                // For example, "[ro.product.model]: [X1]" splits into "[ro.product.model" and
                // "X1]", and the outer brackets are then stripped. Lines that don't give exactly
                // two parts are skipped, such as the shell's leading "1", the sentinel,
                // continuation lines or a value containing "]: [".
                String[] parts = line.split("]: \\[");
                if (parts.length == 2) {
                    String key = parts[0].replaceFirst("^\\[", "");
                    String value = parts[1].replaceFirst("]$", "");
                    m.put(key, value);
                }
            }

            // Output holding only non-property lines, such as "1" and the sentinel, yields an
            // empty map rather than null, so props is set and no reload is attempted.
            return m;
        } catch (Exception e) {
            return null;
        }
    }
}
