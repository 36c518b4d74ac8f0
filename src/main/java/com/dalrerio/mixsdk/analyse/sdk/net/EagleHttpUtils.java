package com.dalrerio.mixsdk.analyse.sdk.net;

import com.ralnerex.plugins.coludladder.okhttp.OKHttpUtil;

public class EagleHttpUtils {

    /**
     * POSTs body as JSON to url; the answer's body, or null when the request fails or is refused.
     */
    public static String httpPost(String url, String body) {
        // The body is sent as given, so the caller must pass text that is already JSON.
        return OKHttpUtil.post(url, body, "application/json; charset=utf-8");
    }
}
