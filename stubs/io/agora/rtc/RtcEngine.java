/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc), which needs Android native libraries and the
 * Agora service: the engine. It carries no audio or video; it reports the local join to the event
 * handler as the SDK does once a channel is joined, and takes every other call without effect.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public abstract class RtcEngine {

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        return new Engine(handler);
    }

    public static void destroy() {
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public abstract int setChannelProfile(int profile);

    public abstract int setLogFile(String path);

    public abstract int setVideoEncoderConfiguration(VideoEncoderConfiguration config);

    public abstract int setAudioProfile(int profile, int scenario);

    public abstract void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode);

    public abstract int setClientRole(int role);

    public abstract int enableVideo();

    public abstract int joinChannel(String token, String channelName, String optionalInfo, int uid);

    public abstract int leaveChannel();

    public abstract int setupLocalVideo(VideoCanvas canvas);

    public abstract int setupRemoteVideo(VideoCanvas canvas);

    public abstract boolean pushExternalVideoFrame(AgoraVideoFrame frame);

    public abstract int muteLocalAudioStream(boolean muted);

    public abstract int muteRemoteAudioStream(int uid, boolean muted);

    public abstract int switchCamera();

    public abstract boolean isCameraTorchSupported();

    public abstract int setCameraTorchOn(boolean on);

    public abstract int setLiveTranscoding(LiveTranscoding transcoding);

    public abstract int addPublishStreamUrl(String url, boolean transcodingEnabled);

    public abstract int removePublishStreamUrl(String url);

    private static final class Engine extends RtcEngine {
        private final IRtcEngineEventHandler handler;

        Engine(IRtcEngineEventHandler handler) {
            this.handler = handler;
        }

        @Override
        public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
            // The event is raised on the caller's thread before joinChannel returns, unlike the
            // SDK, which reports the join later on its own callback thread; a uid of 0 is also
            // reported as 0 here, where the SDK reports the uid it assigned.
            handler.onJoinChannelSuccess(channelName, uid, 0);
            return 0;
        }

        @Override
        public int leaveChannel() {
            return 0;
        }

        @Override
        public boolean pushExternalVideoFrame(AgoraVideoFrame frame) {
            // no video is sent
            return false;
        }

        @Override public int setChannelProfile(int profile) { return 0; }
        @Override public int setLogFile(String path) { return 0; }
        @Override public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) { return 0; }
        @Override public int setAudioProfile(int profile, int scenario) { return 0; }
        @Override public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) { }
        @Override public int setClientRole(int role) { return 0; }
        @Override public int enableVideo() { return 0; }
        @Override public int setupLocalVideo(VideoCanvas canvas) { return 0; }
        @Override public int setupRemoteVideo(VideoCanvas canvas) { return 0; }
        @Override public int muteLocalAudioStream(boolean muted) { return 0; }
        @Override public int muteRemoteAudioStream(int uid, boolean muted) { return 0; }
        @Override public int switchCamera() { return 0; }
        /**
         * Always false here, so a caller that checks this first never turns the torch on; the SDK
         * answers from the device's camera.
         */
        @Override public boolean isCameraTorchSupported() { return false; }
        @Override public int setCameraTorchOn(boolean on) { return 0; }
        @Override public int setLiveTranscoding(LiveTranscoding transcoding) { return 0; }
        @Override public int addPublishStreamUrl(String url, boolean transcodingEnabled) { return 0; }
        @Override public int removePublishStreamUrl(String url) { return 0; }
    }
}
