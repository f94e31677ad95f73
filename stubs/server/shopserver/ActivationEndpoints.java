// Shop back-end stand-in: shop activation (activation goods, the activation order) and the shake lottery (event QR code, chances left, draw, win records, one record, online redemption).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class ActivationEndpoints {

    private final ShopServer server;

    ActivationEndpoints(ShopServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/wxshop/product/list/2", this::activationGoods);
        server.route("POST", "/wxshop/order/openshop", this::openShop);
        server.route("GET", "/wxshop/lottery/validate", this::validate);
        server.route("GET", "/wxshop/lottery/draw/count", this::drawCount);
        server.route("POST", "/wxshop/lottery/draw", this::draw);
        server.route("GET", "/wxshop/lottery/results", this::results);
        server.route("GET", "/wxshop/lottery/result", this::result);
        server.route("POST", "/wxshop/lottery/exchange/online", this::exchangeOnline);
    }

    /** Activation goods (type "2"), a page at a time. */
    private ShopServer.Reply activationGoods(ShopServer.Call call) {
        List<ShopData.Product> goods = new ArrayList<>();
        for (ShopData.Product p : call.data().products) {
            if ("2".equals(p.type)) {
                goods.add(p);
            }
        }
        int page = intParam(call, "page", 1);
        int pageSize = intParam(call, "pageSize", 10);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < goods.size() && i < page * pageSize; i++) {
            ShopData.Product p = goods.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", Long.parseLong(p.id));
            o.addProperty("title", p.title);
            o.addProperty("listImage", p.listImage);
            o.addProperty("preferPrice", MallEndpoints.money(p.unitPrice));
            o.addProperty("productUrl", server.baseUrl() + "/wxshop/page/product/" + p.id + "?type=2");
            list.add(o);
        }
        return ShopServer.Reply.envelope(200, "", page(page, pageSize, goods.size(), list));
    }

    /** The activation order: an address of the user, an activation product in stock, and a referrer who has an activated shop (OA users need none). */
    private ShopServer.Reply openShop(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData d = call.data();
        ShopData.User u = d.user(s.userId);
        if ("1".equals(u.activate)) {
            return ShopServer.Reply.envelope(500, "店铺已激活", null);
        }
        ShopData.Address a = address(d, s.userId, call.param("addressId"));
        if (a == null) {
            return ShopServer.Reply.envelope(500, "请选择收货地址", null);
        }
        String[] products = String.valueOf(call.param("products")).split(",");
        ShopData.Product p = d.product(products[0]);
        if (p == null || !"2".equals(p.type) || products.length < 2 || !"2".equals(products[1])) {
            return ShopServer.Reply.envelope(500, "激活商品不存在", null);
        }
        if (p.stock < 1) {
            return ShopServer.Reply.envelope(500, "商品库存不足", null);
        }
        String businessId = call.param("businessId");
        if (!"1".equals(u.oaUser) || (businessId != null && !businessId.isEmpty())) {
            ShopData.User referrer = businessId == null ? null : d.user(businessId);
            if (referrer == null || !"1".equals(referrer.activate) || referrer.id.equals(u.id)) {
                return ShopServer.Reply.envelope(500, "推荐人不存在", null);
            }
        }
        p.stock--;
        ShopData.Order o = new ShopData.Order();
        for (ShopData.Order other : d.orders) {
            o.id = Math.max(o.id, other.id);
        }
        o.id++;
        o.ordersId = String.valueOf(o.id);
        o.orderCode = "KD" + System.currentTimeMillis() + o.id;
        o.userId = u.id;
        o.status = "-2";
        o.payStatus = "0";
        o.orderType = "2";
        o.orderMtype = "0";
        o.needPayPrice = p.unitPrice;
        o.addressId = a.id;
        o.createTime = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        ShopData.OrderItem item = new ShopData.OrderItem();
        item.id = o.id + "-1";
        item.pId = p.id;
        item.title = p.title;
        item.listImage = p.listImage;
        item.unitPrice = p.unitPrice;
        item.amount = 1;
        o.items.add(item);
        d.orders.add(o);

        return ShopServer.Reply.envelope(200, "", MallEndpoints.orderReply(o, a));
    }

    /** The event QR code: 1 the event runs, 2 outside its days, 3 no such event, 0 not open. */
    private ShopServer.Reply validate(ShopServer.Call call) {
        ShopData.Lottery l = call.param("lotteryId") == null ? null : call.data().lottery(call.param("lotteryId"));
        String status;
        if (l == null) {
            status = "3";
        } else if (!"1".equals(l.status)) {
            status = "0";
        } else if (!call.data().lotteryRunsOn(l, LocalDate.now())) {
            status = "2";
        } else {
            status = "1";
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("lotteryId", l == null ? null : l.id);
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** Draws left today, as a string. */
    private ShopServer.Reply drawCount(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.Lottery l = call.data().lottery(String.valueOf(call.param("lotteryId")));
        if (l == null) {
            return ShopServer.Reply.envelope(500, "活动不存在", null);
        }
        return ShopServer.Reply.envelope(200, "", new JsonPrimitive(String.valueOf(call.data().drawsLeft(l, s.userId))));
    }

    /** One draw, from where the user stands, while the event runs and the user has draws left. */
    private ShopServer.Reply draw(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData d = call.data();
        ShopData.Lottery l = d.lottery(String.valueOf(call.param("lotteryId")));
        if (l == null || !"1".equals(l.status) || !d.lotteryRunsOn(l, LocalDate.now())) {
            return ShopServer.Reply.envelope(500, "活动未开启", null);
        }
        if (!coordinate(call.param("latitude"), 90) || !coordinate(call.param("longitude"), 180)) {
            return ShopServer.Reply.envelope(500, "地理位置获取失败", null);
        }
        if (d.drawsLeft(l, s.userId) == 0) {
            return ShopServer.Reply.envelope(500, "今天的摇一摇机会已用完", null);
        }
        ShopData.LotteryResult won = d.draw(l, s.userId);
        JsonObject r = new JsonObject();
        r.addProperty("status", won.prizeName != null ? "1" : "0");
        r.addProperty("lotteryResultId", won.prizeName != null ? won.id : null);
        r.addProperty("productName", won.prizeName);
        r.addProperty("count", d.drawsLeft(l, s.userId));
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** The user's wins, newest first, a page at a time. */
    private ShopServer.Reply results(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        List<ShopData.LotteryResult> wins = new ArrayList<>();
        for (ShopData.LotteryResult r : call.data().lotteryResults) {
            if (r.userId.equals(s.userId) && r.prizeName != null) {
                wins.add(r);
            }
        }
        wins.sort((a, b) -> Long.compare(b.time, a.time));
        int page = intParam(call, "page", 1);
        int pageSize = intParam(call, "pageSize", 10);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < wins.size() && i < page * pageSize; i++) {
            list.add(win(call.data(), wins.get(i)));
        }
        return ShopServer.Reply.envelope(200, "", page(page, pageSize, wins.size(), list));
    }

    /** One win of the user. */
    private ShopServer.Reply result(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.LotteryResult r = ownWin(call, s);
        if (r == null) {
            return ShopServer.Reply.envelope(500, "中奖记录不存在", null);
        }
        return ShopServer.Reply.envelope(200, "", win(call.data(), r));
    }

    /** Ships an unredeemed, unexpired win to the address given; result 1 redeemed, 0 refused (msg says why). */
    private ShopServer.Reply exchangeOnline(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData d = call.data();
        ShopData.LotteryResult r = ownWin(call, s);
        if (r == null) {
            return ShopServer.Reply.envelope(200, "中奖记录不存在", new JsonPrimitive(0));
        }
        String status = d.gainStatus(r);
        if ("-2".equals(status)) {
            return ShopServer.Reply.envelope(200, "奖品已过期", new JsonPrimitive(0));
        }
        if (!"0".equals(status)) {
            return ShopServer.Reply.envelope(200, "奖品已兑换", new JsonPrimitive(0));
        }
        String[] fields = {"shippingProvince", "shippingCity", "shippingCountry", "shippingAddress",
                "shippingPerson", "shippingMobile"};
        for (String f : fields) {
            String v = call.param(f);
            if (v == null || v.isEmpty() || "null".equals(v)) {
                return ShopServer.Reply.envelope(200, "收货地址不完整", new JsonPrimitive(0));
            }
        }
        r.shippingProvince = call.param("shippingProvince");
        r.shippingCity = call.param("shippingCity");
        r.shippingCountry = call.param("shippingCountry");
        r.shippingAddress = call.param("shippingAddress");
        r.shippingPerson = call.param("shippingPerson");
        r.shippingMobile = call.param("shippingMobile");
        r.shippingPostcode = call.param("shippingPostcode");
        r.gainStatus = "2";
        r.gainTime = System.currentTimeMillis();
        r.orderCode = "JP" + r.gainTime + r.id;
        return ShopServer.Reply.envelope(200, "", new JsonPrimitive(1));
    }

    private static ShopData.LotteryResult ownWin(ShopServer.Call call, ShopData.Session s) {
        for (ShopData.LotteryResult r : call.data().lotteryResults) {
            if (r.id.equals(call.param("lotteryResultId")) && r.userId.equals(s.userId) && r.prizeName != null) {
                return r;
            }
        }
        return null;
    }

    // ShakeWinAwardBean; gainTime is the redemption time once redeemed, the deadline before
    private static JsonObject win(ShopData d, ShopData.LotteryResult r) {
        String status = d.gainStatus(r);
        JsonObject prize = new JsonObject();
        prize.addProperty("name", r.prizeName);
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("lotteryId", r.lotteryId);
        o.add("prize", prize);
        o.addProperty("drawTime", String.valueOf(r.time));
        o.addProperty("gainTime", String.valueOf(r.gainTime != null ? r.gainTime : d.redeemBy(r)));
        o.addProperty("gainStatus", status);
        o.addProperty("orderCode", r.orderCode);
        o.addProperty("shippingPerson", r.shippingPerson);
        o.addProperty("shippingMobile", r.shippingMobile);
        o.addProperty("shippingProvince", r.shippingProvince);
        o.addProperty("shippingCity", r.shippingCity);
        o.addProperty("shippingCountry", r.shippingCountry);
        o.addProperty("shippingAddress", r.shippingAddress);
        o.addProperty("shippingPostcode", r.shippingPostcode);
        return o;
    }

    private static ShopData.Address address(ShopData d, String userId, String id) {
        for (ShopData.Address a : d.addresses) {
            if (a.userId.equals(userId) && String.valueOf(a.id).equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static boolean coordinate(String value, double limit) {
        try {
            return Math.abs(Double.parseDouble(value)) <= limit;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    private static JsonObject page(int page, int pageSize, int total, JsonArray list) {
        JsonObject r = new JsonObject();
        r.addProperty("page", page);
        r.addProperty("totalPage", Math.max(1, (total + pageSize - 1) / pageSize));
        r.add("list", list);
        return r;
    }

    private static int intParam(ShopServer.Call call, String name, int otherwise) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
