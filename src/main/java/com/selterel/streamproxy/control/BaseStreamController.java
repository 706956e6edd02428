package com.selterel.streamproxy.control;

import com.selterel.streamproxy.config.CameraFilter;
import com.selterel.streamproxy.config.FaceEffectType;
import com.selterel.streamproxy.config.StagesConfig;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;

/**
 * Holds the shared state flags. Subclasses do the capture and encoding. startPreview and stopPreview
 * here change only cameraStarted.
 */
public abstract class BaseStreamController implements StreamController {

    public static final String TAG = BaseStreamController.class.getSimpleName();

    protected boolean connected = false;

    protected boolean cameraStarted = false;

    protected boolean pushing = false;

    protected boolean paused = false;

    protected boolean previewViewEnabled = false;

    protected CameraFilter cameraFilter = CameraFilter.TYPE_FILTER_CLOSE;

    protected StagesConfig stagesConfig = null;

    protected StreamSource source;

    protected FrameRenderer renderer;

    protected StreamAVOptions stats;

    //region controller

    @Override
    public void attachSource(StreamSource source, StreamAVOptions stats) {
        this.source = source;
        this.stats = stats;
    }

    @Override
    public void setFrameRenderer(FrameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean startPreview() {
        cameraStarted = true;
        return true;
    }

    @Override
    public boolean stopPreview() {
        cameraStarted = false;
        return true;
    }

    @Override
    public boolean startStreaming(StreamSource source) {
        // Accepts any source, including null.
        return true;
    }

    @Override
    public boolean stopStreaming() {
        // cameraStarted is left untouched; only stopPreview or release clear it.
        connected = false;
        pushing = false;
        return true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void pause() {
        paused = true;
        // Pausing also clears connected, so isRunning stays false after resume until connected is
        // set again.
        connected = false;
    }

    @Override
    public void release() {
        // source and renderer are kept, but the stats object is gone until attachSource is called
        // again.
        stats = null;
        connected = false;
        paused = false;
        pushing = false;
        cameraStarted = false;
    }

    //endregion

    //region 实时特效

    @Override
    public boolean setFaceEffect(FaceEffectType effectType, int stickerFps, String stickerPath) {
        return false;
    }

    @Override
    public void onSourceChanged() {

    }

    //endregion

    public boolean isRunning() {
        return connected && !paused;
    }

    @Override
    public boolean isPushing() {
        return pushing;
    }

}
