// Replacement for the ad SDK's strategy and report server, which can't be had: a loopback HTTP server that answers the
// strategy requests (getad/request/adOriginInfo, adOriginConfig) with the strategy in ad-strategy.json beside this file,
// records the event batches posted to stat/ikanstat/exposure/batch, and answers the public-IP lookup (cityjson) with
// the caller's address. The SDK encrypts its query with blank keys, so the requests carry nothing readable: the server
// answers every strategy request with the one app strategy it holds, or with code 4004 when it holds none.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AdServer implements HttpHandler {
    static final int OK = 2000, NO_STRATEGY = 4004;

    private final JsonObject data;
    private final List<JsonArray> batches = new ArrayList<>();
    private HttpServer server;

    public AdServer() {
        try (InputStream in = AdServer.class.getResourceAsStream("ad-strategy.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs on a loopback port of its own. */
    public AdServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        return this;
    }

    /** Serves the ad paths on the app backend's port instead. */
    public AdServer mountOn(BackendServer backend) {
        for (String prefix : new String[]{"/getad/", "/stat/", "/cityjson"}) backend.mount(prefix, this);
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** What the SDK's "adServer" setting must hold: paths are appended to it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The live data; a test may change it (e.g. remove the strategy). */
    public synchronized JsonObject data() {
        return data;
    }

    /** The event batches received, each as the posted array. */
    public synchronized List<JsonArray> batches() {
        return new ArrayList<>(batches);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String answer;
        synchronized (this) {
            JsonElement strategy = data.get("strategy");
            switch (path) {
                case "/getad/request/adOriginInfo":
                    answer = envelope(strategy);
                    break;
                case "/getad/request/adOriginConfig":
                    JsonObject config = null;
                    if (strategy != null) {
                        config = new JsonObject();
                        config.add("platform_app_info", strategy.getAsJsonObject().get("platform_app_info"));
                        config.add("template_info", strategy.getAsJsonObject().get("template_info"));
                    }
                    answer = envelope(config);
                    break;
                case "/stat/ikanstat/exposure/batch":
                    batches.add(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray());
                    answer = envelope(new JsonObject());
                    break;
                case "/cityjson":
                    JsonObject city = new JsonObject();
                    city.addProperty("cip", ex.getRemoteAddress().getAddress().getHostAddress());
                    city.addProperty("cname", "loopback");
                    answer = "var returnCitySN = " + city + ";";
                    break;
                default:
                    send(ex, 404, "");
                    return;
            }
        }
        send(ex, 200, answer);
    }

    private static String envelope(JsonElement data) {
        JsonObject answer = new JsonObject();
        if (data == null) {
            answer.addProperty("code", NO_STRATEGY);
            answer.addProperty("msg", "no strategy for this app");
        } else {
            answer.addProperty("code", OK);
            answer.add("data", data);
        }
        return answer.toString();
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
