/*
 * Stand-in for the channel SDK's callback (com.gamesdk XSDK), which is not published as a package:
 * it gets a call's answer or its failure.
 */
package com.gamesdk.sdk.api;

import org.json.JSONObject;

public interface XSDKListener {

    void onSuccess(JSONObject jsonObject);

    void onFail(String msg);
}
