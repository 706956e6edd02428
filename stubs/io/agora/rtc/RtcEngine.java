/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc), which needs Android native libraries and the
 * Agora service: the engine. The Agora service can't be reached here, so create() fails as the SDK does
 * when it can't initialise, and no engine instance ever exists.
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
        throw new Exception("Agora RTC service is not available");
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
}
