// Shop back-end stand-in: delivery addresses (list, add, change, delete), with region names from the province/city/district list the app ships.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves a logged-in user's delivery addresses on four routes bound by register, keeping them in
 * the shared call.data().addresses list. The constructor reads the region file once into a map
 * from each province, city and area id to its name and parent id. fill uses that map to accept
 * only a province with no parent, a city under it and an area under that city, and copies their
 * names into the address. add and change both validate through fill: add takes one more than the
 * highest id held by any user, and change swaps in a new object that keeps the old id and owner.
 */
final class AddressEndpoints {

    /** The region list of the app (provinces > citys > areas), relative to the project root. */
    static final Path REGIONS = Paths.get("src", "main", "assets", "city.json");
    /** 手机号或固定电话 */
    private static final String PHONE = "1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}";

    private final ShopServer server;
    /** Region id -> its name and the id of the region it lies in ("" for a province). */
    private final Map<String, String[]> regions = new HashMap<>();

    AddressEndpoints(ShopServer server) throws IOException {
        this.server = server;
        JsonObject root;
        try (Reader r = Files.newBufferedReader(REGIONS, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement pe : root.getAsJsonArray("provinces")) {
            JsonObject p = pe.getAsJsonObject();
            String pid = p.get("provinceId").getAsString();
            regions.put(pid, new String[] {p.get("provinceName").getAsString(), ""});
            for (JsonElement ce : p.getAsJsonArray("citys")) {
                JsonObject c = ce.getAsJsonObject();
                String cid = c.get("cityId").getAsString();
                regions.put(cid, new String[] {c.get("cityName").getAsString(), pid});
                for (JsonElement ae : c.getAsJsonArray("areas")) {
                    JsonObject a = ae.getAsJsonObject();
                    regions.put(a.get("areaId").getAsString(), new String[] {a.get("areaName").getAsString(), cid});
                }
            }
        }
    }

    void register() {
        server.route("GET", "/wxshop/user/address", this::list);
        server.route("POST", "/wxshop/user/address", this::add);
        server.route("PUT", "/wxshop/user/address/(\\d+)", this::change);
        server.route("DELETE", "/wxshop/user/address/(\\d+)", this::delete);
    }

    /** The user's addresses, oldest first. */
    private ShopServer.Reply list(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (ShopData.Address a : call.data().addresses) {
            if (a.userId.equals(s.userId)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", a.id);
                o.addProperty("receiver", a.receiver);
                o.addProperty("phone", a.phone);
                o.addProperty("provinceId", a.provinceId);
                o.addProperty("provinceName", a.provinceName);
                o.addProperty("cityId", a.cityId);
                o.addProperty("cityName", a.cityName);
                o.addProperty("countryId", a.countryId);
                o.addProperty("countryName", a.countryName);
                o.addProperty("detail", a.detail);
                o.addProperty("zipCode", a.zipCode);
                list.add(o);
            }
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        return ShopServer.Reply.envelope(200, "", r);
    }

    private ShopServer.Reply add(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.Address a = new ShopData.Address();
        String error = fill(a, call);
        if (error != null) {
            return ShopServer.Reply.envelope(400, error, null);
        }
        for (ShopData.Address x : call.data().addresses) {
            a.id = Math.max(a.id, x.id);
        }
        a.id++;
        a.userId = s.userId;
        call.data().addresses.add(a);
        return ShopServer.Reply.envelope(200, "添加地址成功", new JsonObject());
    }

    private ShopServer.Reply change(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.Address a = own(call, s);
        if (a == null) {
            return ShopServer.Reply.envelope(404, "地址不存在", null);
        }
        ShopData.Address changed = new ShopData.Address();
        String error = fill(changed, call);
        if (error != null) {
            return ShopServer.Reply.envelope(400, error, null);
        }
        changed.id = a.id;
        changed.userId = a.userId;
        call.data().addresses.set(call.data().addresses.indexOf(a), changed);
        return ShopServer.Reply.envelope(200, "修改地址成功", null);
    }

    private ShopServer.Reply delete(ShopServer.Call call) {
        ShopData.Session s = call.session();
        if (s == null) {
            return ShopServer.Reply.notLoggedIn();
        }
        ShopData.Address a = own(call, s);
        if (a == null) {
            return ShopServer.Reply.envelope(404, "地址不存在", new JsonPrimitive("false"));
        }
        call.data().addresses.remove(a);
        return ShopServer.Reply.envelope(200, "删除成功", new JsonPrimitive("true"));
    }

    private static ShopData.Address own(ShopServer.Call call, ShopData.Session s) {
        for (ShopData.Address a : call.data().addresses) {
            if (a.userId.equals(s.userId) && String.valueOf(a.id).equals(call.path.group(1))) {
                return a;
            }
        }
        return null;
    }

    /** Checks the form and copies it into the address; the error to show, or null. */
    private String fill(ShopData.Address a, ShopServer.Call call) {
        a.receiver = trim(call.param("receiver"));
        a.phone = trim(call.param("phone"));
        a.detail = trim(call.param("detail"));
        a.zipCode = trim(call.param("zipCode"));
        a.provinceId = trim(call.param("provinceId"));
        a.cityId = trim(call.param("cityId"));
        a.countryId = trim(call.param("countryId"));
        if (a.receiver.isEmpty()) {
            return "收货人不能为空";
        }
        if (!a.phone.matches(PHONE)) {
            return "请填写正确电话号码";
        }
        String[] p = regions.get(a.provinceId);
        String[] c = regions.get(a.cityId);
        String[] d = regions.get(a.countryId);
        if (p == null || !p[1].isEmpty() || c == null || !c[1].equals(a.provinceId) || d == null || !d[1].equals(a.cityId)) {
            return "请选择正确的省市区";
        }
        if (a.detail.isEmpty()) {
            return "收货详细地址不能为空";
        }
        if (!a.zipCode.matches("\\d{6}")) {
            return "邮政编码错误";
        }
        a.provinceName = p[0];
        a.cityName = c[0];
        a.countryName = d[0];
        return null;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
