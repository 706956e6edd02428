/*
 * Contract for a WebRTC signalling client. The caller passes room parameters to connectToRoom and
 * receives SignalingParameters back through SignalingEvents. It then exchanges session
 * descriptions and ICE candidates with the remote peer until disconnectFromRoom. The nested
 * classes are immutable value holders for the two directions of that exchange.
 */
package com.calvavel.apprtc;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.util.List;

/**
 * Signalling with the room's other peer: joining the room, exchanging descriptions and ICE
 * candidates, leaving. Results come back through SignalingEvents.
 */
public interface AppRTCClient {

    /**
     * roomUrl is the room's address, "host:port" or a full http URL.
     */
    class RoomConnectionParameters {
        /**
         * All fields are final and set once in the constructor.
         */
        public final String roomUrl;
        public final String roomId;
        public final String peerName;
        public final boolean loopback;

        public RoomConnectionParameters(String roomUrl, String roomId, String peerName, boolean loopback) {
            this.roomUrl = roomUrl;
            this.roomId = roomId;
            this.peerName = peerName;
            this.loopback = loopback;
        }
    }

    /**
     * What joining the room gave: the ICE servers, whether this side makes the offer, and, for
     * the answering side, an offer and candidates already waiting.
     */
    class SignalingParameters {
        public final List<PeerConnection.IceServer> iceServers;
        /**
         * Selects which send method applies: the initiator calls sendOfferSdp, and the other side
         * replies with sendAnswerSdp.
         */
        public final boolean initiator;
        public final String clientId;
        public final SessionDescription offerSdp;
        public final List<IceCandidate> iceCandidates;

        public SignalingParameters(List<PeerConnection.IceServer> iceServers, boolean initiator,
                                   String clientId, SessionDescription offerSdp,
                                   List<IceCandidate> iceCandidates) {
            this.iceServers = iceServers;
            this.initiator = initiator;
            this.clientId = clientId;
            this.offerSdp = offerSdp;
            this.iceCandidates = iceCandidates;
        }
    }

    /**
     * Callbacks from the implementation: room joined, a remote description, candidates added or
     * removed, and the channel closing or failing with a text description.
     */
    interface SignalingEvents {
        void onConnectedToRoom(SignalingParameters params);

        void onRemoteDescription(SessionDescription sdp);

        void onRemoteIceCandidate(IceCandidate candidate);

        /**
         * Removals arrive as an array, matching sendLocalIceCandidateRemovals on the sending side.
         */
        void onRemoteIceCandidatesRemoved(IceCandidate[] candidates);

        void onChannelClose();

        void onChannelError(String description);
    }

    void connectToRoom(RoomConnectionParameters connectionParameters);

    void sendOfferSdp(SessionDescription sdp);

    void sendAnswerSdp(SessionDescription sdp);

    /**
     * Candidates are sent one at a time; removals are sent as an array.
     */
    void sendLocalIceCandidate(IceCandidate candidate);

    void sendLocalIceCandidateRemovals(IceCandidate[] candidates);

    void disconnectFromRoom();
}
