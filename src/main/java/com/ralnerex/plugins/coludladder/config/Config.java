package com.ralnerex.plugins.coludladder.config;

public class Config {
    /** Key of the saved server-minus-local time offset, in milliseconds. */
    public static final String INTERVAL_TIME = "interval";
    /** The saved offset when the server's time could not be had. */
    public static final String UNKNOWN = "unknown";

    /**
     * These fields are not final, so the limits may be changed at run time, and readers see the
     * current value.
     */
    public static class RepeatConfig {
        /** How long the uploader waits after a short or failed batch, in milliseconds. */
        public static long MAX_SLEEP_TIME = 5 * 1000;
        /** The most records one batch carries. */
        public static int MAXNUMBER = 50;
    }
}
