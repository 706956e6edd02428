package com.selterel.streamproxy.core.source;

import com.selterel.streamproxy.data.StreamSource;

public interface SourceProvider {

    /**
     * Called from StreamController.destroy after the engine is released.
     */
    void applyConfig();

    interface BuilderCallback {
        void onConfigured(boolean succ, StreamSource.Builder builder);
    }
}
