package com.galvirix.littlebee.stubserver;

/*
 * Stand-in backend endpoints of password login and forgotten password (jobs 2, 3): the SMS code
 * (oauth/sms/{mobile}/send), the picture captcha (oauth/verify/...: key, PNG image, check), the
 * SMS second factor and the grant forget_password of oauth/oauth/token, app/app/user/newPassword.
 * Works on the seed "users" and "login"; captchas, SMS codes and reset tokens are kept in memory.
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class LoginRoutes {

    public static final int CODE_SMS_CHECK = 30009;

    /** Captcha text by key, and the key each mobile was last given. */
    public static final Map<String, String> captchas = new ConcurrentHashMap<>();
    public static final Map<String, String> captchaKeys = new ConcurrentHashMap<>();
    /** A passed captcha: ticket -> mobile, good for that mobile's SMS. */
    public static final Map<String, String> tickets = new ConcurrentHashMap<>();
    /** The last SMS code sent to each mobile (what the phone would receive), and when. */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public static final Map<String, Long> smsTimes = new ConcurrentHashMap<>();
    /** Mobiles whose password passed and that wait for the SMS factor. */
    public static final Set<String> smsPending = ConcurrentHashMap.newKeySet();
    /** forget_password tokens -> mobile, good for one new password. */
    public static final Map<String, String> resetTokens = new ConcurrentHashMap<>();

    private static final Random random = new Random();
    /** 3x5 digit glyphs, rows top to bottom. */
    private static final String[] GLYPHS = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};

    static void install(StubServer s) {
        // 图形验证码：a new key + text for the mobile, answered as the image's URL
        s.route("POST", "oauth/verify/{mobile}/code", req -> {
            String mobile = registered(s, req.var("mobile"));
            String key = UUID.randomUUID().toString();
            captchas.put(key, digits(config(s).get("captchaLength").getAsInt()));
            String old = captchaKeys.put(mobile, key);
            if (old != null) captchas.remove(old);
            return s.getBaseUrl() + "oauth/verify/image/" + key;
        });
        s.route("GET", "oauth/verify/image/{key}", req -> {
            String text = captchas.get(req.var("key"));
            if (text == null) throw new StubServer.ApiError(404, 404, "no such captcha", null);
            return new StubServer.Raw("image/png", png(text));
        });
        // 校验图形验证码: answers the path (after "oauth") of the SMS send for this mobile
        s.route("POST", "oauth/verify/{mobile}/{code}/check", req -> {
            String mobile = req.var("mobile");
            String key = captchaKeys.get(mobile);
            if (key == null || !req.var("code").equalsIgnoreCase(captchas.get(key))) {
                throw StubServer.fail(StubServer.CODE_FAIL, "图形验证码错误");
            }
            captchaKeys.remove(mobile);
            captchas.remove(key);
            String ticket = UUID.randomUUID().toString();
            tickets.put(ticket, mobile);
            return "/sms/" + mobile + "/send?ticket=" + ticket;
        });
        // 短信验证码: after a passed captcha (ticket) or for a login waiting for the SMS factor
        s.route("POST", "oauth/sms/{mobile}/send", req -> {
            String mobile = registered(s, req.var("mobile"));
            if (!mobile.equals(tickets.get(String.valueOf(req.param("ticket")))) && !smsPending.contains(mobile)) {
                throw StubServer.fail(StubServer.CODE_FAIL, "请先完成图形验证");
            }
            long now = System.currentTimeMillis();
            Long last = smsTimes.get(mobile);
            if (last != null && now - last < config(s).get("smsIntervalSeconds").getAsLong() * 1000) {
                throw StubServer.fail(StubServer.CODE_FAIL, "验证码发送过于频繁，请稍后再试");
            }
            smsCodes.put(mobile, digits(6));
            smsTimes.put(mobile, now);
            return null;
        });
        // 忘记密码：新密码 {"newPassword","isEncryp"} with the forget_password token
        s.route("POST", "app/app/user/newPassword", req -> {
            String auth = String.valueOf(req.header("Authorization"));
            String mobile = resetTokens.remove(auth.replaceFirst("^Bearer ", ""));
            if (mobile == null) {
                throw StubServer.fail(StubServer.CODE_FAIL, "验证已失效，请重新获取验证码");
            }
            JsonObject body = req.json();
            String password = body.has("newPassword") ? body.get("newPassword").getAsString() : "";
            if (body.has("isEncryp") && "1".equals(body.get("isEncryp").getAsString())) {
                password = StubServer.decryptPassword(password, mobile);
            }
            if (password == null || !password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,30}$")) {
                throw StubServer.fail(StubServer.CODE_FAIL, "密码必须由数字和字母组成");
            }
            s.findUser("mobile", mobile).addProperty("password", password);
            return null;
        });
    }

    /**
     * oauth/oauth/token, after the password passed: grant sms needs the code last sent to the
     * mobile; grant mobile of a user in "login"."smsCheck" answers 30009 and waits for it.
     */
    static void secondFactor(StubServer s, JsonObject user, String grant, String code) {
        String mobile = user.get("mobile").getAsString();
        if ("sms".equals(grant)) {
            if (code == null || !smsCodes.remove(mobile, code)) {
                throw StubServer.fail(StubServer.CODE_FAIL, "短信验证码错误");
            }
            smsPending.remove(mobile);
            return;
        }
        for (JsonElement e : config(s).getAsJsonArray("smsCheck")) {
            if (e.getAsString().equals(mobile)) {
                smsPending.add(mobile);
                throw StubServer.fail(CODE_SMS_CHECK, "请进行短信验证");
            }
        }
    }

    /** oauth/oauth/token grant forget_password (mobile + SMS code): a token for the new password only. */
    static Object forgetPasswordToken(StubServer s, StubServer.Req req) {
        String mobile = registered(s, req.param("mobile"));
        if (!smsCodes.remove(mobile, String.valueOf(req.param("code")))) {
            throw StubServer.fail(StubServer.CODE_FAIL, "验证码错误");
        }
        String token = UUID.randomUUID().toString();
        resetTokens.put(token, mobile);
        JsonObject bean = new JsonObject();
        bean.addProperty("access_token", token);
        bean.addProperty("token_type", "bearer");
        bean.addProperty("scope", "forget_password");
        return bean;
    }

    private static JsonObject config(StubServer s) {
        return s.db.getAsJsonObject("login");
    }

    private static String registered(StubServer s, String mobile) {
        if (mobile == null || s.findUser("mobile", mobile) == null) {
            throw StubServer.fail(StubServer.CODE_FAIL, "手机号未注册");
        }
        return mobile;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /** The text drawn with the 3x5 glyphs, 4 pixels a dot, dark on light. */
    private static byte[] png(String text) throws Exception {
        int dot = 4;
        BufferedImage image = new BufferedImage((text.length() * 4 + 1) * dot, 7 * dot, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0xE8F0FF);
        }
        for (int i = 0; i < text.length(); i++) {
            String glyph = GLYPHS[text.charAt(i) - '0'];
            for (int d = 0; d < 15; d++) {
                if (glyph.charAt(d) != '1') continue;
                int x0 = (1 + i * 4 + d % 3) * dot, y0 = (1 + d / 3) * dot;
                for (int x = x0; x < x0 + dot; x++) {
                    for (int y = y0; y < y0 + dot; y++) image.setRGB(x, y, 0x1A237E);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
