/*
 * Pass-through filter that forwards every frame unchanged to its attached inputs; subclasses
 * override onMediaData and release.
 */
package com.calvavel.stream.lz;

public class VideoFilter extends  MediaOutput implements MediaInput {
    @Override
    public void onMediaData(MediaFrameBuffer mediaFrameBuffer) {
        outputMedia(mediaFrameBuffer);
    }

    public void release() {

    }
}
