package com.galvirix.littlebee.stubserver;

/*
 * Stand-in backend endpoints of the main shell (jobs 4-8): home menu and ads, push-id upload,
 * scan-to-login QR codes (oauth/oauth/qr/...) and the web apps' authorize page. Seed keys: "menus",
 * "ads", "webClients", "qrCodes"; the ads' images are the PNG files in stubs/server/ads/ beside the seed.
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ShellRoutes {

    /** Authorization codes handed to the web apps: code -> {clientId, username}. */
    public static final Map<String, JsonObject> authCodes = new ConcurrentHashMap<>();

    static void install(StubServer s) {
        // 首页菜单 + 广告
        s.route("GET", "app/app/newMenu", req -> {
            s.session(req);
            return s.db.getAsJsonArray("menus");
        });
        s.route("GET", "app/app/advertisement", req -> {
            s.session(req);
            JsonObject ads = s.db.getAsJsonObject("ads").deepCopy();
            for (JsonElement ad : ads.getAsJsonArray("advertisements")) {
                JsonObject o = ad.getAsJsonObject();
                o.addProperty("adImageUrl", s.getBaseUrl() + o.get("adImageUrl").getAsString());
            }
            return ads;
        });
        s.route("GET", "ads/{name}", req -> {
            File image = new File(new File(StubServer.SEED).getAbsoluteFile().getParentFile(), "ads/" + req.var("name"));
            if (!image.isFile()) throw new StubServer.ApiError(404, 404, "no such image", null);
            return new StubServer.Raw("image/png", Files.readAllBytes(image.toPath()));
        });
        // push id: kept on the user, as the push server would address it
        s.route("POST", "app/app/user/pushid", req -> {
            JsonObject user = s.session(req).user;
            JsonObject body = req.json();
            user.addProperty("pushId", body.has("pushId") ? body.get("pushId").getAsString() : "");
            return null;
        });
        // 扫码登录: the web login page shows a code; the app checks it, then confirms it for its user
        s.route("POST", "oauth/oauth/qr/code", req -> {
            checkClient(req);
            return waitingQrCode(s, req).get("scope").getAsString();
        });
        s.route("POST", "oauth/oauth/qr/confirm", req -> {
            checkClient(req);
            JsonObject qr = waitingQrCode(s, req);
            StubServer.Session session = s.sessions.get(String.valueOf(req.param("access_token")));
            if (session == null || session.accessUntil < System.currentTimeMillis()) {
                throw StubServer.fail(StubServer.CODE_TOKEN_EXPIRED, "登录已过期，请重新登录");
            }
            if (!qr.get("scope").getAsString().equals(req.param("scope"))) {
                throw StubServer.fail(StubServer.CODE_FAIL, "二维码授权范围不符");
            }
            qr.addProperty("status", "confirmed");
            qr.addProperty("username", session.user.get("username").getAsString());
            return null;
        });
        // 网页应用授权: a code for the client, sent to its page with the state
        s.route("GET", "oauth/oauth/authorize", req -> {
            checkClient(req);
            JsonObject client = s.find("webClients", "clientId", String.valueOf(req.param("client_id")));
            if (client == null) {
                throw StubServer.fail(StubServer.CODE_FAIL, "未知的应用: " + req.param("client_id"));
            }
            StubServer.Session session = s.sessions.get(String.valueOf(req.param("access_token")));
            if (session == null || session.accessUntil < System.currentTimeMillis()) {
                throw new StubServer.ApiError(401, 401, "invalid_token", null);
            }
            String code = UUID.randomUUID().toString().substring(0, 8);
            JsonObject grant = new JsonObject();
            grant.addProperty("clientId", client.get("clientId").getAsString());
            grant.addProperty("username", session.user.get("username").getAsString());
            authCodes.put(code, grant);
            String location = client.get("redirectUri").getAsString() + "?code=" + code + "&state="
                    + URLEncoder.encode(String.valueOf(req.param("state")), StandardCharsets.UTF_8);
            req.exchange.getResponseHeaders().set("Location", location);
            throw new StubServer.ApiError(302, 0, "Found", null);
        });
    }

    private static void checkClient(StubServer.Req req) {
        String auth = req.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            throw new StubServer.ApiError(401, 401, "缺少客户端认证", null);
        }
    }

    private static JsonObject waitingQrCode(StubServer s, StubServer.Req req) {
        JsonObject qr = s.find("qrCodes", "code", String.valueOf(req.param("code")));
        if (qr == null || !"waiting".equals(qr.get("status").getAsString())) {
            throw StubServer.fail(StubServer.CODE_FAIL, "二维码已失效，请刷新后重新扫描");
        }
        return qr;
    }
}
