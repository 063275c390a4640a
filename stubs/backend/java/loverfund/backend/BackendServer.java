// Backend stand-in: the app's server, in memory, on loopback (JDK HttpServer + Gson). Form POSTs in,
// the ApiResult envelope {success, code, msg, data} out; GET serves the web pages, images and uploads.
package loverfund.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    public interface Route {
        Object handle(Req r);
    }

    /** A refused request: its code and message go to the app in the envelope. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Req {
        public final Store st;
        public final Map<String, String> f;
        public final String token;
        public final byte[] body;
        public final String contentType;

        Req(Store st, Map<String, String> f, String token, byte[] body, String contentType) {
            this.st = st;
            this.f = f;
            this.token = token;
            this.body = body;
            this.contentType = contentType;
        }

        public String s(String k) {
            String v = f.get(k);
            return v == null ? "" : v.trim();
        }

        public String need(String k, String msg) {
            if (s(k).isEmpty()) throw Store.fail(msg);
            return s(k);
        }

        public double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                throw Store.fail("参数错误: " + k);
            }
        }

        public long l(String k) {
            return (long) d(k);
        }

        public int i(String k) {
            return (int) d(k);
        }

        public Store.User user() {
            return st.auth(token);
        }
    }

    public final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer http;

    private BackendServer(HttpServer http) {
        this.http = http;
        store = new Store(baseUrl());
    }

    public static BackendServer start(int port) {
        BackendServer s;
        try {
            s = new BackendServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/", s::serve);
        UserRoutes.register(s);
        HomeRoutes.register(s);
        WishRoutes.register(s);
        PayRoutes.register(s);
        DiaryRoutes.register(s);
        DrawRoutes.register(s);
        s.on("/upload/image", WebRoutes::upload);
        s.http.start();
        return s;
    }

    public static void main(String[] args) {
        BackendServer s = start(Integer.getInteger("loverfund.port", 8090));
        System.out.println("Backend stand-in listening at " + s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    void on(String path, Route r) {
        routes.put(path, r);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> f = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), f);
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), f);
        }
        String token = ex.getRequestHeaders().getFirst("user_token");
        Req r = new Req(store, f, token, body, type);
        int status = 200;
        String ctype = "application/json; charset=utf-8";
        byte[] out;
        synchronized (store) {
            if (ex.getRequestMethod().equals("GET")) {
                Object[] file = WebRoutes.get(store, path, r);
                if (file == null) {
                    status = 404;
                    file = new Object[]{"text/plain", "not found".getBytes(StandardCharsets.UTF_8)};
                }
                ctype = (String) file[0];
                out = (byte[]) file[1];
            } else if (path.equals("/pay/notify")) {
                ctype = "text/plain";
                out = PayRoutes.notify(store, r.s("out_trade_no")).getBytes(StandardCharsets.UTF_8);
            } else {
                Route route = routes.get(path);
                Map<String, Object> env = new LinkedHashMap<>();
                try {
                    if (route == null) {
                        status = 404;
                        throw Store.fail("no such api: " + path);
                    }
                    Object data = route.handle(r);
                    env.put("success", true);
                    env.put("code", 10000);
                    env.put("msg", "");
                    env.put("data", data == null ? Store.m() : data);
                } catch (RuntimeException e) {
                    Fail fail = e instanceof Fail ? (Fail) e : new Fail(50000, e.toString());
                    if (fail != e) {
                        e.printStackTrace();
                        status = 500;
                    }
                    env.put("success", false);
                    env.put("code", fail.code);
                    env.put("msg", fail.getMessage());
                    env.put("data", Store.m());
                }
                out = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", ctype);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                // not form text
            }
        }
    }
}
