/*
 * Starts PcScreenServiceActivity with a scanned RtcScreenBean that points at a local HTTP room,
 * grants or refuses consent, and checks what the page shows and sends. startPc must run first in
 * each test, because the room's port is known only after binding. The handler answers the join,
 * queues an answer when the offer arrives, and hands that answer out on the next message poll.
 * tearDown stops the server and closes the control socket.
 */
package com.selterel.tga.clean.capture_web_rtc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.capture_web_rtc.capture.RtcScreenBean;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.tga.clean.capture.ScreenCaptureGrant;
import com.selterel.tga.clean.capture_web_rtc.service.RtcScreenService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import static com.selterel.tga.clean.commonlive.LiveRoom.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's screen on the PC app over WebRTC: with the parameters scanned from the PC, the page
 * asks for the screen, its service joins the PC's room, and stopping tells the PC on its control
 * port. An HTTP room host and a UDP listener on this machine play the PC; the peer connection goes
 * through the org.webrtc stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PcScreenTest {

    /**
     * Bound to an ephemeral loopback port, so room ids are built from getAddress().getPort().
     */
    private HttpServer room;
    private DatagramSocket control;
    /**
     * What the next /messages/phone poll returns: set when the offer arrives, returned once and
     * then reset to an empty JSON array; volatile because the server's handler threads write and
     * read it.
     */
    private volatile String pending = "[]";

    @After
    public void tearDown() {
        if (room != null) {
            room.stop(0);
        }
        if (control != null) {
            control.close();
        }
    }

    /** The PC's room: the phone joins as the offering side and the PC answers its offer. */
    private void startPc() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 selects the system default.
        room = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        room.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = read(exchange.getRequestBody());
            String reply = "";
            // join names the phone as initiator, so the phone sends the offer; any path not
            // handled here gets an empty reply.
            if (path.equals("/join")) {
                reply = "{\"initiator\":true,\"client_id\":\"phone\",\"ice_servers\":[],\"messages\":[]}";
            } else if (path.equals("/message/phone") && body.contains("\"offer\"")) {
                pending = "[{\"type\":\"answer\",\"sdp\":\"v=0\\r\\ns=-\\r\\n\"}]";
            } else if (path.equals("/messages/phone")) {
                reply = pending;
                pending = "[]";
            }
            byte[] bytes = reply.getBytes("UTF-8");
            // A length of -1 tells HttpServer there is no body, used for empty replies; the stream
            // is still closed, which ends the exchange.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        room.start();
        control = new DatagramSocket(null);
        control.setReuseAddress(true);
        // Port 50001 is where the stop text is expected; reuse-address is set before bind so a
        // port just closed by another test can be bound again.
        control.bind(new InetSocketAddress("127.0.0.1", 50001));
        control.setSoTimeout(3000);
    }

    /**
     * Reads the request body until read returns -1 at end of stream.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void theScreenGoesToThePcsRoomAndStoppingTellsThePc() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startPc();
        // the system's screen-capture consent, and the screen service once the page starts it
        ScreenCaptureGrant.allow(app, RtcScreenService.class);

        // what the PC's code gives the phone: its room and the video it wants
        RtcScreenBean scanned = new RtcScreenBean();
        // The room id carries the local room's host and port, so the page's requests reach the
        // handler above.
        scanned.setRoom_id("127.0.0.1:" + room.getAddress().getPort());
        scanned.setRomm_name("phone");
        scanned.setVideo_width(720);
        scanned.setVideo_height(1280);
        scanned.setVideo_code_type("H264");
        Intent intent = new Intent(app, PcScreenServiceActivity.class).putExtra("video_parameter", scanned);
        PcScreenServiceActivity page = Robolectric.buildActivity(PcScreenServiceActivity.class, intent).setup().get();

        // The consent request is expected to be recorded by setup itself, since no looper idling
        // comes before this read.
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ScreenCaptureGrant.consent(app).getComponent(), asked.getComponent());
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent());

        // waitUntil pumps the main looper and sleeps between checks while the join and signalling
        // run over real HTTP.
        waitUntil(() -> page.findViewById(R.id.scan_success).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.ll_loading).getVisibility());

        // Closing the success view should send the stop text to port 50001 and finish the page;
        // control's 3 s timeout bounds the wait.
        page.findViewById(R.id.btn_close_success).performClick();
        DatagramPacket packet = new DatagramPacket(new byte[64], 64);
        control.receive(packet);
        assertEquals("qr_stop_capture", new String(packet.getData(), 0, packet.getLength(), "UTF-8"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void cancellingTheScreenGrantShowsTheError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startPc();
        ScreenCaptureGrant.allow(app, RtcScreenService.class);
        CaptureState.reset(); // process-wide: the other case may have left a session running
        RtcScreenBean scanned = new RtcScreenBean();
        scanned.setRoom_id("127.0.0.1:" + room.getAddress().getPort());
        scanned.setRomm_name("phone");
        Intent intent = new Intent(app, PcScreenServiceActivity.class).putExtra("video_parameter", scanned);
        PcScreenServiceActivity page = Robolectric.buildActivity(PcScreenServiceActivity.class, intent).setup().get();

        // the user turns the system's screen-capture request down
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        // A cancelled result with null data, as the system gives when the user declines; idling
        // then lets the page switch to its error view.
        shadowOf(page).receiveResult(asked, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, page.findViewById(R.id.scan_error).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.scan_success).getVisibility());
    }
}
