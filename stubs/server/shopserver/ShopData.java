// State of the shop back-end stand-in: seeded from seed.json, kept in memory, changed by requests and tests.
package shopserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the server knows. Request handlers hold the lock of this object while they run; tests
 * change it between requests.
 */
public final class ShopData {

    /** Latest app release. */
    public Version version;
    /** How long an issued token is accepted. */
    public int tokenHours;
    public List<User> users = new ArrayList<>();
    /** Sign-ins and shares, one record per task done. */
    public List<TaskRecord> tasks = new ArrayList<>();
    /** Goods on sale (type "1") and activation goods (type "2"). */
    public List<Product> products = new ArrayList<>();
    /** Delivery addresses of all users. */
    public List<Address> addresses = new ArrayList<>();
    /** Orders of all users, placed at checkout or seeded. */
    public List<Order> orders = new ArrayList<>();
    /** Issued tokens (not seeded). */
    public final transient Map<String, Session> sessions = new HashMap<>();

    // ---- accounts ----
    /** The app's API key: passwords arrive as md5(password + apiKey). */
    public String apiKey;
    /** WeChat identities (an app's openid) linked to shop accounts. */
    public List<WxLink> wxLinks = new ArrayList<>();
    /** The latest captcha text of each device, by udid (not seeded). */
    public final transient Map<String, String> captchas = new HashMap<>();
    /** The SMS gateway's log: every code sent, oldest first (not seeded). */
    public final transient List<SmsCode> smsCodes = new ArrayList<>();
    /** Auth codes WeChat gave the app, by code (not seeded). */
    public final transient Map<String, WxCode> wxCodes = new HashMap<>();
    /** WeChat identities waiting for a new or an old account (the WeChat log-in's 330), by key (not seeded). */
    public final transient Map<String, WxCode> wxKeys = new HashMap<>();
    /** Digests of changed passwords, by user id (not seeded). */
    public final transient Map<String, String> pwdDigests = new HashMap<>();

    // ---- personal centre, tasks, headlines, messages ----
    /** Points given on the day both the sign-in and a share are done. */
    public int taskAwardPoints;
    /** The award tip; its second line is made from taskAwardPoints. */
    public AwardTip awardTip;
    /** The ad that prompts the other task after a sign-in or a share. */
    public TaskAd taskAd;
    /** Headline articles, oldest first. */
    public List<Headline> headlines = new ArrayList<>();
    /** Official messages (to every user), oldest first. */
    public List<OfficialMessage> officialMessages = new ArrayList<>();
    /** System messages (to one user each), oldest first. */
    public List<SystemMessage> systemMessages = new ArrayList<>();

    // ---- mall, cart, checkout, pay ----
    /** Cart lines of all users. */
    public List<CartItem> cartItems = new ArrayList<>();
    /** Labels of the mall: each a list of goods, shown as a label list or a topic page. */
    public List<Label> labels = new ArrayList<>();
    /** Pay ways the pay host offers (UNION, WEIXIN). */
    public List<String> payProviders = new ArrayList<>();
    /** false: the shop is down for maintenance and takes no payments or withdrawals. */
    public boolean systemOpen = true;

    // ---- orders and after-sales ----
    /** After-sale applications (refund, return, exchange) of all users. */
    public List<BackOrder> backOrders = new ArrayList<>();
    /** Where returned goods go. */
    public ReturnAddress returnAddress;
    /** Pictures uploaded for after-sales, by the URL handed out (not seeded). */
    public final transient Map<String, byte[]> uploads = new HashMap<>();

    // ---- income, withdrawals, cards, points, friends ----
    /** Banks the card form completes by name, with the short code of their logo. */
    public List<Bank> banks = new ArrayList<>();
    /** Bound bank cards of all users. */
    public List<BankCard> bankCards = new ArrayList<>();
    /** Withdrawal applications of all users. */
    public List<Withdrawal> withdrawals = new ArrayList<>();
    /** The withdrawal business switch. */
    public boolean withdrawOpen = true;
    /** Income settled for all users. */
    public List<Settlement> settlements = new ArrayList<>();
    /** Changes of the withdrawable balance. */
    public List<BalanceChange> balanceChanges = new ArrayList<>();
    /** Changes of the points balance, with the goods bought or the rebates earned. */
    public List<PointsChange> pointsChanges = new ArrayList<>();
    /** Points earned on orders not yet finished: paid out when the order is. */
    public List<PendingPoints> pendingPoints = new ArrayList<>();

    // ---- activation and lottery ----

    /** Shake lottery events, each with its prizes. */
    public List<Lottery> lotteries = new ArrayList<>();
    /** Every draw of every user: a win has a prize name, a draw without a win has none. */
    public List<LotteryResult> lotteryResults = new ArrayList<>();

    private static final SecureRandom RANDOM = new SecureRandom();

    public static final class Version {
        public int code;
        /** "0" = the upgrade is enforced, anything else = optional (as UpgradeCheckCallback reads it). */
        public String enforce;
        public String description;
        /** Size of the generated package in bytes. */
        public int apkSize;
    }

    public static final class User {
        public String id;
        public String loginName;
        public String password;
        public String nickname;
        public String headImg;
        /** 0 visitor, 1 / 2 member levels. */
        public String identity;
        /** -1 / 0 / 1 */
        public String oaUser;
        public String oauserName;
        public String mobile;
        public String unionId;
        public String activate;
        public String isTx;
        /** The user who brought this one in; friends of X are the users whose referrerId is X. */
        public String referrerId;
        /** Balances: to be withdrawn, withdrawable, total. */
        public double wtx;
        public double ctx;
        public double atx;
        public String freeze;
        public String sales;
        /** Points balance. */
        public double points;
        /** The day the user joined, counted back from the server's start (0 for users made while it runs). */
        public int joinDaysAgo;
    }

    public static final class TaskRecord {
        public String userId;
        /** SIGN or SHARE */
        public String type;
        public String messageId;
        /** Seed only: the day, counted back from the day the server starts. */
        public int daysAgo;
        /** ISO day (yyyy-MM-dd). */
        public String date;
    }

    public static final class Session {
        public String token;
        public String userId;
        /** Issue time, epoch millis. */
        public long issued;
    }

    public static final class Product {
        public String id;
        public String title;
        public String listImage;
        public double unitPrice;
        /** Points a unit costs besides its price. */
        public double integralPrice;
        public int stock;
        /** "1" goods, "2" activation goods */
        public String type;
    }

    public static final class Address {
        public int id;
        public String userId;
        public String receiver;
        public String phone;
        public String provinceId;
        public String provinceName;
        public String cityId;
        public String cityName;
        public String countryId;
        public String countryName;
        public String detail;
        public String zipCode;
    }

    /** An order; field names as OrderBean reads them. */
    public static final class Order {
        public int id;
        public String ordersId;
        public String orderCode;
        public String userId;
        /** As the order triggers read it: -2 unpaid, -1 cancelled, 0 paid, 1 shipped, 2 signed for, 3 finished (0x0/1x0/2x0: with an after-sale) */
        public String status;
        public String payStatus;
        /** "1" goods, "2" shop activation */
        public String orderType;
        /** 0 cash, 1 points, 2 cash and points */
        public String orderMtype;
        public double needPayPrice;
        public double needPayIntegral;
        public int addressId;
        public List<OrderItem> items = new ArrayList<>();
        /** Seed only: the day, counted back from the day the server starts. */
        public int daysAgo;
        public String createTime;
    }

    public static final class OrderItem {
        public String id;
        public String pId;
        public String title;
        public String listImage;
        public double unitPrice;
        public double goodsIntegral;
        public int amount;
        public int sendNum;
        public int backNum;
        public int changeNum;
    }

    // ---- accounts ----
    public static final class WxLink {
        public String openId;
        public String userId;
    }

    public static final class SmsCode {
        public String mobile;
        /** loginCode, registerCode, bindCode, modifyPwdCode or unBindCode */
        public String verifyType;
        public String code;
        public long sent;
        public boolean used;
    }

    /** What WeChat tells about the user behind an auth code. */
    public static final class WxCode {
        public String openId;
        public String nickname;
    }

    // ---- personal centre, tasks, headlines, messages ----
    public static final class AwardTip {
        public String imageUrl;
        public String tipText0;
        public String tipText2;
    }

    public static final class TaskAd {
        public String image;
        public String taskTip1;
        public String taskTip2;
        public String url;
        public String title;
    }

    public static final class Headline extends Dated {
        public String messageId;
        public String messageTitle;
        public String messageSubtitle;
        /** Paths on this server. */
        public String materialUrl;
        public String imgUrl;
        public int shareNum;
    }

    public static final class OfficialMessage extends Dated {
        public int messageId;
        public String messageTitle;
        public String messageSubtitle;
        /** "0" article (materialUrl), "1" text (messageText), "2" image (imgUrl) */
        public String messageType;
        public String messageText;
        /** Paths on this server. */
        public String materialUrl;
        public String imgUrl;
        /** Users who have read it. */
        public List<String> readBy = new ArrayList<>();
    }

    public static final class SystemMessage extends Dated {
        public String userId;
        public String templateTitle;
        public String templateSubtitle;
        public String templateDetail;
        public boolean read;
    }

    // ---- mall, cart, checkout, pay ----
    public static final class CartItem {
        public int id;
        public String userId;
        public String pId;
        public String pAddType;
        public int amount;
        /** "1" selected, "0" not */
        public String isCheck;
    }

    public static final class Label {
        public String id;
        public String name;
        public List<String> productIds = new ArrayList<>();
    }

    // ---- orders and after-sales ----
    /** An after-sale application; field names as OrderAfterServiceBean reads them. */
    public static final class BackOrder {
        public int backOrderId;
        public int orderId;
        public String applyId;
        /** 0 return, 1 refund, 2 exchange */
        public String applyType;
        /** 0 review, 1 approved, 2 rejected, 3 returning / exchanging, 4 refunding, 5 done, 6 failed, -1 cancelled */
        public String backOrderStatus;
        /** 0 quality, 1 no reason, "" typed (returns and exchanges) */
        public String reason;
        public String backReason;
        public String description;
        /** Comma list of uploaded picture URLs. */
        public String images;
        public List<BackItem> itemList = new ArrayList<>();
        public List<ChangeItem> changeItemList = new ArrayList<>();
        /** The mail order for the handling fee, made on approval: status 0 fee unpaid, 1 go ship. */
        public String mailOrderCode;
        public String mailStatus;
        public String mailPayStatus;
        /** 1 the shop bears the fee (quality), 0 the user does. */
        public String expressType;
        public double expressPrice;
        public String expressCompany;
        public String expressNo;
        /** "true" once the user declined to send the goods back. */
        public String refuse;
        public String refuseReturnReason;
        /** "0" hides the return-post section of the app. */
        public String denyOrder = "1";
        /** Seed only: the day, counted back from the day the server starts. */
        public int daysAgo;
        public String createTime;
    }

    public static final class BackItem {
        /** OrderItem.id */
        public String orderGoodsId;
        public int backNum;
    }

    public static final class ChangeItem {
        public String changeItemId;
        /** Product.id of the replacement. */
        public String goodsInfoId;
        public int changeNum;
        public String type;
    }

    public static final class ReturnAddress {
        public String person;
        public String mobile;
        public String address;
    }

    // ---- income, withdrawals, cards, points, friends ----
    public static final class Bank {
        public String name;
        public String shortCode;
    }

    public static final class BankCard {
        public int id;
        public String userId;
        public String realName;
        public String bankNo;
        public String bankName;
        /** Branch; empty for a bank of the list. */
        public String obName;
        public String shortCode;
        public int provinceId;
        public String provinceName;
        public int cityId;
        public String cityName;
    }

    /** Times of the ledger records, draws, headlines and messages: epoch millis, or in the seed days back from the server's start. */
    public static class Dated {
        public int daysAgo;
        public long time;
    }

    public static final class Withdrawal extends Dated {
        public String userId;
        public String amount;
        /** 1 WeChat, 2 bank card */
        public String txType;
        public int cardId;
        /** 1 applied, 2 paid, 3 refused */
        public String txStatus;
        public String refuseReason;
    }

    public static final class Settlement extends Dated {
        public String userId;
        public String amount;
        /** 1 paid out, 0 settled and waiting, -1 deducted */
        public String sendState;
    }

    public static final class BalanceChange extends Dated {
        public String userId;
        /** Signed: negative for a withdrawal. */
        public String amount;
    }

    public static final class PointsChange extends Dated {
        public int id;
        public String userId;
        /** Signed. */
        public String change;
        /** 1 spent on an order, 2 rebate of fans' orders, other: awards */
        public String changeType;
        public String changeTypeName;
        public String orderCode;
        /** Type 1: the goods bought. */
        public List<PointsItem> items = new ArrayList<>();
        /** Type 2: the orders the rebate came from. */
        public List<Rebate> rebates = new ArrayList<>();
    }

    public static final class PointsItem {
        public String productName;
        public String productImg;
        public int amount;
        public String sumIntegral;
        public String sumPrice;
    }

    public static final class Rebate extends Dated {
        public String buyerId;
        public String integral;
        public String orderCode;
    }

    public static final class PendingPoints extends Dated {
        public String userId;
        /** The fan whose order earns the points. */
        public String customerId;
        public String integral;
        public String orderCode;
        public String orderStatus;
    }

    // ---- activation and lottery ----

    /** A lottery event, reached through the QR code {baseUrl}/wxshop/lottery/validate?lotteryId={id}. */
    public static final class Lottery {
        public String id;
        public String name;
        /** "1" open, anything else not open */
        public String status;
        /** The event's days, counted from the day the server first asks for them: from that day minus startDaysAgo to that day plus endDaysAhead (negative: ended). */
        public int startDaysAgo;
        public int endDaysAhead;
        /** Draws a user has each day. */
        public int drawsPerDay;
        /** Days a win can be redeemed after the draw. */
        public int redeemDays;
        public List<LotteryPrize> prizes = new ArrayList<>();
        transient LocalDate firstDay;
        transient LocalDate lastDay;
    }

    public static final class LotteryPrize {
        public String name;
        /** Chance of a draw winning this prize, 0..1. */
        public double rate;
        public int stock;
    }

    /** One draw; a win's shipping fields are named as ShakeWinAwardBean holds them. */
    public static final class LotteryResult extends Dated {
        public String id;
        public String lotteryId;
        public String userId;
        /** null when the draw won nothing */
        public String prizeName;
        /** Epoch millis of the redemption, null before it. */
        public Long gainTime;
        /** 0 not redeemed, 1 redeemed on site, 2 redeemed online (-2 expired is computed) */
        public String gainStatus;
        public String orderCode;
        public String shippingPerson;
        public String shippingMobile;
        public String shippingProvince;
        public String shippingCity;
        public String shippingCountry;
        public String shippingAddress;
        public String shippingPostcode;
    }

    static ShopData load(Path seed) throws IOException {
        ShopData data;
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, ShopData.class);
        }
        LocalDate today = LocalDate.now();
        for (TaskRecord t : data.tasks) {
            if (t.date == null) {
                t.date = today.minusDays(t.daysAgo).toString();
            }
        }
        for (Order o : data.orders) {
            if (o.createTime == null) {
                o.createTime = today.minusDays(o.daysAgo) + " 10:00:00";
            }
        }
        for (BackOrder b : data.backOrders) {
            if (b.createTime == null) {
                b.createTime = today.minusDays(b.daysAgo) + " 12:00:00";
            }
        }
        data.datePastRecords();
        return data;
    }

    public User user(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    public User userByLoginName(String loginName) {
        for (User u : users) {
            if (loginName.equals(u.loginName) || loginName.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    public Product product(String id) {
        for (Product p : products) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    public Order order(int id) {
        for (Order o : orders) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    /** Issues a new token for the user. */
    public Session openSession(String userId) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        Session s = new Session();
        s.token = token.toString();
        s.userId = userId;
        s.issued = System.currentTimeMillis();
        sessions.put(s.token, s);
        return s;
    }

    /** The session of a token this server issued and that has not expired, or null. */
    public Session session(String token) {
        if (token == null) {
            return null;
        }
        Session s = sessions.get(token);
        if (s == null) {
            return null;
        }
        if (System.currentTimeMillis() - s.issued > tokenHours * 3600_000L) {
            sessions.remove(token);
            return null;
        }
        return s;
    }

    /** Number of users brought in by this user. */
    public int friendCount(String userId) {
        int n = 0;
        for (User u : users) {
            if (userId.equals(u.referrerId)) {
                n++;
            }
        }
        return n;
    }

    /** Tasks of the given type the user did on the day. */
    public int taskCount(String userId, String type, LocalDate day) {
        String d = day.toString();
        int n = 0;
        for (TaskRecord t : tasks) {
            if (t.userId.equals(userId) && t.type.equals(type) && t.date.equals(d)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Days in a row, up to today, on which the user did every one of the types. A day not yet done
     * today does not break the run: it is counted from yesterday then.
     */
    public int streak(String userId, LocalDate today, String... types) {
        LocalDate day = doneAll(userId, today, types) ? today : today.minusDays(1);
        int n = 0;
        while (doneAll(userId, day, types)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    private boolean doneAll(String userId, LocalDate day, String... types) {
        for (String type : types) {
            if (taskCount(userId, type, day) == 0) {
                return false;
            }
        }
        return true;
    }

    // ---- accounts ----
    /** md5(password + apiKey), as the app sends it; a changed password's digest once changed. */
    public String passwordDigest(User u) {
        String changed = pwdDigests.get(u.id);
        if (changed != null || u.password == null || u.password.isEmpty()) {
            return changed;
        }
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5")
                    .digest((u.password + apiKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public User userByMobile(String mobile) {
        for (User u : users) {
            if (mobile != null && !mobile.isEmpty() && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** Sends a 6-digit code to the number; the gateway's log is smsCodes. */
    public SmsCode sendSms(String mobile, String verifyType) {
        SmsCode c = new SmsCode();
        c.mobile = mobile;
        c.verifyType = verifyType;
        c.code = String.format("%06d", RANDOM.nextInt(1000000));
        c.sent = System.currentTimeMillis();
        smsCodes.add(c);
        ShopServer.log("SMS to " + mobile + ": " + c.code + " (" + verifyType + ")");
        return c;
    }

    /** Uses up the code if it is the latest one sent to the number for that purpose, unused and under 10 minutes old. */
    public boolean useSms(String mobile, String verifyType, String code) {
        for (int i = smsCodes.size() - 1; i >= 0; i--) {
            SmsCode c = smsCodes.get(i);
            if (c.mobile.equals(mobile) && c.verifyType.equals(verifyType)) {
                if (c.used || !c.code.equals(code) || System.currentTimeMillis() - c.sent > 600_000L) {
                    return false;
                }
                c.used = true;
                return true;
            }
        }
        return false;
    }

    /** WeChat's side: the auth code it hands the app for this user. */
    public String issueWxCode(String openId, String nickname) {
        WxCode w = new WxCode();
        w.openId = openId;
        w.nickname = nickname;
        String code = String.format("%08x", RANDOM.nextInt());
        wxCodes.put(code, w);
        return code;
    }

    public User userByWx(String openId) {
        for (WxLink l : wxLinks) {
            if (l.openId.equals(openId)) {
                return user(l.userId);
            }
        }
        return null;
    }

    public void linkWx(String openId, User u) {
        WxLink l = new WxLink();
        l.openId = openId;
        l.userId = u.id;
        wxLinks.add(l);
        u.unionId = openId;
    }

    /** A new visitor account. */
    public User newUser(String mobile, String nickname) {
        int max = 0;
        for (User u : users) {
            max = Math.max(max, Integer.parseInt(u.id));
        }
        User u = new User();
        u.id = String.valueOf(max + 1);
        u.loginName = mobile != null && !mobile.isEmpty() ? mobile : u.id;
        u.nickname = nickname != null ? nickname : "";
        u.headImg = "";
        u.identity = "0";
        u.oaUser = "-1";
        u.oauserName = "";
        u.mobile = mobile != null ? mobile : "";
        u.unionId = "";
        u.activate = "0";
        u.isTx = "0";
        u.freeze = "0.00";
        u.sales = "0.00";
        users.add(u);
        return u;
    }

    /** The accounts of one owner: those bound to the same mobile number, this one first. */
    public List<User> linkedAccounts(User me) {
        List<User> list = new ArrayList<>();
        list.add(me);
        for (User u : users) {
            if (u != me && me.mobile != null && !me.mobile.isEmpty() && me.mobile.equals(u.mobile)) {
                list.add(u);
            }
        }
        return list;
    }

    // ---- personal centre, tasks, headlines, messages ----
    public Headline headline(String messageId) {
        for (Headline h : headlines) {
            if (h.messageId.equals(messageId)) {
                return h;
            }
        }
        return null;
    }

    /** Records a task done today; gives the day's award points when it completes the day. */
    public void doTask(String userId, String type, String messageId) {
        LocalDate today = LocalDate.now();
        boolean complete = taskCount(userId, "SIGN", today) > 0 && taskCount(userId, "SHARE", today) > 0;
        TaskRecord t = new TaskRecord();
        t.userId = userId;
        t.type = type;
        t.messageId = messageId;
        t.date = today.toString();
        tasks.add(t);
        if (!complete && taskCount(userId, "SIGN", today) > 0 && taskCount(userId, "SHARE", today) > 0) {
            user(userId).points += taskAwardPoints;
        }
    }

    /** The user's system messages, oldest first. */
    public List<SystemMessage> systemMessagesOf(String userId) {
        List<SystemMessage> list = new ArrayList<>();
        for (SystemMessage m : systemMessages) {
            if (m.userId.equals(userId)) {
                list.add(m);
            }
        }
        return list;
    }

    // ---- orders and after-sales ----
    /** The stage without its after-sale suffix: -2, -1, 0, 0-1, 1, 2 or 3. */
    public static String baseStatus(Order o) {
        if (o.status.startsWith("-")) {
            return o.status;
        }
        return o.status.startsWith("0-") ? "0-1" : o.status.substring(0, 1);
    }

    /** The status the app reads: the stage, then 10 while an after-sale runs or 20 once one is done. */
    public String status(Order o) {
        String base = baseStatus(o);
        if (base.startsWith("-")) {
            return base;
        }
        String suffix = "";
        for (BackOrder b : backOrders) {
            if (b.orderId != o.id) {
                continue;
            }
            if ("5".equals(b.backOrderStatus)) {
                suffix = suffix.isEmpty() ? "20" : suffix;
            } else if (!"-1".equals(b.backOrderStatus) && !"2".equals(b.backOrderStatus) && !"6".equals(b.backOrderStatus)) {
                suffix = "10";
            }
        }
        return base + suffix;
    }

    /** Units of the item neither returned nor exchanged nor being so. */
    public int unitsLeft(OrderItem item) {
        return item.amount - item.backNum - item.changeNum;
    }

    public Order orderByCode(String code) {
        for (Order o : orders) {
            if (o.orderCode.equals(code)) {
                return o;
            }
        }
        return null;
    }

    public BackOrder backOrder(int id) {
        for (BackOrder b : backOrders) {
            if (b.backOrderId == id) {
                return b;
            }
        }
        return null;
    }

    public OrderItem orderItem(Order o, String itemId) {
        for (OrderItem i : o.items) {
            if (i.id.equals(itemId)) {
                return i;
            }
        }
        return null;
    }

    // ---- income, withdrawals, cards, points, friends ----
    /** Gives the seeded ledger records their time, counted back from now. */
    void datePastRecords() {
        long now = System.currentTimeMillis();
        List<Dated> all = new ArrayList<>();
        all.addAll(withdrawals);
        all.addAll(settlements);
        all.addAll(balanceChanges);
        all.addAll(pointsChanges);
        all.addAll(pendingPoints);
        all.addAll(lotteryResults);
        all.addAll(headlines);
        all.addAll(officialMessages);
        all.addAll(systemMessages);
        for (PointsChange c : pointsChanges) {
            all.addAll(c.rebates);
        }
        for (Dated d : all) {
            if (d.time == 0) {
                d.time = now - d.daysAgo * 86_400_000L;
            }
        }
    }

    public BankCard bankCard(String userId, String id) {
        for (BankCard c : bankCards) {
            if (c.userId.equals(userId) && String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        return null;
    }

    public PointsChange pointsChange(String userId, String id) {
        for (PointsChange c : pointsChanges) {
            if (c.userId.equals(userId) && String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        return null;
    }

    // ---- activation and lottery ----

    public Lottery lottery(String id) {
        for (Lottery l : lotteries) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    /** Whether the day falls within the event's days. */
    public boolean lotteryRunsOn(Lottery l, LocalDate day) {
        if (l.firstDay == null) {
            LocalDate today = LocalDate.now();
            l.firstDay = today.minusDays(l.startDaysAgo);
            l.lastDay = today.plusDays(l.endDaysAhead);
        }
        return !day.isBefore(l.firstDay) && !day.isAfter(l.lastDay);
    }

    /** Draws the user has left today in the event. */
    public int drawsLeft(Lottery l, String userId) {
        LocalDate today = LocalDate.now();
        int used = 0;
        for (LotteryResult r : lotteryResults) {
            if (r.userId.equals(userId) && r.lotteryId.equals(l.id)
                    && drawDay(r).equals(today)) {
                used++;
            }
        }
        return Math.max(0, l.drawsPerDay - used);
    }

    private static LocalDate drawDay(LotteryResult r) {
        return java.time.Instant.ofEpochMilli(r.time).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    /** A draw: each prize in stock wins with its rate; a win takes one from the stock. */
    public LotteryResult draw(Lottery l, String userId) {
        LotteryResult r = new LotteryResult();
        int last = 0;
        for (LotteryResult o : lotteryResults) {
            last = Math.max(last, Integer.parseInt(o.id));
        }
        r.id = String.valueOf(last + 1);
        r.lotteryId = l.id;
        r.userId = userId;
        r.time = System.currentTimeMillis();
        for (LotteryPrize p : l.prizes) {
            if (p.stock > 0 && RANDOM.nextDouble() < p.rate) {
                p.stock--;
                r.prizeName = p.name;
                r.gainStatus = "0";
                break;
            }
        }
        lotteryResults.add(r);
        return r;
    }

    /** The win's state as the app reads it: an unredeemed win past its redemption days has expired (-2). */
    public String gainStatus(LotteryResult r) {
        if ("0".equals(r.gainStatus) && System.currentTimeMillis() > redeemBy(r)) {
            return "-2";
        }
        return r.gainStatus;
    }

    /** Last moment to redeem the win. */
    public long redeemBy(LotteryResult r) {
        Lottery l = lottery(r.lotteryId);
        return r.time + (l == null ? 0 : l.redeemDays) * 86_400_000L;
    }
}
