/*
 * Static constants shared across the analytics SDK: the logging tag, an OS code, JSON keys, the
 * salt, network type codes, a file name and a table name.
 */
package com.dalrerio.mixsdk.analyse.sdk.config;

public class Const {

    public static String TAG = "EagleAnalyse";
    public static int Android_OS = 1;
    public static String RecordtimeKey = "recordtime";
    public static String ContentKey = "content";
    public static String Eagle_Analyse_SUID_Host = "";

    public static final class Salt {
        /**
         * Passed to the CloudLadder constructor in EagleAnalyse.initAnalyse.
         */
        public static String SALT = "<SALT>";// 盐

    }

    /**
     * Network Type
     */
    public static class NetWorkType {
        public static int WIFI_Type = 2;// WIFI Type
        public static int Flow_Type = 1;// Flow Type
        public static int UnKonw_Type = 0;// UnKnown Type
    }

    public static class AnalyseFile {
        public static String Analyse_file = "analyse_file.txt";

    }

    public static class SQLConst {
        public static String UniqueIdentifier_table = "unique_identifier";//唯一标识
    }


}
