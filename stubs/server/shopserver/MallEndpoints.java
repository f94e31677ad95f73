// Shop back-end stand-in: the mall's pages (home, label lists, topics, goods), goods detail, the cart and checkout (with the user by id as settlement uses it).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class MallEndpoints {

    private final ShopServer server;

    MallEndpoints(ShopServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/wxshop/homepage/banner/(\\w+)", this::homePage);
        server.route("GET", "/wxshop/page/label/products/(\\w+)", this::labelPage);
        server.route("GET", "/wxshop/page/topic/(\\w+)", this::topicPage);
        server.route("GET", "/wxshop/page/product/(\\w+)", this::productPage);
        server.route("GET", "/wxshop/product/(\\d+)", this::product);
        server.route("GET", "/wxshop/cart", this::cart);
        server.route("GET", "/wxshop/cart/count", this::cartCount);
        server.route("GET", "/wxshop/cart/select", this::cartSelected);
        server.route("POST", "/wxshop/cart/add", this::cartAdd);
        server.route("POST", "/wxshop/cart/reduce", this::cartReduce);
        server.route("POST", "/wxshop/cart/remove", this::cartRemove);
        server.route("POST", "/wxshop/cart/selectItem", this::cartSelectItem);
        server.route("GET", "/wxshop/integral/balance", this::pointsBalance);
        server.route("GET", "/wxshop/order/input/type", this::inputType);
        server.route("GET", "/wxshop/order/shop/no", this::shopNo);
        server.route("POST", "/wxshop/order/(shop|immediate)", this::submitOrder);
    }

    // ---- pages ----

    /** The mall home of a user: the labels and every good on sale, each a link the app opens natively. */
    private ShopServer.Reply homePage(ShopServer.Call call) {
        ShopData.User u = call.data().user(call.path.group(1));
        if (u == null) {
            return html(404, "用户不存在", "<p>用户不存在</p>");
        }
        StringBuilder b = new StringBuilder();
        for (ShopData.Label l : call.data().labels) {
            b.append("<a class=\"label\" href=\"").append(server.baseUrl()).append("/wxshop/page/label/products/")
                    .append(l.id).append("?labelName=").append(enc(l.name)).append("&identity=").append(u.identity)
                    .append("\">").append(l.name).append("</a>\n");
        }
        for (ShopData.Product p : call.data().products) {
            if ("1".equals(p.type)) {
                b.append(productLink(p));
            }
        }
        return html(200, "精选好物", b.toString());
    }

    private ShopServer.Reply labelPage(ShopServer.Call call) {
        ShopData.Label l = label(call.data(), call.path.group(1));
        return l == null ? html(404, "没有这个标签", "<p>没有这个标签</p>") : html(200, l.name, productLinks(call.data(), l));
    }

    private ShopServer.Reply topicPage(ShopServer.Call call) {
        ShopData.Label l = label(call.data(), call.path.group(1));
        return l == null ? html(404, "专题不存在", "<p>专题不存在</p>")
                : html(200, l.name, "<h1>" + l.name + "专题</h1>\n" + productLinks(call.data(), l));
    }

    private ShopServer.Reply productPage(ShopServer.Call call) {
        ShopData.Product p = call.data().product(call.path.group(1));
        if (p == null) {
            return html(404, "商品不存在", "<p>商品不存在</p>");
        }
        return html(200, p.title, "<h1>" + p.title + "</h1>\n<p class=\"price\">¥" + money(p.unitPrice) + "</p>\n"
                + (p.stock > 0 ? "<p>库存 " + p.stock + "</p>" : "<p>已售罄</p>") + "\n");
    }

    private String productLinks(ShopData data, ShopData.Label l) {
        StringBuilder b = new StringBuilder();
        for (String id : l.productIds) {
            ShopData.Product p = data.product(id);
            if (p != null) {
                b.append(productLink(p));
            }
        }
        return b.toString();
    }

    private String productLink(ShopData.Product p) {
        return "<a class=\"product\" href=\"" + productUrl(p) + "\">" + p.title + " ¥" + money(p.unitPrice) + "</a>\n";
    }

    /** The goods page, with the fields GoodsdetailActivity reads from its link. */
    private String productUrl(ShopData.Product p) {
        return server.baseUrl() + "/wxshop/page/product/" + p.id + "?title=" + enc(p.title) + "&image=" + enc(p.listImage)
                + "&type=" + p.type;
    }

    private static ShopData.Label label(ShopData data, String id) {
        for (ShopData.Label l : data.labels) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    static ShopServer.Reply html(int status, String title, String body) {
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n"
                + body + "</body></html>\n";
        return new ShopServer.Reply(status, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- goods ----

    /** One good as the checkout shows it (no token). */
    private ShopServer.Reply product(ShopServer.Call call) {
        ShopData.Product p = call.data().product(call.path.group(1));
        if (p == null) {
            return ShopServer.Reply.envelope(404, "商品不存在", null);
        }
        JsonObject r = new JsonObject();
        r.addProperty("title", p.title);
        r.addProperty("listImage", p.listImage);
        r.addProperty("preferPrice", money(p.unitPrice));
        // 需要换购币的商品
        r.addProperty("redemption", p.integralPrice > 0 ? "1" : "0");
        r.addProperty("saleIntegral", points(p.integralPrice));
        r.addProperty("integralMoney", money(p.unitPrice));
        return ShopServer.Reply.envelope(200, "", r);
    }

    // ---- cart ----

    private ShopServer.Reply cart(ShopServer.Call call) {
        ShopData.Session s = call.session();
        return s == null ? ShopServer.Reply.notLoggedIn() : cartReply(call.data(), s.userId, false, "");
    }

    private ShopServer.Reply cartSelected(ShopServer.Call call) {
        ShopData.Session s = call.session();
        return s == null ? ShopServer.Reply.notLoggedIn() : cartReply(call.data(), s.userId, true, "");
    }

    /** Units in the cart. */
    private ShopServer.Reply cartCount(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        int n = 0;
        for (ShopData.CartItem i : cartOf(call.data(), s.userId)) {
            n += i.amount;
        }
        return ShopServer.Reply.envelope(200, "", new JsonPrimitive(n));
    }

    /** Adds units of a good, as far as its stock goes. */
    private ShopServer.Reply cartAdd(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData d = call.data();
        ShopData.Product p = d.product(String.valueOf(call.param("pId")));
        int amount = parseInt(call.param("amount"));
        if (p == null || amount < 1) {
            return ShopServer.Reply.envelope(400, "商品不存在", null);
        }
        ShopData.CartItem item = null;
        for (ShopData.CartItem i : cartOf(d, s.userId)) {
            if (i.pId.equals(p.id)) {
                item = i;
            }
        }
        int inCart = item == null ? 0 : item.amount;
        if (p.stock <= 0) {
            return ShopServer.Reply.envelope(500, "商品已售罄", null);
        }
        if (inCart + amount > p.stock) {
            return ShopServer.Reply.envelope(500, "库存不足，最多可购买" + p.stock + "件", null);
        }
        if (item == null) {
            item = new ShopData.CartItem();
            item.id = nextCartItemId(d);
            item.userId = s.userId;
            item.pId = p.id;
            item.pAddType = call.param("pAddType") == null || call.param("pAddType").isEmpty() ? p.type : call.param("pAddType");
            item.isCheck = "1";
            d.cartItems.add(item);
        }
        item.amount += amount;
        return cartReply(d, s.userId, false, "加入购物车成功");
    }

    /** One unit less of a cart line (not below none). */
    private ShopServer.Reply cartReduce(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.CartItem item = cartItem(call.data(), s.userId, call.param("id"));
        if (item == null) {
            return ShopServer.Reply.envelope(400, "购物车中没有这个商品", null);
        }
        item.amount = Math.max(0, item.amount - Math.max(1, parseInt(call.param("amount"))));
        return cartReply(call.data(), s.userId, false, "");
    }

    /** Removes a cart line. */
    private ShopServer.Reply cartRemove(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.CartItem item = cartItem(call.data(), s.userId, call.param("id"));
        if (item == null) {
            return ShopServer.Reply.envelope(400, "购物车中没有这个商品", null);
        }
        call.data().cartItems.remove(item);
        return cartReply(call.data(), s.userId, false, "删除成功");
    }

    /** Selects or unselects the given cart lines. */
    private ShopServer.Reply cartSelectItem(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        String select = call.param("select");
        if (!"1".equals(select) && !"0".equals(select) || call.param("cartItemId") == null) {
            return ShopServer.Reply.envelope(400, "参数错误", null);
        }
        for (String id : call.param("cartItemId").split(",")) {
            ShopData.CartItem item = cartItem(call.data(), s.userId, id.trim());
            if (item != null) {
                item.isCheck = select;
            }
        }
        return cartReply(call.data(), s.userId, false, "");
    }

    /** The points balance, as a string. */
    private ShopServer.Reply pointsBalance(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        return ShopServer.Reply.envelope(200, "", new JsonPrimitive(points(call.data().user(s.userId).points)));
    }

    /** ShopCartInfo: the balance and the cart (or its selected lines); totals count the selected lines. */
    private ShopServer.Reply cartReply(ShopData d, String userId, boolean selectedOnly, String msg) {
        BigDecimal price = BigDecimal.ZERO;
        BigDecimal integral = BigDecimal.ZERO;
        int count = 0;
        JsonArray items = new JsonArray();
        for (ShopData.CartItem i : cartOf(d, userId)) {
            boolean selected = "1".equals(i.isCheck);
            if (selectedOnly && (!selected || i.amount == 0)) {
                continue;
            }
            ShopData.Product p = d.product(i.pId);
            if (selected) {
                count += i.amount;
                price = price.add(BigDecimal.valueOf(p.unitPrice).multiply(BigDecimal.valueOf(i.amount)));
                integral = integral.add(BigDecimal.valueOf(p.integralPrice).multiply(BigDecimal.valueOf(i.amount)));
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(i.id));
            o.addProperty("pId", p.id);
            o.addProperty("pAddType", i.pAddType);
            o.addProperty("title", p.title);
            o.addProperty("listImage", p.listImage);
            o.addProperty("unitPrice", money(p.unitPrice));
            o.addProperty("unitIntegralPrice", points(p.integralPrice));
            o.addProperty("amount", i.amount);
            o.addProperty("isCheck", i.isCheck);
            o.addProperty("stock", String.valueOf(p.stock));
            o.addProperty("pUrl", productUrl(p));
            items.add(o);
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("totalProducts", count);
        cart.addProperty("productTotalPrice", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
        cart.addProperty("productTotalIntegral", integral.stripTrailingZeros().toPlainString());
        cart.add("cartItems", items);
        JsonObject r = new JsonObject();
        r.addProperty("integral", points(d.user(userId).points));
        r.add("cart", cart);
        return ShopServer.Reply.envelope(200, msg, r);
    }

    private static List<ShopData.CartItem> cartOf(ShopData d, String userId) {
        List<ShopData.CartItem> list = new ArrayList<>();
        for (ShopData.CartItem i : d.cartItems) {
            if (i.userId.equals(userId)) {
                list.add(i);
            }
        }
        return list;
    }

    private static ShopData.CartItem cartItem(ShopData d, String userId, String id) {
        for (ShopData.CartItem i : cartOf(d, userId)) {
            if (String.valueOf(i.id).equals(id)) {
                return i;
            }
        }
        return null;
    }

    private static int nextCartItemId(ShopData d) {
        int max = 0;
        for (ShopData.CartItem i : d.cartItems) {
            max = Math.max(max, i.id);
        }
        return max + 1;
    }

    // ---- checkout ----

    /**
     * What an order of this user must name: "1" the shop number of an OA shop, "2" the id of a
     * referrer, "0" nothing (the user has a referrer or is a shop owner).
     */
    private static String inputKey(ShopData.User u) {
        if ((u.referrerId != null && !u.referrerId.isEmpty()) || "1".equals(u.oaUser)) {
            return "0";
        }
        return "0".equals(u.oaUser) ? "1" : "2";
    }

    private ShopServer.Reply inputType(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        if (parseProducts(call.data(), call.param("products")) == null) {
            return ShopServer.Reply.envelope(400, "商品不存在", null);
        }
        JsonObject r = new JsonObject();
        r.addProperty("key", inputKey(call.data().user(s.userId)));
        r.add("message", null);
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** A shop number is good when an OA shop owner holds it. */
    private ShopServer.Reply shopNo(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        if (shopOwner(call.data(), call.param("oaShopNo")) == null) {
            return ShopServer.Reply.envelope(500, "店主编号不存在", null);
        }
        return ShopServer.Reply.envelope(200, "", new JsonPrimitive("true"));
    }

    private static ShopData.User shopOwner(ShopData d, String shopNo) {
        if (shopNo == null || shopNo.trim().isEmpty()) {
            return null;
        }
        for (ShopData.User u : d.users) {
            if ("1".equals(u.oaUser) && shopNo.trim().equals(u.oauserName)) {
                return u;
            }
        }
        return null;
    }

    /** The order, unpaid: of the selected cart lines, or of the goods named, one each. */
    private ShopServer.Reply submitOrder(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData d = call.data();
        ShopData.User u = d.user(s.userId);
        ShopData.Address a = null;
        for (ShopData.Address x : d.addresses) {
            if (x.userId.equals(u.id) && String.valueOf(x.id).equals(call.param("addressId"))) {
                a = x;
            }
        }
        if (a == null) {
            return ShopServer.Reply.envelope(500, "请选择收货地址", null);
        }
        String key = inputKey(u);
        if ("1".equals(key) && shopOwner(d, call.param("oaShopNo")) == null) {
            return ShopServer.Reply.envelope(500, "店主编号不存在", null);
        }
        String businessId = call.param("businessId");
        if ("2".equals(key) && (d.user(String.valueOf(businessId)) == null || u.id.equals(businessId))) {
            return ShopServer.Reply.envelope(500, "推荐人不存在", null);
        }

        boolean fromCart = "shop".equals(call.path.group(1));
        List<ShopData.CartItem> lines = new ArrayList<>();
        if (fromCart) {
            for (ShopData.CartItem i : cartOf(d, u.id)) {
                if ("1".equals(i.isCheck) && i.amount > 0) {
                    lines.add(i);
                }
            }
        } else {
            lines = parseProducts(d, call.param("products"));
            if (lines == null) {
                return ShopServer.Reply.envelope(400, "商品不存在", null);
            }
        }
        if (lines.isEmpty()) {
            return ShopServer.Reply.envelope(500, "请选择要结算的商品", null);
        }
        BigDecimal price = BigDecimal.ZERO;
        BigDecimal integral = BigDecimal.ZERO;
        for (ShopData.CartItem i : lines) {
            ShopData.Product p = d.product(i.pId);
            if (p.stock < i.amount) {
                return ShopServer.Reply.envelope(500, p.title + " 库存不足", null);
            }
            price = price.add(BigDecimal.valueOf(p.unitPrice).multiply(BigDecimal.valueOf(i.amount)));
            integral = integral.add(BigDecimal.valueOf(p.integralPrice).multiply(BigDecimal.valueOf(i.amount)));
        }
        if (integral.doubleValue() > u.points) {
            return ShopServer.Reply.envelope(500, "当前的换购币余额不足", null);
        }

        ShopData.Order o = new ShopData.Order();
        for (ShopData.Order x : d.orders) {
            o.id = Math.max(o.id, x.id);
        }
        o.id++;
        LocalDateTime now = LocalDateTime.now();
        o.orderCode = now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", o.id);
        o.ordersId = String.valueOf(o.id);
        o.userId = u.id;
        o.status = "-2";
        o.payStatus = "0";
        o.orderType = "1";
        boolean cash = price.signum() > 0;
        boolean points = integral.signum() > 0;
        o.orderMtype = cash && points ? "2" : points ? "1" : "0";
        o.needPayPrice = price.doubleValue();
        o.needPayIntegral = integral.doubleValue();
        o.addressId = a.id;
        o.createTime = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        int n = 0;
        for (ShopData.CartItem i : lines) {
            ShopData.Product p = d.product(i.pId);
            ShopData.OrderItem oi = new ShopData.OrderItem();
            oi.id = o.id + "-" + (++n);
            oi.pId = p.id;
            oi.title = p.title;
            oi.listImage = p.listImage;
            oi.unitPrice = p.unitPrice;
            oi.goodsIntegral = p.integralPrice;
            oi.amount = i.amount;
            o.items.add(oi);
            p.stock -= i.amount;
        }
        u.points -= o.needPayIntegral;
        d.orders.add(o);
        if (fromCart) {
            d.cartItems.removeAll(lines);
        }

        return ShopServer.Reply.envelope(200, "下单成功", orderReply(o, a));
    }

    /** A new order as the checkout counter is handed it: its code, amount and where it goes. */
    static JsonObject orderReply(ShopData.Order o, ShopData.Address a) {
        JsonObject r = new JsonObject();
        r.addProperty("orderCode", o.orderCode);
        r.addProperty("needPayPrice", money(o.needPayPrice));
        r.addProperty("shippingPerson", a.receiver);
        r.addProperty("shippingMobile", a.phone);
        r.addProperty("shippingProvince", a.provinceName);
        r.addProperty("shippingCity", a.cityName);
        r.addProperty("shippingCountry", a.countryName);
        r.addProperty("shippingAddress", a.detail);
        r.addProperty("shippingPostcode", a.zipCode);
        return r;
    }

    /** "pId,pAddType;pId,pAddType" as lines of one unit each, or null when a good is unknown. */
    private static List<ShopData.CartItem> parseProducts(ShopData d, String products) {
        if (products == null || products.isEmpty()) {
            return null;
        }
        List<ShopData.CartItem> lines = new ArrayList<>();
        for (String part : products.split(";")) {
            String[] f = part.split(",");
            if (d.product(f[0].trim()) == null) {
                return null;
            }
            ShopData.CartItem i = new ShopData.CartItem();
            i.pId = f[0].trim();
            i.pAddType = f.length > 1 ? f[1].trim() : null;
            i.amount = 1;
            lines.add(i);
        }
        return lines;
    }

    // ---- formats ----

    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String points(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
