// Stand-in for the ad server behind /sdk/ad/init, /sdk/ad/unit and /sdk/ad/tracking: a small HTTP
// server on 127.0.0.1 that answers from a JSON data file (see ads.json beside it) and records and
// prints every tracking report.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {

    public final JSONObject data;
    public final HttpServer server;
    /** Every tracking report received, in order, with its fields. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    public AdServer(String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sdk/ad/init", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONObject app = data.optJSONObject("apps").optJSONObject(fields(exchange).get("appKey"));
                answer(exchange, app != null ? app.toString() : "{\"code\":0,\"message\":\"appKey不存在\"}");
            }
        });
        server.createContext("/sdk/ad/unit", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONArray unit = data.optJSONObject("units").optJSONArray(fields(exchange).get("adId"));
                answer(exchange, "{\"code\":1,\"result\":" + (unit != null ? unit : new JSONArray()) + "}");
            }
        });
        server.createContext("/sdk/ad/tracking", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> report = fields(exchange);
                reports.add(report);
                System.out.println("ad server: tracking " + report);
                answer(exchange, "{\"code\":1}");
            }
        });
        server.start();
    }

    /** What AdHttpClient.baseUrl is set to, so that every request reaches this server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The query's and the form body's fields together. */
    static Map<String, String> fields(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> fields = new TreeMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
