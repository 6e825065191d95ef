package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's backend, which can't be had here: one small HTTP server on this machine
 * that answers the app's own calls from a store of its own. Each part of the app registers its
 * calls in stubserver.parts.&lt;Part&gt;. The app reaches it through one setting: its string
 * resources PROTOCOL/HOSTNAME/HOSTNAME1 (http, localhost:8089), and, for the *.example hosts that
 * the SDS code names, a JVM-wide redirect installed by {@link #ensureStarted()}: http to the same
 * address, https to a second listener over TLS (same calls and store) on a free port, whose
 * certificate, made for localhost at start by the JDK's keytool, only the redirected connections
 * trust.
 * Start it alone with: java -cp ... stubserver.StubServer [port]
 */
public final class StubServer {
    public static final String[] PARTS = {"Infra", "SdsCommon", "Start", "CashMemo", "Survey", "Ekyc", "Payments", "Sds"};
    public static final int PORT = Integer.getInteger("stub.port", 8089);

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** One request as the handlers see it. */
    public static final class Call {
        public final String method;
        public final String path;
        private final String body;
        private final Map<String, String> query;
        private final HttpExchange exchange;
        int status = 200;

        Call(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            this.query = parse(exchange.getRequestURI().getRawQuery());
        }

        public String body() { return body; }

        public JsonObject json() {
            JsonElement e = body.isEmpty() ? null : JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public String query(String key) { return query.get(key); }

        public String form(String key) { return parse(body).get(key); }

        public String header(String key) { return exchange.getRequestHeaders().getFirst(key); }

        /** Answers with another status than 200. */
        public Object respond(int status, Object body) {
            this.status = status;
            return body;
        }
    }

    public final Store store = new Store();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private SSLContext tls;
    private static StubServer running;

    /** Registers a call, matched on the end of the request path (case and trailing '/' ignored). */
    public void on(String pathEnd, Handler handler) {
        routes.put(norm(pathEnd), handler);
    }

    /** Registers a call for every path under the folder (path from the root); a byte[] answer goes out as a JPEG picture. */
    public void onUnder(String folder, Handler handler) {
        routes.put(norm(folder) + "/", handler);
    }

    public static synchronized StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        for (String part : PARTS) {
            try {
                Class.forName("stubserver.parts." + part).getMethod("register", StubServer.class).invoke(null, s);
            } catch (ClassNotFoundException absent) {
                // that part registers no calls yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(part, e);
            }
        }
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(executor);
        s.tls = tls();
        s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.https.setHttpsConfigurator(new HttpsConfigurator(s.tls));
        s.https.createContext("/", s::serve);
        s.https.setExecutor(executor);
        s.http.start();
        s.https.start();
        return s;
    }

    /** A key pair and a self-signed certificate for localhost, made by the JDK's keytool into a temporary key store. */
    private static SSLContext tls() throws IOException {
        File file = File.createTempFile("stub-server", ".p12");
        file.delete();
        file.deleteOnExit();
        char[] pass = "stub-server".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stub",
                "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-validity", "3650", "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", new String(pass))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore keys = KeyStore.getInstance(file, pass);
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, pass);
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tm.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(km.getKeyManagers(), tm.getTrustManagers(), null);
            return context;
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Starts the server once in this JVM (tests and the launcher call it) and points the hosts that
     * the code names at it. Test runs of other checkouts on this machine take turns on the port.
     */
    public static synchronized StubServer ensureStarted() throws IOException {
        if (running != null) return running;
        String owner = System.getProperty("stub.server.started");
        if (owner != null) throw new IllegalStateException("started by another class loader: " + owner);
        lockPort(PORT);
        redirectExampleHosts("localhost:" + PORT);
        for (int tries = 0; running == null; tries++) {
            try {
                running = start(PORT);
            } catch (java.net.BindException busy) {
                if (tries == 120) throw busy;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
        System.setProperty("stub.server.started", String.valueOf(StubServer.class.getClassLoader()));
        return running;
    }

    /** Waits until no other process on this machine serves the port (held until this JVM ends). */
    private static void lockPort(int port) throws IOException {
        FileLock lock = new RandomAccessFile(System.getProperty("java.io.tmpdir") + "/stub-server-" + port + ".lock", "rw")
                .getChannel().lock();
        if (lock == null) throw new IOException("no lock");
    }

    public static StubServer get() {
        return running;
    }

    private static void redirectExampleHosts(String target) {
        try {
            Field f = URL.class.getDeclaredField("handler");
            f.setAccessible(true);
            URLStreamHandler http = (URLStreamHandler) f.get(new URL("http://localhost/"));
            URLStreamHandler https = (URLStreamHandler) f.get(new URL("https://localhost/"));
            URL.setURLStreamHandlerFactory(protocol -> {
                if (!protocol.equals("http") && !protocol.equals("https")) return null;
                URLStreamHandler fallback = protocol.equals("http") ? http : https;
                return new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL u) throws IOException {
                        if (u.getHost().endsWith(".example") && protocol.equals("https")) {
                            HttpsURLConnection c = (HttpsURLConnection) new URL(null, "https://localhost:"
                                    + running.https.getAddress().getPort() + u.getFile(), https).openConnection();
                            c.setSSLSocketFactory(running.tls.getSocketFactory());
                            return c;
                        }
                        if (u.getHost().endsWith(".example")) {
                            return new URL(null, "http://" + target + u.getFile(), http).openConnection();
                        }
                        return new URL(null, u.toString(), fallback).openConnection();
                    }
                };
            });
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("needs --add-opens java.base/java.net=ALL-UNNAMED", e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        Call call = new Call(ex, body);
        String path = norm(call.path);
        Handler best = null;
        int bestLen = -1;
        for (Map.Entry<String, Handler> r : routes.entrySet()) {
            String key = r.getKey();
            if ((path.equals(key) || path.endsWith("/" + key) || key.endsWith("/") && path.startsWith(key)) && key.length() > bestLen) {
                best = r.getValue();
                bestLen = key.length();
            }
        }
        Object answer;
        if (best == null) {
            answer = call.respond(404, "{\"message\":\"no such call: " + call.path + "\"}");
        } else {
            try {
                answer = best.handle(call);
            } catch (Exception e) {
                answer = call.respond(500, "{\"message\":\"" + e + "\"}");
            }
        }
        String text = answer == null ? "" : answer.toString();
        byte[] out = answer instanceof byte[] ? (byte[]) answer : text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/jpeg" : text.startsWith("{") || text.startsWith("[")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(call.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String norm(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        while (p.startsWith("/")) p = p.substring(1);
        return p;
    }

    static Map<String, String> parse(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty() || raw.startsWith("{") || raw.startsWith("[")) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        return b.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        lockPort(port);
        StubServer s = start(port);
        System.out.println("stand-in server on http://localhost:" + port + "/ and https://localhost:" + s.https.getAddress().getPort() + "/");
        Thread.currentThread().join();
    }
}
