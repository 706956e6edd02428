/*
 * Sits between the live screens and a StreamProxy, forwarding each call and keeping a few of the
 * settings. setStreamCallback installs a wrapper around the caller's callback: it reapplies the
 * stored mute whenever streaming starts or reconnects, and it feeds each video frame to the
 * link-mic pusher before the caller sees it. Background mode switches between showing the preview
 * in a floating window and masking the picture, depending on the streamer type and the overlay
 * permission. setLinkMicChannel and handlePkAction do nothing until startLinkMic has produced a
 * pusher.
 */
package com.selterel.tga.clean.push.stream;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.selterel.basedomain.biz.m.LivingRoomUseCase;
import com.selterel.basedomain.biz.m.StartLiveUseCase;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.streamproxy.FactoryHolder;
import com.selterel.streamproxy.config.CameraFilter;
import com.selterel.streamproxy.config.FaceEffectType;
import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StagesConfig;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.core.ComponentProvider;
import com.selterel.streamproxy.core.StreamCallback;
import com.selterel.streamproxy.core.StreamProxy;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.linkmic.LinkMicLayout;
import com.selterel.streamproxy.linkmic.LinkMicListener;
import com.selterel.streamproxy.linkmic.LinkMicPusher;
import com.selterel.streamproxy.linkmic.LinkMicProfile;
import com.selterel.streamproxy.widget.LzStreamView;
import com.selterel.streamproxy.util.LayoutParamsFactory;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.capture.window.BackStreamWindow;
import com.selterel.tga.clean.capture.window.FloatWindowManager;
import com.selterel.tga.utils.PluLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLContext;

import com.selterel.utils.span.LogUtil;

import rx.Observable;

/**
 * Wraps one StreamProxy, created in the constructor, and an optional LinkMicPusher. It remembers
 * mute, mirror, flash, filter, stage and AI-background state so the state can be queried or
 * reapplied.
 */
public class LiveStreamManager {
    /**
     * cameraSwitched flips on each switchCamera call, so it is true after an odd number of
     * switches. muted is the value that the stream callback reapplies.
     */
    private boolean muted = false, flashEnabled = false, mirrorMode = false, cameraSwitched = false, aiBackground = false;
    /**
     * Both setCameraFilter overloads store the filter before applying it; hasCameraFilter compares
     * it against TYPE_FILTER_NONE.
     */
    private CameraFilter cameraFilter = CameraFilter.TYPE_FILTER_NONE;
    /**
     * Kept exclusive with aiBackground: setStagesConfig clears aiBackground, and choosing
     * EFFECT_AI_BG clears this config.
     */
    private StagesConfig stagesConfig = null;
    private StreamProxy streamer;
    /**
     * Null until startLinkMic gets a pusher from the factory, and set back to null by stopLinkMic.
     */
    private LinkMicPusher linkMic;
    private Context context;

    public LiveStreamManager(Context context) {
        this.context = context;
        streamer = new StreamProxy(context);
    }

    public void setStreamListener(ComponentProvider l) {
        streamer.setupProviders(l);
    }

    /**
     * The wrapper is installed even when callback is null, so mute reapply and link-mic frame
     * forwarding still happen without an outer callback.
     */
    public void setStreamCallback(final StreamCallback callback) {
        streamer.setCallback(new StreamCallback() {

            @Override
            public void onStateChanged(StreamState state, StreamAVOptions streamStats) {
                if (callback != null) {
                    callback.onStateChanged(state, streamStats);
                }
                // After a reconnect or on entering streaming, the stored muted value is passed to
                // setMuted again so the new session gets it.
                if (state == StreamState.RECONNECT_SUC || state == StreamState.STREAMING) {
                    setMuted(muted);
                }
            }

            @Override
            public void onStatsUpdate(StreamAVOptions streamAVOptions) {
                if (callback != null) {
                    callback.onStatsUpdate(streamAVOptions);
                }
            }

            @Override
            public int onVideoFrame(int i, int i1, int i2, EGLContext eglContext, android.opengl.EGLContext eglContext1, float[] floats, int i3, int i4) {
                //linkmic
                if (linkMic != null) {
                    linkMic.pushVideoFrame(i, i1, i2, eglContext, eglContext1, floats, i3, i4);
                }
                // With no outer callback, the first int argument is returned unchanged.
                return callback != null ? callback.onVideoFrame(i, i1, i2, eglContext, eglContext1, floats, i3, i4) : i;
            }
        });
    }

    /**
     * An existing pusher is reused, and the factory is asked only while linkMic is null. The
     * factory can return null, in which case no listener is set and later link-mic calls stay
     * no-ops.
     */
    public void startLinkMic(Context context, LinkMicLayout layout, LinkMicListener listener) {
        if (linkMic == null) {
            linkMic = FactoryHolder.getInstance().getFactory().createLinkMic(context, layout);
        }
        if (linkMic == null) return;
        linkMic.setListener(listener);
    }

    public void setStreamSource(StreamSource streamSource) {
        streamer.prepareStream(streamSource);
    }

    public boolean bindActivity(Activity activity) {
        return streamer.supportsActivity(activity);
    }

    public void startPreview() {
        streamer.startPreview();
        // The camera is switched again only when it was switched before and the default streamer
        // is TXC. It fires 200 ms later on the main thread and skips the switch if streamer is
        // null by then.
        if (! cameraSwitched || PresetConfig.defaultStreamerType != StreamerType.TXC) {
            return;
        }
        // Emits once after 200 ms; the emitted time is ignored and only serves to run the switch
        // later on the main thread.
        io.reactivex.Observable.just(Long.valueOf(System.currentTimeMillis()))
                .delay(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        if (streamer != null) {
                            streamer.switchCamera();
                        }
                    }
                });
    }

    /**
     * An enabled preview view is first detached through setInBackground(false), which calls
     * setCaptureView(false), before the mask state is applied.
     */
    public boolean setPictureMask(boolean masked) {
        if (streamer.isPreviewViewEnabled()) {
            setInBackground(false);
        }
        return streamer.setPictureMask(masked);
    }

    /**
     * Going to background with SELF and no overlay permission detaches any preview view and masks
     * the picture. Otherwise an already enabled preview view is kept, or setCaptureView(true)
     * attaches one. Coming back detaches the preview view if one is enabled, and otherwise removes
     * the mask.
     */
    public boolean setInBackground(boolean inBackground) {
        if (inBackground) {
            boolean maskInstead = PresetConfig.defaultStreamerType == StreamerType.SELF && !LayoutParamsFactory.canDrawOverlays(context);
            if (maskInstead) {
                if (streamer.isPreviewViewEnabled()) {
                    setCaptureView(false);
                }
                return streamer.setPictureMask(true);
            }
            return streamer.isPreviewViewEnabled() || setCaptureView(true);
        }
        return streamer.isPreviewViewEnabled() ? setCaptureView(false) : streamer.setPictureMask(false);
    }

    /**
     * Only SELF uses the floating back-stream window; for other types lzStreamView stays null.
     * Detaching takes the view from the window before hiding it. Attaching returns false without
     * overlay permission, and otherwise shows the window and uses its view.
     */
    public boolean setCaptureView(boolean attachWindow) {
        LzStreamView lzStreamView = null;
        if (PresetConfig.defaultStreamerType == StreamerType.SELF) {
            if (!attachWindow) {
                if (FloatWindowManager.backStreamWindow != null && FloatWindowManager.backStreamWindow.getStreamView() != null) {
                    lzStreamView = FloatWindowManager.backStreamWindow.getStreamView().getLzStreamView();
                    FloatWindowManager.hideBackStreamWindow(App.getAppContext());
                }
            } else {
                if (!LayoutParamsFactory.canDrawOverlays(context)) {
                    return false;
                }
                BackStreamWindow window = FloatWindowManager.showBackStreamWindow(App.getAppContext());
                if (window.getStreamView() != null) {
                    lzStreamView = window.getStreamView().getLzStreamView();
                }
            }
        }
        // Both branches end here, so the result comes from setPreviewView unless the permission
        // check returned false earlier.
        boolean result = streamer.setPreviewView(attachWindow, lzStreamView);
        return result;
    }

    public void stopStreaming() {
        streamer.stopStreaming();
    }

    public void pausePreview() {
        streamer.stopPreview();
    }

    public void resume() {
        streamer.resume();
    }

    public void pause() {
        streamer.pause();
    }

    /**
     * Stops the link-mic pusher before the streamer is torn down, but keeps the reference.
     */
    public void destroy() {
        if (linkMic != null) {
            linkMic.stopStreaming();
        }
        streamer.destroy();
    }

    /**
     * Only notifies the streamer that its source changed; nothing is destroyed here.
     */
    public void release() {
        if (streamer != null) {
            streamer.notifySourceChanged();
        }
    }

    public boolean switchCamera() {
        // startPreview reads this flag.
        cameraSwitched = !cameraSwitched;
        return streamer.switchCamera();
    }

    public boolean setMuted(boolean enabled) {
        this.muted = enabled;
        // While a PK link is running, the call goes to linkMic instead of streamer. muted is
        // stored in both cases.
        if (this.isPkRunning()) {
            linkMic.setMicMuted(enabled);
            return true;
        }
        return streamer.setMute(enabled);
    }

    public boolean setFlashEnabled(boolean enabled) {
        this.flashEnabled = enabled;
        return streamer.setFlashlight(enabled);
    }

    public boolean setMirrorMode(boolean mirrorMode) {
        this.mirrorMode = mirrorMode;
        return streamer.setMirror(mirrorMode);
    }

    public void startStreaming(String url) {
        streamer.startStreaming(url);
    }

    public void setLinkMicChannel(String channelId) {
        if (linkMic != null) {
            linkMic.joinChannel(channelId);
        }
    }

    public boolean setCameraFilter(CameraFilter filter) {
        this.cameraFilter = filter;
        return streamer.applyCameraFilter(filter);
    }

    public boolean setCameraFilter(CameraFilter cameraFilter, int offset, int duration, int color, int gain) {
        this.cameraFilter = cameraFilter;
        return streamer.applyCameraFilter(cameraFilter, offset, duration, color, gain);
    }

    /**
     * Only EFFECT_AI_BG changes local state, by marking the AI background and dropping any stage.
     * Every other effect type is applied without touching either field.
     */
    public boolean switchFaceEffect(FaceEffectType effectType, int arg1, String arg2) {
        if (effectType == FaceEffectType.EFFECT_AI_BG) {
            aiBackground = true;
            stagesConfig = null;
        }
        LogUtil.debug(">>>p>--- switchFaceEffect-type: " + effectType + ", progress: " + arg1 + " !");
        return streamer.applyFaceEffect(effectType, arg1, arg2);
    }

    /**
     * A null config returns false and leaves aiBackground and stagesConfig as they were.
     */
    public boolean setStagesConfig(StagesConfig stagesConfig) {
        if (stagesConfig != null) {
            aiBackground = false;
            this.stagesConfig = stagesConfig;
            return streamer.addStage(stagesConfig);
        }
        return false;
    }

    /**
     * Starting hands the profile to the pusher. Stopping leaves the profile's channel only when
     * its name is non-empty, and reads profile without a null check.
     */
    public void handlePkAction(boolean start, LinkMicProfile profile) {
        if (this.linkMic == null) {
            return;
        }
        LogUtil.debug("AGWorkThread---333-startPkAction：" + start);
        if(start){
            linkMic.setProfile(profile);
        } else if (! TextUtils.isEmpty(profile.getChannelName())) {
            linkMic.leaveChannel(profile.getChannelName());
        }
    }

    public LinkMicPusher getLinkMic() {
        return linkMic;
    }


    /**
     * Unlike destroy, this clears linkMic, so the next startLinkMic creates a new one.
     */
    public void stopLinkMic() {
        if (linkMic != null) {
            linkMic.stopStreaming();
            linkMic = null;
        }
    }

    public void onStreamStateChanged(int streamState, StreamAVOptions streamStats) {

    }

    /**
     * Returns a raw RxJava 1 Observable of the upstream url. Without a module it falls back to an
     * Observable that emits "".
     */
    public Observable getStatusObservable() {
        if (streamer != null && streamer.getModule() != null) {
            return (Observable) streamer.getModule().observeUpStreamUrl();
        }
        return Observable.just("");
    }

    public boolean isLiveStarted() {
        if (streamer != null && streamer.getModule() != null) {
            return streamer.getModule().isReady();
        }
        return false;
    }

    public boolean isPushing() {
        return streamer.isStreaming();
    }

    public boolean hasCameraFilter() {
        return streamer != null && ! cameraFilter.equals(CameraFilter.TYPE_FILTER_NONE);
    }

    public boolean isHardwareCodec() {
        return streamer != null && streamer.getStreamSource() != null && streamer.getStreamSource().isHardCodec();
    }

    public boolean isPkRunning() {
        return linkMic != null && linkMic.isLinking();
    }

    /**
     * True only when a config is stored and its event is neither EVENT_CLEAR nor EVENT_CLOSE.
     */
    public boolean isStagesActive() {
        return stagesConfig != null
                && stagesConfig.event != StagesConfig.EVENT.EVENT_CLEAR
                && stagesConfig.event != StagesConfig.EVENT.EVENT_CLOSE;
    }

    public boolean isAiBackground() {
        return aiBackground;
    }

    /**
     * Returns getVideoSize unchanged and logs each entry. The result is null when there is no
     * streamer or when the streamer reports no size.
     */
    public int[] getProfiles() {
        int[] result = null;
        if (streamer != null) {
            result = streamer.getVideoSize();
            if (result != null) {
                for (int i = 0; i < result.length; i++) {
                    PluLogUtil.eLog("prifile-getProfile-i===" + i + "-value-" + result[i]);
                }
            }
        }
        return result;
    }

    public void startLive( StartLiveEntity startLiveEntity,
                                  StartLiveUseCase.StartLiveCallback liveCallback){
        // Without a module this returns silently and liveCallback is never called. The same holds
        // for endLive.
        if(streamer!=null&&streamer.getModule()!=null){
            streamer.getModule().startLive(startLiveEntity,liveCallback);
        }
    }

    public void endLive(int id, LivingRoomUseCase.LivingRoomCallback livingRoomCallback){
        if(streamer!=null&&streamer.getModule()!=null){
            streamer.getModule().endLiveRoom(id,livingRoomCallback);
        }
    }
}
