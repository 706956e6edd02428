// Stand-in for the app's servers (backend stand-in, see Backend.java): its entry point.
package com.selterel.stub.backend;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Stand-in for the app's servers (every *.example API host, the room chat websocket, the PK
 * websocket and the IM server): one local server on free loopback ports, answering from in-memory state seeded from
 * stubs/backend-seed.json.
 *
 * <p>Start it before the app makes its first request (in a Robolectric test: in a @BeforeClass
 * method, which runs before the Application is created):
 * <pre>
 *   Backend backend = Backend.start();          // or Backend.start("path/to/seed.json")
 *   BackendState state = backend.state();       // read or change what the server holds
 *   backend.stop();                             // closes the ports and restores the settings
 * </pre>
 * start() points the app at it through JVM settings only, so the URLs in the code stay as written:
 * http.proxyHost/http.proxyPort for the http hosts (OkHttp asks the default ProxySelector, which
 * reads them), https.proxyHost/https.proxyPort for the https hosts (a CONNECT tunnel into a TLS
 * endpoint whose certificate is made on this machine), and javax.net.ssl.trustStore naming a
 * trust store that holds this machine's certificate authority, and socksProxyHost/socksProxyPort
 * for plain sockets: the IM client's connection to imapi.example:6667 goes through a SOCKS5 front
 * that serves the IM protocol (see ImServer). The chat websocket address comes from the
 * chatroom/joinroom answer and the PK one from /mbidc, both on 127.0.0.1.
 */
public final class Backend {

    private static final String[] PROPERTIES = {
            "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort", "http.nonProxyHosts",
            "socksProxyHost", "socksProxyPort",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    /** Held here: java.util.logging keeps its loggers only weakly. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private static volatile Backend current;

    private final BackendState state;
    private final MockWebServer plain = new MockWebServer();
    private final MockWebServer tunnel = new MockWebServer();
    private int socksPort;
    private final Map<String, String> savedProperties = new HashMap<>();

    private Backend(BackendState state) {
        this.state = state;
    }

    /** Starts a server seeded from -Dbackend.seed, or stubs/backend-seed.json. */
    public static Backend start() throws IOException {
        return start(System.getProperty("backend.seed", "stubs/backend-seed.json"));
    }

    /** Starts a server seeded from the given file; a server already running is stopped first. */
    public static synchronized Backend start(String seedPath) throws IOException {
        if (current != null) {
            current.stop();
        }
        BackendState state = BackendState.load(new File(seedPath));
        Backend backend = new Backend(state);
        backend.listen();
        current = backend;
        return backend;
    }

    /** The running server, or null. */
    public static Backend current() {
        return current;
    }

    public BackendState state() {
        return state;
    }

    /** The port of the plain endpoint: proxied http, the chat and PK websockets. */
    public int port() {
        return plain.getPort();
    }

    /** The port of the SOCKS5 front that serves the IM connection. */
    public int socksPort() {
        return socksPort;
    }

    /** The port of the TLS endpoint that the https hosts reach through CONNECT. */
    public int tlsPort() {
        return tunnel.getPort();
    }

    private void listen() throws IOException {
        // one line per request would drown the program's own output
        SERVER_LOG.setLevel(Level.WARNING);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        BackendTls tls = BackendTls.forThisMachine(new File(System.getProperty("backend.tls.dir",
                "target/backend-tls")));
        plain.setProtocolNegotiationEnabled(false);
        plain.setDispatcher(new BackendDispatcher(this, false));
        plain.start(loopback, 0);
        tunnel.setProtocolNegotiationEnabled(false);
        tunnel.useHttps(tls.serverSocketFactory(), true);
        tunnel.setDispatcher(new BackendDispatcher(this, true));
        tunnel.start(loopback, 0);
        socksPort = state.im().start(loopback);
        state.setChatAddress("127.0.0.1", plain.getPort());

        for (String key : PROPERTIES) {
            savedProperties.put(key, System.getProperty(key));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(plain.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getPort()));
        // loopback addresses (the chat websocket) are reached directly
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        // plain sockets (the IM client's) go through the SOCKS5 front; http(s) keeps the proxies
        // above, which the default ProxySelector prefers, and loopback stays direct
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(socksPort));
        System.setProperty("javax.net.ssl.trustStore", tls.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", BackendTls.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Closes the ports and puts the JVM settings back as they were. */
    public synchronized void stop() throws IOException {
        state.closeSockets();
        plain.shutdown();
        tunnel.shutdown();
        for (Map.Entry<String, String> e : savedProperties.entrySet()) {
            if (e.getValue() == null) {
                System.clearProperty(e.getKey());
            } else {
                System.setProperty(e.getKey(), e.getValue());
            }
        }
        if (current == this) {
            current = null;
        }
    }
}
