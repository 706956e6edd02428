/*
 * Sends a "qr_stop_capture" request over UDP to a host taken from the bean's room id.
 * sendStopSignal runs at most once per instance: it flips udpState, calls the two hook methods,
 * then starts a thread that sends ten packets 500 ms apart to port 50001. That burst lasts about
 * five seconds. The socket and the resolved address are cached in fields that getSocket and
 * resolveAddress fill lazily.
 */
package com.selterel.tga.clean.capture_web_rtc.service;

import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.capture_web_rtc.ColonSplitUtil;
import com.selterel.tga.clean.capture_web_rtc.capture.RtcScreenBean;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.utils.PluLogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.inject.Inject;

/**
 * desc:用于发送停止录制界面的请求
 */

public class RtcStopSender extends BasePresenter2<RtcScreenView> {
    private DatagramSocket socket =null;
    private InetAddress address=null;
    /**
     * Volatile because the calling thread and the sending thread both touch it; once it is
     * "udp_connect_break", later sendStopSignal calls return at once unless something outside this
     * class changes it.
     */
    public volatile String udpState="udp_connect_null";
    private String logTag= "RtcScreenServicePresent--";

    @Inject
    public RtcStopSender(PresenterDependencies dependencies) {
        super(dependencies);
    }


    //停止直播，开启子线程发送十次stop信号
    public void sendStopSignal(final RtcScreenBean cameraScreenBean){
        //只发送一次停止信号
        if (cameraScreenBean==null||udpState=="udp_connect_break"){
            return;
        }
        udpState="udp_connect_break";
        onBreak();
        onStopped();
        // Sending happens off the caller's thread, so callers such as the service's disconnect
        // return immediately.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String s= ColonSplitUtil.splitPart(cameraScreenBean.getRoom_id(),true);
                    socket=getSocket();
                    // The string ColonSplitUtil.splitPart returns for the room id is resolved as
                    // the destination host.
                    address=resolveAddress(s);
                    byte[] data = ("qr_stop_capture").getBytes();
                    DatagramPacket packet = new DatagramPacket(data, data.length, address, 50001);
                    for (int i=0;i<10;i++){
                        if (socket!=null){
                            socket.send(packet);
                            PluLogUtil.eLog(logTag + "sendStopUDP");
                            Thread.sleep(500);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PluLogUtil.eLog(logTag + "sendStopUDP" + e.toString());
                }
                // The thread drops its socket reference at the end, so the next getSocket call
                // binds a new socket.
                socket=null;
            }
        }).start();


    }

    public DatagramSocket getSocket() throws SocketException {
        if (socket==null){
            // The socket is created unbound so that address reuse can be enabled before binding
            // local port 50001, the same port the packets are sent to.
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(50001));
        }
        return socket;
    }
    public InetAddress resolveAddress(String senderIP) throws UnknownHostException {
        // Cached after the first lookup; later calls return that first address whatever host
        // string they pass.
        if (address==null){
            address = InetAddress.getByName(senderIP);
        }
        return  address;
    }


    public void onBreak() {
    }


    public void onStopped() {
    }
}
