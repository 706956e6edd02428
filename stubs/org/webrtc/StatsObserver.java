/*
 * Stand-in for org.webrtc (a patched WebRTC build whose classes need its native libraries):
 * the statistics callback.
 */
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
