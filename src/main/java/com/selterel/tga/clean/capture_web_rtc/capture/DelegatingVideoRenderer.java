/*
 * Forwards each decoded frame to a delegate that can be swapped at any time, releasing the frame
 * itself when no delegate is set.
 */
package com.selterel.tga.clean.capture_web_rtc.capture;

import org.webrtc.VideoRenderer;

/**
 * Implements render callback as a delegate to real renderer implementation.
 */
public class DelegatingVideoRenderer implements VideoRenderer.Callbacks {
    private VideoRenderer.Callbacks delegate;

    /**
     * Because both methods lock this object, a swap waits for any frame being rendered to finish.
     */
    public synchronized void setDelegate(VideoRenderer.Callbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void renderFrame(VideoRenderer.I420Frame frame) {
        if (delegate == null) {
            // Frames must still be returned when nobody draws them, or they are never released.
            VideoRenderer.renderFrameDone(frame);
        } else {
            delegate.renderFrame(frame);
        }
    }
}
