/*
 * Enum singleton used as a Dagger Factory; create() always returns INSTANCE, so every caller
 * shares that one factory object.
 */
package com.selterel.basedata.net.interceptor;

import dagger.internal.Factory;

/**
 * 生成 LogInterceptor 实例的工厂。
 */
public enum LogInterceptorFactory implements Factory<LogInterceptor> {
    /**
     * The only factory instance. get() still builds a new LogInterceptor on every call, so nothing
     * is shared between callers.
     */
    INSTANCE;

    @Override
    public LogInterceptor get() {
        return new LogInterceptor();
    }

    public static Factory<LogInterceptor> create() {
        return INSTANCE;
    }
}
