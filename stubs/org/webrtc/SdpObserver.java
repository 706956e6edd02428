/*
 * Stand-in for org.webrtc (a patched WebRTC build whose classes need its native libraries):
 * the description callbacks.
 */
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
