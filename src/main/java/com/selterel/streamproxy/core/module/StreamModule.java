/*
 * Generic SDK-module contract; each implementation chooses its config, output, callback and
 * listener types through the four type parameters.
 */
package com.selterel.streamproxy.core.module;

/**
 * sdk依赖模块接口
 */

public interface StreamModule<Config, Output, Callback, Listener> {

    void endLiveRoom(int event, Listener data);

    /**
     * 请求开播
     */
    void startLive(Config config, Callback callback);

    boolean isReady();

    Output observeUpStreamUrl();

    void release();
}
