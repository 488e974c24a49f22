// Stand-in for the app's back end, which can't be had here: the WCC gateway (POST /wccserver/server/callServer),
// the chat back office (/JtalkManager/..., /Jtalk/...), the image upload (/cms/api/uploadFile) and the H5 pages.
// Listens on loopback only. Records are kept in memory per table, seeded from seed.json; routes.tsv maps each
// serverName (or back-office path) to an operation on a table and the shape of its reply (see Store); "{host}" in
// a reply (a URL of a template or a seed record) is this server's own 127.0.0.1:port.
package devserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class StubServer {
    /** serverNames the app sends before it holds a token (sign-up, sign-in, start-up checks). */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("server_wcc_sms", "server_wccUser_register",
            "server_login", "server_getReleaseInfo", "server_queryCurrentVersionInfo", "server_queryCommonConfig",
            "server_appstatistic", "server_getAllWccDictionList", "server_saveDeviceModel", "server_customProperty"));

    private final HttpServer http;
    final Store store;
    /** token -> id of the user it was issued to */
    final Map<String, Object> tokens = new ConcurrentHashMap<>();
    /** user id -> the store his requests last named (STOREID): the one his phone shows him again after a sign-in */
    final Map<String, String> lastStore = new ConcurrentHashMap<>();
    /** stored uploads: path -> bytes */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        store = new Store(resource("seed.json"), resource("routes.tsv"));
        Stock.register(store);
        Sales.register(store);
        Purchase.register(store);
        Wallet.register(store);
        Chat.register(store);
        Analysis.register(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "devserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("devserver: cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("devserver listening on http://127.0.0.1:" + s.port() + "/");
        while (true) TimeUnit.DAYS.sleep(1);
    }

    /** The data files: on the class path (devserver/x), else stubs/devserver/x below the working folder or a parent. */
    static String resource(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream(name);
        if (in == null) {
            File dir = new File(System.getProperty("devserver.dir", System.getProperty("user.dir"))).getAbsoluteFile();
            for (; dir != null && in == null; dir = dir.getParentFile()) {
                File f = new File(dir, "stubs/devserver/" + name);
                if (f.isFile()) in = new java.io.FileInputStream(f);
            }
        }
        if (in == null) throw new IOException("devserver: " + name + " not found");
        try (InputStream i = in) {
            return new String(readAll(i), StandardCharsets.UTF_8);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, Object> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            Map<String, byte[]> uploads = new LinkedHashMap<>();
            if (ctype.startsWith("multipart/")) parseMultipart(body, ctype, params, uploads);
            else if (ctype.startsWith("application/json")) {
                Object o = Json.parse(new String(body, StandardCharsets.UTF_8));
                if (o instanceof Map) params.putAll(Store.map(o));
            } else parseForm(new String(body, StandardCharsets.UTF_8), params);

            if (path.endsWith("/wccserver/server/callServer")) {
                reply(ex, 200, "application/json", gateway(ex, params).replace("{host}", "127.0.0.1:" + port()));
            } else if (path.startsWith("/files/")) {
                byte[] f = files.get(path);
                if (f == null) reply(ex, 404, "text/plain", "not found");
                else send(ex, 200, path.endsWith(".mp3") ? "audio/mpeg" : "image/jpeg", f);
            } else if (path.equals("/cms/api/uploadFile") || "uploadFile".equals(params.get("method"))) {
                String url = "";
                for (Map.Entry<String, byte[]> e : uploads.entrySet()) url = keep(e.getKey(), e.getValue());
                if (path.equals("/cms/api/uploadFile")) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("code", 0);
                    r.put("msg", url);
                    reply(ex, 200, "application/json", Json.write(r));
                } else reply(ex, 200, "text/plain", "success|" + url); // back-office upload: "<status>|<url>"
            } else if (path.startsWith("/api/pages/") || path.startsWith("/api/app/")) {
                String p = path.replace("&", "&amp;").replace("<", "&lt;");
                reply(ex, 200, "text/html", "<html><head><meta charset=\"utf-8\"><title>" + p + "</title></head><body>"
                        + "<h1>H5 page " + p + "</h1><p>Stand-in page of the development server for " + p
                        + " (query: " + String.valueOf(ex.getRequestURI().getQuery()).replace("<", "&lt;") + ").</p></body></html>");
            } else if (path.startsWith("/JtalkManager/") || path.startsWith("/Jtalk/")) {
                String name = path.substring(path.indexOf('/', 1) + 1);
                if (name.equals("echatManager.do")) name += "?method=" + params.get("method");
                Object r = store.call(name, params, null, this);
                if (r == Store.NO_ROUTE) reply(ex, 404, "text/plain", "no route " + name);
                else reply(ex, 200, r instanceof String ? "text/plain" : "application/json",
                        (r instanceof String ? (String) r : Json.write(r)).replace("{host}", "127.0.0.1:" + port()));
            } else reply(ex, 404, "text/plain", "devserver: nothing at " + path);
        } catch (Throwable t) {
            t.printStackTrace();
            reply(ex, 500, "text/plain", "devserver error: " + t);
        }
    }

    /** The gateway: token check, then the route of serverName; the reply is the {status, errorCode, errorMessage, result} envelope. */
    private String gateway(HttpExchange ex, Map<String, Object> form) {
        String serverName = String.valueOf(form.get("serverName"));
        Object input = Json.parse((String) form.get("inputParam"));
        Map<String, Object> env = new LinkedHashMap<>();
        String token = ex.getRequestHeaders().getFirst("Login-Token");
        Object user = token == null ? null : tokens.get(token);
        if (user == null && !OPEN.contains(serverName)) {
            env.put("status", -1);
            env.put("errorCode", token == null || token.isEmpty() ? 1001 : 1002);
            env.put("errorMessage", token == null || token.isEmpty() ? "未登录" : "登录已失效，请重新登录");
            return Json.write(env);
        }
        Map<String, Object> ctx = new LinkedHashMap<>();
        ctx.put("userId", user);
        ctx.put("storeId", ex.getRequestHeaders().getFirst("STOREID"));
        ctx.put("dataFrom", ex.getRequestHeaders().getFirst("Data-From"));
        if (user != null && !Store.norm(ctx.get("storeId")).matches("0?")) lastStore.put(Store.norm(user), Store.norm(ctx.get("storeId")));
        ctx.put("input", input);
        Object r;
        try {
            Map<String, Object> in = Store.map(input);
            if (input instanceof java.util.List) in.put("list", input); // a list sent as inputParam
            r = store.call(serverName, in, ctx, this);
        } catch (Store.Refused e) {
            env.put("status", -1);
            env.put("errorCode", e.code);
            env.put("errorMessage", e.getMessage());
            return Json.write(env);
        }
        if (r == Store.NO_ROUTE) {
            env.put("status", -1);
            env.put("errorCode", 404);
            env.put("errorMessage", "unknown serverName " + serverName);
            return Json.write(env);
        }
        if (store.isRaw(serverName)) return Json.write(r);
        env.put("status", 0);
        env.put("errorCode", 0);
        env.put("errorMessage", "");
        env.put("result", r);
        return Json.write(env);
    }

    /** Issues a token for a user id. */
    String issueToken(Object userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userId);
        return t;
    }

    /** Keeps an uploaded file in memory; returns the URL it is served back at. */
    String keep(String fileName, byte[] data) {
        String p = "/files/" + files.size() + "/" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(p, data);
        return "http://127.0.0.1:" + port() + p;
    }

    private static void parseForm(String s, Map<String, Object> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            try {
                if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
                // a malformed pair is skipped, as a servlet container would
            }
        }
    }

    /** multipart/form-data: text parts go to params, file parts (with a filename) to uploads. */
    private static void parseMultipart(byte[] body, String ctype, Map<String, Object> params, Map<String, byte[]> uploads) {
        String boundary = "--" + ctype.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                String fn = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                uploads.put(fn.isEmpty() ? name : fn, data.getBytes(StandardCharsets.ISO_8859_1));
            } else params.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }
}
