/*
 * Stand-in for the channel SDK's callback (com.gamesdk XSDK), which no reachable registry serves.
 */
package com.gamesdk.sdk.api;

import org.json.JSONObject;

public interface XSDKListener {

    void onSuccess(JSONObject jsonObject);

    void onFail(String msg);
}
