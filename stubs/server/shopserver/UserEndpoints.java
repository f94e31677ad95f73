// Shop back-end stand-in: the token refresh and what the user centre loads by itself (user, friend count, today's tasks).
package shopserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

final class UserEndpoints {

    private final ShopServer server;

    UserEndpoints(ShopServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", "/wxshop/user/refresh/token", this::refreshToken);
        server.route("GET", "/wxshop/user", this::user);
        server.route("GET", "/wxshop/user/friend/count", this::friendCount);
        server.route("GET", "/wxshop/task/today", this::taskToday);
    }

    /** The old token is given up, a new one issued for the same user. */
    private ShopServer.Reply refreshToken(ShopServer.Call call) {
        ShopData.Session old = call.session();
        if (old == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        call.data().sessions.remove(old.token);
        ShopData.Session s = call.data().openSession(old.userId);
        return ShopServer.Reply.envelope(200, "", new JsonPrimitive(s.token));
    }

    /** The signed-in user, as UserCenterResult holds it. */
    private ShopServer.Reply user(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        JsonObject r = userJson(server, call.data().user(s.userId));
        r.addProperty("contactUsUrl", server.baseUrl() + "/wxshop/page/contactUs");
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** The user as UserCenterResult, the account list's AccoutResult and the user by id's UserSpectificResult hold it. */
    static JsonObject userJson(ShopServer server, ShopData.User u) {
        boolean mobileBound = u.mobile != null && !u.mobile.isEmpty();

        JsonObject account = new JsonObject();
        account.addProperty("wtx", u.wtx);
        account.addProperty("ctx", u.ctx);
        account.addProperty("atx", u.atx);

        JsonObject r = new JsonObject();
        r.addProperty("id", u.id);
        r.addProperty("identity", u.identity);
        r.addProperty("oaUser", u.oaUser);
        r.addProperty("oauserName", u.oauserName);
        r.addProperty("nickname", u.nickname);
        r.addProperty("headImg", u.headImg);
        r.add("auAccount", account);
        r.addProperty("unionId", u.unionId);
        r.addProperty("isMobile", mobileBound ? 1 : 0);
        r.addProperty("mobile", mobileBound ? u.mobile : null);
        r.addProperty("qrCode", server.baseUrl() + "/wxshop/page/qrcode/" + u.id);
        r.addProperty("helpUrl", server.baseUrl() + "/wxshop/page/help");
        r.addProperty("isTx", u.isTx);
        r.addProperty("activate", u.activate);
        r.addProperty("fansCount", server.data().friendCount(u.id));
        r.addProperty("freeze", u.freeze);
        r.addProperty("sales", u.sales);
        r.addProperty("proDomain", server.baseUrl());
        return r;
    }

    /** How many users this user brought in, as a string. */
    private ShopServer.Reply friendCount(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        return ShopServer.Reply.envelope(200, "", new JsonPrimitive(String.valueOf(call.data().friendCount(s.userId))));
    }

    /** Today's sign-in and shares, and the runs of days behind them. */
    private ShopServer.Reply taskToday(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        return ShopServer.Reply.envelope(200, "", today(call.data(), s.userId));
    }

    /** The user's day as /wxshop/task/today gives it (a sign-in or share answers with it too). */
    static JsonObject today(ShopData d, String userId) {
        LocalDate today = LocalDate.now();
        boolean signed = d.taskCount(userId, "SIGN", today) > 0;
        int shares = d.taskCount(userId, "SHARE", today);

        JsonObject r = new JsonObject();
        r.addProperty("sign", String.valueOf(signed));
        r.addProperty("share", shares);
        // 签到并分享后得奖励
        r.addProperty("award", String.valueOf(signed && shares > 0));
        r.addProperty("signDays", String.valueOf(d.streak(userId, today, "SIGN")));
        r.addProperty("shareDays", String.valueOf(d.streak(userId, today, "SHARE")));
        r.addProperty("completeDays", d.streak(userId, today, "SIGN", "SHARE"));
        return r;
    }
}
