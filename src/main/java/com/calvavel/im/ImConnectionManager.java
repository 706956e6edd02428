package com.calvavel.im;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.calvavel.im.data.AuthBody;
import com.calvavel.im.data.IMData;
import com.calvavel.im.data.IMPack;
import com.calvavel.im.data.UnreadStore;
import com.calvavel.im.error.IMException;
import com.calvavel.im.listener.IMCallback;
import com.calvavel.im.net.Frame;
import com.calvavel.im.net.FrameCodec;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The app's IM connection: a TCP socket to the IM server that logs the user in, keeps itself alive
 * with heartbeats, receives messages (stored in the UnreadStore, acknowledged, then handed to the
 * IMCallback) and reconnects after any loss, waiting 1 s, 2 s, 4 s ... up to 30 s between tries,
 * until disconnect (while the device is offline it waits the longest). The frames are described in
 * {@link Frame}.
 */
public class ImConnectionManager {

    private static final String TAG = "ImConnectionManager";

    public static final int ERROR_CONNECT = 1;
    public static final int ERROR_AUTH = 2;
    public static final int ERROR_CONNECTION_LOST = 3;

    private static final ImConnectionManager instance = new ImConnectionManager();

    long heartbeatMs = 30000;
    /** no frame for this long (two and a half heartbeats) means the connection is dead */
    long readTimeoutMs = 75000;
    long connectTimeoutMs = 10000;
    long reconnectBaseMs = 1000;
    long reconnectMaxMs = 30000;

    private Context context;
    private volatile UnreadStore store;
    private volatile IMCallback listener;
    private volatile long peerUid;

    private IMData data;
    private boolean wanted;
    private int attempts;
    private Connection connection;
    private ScheduledFuture<?> pendingReconnect;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "im-timer");
            thread.setDaemon(true);
            return thread;
        }
    });

    ImConnectionManager() {
    }

    public static ImConnectionManager getInstance() {
        return instance;
    }

    public ImConnectionManager setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        return this;
    }

    /**
     * The store received messages are kept in.
     */
    public ImConnectionManager setStore(UnreadStore store) {
        this.store = store;
        return this;
    }

    public ImConnectionManager setListener(IMCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Connects to the server of data and logs its user in; a connection already open is closed
     * first.
     */
    public synchronized void connect(IMData data) {
        closeConnection();
        this.data = data;
        this.wanted = true;
        this.attempts = 0;
        open();
    }

    /**
     * Closes the connection for good (no reconnect) and releases the store.
     */
    public synchronized void disconnect() {
        wanted = false;
        closeConnection();
        UnreadStore s = store;
        if (s != null) {
            s.release();
        }
    }

    /**
     * The user whose conversation is on screen (0 for none); the server is told, now or once logged
     * in.
     */
    public void setPeerUid(long uid) {
        this.peerUid = uid;
        Connection c;
        synchronized (this) {
            c = connection;
        }
        if (c != null && c.authed) {
            c.sendPeer();
        }
    }

    public synchronized boolean isConnected() {
        return connection != null && connection.authed;
    }

    private void closeConnection() {
        if (pendingReconnect != null) {
            pendingReconnect.cancel(false);
            pendingReconnect = null;
        }
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    // called with this locked
    private void open() {
        if (!wanted || data == null) {
            return;
        }
        connection = new Connection(data);
        connection.start();
    }

    private synchronized void onLost(Connection lost, int code, Exception e) {
        if (lost != connection) {
            return; // an old connection, already replaced or closed
        }
        connection = null;
        boolean wasAuthed = lost.authed;
        lost.close();
        IMCallback l = listener;
        if (l != null) {
            l.onError(code, e instanceof IMException ? e : new IMException(code, e));
            if (wasAuthed) {
                l.onClosed();
            }
        }
        if (!wanted) {
            return;
        }
        long delay = Math.min(reconnectMaxMs, reconnectBaseMs << Math.min(attempts, 16));
        attempts++;
        pendingReconnect = timer.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (ImConnectionManager.this) {
                    pendingReconnect = null;
                    if (connection != null || !wanted) {
                        return;
                    }
                    if (isOffline()) {
                        // no network: look again after the longest wait
                        pendingReconnect = timer.schedule(this, reconnectMaxMs, TimeUnit.MILLISECONDS);
                        return;
                    }
                    open();
                }
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    private boolean isOffline() {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    private synchronized void onAuthed(Connection c) {
        if (c != connection) {
            return;
        }
        attempts = 0;
    }

    /**
     * One socket: its reader thread logs in and reads frames; heartbeats come from the timer.
     */
    private class Connection extends Thread {
        private final IMData target;
        private final Socket socket = new Socket();
        private final Object writeLock = new Object();
        private OutputStream out;
        private volatile boolean closed;
        private volatile boolean authed;
        private ScheduledFuture<?> heartbeat;

        Connection(IMData target) {
            super("im-connection");
            setDaemon(true);
            this.target = target;
        }

        @Override
        public void run() {
            try {
                socket.connect(address(target.host, target.port), (int) connectTimeoutMs);
                socket.setSoTimeout((int) readTimeoutMs);
                out = socket.getOutputStream();
            } catch (IOException e) {
                onLost(this, ERROR_CONNECT, e);
                return;
            }
            try {
                send(new Frame(Frame.OP_AUTH, 0, authJson(target.authBody)));
                InputStream in = socket.getInputStream();
                while (!closed) {
                    handle(FrameCodec.read(in));
                }
            } catch (IMException e) {
                onLost(this, e.getErrCode(), e);
            } catch (SocketTimeoutException e) {
                onLost(this, ERROR_CONNECTION_LOST, new IMException(ERROR_CONNECTION_LOST, "no heartbeat answer"));
            } catch (IOException e) {
                if (!closed) {
                    onLost(this, ERROR_CONNECTION_LOST, e);
                }
            }
        }

        private void handle(Frame frame) throws IOException, IMException {
            switch (frame.op) {
                case Frame.OP_AUTH_REPLY:
                    if (authCode(frame) != 0) {
                        throw new IMException(ERROR_AUTH, "login refused: " + frame.bodyText());
                    }
                    authed = true;
                    onAuthed(this);
                    heartbeat = timer.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            trySend(new Frame(Frame.OP_HEARTBEAT, 0, (byte[]) null));
                        }
                    }, heartbeatMs, heartbeatMs, TimeUnit.MILLISECONDS);
                    if (peerUid != 0) {
                        sendPeer();
                    }
                    IMCallback l = listener;
                    if (l != null) {
                        l.onConnected();
                    }
                    break;
                case Frame.OP_MESSAGE:
                    onMessage(frame);
                    break;
                case Frame.OP_RESEND_UNREAD:
                    UnreadStore s = store;
                    if (s != null) {
                        s.resendUnread();
                    }
                    break;
                default:
                    // heartbeat answers and unknown operations only show the line is alive
                    break;
            }
        }

        private void onMessage(Frame frame) throws IOException {
            IMPack pack = new IMPack();
            pack.setProtoId(frame.op);
            pack.setSeqId(frame.seq);
            pack.setText(frame.bodyText());
            pack.setSenderId(senderOf(pack.getText()));
            UnreadStore s = store;
            boolean known = false;
            if (s != null) {
                IMPack kept = frame.seq == 0 ? null : s.getPack((int) frame.seq);
                known = kept != null && kept.getText() != null;
                if (!known) {
                    s.storePack(pack);
                }
            }
            // acknowledged once stored, so the server drops it from the offline queue
            send(new Frame(Frame.OP_MESSAGE_ACK, frame.seq, (byte[]) null));
            IMCallback l = listener;
            if (!known && l != null) {
                l.onPack(pack);
            }
        }

        void sendPeer() {
            try {
                trySend(new Frame(Frame.OP_SET_PEER, 0, new JSONObject().put("uid", peerUid).toString()));
            } catch (JSONException e) {
                Log.e(TAG, "peer", e);
            }
        }

        private void trySend(Frame frame) {
            try {
                send(frame);
            } catch (IOException e) {
                // the reader sees the broken socket and reconnects
                Log.w(TAG, "send failed: " + e.getMessage());
            }
        }

        private void send(Frame frame) throws IOException {
            synchronized (writeLock) {
                if (out == null || closed) {
                    throw new IOException("not connected");
                }
                FrameCodec.write(out, frame);
            }
        }

        void close() {
            closed = true;
            authed = false;
            if (heartbeat != null) {
                heartbeat.cancel(false);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The server's address, left unresolved when a SOCKS proxy (socksProxyHost) takes the
     * connection, so that the proxy is given the host name.
     */
    static InetSocketAddress address(String host, int port) {
        ProxySelector selector = ProxySelector.getDefault();
        List<Proxy> proxies = selector == null ? null : selector.select(URI.create("socket://" + host + ":" + port));
        boolean socks = proxies != null && !proxies.isEmpty() && proxies.get(0).type() == Proxy.Type.SOCKS;
        return socks ? InetSocketAddress.createUnresolved(host, port) : new InetSocketAddress(host, port);
    }

    static String authJson(AuthBody auth) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", auth == null ? 0 : auth.uid);
            json.put("device", auth == null ? "" : auth.device);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static int authCode(Frame reply) {
        try {
            return new JSONObject(reply.bodyText()).optInt("code", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * The sender's uid of a message JSON ({"senderInfo":{"uid":..}} or msg.fromUid); 0 if none.
     */
    static int senderOf(String message) {
        try {
            JSONObject json = new JSONObject(message);
            JSONObject sender = json.optJSONObject("senderInfo");
            if (sender != null && sender.has("uid")) {
                return sender.optInt("uid");
            }
            JSONObject msg = json.optJSONObject("msg");
            return msg == null ? 0 : msg.optInt("fromUid");
        } catch (JSONException e) {
            return 0;
        }
    }
}
