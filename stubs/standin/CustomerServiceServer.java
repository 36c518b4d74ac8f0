/*
 * Stand-in for the customer-service server, which cannot be had here. At /service it answers a
 * request that carries an appId with the service page URL for it, built from the query it got, and
 * a request without one with an error; it keeps each request's parameters.
 */
package standin;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class CustomerServiceServer extends LoopbackServer {
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    public CustomerServiceServer() throws IOException {
        server.createContext("/service", exchange -> {
            Map<String, String> params = query(exchange);
            requests.add(params);
            if (params.get("appId") == null || params.get("appId").isEmpty()) {
                answer(exchange, 400, "{\"msg\":\"appId is required\"}");
            } else {
                String page = url() + "page?" + exchange.getRequestURI().getRawQuery();
                answer(exchange, 200, new JSONObject(Map.of("code", 0, "url", page)).toString());
            }
        });
        server.start();
    }
}
