/*
 * Calls RtcStopSender.sendStopSignal directly with a bean whose room id names the local host, then
 * reads the stop datagrams from a socket bound to the control port.
 */
package com.selterel.tga.clean.capture_web_rtc.service;

import com.selterel.tga.clean.capture_web_rtc.capture.RtcScreenBean;
import com.selterel.tga.clean.di2.PresenterDependencies;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;

/**
 * Ending the PC screen tells the PC over UDP: the stop request goes to the host named in the
 * scanned room id, on the PC's control port. A listener on this machine plays the PC.
 */
@RunWith(RobolectricTestRunner.class)
public class RtcStopSenderTest {

    private DatagramSocket pc;

    @After
    public void tearDown() {
        if (pc != null) {
            pc.close();
        }
    }

    @Test
    public void stopRequestReachesThePcOnItsControlPort() throws Exception {
        pc = new DatagramSocket(null);
        pc.setReuseAddress(true);
        pc.bind(new InetSocketAddress("127.0.0.1", 50001));
        pc.setSoTimeout(3000);
        RtcScreenBean bean = new RtcScreenBean();
        // Port 8888 in the room id is not where the stop goes: the test expects it on 50001, so
        // only the host part of the id is used.
        bean.setRoom_id("127.0.0.1:8888");
        // Only the application argument is supplied; the other dependencies are null.
        RtcStopSender sender = new RtcStopSender(new PresenterDependencies(null,
                RuntimeEnvironment.getApplication(), null, null, null, null));

        sender.sendStopSignal(bean);

        DatagramPacket packet = new DatagramPacket(new byte[64], 64);
        pc.receive(packet);
        assertEquals("qr_stop_capture", new String(packet.getData(), 0, packet.getLength(), "UTF-8"));
        // The source port is checked too: the datagram must also be sent from port 50001.
        assertEquals(50001, packet.getPort());
        // A second copy of the same text is expected, after which the sender's udpState reads
        // udp_connect_break.
        pc.receive(packet);
        assertEquals("qr_stop_capture", new String(packet.getData(), 0, packet.getLength(), "UTF-8"));
        assertEquals("udp_connect_break", sender.udpState);
    }
}
