/*
 * Exposes one getter for each stream component (source provider, lifecycle, effect processor and
 * stream module), so a single object can hand all four to callers.
 */
package com.selterel.streamproxy.core;

import com.selterel.streamproxy.core.effect.EffectProcessor;
import com.selterel.streamproxy.core.lifecycle.StreamLifecycle;
import com.selterel.streamproxy.core.module.StreamModule;
import com.selterel.streamproxy.core.source.SourceProvider;

/**
 * 提供stream相关的各组件
 */

public interface ComponentProvider {

    SourceProvider getSourceProvider();

    StreamLifecycle getLifecycle();

    EffectProcessor getEffectProcessor();

    StreamModule getStreamModule();
}
