// Shop back-end stand-in: bank cards, withdrawals, settlements and balance changes, from the ledger in ShopData.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class IncomeEndpoints {

    private final ShopServer server;

    IncomeEndpoints(ShopServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/wxshop/[^/]+/bank\\.json", this::bankNames);
        server.route("GET", "/wxshop/user/banks", this::cards);
        server.route("POST", "/wxshop/user/banks", this::addCard);
        server.route("PUT", "/wxshop/user/banks/(\\d+)", this::changeCard);
        server.route("GET", "/wxshop/withdraw/open", this::withdrawOpen);
        server.route("POST", "/wxshop/withdraw/bank", call -> withdraw(call, "2"));
        server.route("POST", "/wxshop/withdraw/wechat", call -> withdraw(call, "1"));
        server.route("GET", "/wxshop/withdraw/list", this::withdrawals);
        server.route("GET", "/wxshop/settle/history", this::settlements);
        server.route("GET", "/wxshop/settle/finance", this::settledTotal);
        server.route("GET", "/wxshop/settle/change", this::balanceChanges);
    }

    /** The banks a card can be bound to without naming its branch; not enveloped. */
    private ShopServer.Reply bankNames(ShopServer.Call call) {
        JsonArray names = new JsonArray();
        for (ShopData.Bank b : call.data().banks) {
            names.add(b.name);
        }
        JsonObject r = new JsonObject();
        r.add("bankNameList", names);
        return new ShopServer.Reply(200, "application/json;charset=UTF-8",
                ShopServer.GSON.toJson(r).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The user's bound cards. */
    private ShopServer.Reply cards(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (ShopData.BankCard c : call.data().bankCards) {
            if (c.userId.equals(s.userId)) {
                list.add(card(c));
            }
        }
        return ShopServer.Reply.envelope(200, "", list);
    }

    /** Binds the user's card; one card a user, changed with the card change. */
    private ShopServer.Reply addCard(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        for (ShopData.BankCard c : call.data().bankCards) {
            if (c.userId.equals(s.userId)) {
                return ShopServer.Reply.envelope(400, "已绑定银行卡，请更换银行卡", null);
            }
        }
        ShopData.BankCard c = new ShopData.BankCard();
        String error = fill(c, call);
        if (error != null) {
            return ShopServer.Reply.envelope(400, error, null);
        }
        int id = 0;
        for (ShopData.BankCard other : call.data().bankCards) {
            id = Math.max(id, other.id);
        }
        c.id = id + 1;
        c.userId = s.userId;
        call.data().bankCards.add(c);
        return ShopServer.Reply.envelope(200, "绑定银行卡成功", new JsonObject());
    }

    /** Changes a card of the user. */
    private ShopServer.Reply changeCard(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.BankCard c = call.data().bankCard(s.userId, call.path.group(1));
        if (c == null) {
            return ShopServer.Reply.envelope(400, "银行卡不存在", null);
        }
        ShopData.BankCard changed = new ShopData.BankCard();
        String error = fill(changed, call);
        if (error != null) {
            return ShopServer.Reply.envelope(400, error, null);
        }
        c.realName = changed.realName;
        c.bankNo = changed.bankNo;
        c.bankName = changed.bankName;
        c.obName = changed.obName;
        c.shortCode = changed.shortCode;
        c.provinceId = changed.provinceId;
        c.provinceName = changed.provinceName;
        c.cityId = changed.cityId;
        c.cityName = changed.cityName;
        return ShopServer.Reply.envelope(200, "更换银行卡成功", new JsonObject());
    }

    /** Checks the card form and copies it into the card; gives the error, or null. */
    private static String fill(ShopData.BankCard c, ShopServer.Call call) {
        c.realName = nonNull(call.param("realName")).trim();
        c.bankNo = nonNull(call.param("bankNo"));
        c.bankName = nonNull(call.param("bankName")).trim();
        c.obName = nonNull(call.param("obName")).trim();
        c.provinceName = nonNull(call.param("provinceName"));
        c.cityName = nonNull(call.param("cityName"));
        if (c.realName.isEmpty()) {
            return "持卡人姓名不能为空！";
        }
        if (!c.bankNo.matches("\\d{10,21}")) {
            return "银行账号请输入10-21位数字！";
        }
        if (c.bankName.isEmpty()) {
            return "发卡行不能为空！";
        }
        ShopData.Bank bank = null;
        for (ShopData.Bank b : call.data().banks) {
            if (b.name.equals(c.bankName)) {
                bank = b;
            }
        }
        if (bank != null) {
            c.shortCode = bank.shortCode;
            return null;
        }
        // 列表外的银行：要开户支行和所在省市
        try {
            c.provinceId = Integer.parseInt(nonNull(call.param("provinceId")));
            c.cityId = Integer.parseInt(nonNull(call.param("cityId")));
        } catch (NumberFormatException e) {
            return "请选择开户行所在省市！";
        }
        if (c.obName.isEmpty() || c.provinceName.isEmpty() || c.cityName.isEmpty()) {
            return "请填写开户支行及所在省市！";
        }
        c.shortCode = "";
        return null;
    }

    private static JsonObject card(ShopData.BankCard c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(c.id));
        o.addProperty("bankName", c.bankName);
        o.addProperty("obName", c.obName);
        o.addProperty("realName", c.realName);
        o.addProperty("bankNo", c.bankNo);
        o.addProperty("shortCode", c.shortCode);
        o.addProperty("provinceId", c.provinceId);
        o.addProperty("provinceName", c.provinceName);
        o.addProperty("cityId", c.cityId);
        o.addProperty("cityName", c.cityName);
        return o;
    }

    /** Whether the withdrawal business is open. */
    private ShopServer.Reply withdrawOpen(ShopServer.Call call) {
        if (call.session() == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        return ShopServer.Reply.envelope(200, "", new JsonPrimitive(String.valueOf(call.data().withdrawOpen)));
    }

    /**
     * A withdrawal to a bound card (txType 2) or to WeChat (1): the amount leaves the withdrawable
     * balance (ctx) for the one waiting to be paid (wtx) and shows in the balance changes.
     */
    private ShopServer.Reply withdraw(ShopServer.Call call, String txType) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData d = call.data();
        ShopData.User u = d.user(s.userId);
        if (u.mobile == null || u.mobile.isEmpty()) {
            return ShopServer.Reply.envelope(400, "您暂未绑定手机,请先绑定手机", null);
        }
        if (!"1".equals(u.isTx)) {
            return ShopServer.Reply.envelope(400, "暂未开通提现", null);
        }
        if (!d.systemOpen || !d.withdrawOpen) {
            return ShopServer.Reply.envelope(400, "提现业务暂时关闭，不可提现！", null);
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(nonNull(call.param("amount")));
        } catch (NumberFormatException e) {
            return ShopServer.Reply.envelope(400, "请输入正确的提现金额", null);
        }
        BigDecimal balance = BigDecimal.valueOf(u.ctx);
        if (amount.signum() <= 0 || amount.scale() > 2) {
            return ShopServer.Reply.envelope(400, "请输入正确的提现金额", null);
        }
        if (amount.compareTo(balance) > 0) {
            return ShopServer.Reply.envelope(400, "提现金额不能大于可提现金额", null);
        }
        ShopData.Withdrawal w = new ShopData.Withdrawal();
        if ("2".equals(txType)) {
            ShopData.BankCard c = d.bankCard(s.userId, call.param("cardId"));
            if (c == null) {
                return ShopServer.Reply.envelope(400, "银行卡不存在", null);
            }
            w.cardId = c.id;
        }
        w.userId = u.id;
        w.amount = money(amount);
        w.txType = txType;
        w.txStatus = "1";
        w.time = System.currentTimeMillis();
        d.withdrawals.add(w);
        u.ctx = balance.subtract(amount).doubleValue();
        u.wtx = BigDecimal.valueOf(u.wtx).add(amount).doubleValue();
        ShopData.BalanceChange change = new ShopData.BalanceChange();
        change.userId = u.id;
        change.amount = money(amount.negate());
        change.time = w.time;
        d.balanceChanges.add(change);
        return ShopServer.Reply.envelope(200, "提现申请已提交", new JsonObject());
    }

    /** The user's withdrawals, newest first, paged. */
    private ShopServer.Reply withdrawals(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        List<ShopData.Withdrawal> mine = new ArrayList<>();
        for (ShopData.Withdrawal w : call.data().withdrawals) {
            if (w.userId.equals(s.userId)) {
                mine.add(w);
            }
        }
        List<JsonElement> rows = new ArrayList<>();
        for (ShopData.Withdrawal w : newestFirst(mine)) {
            JsonObject o = new JsonObject();
            o.addProperty("amount", w.amount);
            o.addProperty("txType", w.txType);
            o.addProperty("applyTime", w.time);
            o.addProperty("txStatus", w.txStatus);
            o.addProperty("refuseReason", w.refuseReason);
            rows.add(o);
        }
        return page(call, rows);
    }

    /** The user's settlements, newest first, paged. */
    private ShopServer.Reply settlements(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        List<ShopData.Settlement> mine = new ArrayList<>();
        for (ShopData.Settlement t : call.data().settlements) {
            if (t.userId.equals(s.userId)) {
                mine.add(t);
            }
        }
        List<JsonElement> rows = new ArrayList<>();
        for (ShopData.Settlement t : newestFirst(mine)) {
            JsonObject o = new JsonObject();
            o.addProperty("addTime", String.valueOf(t.time));
            o.addProperty("amount", t.amount);
            o.addProperty("sendState", t.sendState);
            rows.add(o);
        }
        return page(call, rows);
    }

    /** All the user ever had settled: paid out or waiting, less what was deducted. */
    private ShopServer.Reply settledTotal(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        BigDecimal total = BigDecimal.ZERO;
        for (ShopData.Settlement t : call.data().settlements) {
            if (t.userId.equals(s.userId)) {
                BigDecimal amount = new BigDecimal(t.amount).abs();
                total = "-1".equals(t.sendState) ? total.subtract(amount) : total.add(amount);
            }
        }
        return ShopServer.Reply.envelope(200, "", new JsonPrimitive(total.toPlainString()));
    }

    /** Changes of the user's withdrawable balance, newest first, paged. */
    private ShopServer.Reply balanceChanges(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        List<ShopData.BalanceChange> mine = new ArrayList<>();
        for (ShopData.BalanceChange c : call.data().balanceChanges) {
            if (c.userId.equals(s.userId)) {
                mine.add(c);
            }
        }
        List<JsonElement> rows = new ArrayList<>();
        for (ShopData.BalanceChange c : newestFirst(mine)) {
            JsonObject o = new JsonObject();
            o.addProperty("addTime", String.valueOf(c.time));
            o.addProperty("amount", c.amount);
            rows.add(o);
        }
        return page(call, rows);
    }

    // ---- shared by the income, points and friends endpoints ----

    static <T extends ShopData.Dated> List<T> newestFirst(List<T> records) {
        List<T> sorted = new ArrayList<>(records);
        sorted.sort(Comparator.comparingLong((T r) -> r.time).reversed());
        return sorted;
    }

    /** One page of the rows, {page, totalPage, list}, as the page and pageSize parameters ask. */
    static ShopServer.Reply page(ShopServer.Call call, List<JsonElement> rows) {
        int page;
        int size;
        try {
            page = Integer.parseInt(nonNull(call.param("page")));
            size = Integer.parseInt(nonNull(call.param("pageSize")));
        } catch (NumberFormatException e) {
            return ShopServer.Reply.envelope(400, "分页参数错误", null);
        }
        if (page < 1 || size < 1) {
            return ShopServer.Reply.envelope(400, "分页参数错误", null);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject r = new JsonObject();
        r.addProperty("page", page);
        r.addProperty("totalPage", (rows.size() + size - 1) / size);
        r.add("list", list);
        return ShopServer.Reply.envelope(200, "", r);
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
