// Local stand-in for the app's server (and the outside services it calls): one loopback port that
// the JVM's http/https proxy properties point at, taking absolute-URI HTTP requests and CONNECT
// tunnels to a TLS endpoint whose certificate (stubs/resources/stub-server) covers the app's hosts.
package com.MelneRel.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    static final String STORE_PASSWORD = "stubserver";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static int proxyPort;
    private static ShopStore store;
    private static int configVersion = 1;
    private static final Set<String> features = new LinkedHashSet<>();
    private static final Map<String, Route> routes = new HashMap<>();

    private StubServer() {
    }

    /** Starts the stand-in once, points the JVM's proxy (and, if unset, trust store) at it; returns the proxy port. */
    public static synchronized int start() {
        if (proxyPort != 0) return proxyPort;
        try {
            store = ShopStore.load();
            AccountApi.register();
            GoodsApi.register();
            SalesApi.register();
            MemberApi.register();
            OutsideApi.register();
            ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            });
            InetAddress loopback = InetAddress.getLoopbackAddress();
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            http.createContext("/", StubServer::serve);
            http.setExecutor(pool);
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
            https.createContext("/", StubServer::serve);
            https.setExecutor(pool);
            https.start();
            ServerSocket proxy = new ServerSocket(0, 50, loopback);
            int httpPort = http.getAddress().getPort();
            int httpsPort = https.getAddress().getPort();
            Thread acceptor = new Thread(() -> accept(proxy, pool, httpPort, httpsPort), "stub-server-proxy");
            acceptor.setDaemon(true);
            acceptor.start();
            proxyPort = proxy.getLocalPort();
            String port = String.valueOf(proxyPort);
            System.setProperty("http.proxyHost", loopback.getHostAddress());
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyHost", loopback.getHostAddress());
            System.setProperty("https.proxyPort", port);
            if (System.getProperty("javax.net.ssl.trustStore") == null) {
                File trust = File.createTempFile("stub-server-trust", ".p12");
                trust.deleteOnExit();
                try (InputStream in = resource("truststore.p12")) {
                    Files.copy(in, trust.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
                System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            }
            return proxyPort;
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
    }

    /** Back to the seed data and the defaults: free edition, no feature granted. */
    public static synchronized void reset() {
        start();
        store = ShopStore.load();
        configVersion = 1;
        features.clear();
    }

    /** The ConfigVersion that login answers (1 = free edition); only a test sets it. */
    public static synchronized void setConfigVersion(int version) {
        start();
        configVersion = version;
    }

    /** The feature codes that the got-cert call grants (none by default); only a test sets them. */
    public static synchronized void setFeatures(String... codes) {
        start();
        features.clear();
        features.addAll(Arrays.asList(codes));
    }

    /** Logs the account in as the login call does and gives its token (for a test that skips the login screen). */
    public static synchronized String signIn(String account, String password) {
        start();
        JsonObject user = store.findUser(account, password);
        return user == null ? null : store.issueToken(user);
    }

    /** The SMS code that the stand-in's SMS gate last "sent" to the phone (what the user reads on the phone). */
    public static synchronized String sentSmsCode(String phone) {
        start();
        return store.smsCodes.get(phone);
    }

    /** The text of the last captcha picture served (what the user reads on the screen). */
    public static synchronized String lastCaptcha() {
        start();
        return store.lastCaptcha;
    }

    static int configVersion() {
        return configVersion;
    }

    static Set<String> features() {
        return features;
    }

    static ShopStore store() {
        return store;
    }

    interface Route {
        Object handle(Call call) throws Exception;
    }

    /** Routes a path (without leading slash; a trailing "*" takes any rest) for the given methods. */
    static void route(String methods, String path, Route route) {
        for (String method : methods.split(",")) routes.put(method + " " + path, route);
    }

    /** An error answered as HTTP status + {message} (or in the envelope the route builds). */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A body that is not JSON (images, pages). */
    static final class Raw {
        final byte[] bytes;
        final String contentType;

        Raw(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /** Envelope of network.BaseResp answers: IsSuccess, ErrorMessage, payload under Data. */
    static JsonObject baseResp(Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("IsSuccess", true);
        body.addProperty("ErrorMessage", "");
        body.add("Data", GSON.toJsonTree(data));
        return body;
    }

    static JsonObject baseError(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("IsSuccess", false);
        body.addProperty("ErrorMessage", message);
        body.add("Data", null);
        return body;
    }

    /** Envelope of networkapi.ApiResp answers: code (0 = success), message, data. */
    static JsonObject apiResp(Object data, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", message);
        body.add("data", GSON.toJsonTree(data));
        return body;
    }

    static JsonObject apiResp(Object data) {
        return apiResp(data, "");
    }

    static JsonObject apiError(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 400);
        body.addProperty("message", message);
        body.add("data", null);
        return body;
    }

    private static SSLContext serverTls() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = resource("server.p12")) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    static InputStream resource(String name) {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stub-server/" + name);
        if (in == null) throw new IllegalStateException("missing resource stub-server/" + name);
        return in;
    }

    private static void accept(ServerSocket proxy, ExecutorService pool, int httpPort, int httpsPort) {
        while (true) {
            try {
                Socket client = proxy.accept();
                pool.execute(() -> tunnel(client, pool, httpPort, httpsPort));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** CONNECT goes to the TLS endpoint, anything else (absolute-URI HTTP) to the plain one. */
    private static void tunnel(Socket client, ExecutorService pool, int httpPort, int httpsPort) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int matched = 0;
            while (matched < 4) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                head.write(b);
                matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            boolean connect = new String(head.toByteArray(), StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            Socket server = new Socket(InetAddress.getLoopbackAddress(), connect ? httpsPort : httpPort);
            if (connect) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
            } else {
                server.getOutputStream().write(head.toByteArray());
            }
            pool.execute(() -> pipe(server, client));
            pipe(client, server);
        } catch (IOException e) {
            closeQuietly(client);
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] bytes;
        String contentType = "application/json; charset=utf-8";
        try {
            Call call = new Call(exchange, store);
            Route route = find(call);
            Object result;
            if (route == null) {
                result = OutsideApi.fallback(call);
            } else {
                synchronized (StubServer.class) {
                    result = route.handle(call);
                }
            }
            if (result instanceof Raw) {
                bytes = ((Raw) result).bytes;
                contentType = ((Raw) result).contentType;
            } else {
                bytes = (result instanceof JsonElement ? result.toString() : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Failure failure) {
            status = failure.status;
            JsonObject body = new JsonObject();
            body.addProperty("message", failure.getMessage());
            bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            JsonObject body = new JsonObject();
            body.addProperty("message", "服务器错误: " + e);
            bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static Route find(Call call) {
        Route route = routes.get(call.method + " " + call.path);
        String path = call.path;
        while (route == null && path.contains("/")) {
            path = path.substring(0, path.lastIndexOf('/'));
            route = routes.get(call.method + " " + path + "/*");
        }
        return route;
    }
}
