/*
 * Runs RtcShowScreen against an HttpServer on loopback that plays the PC's room. /join makes the
 * phone the initiator with client id "phone", a post to /message/phone holding an offer is
 * recorded and queues an answer, and each poll of /messages/phone returns the queued messages and
 * empties the queue. call() wires an event handler that counts down latches and creates the peer
 * connection once the room is joined. Tests wait on those latches, then check the status and the
 * order of message codes; tearDown disconnects and stops the server.
 */
package com.calvavel.apprtc;

import android.content.Intent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.EglBase;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoRenderer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The PC screen's WebRTC session: signalling over HTTP with a room host on this machine playing
 * the PC, the peer connection through the org.webrtc stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RtcShowScreenTest {

    /**
     * Created only by startPc; it stays null in the refused test, which tearDown allows for.
     */
    private HttpServer pc;
    /**
     * The handler thread writes it and the test thread reads it, so both synchronize on the list.
     */
    private final List<String> offers = new ArrayList<>();
    /**
     * The JSON array returned by the next poll; the handler thread and the test thread (when
     * queuing bye) both write it.
     */
    private volatile String pending = "[]";

    /**
     * Message codes in arrival order, written from the handler's callbacks and read by the test
     * under the list's monitor.
     */
    private final List<RtcShowScreen.RtcMsgCode> codes = new ArrayList<>();
    private final CountDownLatch working = new CountDownLatch(1);
    private final CountDownLatch disconnected = new CountDownLatch(1);
    private final CountDownLatch failed = new CountDownLatch(1);
    private RtcShowScreen showScreen;

    /**
     * The PC's room: this phone joins as the offering side, the PC answers its offer.
     */
    private void startPc() throws IOException {
        // Port 0 picks a free port, and a backlog of 0 leaves the system default.
        pc = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pc.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String body = read(exchange.getRequestBody());
                String reply = "";
                if (path.equals("/join")) {
                    // initiator true makes the phone the offering side; ice_servers and messages
                    // are empty.
                    reply = "{\"initiator\":true,\"client_id\":\"phone\",\"ice_servers\":[],\"messages\":[]}";
                } else if (path.equals("/message/phone")) {
                    if (body.contains("\"offer\"")) {
                        synchronized (offers) {
                            offers.add(body);
                        }
                        // Only a post containing "offer" queues the answer, and other posts get an
                        // empty reply; the answer's SDP holds just a version and a session-name
                        // line.
                        pending = "[{\"type\":\"answer\",\"sdp\":\"v=0\\r\\ns=-\\r\\n\"}]";
                    }
                } else if (path.equals("/messages/phone")) {
                    reply = pending;
                    pending = "[]";
                }
                byte[] bytes = reply.getBytes("UTF-8");
                // A length of -1 sends no body for an empty reply, whereas 0 would mean a chunked
                // body of unknown length.
                exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        pc.start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Joins the room at roomUrl the way the screen service does: on joining, the peer connection
     * is made with the screen capturer.
     */
    private void call(String roomUrl) {
        showScreen = new RtcShowScreen();
        // The EglBase and a renderer that drops every frame are made once per call and passed as
        // both renderers below.
        final EglBase eglBase = EglBase.create();
        final VideoRenderer.Callbacks renderer = new VideoRenderer.Callbacks() {
            @Override
            public void renderFrame(VideoRenderer.I420Frame frame) {
            }
        };
        showScreen.setEventHandler(new RtcShowScreen.EventHandler() {
            @Override
            public void onNotifyMessage(RtcShowScreen.RtcMsgCode code, String msg) {
                synchronized (codes) {
                    codes.add(code);
                }
                if (code == RtcShowScreen.RtcMsgCode.RTC_Working) {
                    working.countDown();
                } else if (code == RtcShowScreen.RtcMsgCode.Error_NetRefuse
                        || code == RtcShowScreen.RtcMsgCode.Error_RtcError) {
                    failed.countDown();
                }
            }

            @Override
            public void onConnectedToRoom(AppRTCClient.SignalingParameters params) {
                // The peer connection is made only from this callback, after joining, with a
                // screen capturer built from an empty Intent and no callback.
                showScreen.createPeerConnection(eglBase.getEglBaseContext(), renderer, renderer,
                        new ScreenCapturerAndroid(new Intent(), null));
            }

            @Override
            public void onPeerDisconnect() {
                disconnected.countDown();
            }

            @Override
            public void onUpdateEncoderStatistics(HashMap<String, String> report) {
            }
        });
        // The factory is made before startCall; roomUrl is host and port with no scheme, as both
        // tests pass it.
        showScreen.createPeerConnectionFactory(RuntimeEnvironment.getApplication(),
                RtcShowScreen.defaultConnectionParameters(1280, 720, 30, 16000, "H264", true, true),
                RtcShowScreen.defaultRoomParameters(roomUrl, "phone"));
        showScreen.startCall();
    }

    @After
    public void tearDown() {
        if (showScreen != null) {
            showScreen.disconnect();
        }
        if (pc != null) {
            pc.stop(0);
        }
    }

    @Test
    public void sessionStartsOnThePcsAnswerAndEndsWhenThePcLeaves() throws Exception {
        startPc();
        // The room URL points at the loopback server on the port it was given.
        call("127.0.0.1:" + pc.getAddress().getPort());

        assertTrue(working.await(10, TimeUnit.SECONDS));
        assertEquals(RtcShowScreen.RtcConnStatus.Working, showScreen.getStatus());
        synchronized (offers) {
            // Exactly one offer was posted before the session reached Working.
            assertEquals(1, offers.size());
        }
        synchronized (codes) {
            // Connect_Start must come first, and Connect_Success must come before RTC_Working.
            assertEquals(RtcShowScreen.RtcMsgCode.Connect_Start, codes.get(0));
            assertTrue(codes.indexOf(RtcShowScreen.RtcMsgCode.Connect_Success)
                    < codes.indexOf(RtcShowScreen.RtcMsgCode.RTC_Working));
        }

        // Queues a bye, which the phone's next poll delivers, ending the session.
        pending = "[{\"type\":\"bye\"}]";
        assertTrue(disconnected.await(10, TimeUnit.SECONDS));
        assertEquals(RtcShowScreen.RtcConnStatus.ConnectClose, showScreen.getStatus());
    }

    @Test
    public void unreachablePcIsReportedAsRefused() throws Exception {
        // Binding to port 0 and closing at once leaves a port with no listener, so connecting to
        // it is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = closed.getLocalPort();
        closed.close();

        call("127.0.0.1:" + port);

        // failed counts down on Error_NetRefuse or Error_RtcError, so the code list is checked
        // below for which one arrived.
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        assertEquals(RtcShowScreen.RtcConnStatus.ConnectError, showScreen.getStatus());
        synchronized (codes) {
            assertTrue(codes.contains(RtcShowScreen.RtcMsgCode.Error_NetRefuse));
        }
    }
}
