package com.zenvovia.proxy.help;

public class Objects {

    /**
     * The number in text, or def when the text is null or not a whole number.
     */
    public static int toInt(String text, int def) {
        // Null and bad text both throw a RuntimeException here. For example, " 42 " gives 42.
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
