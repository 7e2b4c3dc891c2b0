// Stand-in for the app's business server (not a defect): the real one cannot be had, so this
// small in-memory server answers the app's calls from what they send and what it has stored.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The server core: HTTP on 127.0.0.1, routing by endpoint name, JSON replies, users and sessions,
 * SMS codes and stored files. Endpoint groups are classes with {@code static void register(StubServer)},
 * called from the constructor; handlers run one at a time, under this object's lock.
 */
public class StubServer {

    /** One endpoint: gets the request, returns the object sent back as JSON. */
    /** A handler answers an object sent as JSON, or the bytes of a PNG picture. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** What a handler sees of a request. */
    public static class Request {
        public final String name;
        public final String method;
        public final String path;
        /** Query-string params, overridden by form-encoded body params (UTF-8). */
        public final Map<String, String> params;
        /** The user named by {@code auid} + {@code ascode}, or null. */
        public final User user;
        public final Headers headers;
        public final byte[] body;

        Request(String name, String method, String path, Map<String, String> params, User user,
                Headers headers, byte[] body) {
            this.name = name;
            this.method = method;
            this.path = path;
            this.params = params;
            this.user = user;
            this.headers = headers;
            this.body = body;
        }

        /** The param's value, trimmed; "" when absent. */
        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** The logged-in user, or a refusal telling the app to log in. */
        public User login() {
            if (user == null) throw new Refused(fail("1001", "请先登录"));
            return user;
        }
    }

    /** Thrown by a handler to answer with a refusal at once. */
    public static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final Map<String, Object> reply;

        public Refused(Map<String, Object> reply) {
            super(String.valueOf(reply.get("message")));
            this.reply = reply;
        }
    }

    // ---- replies ----

    /** hb-biz success: code "0000", a message, then key/value pairs (e.g. "list", user). */
    public static Map<String, Object> ok(String message, Object... keyValues) {
        return reply("0000", message, keyValues);
    }

    /** jubaoxian-api (BASE_URL) success: code "100". */
    public static Map<String, Object> ok100(String message, Object... keyValues) {
        return reply("100", message, keyValues);
    }

    /** A refusal: any other code, with the message the app shows. */
    public static Map<String, Object> fail(String code, String message) {
        return reply(code, message);
    }

    public static Map<String, Object> reply(String code, String message, Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("message", message);
        for (int i = 0; i + 1 < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    // ---- server ----

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();

    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final List<Map<String, String>> deviceReports = new ArrayList<Map<String, String>>();
    private int lastId = 10000;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/files/", this::serveFile);
        http.createContext("/", this::serveApi);

        // Endpoint groups (bound already, so their seed data can use storeFile and getUrl).
        AccountApi.register(this);
        CityApi.register(this);
        NewsApi.register(this);
        SettingsApi.register(this);
        MemberApi.register(this);
        AddressApi.register(this);
        ProfileApi.register(this);
        HomeApi.register(this);
        InsureApi.register(this);
        CarApi.register(this);
        VehicleApi.register(this);
        QuoteApi.register(this);
        OrderApi.register(this);

        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void route(String name, Handler h) {
        routes.put(name, h);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server at " + s.getUrl());
    }

    /** The endpoint's own name: the path's last segment, or for index.php the last segment of r. */
    static String endpointName(String path, Map<String, String> params) {
        String name = lastSegment(path);
        if (name.equals("index.php") && params.containsKey("r")) name = lastSegment(params.get("r"));
        return name;
    }

    private static String lastSegment(String s) {
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s.substring(s.lastIndexOf('/') + 1);
    }

    private void serveApi(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.contains("x-www-form-urlencoded")) parseForm(new String(body, "UTF-8"), params);
            String name = endpointName(ex.getRequestURI().getPath(), params);
            synchronized (this) {
                Handler h = routes.get(name);
                User user = userBySession(params.get("auid"), params.get("ascode"));
                System.out.println("[stub-server] " + name + " " + params.keySet()
                        + (user != null ? " (user " + user.id + ")" : ""));
                if (h == null) {
                    status = 404;
                    reply = fail("404", "接口不存在：" + name);
                } else {
                    try {
                        reply = h.handle(new Request(name, ex.getRequestMethod(), ex.getRequestURI().getPath(),
                                params, user, ex.getRequestHeaders(), body));
                    } catch (Refused r) {
                        reply = r.reply;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = fail("9999", "服务器繁忙，请稍后再试");
        }
        if (reply instanceof byte[]) send(ex, status, "image/png", (byte[]) reply);
        else send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes("UTF-8"));
    }

    private void serveFile(HttpExchange ex) throws IOException {
        String name = URLDecoder.decode(lastSegment(ex.getRequestURI().getRawPath()), "UTF-8");
        byte[] data;
        synchronized (this) {
            data = files.get(name);
        }
        readAll(ex.getRequestBody());
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such file: " + name).getBytes("UTF-8"));
        } else {
            String type = URLConnection.guessContentTypeFromName(name);
            send(ex, 200, type != null ? type : "application/octet-stream", data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    // ---- state: users and sessions ----

    /** A fresh id, shared by users and whatever later groups store. */
    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /** A random code of the given length, from the characters given. */
    public static String randomCode(String chars, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    /** Makes and keeps a user for this phone, with its session and login codes. */
    public synchronized User addUser(String phone) {
        User u = new User();
        u.id = nextId();
        u.name = phone;
        u.phone = phone;
        u.nickname = "海保用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.sessionCode = randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 8);
        u.loginCode = randomCode("0123456789abcdef", 32);
        users.put(u.id, u);
        return u;
    }

    public synchronized User getUser(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized User findUserByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    public synchronized User findUserByUnionid(String unionid) {
        if (unionid == null || unionid.isEmpty()) return null;
        for (User u : users.values()) if (unionid.equals(u.unionid)) return u;
        return null;
    }

    public synchronized Collection<User> getUsers() {
        return new ArrayList<User>(users.values());
    }

    /** The user whose id and session code these are, or null. */
    public synchronized User userBySession(String auid, String ascode) {
        User u = getUser(auid);
        return u != null && u.sessionCode.equals(ascode) ? u : null;
    }

    // ---- state: SMS codes ----

    /** Makes a 6-digit code for the phone and type, logs it (the text message) and keeps it. */
    public synchronized String sendSmsCode(String phone, String type) {
        String code = randomCode("0123456789", 6);
        smsCodes.put(phone + "/" + type, code);
        System.out.println("[stub-server] SMS to " + phone + " (type " + type + "): 验证码 " + code);
        return code;
    }

    /** The code last sent to this phone for this type, or null. */
    public synchronized String getSmsCode(String phone, String type) {
        return smsCodes.get(phone + "/" + type);
    }

    /** True if the code matches what was sent; a matching code is used up. */
    public synchronized boolean useSmsCode(String phone, String type, String code) {
        String key = phone + "/" + type;
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(key))) return false;
        smsCodes.remove(key);
        return true;
    }

    // ---- state: device reports ----

    public synchronized void addDeviceReport(Map<String, String> report) {
        deviceReports.add(report);
    }

    public synchronized List<Map<String, String>> getDeviceReports() {
        return new ArrayList<Map<String, String>>(deviceReports);
    }

    // ---- state: files ----

    /** Keeps the bytes; GET /files/&lt;name&gt; serves them back at the URL returned. */
    /** A small solid-colour PNG, for the seed's pictures. */
    public static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public synchronized String storeFile(String name, byte[] data) {
        files.put(name, data);
        try {
            return getUrl() + "/files/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized byte[] getFile(String name) {
        return files.get(name);
    }
}
