// Stand-in for the shop's back end and its pay host: a small HTTPS server on 127.0.0.1 for tests, the start and running alone.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The server: TLS, routing, request log and the small API used by tests and the start runner.
 * The endpoints live in the *Endpoints classes beside it, the state in {@link ShopData}.
 */
public final class ShopServer {

    /** The seed file, relative to the project root. */
    public static final Path DEFAULT_SEED = Paths.get("stubs", "server", "shopserver", "seed.json");
    /** Path prefix of the pay host on this same server. */
    static final String PAY_PREFIX = "/paygate";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    // The key store is made once per JVM (the JDK reads the trust store properties once), and
    // shared through system properties, so that class loaders of test sandboxes find the same one.
    private static final String KEY_STORE_PROPERTY = "shopserver.keyStore";
    private static final String KEY_STORE_PASSWORD_PROPERTY = "shopserver.keyStorePassword";

    private final ShopData data;
    private final List<Route> routes = new ArrayList<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    /** Requests being answered right now. */
    private final AtomicInteger answering = new AtomicInteger();
    private HttpsServer server;
    private ExecutorService executor;
    private String baseUrl;

    private ShopServer(ShopData data) {
        this.data = data;
    }

    public static ShopServer start() throws IOException {
        return start(DEFAULT_SEED);
    }

    public static ShopServer start(Path seed) throws IOException {
        return start(seed, 0);
    }

    /** Starts on the given port (0 = any free port). */
    public static ShopServer start(Path seed, int port) throws IOException {
        ShopServer s = new ShopServer(ShopData.load(seed));
        new VersionEndpoints(s).register();
        new UserEndpoints(s).register();
        new AccountEndpoints(s).register();
        new CentreEndpoints(s).register();
        new MallEndpoints(s).register();
        new AddressEndpoints(s).register();
        new PayEndpoints(s).register();
        new OrderEndpoints(s).register();
        new AfterSaleEndpoints(s).register();
        new IncomeEndpoints(s).register();
        new PointsEndpoints(s).register();
        new FriendsEndpoints(s).register();
        new ActivationEndpoints(s).register();

        s.listen(port);
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        log("stopped " + baseUrl);
    }

    /** https://127.0.0.1:PORT */
    public String baseUrl() {
        return baseUrl;
    }

    public String payUrl() {
        return baseUrl + PAY_PREFIX;
    }

    /** The state; lock it when changing it while the app may be sending requests. */
    public ShopData data() {
        return data;
    }

    /** Stands in for a log-in: opens a session for a seeded user (by login name or mobile) and gives its token. */
    public String openSession(String loginName) {
        synchronized (data) {
            ShopData.User u = data.userByLoginName(loginName);
            if (u == null) {
                throw new IllegalArgumentException("no such user: " + loginName);
            }
            return data.openSession(u.id).token;
        }
    }

    /** The requests received so far, oldest first. */
    public List<Received> requests() {
        return Collections.unmodifiableList(received);
    }

    /** Whether a request is being answered right now. */
    public boolean busy() {
        return answering.get() > 0;
    }

    /** Path of the PKCS12 key store that holds the server's key pair; it also serves as the client's trust store. */
    public static synchronized Path trustStore() throws IOException {
        String path = System.getProperty(KEY_STORE_PROPERTY);
        if (path != null && Files.exists(Paths.get(path))) {
            return Paths.get(path);
        }
        Path dir = Files.createTempDirectory("shopserver-tls");
        Path file = dir.resolve("shop.p12");
        byte[] pw = new byte[12];
        new SecureRandom().nextBytes(pw);
        StringBuilder password = new StringBuilder();
        for (byte b : pw) {
            password.append(String.format("%02x", b));
        }
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        ProcessBuilder pb = new ProcessBuilder(keytool, "-genkeypair",
                "-alias", "shop", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", file.toString(),
                "-storepass", password.toString(), "-keypass", password.toString(), "-noprompt");
        pb.redirectErrorStream(true);
        Process p = pb.start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + out);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        // deleteOnExit works in reverse order: the file goes first, then its directory
        dir.toFile().deleteOnExit();
        file.toFile().deleteOnExit();
        System.setProperty(KEY_STORE_PASSWORD_PROPERTY, password.toString());
        System.setProperty(KEY_STORE_PROPERTY, file.toString());
        return file;
    }

    public static String trustStorePassword() throws IOException {
        trustStore();
        return System.getProperty(KEY_STORE_PASSWORD_PROPERTY);
    }

    /**
     * Points javax.net.ssl.trustStore(Password/Type) at the server's key store. Call it before the
     * first HTTPS connection of the JVM: the JDK reads these properties once.
     */
    public static void installTrustStore() throws IOException {
        System.setProperty("javax.net.ssl.trustStore", trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", trustStorePassword());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Runs the server alone: args [port] [seed]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = args.length > 1 ? Paths.get(args[1]) : DEFAULT_SEED;
        ShopServer s = start(seed, port);
        System.out.println("shop server: " + s.baseUrl());
        System.out.println("pay url:     " + s.payUrl());
        System.out.println("trust store: " + trustStore() + " (PKCS12, password " + trustStorePassword() + ")");
        for (ShopData.User u : s.data().users) {
            System.out.println("token of " + u.loginName + ": " + s.openSession(u.loginName));
        }
    }

    static void log(String line) {
        System.out.println("[shopserver] " + line);
    }

    // ---- routing ----

    /** One endpoint: computes the reply of a call. */
    interface Endpoint {
        Reply handle(Call call) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Endpoint endpoint;

        Route(String method, Pattern path, Endpoint endpoint) {
            this.method = method;
            this.path = path;
            this.endpoint = endpoint;
        }
    }

    /** Adds an endpoint; the path is a regular expression whose groups the endpoint can read. */
    void route(String method, String pathRegex, Endpoint endpoint) {
        routes.add(new Route(method, Pattern.compile(pathRegex), endpoint));
    }

    /** A request as received: method, path and parameters (query and form body together). */
    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Received(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    /** A request being answered. */
    static final class Call {
        final ShopServer server;
        final Received request;
        final Matcher path;
        /** The request body as received (multipart uploads read it). */
        final byte[] body;

        Call(ShopServer server, Received request, Matcher path, byte[] body) {
            this.server = server;
            this.request = request;
            this.path = path;
            this.body = body;
        }

        String param(String name) {
            return request.params.get(name);
        }

        ShopData data() {
            return server.data;
        }

        /** The session of the token the request carries, or null if it has none this server accepts. */
        ShopData.Session session() {
            return server.data.session(param("token"));
        }
    }

    /** A reply: status, content type and body. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** The envelope the app's beans read: {"code":..,"msg":..,"result":..}. */
        static Reply envelope(int code, String msg, JsonElement result) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("msg", msg);
            o.add("result", result);
            return new Reply(200, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        /** The reply to a request without a valid token (the app's callbacks check 303). */
        static Reply notLoggedIn() {
            return envelope(303, "登录已失效，请重新登录", null);
        }
    }

    private void listen(int port) throws IOException {
        SSLContext ssl;
        try {
            char[] pw = trustStorePassword().toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(trustStore())) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IOException("TLS setup failed", e);
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shopserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        baseUrl = "https://127.0.0.1:" + server.getAddress().getPort();
        log("listening on " + baseUrl);
    }

    private void exchange(HttpExchange ex) throws IOException {
        answering.incrementAndGet();
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = ex.getRequestBody().readAllBytes();
            log(method + " " + ex.getRequestURI() + (body.length > 0 ? " body " + new String(body, StandardCharsets.UTF_8) : ""));

            Map<String, String> params = new LinkedHashMap<>();
            parseForm(query, params);
            parseForm(new String(body, StandardCharsets.UTF_8), params);
            Received r = new Received(method, path, params);
            received.add(r);

            Reply reply = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (m.matches()) {
                    pathKnown = true;
                    if (route.method.equals(method)) {
                        synchronized (data) {
                            reply = route.endpoint.handle(new Call(this, r, m, body));
                        }
                        break;
                    }
                }
            }
            if (reply == null) {
                reply = pathKnown
                        ? new Reply(405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8))
                        : new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            log("-> " + reply.status + " " + (reply.contentType.startsWith("application/json")
                    ? new String(reply.body, StandardCharsets.UTF_8) : reply.body.length + " bytes"));
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (RuntimeException | IOException e) {
            log("error: " + e);
            throw e;
        } finally {
            ex.close();
            answering.decrementAndGet();
        }
    }

    /** Reads k=v&k=v; the app does not always encode values, so a value that does not decode is kept as it is. */
    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }
}
