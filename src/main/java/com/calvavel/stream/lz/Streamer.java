/*
 * Shares one EGL root context and one PlustreamFactory as static fields for the sources and
 * filters, and wires a VideoSource, an optional VideoFilterChain and a StreamPublisher into a
 * pipeline. Frames go from the source into the chain when there is one, and the publisher is
 * attached to the chain, or directly to the source when there is no chain. Call init() with the
 * stages, then startSource() and startPublish(); the stop methods detach the same links. release()
 * tears down both static objects for every user.
 */
package com.calvavel.stream.lz;

import android.content.Context;

import com.calvavel.stream.EglBase;
import com.calvavel.stream.PlustreamFactory;

public class Streamer {

    public interface StreamStateEvents {
        public void notifyStreamState(StreamingProfile.State state, Object data1, Object data2);

        public void onStreamingStateChanged(StreamingProfile.State state, Object data);
    }

    private static final String TAG = Streamer.class.getSimpleName();
    /**
     * Created when the class loads; the constructor recreates it only after release() has set it
     * to null.
     */
    public static EglBase rootEgl = EglBase.create();
    /**
     * Replaced by each Streamer constructor, so the most recent Streamer decides which factory
     * every source uses.
     */
    public static PlustreamFactory factory;

    private VideoSource videoSource_ = null;
    private VideoFilterChain videoFilterChain_ = null;
    private StreamPublisher streamPublisher_ = null;

    /**
     * Must run before any ScreenVideoSource.init(), which reads the static factory and EGL context
     * this sets up.
     */
    public Streamer(Context context) {
        //初始化安卓下的全局环境。
        PlustreamFactory.initializeAndroidGlobals(context);
        if (rootEgl == null)
        {
            rootEgl = EglBase.create();
        }

        // 创建PlustreamFactory。
        factory = new PlustreamFactory();
        // 设置硬编硬解加速。
        factory.setVideoHwAccelerationOptions(rootEgl.getEglBaseContext());
    }

    public EglBase.Context getEglBaseContext() {
        return rootEgl.getEglBaseContext();
    }

    public boolean init(VideoSource videoSource, VideoFilterChain videoFilterChain, StreamPublisher streamPublisher) {
        videoSource_ = videoSource;
        videoFilterChain_ = videoFilterChain;
        streamPublisher_ = streamPublisher;
        return true;
    }

    /**
     * Attaches the chain before starting the source, so the first frames already have somewhere to
     * go. Does nothing when no source was given.
     */
    public boolean startSource() {
        if (videoSource_ != null) {
            if (videoFilterChain_ != null) {
                videoSource_.addMediaInput(videoFilterChain_);
            }
            videoSource_.start();
        }
        return true;
    }

    /**
     * Detaches the chain first so no frame reaches it while the source is stopping.
     */
    public boolean stopSource() {
        if (videoSource_ != null) {
            if (videoFilterChain_ != null) {
                videoSource_.removeMediaInput(videoFilterChain_);
            }
            videoSource_.stop();
        }
        return true;
    }

    /**
     * Links the publisher to the last stage that exists before starting it: the chain if set, else
     * the source.
     */
    public boolean startPublish() {
        if (streamPublisher_ != null) {
            if (videoFilterChain_ != null) {
                videoFilterChain_.addMediaInput(streamPublisher_);
            } else if (videoSource_ != null) {
                videoSource_.addMediaInput(streamPublisher_);
            }
            streamPublisher_.start();
        }
        return true;
    }

    public boolean stopPublish() {
        if (streamPublisher_ != null) {
            if (videoFilterChain_ != null) {
                videoFilterChain_.removeMediaInput(streamPublisher_);
            } else if (videoSource_ != null) {
                videoSource_.removeMediaInput(streamPublisher_);
            }
            streamPublisher_.stop();
        }
        return true;
    }

    /**
     * Releases the static EGL root and factory shared by all sources and filters, and nulls them;
     * the stages stored by init() are not released here.
     */
    public void release() {
        if (rootEgl != null) {
            rootEgl.release();
            rootEgl = null;
        }
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
    }

}
