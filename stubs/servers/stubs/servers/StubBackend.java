package stubs.servers;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * STUB: a stand-in for the app's backend (the REST hosts of app/api/MapService.kt and NeshanApi.kt
 * plus the raster tile server), not part of the app. It runs on 127.0.0.1 with the JDK's HttpServer,
 * keeps an in-memory {@link Store} seeded from stubs/servers/seed.json and computes every answer
 * from that store. Endpoints are grouped per area ({@link HomeEndpoints}, {@link TileEndpoints});
 * an area adds its routes to the {@link Router} by method and path prefix.
 * Point the app at it with the system property unique.server=url().
 */
public final class StubBackend {
    public static final String DEFAULT_SEED = "stubs/servers/seed.json";

    private final Store store;
    private HttpServer server;
    private ExecutorService executor;
    private LocationSocketServer sockets;
    private ChatWebSocketServer chatSocket;
    private ChatBroker chatBroker;

    public StubBackend() {
        this(Paths.get(DEFAULT_SEED));
    }

    public StubBackend(Path seed) {
        this.store = Store.load(seed);
    }

    /** Starts on 127.0.0.1:port; port 0 takes a free port. */
    public StubBackend start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub backend cannot bind port " + port, e);
        }
        Router router = new Router();
        HomeEndpoints.register(router, store, this);
        TileEndpoints.register(router, store);
        AccountEndpoints.register(router, store);
        AuthEndpoints.register(router, store, this);
        RoutingEndpoints.register(router, store);
        SearchEndpoints.register(router, store);
        NavigationEndpoints.register(router, store);
        OldServiceEndpoints.register(router, store);
        GroupEndpoints.register(router, store, this);
        PlaceEndpoints.register(router, store, this);
        ChatEndpoints.register(router, store);
        RouteEndpoints.register(router, store);
        OfflineEndpoints.register(router, store);
        server.createContext("/", router);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        // The Socket.IO location server shares the port through its front (see LocationSocketServer).
        sockets = new LocationSocketServer(store).start(port, server.getAddress().getPort());
        chatSocket = ChatWebSocketServer.start(store, sockets);
        chatBroker = ChatBroker.start(store, sockets);
        return this;
    }

    public int port() {
        return sockets.port();
    }

    /** The base to give the app as unique.server, e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        if (chatSocket != null) chatSocket.close();
        if (chatBroker != null) chatBroker.stop();
        if (sockets != null) sockets.stop();
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    /** Runs the stub alone: java ... stubs.servers.StubBackend [port] (default 8080). */
    public static void main(String[] args) {
        StubBackend backend = new StubBackend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub backend on " + backend.url() + "  (run the app with -Dunique.server=" + backend.url() + ")");
    }

    /** One request as the endpoints see it: method, path, decoded query, headers. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        final HttpExchange exchange;

        Request(HttpExchange exchange) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The path after the route's prefix, split on "/". */
        public String[] rest(String prefix) {
            String tail = path.substring(Math.min(prefix.length(), path.length()));
            return tail.isEmpty() ? new String[0] : tail.split("/");
        }

        static Map<String, String> parseQuery(String raw) {
            Map<String, String> out = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) return out;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return out;
        }
    }

    /** What an endpoint answers: status, content type, body. */
    public static final class Reply {
        private static final Gson GSON = new Gson();
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply json(Object value) {
            return json(200, value);
        }
    }

    public interface Endpoint {
        Reply handle(Request request) throws Exception;
    }

    /** Picks the route with the longest matching path prefix for the request's method (HEAD: a GET route, headers only). */
    public static final class Router implements com.sun.net.httpserver.HttpHandler {
        private final List<String[]> keys = new ArrayList<>();
        private final List<Endpoint> endpoints = new ArrayList<>();

        /** prefix "/update" matches "/update" only; a prefix ending in "/" matches everything under it. */
        public Router add(String method, String prefix, Endpoint endpoint) {
            keys.add(new String[] {method, prefix});
            endpoints.add(endpoint);
            return this;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Reply reply;
            try {
                Request request = new Request(exchange);
                Endpoint found = null;
                int best = -1;
                for (int i = 0; i < keys.size(); i++) {
                    String method = keys.get(i)[0], prefix = keys.get(i)[1];
                    boolean matches = prefix.endsWith("/") ? request.path.startsWith(prefix) : request.path.equals(prefix);
                    boolean head = request.method.equals("HEAD") && method.equals("GET");
                    if ((method.equals(request.method) || head) && matches && prefix.length() > best) {
                        found = endpoints.get(i);
                        best = prefix.length();
                    }
                }
                reply = found == null
                        ? Reply.json(404, Map.of("name", "Not Found", "message", "no stub endpoint for " + request.method + " " + request.path, "status", 404))
                        : found.handle(request);
            } catch (Exception e) {
                reply = Reply.json(500, Map.of("name", "Server Error", "message", String.valueOf(e), "status", 500));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            boolean head = exchange.getRequestMethod().equals("HEAD");
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 || head ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!head) out.write(reply.body);
            }
        }
    }
}
