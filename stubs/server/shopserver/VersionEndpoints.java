// Shop back-end stand-in: the app version check and the download of the install package it names.
package shopserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class VersionEndpoints {

    private static final String APK_PATH = "/wxshop/apk/wxshop-";

    private final ShopServer server;
    /** The package of version apkCode, made at start and again when the version changes. */
    private byte[] apk;
    private int apkCode;
    private int apkSize;

    VersionEndpoints(ShopServer server) throws IOException {
        this.server = server;
        makeApk(server.data().version);
    }

    void register() {
        server.route("GET", "/wxshop/version", this::version);
        server.route("GET", APK_PATH + "(\\d+)\\.apk", this::apk);
    }

    /** The latest release, compared with the version the app sends. */
    private ShopServer.Reply version(ShopServer.Call call) {
        int installed;
        try {
            installed = Integer.parseInt(call.param("version"));
        } catch (NumberFormatException e) {
            return ShopServer.Reply.envelope(400, "版本号错误", null);
        }
        ShopData.Version latest = call.data().version;
        boolean newer = latest.code > installed;
        JsonObject r = new JsonObject();
        r.addProperty("version", String.valueOf(latest.code));
        // 已是最新版本时不强制
        r.addProperty("enforce", newer ? latest.enforce : "1");
        r.addProperty("description", latest.description);
        r.addProperty("downloadUrl", server.baseUrl() + APK_PATH + latest.code + ".apk");
        return ShopServer.Reply.envelope(200, newer ? "发现新版本" : "已是最新版本", r);
    }

    /** The install package of the latest version, with its length so a progress bar can follow. */
    private ShopServer.Reply apk(ShopServer.Call call) throws IOException {
        ShopData.Version latest = call.data().version;
        if (Integer.parseInt(call.path.group(1)) != latest.code) {
            return new ShopServer.Reply(404, "text/plain", "no such package".getBytes(StandardCharsets.UTF_8));
        }
        if (apkCode != latest.code || apkSize != latest.apkSize) {
            makeApk(latest);
        }
        return new ShopServer.Reply(200, "application/vnd.android.package-archive", apk);
    }

    /** A zip (as an apk is) naming the version, filled up to about apkSize bytes. */
    private void makeApk(ShopData.Version v) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.brirero.wxshop\" android:versionCode=\"" + v.code + "\"/>\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] filler = new byte[Math.max(0, v.apkSize)];
            new Random(v.code).nextBytes(filler);
            zip.write(filler);
            zip.closeEntry();
        }
        apk = bytes.toByteArray();
        apkCode = v.code;
        apkSize = v.apkSize;
    }
}
