/*
 * Fronts one streaming engine and a set of pluggable components behind a single controller.
 * Callers supply components through setupProviders and a callback through setCallback, then call
 * prepareStream, which asks the factory for an engine matching the source's streamer and source
 * type and registers the shared listener. Preview, streaming, pause, resume and destroy follow,
 * and each catches its failures and reports them as EXCEPTION instead of throwing. The listener
 * routes engine events to the callback, retries the gift stage queue when the engine polls, feeds
 * stats to the effect processor and re-initialises the lifecycle on RECONNECT. One StreamAVOptions
 * object carries presets to the engine and every exception message out.
 */
package com.selterel.streamproxy.core;

import android.app.Activity;
import android.content.Context;

import com.selterel.streamproxy.FactoryHolder;
import com.selterel.streamproxy.config.CameraFilter;
import com.selterel.streamproxy.config.FaceEffectType;
import com.selterel.streamproxy.config.StagesConfig;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.control.FrameRenderer;
import com.selterel.streamproxy.core.effect.EffectProcessor;
import com.selterel.streamproxy.core.lifecycle.StreamLifecycle;
import com.selterel.streamproxy.core.module.StreamModule;
import com.selterel.streamproxy.core.source.SourceProvider;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.widget.LzStreamView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

/**
 * Passes itself to lifecycle.init both as the controller and as the state callback.
 */
public class StreamProxy implements PreviewController, StreamLifecycle.StateCallback {
    private static final String TAG = StreamProxy.class.getSimpleName();
    /**
     * Used for the factory in prepareStream and for lifecycle.init on reconnect, and held for the
     * proxy's whole life.
     */
    private Context context;

    /**
     * The engine the factory picked for the source's streamer type.
     */
    private com.selterel.streamproxy.control.StreamController engine;
    /**
     * Recreated by every prepareStream call. The head entry is retried on each onStageFinish poll
     * and on each gift addStage.
     */
    private List<StagesConfig> pendingStages;//阶段配置队列

    //source部分
    private StreamSource source;
    /**
     * Only cancelled in destroy; this class reads nothing from it.
     */
    private SourceProvider sourceProvider;

    //lifecycle部分
    private StreamLifecycle lifecycle;

    //effect部分
    private EffectProcessor effectProcessor;

    //module，sdk模块
    private StreamModule streamModule;
    /**
     * Created once in the constructor and never replaced, so every report in this class passes the
     * same object. A stateMsg written for one exception stays until the next write.
     */
    private StreamAVOptions streamData;

    /**
     * May be null. Every path that reaches it checks first, and the listener reads the field anew
     * at each event.
     */
    private StreamCallback callback;
    /**
     * Handed to the engine in prepareStream and again in setCallback. It forwards engine events to
     * the current callback.
     */
    private FrameRenderer eventListener = new FrameRenderer() {
        // A null queue, as before the first prepareStream, counts as empty and returns true at
        // once.
        @Override
        public boolean onStageFinish() {
            //队列非空时尝试应用队首的阶段配置，成功后出队
            boolean isEnd = pendingStages == null || pendingStages.size() <= 0;
            if (isEnd) {
                return true;
            }
            // Only one queued stage is applied per poll, so later entries wait for later polls.
            boolean stageResult = engine != null && engine.setStagesConfig(pendingStages.get(0));
            // When the engine refuses the head, it stays queued, and everything behind it waits
            // for a later successful poll.
            if (stageResult) {
                pendingStages.remove(0);
            }
            // Still false here, even when the head was just removed. True is reported only on the
            // next poll with an empty queue.
            return isEnd;
        }

        @Override
        public void onStateChanged(StreamState state, StreamAVOptions streamData) {
            // Weak-network warnings are dropped while an effect processor exists and is idle.
            // Every other state is forwarded.
            if (state != StreamState.WEAK_NETWORK_WARNING || effectProcessor == null || !effectProcessor.isIdle()) {
                if (callback != null) {
                    callback.onStateChanged(state, streamData);
                }
            }
            //重连时重新初始化lifecycle
            if (state == StreamState.RECONNECT) {
                // Re-initialises the lifecycle only when the module is ready. The flashlight is
                // turned off first while streaming.
                if (lifecycle != null && getModule().isReady()) {
                    if (isStreaming()) {
                        setFlashlight(false);
                    }
                    // Passes this proxy as both controller and state callback. Of the states the
                    // lifecycle reports back through it, only RECONNECT_SUC and RECONNECT_FAIL
                    // reach the callback.
                    lifecycle.init(context, StreamProxy.this, StreamProxy.this);
                }
            }
        }

        @Override
        public void onStatsUpdate(StreamAVOptions data) {
            // The callback sees the raw stats first, before the effect processor runs or the stall
            // check writes stateMsg.
            if (callback != null) {
                callback.onStatsUpdate(data);
            }

            if (effectProcessor != null) {
                // The processor gets this listener itself, so any state it reports through it
                // meets the same weak-network filter as engine states.
                effectProcessor.process(isStreaming(), data, this);
            }

            // More than 5 stalls adds a warning. The callback already received this same object
            // through onStatsUpdate, so stateMsg changes it in place.
            if (data != null && data.stallTimes > 5 && callback != null) {
                // Sent on every stats update while stallTimes stays above 5: stallTimes 6 triggers
                // it and 5 does not. The text replaces any exception message held in stateMsg.
                data.stateMsg = "您的设备CPU使用率过高，为保证直播画质，请清理后台应用";
                callback.onStateChanged(StreamState.WARNING_REMINDER, data);
            }
        }

        @Override
        public int renderFrame(int inputTexId, int width, int height, EGLContext textureId, android.opengl.EGLContext eglContext, float[] matrix, int rotation, int gravity) {
            // Without a callback the input texture passes through unchanged.
            return callback != null ?
                    callback.onVideoFrame(inputTexId, width, height, textureId, eglContext, matrix, rotation, gravity) : inputTexId;
        }
    };

    public StreamProxy(Context context) {
        this.context = context;
        streamData = new StreamAVOptions();
        // Preset before the engine gets this object in attachSource. The same instance also
        // carries every exception message below.
        streamData.netWeakTimes = 30;
    }

    @Override
    public void onStateChanged(StreamState state) {
        // Only reconnect results from the lifecycle reach the callback. Other lifecycle states are
        // dropped.
        if (state == StreamState.RECONNECT_SUC || state == StreamState.RECONNECT_FAIL) {
            if (callback != null) {
                // streamData here is the shared object, so its stateMsg may still hold the text of
                // an earlier exception.
                callback.onStateChanged(state, streamData);
            }
        }
    }

    /**
     * 初始化部分，需要判空
     */
    public void setupProviders(ComponentProvider componentProvider) throws RuntimeException {
        // Fails fast so no component reference is left half set.
        if (componentProvider == null) {
            throw new RuntimeException("Stream must setup LzStreamProxy");
        }
        // Each call replaces all four components, so a second call whose provider returns null for
        // one of them clears it.
        sourceProvider = componentProvider.getSourceProvider();
        lifecycle = componentProvider.getLifecycle();
        effectProcessor = componentProvider.getEffectProcessor();
        streamModule = componentProvider.getStreamModule();
    }

    /**
     * 设置回调，并将eventListener重新设置给引擎
     */
    public void setCallback(StreamCallback callback) {
        // Can be called before or after prepareStream. When called before, prepareStream registers
        // the listener anyway.
        this.callback = callback;
        // Re-registers the renderer so an engine created earlier keeps routing to the new
        // callback.
        if (engine != null) {
            engine.setFrameRenderer(eventListener);
        }
    }

    /**
     * controller的初始化流程，异常会被包装为RuntimeException抛出
     */
    public void prepareStream(StreamSource source) throws RuntimeException {
        // Any failure, including a null source or factory, is rethrown as a RuntimeException with
        // only the cause's text.
        try {
            // Discards any stages still queued from an earlier prepare.
            pendingStages = new ArrayList<>();
            this.source = source;
            // Replaces any earlier engine. A null factory result throws at attachSource below and
            // leaves engine null, so later setters return false.
            engine = FactoryHolder.getInstance().getFactory()
                    .createController(context, source.getStreamerType(), source.getSourceType());
            engine.attachSource(this.source, streamData);
            // Registered here after attachSource and again in setCallback, so the engine gets the
            // same listener object both times.
            engine.setFrameRenderer(eventListener);

        } catch (Exception e) {
            throw new RuntimeException("initPreviewConfig fail:" + e.toString());
        }
    }

    /**
     * @param activity 宿主activity
     * @return 始终返回false
     */
    public boolean supportsActivity(Activity activity) {
        return false;
    }

    /**
     * 初始化完毕后开始预览
     */
    public void startPreview() {
        // Before prepareStream the engine is null. The resulting exception is reported as
        // EXCEPTION instead of thrown.
        try {
            engine.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            if (eventListener != null) {
                // For example, with no engine the text begins
                // "startPreview：java.lang.NullPointerException". EXCEPTION is never filtered by
                // the listener, so it reaches the callback whenever one is set.
                streamData.stateMsg = "startPreview：" + e.toString();
                eventListener.onStateChanged(StreamState.EXCEPTION, streamData);
            }
        }
    }

    /**
     * 结束预览
     */
    public void stopPreview() {
        try {
            // Fails and reports like startPreview, with the stopPreview： prefix.
            engine.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
            if (eventListener != null) {
                streamData.stateMsg = "stopPreview：" + e.toString();
                eventListener.onStateChanged(StreamState.EXCEPTION, streamData);
            }
        }
    }

    /**
     * 开始推流
     *
     * @param rtmpUrl 推流地址
     */
    @Override
    public void startStreaming(String rtmpUrl) {
        // Before prepareStream the source is null, so the failure comes from updateStreamUrl and
        // the engine is never called.
        try {
            // The URL is stored in the source before the engine checks it.
            source.updateStreamUrl(rtmpUrl);
            engine.startStreaming(source);
        } catch (Exception e) {
            e.printStackTrace();
            if (eventListener != null) {
                streamData.stateMsg = "startStreaming：" + e.toString();
                eventListener.onStateChanged(StreamState.EXCEPTION, streamData);
            }
        }
    }

    /**
     * 结束推流
     */
    public void stopStreaming() {
        try {
            // Same pattern: any throw, including one from a missing engine, becomes an EXCEPTION
            // report prefixed stopStreaming：.
            engine.stopStreaming();
        } catch (Exception e) {
            e.printStackTrace();
            if (eventListener != null) {
                streamData.stateMsg = "stopStreaming：" + e.toString();
                eventListener.onStateChanged(StreamState.EXCEPTION, streamData);
            }
        }
    }

    /**
     * 恢复直播
     */
    public void resume() {
        try {
            // resume and pause below report failures the same way, prefixed resume： and pause：.
            engine.resume();
        } catch (Exception e) {
            e.printStackTrace();
            if (eventListener != null) {
                streamData.stateMsg = "resume：" + e.toString();
                eventListener.onStateChanged(StreamState.EXCEPTION, streamData);
            }
        }
    }

    /**
     * 暂停直播
     */
    public void pause() {
        try {
            engine.pause();
        } catch (Exception e) {
            e.printStackTrace();
            if (eventListener != null) {
                streamData.stateMsg = "pause：" + e.toString();
                eventListener.onStateChanged(StreamState.EXCEPTION, streamData);
            }
        }
    }

    /**
     * 销毁直播，释放引擎及各组件，清空阶段配置队列。
     */
    public void destroy() {
        // A throw from any step skips every later release step. It is reported as EXCEPTION.
        try {
            // Each release step runs only if its component exists, so destroy before
            // setupProviders or prepareStream skips the missing steps without a report.
            if (engine != null) {
                engine.release();
            }
            if (sourceProvider != null) {
                sourceProvider.cancel();
            }
            if (lifecycle != null) {
                lifecycle.reset();
            }

            if (effectProcessor != null) {
                effectProcessor.reset();
            }
            if (streamModule != null) {
                streamModule.release();
            }

            if (pendingStages != null) {
                // Empties the queue in place and keeps the field. The next prepareStream replaces
                // the queue with a new list.
                pendingStages.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (eventListener != null) {
                streamData.stateMsg = "destroy：" + e.toString();
                eventListener.onStateChanged(StreamState.EXCEPTION, streamData);
            }
        }
    }

    /**
     * 通知引擎视频源已切换
     */
    public void notifySourceChanged() {
        // Does nothing and reports nothing before prepareStream.
        if (engine != null) {
            engine.onSourceChanged();
        }
    }

    /**
     * 添加阶段效果，礼物事件先入队再应用队首配置
     *
     * @param config 阶段配置
     */
    public boolean addStage(StagesConfig config) {
        // A gift joins the queue and only the head is applied, so it may wait behind earlier
        // gifts. Other events go to the engine directly.
        if (config.event == StagesConfig.EVENT.EVENT_GIFT) {
            // Needs prepareStream to have run, since the queue is null before it. config must be
            // non-null, because its event is read first.
            pendingStages.add(config);
            // Example: with gifts A and B waiting, adding C queues it third and retries A. If the
            // engine accepts A, the call returns true although C is still queued.
            boolean result = engine != null && engine.setStagesConfig(pendingStages.get(0));
            if (result) {
                pendingStages.remove(0);
            }
            return result;
        }

        // Non-gift configs skip the queue, so a CLOSE or CLEAR reaches the engine even while gifts
        // are waiting.
        return engine != null && engine.setStagesConfig(config);
    }

    /**
     * 显示或去掉遮盖画面
     *
     * @param masked 是否遮盖
     * @return true:操作成功
     */
    public boolean setPictureMask(boolean masked) {
        // Like the other setters and queries below, returns false without an engine and otherwise
        // the engine's own answer.
        return engine != null && engine.setPictureMask(masked);
    }

    /**
     * 开启预览
     *
     * @param isPreviewing 是否预览
     * @return true:操作成功
     */
    public boolean setPreviewView(boolean isPreviewing, LzStreamView previewView) {
        return engine != null && engine.setPreviewView(isPreviewing, previewView);
    }

    /**
     * 开关静音模式
     *
     * @param muted 是否静音
     * @return true:操作成功
     */
    public boolean setMute(boolean muted) {
        return engine != null && engine.setMute(muted);
    }

    /**
     * 开关闪光灯
     *
     * @param on 是否打开
     * @return true:操作成功
     */
    public boolean setFlashlight(boolean on) {
        // It is false when no engine exists.
        return engine != null && engine.setFlashlight(on);
    }

    /**
     * 是否将图片翻转
     *
     * @param mirror 是否翻转
     * @return true:操作成功
     */
    public boolean setMirror(boolean mirror) {
        return engine != null && engine.setMirror(mirror);
    }

    /**
     * 切换摄像头
     *
     * @return true:已切换
     */
    public boolean switchCamera() {
        return engine != null && engine.switchCamera();
    }

    /**
     * 应用摄像头滤镜
     */
    public boolean applyCameraFilter(CameraFilter filter) {
        return engine != null && engine.setCameraFilter(filter);
    }

    /**
     * 应用摄像头滤镜，并指定位置和尺寸
     */
    public boolean applyCameraFilter(CameraFilter filter, int lutX, int lutY, int lutWidth, int lutHeight) {
        // The lut rectangle goes to the engine as given, with no range check here.
        return engine != null && engine.applyCameraFilter(filter, lutX, lutY, lutWidth, lutHeight);
    }

    /**
     * 应用美颜效果
     */
    public boolean applyFaceEffect(FaceEffectType type, int step, String path) {
        return engine != null && engine.setFaceEffect(type, step, path);
    }

    /**
     * 获取sdk模块
     *
     * @return 返回streamModule
     */
    @Override
    public StreamModule getModule() {
        // Null until setupProviders runs, or when the provider gives none. The reconnect branch of
        // the listener calls isReady on this result.
        return streamModule;
    }

    /**
     * @return 使用的streamSource
     */
    public StreamSource getStreamSource() {
        // Null until prepareStream. startStreaming writes the push URL into this same object.
        return source;
    }

    /**
     * 获取视频尺寸
     */
    public int[] getVideoSize() {
        // Returns the engine's getVideoSize result. It is null when no engine exists.
        return engine != null ? engine.getVideoSize() : null;
    }

    /**
     * @return 是否正在推流
     */
    @Override
    public boolean isStreaming() {
        // True only when the engine exists and reports pushing.
        return engine != null && engine.isPushing();
    }

    /**
     * @return 是否已开启setPreviewView
     */
    public boolean isPreviewViewEnabled() {
        return engine != null && engine.isPreviewViewEnabled();
    }
}
