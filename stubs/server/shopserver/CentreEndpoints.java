// Shop back-end stand-in: what the personal centre's own jobs call: a user by id, sign-in and share tasks with their award and ad, headlines, messages, and the pages and images they show (help, contact us, invitation, task history, articles, logo).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import javax.imageio.ImageIO;

final class CentreEndpoints {

    private final ShopServer server;

    CentreEndpoints(ShopServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/wxshop/user/(\\d+)", this::userById);
        server.route("POST", "/wxshop/task/do", this::doTask);
        server.route("GET", "/wxshop/task/award/tip", this::awardTip);
        server.route("GET", "/wxshop/task/ad", this::taskAd);
        server.route("GET", "/wxshop/headline", this::headlines);
        server.route("GET", "/wxshop/message/latest", this::latestMessages);
        server.route("GET", "/wxshop/message/official", this::officialMessages);
        server.route("GET", "/wxshop/message/system", this::systemMessages);
        server.route("GET", "/wxshop/images/([\\w-]+)\\.png", this::image);
        server.route("GET", "/wxshop/page/help", call -> page("帮助", "<p>签到、分享头条可得积分；积分可在商城抵扣。</p>"));
        server.route("GET", "/wxshop/page/contactUs", call -> page("联系我们", "<p><a href=\"" + server.baseUrl() + "/onlineService\">在线客服</a></p>"));
        server.route("GET", "/static/share/app_share/share.html", this::invitation);
        server.route("GET", "/wxshop/page/task/history/(\\d+)", this::taskHistory);
        server.route("GET", "/wxshop/page/article/(\\w+)", this::article);
    }

    /** A user by id (the referrer check); an unknown id gives an empty result with a message. */
    private ShopServer.Reply userById(ShopServer.Call call) {
        if (call.session() == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.User u = call.data().user(call.path.group(1));
        if (u == null) {
            return ShopServer.Reply.envelope(200, "推荐人不存在", JsonNull.INSTANCE);
        }
        return ShopServer.Reply.envelope(200, "", UserEndpoints.userJson(server, u));
    }

    /** A sign-in (once a day) or the share of a headline; the reply is today's state as /wxshop/task/today gives it. */
    private ShopServer.Reply doTask(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData d = call.data();
        String type = call.param("taskType");
        String messageId = call.param("messageId");
        if ("SIGN".equals(type)) {
            if (d.taskCount(s.userId, "SIGN", LocalDate.now()) > 0) {
                return ShopServer.Reply.envelope(400, "今天已经签到过了", JsonNull.INSTANCE);
            }
        } else if ("SHARE".equals(type)) {
            ShopData.Headline h = messageId == null ? null : d.headline(messageId);
            if (h == null) {
                return ShopServer.Reply.envelope(400, "没有这条头条", JsonNull.INSTANCE);
            }
            h.shareNum++;
        } else {
            return ShopServer.Reply.envelope(400, "未知的任务类型", JsonNull.INSTANCE);
        }
        d.doTask(s.userId, type, messageId == null ? "" : messageId);
        return ShopServer.Reply.envelope(200, "", UserEndpoints.today(d, s.userId));
    }

    /** The award tip (no token: the same for everyone); its middle line is the day's award. */
    private ShopServer.Reply awardTip(ShopServer.Call call) {
        ShopData d = call.data();
        JsonObject r = new JsonObject();
        r.addProperty("tipText0", d.awardTip.tipText0);
        r.addProperty("imageUrl", server.baseUrl() + d.awardTip.imageUrl);
        r.addProperty("tipText1", "+" + d.taskAwardPoints + "积分");
        r.addProperty("tipText2", d.awardTip.tipText2);
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** The task ad (no token). */
    private ShopServer.Reply taskAd(ShopServer.Call call) {
        ShopData.TaskAd ad = call.data().taskAd;
        JsonObject r = new JsonObject();
        r.addProperty("image", server.baseUrl() + ad.image);
        r.addProperty("taskTip1", ad.taskTip1);
        r.addProperty("taskTip2", ad.taskTip2);
        r.addProperty("url", server.baseUrl() + ad.url);
        r.addProperty("title", ad.title);
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** Headlines, newest first, one page. */
    private ShopServer.Reply headlines(ShopServer.Call call) {
        if (call.session() == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        return page(call, call.data().headlines, h -> {
            JsonObject o = new JsonObject();
            o.addProperty("messageId", h.messageId);
            o.addProperty("messageTitle", h.messageTitle);
            o.addProperty("messageSubtitle", h.messageSubtitle);
            o.addProperty("messageType", "0");
            o.addProperty("materialUrl", server.baseUrl() + h.materialUrl);
            o.addProperty("imgUrl", server.baseUrl() + h.imgUrl);
            o.addProperty("sendTime", String.valueOf(h.time));
            o.addProperty("shareNum", String.valueOf(h.shareNum));
            return o;
        });
    }

    /** The titles of the newest official message and of the user's newest system message. */
    private ShopServer.Reply latestMessages(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        List<ShopData.OfficialMessage> official = call.data().officialMessages;
        List<ShopData.SystemMessage> system = call.data().systemMessagesOf(s.userId);
        JsonObject r = new JsonObject();
        r.addProperty("officialMessage", official.isEmpty() ? "" : official.get(official.size() - 1).messageTitle);
        r.addProperty("systemMessage", system.isEmpty() ? "" : system.get(system.size() - 1).templateTitle);
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** Official messages, newest first; those on the page are read by the user from now on. */
    private ShopServer.Reply officialMessages(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        return page(call, call.data().officialMessages, m -> {
            JsonObject o = new JsonObject();
            o.addProperty("messageId", m.messageId);
            o.addProperty("messageTitle", m.messageTitle);
            o.addProperty("messageSubtitle", m.messageSubtitle);
            o.addProperty("messageType", m.messageType);
            o.addProperty("messageText", m.messageText);
            o.addProperty("materialUrl", m.materialUrl == null ? null : server.baseUrl() + m.materialUrl);
            o.addProperty("imgUrl", m.imgUrl == null ? null : server.baseUrl() + m.imgUrl);
            o.addProperty("sendTime", String.valueOf(m.time));
            o.addProperty("isRead", m.readBy.contains(s.userId) ? "1" : "0");
            if (!m.readBy.contains(s.userId)) {
                m.readBy.add(s.userId);
            }
            return o;
        });
    }

    /** The user's system messages, newest first; those on the page are read from now on. */
    private ShopServer.Reply systemMessages(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        return page(call, call.data().systemMessagesOf(s.userId), m -> {
            JsonObject o = new JsonObject();
            o.addProperty("templateTitle", m.templateTitle);
            o.addProperty("templateSubtitle", m.templateSubtitle);
            o.addProperty("templateDetail", m.templateDetail);
            o.addProperty("sendTime", String.valueOf(m.time));
            m.read = true;
            return o;
        });
    }

    /** One page (page, pageSize from the request) of a list kept oldest first, given newest first; item runs only for the rows on it. */
    private static <T> ShopServer.Reply page(ShopServer.Call call, List<T> oldestFirst, Function<T, JsonElement> item) {
        List<T> newest = new ArrayList<>(oldestFirst);
        Collections.reverse(newest);
        JsonArray list = new JsonArray();
        JsonObject r = OrderEndpoints.page(call, newest.size(), list);
        if (r == null) {
            return ShopServer.Reply.envelope(400, "分页参数错误", JsonNull.INSTANCE);
        }
        for (T t : OrderEndpoints.slice(newest, r)) {
            list.add(item.apply(t));
        }
        return ShopServer.Reply.envelope(200, "", r);
    }

    /** Images the pages and messages name: a plain placeholder, its colour from the name. */
    private ShopServer.Reply image(ShopServer.Call call) throws IOException {
        int rgb = call.path.group(1).hashCode() & 0xffffff;
        BufferedImage img = new BufferedImage(90, 50, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new ShopServer.Reply(200, "image/png", out.toByteArray());
    }

    /** The invitation page of a user. */
    private ShopServer.Reply invitation(ShopServer.Call call) {
        ShopData.User u = call.param("uid") == null ? null : call.data().user(call.param("uid"));
        if (u == null) {
            return new ShopServer.Reply(404, "text/plain", "no such user".getBytes(StandardCharsets.UTF_8));
        }
        return page("邀请函", "<p>" + escape(u.nickname) + "（" + u.id + "）邀请您加入商城</p>");
    }

    /** The task history of a user: each sign-in and share, newest first. */
    private ShopServer.Reply taskHistory(ShopServer.Call call) {
        String userId = call.path.group(1);
        StringBuilder rows = new StringBuilder("<ul>");
        List<ShopData.TaskRecord> tasks = new ArrayList<>(call.data().tasks);
        Collections.reverse(tasks);
        for (ShopData.TaskRecord t : tasks) {
            if (t.userId.equals(userId)) {
                rows.append("<li>").append(t.date).append(" ").append("SIGN".equals(t.type) ? "签到" : "分享").append("</li>");
            }
        }
        return page("任务记录", rows.append("</ul>").toString());
    }

    /** An article: a headline or an official message, by id. */
    private ShopServer.Reply article(ShopServer.Call call) {
        String id = call.path.group(1);
        ShopData.Headline h = call.data().headline(id);
        if (h != null) {
            return page(h.messageTitle, "<p>" + escape(h.messageSubtitle) + "</p>");
        }
        for (ShopData.OfficialMessage m : call.data().officialMessages) {
            if (String.valueOf(m.messageId).equals(id)) {
                return page(m.messageTitle, "<p>" + escape(m.messageText) + "</p>");
            }
        }
        return new ShopServer.Reply(404, "text/plain", "no such article".getBytes(StandardCharsets.UTF_8));
    }

    private static ShopServer.Reply page(String title, String body) {
        return MallEndpoints.html(200, escape(title), "<h3>" + escape(title) + "</h3>" + body);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
