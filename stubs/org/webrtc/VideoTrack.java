/*
 * Stand-in for org.webrtc (a patched WebRTC build whose classes need its native libraries):
 * a video track. With no video, its renderers get no frames.
 */
package org.webrtc;

public class VideoTrack extends MediaStreamTrack {

    VideoTrack(String id) {
        super(id, VIDEO_TRACK_KIND);
    }

    public void addRenderer(VideoRenderer renderer) {
    }
}
