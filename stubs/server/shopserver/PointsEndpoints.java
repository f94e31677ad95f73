// Shop back-end stand-in: the points totals, their changes, one change's spend or rebate detail, and the points still pending.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class PointsEndpoints {

    private final ShopServer server;

    PointsEndpoints(ShopServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/wxshop/integral/detail", this::totals);
        server.route("GET", "/wxshop/integral/change/list", this::changes);
        server.route("GET", "/wxshop/integral/expenditure/(\\d+)", this::spending);
        server.route("GET", "/wxshop/integral/rebate/(\\d+)", this::rebates);
        server.route("GET", "/wxshop/integral/wait", this::pending);
    }

    /** Usable points (the balance), pending points, and both together. */
    private ShopServer.Reply totals(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        BigDecimal usable = BigDecimal.valueOf(call.data().user(s.userId).points);
        BigDecimal waiting = BigDecimal.ZERO;
        for (ShopData.PendingPoints p : call.data().pendingPoints) {
            if (p.userId.equals(s.userId)) {
                waiting = waiting.add(new BigDecimal(p.integral));
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("uId", s.userId);
        r.addProperty("usable", plain(usable));
        r.addProperty("waitSend", plain(waiting));
        r.addProperty("total", plain(usable.add(waiting)));
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** The user's points changes, newest first, paged. */
    private ShopServer.Reply changes(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        List<ShopData.PointsChange> mine = new ArrayList<>();
        for (ShopData.PointsChange c : call.data().pointsChanges) {
            if (c.userId.equals(s.userId)) {
                mine.add(c);
            }
        }
        List<JsonElement> rows = new ArrayList<>();
        for (ShopData.PointsChange c : IncomeEndpoints.newestFirst(mine)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(c.id));
            o.addProperty("addTime", String.valueOf(c.time));
            o.addProperty("change", c.change);
            o.addProperty("changeType", c.changeType);
            o.addProperty("changeTypeName", c.changeTypeName);
            o.addProperty("orderCode", c.orderCode);
            rows.add(o);
        }
        return IncomeEndpoints.page(call, rows);
    }

    /** Points spent on one order: the goods bought with them. */
    private ShopServer.Reply spending(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.PointsChange c = call.data().pointsChange(s.userId, call.path.group(1));
        if (c == null || !"1".equals(c.changeType)) {
            return ShopServer.Reply.envelope(400, "没有这条消费记录", null);
        }
        JsonArray details = new JsonArray();
        for (ShopData.PointsItem i : c.items) {
            JsonObject o = new JsonObject();
            o.addProperty("productName", i.productName);
            o.addProperty("productImg", i.productImg);
            o.addProperty("amount", String.valueOf(i.amount));
            o.addProperty("sumIntegral", i.sumIntegral);
            o.addProperty("sumPrice", i.sumPrice);
            o.addProperty("orderCode", c.orderCode);
            details.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("orderCode", c.orderCode);
        r.addProperty("addTime", String.valueOf(c.time));
        r.addProperty("changeType", c.changeType);
        r.add("details", details);
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** The fans' orders one rebate came from, paged. */
    private ShopServer.Reply rebates(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.PointsChange c = call.data().pointsChange(s.userId, call.path.group(1));
        if (c == null || !"2".equals(c.changeType)) {
            return ShopServer.Reply.envelope(400, "没有这条返利记录", null);
        }
        List<JsonElement> rows = new ArrayList<>();
        for (ShopData.Rebate r : IncomeEndpoints.newestFirst(c.rebates)) {
            JsonObject o = new JsonObject();
            o.addProperty("buyerId", r.buyerId);
            o.addProperty("integral", r.integral);
            o.addProperty("orderCrateTime", String.valueOf(r.time));
            o.addProperty("orderCode", r.orderCode);
            rows.add(o);
        }
        return IncomeEndpoints.page(call, rows);
    }

    /** Points the user's fans' open orders will bring, newest first, paged. */
    private ShopServer.Reply pending(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        List<ShopData.PendingPoints> mine = new ArrayList<>();
        for (ShopData.PendingPoints p : call.data().pendingPoints) {
            if (p.userId.equals(s.userId)) {
                mine.add(p);
            }
        }
        List<JsonElement> rows = new ArrayList<>();
        for (ShopData.PendingPoints p : IncomeEndpoints.newestFirst(mine)) {
            JsonObject o = new JsonObject();
            o.addProperty("customerId", p.customerId);
            o.addProperty("integral", p.integral);
            o.addProperty("createOrderTime", String.valueOf(p.time));
            o.addProperty("orderCode", p.orderCode);
            o.addProperty("orderStatus", p.orderStatus);
            rows.add(o);
        }
        return IncomeEndpoints.page(call, rows);
    }

    private static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }
}
