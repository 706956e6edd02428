/*
 * Adapts an Agora engine thread to the LinkMicPusher interface used by the streaming layer.
 * setProfile starts the thread on first use, turns the profile into an EngineConfig, and queues
 * the config and then the join. leaveChannel and stopStreaming undo this. The joined flag is
 * shared with the engine callbacks and decides whether pushVideoFrame forwards textures, which may
 * first pass through a watermark filter. Engine events return through agoraListener, which shrinks
 * or expands the streamer in the layout and passes them on to the listener.
 */
package com.selterel.linkmic;

import android.content.Context;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.selterel.linkmic.agora.AgoraEngineThread;
import com.selterel.linkmic.agora.model.EngineConfig;
import com.selterel.linkmic.agora.model.VideoViewController;
import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.linkmic.AgoraConfig;
import com.selterel.streamproxy.linkmic.LinkMicLayout;
import com.selterel.streamproxy.linkmic.LinkMicListener;
import com.selterel.streamproxy.linkmic.LinkMicPusher;
import com.selterel.streamproxy.linkmic.LinkMicProfile;
import com.selterel.streamproxy.watermark.WaterMarkFilter2;

import javax.microedition.khronos.egl.EGLContext;

public class AgoraLinkMic implements LinkMicPusher {

    /**
     * Created in the constructor and set to null by stopStreaming. After that, setProfile reports
     * an error and the other methods do nothing.
     */
    private AgoraEngineThread agoraThread;

    private Context context;

    private LinkMicLayout layout;

    /**
     * Gates frame pushing in pushVideoFrame. Only setProfile sets it; leaving, stopping and the
     * ending engine callbacks clear it.
     */
    private boolean joined = false;

    private LinkMicListener listener;

    /**
     * Created only when the preset streamer type is TXC. When it is null, frames are pushed
     * unchanged.
     */
    private WaterMarkFilter2 txcFilter;

    /**
     * Set after createBuffers runs on the first forwarded frame, so the buffers are created once
     * per instance.
     */
    private boolean filterInitialized = false;

    /**
     * Raw uid string from the last profile that was joined. setMicMuted parses it again to address
     * the local audio stream.
     */
    private String userId;

    @Override
    public void setListener(LinkMicListener listener) {
        this.listener = listener;
    }

    @Override
    public void joinChannel(String channelName) {

    }

    @Override
    public void setProfile(LinkMicProfile profile) {
        // Once stopStreaming has nulled the thread, this branch also reports the null-profile
        // error.
        if (profile == null || agoraThread == null) {
            if (listener != null) {
                listener.onError(-1, "join channel error: profile can not be null!");
            }
            return;
        }
        // waitReady blocks the caller, polling, until run has created the message handler.
        // Messages sent before that point would be dropped because the handler is still null.
        if (!agoraThread.isReady()) {
            agoraThread.start();
            agoraThread.waitReady();
        }

        AgoraConfig agoraConfig = profile.getAgoraConfig();
        if (agoraConfig == null) {
            agoraConfig = new AgoraConfig();
        }

        EngineConfig.Builder builder = new EngineConfig.Builder();
        builder.setAgoraConfig(agoraConfig);
        // Publish URLs are set only when both the origin URL and the merge URL are non-empty. If
        // either is empty, neither is set.
        if (!TextUtils.isEmpty(profile.getPushOriginUrl()) && !TextUtils.isEmpty(profile.getPushMergeUrl())) {
            builder.setRawStreamUrl(profile.getPushOriginUrl()).setPublisherUrl(profile.getPushMergeUrl());
        }
        if (agoraThread != null) {
            // setConfig and joinChannel go to the same handler, so the config is applied on the
            // engine thread before the join runs. The config is still applied even when the
            // channel-name check below fails.
            agoraThread.setConfig(builder.build());
            if (TextUtils.isEmpty(profile.getChannelName())) {
                if (listener != null) {
                    listener.onError(-1, "join channel error: channel name can not be null!");
                }
                return;
            }
            userId = profile.getUid();
            // joined and onJoin are set as soon as the join request is queued, not when the engine
            // confirms the join.
            joined = true;
            agoraThread.joinChannel(profile.getChannelKey(), profile.getChannelName(), parseUid(profile.getUid()));
            if (listener != null) {
                listener.onJoin(profile.getUid());
            }
            layout.shrinkStreamer();
        }
    }

    @Override
    public void leaveChannel(String channelName) {
        // Cleared first so pushVideoFrame stops forwarding frames before the queued leave runs.
        joined = false;
        if (agoraThread != null) {
            agoraThread.leaveChannel(channelName);
            layout.expandStreamer();
        }
    }

    @Override
    public boolean isLinking() {
        return joined;
    }

    /**
     * agoraListener is a field initializer, and Java runs field initializers before this body, so
     * the callback passed below is never null.
     */
    public AgoraLinkMic(Context context, LinkMicLayout layout) {
        this.context = context;
        this.layout = layout;
        if (PresetConfig.defaultStreamerType == StreamerType.TXC) {
            txcFilter = new WaterMarkFilter2();
        }
        agoraThread = new AgoraEngineThread(context);
        agoraThread.setCallback(agoraListener);
    }

    @Override
    public void pushVideoFrame(int textureId, int width, int height, EGLContext eglContext10, android.opengl.EGLContext eglContext14, float[] matrix, int rotation, int targetType) {
        // Frames are dropped unless a join is in progress and the thread still exists.
        if (agoraThread != null && joined) {
            if (txcFilter != null) {
                if (!filterInitialized) {
                    txcFilter.createBuffers();
                    filterInitialized = true;
                }
                // The filter renders with an identity matrix. The caller's transform matrix is
                // still passed along with the filtered texture.
                float[] extramatrix = new float[16];
                Matrix.setIdentityM(extramatrix, 0);
                textureId = txcFilter.renderToTexture(textureId, extramatrix, width, height);
            }
            agoraThread.pushVideoFrame(textureId, width, height, eglContext10, eglContext14, matrix, rotation, targetType);
        }
    }

    @Override
    public void setMicMuted(boolean muted) {
        if (agoraThread != null) {
            // After a join, the parsed userId equals the uid given to joinChannel, so the engine
            // thread matches it against localUid and mutes the local stream.
            agoraThread.muteAudio(parseUid(userId), muted);
        }
    }

    @Override
    public void stopStreaming() {
        // Listener and callback are cleared before release so that no engine event reaches the
        // caller after stopping.
        userId = null;
        listener = null;
        joined = false;
        if (agoraThread != null) {
            agoraThread.setCallback(null);
            agoraThread.release();
            agoraThread = null;
        }
    }

    /**
     * Null, empty or non-numeric input, or a value outside int range, yields 0. For example, "42"
     * gives 42, while "12ab" throws NumberFormatException inside the try and gives 0.
     */
    private int parseUid(String uid) {
        int result = 0;
        try {
            if (!TextUtils.isEmpty(uid)) {
                result = Integer.valueOf(uid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * These methods run on the main thread, because AgoraEngineThread posts every callback through
     * a main-looper Handler. Each ending event clears joined and expands the streamer back.
     */
    private VideoViewController agoraListener = new VideoViewController() {
        @Override
        public void setupRemoteView(int uid, SurfaceView videoView) {
            // Each remote user's view is keyed in the layout by the uid as a string.
            layout.addSmallView(String.valueOf(uid), videoView, null);
            if (listener != null) {
                listener.onUserJoined(String.valueOf(uid));
            }
        }

        @Override
        public void setupLocalView(int localUid, SurfaceView videoView) {
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            joined = false;
            layout.expandStreamer();
            if (listener != null) {
                listener.onUserOffline(String.valueOf(uid));
            }
        }

        @Override
        public void onError(int error) {
            joined = false;
            layout.expandStreamer();
            if (listener != null) {
                // Engine errors reach the listener as a user going offline with an empty uid.
                listener.onUserOffline("");
            }
        }

        @Override
        public void onConnectionLost() {
            joined = false;
            layout.expandStreamer();
            if (listener != null) {
                listener.onConnectionLost();
            }
        }
    };
}
