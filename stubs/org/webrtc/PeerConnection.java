/*
 * Stand-in for org.webrtc (a patched WebRTC build whose classes need its native libraries):
 * the peer connection. There is no media transport here: descriptions carry no media, and the
 * connection counts as connected once the local and the remote description are both set. It
 * reports CHECKING and CONNECTED then, CLOSED when closed, and refuses a remote description that
 * is no SDP. Callbacks come on one signalling thread, as from the real library.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnection {

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public enum IceConnectionState {NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED}

    public interface Observer {
        void onIceConnectionChange(IceConnectionState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);
    }

    /**
     * Only onIceConnectionChange is ever called here; onIceCandidate and onIceCandidatesRemoved
     * never fire because no candidates are gathered, unlike WebRTC, which reports each local
     * candidate after setLocalDescription.
     */
    private final Observer observer;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor();
    private final List<RtpSender> senders = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private IceConnectionState iceState = IceConnectionState.NEW;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        for (VideoTrack track : stream.videoTracks) {
            senders.add(new RtpSender(track));
        }
        return true;
    }

    public List<RtpSender> getSenders() {
        return Collections.unmodifiableList(senders);
    }

    public void createOffer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, emptySdp()));
            }
        });
    }

    public void createAnswer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                    sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
                } else {
                    sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, emptySdp()));
                }
            }
        });
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                localDescription = sdp;
                sdpObserver.onSetSuccess();
                checkConnected();
            }
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                // Only the leading v=0 is checked, so any text that starts with it is accepted,
                // whereas WebRTC parses the whole description and rejects one it cannot read.
                if (sdp == null || sdp.description == null || !sdp.description.startsWith("v=0")) {
                    sdpObserver.onSetFailure("Failed to parse SessionDescription.");
                    return;
                }
                remoteDescription = sdp;
                sdpObserver.onSetSuccess();
                checkConnected();
            }
        });
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        return remoteDescription != null;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        return remoteDescription != null;
    }

    /**
     * No media flows, so there are no statistics.
     */
    public boolean getStats(final StatsObserver statsObserver, MediaStreamTrack track) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                statsObserver.onComplete(new StatsReport[0]);
            }
        });
        return true;
    }

    public void dispose() {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                if (iceState != IceConnectionState.CLOSED) {
                    iceState = IceConnectionState.CLOSED;
                    observer.onIceConnectionChange(iceState);
                }
            }
        });
        signalingThread.shutdown();
    }

    private void checkConnected() {
        if (localDescription != null && remoteDescription != null && iceState == IceConnectionState.NEW) {
            iceState = IceConnectionState.CHECKING;
            observer.onIceConnectionChange(iceState);
            iceState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(iceState);
        }
    }

    private static String emptySdp() {
        return "v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n";
    }
}
