/*
 * Controls the streaming state: it starts a push to an RTMP address, reports whether streaming
 * runs, and exposes its module.
 */
package com.selterel.streamproxy.core;

import com.selterel.streamproxy.core.module.StreamModule;

/**
 * 流状态的控制器，负责流的开始、结束等状态的控制。
 */

public interface PreviewController {
    /**
     * 开始推流
     *
     * @param rtmpUrl 推流地址
     */
    void startStreaming(String rtmpUrl);

    boolean isStreaming();

    StreamModule getModule();
}
