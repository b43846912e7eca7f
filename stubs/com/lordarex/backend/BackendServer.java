/*
 * Backend replacement: stands in for the app's own servers (the red-packet/account server, the
 * news server and the ad/app-task server), which can't be had. A small HTTP server on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1, that keeps all its state in memory (BackendState)
 * and computes every answer from the request and that state.
 *
 * How the app reaches it: every absolute URL the app requests goes through
 * com.lordarex.libcomm.http.ServerAddress.resolve, which swaps scheme://host[:port]/ for the
 * System property "hbnews.server" (default http://127.0.0.1:8080/) and keeps path and query.
 * start() sets that property to this server. Routes are matched by path suffix (the last path
 * segments, e.g. "checkin.do" or "v2/get_history_coins_list.do"), so the path prefix of each
 * base URL ("redpaper/", "testredpaper/", ...) does not matter; the longest registered suffix
 * wins. Query and form (application/x-www-form-urlencoded) parameters are merged. Answers are
 * the app's envelope {"code":0,"message":"","data":...}; a BackendError gives
 * {"code":N,"message":"..."}. An unknown path gives HTTP 404.
 *
 * Start it:
 *   - in-process (the start command, tests): BackendServer s = BackendServer.start(); ... s.stop();
 *     start() takes a free port, start(port) a given one; both set "hbnews.server".
 *   - alone: java com.lordarex.backend.BackendServer [port]   (port defaults to 8080, the app's
 *     default server address).
 *
 * Add a route file: write a class in this package implementing Routes, whose register(s) calls
 *   s.on("some_method.do", r -> ...)       for requests without login, or
 *   s.onAuth("some_method.do", r -> ...)   for requests with uid+token (r.user() is the user;
 *                                           a missing or wrong token answers code 205),
 * (s.onPlain(..) for answers without the envelope) and add its simple class name to
 * ROUTE_CLASSES below (once; a path registered twice keeps the last handler). Handlers read
 * r.param/intParam/longParam, read and change r.state(), return the data object (Map, List,
 * POJO, boxed value) or throw BackendError(code, message). BackendServer.map(k1, v1, k2, v2, ...) builds a JSON object; a
 * BackendServer.Raw result (content type + bytes) is sent as it is, e.g. an HTML page.
 * Return plain ArrayList/HashMap objects: gson 2.8.9 can't serialise JDK-internal collections
 * such as Collections.emptyList() on Java 17.
 * Data files: NewsRoutes reads news.json from this folder (see there).
 */
package com.lordarex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    /** The System property the app reads its server base from (libcomm.http.ServerAddress). */
    public static final String SERVER_PROPERTY = "hbnews.server";

    /** The route files of this package, registered in this order; absent ones are skipped. */
    static final String[] ROUTE_CLASSES = {
            "MediaRoutes", "AccountRoutes", "LoginRoutes", "MissionRoutes", "WalletRoutes",
            "CardRoutes", "NewsRoutes", "AdsRoutes", "OptionsRoutes", "NewsVideoRoutes", "SearchRoutes"
    };

    /** Same date format as the app's Gson (libcomm.utils.JsonHelper). */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
            .disableHtmlEscaping().create();

    private static class Route {
        final Handler handler;
        final boolean auth;
        final boolean plain;

        Route(Handler handler, boolean auth, boolean plain) {
            this.handler = handler;
            this.auth = auth;
            this.plain = plain;
        }
    }

    /** A handler result sent as it is (e.g. an HTML page or an image), without the envelope. */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final BackendState state = new BackendState();
    private HttpServer server;

    /** Starts on a free port of 127.0.0.1 with all route files registered. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    /** Starts on the given port of 127.0.0.1 (0: a free one) with all route files registered. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.registerAll();
        s.listen(port);
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("backend listening on " + s.getBaseUrl());
    }

    /** Registers a handler for requests whose path ends with the given segments. */
    public void on(String path, Handler handler) {
        routes.put(normalize(path), new Route(handler, false, false));
    }

    /** Like on(), but the request must carry a valid uid+token pair, else code 205. */
    public void onAuth(String path, Handler handler) {
        routes.put(normalize(path), new Route(handler, true, false));
    }

    /**
     * For requests whose answer is the bare JSON object, without the envelope (the ad and
     * app-task lists): the handler's result is the whole body; a BackendError gives HTTP 400.
     */
    public void onPlain(String path, Handler handler) {
        routes.put(normalize(path), new Route(handler, false, true));
    }

    public BackendState getState() {
        return state;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** A JSON object from alternating keys and values, keeping their order. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    public static Gson gson() {
        return GSON;
    }

    private void registerAll() {
        for (String name : ROUTE_CLASSES) {
            Class<?> cls;
            try {
                cls = Class.forName(BackendServer.class.getPackage().getName() + "." + name);
            } catch (ClassNotFoundException e) {
                System.out.println("backend: no route file " + name);
                continue;
            }
            try {
                ((Routes) cls.newInstance()).register(this);
            } catch (InstantiationException e) {
                throw new IllegalStateException(name, e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        System.setProperty(SERVER_PROPERTY, getBaseUrl());
    }

    private static String normalize(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    /** The route for the longest registered suffix of the path, or null. */
    private Route find(String path) {
        String p = normalize(path);
        while (true) {
            Route r = routes.get(p);
            if (r != null) {
                return r;
            }
            int slash = p.indexOf('/');
            if (slash < 0) {
                return null;
            }
            p = p.substring(slash + 1);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = find(path);
            if (route == null) {
                drain(exchange.getRequestBody());
                send(exchange, 404, "{\"code\":404,\"message\":\"no such request: " + path.replace("\"", "") + "\"}");
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = drain(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/";
            Object answer;
            synchronized (state) {
                answer = answer(exchange.getRequestMethod(), path, base, params, route);
            }
            if (answer instanceof Raw) {
                Raw raw = (Raw) answer;
                exchange.getResponseHeaders().set("Content-Type", raw.contentType);
                exchange.sendResponseHeaders(200, raw.body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(raw.body);
                out.close();
            } else if (answer instanceof BackendError) {
                send(exchange, 400, GSON.toJson(map("code", ((BackendError) answer).getCode(),
                        "message", ((BackendError) answer).getMessage())));
            } else {
                send(exchange, 200, GSON.toJson(answer));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"code\":500,\"message\":\"server error\"}");
        } finally {
            exchange.close();
        }
    }

    /** The envelope, or for a plain route the bare result or the BackendError; a Raw as is. */
    private Object answer(String method, String path, String base, Map<String, String> params,
            Route route) {
        BackendState.User user = state.checkToken(params.get("uid"), params.get("token"));
        try {
            if (route.auth && user == null) {
                throw new BackendError(BackendError.NOT_LOGGED_IN, "请先登录");
            }
            Object data = route.handler.handle(new Request(method, path, base, params, state, user));
            if (route.plain || data instanceof Raw) {
                return data;
            }
            Map<String, Object> envelope = map("code", 0, "message", "");
            envelope.put("data", data);
            return envelope;
        } catch (BackendError e) {
            if (route.plain) {
                return e;
            }
            return map("code", e.getCode(), "message", e.getMessage() == null ? "" : e.getMessage());
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.length() == 0) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] drain(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
