/*
 * Stand-in for org.webrtc (a patched WebRTC build whose classes need its native libraries):
 * a local media stream.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    final List<VideoTrack> videoTracks = new ArrayList<>();

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }
}
