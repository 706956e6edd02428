/*
 * Runs PcServerActivity under Robolectric with consent granted, feeds the consent result back,
 * then reads the UDP commands the capture code sends. The start command is read from the capture
 * code's own socket, found by reflection. The stop command is read from a local socket bound to
 * the stop port. tearDown closes both so the ports are free for the next test.
 */
package com.selterel.tga.clean.capture.pcserver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.tga.clean.capture.ScreenCaptureGrant;
import com.selterel.tga.clean.capture.service.CaptureService;
import com.selterel.tga.clean.capture.service.LiveCapturePresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's screen to the PC app over UDP: with the PC's address scanned, the result page asks
 * for the screen, the capture service tells the PC to start (port 60002), and closing the page
 * tells it to stop (port 60003). A UDP socket on this machine plays the PC's stop port. The phone
 * sends its start command from port 60002 to port 60002, so on one machine its own socket holds
 * that port and receives the command in the PC's place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PcServerTest {

    private DatagramSocket pc;
    /**
     * The capture code's own socket, taken from a static field, so the test can read what arrives
     * on it and close it afterwards.
     */
    private DatagramSocket phone;

    @After
    public void tearDown() {
        if (pc != null) {
            pc.close();
        }
        if (phone != null) {
            phone.close();
        }
    }

    /**
     * Blocks until one datagram arrives or the socket's timeout throws; a payload longer than 64
     * bytes is cut to 64, and only getLength bytes are decoded.
     */
    private static String receive(DatagramSocket socket) throws Exception {
        DatagramPacket packet = new DatagramPacket(new byte[64], 64);
        socket.receive(packet);
        return new String(packet.getData(), 0, packet.getLength(), "UTF-8");
    }

    @Test
    public void thePcIsToldToStartAndToStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Created unbound so that reuse-address can be set before bind; binding in the constructor
        // would set the option too late.
        pc = new DatagramSocket(null);
        pc.setReuseAddress(true);
        pc.bind(new InetSocketAddress("127.0.0.1", 60003));
        pc.setSoTimeout(8000);
        // the system's screen-capture consent, and the capture service once the page starts it
        ScreenCaptureGrant.allow(app, CaptureService.class);

        // what the scan of the PC's code gives the page
        CaptureState.reset();
        Intent intent = new Intent(app, PcServerActivity.class).putExtra("result", "127.0.0.1:7000");
        PcServerActivity page = Robolectric.buildActivity(PcServerActivity.class, intent).setup().get();
        // Runs main-thread work posted up to 1.5 s of virtual time ahead, so the page has asked
        // for consent before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ScreenCaptureGrant.consent(app).getComponent(), asked.getComponent());
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("127.0.0.1:7000", CaptureState.getInstance().getStreamUrl());

        // The field is static, hence get(null); it is filled only once capture starts, so it is
        // polled up to 50 times at 100 ms, about 5 s in all.
        Field socket = LiveCapturePresenter.class.getDeclaredField("socket");
        socket.setAccessible(true);
        for (int i = 0; i < 50 && phone == null; i++) {
            Thread.sleep(100);
            phone = (DatagramSocket) socket.get(null);
        }
        phone.setSoTimeout(3000);
        assertEquals("720*1280#2.4.1", receive(phone));
        assertTrue(CaptureState.running);

        page.findViewById(R.id.btn_close).performClick();
        assertEquals("stop recording", receive(pc));
        assertFalse(CaptureState.running);
    }
}
