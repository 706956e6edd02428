/*
 * Lifecycle contract bound to the SDK: init takes an Android context, the preview controller it
 * drives, and a StateCallback that receives each StreamState change.
 */
package com.selterel.streamproxy.core.lifecycle;

import android.content.Context;

import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.core.PreviewController;

/**
 * sdk对应的生命周期，负责controller中状态的控制。
 */

public interface StreamLifecycle {

    void reset();

    void init(Context context, PreviewController controller, StateCallback callback);

    interface StateCallback {
        void onStateChanged(StreamState state);
    }
}
