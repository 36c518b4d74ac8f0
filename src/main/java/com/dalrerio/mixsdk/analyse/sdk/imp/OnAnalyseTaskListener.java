/*
 * Task callback: a tag and result string on success, or an error code and message on failure.
 */
package com.dalrerio.mixsdk.analyse.sdk.imp;

public interface OnAnalyseTaskListener {

    public void onSuccess(String tag, String result);

    public void onFial(int errorcode, String errormessage);
}
