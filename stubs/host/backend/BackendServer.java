// Stand-in for the app's backend (not the real service), used by the start command and the tests.
// HTTP plumbing: request parsing, the {code, message, data} envelope, uploaded/static files, log.
package backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private static final int MAX_BODY = 64 << 20;
    private static final int MAX_LOG = 5000;
    private static final Map<String, String> MIME = new HashMap<>();
    static {
        String[] m = {"png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "gif", "image/gif", "webp", "image/webp",
                "mp3", "audio/mpeg", "amr", "audio/amr", "m4a", "audio/mp4", "aac", "audio/aac", "wav", "audio/wav",
                "mp4", "video/mp4", "3gp", "video/3gpp", "mov", "video/quicktime", "html", "text/html; charset=utf-8",
                "json", "application/json", "txt", "text/plain; charset=utf-8", "apk", "application/vnd.android.package-archive"};
        for (int i = 0; i < m.length; i += 2) MIME.put(m[i], m[i + 1]);
    }

    private final List<String> log = new ArrayList<>();
    private final Map<String, byte[]> placeholders = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private Store store;
    private Api api;

    private BackendServer() {}

    /** Starts on 127.0.0.1:port (0 = any free port); stateFile null keeps state in memory only. */
    public static BackendServer start(int port, File stateFile) throws IOException {
        BackendServer b = new BackendServer();
        b.store = new Store(stateFile);
        b.api = new Api(b.store, b);
        b.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        b.http.createContext("/", b::handle);
        b.pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "backend-http"); t.setDaemon(true); return t; });
        b.http.setExecutor(b.pool);
        b.http.start();
        b.log("backend listening on " + b.baseUrl() + (stateFile == null ? " (memory only)" : " state=" + stateFile));
        return b;
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public List<String> log() { synchronized (log) { return new ArrayList<>(log); } }

    /** WeChat's part: the code WeChat hands the app once this WeChat account approves its sign-in. */
    public String weChatCode(String account) {
        synchronized (store) { return api.weChatCode(account); }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    void log(String line) {
        System.out.println("[backend] " + line);
        synchronized (log) {
            log.add(line);
            if (log.size() > MAX_LOG) log.remove(0);
        }
    }

    static String mime(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String m = MIME.get(ext);
        if (m == null) m = URLConnection.guessContentTypeFromName(name);
        return m == null ? "application/octet-stream" : m;
    }

    private void handle(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            if (path.startsWith("uploads/") && (method.equals("GET") || method.equals("HEAD"))) {
                serveFile(ex, path.substring("uploads/".length()), method.equals("HEAD"));
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            Api.Req r = new Api.Req(method, path, host == null ? baseUrl() : "http://" + host + "/",
                    ex.getRequestHeaders().getFirst("Authorization"));
            int code = 200;
            Object data = null;
            byte[] body = readBody(ex.getRequestBody());
            if (body == null) {
                code = 413;
                r.msg = "请求体过大";
            } else {
                parseForm(ex.getRequestURI().getRawQuery(), r.params);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                String lct = ct == null ? "" : ct.toLowerCase();
                if (lct.startsWith("multipart/")) {
                    r.parts = Multipart.parse(body, ct);
                    for (Multipart.Part p : r.parts)
                        if (p.filename == null) r.params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                } else if (lct.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), r.params);
                }
                synchronized (store) {
                    try {
                        data = api.call(r);
                    } catch (Api.Fail f) {
                        code = f.code;
                        r.msg = f.getMessage();
                        data = f.data;
                    } catch (Exception e) {
                        code = 500;
                        r.msg = "服务器内部错误: " + e;
                        log("error on /" + path + ": " + e);
                    }
                    store.save();
                }
            }
            log(method + " /" + path + " -> " + code + (code == 200 ? "" : " " + r.msg));
            if (data instanceof Api.Raw) {
                send(ex, 200, ((Api.Raw) data).type, ((Api.Raw) data).body, false);
            } else {
                JsonElement env = Store.obj("code", code, "message", r.msg, "data", data);
                send(ex, 200, "application/json; charset=utf-8", Store.GSON.toJson(env).getBytes(StandardCharsets.UTF_8), false);
            }
        } catch (Throwable t) {
            log("request failed: " + t);
        } finally {
            ex.close();
        }
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) {
            if (out.size() + n > MAX_BODY) return null;
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, boolean headOnly) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, headOnly ? -1 : body.length == 0 ? -1 : body.length);
        if (!headOnly) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** Files uploaded by users live in the upload dir; missing seed/*.png images get a generated placeholder. */
    private void serveFile(HttpExchange ex, String rel, boolean head) throws IOException {
        File root = store.uploadDir.getCanonicalFile(), f = new File(root, rel).getCanonicalFile();
        byte[] body = null;
        if (f.getPath().startsWith(root.getPath() + File.separator) && f.isFile()) body = Files.readAllBytes(f.toPath());
        else if (rel.startsWith("seed/") && rel.endsWith(".png")) body = placeholders.computeIfAbsent(rel, BackendServer::placeholder);
        if (body == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), head);
        else send(ex, 200, mime(rel), body, head);
    }

    /** A plain coloured PNG (no photo), so image views and map markers have something to show. */
    private static byte[] placeholder(String name) {
        boolean icon = name.contains("icon");
        int w = icon ? 48 : 320, h = icon ? 48 : 200;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
