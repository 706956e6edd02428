package com.calvavel.screencapture.listener;

import android.content.Intent;

import com.selterel.streamproxy.data.StreamAVOptions;

/**
 * Callback pair: one receives a request code with its result intent, the other receives the
 * stream's audio and video options.
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, Intent data);
    void onStreamData(StreamAVOptions options);
}
