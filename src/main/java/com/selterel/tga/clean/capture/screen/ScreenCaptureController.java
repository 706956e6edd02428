/*
 * Declares the contract for a screen-capture live session: starting and stopping the live through
 * callbacks, starting and stopping capture, setting a state listener, cancelling, muting the
 * microphone, and reporting the recording and live flags.
 */
package com.selterel.tga.clean.capture.screen;

import com.selterel.basedomain.biz.m.LivingRoomUseCase;
import com.selterel.basedomain.biz.m.StartLiveUseCase;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.calvavel.screencapture.listener.CaptureStateListener;

public interface ScreenCaptureController {

    void startLive(StartLiveEntity liveEntity, StartLiveUseCase.StartLiveCallback callback);

    void stopLive(int endType, LivingRoomUseCase.LivingRoomCallback callback);

    void startCapture();

    void stopCapture();

    void setCaptureListener(CaptureStateListener captureListener);

    void cancel();

    /**
     * 设置mic静音状态
     */
    void setAudioMuted(boolean muted);

    /**
     * 当前是否正在创建采集视频
     */
    boolean isRecording();


    /**
     * 当前是否正在直播中
     */
    boolean isLive();

}
