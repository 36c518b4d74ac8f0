/*
 * Status codes for the outcome of a data submission: 1 means success and 2 means failure.
 */
package com.dalrerio.mixsdk.analyse.sdk.config;

public class AnalyseCode {

    public static int COMMIT_DATA_SUCCESS = 1;//提交数据成功
    public static int COMMIT_DATA_FAIL = 2;//提交数据失败
}
