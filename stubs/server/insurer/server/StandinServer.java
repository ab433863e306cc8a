/*
 * Stand-in for the insurer's servers (www5.insurer.example, www4.insurer.example, portal.example, files.example).
 * Not the insurer's code: a small HTTPS server on this machine (the build points the four names at it with a hosts
 * file and trusts its self-signed certificate), which answers each request from the request and from the data
 * files beside it (stubs/server/data). One handler per host, chosen by the Host header.
 */
package insurer.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.conscrypt.Conscrypt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandinServer {

    /** Folder of the data files the handlers answer from. */
    public static final File DATA = new File("stubs/server/data");

    private static final String STARTED = "standin.server.started";
    private static final Map<String, HttpHandler> HOSTS = new HashMap<>();

    private StandinServer() {
    }

    /** Starts the server once per JVM (Robolectric loads classes once per sandbox, hence the System property). */
    public static synchronized void start() throws Exception {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        String keystore = System.getProperty("standin.keystore");
        if (keystore == null) {
            return;
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        // a SunJSSE server hangs once Robolectric has put Conscrypt first: take the context from Conscrypt
        SSLContext ssl = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        ssl.init(kmf.getKeyManagers(), null, null);

        String bind = System.getProperty("standin.bind", "127.0.0.1");
        HttpsServer server = HttpsServer.create(new InetSocketAddress(bind, 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        // one handler per host name
        HOSTS.put("www5.insurer.example", new Www5Handler());
        HOSTS.put("files.example", HOSTS.get("www5.insurer.example"));
        HOSTS.put("www4.insurer.example", new Www4Handler());
        server.createContext("/", StandinServer::dispatch);
        server.start();
        System.setProperty(STARTED, bind);
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.indexOf(':') > 0) {
                host = host.substring(0, host.indexOf(':'));
            }
            HttpHandler handler = HOSTS.get(host);
            if (handler == null) {
                send(exchange, 404, "text/plain", ("no such host: " + host).getBytes(StandardCharsets.UTF_8));
            } else {
                handler.handle(exchange);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
