/*
 * Blocking HTTP GET helper: it waits on the network, so it has to run off the Android main thread.
 * The query string is built by hand and the connection is released on every path.
 */
package com.ralnerex.customservice.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /**
     * GETs url with the parameters in its query; the body of a 200 answer, else null.
     */
    public static String httpGet(String url, Map<String, String> paramMap) {
        HttpURLConnection conn = null;
        try {
            StringBuilder full = new StringBuilder(url);
            // The first parameter joins with "?" unless url already has a query. Example: url "h"
            // with a=1, b=null, c="x y" gives "h?a=1&c=x+y"; the null entry is skipped and uses no
            // separator.
            char sep = url.contains("?") ? '&' : '?';
            if (paramMap != null) {
                for (Map.Entry<String, String> e : paramMap.entrySet()) {
                    if (e.getValue() == null) continue;
                    full.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    sep = '&';
                }
            }
            conn = (HttpURLConnection) new URL(full.toString()).openConnection();
            // A timeout on connect or on any read raises an IOException, which returns null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Only exactly 200 counts; other 2xx codes such as 204 also give null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // Runs on every return path, including the null ones.
                conn.disconnect();
            }
        }
    }
}
