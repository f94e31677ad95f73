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
    /** Points given on the day both the sign-in and a share are done. */
    public int taskAwardPoints;
    /** The award tip (E32); its second line is made from taskAwardPoints. */
    public AwardTip awardTip;
    /** The ad that prompts the other task after a sign-in or a share (E33). */
    public TaskAd taskAd;
    /** Headline articles, oldest first. */
    public List<Headline> headlines = new ArrayList<>();
    /** Official messages (to every user), oldest first. */
    public List<OfficialMessage> officialMessages = new ArrayList<>();
    /** System messages (to one user each), oldest first. */
    public List<SystemMessage> systemMessages = new ArrayList<>();

    // fields: issue 7

    // fields: issue 8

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

    public static final class Headline {
        public String messageId;
        public String messageTitle;
        public String messageSubtitle;
        /** Paths on this server. */
        public String materialUrl;
        public String imgUrl;
        public int shareNum;
        /** The day sent, counted back from today. */
        public int daysAgo;
    }

    public static final class OfficialMessage {
        public int messageId;
        public String messageTitle;
        public String messageSubtitle;
        /** "0" article (materialUrl), "1" text (messageText), "2" image (imgUrl) */
        public String messageType;
        public String messageText;
        /** Paths on this server. */
        public String materialUrl;
        public String imgUrl;
        public int daysAgo;
        /** Users who have read it. */
        public List<String> readBy = new ArrayList<>();
    }

    public static final class SystemMessage {
        public String userId;
        public String templateTitle;
        public String templateSubtitle;
        public String templateDetail;
        public int daysAgo;
        public boolean read;
    }

    // classes: issue 7

    // classes: issue 8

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
    /** Send time in epoch millis: the day counted back from today, at ten in the morning, the minute from the place in its list. */
    public static long sendTime(int daysAgo, int index) {
        return LocalDate.now().minusDays(daysAgo).atTime(10, index % 60)
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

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

    // methods: issue 7

    // methods: issue 8

    // methods: issue 9

    // methods: issue 10
}
