package com.selterel.streamproxy.core.source;

import com.selterel.streamproxy.data.StreamSource;

public interface SourceProvider {

    /**
     * Called from StreamProxy.destroy after the engine is released.
     */
    void cancel();

    interface BuilderCallback {
        void onConfigured(boolean succ, StreamSource.Builder builder);
    }
}
