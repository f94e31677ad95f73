// Shop back-end stand-in: after-sales (validation, refund, return, replacement goods, exchange, modify, list, detail, cancel, sending back) and the pictures for them (upload, delete, and serving them).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Handles after-sale applications on orders (refunds, returns and exchanges) and their pictures,
 * on routes bound by register, with all state kept in call.data(). validate reports whether an
 * order may be refunded or returned. refund and apply create a BackOrder through newBackOrder and
 * raise each chosen item's backNum or changeNum; an exchange also takes the replacement goods from
 * stock. cancel lowers those counts again and returns the stock. upload stores pictures in
 * data().uploads under the URL it answers, checkImages accepts only URLs found there, and
 * backOrderJson builds what list and detail return.
 */
final class AfterSaleEndpoints {

    /** Most pictures one application holds. */
    static final int MAX_IMAGES = 8;
    /** Handling fee of a return or exchange without a fault: 30 an order, 10 more for each unit beyond 3. */
    static final double FEE = 30;
    static final double FEE_PER_EXTRA_UNIT = 10;

    private final ShopServer server;

    AfterSaleEndpoints(ShopServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/wxshop/backorder/validate/(\\d+)", this::validate);
        server.route("POST", "/wxshop/backorder/money", this::refund);
        server.route("POST", "/wxshop/backorder/product", this::returnGoods);
        server.route("GET", "/wxshop/backorder/change/products", this::changeProducts);
        server.route("POST", "/wxshop/backorder/change", this::exchange);
        server.route("PUT", "/wxshop/backorder/update", this::update);
        server.route("GET", "/wxshop/backorder/list", this::list);
        server.route("GET", "/wxshop/backorder/detail/(\\d+)", this::detail);
        server.route("PUT", "/wxshop/backorder/cancel/(\\d+)", this::cancel);
        server.route("POST", "/wxshop/backorder/mail", this::mail);
        server.route("POST", "/wxshop/image/upload", this::upload);
        server.route("DELETE", "/wxshop/image/delete", this::deleteImage);
        server.route("GET", "/wxshop/image/(\\w+\\.jpg)", this::image);
    }

    /**
     * Whether the order may be refunded (applyType 1) or returned (0). Refund: 000 yes, 120 no
     * (message says why). Return: 020 no; 021 only the whole order (one unit in all); 0101 part or
     * whole; 000 only part (some units already in an after-sale).
     */
    private ShopServer.Reply validate(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData d = call.data();
        ShopData.Order o = d.order(Integer.parseInt(call.path.group(1)));
        if (o == null || !o.userId.equals(s.userId)) {
            return ShopServer.Reply.envelope(404, "订单不存在", null);
        }
        String base = ShopData.baseStatus(o);
        String key;
        String message;
        if ("1".equals(call.param("applyType"))) {
            if (!"0".equals(base) || !"1".equals(o.payStatus)) {
                key = "120";
                message = "订单已发货或未付款，不能申请退款";
            } else if (d.status(o).endsWith("10")) {
                key = "120";
                message = "订单已在售后中，请勿重复申请";
            } else {
                key = "000";
                message = "";
            }
        } else if ("0".equals(call.param("applyType"))) {
            int units = 0;
            int left = 0;
            for (ShopData.OrderItem item : o.items) {
                units += item.amount;
                left += d.unitsLeft(item);
            }
            if (!("1".equals(base) || "0-1".equals(base) || "2".equals(base))) {
                key = "020";
                message = "订单未发货或已完成，不能申请退货";
            } else if (left == 0) {
                key = "020";
                message = "订单商品已全部申请售后";
            } else if (left < units) {
                key = "000";
                message = "";
            } else if (units == 1) {
                key = "021";
                message = "该订单只能整单退货，确定申请退货吗？";
            } else {
                key = "0101";
                message = "请选择部分退货或整单退货";
            }
        } else {
            return ShopServer.Reply.envelope(400, "申请类型错误", null);
        }
        JsonObject r = new JsonObject();
        r.addProperty("key", key);
        r.addProperty("message", message);
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** A refund of a paid order not yet shipped: every unit, with the reason given. */
    private ShopServer.Reply refund(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData d = call.data();
        ShopData.Order o = d.orderByCode(String.valueOf(call.param("orderCode")));
        if (o == null || !o.userId.equals(s.userId)) {
            return OrderEndpoints.plain(404, "订单不存在");
        }
        if (!"0".equals(ShopData.baseStatus(o)) || !"1".equals(o.payStatus) || d.status(o).endsWith("10")) {
            return OrderEndpoints.plain(400, "此单暂时不能申请退款");
        }
        if (blank(call.param("backReason"))) {
            return OrderEndpoints.plain(400, "请选择退款原因");
        }
        ShopData.BackOrder b = newBackOrder(d, o, s, "1", "", call.param("backReason"), "");
        b.description = call.param("description");
        for (ShopData.OrderItem item : o.items) {
            addItem(b, item, d.unitsLeft(item));
            item.backNum += d.unitsLeft(item);
        }
        return OrderEndpoints.plain(200, "申请成功");
    }

    /** A return of the units chosen (or, without itemList, of the whole order) of a shipped order. */
    private ShopServer.Reply returnGoods(ShopServer.Call call) {
        return apply(call, "0");
    }

    /** An exchange of the units chosen for replacement goods of the same price, as many units. */
    private ShopServer.Reply exchange(ShopServer.Call call) {
        return apply(call, "2");
    }

    private ShopServer.Reply apply(ShopServer.Call call, String applyType) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData d = call.data();
        JsonObject form;
        try {
            form = JsonParser.parseString(String.valueOf(call.param("backOrder"))).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            return OrderEndpoints.plain(400, "申请内容有误");
        }
        ShopData.Order o = d.orderByCode(str(form, "orderCode"));
        if (o == null || !o.userId.equals(s.userId)) {
            return OrderEndpoints.plain(404, "订单不存在");
        }
        String base = ShopData.baseStatus(o);
        boolean returnable = "1".equals(base) || "0-1".equals(base) || "2".equals(base);
        if (!(returnable || "2".equals(applyType) && "3".equals(base))) {
            return OrderEndpoints.plain(400, "此单暂时不能申请售后");
        }
        if (!applyType.equals(str(form, "applyType"))) {
            return OrderEndpoints.plain(400, "申请类型错误");
        }
        if (blank(str(form, "backReason"))) {
            return OrderEndpoints.plain(400, "请选择或填写售后原因");
        }
        String images = str(form, "images");
        String bad = checkImages(d, images);
        if (bad != null) {
            return OrderEndpoints.plain(400, bad);
        }
        // 选择的商品与数量；没有 itemList 即整单
        List<ShopData.OrderItem> chosen = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        JsonElement list = form.get("itemList");
        if (list == null || list.isJsonNull()) {
            if ("2".equals(applyType)) {
                return OrderEndpoints.plain(400, "请选择换货商品");
            }
            for (ShopData.OrderItem item : o.items) {
                if (item.backNum + item.changeNum > 0) {
                    return OrderEndpoints.plain(400, "订单已有商品申请售后，不能整单退货");
                }
                chosen.add(item);
                counts.add(item.amount);
            }
        } else {
            for (JsonElement e : list.getAsJsonArray()) {
                ShopData.OrderItem item = d.orderItem(o, str(e.getAsJsonObject(), "orderGoodsId"));
                int n = e.getAsJsonObject().get("backNum").getAsInt();
                if (item == null || n < 1 || n > d.unitsLeft(item) || chosen.contains(item)) {
                    return OrderEndpoints.plain(400, "售后商品或数量有误");
                }
                chosen.add(item);
                counts.add(n);
            }
            if (chosen.isEmpty()) {
                return OrderEndpoints.plain(400, "请选择售后商品");
            }
        }
        int units = counts.stream().mapToInt(Integer::intValue).sum();
        List<ShopData.ChangeItem> changes = new ArrayList<>();
        if ("2".equals(applyType)) {
            JsonElement changeList = form.get("changeItemList");
            int changed = 0;
            double price = 0;
            for (int i = 0; i < chosen.size(); i++) {
                price += chosen.get(i).unitPrice * counts.get(i);
            }
            double newPrice = 0;
            for (JsonElement e : changeList == null || changeList.isJsonNull() ? new JsonArray() : changeList.getAsJsonArray()) {
                ShopData.Product p = d.product(str(e.getAsJsonObject(), "goodsInfoId"));
                int n = e.getAsJsonObject().get("changeNum").getAsInt();
                if (p == null || n < 1 || n > p.stock) {
                    return OrderEndpoints.plain(400, "换货商品库存不足");
                }
                ShopData.ChangeItem c = new ShopData.ChangeItem();
                c.goodsInfoId = p.id;
                c.changeNum = n;
                c.type = p.type;
                changes.add(c);
                changed += n;
                newPrice += p.unitPrice * n;
            }
            if (changed != units || Math.abs(newPrice - price) > 0.001) {
                return OrderEndpoints.plain(400, "换货商品须与原商品数量、价格相同");
            }
        }
        String reason = String.valueOf(call.param("reason"));
        ShopData.BackOrder b = newBackOrder(d, o, s, applyType, reason, str(form, "backReason"), images);
        for (int i = 0; i < chosen.size(); i++) {
            addItem(b, chosen.get(i), counts.get(i));
            if ("2".equals(applyType)) {
                chosen.get(i).changeNum += counts.get(i);
            } else {
                chosen.get(i).backNum += counts.get(i);
            }
        }
        for (ShopData.ChangeItem c : changes) {
            c.changeItemId = "CI" + b.backOrderId + "-" + (b.changeItemList.size() + 1);
            b.changeItemList.add(c);
            d.product(c.goodsInfoId).stock -= c.changeNum;
        }
        // 无理由退换货由用户承担手续费
        b.expressType = "0".equals(reason) ? "1" : "0";
        b.expressPrice = FEE + FEE_PER_EXTRA_UNIT * Math.max(0, units - 3);
        return OrderEndpoints.plain(200, "提交成功");
    }

    /** Goods on sale in stock at the price of one of the chosen items, for replacing them. */
    private ShopServer.Reply changeProducts(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData d = call.data();
        ShopData.Order o = d.order(parseInt(call.param("oId")));
        if (o == null || !o.userId.equals(s.userId)) {
            return ShopServer.Reply.envelope(404, "订单不存在", null);
        }
        List<Double> prices = new ArrayList<>();
        for (String id : String.valueOf(call.param("orderGoodsIds")).split(",")) {
            ShopData.OrderItem item = d.orderItem(o, id);
            if (item == null) {
                return ShopServer.Reply.envelope(400, "换货商品有误", null);
            }
            prices.add(item.unitPrice);
        }
        JsonArray r = new JsonArray();
        for (ShopData.Product p : d.products) {
            if ("1".equals(p.type) && p.stock > 0 && prices.stream().anyMatch(x -> Math.abs(x - p.unitPrice) < 0.001)) {
                JsonObject j = new JsonObject();
                j.addProperty("id", p.id);
                j.addProperty("type", Integer.parseInt(p.type));
                j.addProperty("title", p.title);
                j.addProperty("listImage", p.listImage);
                j.addProperty("preferPrice", MallEndpoints.money(p.unitPrice));
                j.addProperty("integralMoney", "0");
                j.addProperty("saleIntegral", String.valueOf((long) p.integralPrice));
                r.add(j);
            }
        }
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** Reason and pictures of an application still under review. */
    private ShopServer.Reply update(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.BackOrder b = own(call, s, call.param("backOrderId"));
        if (b == null) {
            return OrderEndpoints.plain(404, "售后单不存在");
        }
        if (!"0".equals(b.backOrderStatus)) {
            return OrderEndpoints.plain(400, "售后单已审核，不能修改");
        }
        if (blank(call.param("backReason"))) {
            return OrderEndpoints.plain(400, "请选择或填写售后原因");
        }
        String bad = checkImages(call.data(), call.param("images"));
        if (bad != null) {
            return OrderEndpoints.plain(400, bad);
        }
        b.backReason = call.param("backReason");
        b.images = blank(call.param("images")) ? "" : call.param("images");
        return OrderEndpoints.plain(200, "修改成功");
    }

    /** One page of the user's after-sales, newest first. */
    private ShopServer.Reply list(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        List<ShopData.BackOrder> mine = new ArrayList<>();
        for (ShopData.BackOrder b : call.data().backOrders) {
            if (b.applyId.equals(s.userId)) {
                mine.add(b);
            }
        }
        mine.sort(Comparator.comparing((ShopData.BackOrder b) -> b.createTime).thenComparing(b -> b.backOrderId).reversed());
        JsonArray list = new JsonArray();
        JsonObject r = OrderEndpoints.page(call, mine.size(), list);
        if (r == null) {
            return ShopServer.Reply.envelope(400, "分页参数错误", null);
        }
        for (ShopData.BackOrder b : OrderEndpoints.slice(mine, r)) {
            list.add(backOrderJson(call.data(), b, false));
        }
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** One after-sale with its replacement goods. */
    private ShopServer.Reply detail(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.BackOrder b = own(call, s, call.path.group(1));
        if (b == null) {
            return ShopServer.Reply.envelope(404, "售后单不存在", null);
        }
        return ShopServer.Reply.envelope(200, "", backOrderJson(call.data(), b, true));
    }

    /** An application not yet sent back is cancelled; its units are free for after-sales again. */
    private ShopServer.Reply cancel(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData d = call.data();
        ShopData.BackOrder b = own(call, s, call.path.group(1));
        if (b == null) {
            return OrderEndpoints.plain(404, "售后单不存在");
        }
        if (!("0".equals(b.backOrderStatus) || "1".equals(b.backOrderStatus) && b.expressCompany == null)) {
            return OrderEndpoints.plain(400, "售后单当前不能取消");
        }
        b.backOrderStatus = "-1";
        ShopData.Order o = d.order(b.orderId);
        for (ShopData.BackItem i : b.itemList) {
            ShopData.OrderItem item = d.orderItem(o, i.orderGoodsId);
            if ("2".equals(b.applyType)) {
                item.changeNum -= i.backNum;
            } else {
                item.backNum -= i.backNum;
            }
        }
        for (ShopData.ChangeItem c : b.changeItemList) {
            d.product(c.goodsInfoId).stock += c.changeNum;
        }
        return OrderEndpoints.plain(200, "取消售后成功");
    }

    /**
     * The goods of an approved return or exchange go back by the courier and waybill given
     * (the fee, where the user bears more than the refund, must be paid first); or the user declines
     * to send them and the shop's courier fetches them for the fee.
     */
    private ShopServer.Reply mail(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.BackOrder b = own(call, s, call.param("backOrderId"));
        if (b == null) {
            return OrderEndpoints.plain(404, "售后单不存在");
        }
        if (!"1".equals(b.backOrderStatus) || b.expressCompany != null || "1".equals(b.applyType)) {
            return OrderEndpoints.plain(400, "售后单当前不能回邮");
        }
        if ("true".equals(call.param("refuse"))) {
            b.refuse = "true";
            return OrderEndpoints.plain(200, "已提交");
        }
        if (blank(call.param("expressCompany")) || blank(call.param("expressNo"))) {
            return OrderEndpoints.plain(400, "请填写快递公司和快递单号");
        }
        if ("0".equals(b.mailStatus)) {
            return OrderEndpoints.plain(400, "请先支付手续费");
        }
        b.expressCompany = call.param("expressCompany").trim();
        b.expressNo = call.param("expressNo").trim();
        b.backOrderStatus = "3";
        return OrderEndpoints.plain(200, "已提交");
    }

    /** Stores the picture of the multipart body's one part and answers its URL. */
    private ShopServer.Reply upload(ShopServer.Call call) {
        if (call.session() == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        byte[] body = call.body;
        int lineEnd = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (lineEnd < 0 || start < 0) {
            return OrderEndpoints.plain(400, "upload failed");
        }
        byte[] boundary = ("\r\n" + new String(body, 0, lineEnd, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int end = indexOf(body, boundary, start + 4);
        if (end < 0 || end == start + 4) {
            return OrderEndpoints.plain(400, "upload failed");
        }
        ShopData d = call.data();
        String url = server.baseUrl() + "/wxshop/image/" + System.nanoTime() + ".jpg";
        d.uploads.put(url, Arrays.copyOfRange(body, start + 4, end));
        return ShopServer.Reply.envelope(200, "", new com.google.gson.JsonPrimitive(url));
    }

    /** A picture uploaded before is removed. */
    private ShopServer.Reply deleteImage(ShopServer.Call call) {
        if (call.session() == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        if (call.data().uploads.remove(String.valueOf(call.param("deleteImage"))) == null) {
            return OrderEndpoints.plain(404, "图片不存在");
        }
        return OrderEndpoints.plain(200, "删除成功");
    }

    /** An uploaded picture, as its URL gives it. */
    private ShopServer.Reply image(ShopServer.Call call) {
        byte[] bytes = call.data().uploads.get(server.baseUrl() + call.request.path);
        return bytes == null ? new ShopServer.Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8))
                : new ShopServer.Reply(200, "image/jpeg", bytes);
    }

    // ---- helpers ----

    private ShopData.BackOrder newBackOrder(ShopData d, ShopData.Order o, ShopData.Session s, String applyType,
            String reason, String backReason, String images) {
        ShopData.BackOrder b = new ShopData.BackOrder();
        b.backOrderId = 5001;
        for (ShopData.BackOrder x : d.backOrders) {
            b.backOrderId = Math.max(b.backOrderId, x.backOrderId + 1);
        }
        b.orderId = o.id;
        b.applyId = s.userId;
        b.applyType = applyType;
        b.backOrderStatus = "0";
        b.reason = reason;
        b.backReason = backReason;
        b.description = "";
        b.images = images == null ? "" : images;
        b.createTime = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        d.backOrders.add(b);
        return b;
    }

    private static void addItem(ShopData.BackOrder b, ShopData.OrderItem item, int n) {
        if (n > 0) {
            ShopData.BackItem i = new ShopData.BackItem();
            i.orderGoodsId = item.id;
            i.backNum = n;
            b.itemList.add(i);
        }
    }

    /** Null if the comma list names at most 8 pictures, each one uploaded here; else why not. */
    private static String checkImages(ShopData d, String images) {
        if (blank(images)) {
            return null;
        }
        String[] urls = images.split(",");
        if (urls.length > MAX_IMAGES) {
            return "最多上传" + MAX_IMAGES + "张图片";
        }
        for (String url : urls) {
            if (!d.uploads.containsKey(url)) {
                return "图片不存在，请重新上传";
            }
        }
        return null;
    }

    private static ShopData.BackOrder own(ShopServer.Call call, ShopData.Session s, String id) {
        ShopData.BackOrder b = call.data().backOrder(parseInt(id));
        return b != null && b.applyId.equals(s.userId) ? b : null;
    }

    /** An after-sale as OrderAfterServiceBean (list) or OrderAfterServiceDetailBean (detail) reads it. */
    private JsonObject backOrderJson(ShopData d, ShopData.BackOrder b, boolean detail) {
        ShopData.Order o = d.order(b.orderId);
        ShopData.User u = d.user(b.applyId);
        JsonObject orderJson = new OrderEndpoints(server).orderJson(d, o, true);
        double price = 0;
        double integral = 0;
        JsonArray items = new JsonArray();
        for (ShopData.BackItem i : b.itemList) {
            ShopData.OrderItem item = d.orderItem(o, i.orderGoodsId);
            double p = "2".equals(b.applyType) ? 0 : item.unitPrice * i.backNum;
            double g = "2".equals(b.applyType) ? 0 : item.goodsIntegral * i.backNum;
            price += p;
            integral += g;
            JsonObject j = new JsonObject();
            j.add("productDetail", productDetail(item.title, item.listImage));
            j.addProperty("backIntegral", String.valueOf((long) g));
            j.addProperty("backNum", i.backNum);
            j.addProperty("orderGoodsId", i.orderGoodsId);
            j.addProperty("backPrice", MallEndpoints.money(p));
            items.add(j);
        }
        JsonObject info = new JsonObject();
        info.add("createTime", orderJson.get("createTime"));
        for (String key : new String[] {"orderStatus", "orderType", "orderMtype", "oaShopNo", "shippingPerson", "shippingMobile",
                "shippingProvince", "shippingCity", "shippingCountry", "shippingAddress"}) {
            info.add(key, orderJson.get(key));
        }
        JsonObject mail = null;
        if (b.mailOrderCode != null) {
            mail = new JsonObject();
            mail.addProperty("status", b.mailStatus);
            mail.addProperty("mailOrderId", b.mailOrderCode.substring(2));
            mail.addProperty("mailOrderCode", b.mailOrderCode);
        }
        JsonObject j = new JsonObject();
        j.addProperty("identity", u.identity);
        j.add("backPv", null);
        j.addProperty("expressCompany", b.expressCompany);
        j.addProperty("expressNo", b.expressNo);
        j.addProperty("backIntegral", String.valueOf((long) integral));
        j.add("mailOrder", mail == null ? new JsonObject() : mail);
        j.addProperty("mailPayStatus", b.mailPayStatus);
        j.addProperty("backReason", b.backReason);
        j.addProperty("images", b.images);
        j.addProperty("denyOrder", b.denyOrder);
        j.add("order", info);
        j.add("itemList", items);
        j.addProperty("backOrderStatus", b.backOrderStatus);
        j.addProperty("backPrice", MallEndpoints.money(price));
        j.addProperty("applyType", b.applyType);
        j.addProperty("returnAddress", d.returnAddress.address);
        j.addProperty("returnPerson", d.returnAddress.person);
        j.addProperty("returnMobile", d.returnAddress.mobile);
        j.addProperty("orderCode", o.orderCode);
        j.addProperty("backOrderId", String.valueOf(b.backOrderId));
        j.addProperty("applyId", b.applyId);
        j.addProperty("refuseReturnReason", b.refuseReturnReason);
        j.addProperty("expressType", b.expressType);
        j.addProperty("expressPrice", MallEndpoints.money(b.expressPrice));
        if (detail) {
            JsonArray changes = new JsonArray();
            for (ShopData.ChangeItem c : b.changeItemList) {
                ShopData.Product p = d.product(c.goodsInfoId);
                JsonObject x = new JsonObject();
                x.addProperty("changeItemId", c.changeItemId);
                x.addProperty("backOrderId", String.valueOf(b.backOrderId));
                x.addProperty("goodsInfoId", c.goodsInfoId);
                x.addProperty("changeNum", c.changeNum);
                x.addProperty("changePrice", MallEndpoints.money(p.unitPrice));
                x.addProperty("changeIntegral", String.valueOf((long) p.integralPrice));
                x.addProperty("type", c.type);
                x.addProperty("thirdId", 0);
                x.add("productDetail", productDetail(p.title, p.listImage));
                changes.add(x);
            }
            j.add("changeItemList", changes);
            j.add("zeroOrderId", null);
            j.add("orderCreateTime", orderJson.get("createTime"));
            j.addProperty("description", b.description);
            j.addProperty("createTime", String.valueOf(OrderEndpoints.millis(b.createTime)));
            j.addProperty("address", orderJson.get("shippingProvince").getAsString() + orderJson.get("shippingCity").getAsString()
                    + orderJson.get("shippingCountry").getAsString() + orderJson.get("shippingAddress").getAsString());
        }
        return j;
    }

    private static JsonObject productDetail(String title, String listImage) {
        JsonObject p = new JsonObject();
        p.addProperty("title", title);
        p.addProperty("listImage", listImage);
        return p;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(String.valueOf(s));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int k = 0; k < what.length; k++) {
                if (data[i + k] != what[k]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
