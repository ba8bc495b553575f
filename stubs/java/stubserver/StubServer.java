/*
 * Stand-in for the app's own back end, which can't be had: a small working HTTP server on this
 * machine for every ".do" call the app makes. Its store is in memory, seeded from
 * stubs/data/seed.json; it serves the images that the data names (stubs/data/) and the avatars
 * uploaded to it. Each area's calls live in their own class (AccountCalls, ...).
 * Start it alone with: mvn -q exec:java   (port 8080, or -Dexec.args=PORT)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    /** One call: answers a request with an object that goes back as JSON. */
    public interface Call {
        Object answer(Request request) throws Exception;
    }

    public static final File DATA = new File("stubs/data");

    public final Store store;
    private final HttpServer http;
    private final Map<String, Call> calls = new HashMap<>();
    private final Gson gson = new Gson();

    private StubServer(int port) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(
                Files.readAllBytes(new File(DATA, "seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        store = new Store(seed);
        new AccountCalls(this);
        new MyCalls(this);
        new CircleCalls(this);
        new ReportCalls(this);
        new ShopCalls(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on loopback; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** The base address the app's Usionconfig.URL_SERVER is set to. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers the answer to one ".do" name. */
    public void on(String name, Call call) {
        calls.put(name, call);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            Call call = calls.get(path);
            if (call != null) {
                Request request = new Request(exchange.getRequestHeaders().getFirst("Content-Type"),
                        readAll(exchange.getRequestBody()));
                System.out.println("[stub] " + path + " " + request);
                out = gson.toJson(call.answer(request)).getBytes(StandardCharsets.UTF_8);
            } else if (store.uploads.containsKey(path)) {
                out = store.uploads.get(path);
                type = "image/jpeg";
            } else {
                File file = new File(DATA, path).getCanonicalFile();
                if (file.isFile() && file.getPath().startsWith(DATA.getCanonicalPath())) {
                    out = Files.readAllBytes(file.toPath());
                    type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
                } else {
                    code = 404;
                    out = "not found".getBytes(StandardCharsets.UTF_8);
                    type = "text/plain";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** A standard answer: {"status":100, key: value, ...}. */
    public static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", 100);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** A refusal: {"status":101, key: value, ...}. */
    public static Map<String, Object> fail(Object... keyValues) {
        Map<String, Object> map = ok(keyValues);
        map.put("status", 101);
        return map;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in back end at " + server.url());
    }
}
