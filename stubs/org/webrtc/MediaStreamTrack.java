/*
 * Stand-in for org.webrtc (a patched WebRTC build whose classes need its native libraries):
 * a media track.
 */
package org.webrtc;

public class MediaStreamTrack {
    public static final String VIDEO_TRACK_KIND = "video";

    private final String id;
    private final String kind;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return id;
    }

    public String kind() {
        return kind;
    }

    /**
     * Keeps no state, unlike WebRTC, which enables or disables the track.
     */
    public boolean setEnabled(boolean enable) {
        return true;
    }
}
