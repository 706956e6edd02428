/*
 * Sends a heartbeat text frame on a Timer thread every 10 s, the first one right away. The packet
 * is built on the first send and reused. start does nothing while running, and stop cancels the
 * timer so that a later start schedules a fresh one.
 */
package com.selterel.chat.websocket;

import android.text.TextUtils;

import com.neovisionaries.ws.client.WebSocket;

import java.util.Timer;
import java.util.TimerTask;

public class HeartbeatTimer {
    private Timer timer;
    private WebSocket socket;
    private String heartbeatPacket;
    private boolean running;

    public HeartbeatTimer(WebSocket socket) {
        this.socket = socket;
    }

    public void start() {
        if (running) {
            return;
        }
        TimerTask heartbeatTask = new TimerTask() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(heartbeatPacket)) {
                    heartbeatPacket = Packets.buildHeartbeat();
                }
                socket.sendText(heartbeatPacket);
            }
        };
        timer = new Timer();
        timer.scheduleAtFixedRate(heartbeatTask, 0, 10000);
        running = true;
    }

    public void stop() {
        if(timer != null){
            timer.cancel();
        }
        running = false;
    }
}
