// Shop back-end stand-in: whether the shop takes payments and the pay host: its pay ways and the signed pay order, answered from the unpaid orders and the unpaid handling fees of after-sales.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

final class PayEndpoints {

    /** The key the app signs pay requests with (RequestSigner). */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /** The app id the pay host gives WeChat pay orders. */
    static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final ShopServer server;

    PayEndpoints(ShopServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/wxshop/system", this::system);
        server.route("GET", ShopServer.PAY_PREFIX + "/getLinkProvider", this::providers);
        server.route("GET", ShopServer.PAY_PREFIX + "/pay", this::pay);
    }

    /** "true" while the shop takes orders and withdrawals. */
    private ShopServer.Reply system(ShopServer.Call call) {
        return ShopServer.Reply.envelope(200, "", new JsonPrimitive(String.valueOf(call.data().systemOpen)));
    }

    /** The pay ways, a bare list. */
    private ShopServer.Reply providers(ShopServer.Call call) {
        JsonArray list = new JsonArray();
        if ("GOODS".equals(call.param("business")) && "APP".equals(call.param("channel"))) {
            for (String p : call.data().payProviders) {
                JsonObject o = new JsonObject();
                o.addProperty("provider", p);
                list.add(o);
            }
        }
        return json(list.toString());
    }

    /** Checks the signature, then opens a payment of the unpaid orders named with the chosen way. */
    private ShopServer.Reply pay(ShopServer.Call call) {
        Map<String, String> params = call.request.params;
        String provider = params.get("provider");
        if (!signature(params).equals(params.get("signature"))) {
            return fail("签名错误");
        }
        if (!call.data().payProviders.contains(provider)) {
            return fail("不支持的支付方式");
        }
        String orderIds = params.get("orderIds");
        int orders = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (String code : orderIds == null ? new String[0] : orderIds.split(",")) {
            ShopData.Order order = null;
            for (ShopData.Order o : call.data().orders) {
                if (code.trim().equals(o.orderCode)) {
                    order = o;
                }
            }
            // 售后手续费的邮费单
            ShopData.BackOrder fee = null;
            for (ShopData.BackOrder b : call.data().backOrders) {
                if (code.trim().equals(b.mailOrderCode)) {
                    fee = b;
                }
            }
            if (order == null && fee == null) {
                return fail("订单不存在");
            }
            if (order != null ? !"-2".equals(order.status) : !"0".equals(fee.mailPayStatus)) {
                return fail("订单不是待支付状态");
            }
            orders++;
            amount = amount.add(BigDecimal.valueOf(order != null ? order.needPayPrice : fee.expressPrice));
        }
        if (orders == 0) {
            return fail("订单不存在");
        }
        ShopServer.log("pay " + provider + " " + orderIds + " amount " + MallEndpoints.money(amount.doubleValue()));

        JsonObject r = new JsonObject();
        r.addProperty("result", "success");
        r.addProperty("errorMsg", "");
        // Nothing is charged here and the reply is built locally: the UnionPay tn and the WeChat
        // prepayid are random digits, whereas with the real UnionPay and WeChat Pay services these
        // are issued by the provider when the payment is created.
        if ("UNION".equals(provider)) {
            // 银联交易流水号
            r.addProperty("tn", digits(21));
        } else {
            Map<String, String> req = new TreeMap<>();
            req.put("appid", WX_APP_ID);
            req.put("noncestr", digits(16));
            req.put("package", "Sign=WXPay");
            req.put("partnerid", "1900000109");
            req.put("prepayid", "wx" + digits(28));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : req.entrySet()) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            text.append("key=").append(SIGN_KEY);
            r.addProperty("appId", req.get("appid"));
            r.addProperty("partnerId", req.get("partnerid"));
            r.addProperty("prepayId", req.get("prepayid"));
            r.addProperty("nonceStr", req.get("noncestr"));
            r.addProperty("timeStamp", req.get("timestamp"));
            r.addProperty("packages", req.get("package"));
            r.addProperty("sign", hex("MD5", text.toString()).toUpperCase());
        }
        return json(r.toString());
    }

    /**
     * The signature as RequestSigner makes it: the app signs its values URL-encoded and sends them
     * decoded, so each received value is encoded again; keys sorted, "k=v&..", Base64, then the
     * SHA-1 of that and the key, in lower-case hex.
     */
    static String signature(Map<String, String> received) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(received).entrySet()) {
            if (e.getKey().equals("signature")) {
                continue;
            }
            try {
                text.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        if (text.length() > 0) {
            text.setLength(text.length() - 1);
        }
        String b64 = Base64.getEncoder().encodeToString(text.toString().getBytes(StandardCharsets.UTF_8));
        return hex("SHA-1", b64 + SIGN_KEY);
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(RANDOM.nextInt(10));
        }
        return b.toString();
    }

    private static ShopServer.Reply fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("result", "fail");
        r.addProperty("errorMsg", msg);
        return json(r.toString());
    }

    private static ShopServer.Reply json(String body) {
        return new ShopServer.Reply(200, "application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
