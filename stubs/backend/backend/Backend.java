/*
 * Stand-in for the app's own backend, which can't be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1 on a free port, with an in-memory store loaded from
 * data.json (and each part's data-<part>.json) beside this folder. Every answer is computed from the request and the store: sign-in
 * checks the stored password and issues a token that later calls must carry (apiToken / token
 * header), lists follow their query, writes change the store. Mail (OTP codes) is not sent: the
 * last code per address is kept where a test can read it. The start runner and the tests start it
 * and point the app at it through the app's local-server setting (environment 7).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Backend {

    /** A request as the handlers see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> vars = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final JsonElement body;
        /** The body as sent (a multipart form's parts are read from it). */
        public byte[] raw;
        /** The raw body (a multipart form is not JSON; its handler reads the parts). */
        public String text;
        JsonObject user;
        boolean timedOut;

        Request(String method, String path, JsonElement body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        /** The signed-in user the token names; refused with 401 when there is none. */
        public JsonObject user() {
            if (user == null) throw new Failure(401, 401, "Session expired. Please sign in again.");
            if (timedOut) throw new Failure(401, 1005, "Your session has timed out.");
            return user;
        }

        public String str(String field) {
            JsonElement e = body != null && body.isJsonObject() ? body.getAsJsonObject().get(field) : null;
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** An error answer: HTTP status plus the envelope's errorCode and message. */
    public static final class Failure extends RuntimeException {
        final int status;
        final int code;
        final JsonElement data;

        public Failure(int status, int code, String message) {
            this(status, code, message, null);
        }

        /** An error answer that also carries a data object (the force-upgrade reply reads it). */
        public Failure(int status, int code, String message, JsonElement data) {
            super(message);
            this.status = status;
            this.code = code;
            this.data = data;
        }
    }

    /** A web page answer (the app's web views load these), written as HTML instead of the envelope. */
    public static final class Page {
        final int status;
        final String html;

        public Page(int status, String html) {
            this.status = status;
            this.html = html;
        }
    }

    public interface Handler {
        /** Returns the envelope's data (a Gson tree or any object Gson can write). */
        Object handle(Request request);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean signedIn;
        final Handler handler;

        Route(String method, String template, boolean signedIn, Handler handler) {
            this.method = method;
            this.segments = template.replaceAll("^/+", "").split("/");
            this.signedIn = signedIn;
            this.handler = handler;
        }
    }

    public final JsonObject store;
    public final Map<String, String> otps = new ConcurrentHashMap<>();
    final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private final Gson gson = new Gson();
    private HttpServer server;

    private Backend(JsonObject store) {
        this.store = store;
        AuthHandlers.register(this);
        HomeHandlers.register(this);
        BenefitHandlers.register(this);
        SignUpHandlers.register(this);
        SsoHandlers.register(this);
        DrugPriceHandlers.register(this);
        NotificationHandlers.register(this);
        PlanHandlers.register(this);
        ClaimHandlers.register(this);
        HelpHandlers.register(this);
        ProfileHandlers.register(this);
        FindCareHandlers.register(this);
        IdCardHandlers.register(this);
        FinanceHandlers.register(this);
        EnrollmentHandlers.register(this);
        WellbeingHandlers.register(this);
        PartnerHandlers.register(this);
        OpenEnrollmentHandlers.register(this);
        LibraryHandlers.register(this);
    }

    public static Backend start() {
        Path data = Paths.get(System.getProperty("basedir", "."), "stubs", "backend", "data.json");
        try {
            JsonObject store = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
            // Each part's data beside it (data-<part>.json): its top-level entries join the store.
            try (DirectoryStream<Path> parts = Files.newDirectoryStream(data.getParent(), "data-*.json")) {
                for (Path part : parts) JsonParser.parseString(Files.readString(part)).getAsJsonObject().entrySet().forEach(e -> store.add(e.getKey(), e.getValue()));
            }
            Backend backend = new Backend(store);
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            backend.server.createContext("/", backend::serve);
            backend.server.setExecutor(Executors.newFixedThreadPool(4));
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: " + e.getMessage(), e);
        }
    }

    /** host:port, the form the app's local-server setting takes. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public boolean busy() {
        return inFlight.get() > 0;
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a handler; {name} segments of the template are read from request.vars. */
    public void route(String method, String template, boolean signedIn, Handler handler) {
        routes.add(new Route(method, template, signedIn, handler));
    }

    public JsonObject findUser(String email) {
        if (email == null) return null;
        for (JsonElement u : store.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email.trim())) return u.getAsJsonObject();
        }
        return null;
    }

    /** Starts a session for the user and returns its token. */
    public String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString();
        user.addProperty("signedInAt", System.currentTimeMillis());
        sessions.put(token, user);
        return token;
    }

    public JsonElement tree(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value);
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            String method = exchange.getRequestMethod();
            java.net.URI uri = exchange.getRequestURI();
            // a request line such as "GET //news-feed/1" (base URL + "/path") reads as authority "news-feed"
            String path = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() + uri.getPath() : uri.getPath();
            JsonElement body = null;
            byte[] raw = new byte[0];
            String text = "";
            try (InputStream in = exchange.getRequestBody()) {
                raw = in.readAllBytes();
                text = new String(raw, StandardCharsets.ISO_8859_1);
                String utf8 = new String(raw, StandardCharsets.UTF_8);
                if (!utf8.isBlank()) body = JsonParser.parseString(utf8);
            } catch (RuntimeException badJson) {
                body = null;
            }
            Request request = new Request(method, path, body);
            request.raw = raw;
            request.text = text; // the body as sent (a multipart form's parts), one char a byte
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    request.query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String bearer = request.headers.getOrDefault("authorization", "");
            String token = request.headers.getOrDefault("apitoken", request.headers.getOrDefault("token",
                    bearer.startsWith("Bearer ") ? bearer.substring(7) : null));
            if (token != null) request.user = sessions.get(token);
            request.timedOut = request.user != null && AuthHandlers.timedOut(request.user);
            Route route = match(request);
            int status;
            JsonObject envelope = new JsonObject();
            if (route == null) {
                status = 404;
                envelope.addProperty("success", false);
                envelope.addProperty("errorCode", 404);
                envelope.addProperty("errorMessage", "No such endpoint: " + method + " " + path);
                envelope.addProperty("message", "No such endpoint: " + method + " " + path);
            } else {
                try {
                    if (route.signedIn) request.user();
                    Object data = route.handler.handle(request);
                    if (data instanceof byte[]) { // a file's raw bytes (an ID card's photo)
                        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                        exchange.sendResponseHeaders(200, ((byte[]) data).length);
                        try (OutputStream os = exchange.getResponseBody()) {
                            os.write((byte[]) data);
                        }
                        return;
                    }
                    if (data instanceof Page) {
                        byte[] html = ((Page) data).html.getBytes(StandardCharsets.UTF_8);
                        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                        exchange.sendResponseHeaders(((Page) data).status, html.length);
                        try (OutputStream os = exchange.getResponseBody()) {
                            os.write(html);
                        }
                        return;
                    }
                    status = 200;
                    envelope.addProperty("success", true);
                    envelope.add("data", data == null ? JsonNull.INSTANCE : tree(data));
                } catch (Failure f) {
                    status = f.status;
                    if (status == 302) exchange.getResponseHeaders().set("Location", f.getMessage());
                    envelope.addProperty("success", false);
                    envelope.addProperty("errorCode", f.code);
                    envelope.addProperty("errorMessage", f.getMessage());
                    envelope.addProperty("message", f.getMessage());
                    if (f.data != null) envelope.add("data", f.data);
                }
            }
            byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private Route match(Request request) {
        String[] parts = request.path.replaceAll("^/+", "").split("/");
        for (Route route : routes) {
            if (!route.method.equals(request.method) || route.segments.length != parts.length) continue;
            Map<String, String> vars = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String seg = route.segments[i];
                if (seg.startsWith("{") && seg.endsWith("}")) vars.put(seg.substring(1, seg.length() - 1), parts[i]);
                else ok = seg.equals(parts[i]);
            }
            if (ok) {
                request.vars.putAll(vars);
                return route;
            }
        }
        return null;
    }
}
