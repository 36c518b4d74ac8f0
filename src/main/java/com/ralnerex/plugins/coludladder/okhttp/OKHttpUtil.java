/*
 * Blocking OkHttp calls on one shared client with ten-second connect and read timeouts. A non-2xx
 * answer, a missing body, an I/O error or, for the JSON variants, unparsable text all become null.
 */
package com.ralnerex.plugins.coludladder.okhttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OKHttpUtil {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /** The body of a successful answer, else null. */
    private static String call(Request request) {
        // try-with-resources closes the response, releasing its connection even when the body is
        // not read.
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static JSONObject json(String text) {
        try {
            // Null text passes through as null instead of throwing.
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject getRequest(String url) {
        return json(call(new Request.Builder().url(url).build()));
    }

    public static String post(String url, String body, String contentType) {
        // contentType has to parse, since MediaType.parse gives null for a malformed value.
        return call(new Request.Builder().url(url).post(RequestBody.create(MediaType.parse(contentType), body)).build());
    }

    /**
     * Sends a batch: host ends in "?", so the sign and the gzip flag follow it as parameters.
     */
    public static JSONObject postRequest(String host, String data, String sign, int gzip) {
        // Example: host "H?", sign "ab12", gzip 1 gives "H?sign=ab12&gzip=1"; the sign is appended
        // without URL encoding.
        return json(post(host + "sign=" + sign + "&gzip=" + gzip, data, "text/plain; charset=utf-8"));
    }
}
