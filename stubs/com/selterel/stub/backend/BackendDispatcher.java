// Stand-in for the app's servers (backend stand-in, see Backend.java): request routing.
package com.selterel.stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * Stand-in for the app's servers: routes each request by its path (the hosts differ between the
 * code's layers, the paths don't clash) to the handler of its endpoint, answers a CONNECT on the
 * TLS endpoint by opening the tunnel, and upgrades the chat and PK websocket requests.
 */
final class BackendDispatcher extends Dispatcher {

    /** Answers one endpoint. */
    interface Handler {
        Reply handle(Exchange ex) throws Exception;
    }

    /** The endpoints, by lower-case path, and the few whose path holds a value. */
    static final class Routes {
        final Map<String, Handler> exact = new LinkedHashMap<>();
        final List<Object[]> patterns = new ArrayList<>();

        void on(String path, Handler handler) {
            exact.put(path.toLowerCase(Locale.ROOT), handler);
        }

        /** A path whose segments hold values, as a regular expression over the lower-case path. */
        void onPattern(String regex, Handler handler) {
            patterns.add(new Object[]{Pattern.compile(regex), handler});
        }

        Handler find(String path) {
            String key = path.toLowerCase(Locale.ROOT);
            while (key.endsWith("/")) {
                key = key.substring(0, key.length() - 1);
            }
            Handler h = exact.get(key);
            if (h != null) {
                return h;
            }
            for (Object[] p : patterns) {
                Matcher m = ((Pattern) p[0]).matcher(key);
                if (m.matches()) {
                    return (Handler) p[1];
                }
            }
            return null;
        }
    }

    private static Routes routes;

    private final Backend backend;
    private final boolean tls;

    BackendDispatcher(Backend backend, boolean tls) {
        this.backend = backend;
        this.tls = tls;
    }

    static synchronized Routes routes() {
        if (routes == null) {
            Routes r = new Routes();
            AccountRoutes.register(r);
            ConfigRoutes.register(r);
            RoomRoutes.register(r);
            ChatRoutes.register(r);
            GiftRoutes.register(r);
            AdminRoutes.register(r);
            MessageRoutes.register(r);
            PkRoutes.register(r);
            PersonalRoutes.register(r);
            TaskRoutes.register(r);
            routes = r;
        }
        return routes;
    }

    /**
     * MockWebServer's own Dispatcher.peek gives KEEP_OPEN, as the plain branch here does. Only the
     * TLS endpoint differs: it gives UPGRADE_TO_SSL_AT_END, the policy at which a tunnelling
     * MockWebServer stops reading plain-text requests and starts the TLS handshake on the same
     * socket.
     */
    @Override
    public MockResponse peek() {
        // every connection to the TLS endpoint starts with the proxy's CONNECT
        return tls ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
                : new MockResponse().setSocketPolicy(SocketPolicy.KEEP_OPEN);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            return new MockResponse().clearHeaders().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
        BackendState state = backend.state();
        Exchange ex = new Exchange(request, tls, state);
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return state.sockets().upgrade(ex);
        }
        Handler handler = routes().find(ex.path());
        Reply reply;
        if (handler == null) {
            reply = Reply.status(404, "no such endpoint: " + ex.path());
        } else {
            try {
                synchronized (state) {
                    reply = handler.handle(ex);
                }
            } catch (Exception e) {
                reply = Reply.status(500, String.valueOf(e));
            }
        }
        state.logRequest(ex.method() + " " + ex.url + " -> " + reply.code());
        return reply.toResponse();
    }
}
