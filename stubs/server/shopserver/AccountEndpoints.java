// Shop back-end stand-in: accounts (log-in, registration, SMS and captcha, WeChat; account list and switch, log-out, phone, password).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.imageio.ImageIO;

import static shopserver.OrderEndpoints.plain;

final class AccountEndpoints {

    /** Code of a refused request (the app shows its msg). */
    private static final int REFUSED = 301;
    /** The phone number is bound already (the bind code). */
    private static final int MOBILE_BOUND = 314;
    /** The WeChat account behind an old-app code has no shop account. */
    private static final int NO_OLD_ACCOUNT = 321;
    /** The WeChat account has no shop account yet: choose a new or an old one. */
    private static final int WX_NOT_LINKED = 330;

    /** Segments a-g of each digit, seven-segment style. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    private static final SecureRandom RANDOM = new SecureRandom();

    private final ShopServer server;

    AccountEndpoints(ShopServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", "/wxshop/login/userAccount", this::loginByAccount);
        server.route("POST", "/wxshop/login/phone", this::loginByPhone);
        server.route("POST", "/wxshop/phone/register", this::register);
        server.route("POST", "/wxshop/phone/code", this::phoneCode);
        server.route("GET", "/wxshop/phone/captcha", this::captcha);
        server.route("POST", "/wxshop/login/wechat", this::loginByWx);
        server.route("POST", "/wxshop/login/wechat/newaccount", this::wxNewAccount);
        server.route("POST", "/wxshop/login/wechat/account", this::wxOldAccount);
        server.route("POST", "/wxshop/user/wx/bind", this::bindWx);
        server.route("GET", "/wxshop/user/list", this::accounts);
        server.route("GET", "/wxshop/user/switch", this::switchAccount);
        server.route("POST", "/wxshop/user/loginout", this::logout);
        server.route("POST", "/wxshop/user/phone/bind", this::bindPhone);
        server.route("POST", "/wxshop/user/phone/unBind", this::unbindPhone);
        server.route("POST", "/wxshop/user/pwd", this::changePassword);
    }

    /** Login name (or bound number) and md5(password + apiKey). */
    private ShopServer.Reply loginByAccount(ShopServer.Call call) {
        String name = call.param("loginName");
        ShopData.User u = name == null ? null : call.data().userByLoginName(name);
        String digest = u == null ? null : call.data().passwordDigest(u);
        if (digest == null || !digest.equals(call.param("pwd"))) {
            return ShopServer.Reply.envelope(REFUSED, "账号或密码错误", null);
        }
        return loggedIn(call, u);
    }

    /** A number and the log-in code sent to it. */
    private ShopServer.Reply loginByPhone(ShopServer.Call call) {
        String mobile = call.param("mobile");
        ShopData.User u = call.data().userByMobile(mobile);
        if (u == null) {
            return ShopServer.Reply.envelope(REFUSED, "该手机号未注册", null);
        }
        if (!call.data().useSms(mobile, "loginCode", call.param("phoneCode"))) {
            return ShopServer.Reply.envelope(REFUSED, "短信验证码错误", null);
        }
        return loggedIn(call, u);
    }

    /** A new visitor account for a number that has none, with the register code sent to it. */
    private ShopServer.Reply register(ShopServer.Call call) {
        String mobile = call.param("mobile");
        if (call.data().userByMobile(mobile) != null) {
            return ShopServer.Reply.envelope(REFUSED, "该手机号已注册", null);
        }
        if (!call.data().useSms(mobile, "registerCode", call.param("phoneCode"))) {
            return ShopServer.Reply.envelope(REFUSED, "短信验证码错误", null);
        }
        return loggedIn(call, call.data().newUser(mobile, null));
    }

    /** Sends a code to the number once the device's captcha is typed right. */
    private ShopServer.Reply phoneCode(ShopServer.Call call) {
        ShopData d = call.data();
        String mobile = call.param("mobile");
        String type = call.param("verifyType");
        String captcha = d.captchas.get(call.param("udid"));
        if (captcha == null || !captcha.equalsIgnoreCase(call.param("captcha"))) {
            return plain(REFUSED, "图形验证码错误");
        }
        d.captchas.remove(call.param("udid"));
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
            return plain(REFUSED, "手机号码格式不正确");
        }
        ShopData.User owner = d.userByMobile(mobile);
        if ("bindCode".equals(type)) {
            if (owner != null) {
                return plain(MOBILE_BOUND, "当前手机号已被绑定");
            }
        } else if ("registerCode".equals(type)) {
            if (owner != null) {
                return plain(REFUSED, "该手机号已注册");
            }
        } else if ("loginCode".equals(type) || "modifyPwdCode".equals(type) || "unBindCode".equals(type)) {
            if (owner == null) {
                return plain(REFUSED, "该手机号未绑定账户");
            }
        } else {
            return plain(REFUSED, "验证类型错误");
        }
        d.sendSms(mobile, type);
        return plain(200, "验证码已发送");
    }

    /** A new 4-digit captcha for the device, as a PNG. */
    private ShopServer.Reply captcha(ShopServer.Call call) throws IOException {
        String udid = call.param("udid");
        if (udid == null) {
            return new ShopServer.Reply(400, "text/plain", "udid missing".getBytes(StandardCharsets.UTF_8));
        }
        String text = String.format("%04d", RANDOM.nextInt(10000));
        call.data().captchas.put(udid, text);
        return new ShopServer.Reply(200, "image/png", drawCaptcha(text));
    }

    /** The WeChat account's shop account, or 330 with a key to create or find one. */
    private ShopServer.Reply loginByWx(ShopServer.Call call) {
        ShopData d = call.data();
        ShopData.WxCode wx = d.wxCodes.remove(call.param("code"));
        if (wx == null) {
            return ShopServer.Reply.envelope(REFUSED, "微信授权失败", null);
        }
        ShopData.User u = d.userByWx(wx.openId);
        if (u != null) {
            return loggedIn(call, u);
        }
        String key = randomHex();
        d.wxKeys.put(key, wx);
        JsonObject r = new JsonObject();
        r.addProperty("key", key);
        return ShopServer.Reply.envelope(WX_NOT_LINKED, "您的微信还未关联账户，请选择新用户或老用户", r);
    }

    /** A new account for the WeChat account waiting under the key. */
    private ShopServer.Reply wxNewAccount(ShopServer.Call call) {
        ShopData d = call.data();
        ShopData.WxCode wx = d.wxKeys.remove(String.valueOf(call.param("key")));
        if (wx == null) {
            return ShopServer.Reply.envelope(REFUSED, "微信授权已失效，请重新登录", null);
        }
        ShopData.User u = d.newUser(null, wx.nickname);
        d.linkWx(wx.openId, u);
        return loggedIn(call, u);
    }

    /**
     * The code comes from the old WeChat app; the shop account linked to that WeChat account
     * gets the one waiting under the key too.
     */
    private ShopServer.Reply wxOldAccount(ShopServer.Call call) {
        ShopData d = call.data();
        ShopData.WxCode old = d.wxCodes.remove(call.param("code"));
        ShopData.WxCode wx = d.wxKeys.get(String.valueOf(call.param("key")));
        if (old == null || wx == null) {
            return ShopServer.Reply.envelope(REFUSED, "微信授权失败", null);
        }
        ShopData.User u = d.userByWx(old.openId);
        if (u == null) {
            return ShopServer.Reply.envelope(NO_OLD_ACCOUNT, "该微信没有老用户账户，请选择新用户", null);
        }
        d.wxKeys.remove(call.param("key"));
        d.linkWx(wx.openId, u);
        return loggedIn(call, u);
    }

    /** Links the WeChat account to the signed-in account. */
    private ShopServer.Reply bindWx(ShopServer.Call call) {
        ShopData d = call.data();
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.User u = d.user(s.userId);
        ShopData.WxCode wx = d.wxCodes.remove(call.param("code"));
        if (wx == null) {
            return ShopServer.Reply.envelope(REFUSED, "微信授权失败", null);
        }
        if (u.unionId != null && !u.unionId.isEmpty()) {
            return ShopServer.Reply.envelope(REFUSED, "该账户已绑定微信", null);
        }
        if (d.userByWx(wx.openId) != null) {
            return ShopServer.Reply.envelope(REFUSED, "该微信已绑定其他账户", null);
        }
        d.linkWx(wx.openId, u);
        return ShopServer.Reply.envelope(200, "绑定成功", null);
    }

    /** The accounts of the signed-in user's owner, as AccoutResult holds them. */
    private ShopServer.Reply accounts(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (ShopData.User u : call.data().linkedAccounts(call.data().user(s.userId))) {
            list.add(UserEndpoints.userJson(server, u));
        }
        return ShopServer.Reply.envelope(200, "", list);
    }

    /** A session for another account of the same owner; the old one ends. */
    private ShopServer.Reply switchAccount(ShopServer.Call call) {
        ShopData d = call.data();
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        for (ShopData.User u : d.linkedAccounts(d.user(s.userId))) {
            if (u.id.equals(call.param("userId"))) {
                d.sessions.remove(s.token);
                return ShopServer.Reply.envelope(200, "", new JsonPrimitive(d.openSession(u.id).token));
            }
        }
        return ShopServer.Reply.envelope(REFUSED, "不能切换到该账户", null);
    }

    /** Ends the session. */
    private ShopServer.Reply logout(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        call.data().sessions.remove(s.token);
        return ShopServer.Reply.envelope(200, "已退出登录", null);
    }

    /** Binds a free number to the signed-in account with the bind code sent to it. */
    private ShopServer.Reply bindPhone(ShopServer.Call call) {
        ShopData d = call.data();
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        String mobile = call.param("mobile");
        if (d.userByMobile(mobile) != null) {
            return plain(MOBILE_BOUND, "当前手机号已被绑定");
        }
        if (!d.useSms(mobile, "bindCode", call.param("phoneCode"))) {
            return plain(REFUSED, "短信验证码错误");
        }
        d.user(s.userId).mobile = mobile;
        return plain(200, "绑定成功");
    }

    /** Unbinds the account's number with the unbind code sent to it. */
    private ShopServer.Reply unbindPhone(ShopServer.Call call) {
        ShopData d = call.data();
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.User u = d.user(s.userId);
        String mobile = call.param("mobile");
        if (mobile == null || !mobile.equals(u.mobile)) {
            return plain(REFUSED, "该手机号不是当前账户绑定的号码");
        }
        if (!d.useSms(mobile, "unBindCode", call.param("phoneCode"))) {
            return plain(REFUSED, "短信验证码错误");
        }
        u.mobile = "";
        return plain(200, "解绑成功");
    }

    /** A new password digest, with the code sent to the account's number. */
    private ShopServer.Reply changePassword(ShopServer.Call call) {
        ShopData d = call.data();
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.User u = d.user(s.userId);
        String mobile = call.param("mobile");
        String pwd = call.param("pwd");
        if (mobile == null || !mobile.equals(u.mobile)) {
            return plain(REFUSED, "该手机号不是当前账户绑定的号码");
        }
        if (pwd == null || !pwd.matches("[0-9a-f]{32}")) {
            return plain(REFUSED, "密码格式不正确");
        }
        if (!d.useSms(mobile, "modifyPwdCode", call.param("code"))) {
            return plain(REFUSED, "短信验证码错误");
        }
        d.pwdDigests.put(u.id, pwd);
        return plain(200, "修改成功");
    }

    /** A new session for the user, as LoginTokenBean holds it. */
    private static ShopServer.Reply loggedIn(ShopServer.Call call, ShopData.User u) {
        JsonObject r = new JsonObject();
        r.addProperty("token", call.data().openSession(u.id).token);
        r.addProperty("uId", u.id);
        r.addProperty("identity", u.identity);
        r.addProperty("key", (String) null);
        return ShopServer.Reply.envelope(200, "登录成功", r);
    }

    private static String randomHex() {
        byte[] b = new byte[12];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /** Draws the digits as seven-segment figures on a light ground. */
    private static byte[] drawCaptcha(String text) throws IOException {
        BufferedImage img = new BufferedImage(96, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2, 0xF2, 0xF2));
        g.fillRect(0, 0, 96, 36);
        g.setColor(new Color(0x33, 0x33, 0x99));
        for (int i = 0; i < text.length(); i++) {
            int seg = SEGMENTS[text.charAt(i) - '0'];
            int x = 8 + i * 22;
            int y = 6;
            int w = 14;
            int h = 12;
            if ((seg & 0x01) != 0) g.fillRect(x, y, w, 3);
            if ((seg & 0x02) != 0) g.fillRect(x + w - 3, y, 3, h);
            if ((seg & 0x04) != 0) g.fillRect(x + w - 3, y + h, 3, h);
            if ((seg & 0x08) != 0) g.fillRect(x, y + 2 * h - 3, w, 3);
            if ((seg & 0x10) != 0) g.fillRect(x, y + h, 3, h);
            if ((seg & 0x20) != 0) g.fillRect(x, y, 3, h);
            if ((seg & 0x40) != 0) g.fillRect(x, y + h - 1, w, 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
