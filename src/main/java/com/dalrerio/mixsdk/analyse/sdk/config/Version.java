/*
 * Holds the SDK version name as one static string.
 */
package com.dalrerio.mixsdk.analyse.sdk.config;

public class Version {

    public static String VersionName = "1.4.1";// SDK版本
}
