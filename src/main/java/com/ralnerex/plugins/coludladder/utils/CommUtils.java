package com.ralnerex.plugins.coludladder.utils;

public class CommUtils {

    /** The server's time less this device's, in milliseconds. */
    public static long getServiceTimeAndLocalTimeInterval(long serviceTime) {
        // This is positive when the server is ahead, e.g. server 10 000 and local 9 000 give 1
        // 000.
        return serviceTime - System.currentTimeMillis();
    }
}
