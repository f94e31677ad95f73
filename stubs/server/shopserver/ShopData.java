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

    // fields: issue 5

    // fields: issue 6

    // fields: issue 7

    // fields: issue 8
    /** After-sale applications (refund, return, exchange) of all users. */
    public List<BackOrder> backOrders = new ArrayList<>();
    /** Where returned goods go. */
    public ReturnAddress returnAddress;
    /** Pictures uploaded for after-sales, by the URL handed out (not seeded). */
    public final transient Map<String, byte[]> uploads = new HashMap<>();

    // fields: issue 9

    // fields: issue 10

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

    // classes: issue 5

    // classes: issue 6

    // classes: issue 7

    // classes: issue 8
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

    // classes: issue 9

    // classes: issue 10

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

    // methods: issue 5

    // methods: issue 6

    // methods: issue 7

    // methods: issue 8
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

    // methods: issue 9

    // methods: issue 10
}
