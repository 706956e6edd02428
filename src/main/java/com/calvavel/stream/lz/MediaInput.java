/*
 * Receiving end of the frame pipeline; an output calls onMediaData once per frame.
 */
package com.calvavel.stream.lz;

public interface MediaInput {
    void onMediaData (MediaFrameBuffer frameBuffer);
}
