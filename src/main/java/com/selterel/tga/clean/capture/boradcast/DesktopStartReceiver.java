/*
 * Reacts to a broadcast by opening a capture screen: the live push page when CaptureState reports
 * an active live session, otherwise the PC push result page.
 */
package com.selterel.tga.clean.capture.boradcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.capture.CapturePushActivity;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.tga.clean.capture.pcserver.PcServerActivity;

public class DesktopStartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Logger2.error(">>>>DesktopStartReceiver!!!!!!!!!!!!!!!!!");
            // The target class depends only on CaptureState.isLiveActive at the moment the
            // broadcast arrives.
            Intent intent2 = new Intent();
            if (CaptureState.isLiveActive()) {
                //启动全屏直播页
                intent2.setClass(context, CapturePushActivity.class);
            } else {
                //启动扫码结果页
                intent2.setClass(context, PcServerActivity.class);
            }
            // NEW_TASK is needed to start an activity from a receiver's non-activity context, and
            // CLEAR_TOP drops any activities above an existing instance of the target.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent2);

        } catch (Exception e) {
            // Any failure, including a failed activity start, is only printed, so the receiver
            // never throws back to the system.
            e.printStackTrace();
        }
    }
}
