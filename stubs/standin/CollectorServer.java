/*
 * Stand-in for the analytics collector server. Its root answers {"timestamp"}; /batch checks a
 * batch's sign (MD5 hex of the JSON text followed by the salt), decompresses it (Base64 of gzip
 * when gzip=1), keeps its records and answers {"status":200,"timestamp"}, and refuses a bad sign;
 * /suid/gen answers {"data": an id derived from the posted fingerprint}. While down is set it
 * answers 503 to everything; tests may change the salt.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectorServer extends LoopbackServer {
    public final List<JSONObject> records = new CopyOnWriteArrayList<>();
    public final List<Integer> batchSizes = new CopyOnWriteArrayList<>();
    public volatile boolean down;
    public volatile String salt;

    public CollectorServer(String salt) throws IOException {
        this.salt = salt;
        server.createContext("/", exchange -> {
            if (down) {
                answer(exchange, 503, "{}");
            } else if (exchange.getRequestURI().getPath().startsWith("/batch")) {
                Map<String, String> params = query(exchange);
                String text = new String(body(exchange), StandardCharsets.UTF_8);
                if ("1".equals(params.get("gzip"))) {
                    GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)));
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                if (!md5(text + this.salt).equals(params.get("sign"))) {
                    answer(exchange, 403, "{\"status\":403,\"msg\":\"bad sign\"}");
                    return;
                }
                try {
                    JSONArray batch = new JSONArray(text);
                    for (int i = 0; i < batch.length(); i++) records.add(batch.getJSONObject(i));
                    batchSizes.add(batch.length());
                } catch (JSONException e) {
                    answer(exchange, 400, "{\"status\":400}");
                    return;
                }
                answer(exchange, 200, "{\"status\":200,\"timestamp\":" + System.currentTimeMillis() + "}");
            } else if (exchange.getRequestURI().getPath().startsWith("/suid/gen")) {
                answer(exchange, 200, "{\"data\":\"suid-" + md5(new String(body(exchange), StandardCharsets.UTF_8)).substring(0, 16) + "\"}");
            } else {
                answer(exchange, 200, "{\"timestamp\":" + System.currentTimeMillis() + "}");
            }
        });
        server.start();
    }

    /** The records whose "what" is that, in arrival order. */
    public List<JSONObject> records(String what) {
        List<JSONObject> found = new CopyOnWriteArrayList<>();
        for (JSONObject r : records) if (what.equals(r.optString("what"))) found.add(r);
        return found;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
