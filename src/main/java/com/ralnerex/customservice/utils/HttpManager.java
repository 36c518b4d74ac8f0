/*
 * Performs a GET through HttpUtils.httpGet and parses the response body as a JSON object. The
 * outcome goes to an optional listener. An empty url, an empty body or unparsable JSON each call
 * onFailure with status 0.
 */
package com.ralnerex.customservice.utils;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {
    public static void get(String url, Map<String, String> paramMap, OnHttpCallBackListener callBack){
        if(TextUtils.isEmpty(url)){
            if(callBack != null){
                callBack.onFailure(0, "url not be null...");
            }
        }else{
            // A null result and an empty result are both handled by the failure branch below,
            // because TextUtils.isEmpty treats null as empty.
            String httpResult = HttpUtils.httpGet(url, paramMap);
            System.out.println("httpResult : " + httpResult);
            if (!TextUtils.isEmpty(httpResult)) {
                try {
                    JSONObject jsonObject = new JSONObject(httpResult);
                    if (callBack != null) {
                        // The 200 is a fixed value and is not the response's actual HTTP status.
                        callBack.onSuccess(200, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailure(0, e.getLocalizedMessage());
                    }
                }
            }else if (callBack != null) {
                callBack.onFailure(0, "http request happen unkown exception");
            }
        }
    }

    /**
     * Callers may pass a null listener; every call site checks for it before use.
     */
    public interface OnHttpCallBackListener {
        void onSuccess(int statusCode, JSONObject jsonObject);

        void onFailure(int statusCode, String errorMsg);

    }
}
