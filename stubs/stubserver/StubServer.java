/*
 * Stand-in backend server (stubs/, not part of the app: the app's real backend can't be had here).
 * JDK HTTP server on 127.0.0.1 (port: system property stub.port, default 8642), org.json, state in
 * memory seeded from stubs/stubserver/data.json (system property stub.data). This class holds the
 * plumbing: query/body parsing, AES-GCM when the header encrypt is 1, the response envelope
 * {"code","message","data"}, images (img/...), web pages (web/...) and the admin paths (admin/...,
 * what a shop's till does). The API paths are in Api.java. See stubs/README.md.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import org.json.JSONObject;

public final class StubServer {
    static final java.nio.charset.Charset UTF8 = StandardCharsets.UTF_8;

    JSONObject db;          // the whole state (data.json plus sessions, codes, tokens, pays, ...)
    JSONObject set;         // db.settings
    long offset;            // admin/time moves the server clock by this many ms
    boolean maintenance;    // admin/maintenance: every API path answers 999
    final Random rnd = new Random();
    public int port;
    private final Api api = new Api(this);
    private HttpServer http;
    private byte[] key, iv;

    /** Starts the server on 127.0.0.1:port (0 = any free port; see {@link #port}). */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.port = s.http.getAddress().getPort();
            s.load();
            s.http.createContext("/", s::handle);
            s.http.start();
        } catch (Exception e) {
            throw new RuntimeException("stub server: " + e, e);
        }
        System.out.println("[stub] listening on http://127.0.0.1:" + s.port + "/");
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        start(Integer.getInteger("stub.port", 8642));
    }

    /** (Re)loads the seed data; {Nd:pattern} becomes today + N days, the base URL gets the real port. */
    void load() throws Exception {
        File f = new File(System.getProperty("stub.data", "stubs/stubserver/data.json"));
        String text;
        if (f.exists()) {
            text = new String(Files.readAllBytes(f.toPath()), UTF8);
        } else {
            try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
                text = new String(in.readAllBytes(), UTF8);
            }
        }
        text = text.replace("http://127.0.0.1:8642/", "http://127.0.0.1:" + port + "/");
        Matcher m = Pattern.compile("\\{(-?\\d+)d:([^}]*)\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(fmt(m.group(2), now() + Long.parseLong(m.group(1)) * 86400000L)));
        }
        m.appendTail(sb);
        db = new JSONObject(sb.toString());
        set = db.getJSONObject("settings");
        for (String k : new String[] {"codes", "tokens", "pays", "sessions", "devices"}) {
            if (!db.has(k)) db.put(k, new JSONObject());
        }
        key = System.getProperty("stub.aesKey", set.optString("aesKey")).getBytes(UTF8);
        iv = System.getProperty("stub.aesIv", set.optString("aesIv")).getBytes(UTF8);
        maintenance = false;
    }

    long now() {
        return System.currentTimeMillis() + offset;
    }

    String fmt(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(rnd.nextInt(10));
        return b.toString();
    }

    private synchronized void handle(HttpExchange x) {
        try {
            String path = x.getRequestURI().getPath().replaceFirst("^/+", "");
            boolean enc = "1".equals(x.getRequestHeaders().getFirst("encrypt")) && !path.startsWith("admin/");
            if (path.startsWith("img/")) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, 0xE0A060);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                send(x, 200, "image/png", png.toByteArray());
                return;
            }
            if (path.startsWith("web/")) {
                String name = path.substring(4).replaceAll("[^A-Za-z0-9_]", "");
                send(x, 200, "text/html; charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>" + name
                        + "</title></head><body><h1>" + name + "</h1></body></html>").getBytes(UTF8));
                return;
            }
            int code = 0;
            String message = "成功";
            Object data;
            try {
                JSONObject in = new JSONObject();
                String query = x.getRequestURI().getRawQuery();
                if (query != null) {
                    for (String pair : query.split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) in.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                String body = new String(x.getRequestBody().readAllBytes(), UTF8).trim();
                if (enc && !body.isEmpty() && !body.startsWith("{")) body = crypt(false, body);
                if (!body.isEmpty()) {
                    JSONObject b = new JSONObject(body);
                    for (Iterator<String> it = b.keys(); it.hasNext(); ) {
                        String k = it.next();
                        in.put(k, b.get(k));
                    }
                }
                String token = x.getRequestHeaders().getFirst("Authorization");
                if (path.startsWith("admin/")) {
                    data = admin(path.substring(6), in);
                } else if (maintenance) {
                    throw new Api.Fail(999, "系統維護中，請稍後再試");
                } else {
                    data = api.call(x.getRequestMethod(), path, in, token == null ? "" : token.trim());
                    message = api.message;
                }
            } catch (Api.Fail f) {
                code = f.code;
                message = f.getMessage();
                data = new JSONObject();
            }
            String out = new JSONObject().put("code", code).put("message", message).put("data", data).toString();
            System.out.println("[stub] " + x.getRequestMethod() + " " + path + " -> " + code);
            send(x, code == 404 ? 404 : 200, enc ? "text/plain; charset=UTF-8" : "application/json; charset=UTF-8",
                    (enc ? crypt(true, out) : out).getBytes(UTF8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(x, 500, "text/plain", ("stub server error: " + e).getBytes(UTF8));
            } catch (Exception ignored) {
                x.close();
            }
        }
    }

    private void send(HttpExchange x, int status, String type, byte[] bytes) throws Exception {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, bytes.length);
        x.getResponseBody().write(bytes);
        x.close();
    }

    /** AES/GCM/NoPadding, 128-bit tag, no AAD, key and nonce = UTF-8 bytes of the settings; Base64 text. */
    String crypt(boolean encrypt, String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        if (encrypt) return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(UTF8)));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), UTF8);
    }

    /** What a shop's till or a test does; never encrypted, no token. */
    private Object admin(String cmd, JSONObject in) throws Exception {
        switch (cmd) {
            case "lastCode": {
                JSONObject codes = db.getJSONObject("codes"), last = null;
                String lastToken = "";
                for (Iterator<String> it = codes.keys(); it.hasNext(); ) {
                    String t = it.next();
                    JSONObject c = codes.getJSONObject(t);
                    if (c.optString("phone").equals(in.optString("phone")) && (last == null || c.optLong("sent") >= last.optLong("sent"))) {
                        last = c;
                        lastToken = t;
                    }
                }
                if (last == null) throw new Api.Fail(9997, "此手機號碼沒有驗證碼");
                return Api.obj("phone", last.optString("phone"), "code", last.optString("code"), "codeToken", lastToken);
            }
            case "redeem":
                return api.redeem(in);
            case "payComplete":
                return api.pay(in, true);
            case "payExpire":
                return api.pay(in, false);
            case "push":
                return api.addPush(in);
            case "maintenance":
                maintenance = !"0".equals(in.optString("on", "1")) && !"false".equalsIgnoreCase(in.optString("on"));
                return Api.obj("on", maintenance);
            case "time":
                offset += in.optLong("addSeconds") * 1000;
                return Api.obj("now", fmt("yyyy/MM/dd HH:mm:ss", now()));
            case "appVersion":
                JSONObject v = db.getJSONObject("appVersion");
                if (in.has("appVersion")) v.put("appVersion", in.optString("appVersion"));
                if (in.has("isForce")) v.put("isForce", in.optBoolean("isForce"));
                return v;
            case "reset":
                offset = 0;
                load();
                return Api.obj("reset", true);
            case "state":
                return db;
            default:
                throw new Api.Fail(404, "unknown admin path: " + cmd);
        }
    }
}
