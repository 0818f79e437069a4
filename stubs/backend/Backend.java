/*
 * Stand-in for the app's web backend (the phoneapi.php routes the app calls): a small working
 * replacement that keeps its data in memory. Start it with
 *   mvn -q compile exec:java -Dexec.mainClass=backend.Backend -Dexec.args=8080
 * and point the app at it with -Dgarvozo.baseUrl=http://127.0.0.1:8080/phoneapi.php/ .
 * Tests start the same server in-process with Backend.start(0).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {
    /** Answers one route; the returned object is written as JSON. */
    public interface Route {
        Object handle(Req q) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public final Store store;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private HttpServer server;

    public Backend(String seedPath) throws IOException {
        store = new Store(seedPath);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        ProfileRoutes.register(this);
        FoundRoutes.register(this);
        PayRoutes.register(this);
        ChatRoutes.register(this);
        MeRoutes.register(this);
        UploadRoutes.register(this);
    }

    /** Starts a server on 127.0.0.1 (port 0 takes a free one) with the seed file's data. */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        b.listen(port);
        return b;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8080"));
        Backend b = start(port);
        System.out.println("backend listening on http://127.0.0.1:" + b.port() + "/phoneapi.php/");
    }

    public void route(String name, Route r) {
        routes.put(name, r);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/phoneapi.php/";
    }

    public void stop() {
        server.stop(0);
    }

    public static Map<String, Object> ok(Object content) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("return_type", true);
        m.put("return_content", content);
        return m;
    }

    public static Map<String, Object> fail(Object message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("return_type", false);
        m.put("return_content", message);
        return m;
    }

    /** Rows of one page (counted from 1, {@code size} a page). */
    public static <T> List<T> page(List<T> all, String page, int size) {
        int p = page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
        int from = Math.max(0, (p - 1) * size);
        return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        int i = path.indexOf("/phoneapi.php/");
        String name = i >= 0 ? path.substring(i + "/phoneapi.php/".length()) : path.replaceFirst("^/", "");
        byte[] body;
        int status = 200;
        try {
            Req q = new Req(store, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
                    readAll(ex.getRequestBody()));
            Route r = routes.get(name);
            if (r == null && name.endsWith("/")) {
                r = routes.get(name.substring(0, name.length() - 1));
            }
            if (r == null) {
                status = 404;
                body = ("no route " + name).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                synchronized (store) {
                    answer = r.handle(q);
                }
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
