/*
 * Tests ImConnectionManager against a ServerSocket on loopback, with the test thread playing the
 * server through FrameCodec. One test decodes a frame fed one byte per read. Another checks the
 * login body, acks a message sent twice, and accepts the client's own reconnect after the socket
 * closes. The last answers the login with a refusal code and expects ERROR_AUTH with no
 * onConnected; tearDown disconnects the manager and closes the server.
 */
package com.calvavel.im;

import android.app.Application;

import com.calvavel.im.data.AuthBody;
import com.calvavel.im.data.IMData;
import com.calvavel.im.data.IMPack;
import com.calvavel.im.data.UnreadStore;
import com.calvavel.im.listener.IMCallback;
import com.calvavel.im.net.Frame;
import com.calvavel.im.net.FrameCodec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The IM client against a server on this machine: framing, login, message store and ack, and the
 * reconnect after the server drops the line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImConnectionManagerTest {

    /**
     * JUnit makes a new test instance per test, so each test has its own manager.
     */
    private final ImConnectionManager manager = new ImConnectionManager();
    private ServerSocket server;

    @After
    public void tearDown() throws IOException {
        manager.disconnect();
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void framesSurviveBytesArrivingOneAtATime() throws Exception {
        // The seq is above Integer.MAX_VALUE (2147483647), so it reads back intact only if it is
        // never narrowed to a signed int; the body's non-ASCII characters make its byte length
        // differ from its character length.
        byte[] wire = FrameCodec.encode(new Frame(Frame.OP_MESSAGE, 4000000000L, "{\"msg\":\"你好\"}"));
        // The first four bytes, big-endian, hold the length of the whole frame, header included.
        assertEquals(wire.length, java.nio.ByteBuffer.wrap(wire).getInt());
        // Each array read returns at most one byte, so FrameCodec.read must keep reading until the
        // header and body are complete.
        InputStream trickle = new FilterInputStream(new ByteArrayInputStream(wire)) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 1));
            }
        };
        Frame frame = FrameCodec.read(trickle);
        assertEquals(Frame.OP_MESSAGE, frame.op);
        assertEquals(4000000000L, frame.seq);
        assertEquals("{\"msg\":\"你好\"}", frame.bodyText());
    }

    @Test
    public void logsInStoresAcksAndReconnectsAfterALoss() throws Exception {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        final Map<Long, IMPack> kept = new ConcurrentHashMap<>();
        final AtomicInteger packs = new AtomicInteger();
        // The latch counts down once per accepted login, the first and the reconnect, so it takes
        // two.
        final CountDownLatch connected = new CountDownLatch(2);
        final CountDownLatch closed = new CountDownLatch(1);
        // With a 50 ms base the client comes back within the test; the refused-login test uses
        // 10000 so it does not.
        manager.reconnectBaseMs = 50;
        manager.setStore(new UnreadStore() {
            @Override
            public void resendUnread() {
                // In this store, a resend request empties the map.
                kept.clear();
            }

            @Override
            public void release() {
            }

            @Override
            public void storePack(IMPack pack) {
                kept.put(pack.getSeqId(), pack);
            }

            @Override
            public IMPack getPack(int seqId) {
                // The int seqId is widened to the long key, and an unknown id yields an empty
                // IMPack rather than null.
                IMPack pack = kept.get((long) seqId);
                return pack != null ? pack : new IMPack();
            }
        }).setListener(new IMCallback() {
            @Override
            public void onPack(IMPack pack) {
                packs.incrementAndGet();
            }

            @Override
            public void onError(int code, Exception e) {
            }

            @Override
            public void onConnected() {
                connected.countDown();
            }

            @Override
            public void onClosed() {
                closed.countDown();
            }
        });
        IMData data = new IMData();
        data.host = "127.0.0.1";
        data.port = server.getLocalPort();
        data.authBody = new AuthBody();
        data.authBody.uid = 42;
        data.authBody.device = "4";
        manager.connect(data);

        // first connection: login, the same message twice, then the line drops
        Socket first = server.accept();
        Frame auth = FrameCodec.read(first.getInputStream());
        assertEquals(Frame.OP_AUTH, auth.op);
        JSONObject login = new JSONObject(auth.bodyText());
        assertEquals(42, login.getInt("uid"));
        assertEquals("4", login.getString("device"));
        // Reply code 0 accepts the login.
        FrameCodec.write(first.getOutputStream(), new Frame(Frame.OP_AUTH_REPLY, 0, "{\"code\":0}"));
        String message = "{\"senderInfo\":{\"uid\":7},\"msg\":{\"content\":\"hi\"}}";
        // The same message is sent twice with seq 5: both copies are acked with seq 5, but onPack
        // counts only one (checked below), so the repeat is acked and not delivered again.
        for (int i = 0; i < 2; i++) {
            FrameCodec.write(first.getOutputStream(), new Frame(Frame.OP_MESSAGE, 5, message));
            Frame ack = FrameCodec.read(first.getInputStream());
            assertEquals(Frame.OP_MESSAGE_ACK, ack.op);
            assertEquals(5, ack.seq);
        }
        // Closing the server side is the dropped line; the client reports onClosed and reconnects
        // by itself.
        first.close();

        // the client comes back by itself and logs in again
        Socket second = server.accept();
        assertEquals(Frame.OP_AUTH, FrameCodec.read(second.getInputStream()).op);
        FrameCodec.write(second.getOutputStream(), new Frame(Frame.OP_AUTH_REPLY, 0, "{\"code\":0}"));

        assertTrue(connected.await(5, TimeUnit.SECONDS));
        assertTrue(closed.await(5, TimeUnit.SECONDS));
        assertEquals(1, packs.get());
        // getMsg holds the whole frame body, and the sender id 7 comes from senderInfo.uid.
        assertEquals(message, kept.get(5L).getMsg());
        assertEquals(7, kept.get(5L).getSenderId());
        second.close();
    }

    @Test
    public void aRefusedLoginIsNoConnection() throws Exception {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        final CountDownLatch error = new CountDownLatch(1);
        final AtomicInteger errorCode = new AtomicInteger();
        final AtomicInteger connects = new AtomicInteger();
        manager.reconnectBaseMs = 10000;
        manager.setListener(new IMCallback() {
            @Override
            public void onPack(IMPack pack) {
            }

            @Override
            public void onError(int code, Exception e) {
                errorCode.set(code);
                error.countDown();
            }

            @Override
            public void onConnected() {
                connects.incrementAndGet();
            }

            @Override
            public void onClosed() {
            }
        });
        IMData data = new IMData();
        data.host = "127.0.0.1";
        data.port = server.getLocalPort();
        data.authBody = new AuthBody();
        // The login uses AuthBody's default fields.
        manager.connect(data);
        Socket socket = server.accept();
        // The login frame is read and discarded; only the reply matters here.
        FrameCodec.read(socket.getInputStream());
        // A non-zero code (403) refuses the login.
        FrameCodec.write(socket.getOutputStream(), new Frame(Frame.OP_AUTH_REPLY, 0, "{\"code\":403}"));
        assertTrue(error.await(5, TimeUnit.SECONDS));
        assertEquals(ImConnectionManager.ERROR_AUTH, errorCode.get());
        // onConnected never fired, so a refused login does not count as a connection.
        assertEquals(0, connects.get());
        socket.close();
    }
}
