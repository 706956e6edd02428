package com.selterel.streamproxy.core.module;

/**
 * sdk依赖模块接口
 */

public interface StreamModule<Config, Output, Callback, Listener> {

    void notifyEvent(int event, Listener data);

    /**
     * sdk或者推流底层的配置
     */
    void configure(Config config, Callback callback);

    /**
     * Must be true for the lifecycle to be re-initialised on RECONNECT.
     */
    boolean isReady();

    Output getOutput();

    void release();
}
