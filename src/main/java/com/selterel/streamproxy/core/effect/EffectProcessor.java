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
     * While true, weak-network warnings are not forwarded to the callback.
     */
    boolean isEnabled();
}
