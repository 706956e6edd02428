// Stand-in for the app's servers (backend stand-in, see Backend.java): the IM server behind a SOCKS5 front.
package com.selterel.stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's IM server (TCP imapi.example:6667), reached through a SOCKS5 front: the
 * JVM's socksProxyHost/socksProxyPort send the app's plain sockets here, and a CONNECT to the IM
 * address is answered by the IM protocol itself; any other address is refused. The frames are
 * big-endian {packLen u32, headerLen u16 = 16, ver u16 = 1, op u32, seq u32, UTF-8 JSON body}:
 * <ul>
 *   <li>7 login {"uid":..,"device":".."} -> 8 {"code":0}; refused ({"code":1}) unless the uid has
 *       an open HTTP session. Then the messages it has not acknowledged follow, after a 1027.</li>
 *   <li>2 heartbeat -> 3.</li>
 *   <li>1025 a private message (the ImMessageBean JSON, seq its id), sent when an IM message to
 *       the user is stored (imapi /message); 1026 seq acknowledges it: it is not sent again, and
 *       stays unread (imapi /contacts counts it) until its conversation's history is fetched.</li>
 *   <li>1028 {"uid":..}: the conversation open on the client (0 for none).</li>
 * </ul>
 * One connection per user: a new login closes the earlier one.
 */
final class ImServer {

    static final String IM_HOST = "imapi.example";
    static final int IM_PORT = 6667;

    static final int OP_HEARTBEAT = 2;
    static final int OP_HEARTBEAT_REPLY = 3;
    static final int OP_AUTH = 7;
    static final int OP_AUTH_REPLY = 8;
    static final int OP_MESSAGE = 1025;
    static final int OP_MESSAGE_ACK = 1026;
    static final int OP_RESEND_UNREAD = 1027;
    static final int OP_SET_PEER = 1028;

    private static final int HEADER_LENGTH = 16;

    /** A logged-in IM connection. */
    private static final class Client {
        final Socket socket;
        final OutputStream out;
        int uid;
        volatile long peer;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void send(int op, long seq, String body) {
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            ByteBuffer frame = ByteBuffer.allocate(HEADER_LENGTH + bytes.length);
            frame.putInt(HEADER_LENGTH + bytes.length).putShort((short) HEADER_LENGTH).putShort((short) 1)
                    .putInt(op).putInt((int) seq).put(bytes);
            synchronized (this) {
                try {
                    out.write(frame.array());
                    out.flush();
                } catch (IOException e) {
                    close(); // the reader ends on the closed socket
                }
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private final BackendState state;
    private final Map<Integer, Client> clients = new HashMap<>();
    private final List<Socket> open = new ArrayList<>();
    private ServerSocket server;

    ImServer(BackendState state) {
        this.state = state;
    }

    /** Listens on a free port of the given address; returns the port. */
    int start(InetAddress address) throws IOException {
        server = new ServerSocket(0, 50, address);
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    final Socket socket = server.accept();
                    synchronized (open) {
                        open.add(socket);
                    }
                    Thread t = new Thread(() -> serve(socket), "backend-im-" + socket.getPort());
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "backend-socks");
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
        synchronized (open) {
            for (Socket s : open) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            open.clear();
        }
    }

    private void serve(Socket socket) {
        Client client = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            if (!socksConnect(in, socket.getOutputStream())) {
                return;
            }
            client = new Client(socket);
            while (true) {
                int length = in.readInt();
                int headerLength = in.readUnsignedShort();
                in.readUnsignedShort(); // version
                int op = in.readInt();
                long seq = in.readInt() & 0xffffffffL;
                in.skipBytes(headerLength - HEADER_LENGTH);
                byte[] body = new byte[length - headerLength];
                in.readFully(body);
                if (!handle(client, op, seq, new String(body, StandardCharsets.UTF_8))) {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away, or sent what is no frame
        } finally {
            if (client != null) {
                synchronized (clients) {
                    clients.remove(client.uid, client);
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            synchronized (open) {
                open.remove(socket);
            }
        }
    }

    /**
     * The SOCKS5 greeting and CONNECT (RFC 1928, no authentication): true when the client asked for
     * the IM server, which this connection then serves; any other address is refused.
     */
    private boolean socksConnect(DataInputStream in, OutputStream rawOut) throws IOException {
        DataOutputStream out = new DataOutputStream(rawOut);
        if (in.readUnsignedByte() != 5) {
            return false;
        }
        byte[] methods = new byte[in.readUnsignedByte()];
        in.readFully(methods);
        boolean noAuth = false;
        for (byte m : methods) {
            noAuth |= m == 0;
        }
        out.write(new byte[]{5, (byte) (noAuth ? 0 : 0xff)});
        out.flush();
        if (!noAuth) {
            return false;
        }
        int version = in.readUnsignedByte();
        int command = in.readUnsignedByte();
        in.readUnsignedByte(); // reserved
        String host;
        int type = in.readUnsignedByte();
        if (type == 3) {
            byte[] name = new byte[in.readUnsignedByte()];
            in.readFully(name);
            host = new String(name, StandardCharsets.US_ASCII);
        } else if (type == 1 || type == 4) {
            byte[] address = new byte[type == 1 ? 4 : 16];
            in.readFully(address);
            host = InetAddress.getByAddress(address).getHostAddress();
        } else {
            // An unknown address type closes the connection with no reply at all, where RFC 1928
            // answers with reply 8 ("address type not supported").
            throw new EOFException("unknown address type " + type);
        }
        int port = in.readUnsignedShort();
        // Only a CONNECT (command 1) to the IM host and port is served. A BIND, a UDP ASSOCIATE or
        // any other destination gets reply 2 ("not allowed by ruleset"), where RFC 1928 uses reply
        // 7 for an unsupported command.
        boolean im = version == 5 && command == 1 && IM_HOST.equalsIgnoreCase(host) && port == IM_PORT;
        state.logRequest("SOCKS CONNECT " + host + ":" + port + (im ? "" : " -> refused"));
        // 0 succeeded, 2 not allowed; bound address 0.0.0.0:0
        out.write(new byte[]{5, (byte) (im ? 0 : 2), 0, 1, 0, 0, 0, 0, 0, 0});
        out.flush();
        return im;
    }

    /** Answers one frame; false ends the connection. */
    private boolean handle(Client client, int op, long seq, String body) {
        switch (op) {
            case OP_AUTH:
                return login(client, body);
            case OP_HEARTBEAT:
                client.send(OP_HEARTBEAT_REPLY, seq, null);
                return true;
            case OP_MESSAGE_ACK:
                if (client.uid != 0) {
                    state.markImDelivered(client.uid, seq);
                }
                return true;
            case OP_SET_PEER:
                client.peer = JsonParser.parseString(body).getAsJsonObject().get("uid").getAsLong();
                state.logRequest("IM uid=" + client.uid + " conversation " + client.peer);
                return true;
            default:
                return true;
        }
    }

    private boolean login(Client client, String body) {
        JsonObject auth = JsonParser.parseString(body).getAsJsonObject();
        int uid = auth.has("uid") ? auth.get("uid").getAsInt() : 0;
        if (!state.hasSession(uid)) {
            state.logRequest("IM login uid=" + uid + " -> refused");
            client.send(OP_AUTH_REPLY, 0, Reply.GSON.toJson(Reply.map("code", 1, "message", "not logged in")));
            return false;
        }
        Client earlier;
        synchronized (state) {
            // under the state's lock, so that no message stored meanwhile goes out twice or before the answer
            synchronized (clients) {
                earlier = clients.put(uid, client);
            }
            client.uid = uid;
            state.logRequest("IM login uid=" + uid + " device=" + (auth.has("device") ? auth.get("device").getAsString() : ""));
            client.send(OP_AUTH_REPLY, 0, Reply.GSON.toJson(Reply.map("code", 0)));
            List<BackendState.ImMessage> unread = state.undeliveredIm(uid);
            if (!unread.isEmpty()) {
                client.send(OP_RESEND_UNREAD, 0, null);
                for (BackendState.ImMessage m : unread) {
                    client.send(OP_MESSAGE, m.msgId, Reply.GSON.toJson(MessageRoutes.imMessage(state, m)));
                }
            }
        }
        if (earlier != null) {
            earlier.close();
        }
        return true;
    }

    /** Sends a stored message to its receiver, when logged in here (called under the state's lock). */
    void deliver(BackendState.ImMessage m) {
        Client client;
        synchronized (clients) {
            client = clients.get(m.toUid);
        }
        if (client != null) {
            client.send(OP_MESSAGE, m.msgId, Reply.GSON.toJson(MessageRoutes.imMessage(state, m)));
        }
    }

    /** Whether the user holds a logged-in IM connection. */
    boolean connected(int uid) {
        synchronized (clients) {
            return clients.containsKey(uid);
        }
    }
}
