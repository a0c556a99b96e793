package com.galvirix.littlebee.stubserver;

/*
 * Stand-in for the LittleBee backend (REST endpoints the app calls), run on 127.0.0.1 by tests
 * (StubServer.start(0)) and by hand (main). State lives in memory, loaded from stubs/server/seed.json.
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    /** Seed file; the system property stubserver.seed points at another one. */
    public static final String SEED = System.getProperty("stubserver.seed", "stubs/server/seed.json");

    // 错误码 (the ones base/BaseActivity reacts to)
    public static final int CODE_OK = 0;
    public static final int CODE_FAIL = 1;
    public static final int CODE_TOKEN_EXPIRED = 44444;
    public static final int CODE_FORCE_UPDATE = 60000;

    private static final Gson gson = new Gson();

    /** In-memory state, loaded from the seed file; tests may read and change it. */
    public final JsonObject db;
    /** Login sessions by access token and by refresh token. */
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public final Map<String, Session> refreshSessions = new ConcurrentHashMap<>();

    private final HttpServer httpServer;
    private final List<Route> routes = new ArrayList<>();
    private String baseUrl;
    /** The IM relay (ImRelay), started with the HTTP server. */
    public ImRelay imRelay;

    public static class Session {
        public JsonObject user;
        public String accessToken;
        public String refreshToken;
        public long accessUntil;
        public long refreshUntil;
    }

    /** A request as the handlers see it. */
    public static class Req {
        public HttpExchange exchange;
        public Map<String, String> vars = new HashMap<>();
        public Map<String, String> params = new HashMap<>();// query + form fields
        public String body = "";
        public byte[] raw = new byte[0];// the body's bytes (a file)

        public String var(String name) {
            return vars.get(name);
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public JsonObject json() {
            JsonElement e = JsonParser.parseString(body.isEmpty() ? "{}" : body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    /** A raw (non-envelope) answer, e.g. a file. */
    public static class Raw {
        public final String type;
        public final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Thrown by handlers: answered as the error envelope (code + message [+ data]) with an HTTP status. */
    public static class ApiError extends RuntimeException {
        public final int status;
        public final int code;
        public final JsonElement data;

        public ApiError(int status, int code, String message, JsonElement data) {
            super(message);
            this.status = status;
            this.code = code;
            this.data = data;
        }
    }

    public interface Handler {
        /** Returns the data of the success envelope (any Gson-able value, null for none) or a Raw. */
        Object handle(Req req) throws Exception;
    }

    private static class Route {
        String method;
        Pattern pattern;
        List<String> names = new ArrayList<>();
        Handler handler;
    }

    private StubServer(int port, JsonObject seed) throws IOException {
        db = seed;
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpServer.createContext("/", this::dispatch);
        routes();
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, loadSeed());
        server.httpServer.start();
        server.baseUrl = "http://127.0.0.1:" + server.httpServer.getAddress().getPort() + "/";
        // IM relay (TCP, length-framed MessageProto.Message): started here beside the HTTP server.
        server.imRelay = ImRelay.start(server);
        return server;
    }

    public void stop() {
        httpServer.stop(0);
        try {
            imRelay.stop();
        } catch (IOException ignored) {
        }
    }

    /** http://127.0.0.1:PORT/ */
    public String getBaseUrl() {
        return baseUrl;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.getBaseUrl());
    }

    private static JsonObject loadSeed() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // 版本更新 + the APK it points at
        route("GET", "app/app/android/update", this::checkVersion);
        route("GET", "download/{name}", this::download);
        // 登录
        route("POST", "oauth/oauth/token", this::token);
        route("GET", "app/app/user/info", this::userInfo);
        route("POST", "app/app/user/logout", this::logout);
        ContactRoutes.install(this);// 通讯录、群组管理
        ShellRoutes.install(this);// 首页菜单、广告、push id、扫码登录、网页应用授权
        ApplianceRoutes.install(this);// 电器收银
        SettingRoutes.install(this);// 设置：修改密码；另一版本的短信登录 (sms/..., oauth/token, rbac/user/info)
        ImRoutes.install(this);// IM: 服务器地址、群列表、离线消息 + ACK; object store for chat files (PUT/GET of keys)
        LoginRoutes.install(this);// 短信验证码、图形验证码、忘记密码
        SupermarketRoutes.install(this);// 超市收银 (super/littleBee/...)、快捷商品绑定
    }

    /** Adds a route; the path pattern has no leading slash and may hold {vars}. */
    public void route(String method, String path, Handler handler) {
        Route route = new Route();
        route.method = method;
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            route.names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        route.pattern = Pattern.compile(regex.toString());
        route.handler = handler;
        routes.add(route);
    }

    private synchronized void dispatch(HttpExchange exchange) throws IOException {
        try {
            Req req = new Req();
            req.exchange = exchange;
            try (InputStream in = exchange.getRequestBody()) {
                req.body = new String(req.raw = in.readAllBytes(), StandardCharsets.UTF_8);
            }
            parseParams(exchange.getRequestURI().getRawQuery(), req.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseParams(req.body, req.params);
            }
            String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    for (int i = 0; i < route.names.size(); i++) {
                        req.vars.put(route.names.get(i), decode(m.group(i + 1)));
                    }
                    checkAppVersion(req);
                    Object result = route.handler.handle(req);
                    if (result instanceof Raw) {
                        send(exchange, 200, ((Raw) result).type, ((Raw) result).bytes);
                    } else {
                        sendJson(exchange, 200, envelope(CODE_OK, "success", gson.toJsonTree(result)));
                    }
                    return;
                }
            }
            throw new ApiError(404, 404, "not found: " + exchange.getRequestMethod() + " " + path, null);
        } catch (ApiError e) {
            sendJson(exchange, e.status, envelope(e.code, e.getMessage(), e.data));
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, 500, envelope(500, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    // ---------------------------------------------------------------- envelope

    /** {"code":0,"message":"...","data":...}; data is left out when null. */
    public static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        if (data != null && !(data instanceof JsonNull)) {
            json.add("data", data);
        }
        return json;
    }

    /** The error answer the app turns into an ApiException (HTTP 200, non-zero code). */
    public static ApiError fail(int code, String message) {
        return new ApiError(200, code, message, null);
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json;charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static void parseParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- version

    /** The app sends its version name in the "ver" header; one below minVersion gets 60000 + the update. */
    private void checkAppVersion(Req req) {
        String ver = req.header("ver");
        JsonObject app = db.getAsJsonObject("app");
        if (ver != null && app.has("minVersion") && compareVersions(ver, app.get("minVersion").getAsString()) < 0) {
            throw new ApiError(200, CODE_FORCE_UPDATE, "当前版本过低，请更新", versionBean(req));
        }
    }

    private Object checkVersion(Req req) {
        return versionBean(req);
    }

    private JsonObject versionBean(Req req) {
        JsonObject app = db.getAsJsonObject("app");
        JsonObject bean = new JsonObject();
        bean.addProperty("version", app.get("version").getAsString());
        bean.addProperty("versionCode", app.get("versionCode").getAsInt());
        bean.addProperty("updateContent", app.get("updateContent").getAsString());
        bean.addProperty("isForceUpdate", app.get("isForceUpdate").getAsBoolean());
        bean.addProperty("downloadUrl", baseUrl + "download/" + app.get("apk").getAsString());
        return bean;
    }

    private Object download(Req req) {
        JsonObject app = db.getAsJsonObject("app");
        if (!req.var("name").equals(app.get("apk").getAsString())) {
            throw new ApiError(404, 404, "no such file", null);
        }
        String content = "LittleBee stand-in package " + app.get("version").getAsString() + "\n";
        return new Raw("application/vnd.android.package-archive", content.getBytes(StandardCharsets.UTF_8));
    }

    /** 1 if v1 > v2, 0 if equal, -1 if v1 < v2 (dotted numbers). */
    static int compareVersions(String v1, String v2) {
        String[] a = v1.trim().split("\\."), b = v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y ? 1 : -1;
        }
        return 0;
    }

    // ---------------------------------------------------------------- login

    /** oauth/oauth/token: grant_type mobile (mobile + password, AES when isEncryp=1), sms, refresh_token or forget_password. */
    private Object token(Req req) throws Exception {
        String auth = req.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            throw new ApiError(401, 401, "缺少客户端认证", null);
        }
        String grant = String.valueOf(req.param("grant_type"));
        if ("mobile".equals(grant) || "sms".equals(grant)) {// sms: the password + the SMS code
            String mobile = req.param("mobile");
            JsonObject user = findUser("mobile", mobile);
            String password = req.param("password");
            if (user != null && "1".equals(req.param("isEncryp"))) {
                password = decryptPassword(password, mobile);
            }
            if (user == null || password == null || !password.equals(user.get("password").getAsString())) {
                throw fail(CODE_FAIL, "手机号或密码错误");
            }
            LoginRoutes.secondFactor(this, user, grant, req.param("code"));// SMS second factor (30009)
            return newSession(user, grant);
        } else if ("refresh_token".equals(grant)) {
            Session old = refreshSessions.get(String.valueOf(req.param("refresh_token")));
            if (old == null || old.refreshUntil < System.currentTimeMillis()) {
                throw fail(CODE_TOKEN_EXPIRED, "登录已过期，请重新登录");
            }
            sessions.remove(old.accessToken);
            refreshSessions.remove(old.refreshToken);
            return newSession(old.user, grant);
        } else if ("forget_password".equals(grant)) {
            return LoginRoutes.forgetPasswordToken(this, req);
        }
        throw fail(CODE_FAIL, "不支持的授权类型: " + grant);
    }

    public JsonObject newSession(JsonObject user, String grant) {
        JsonObject oauth = db.getAsJsonObject("oauth");
        Session s = new Session();
        s.user = user;
        s.accessToken = UUID.randomUUID().toString();
        s.refreshToken = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        s.accessUntil = now + oauth.get("accessSeconds").getAsLong() * 1000;
        s.refreshUntil = now + oauth.get("refreshSeconds").getAsLong() * 1000;
        sessions.put(s.accessToken, s);
        refreshSessions.put(s.refreshToken, s);

        JsonObject token = new JsonObject();
        token.addProperty("access_token", s.accessToken);
        token.addProperty("refresh_token", s.refreshToken);
        token.addProperty("token_type", "bearer");
        token.addProperty("expires_in", oauth.get("accessSeconds").getAsLong());
        token.addProperty("scope", "app");
        token.addProperty("grant_type", grant);
        token.addProperty("jti", UUID.randomUUID().toString());
        return token;
    }

    /** Decrypts as util/AesUtils.encode encrypts: AES/ECB/PKCS5Padding, key MD5Decode16(yyyyddMM + mobile). */
    static String decryptPassword(String encrypted, String mobile) {
        long now = System.currentTimeMillis();
        for (long time : new long[]{now, now - 24 * 3600 * 1000L}) {// today, or yesterday across midnight
            try {
                String key = md5(new SimpleDateFormat("yyyyddMM").format(new Date(time)) + mobile).substring(8, 24);
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
            } catch (Exception e) {
                // wrong key (or not AES at all): try the next day, else no password
            }
        }
        return null;
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * The session of the bearer token (Authorization header). HTTP 401 for a missing, unknown or
     * expired access token (the app then refreshes); 44444 once the refresh token has expired too.
     */
    public Session session(Req req) {
        String auth = req.header("Authorization");
        Session s = auth == null || !auth.startsWith("Bearer ") ? null : sessions.get(auth.substring(7).trim());
        long now = System.currentTimeMillis();
        if (s != null && s.refreshUntil < now) {
            throw fail(CODE_TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        if (s == null || s.accessUntil < now) {
            throw new ApiError(401, 401, "invalid_token", null);
        }
        return s;
    }

    private Object userInfo(Req req) {
        return userBean(session(req).user);
    }

    /** app/app/user/logout {"mobile"}: ends that user's sessions. */
    private Object logout(Req req) {
        JsonObject user = findUser("mobile", req.json().has("mobile") ? req.json().get("mobile").getAsString() : null);
        if (user != null) {
            sessions.values().removeIf(s -> s.user == user);
            refreshSessions.values().removeIf(s -> s.user == user);
        }
        return null;
    }

    /** A user as the app's UserInfoBean reads it: no password, stores as objects. */
    public JsonObject userBean(JsonObject user) {
        JsonObject bean = user.deepCopy();
        bean.remove("password");
        JsonArray stores = new JsonArray();
        for (JsonElement code : user.getAsJsonArray("stores")) {
            JsonObject store = find("stores", "code", code.getAsString());
            if (store != null) stores.add(store);
        }
        bean.add("stores", stores);
        return bean;
    }

    // ---------------------------------------------------------------- data

    public JsonObject findUser(String field, String value) {
        return find("users", field, value);
    }

    /** The first object of a seed list whose field equals the value. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : db.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }
}
