package com.galvirix.littlebee.stubserver;

/*
 * Stand-in backend endpoints of the settings tab (jobs 23, 24): change password, and the other
 * version's SMS login (sms/{mobile}/code, oauth/token with grant sms or refresh_token,
 * rbac/user/info). Works on the seed "users"; the SMS codes sent are kept in memory.
 */

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class SettingRoutes {

    /** The last SMS code sent to each mobile (what the phone would receive). */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    static void install(StubServer s) {
        // 修改密码 {"oldPassword","newPassword","isEncryp"}: AES-encrypted with the user's mobile
        s.route("POST", "app/app/user/password", req -> {
            JsonObject user = s.session(req).user;
            JsonObject body = req.json();
            String mobile = user.get("mobile").getAsString();
            String oldPassword = password(body, "oldPassword", mobile);
            String newPassword = password(body, "newPassword", mobile);
            if (oldPassword == null || !oldPassword.equals(user.get("password").getAsString())) {
                throw StubServer.fail(StubServer.CODE_FAIL, "原密码错误");
            }
            if (newPassword == null || !newPassword.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,30}$")) {
                throw StubServer.fail(StubServer.CODE_FAIL, "密码必须由数字和字母组成");
            }
            user.addProperty("password", newPassword);
            return null;
        });
        // 短信验证码
        s.route("GET", "sms/{mobile}/code", req -> {
            String mobile = req.var("mobile");
            if (s.findUser("mobile", mobile) == null) {
                throw StubServer.fail(StubServer.CODE_FAIL, "手机号未注册");
            }
            smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        // 令牌：grant sms (mobile + code, used once) or refresh_token
        s.route("POST", "oauth/token", req -> {
            String auth = req.header("Authorization");
            if (auth == null || !auth.startsWith("Basic ")) {
                throw new StubServer.ApiError(401, 401, "缺少客户端认证", null);
            }
            String grant = String.valueOf(req.param("grant_type"));
            if ("sms".equals(grant)) {
                String mobile = String.valueOf(req.param("mobile"));
                JsonObject user = s.findUser("mobile", mobile);
                if (user == null || !smsCodes.remove(mobile, String.valueOf(req.param("code")))) {
                    throw StubServer.fail(StubServer.CODE_FAIL, "验证码错误");
                }
                return s.newSession(user, grant);
            } else if ("refresh_token".equals(grant)) {
                StubServer.Session old = s.refreshSessions.get(String.valueOf(req.param("refresh_token")));
                if (old == null || old.refreshUntil < System.currentTimeMillis()) {
                    throw StubServer.fail(StubServer.CODE_TOKEN_EXPIRED, "登录已过期，请重新登录");
                }
                s.sessions.remove(old.accessToken);
                s.refreshSessions.remove(old.refreshToken);
                return s.newSession(old.user, grant);
            }
            throw StubServer.fail(StubServer.CODE_FAIL, "不支持的授权类型: " + grant);
        });
        // 用户信息 {"username"}: the login name, which in this version is the mobile
        s.route("POST", "rbac/user/info", req -> {
            s.session(req);
            JsonObject body = req.json();
            String name = body.has("username") ? body.get("username").getAsString() : "";
            JsonObject user = s.findUser("username", name);
            if (user == null) user = s.findUser("mobile", name);
            if (user == null) {
                throw StubServer.fail(StubServer.CODE_FAIL, "用户不存在");
            }
            return s.userBean(user);
        });
    }

    private static String password(JsonObject body, String field, String mobile) {
        if (!body.has(field)) return null;
        String value = body.get(field).getAsString();
        return body.has("isEncryp") && "1".equals(body.get("isEncryp").getAsString())
                ? StubServer.decryptPassword(value, mobile) : value;
    }
}
