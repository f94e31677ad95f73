// Shop back-end stand-in: the buyer's orders (counts, list by state, detail, cancel, sign for, the signed logistics page) and the sales report.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class OrderEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final ShopServer server;

    OrderEndpoints(ShopServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/wxshop/order/count", this::count);
        server.route("GET", "/wxshop/order/(-?\\d+)/orders", this::list);
        server.route("GET", "/wxshop/order/(\\d+)", this::detail);
        server.route("POST", "/wxshop/order/cancel/(\\d+)", this::cancel);
        server.route("POST", "/wxshop/order/sign/(\\d+)", this::sign);
        server.route("GET", "/wxshop/user/order", this::sales);
        server.route("GET", "/wxshop/page/flow/(\\w+)", this::flowPage);
    }

    /** Which orders a list type holds: 0 all, 1 to pay, 2 to ship, 3 to receive, 5 signed, 4 finished. */
    static Predicate<ShopData.Order> ofType(int type) {
        switch (type) {
            case 0:
                return o -> true;
            case 1:
                return o -> "-2".equals(ShopData.baseStatus(o));
            case 2:
                return o -> "0".equals(ShopData.baseStatus(o));
            case 3:
                return o -> "1".equals(ShopData.baseStatus(o)) || "0-1".equals(ShopData.baseStatus(o));
            case 5:
                return o -> "2".equals(ShopData.baseStatus(o));
            case 4:
                return o -> "3".equals(ShopData.baseStatus(o));
            default:
                return null;
        }
    }

    /** How many of the user's orders are in each state, as strings. */
    private ShopServer.Reply count(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        List<ShopData.Order> mine = ordersOf(call.data(), o -> o.userId.equals(s.userId));
        JsonObject r = new JsonObject();
        r.addProperty("waitPay", String.valueOf(mine.stream().filter(ofType(1)).count()));
        r.addProperty("waitShipments", String.valueOf(mine.stream().filter(ofType(2)).count()));
        r.addProperty("waitReceive", String.valueOf(mine.stream().filter(ofType(3)).count()));
        r.addProperty("signFor", String.valueOf(mine.stream().filter(ofType(5)).count()));
        r.addProperty("finish", String.valueOf(mine.stream().filter(ofType(4)).count()));
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** One page of the user's orders of a type, newest first. */
    private ShopServer.Reply list(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        Predicate<ShopData.Order> type = ofType(Integer.parseInt(call.path.group(1)));
        if (type == null) {
            return ShopServer.Reply.envelope(400, "订单类型不存在", null);
        }
        List<ShopData.Order> mine = ordersOf(call.data(), o -> o.userId.equals(s.userId) && type.test(o));
        JsonArray list = new JsonArray();
        JsonObject r = page(call, mine.size(), list);
        if (r == null) {
            return ShopServer.Reply.envelope(400, "分页参数错误", null);
        }
        for (ShopData.Order o : slice(mine, r)) {
            list.add(orderJson(call.data(), o, false));
        }
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** One order, to its buyer or to the user who brought the buyer in (sales report). */
    private ShopServer.Reply detail(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.Order o = call.data().order(Integer.parseInt(call.path.group(1)));
        ShopData.User buyer = o == null ? null : call.data().user(o.userId);
        if (o == null || !(o.userId.equals(s.userId) || s.userId.equals(buyer.referrerId))) {
            return ShopServer.Reply.envelope(404, "订单不存在", null);
        }
        return ShopServer.Reply.envelope(200, "", orderJson(call.data(), o, true));
    }

    /** An unpaid order is cancelled and its goods go back into stock. */
    private ShopServer.Reply cancel(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.Order o = own(call, s);
        if (o == null) {
            return plain(404, "订单不存在");
        }
        if (!"-2".equals(o.status)) {
            return plain(400, "只有未付款的订单可以取消");
        }
        o.status = "-1";
        for (ShopData.OrderItem item : o.items) {
            ShopData.Product p = call.data().product(item.pId);
            if (p != null) {
                p.stock += item.amount;
            }
        }
        return plain(200, "已取消");
    }

    /** A shipped order is signed for; its after-sale suffix stays as the after-sales give it. */
    private ShopServer.Reply sign(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.Order o = own(call, s);
        if (o == null) {
            return plain(404, "订单不存在");
        }
        if (!"1".equals(ShopData.baseStatus(o))) {
            return plain(400, "只有已发货的订单可以签收");
        }
        o.status = "2";
        return plain(200, "已签收");
    }

    /** One page of the orders of the users this user brought in, newest first. */
    private ShopServer.Reply sales(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData d = call.data();
        List<ShopData.Order> sold = ordersOf(d, o -> s.userId.equals(d.user(o.userId).referrerId)
                && !"-2".equals(o.status));
        JsonArray list = new JsonArray();
        JsonObject r = page(call, sold.size(), list);
        if (r == null) {
            return ShopServer.Reply.envelope(400, "分页参数错误", null);
        }
        for (ShopData.Order o : slice(sold, r)) {
            JsonObject full = orderJson(d, o, true);
            JsonObject j = new JsonObject();
            for (String key : new String[] {"id", "createTime", "isOrderBack", "orderStatus", "orderMtype", "needPayPrice",
                    "needPayIntegral", "nickName", "orderItems"}) {
                j.add(key, full.get(key));
            }
            // 销售单的状态带售后后缀
            j.addProperty("orderStatus", d.status(o));
            list.add(j);
        }
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** The logistics page of an order (an order's deliveryUrl), for its buyer, with the query signed as the app signs it. */
    private ShopServer.Reply flowPage(ShopServer.Call call) {
        ShopData.Session s = call.session();
        ShopData.Order o = call.data().orderByCode(call.path.group(1));
        if (s == null || !signed(call.request.params) || o == null || !o.userId.equals(s.userId)) {
            return new ShopServer.Reply(403, "text/html;charset=UTF-8", "<html><body>无权查看</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        String base = ShopData.baseStatus(o);
        String state = base.equals("1") || base.equals("0-1") ? "已发货，运输中" : base.equals("2") || base.equals("3") ? "已签收" : "尚未发货";
        ShopData.Address a = address(call.data(), o);
        String html = "<html><head><title>物流信息</title></head><body><h3>订单号：" + o.orderCode + "</h3><p>" + state + "</p>"
                + (a == null ? "" : "<p>送至：" + a.provinceName + a.cityName + a.countryName + a.detail + " " + a.receiver + "</p>")
                + "</body></html>";
        return new ShopServer.Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Whether the query's signature is the one the app's signer gives for its other values. */
    static boolean signed(Map<String, String> params) {
        return params.get("signature") != null && params.size() > 1
                && PayEndpoints.signature(params).equals(params.get("signature"));
    }

    // ---- helpers ----

    private static ShopData.Order own(ShopServer.Call call, ShopData.Session s) {
        ShopData.Order o = call.data().order(Integer.parseInt(call.path.group(1)));
        return o != null && o.userId.equals(s.userId) ? o : null;
    }

    private static ShopData.Address address(ShopData d, ShopData.Order o) {
        ShopData.Address a = null;
        for (ShopData.Address x : d.addresses) {
            if (x.id == o.addressId) {
                a = x;
            }
        }
        return a;
    }

    static List<ShopData.Order> ordersOf(ShopData d, Predicate<ShopData.Order> which) {
        List<ShopData.Order> out = new ArrayList<>();
        for (ShopData.Order o : d.orders) {
            if (which.test(o)) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((ShopData.Order o) -> o.createTime).thenComparing(o -> o.id).reversed());
        return out;
    }

    /** {page, totalPage, list} for the page and pageSize asked, or null if they are not numbers above 0. */
    static JsonObject page(ShopServer.Call call, int total, JsonArray list) {
        int page;
        int size;
        try {
            page = Integer.parseInt(call.param("page"));
            size = Integer.parseInt(call.param("pageSize"));
        } catch (NumberFormatException e) {
            return null;
        }
        if (page < 1 || size < 1) {
            return null;
        }
        JsonObject r = new JsonObject();
        r.addProperty("page", page);
        r.addProperty("totalPage", (total + size - 1) / size);
        r.addProperty("pageSize", size);
        r.add("list", list);
        return r;
    }

    /** The rows of the page that {@link #page} described; takes its helper field off again. */
    static <T> List<T> slice(List<T> all, JsonObject page) {
        int size = page.remove("pageSize").getAsInt();
        int from = Math.min(all.size(), (page.get("page").getAsInt() - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** An order as OrderBean (list) or OrderDetailBean (detail) reads it. */
    JsonObject orderJson(ShopData d, ShopData.Order o, boolean detail) {
        ShopData.User buyer = d.user(o.userId);
        String base = ShopData.baseStatus(o);
        boolean shipped = base.equals("1") || base.equals("0-1") || base.equals("2") || base.equals("3");
        int left = 0;
        for (ShopData.OrderItem item : o.items) {
            left += d.unitsLeft(item);
        }
        boolean afterSale = shipped && left > 0;
        // 整单已退：每一件都经退货或退款完成
        int units = 0;
        int returned = 0;
        for (ShopData.OrderItem item : o.items) {
            units += item.amount;
        }
        for (ShopData.BackOrder b : d.backOrders) {
            if (b.orderId == o.id && "5".equals(b.backOrderStatus) && !"2".equals(b.applyType)) {
                for (ShopData.BackItem i : b.itemList) {
                    returned += i.backNum;
                }
            }
        }

        JsonObject j = new JsonObject();
        if (detail) {
            j.addProperty("id", String.valueOf(o.id));
        } else {
            j.addProperty("id", o.id);
            j.addProperty("ordersId", o.ordersId);
        }
        j.addProperty("orderCode", o.orderCode);
        if (detail) {
            j.addProperty("createTime", String.valueOf(millis(o.createTime)));
        }
        j.addProperty("status", d.status(o));
        j.addProperty("orderStatus", base.equals("-2") ? "0" : base);
        j.addProperty("payStatus", o.payStatus);
        j.addProperty("orderType", o.orderType);
        j.addProperty("orderMtype", o.orderMtype);
        j.addProperty("needPayPrice", MallEndpoints.money(o.needPayPrice));
        j.addProperty("needPayIntegral", String.valueOf((long) o.needPayIntegral));
        j.add("orderPv", null);
        if (detail) {
            j.addProperty("oaShopNo", buyer.oauserName);
        }
        j.addProperty("identity", buyer.identity);
        if (detail) {
            j.addProperty("isChange", String.valueOf(afterSale));
            j.addProperty("isReturn", String.valueOf(afterSale));
            j.addProperty("isOrderBack", units > 0 && returned == units ? "1" : "0");
            j.addProperty("nickName", buyer.nickname);
        } else {
            j.addProperty("isReturn", afterSale);
        }
        j.addProperty("deliveryUrl", server.baseUrl() + "/wxshop/page/flow/" + o.orderCode);
        ShopData.Address a = address(d, o);
        j.addProperty("shippingPerson", a == null ? "" : a.receiver);
        j.addProperty("shippingMobile", a == null ? "" : a.phone);
        j.addProperty("shippingProvince", a == null ? "" : a.provinceName);
        j.addProperty("shippingCity", a == null ? "" : a.cityName);
        j.addProperty("shippingCountry", a == null ? "" : a.countryName);
        j.addProperty("shippingAddress", a == null ? "" : a.detail);
        JsonArray items = new JsonArray();
        for (ShopData.OrderItem item : o.items) {
            ShopData.Product p = d.product(item.pId);
            JsonObject i = new JsonObject();
            i.addProperty("id", item.id);
            i.addProperty("pId", item.pId);
            i.addProperty("title", item.title);
            i.addProperty("listImage", item.listImage);
            i.addProperty("unitPrice", MallEndpoints.money(item.unitPrice));
            i.addProperty("goodsIntegral", String.valueOf((long) item.goodsIntegral));
            i.addProperty("amount", item.amount);
            // 0-0 未发完（sendNum 已发件数），1-0 已发货
            i.addProperty("sendStatus", base.startsWith("-") ? null : item.sendNum < item.amount || base.startsWith("0") ? "0-0" : "1-0");
            i.addProperty("sendNum", base.startsWith("-") || base.equals("0") ? 0 : item.sendNum);
            i.addProperty("backNum", item.backNum);
            i.addProperty("changeNum", item.changeNum);
            i.addProperty("pUrl", server.baseUrl() + "/wxshop/page/product?id=" + item.pId);
            i.addProperty("type", p == null ? null : p.type);
            items.add(i);
        }
        j.add("orderItems", items);
        return j;
    }

    static long millis(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A reply without a result, for the beans that hold only code and msg. */
    static ShopServer.Reply plain(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return new ShopServer.Reply(200, "application/json;charset=UTF-8",
                ShopServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }
}
