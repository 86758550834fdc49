/*
 * Stand-in for the app's servers (not a published server): the REST side, a plain JDK HttpServer.
 * Requests to fixed *.example hosts arrive through -Dhttp.proxyHost (absolute URI + Host header)
 * or through the CONNECT proxy; routes go by path, the host is only logged.
 */
package standin;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Routing and request/response plumbing of the REST port. */
final class Http {

    /** One request, decoded. */
    static final class Req {
        String method;
        String host;
        String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        byte[] body = new byte[0];
        String contentType;
        Matcher match;

        String param(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int intParam(String name, int def) {
            String v = param(name);
            if (v == null || v.isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return (int) Double.parseDouble(v.trim());
            }
        }

        double doubleParam(String name) {
            String v = param(name);
            if (v == null) {
                throw new IllegalArgumentException("missing parameter " + name);
            }
            return Double.parseDouble(v.trim());
        }

        List<Integer> intParams(String name) {
            List<Integer> out = new ArrayList<>();
            for (String v : query.getOrDefault(name, Collections.<String>emptyList())) {
                for (String part : v.split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(Integer.parseInt(part.trim()));
                    }
                }
            }
            return out;
        }

        String group(int i) {
            return match.group(i);
        }

        int intGroup(int i) {
            return Integer.parseInt(match.group(i));
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** A finished answer: status, type and bytes. */
    static final class Res {
        final int status;
        final String type;
        final byte[] bytes;

        Res(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Res json(JsonElement e) {
            return new Res(200, "application/json; charset=utf-8", Data.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Res text(int status, String type, String text) {
            return new Res(status, type, text.getBytes(StandardCharsets.UTF_8));
        }

        static Res notFound(String what) {
            return text(404, "text/plain; charset=utf-8", "stand-in: nothing for " + what + "\n");
        }
    }

    interface Handler {
        /** Returns a JsonElement (sent as JSON), a Res, or null (404). */
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Object lock;
    private HttpServer server;

    Http(Object lock) {
        this.lock = lock;
    }

    /** Registers a route; {@code regex} must match the whole path. */
    void on(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 64);
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "standin-rest");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private void exchange(HttpExchange ex) throws IOException {
        Res res;
        Req req = new Req();
        try {
            req.method = ex.getRequestMethod();
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            req.host = host == null ? "localhost" : host.replaceFirst(":\\d+$", "");
            req.path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            // As common servers do by default, an encoded slash is refused, not taken as a path separator.
            if (uri.getRawPath() != null && uri.getRawPath().toUpperCase(java.util.Locale.ROOT).contains("%2F")) {
                throw new IllegalArgumentException("encoded slash in path " + uri.getRawPath());
            }
            parseQuery(uri.getRawQuery(), req.query);
            req.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            req.body = readAll(ex.getRequestBody());
            if (req.contentType != null && req.contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(req.bodyText(), req.query);
            }
            res = dispatch(req);
        } catch (com.google.gson.JsonParseException | IllegalArgumentException | IllegalStateException e) {
            res = Res.text(400, "text/plain; charset=utf-8", "stand-in: bad request: " + e.getMessage() + "\n");
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.text(500, "text/plain; charset=utf-8", "stand-in error: " + e + "\n");
        }
        log(req, res);
        ex.getResponseHeaders().set("Content-Type", res.type);
        if ("HEAD".equals(req.method)) {
            ex.sendResponseHeaders(res.status, -1);
        } else {
            ex.sendResponseHeaders(res.status, res.bytes.length == 0 ? -1 : res.bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(res.bytes);
            }
        }
        ex.close();
    }

    private Res dispatch(Req req) throws Exception {
        String method = "HEAD".equals(req.method) ? "GET" : req.method;
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(req.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!r.method.equals(method)) {
                continue;
            }
            req.match = m;
            Object out;
            synchronized (lock) {
                out = r.handler.handle(req);
            }
            if (out instanceof Res) {
                return (Res) out;
            }
            if (out instanceof JsonElement && !((JsonElement) out).isJsonNull()) {
                return Res.json((JsonElement) out);
            }
            return Res.notFound(req.path);
        }
        return pathKnown ? Res.text(405, "text/plain", "stand-in: method not allowed\n") : Res.notFound(req.path);
    }

    static void parseQuery(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void log(Req req, Res res) {
        if (Boolean.getBoolean("standin.quiet")) {
            return;
        }
        System.out.println("[stand-in] " + req.method + " " + req.host + req.path
                + (req.query.isEmpty() ? "" : " " + req.query.keySet()) + " -> " + res.status);
    }
}
