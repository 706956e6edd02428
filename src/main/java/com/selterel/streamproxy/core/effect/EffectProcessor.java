package com.selterel.streamproxy.core.effect;

import com.selterel.streamproxy.control.FrameRenderer;
import com.selterel.streamproxy.data.StreamAVOptions;

/**
 * stream的效果处理器
 */

public interface EffectProcessor {

    /**
     * Runs on every stats update, with the controller's frame renderer.
     */
    void process(boolean isStreaming, StreamAVOptions data, FrameRenderer frameRenderer);

    void reset();

    /**
     * True while no weak-network countdown runs; weak-network warnings are then not forwarded
     * to the callback.
     */
    boolean isIdle();
}
