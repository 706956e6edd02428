/*
 * Two-method listener for screen capture: state changes arrive as an int code plus an Intent, and
 * stream settings arrive as StreamAVOptions.
 */
package com.calvavel.screencapture.listener;

import android.content.Intent;

import com.selterel.streamproxy.data.StreamAVOptions;

/**
 * Callback pair: one receives a capture or publish state code with its intent, the other receives
 * the stream's audio and video options.
 */
public interface CaptureStateListener {
    void onStateChanged(int state, Intent data);
    void onStreamData(StreamAVOptions options);
}
