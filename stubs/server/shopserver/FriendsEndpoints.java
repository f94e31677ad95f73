// Shop back-end stand-in: the user's fans (the users they brought in) and one fan's week and month figures.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

final class FriendsEndpoints {

    /** Order states that count as a sale: paid, shipped, signed for, finished. */
    private static final List<String> SOLD = Arrays.asList("0", "1", "2", "3");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    private final ShopServer server;

    FriendsEndpoints(ShopServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/wxshop/user/friend/list", this::friends);
        server.route("GET", "/wxshop/user/friend/detail/([^/]+)", this::friend);
    }

    /** The users this user brought in. */
    private ShopServer.Reply friends(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (ShopData.User u : call.data().users) {
            if (s.userId.equals(u.referrerId)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", u.id);
                o.addProperty("nickname", u.nickname);
                o.addProperty("headImg", u.headImg);
                o.addProperty("identity", u.identity);
                o.addProperty("sales", u.sales);
                o.addProperty("fansCount", call.data().friendCount(u.id));
                list.add(o);
            }
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** A fan's sales and new fans of this week (from Monday) and of this month. */
    private ShopServer.Reply friend(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData d = call.data();
        ShopData.User fan = d.user(call.path.group(1));
        if (fan == null || !s.userId.equals(fan.referrerId)) {
            return ShopServer.Reply.envelope(400, "该用户不是您的粉丝", null);
        }
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        LocalDate first = today.withDayOfMonth(1);

        BigDecimal week = BigDecimal.ZERO;
        BigDecimal month = BigDecimal.ZERO;
        for (ShopData.Order o : d.orders) {
            if (fan.id.equals(o.userId) && SOLD.contains(o.status) && o.createTime != null) {
                LocalDate day = LocalDate.parse(o.createTime.substring(0, 10));
                BigDecimal price = BigDecimal.valueOf(o.needPayPrice);
                if (!day.isBefore(monday) && !day.isAfter(today)) {
                    week = week.add(price);
                }
                if (!day.isBefore(first) && !day.isAfter(today)) {
                    month = month.add(price);
                }
            }
        }
        int weekFans = 0;
        int monthFans = 0;
        for (ShopData.User u : d.users) {
            if (fan.id.equals(u.referrerId)) {
                LocalDate joined = today.minusDays(u.joinDaysAgo);
                weekFans += joined.isBefore(monday) ? 0 : 1;
                monthFans += joined.isBefore(first) ? 0 : 1;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("weekDate", monday.format(DAY) + "-" + today.format(DAY));
        r.addProperty("weekTotalPrice", IncomeEndpoints.money(week));
        r.addProperty("monthDate", first.format(DAY) + "-" + today.format(DAY));
        r.addProperty("monthTotalPrice", IncomeEndpoints.money(month));
        r.addProperty("weekFansAmount", String.valueOf(weekFans));
        r.addProperty("monthFansAmount", String.valueOf(monthFans));
        return ShopServer.Reply.envelope(200, "", r);
    }
}
