/*
 * Stand-in for the customer-service server. At /service it answers with the service page URL, built
 * from the query it got, and keeps each request's parameters.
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
            String page = url() + "page?" + exchange.getRequestURI().getRawQuery();
            answer(exchange, 200, new JSONObject(Map.of("code", 0, "url", page)).toString());
        });
        server.start();
    }
}
