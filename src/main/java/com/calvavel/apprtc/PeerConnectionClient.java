/*
 * Holds one process-wide peer connection, reached through getInstance and driven in a fixed order:
 * createPeerConnectionFactory, then createPeerConnection with a capturer and the join result, then
 * createOffer, or setRemoteDescription followed by createAnswer, and finally close. Public calls,
 * observer callbacks and error reports are turned into tasks on one single-thread executor, so
 * most state is read and changed on that thread in submission order. SDPObserver drives
 * negotiation: each created description is set locally and then handed to PeerConnectionEvents,
 * while remote ICE candidates wait in a queue until the right description is set. The first error
 * sets isError, which turns most later calls into no-ops.
 */
package com.calvavel.apprtc;

import android.content.Context;
import android.util.Log;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpSender;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one peer connection of a screen share: it sends the capturer's video, negotiates the
 * descriptions and reports connection state and statistics through PeerConnectionEvents. All
 * WebRTC calls run on one executor thread.
 */
public class PeerConnectionClient {
    private static final String TAG = "PeerConnectionClient";
    public static final String VIDEO_TRACK_ID = "ARDAMSv0";
    private static final String MEDIA_STREAM_ID = "ARDAMS";

    /**
     * Created once at class load; every caller shares its executor and state, and
     * createPeerConnectionFactory resets that state for a new call.
     */
    private static final PeerConnectionClient instance = new PeerConnectionClient();

    /**
     * Data channel settings; a null DataChannelParameters opens no data channel.
     */
    public static class DataChannelParameters {
        public final boolean ordered;
        public final int maxRetransmitTimeMs;
        public final int maxRetransmits;
        public final String protocol;
        public final boolean negotiated;
        public final int id;

        public DataChannelParameters(boolean ordered, int maxRetransmitTimeMs, int maxRetransmits,
                                     String protocol, boolean negotiated, int id) {
            this.ordered = ordered;
            this.maxRetransmitTimeMs = maxRetransmitTimeMs;
            this.maxRetransmits = maxRetransmits;
            this.protocol = protocol;
            this.negotiated = negotiated;
            this.id = id;
        }
    }

    /**
     * Call settings. videoMaxBitrate is in kbps; 0 leaves the bitrate to WebRTC.
     */
    public static class PeerConnectionParameters {
        public final boolean videoCallEnabled;
        public final boolean loopback;
        public final boolean tracing;
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;
        public final int videoMaxBitrate;
        public final String videoCodec;
        public final boolean videoCodecHwAcceleration;
        public final boolean captureToTexture;
        public final int audioStartBitrate;
        public final String audioCodec;
        public final boolean noAudioProcessing;
        public final boolean aecDump;
        public final boolean useOpenSLES;
        public final boolean disableBuiltInAEC;
        public final boolean disableBuiltInAGC;
        public final boolean disableBuiltInNS;
        public final boolean enableLevelControl;
        public final DataChannelParameters dataChannelParameters;

        public PeerConnectionParameters(boolean videoCallEnabled, boolean loopback, boolean tracing,
                                        int videoWidth, int videoHeight, int videoFps, int videoMaxBitrate,
                                        String videoCodec, boolean videoCodecHwAcceleration,
                                        boolean captureToTexture, int audioStartBitrate, String audioCodec,
                                        boolean noAudioProcessing, boolean aecDump, boolean useOpenSLES,
                                        boolean disableBuiltInAEC, boolean disableBuiltInAGC,
                                        boolean disableBuiltInNS, boolean enableLevelControl,
                                        DataChannelParameters dataChannelParameters) {
            this.videoCallEnabled = videoCallEnabled;
            this.loopback = loopback;
            this.tracing = tracing;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoMaxBitrate = videoMaxBitrate;
            this.videoCodec = videoCodec;
            this.videoCodecHwAcceleration = videoCodecHwAcceleration;
            this.captureToTexture = captureToTexture;
            this.audioStartBitrate = audioStartBitrate;
            this.audioCodec = audioCodec;
            this.noAudioProcessing = noAudioProcessing;
            this.aecDump = aecDump;
            this.useOpenSLES = useOpenSLES;
            this.disableBuiltInAEC = disableBuiltInAEC;
            this.disableBuiltInAGC = disableBuiltInAGC;
            this.disableBuiltInNS = disableBuiltInNS;
            this.enableLevelControl = enableLevelControl;
            this.dataChannelParameters = dataChannelParameters;
        }
    }

    /**
     * Callbacks to the owner of the call; all are delivered from tasks on the executor except
     * statistics, which arrive directly in the StatsObserver callback.
     */
    public interface PeerConnectionEvents {
        void onLocalDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnected();

        void onIceDisconnected();

        void onPeerConnectionClosed();

        void onPeerConnectionStatsReady(StatsReport[] reports);

        void onPeerConnectionError(String description);
    }

    /**
     * All WebRTC work is serialised here; the executor is never shut down, so the same instance
     * can be used again after close.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final PCObserver pcObserver = new PCObserver();
    private final SDPObserver sdpObserver = new SDPObserver();

    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private PeerConnectionParameters peerConnectionParameters;
    private PeerConnectionEvents events;
    private VideoCapturer videoCapturer;
    private VideoSource videoSource;
    private VideoTrack localVideoTrack;
    private RtpSender localVideoSender;
    private MediaConstraints sdpMediaConstraints;
    private SessionDescription localSdp;
    /**
     * Non-null while remote candidates must wait: createPeerConnection sets an empty list,
     * drainCandidates sets null, and from then on candidates go straight to the connection.
     */
    private List<IceCandidate> queuedRemoteCandidates;
    private Timer statsTimer;
    private boolean isInitiator;
    /**
     * onSetSuccess runs for both the local and the remote description, and this flag makes sure
     * the local description is handed to events only once per call.
     */
    private boolean localSdpSent;
    /**
     * Set by the first reported error; most tasks then return without touching the connection.
     */
    private boolean isError;
    private boolean enableAudio = true;
    /**
     * Starts true because no capture runs before createPeerConnection; the start and stop methods
     * use it to avoid starting or stopping twice.
     */
    private boolean videoCapturerStopped = true;

    public static PeerConnectionClient getInstance() {
        return instance;
    }

    public void createPeerConnectionFactory(final Context context,
                                            final PeerConnectionParameters peerConnectionParameters,
                                            final PeerConnectionEvents events) {
        // Per-call state is cleared so the shared instance starts negotiation afresh; clearing
        // localSdp and localSdpSent lets the next call create and send its own description.
        this.peerConnectionParameters = peerConnectionParameters;
        this.events = events;
        factory = null;
        peerConnection = null;
        isError = false;
        queuedRemoteCandidates = null;
        localSdp = null;
        localSdpSent = false;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // On failure the factory stays null, and the error makes createPeerConnection
                // return early.
                if (!PeerConnectionFactory.initializeAndroidGlobals(context,
                        peerConnectionParameters.videoCodecHwAcceleration)) {
                    reportError("Failed to initializeAndroidGlobals");
                    return;
                }
                factory = new PeerConnectionFactory();
                Log.d(TAG, "Peer connection factory created.");
            }
        });
    }

    public void setAudioEnabled(final boolean enable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                enableAudio = enable;
            }
        });
    }

    public void createPeerConnection(final EglBase.Context renderEGLContext,
                                     final VideoRenderer.Callbacks localRender,
                                     final VideoRenderer.Callbacks remoteRender,
                                     final VideoCapturer videoCapturer,
                                     final AppRTCClient.SignalingParameters signalingParameters) {
        // Stored on the caller's thread before the task runs; close stops and disposes whichever
        // capturer is held here.
        this.videoCapturer = videoCapturer;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Needs a factory and no earlier error; otherwise nothing is created, and every
                // later call that tests peerConnection does nothing.
                if (factory == null || isError) {
                    Log.e(TAG, "Peerconnection factory is not created");
                    return;
                }
                isInitiator = signalingParameters.initiator;
                // An empty queue makes remote candidates wait until drainCandidates runs after the
                // right description is set.
                queuedRemoteCandidates = new ArrayList<>();
                sdpMediaConstraints = new MediaConstraints();
                // Both receive flags are false, so the offer or answer asks for no media back;
                // this side only sends its captured video.
                sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
                sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
                // The render EGL context is passed for both the local and the remote side of
                // hardware coding.
                factory.setVideoHwAccelerationOptions(renderEGLContext, renderEGLContext);
                peerConnection = factory.createPeerConnection(signalingParameters.iceServers,
                        new MediaConstraints(), pcObserver);

                MediaStream mediaStream = factory.createLocalMediaStream(MEDIA_STREAM_ID);
                videoSource = factory.createVideoSource(videoCapturer);
                // Capture starts at the configured size and frame rate, and videoCapturerStopped
                // records that it is running.
                videoCapturer.startCapture(peerConnectionParameters.videoWidth,
                        peerConnectionParameters.videoHeight, peerConnectionParameters.videoFps);
                videoCapturerStopped = false;
                localVideoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
                localVideoTrack.setEnabled(true);
                localVideoTrack.addRenderer(new VideoRenderer(localRender));
                mediaStream.addTrack(localVideoTrack);
                peerConnection.addStream(mediaStream);
                // After addStream the senders are searched for one carrying video; the last match
                // is kept for setVideoMaxBitrate, and if none matches it stays null and bitrate
                // changes are skipped.
                for (RtpSender sender : peerConnection.getSenders()) {
                    if (sender.track() != null && MediaStreamTrack.VIDEO_TRACK_KIND.equals(sender.track().kind())) {
                        localVideoSender = sender;
                    }
                }
                Log.d(TAG, "Peer connection created.");
            }
        });
    }

    public void close() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Teardown goes statistics, connection, capturer, source and factory last, and
                // each is nulled so a second close skips it.
                if (statsTimer != null) {
                    statsTimer.cancel();
                    statsTimer = null;
                }
                if (peerConnection != null) {
                    peerConnection.dispose();
                    peerConnection = null;
                }
                if (videoCapturer != null) {
                    try {
                        videoCapturer.stopCapture();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    videoCapturerStopped = true;
                    videoCapturer.dispose();
                    videoCapturer = null;
                }
                if (videoSource != null) {
                    videoSource.dispose();
                    videoSource = null;
                }
                if (factory != null) {
                    factory.dispose();
                    factory = null;
                }
                Log.d(TAG, "Closing peer connection done.");
                // Sent once every resource above has been released, including when nothing was
                // open.
                events.onPeerConnectionClosed();
            }
        });
    }

    /**
     * Asks for statistics every periodMs while enabled.
     */
    public void enableStatsEvents(boolean enable, int periodMs) {
        // A running timer is always cancelled first, so a new call changes the period and enable
        // false just stops the requests.
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
        if (enable) {
            // The Timer thread only queues getStats on the executor; the first request is queued
            // at once, then one every periodMs, so 1000 gives one request a second.
            statsTimer = new Timer();
            statsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            getStats();
                        }
                    });
                }
            }, 0, periodMs);
        }
    }

    private void getStats() {
        // Skipped before a connection exists, after close and after an error.
        if (peerConnection == null || isError) {
            return;
        }
        // The reports go straight from onComplete to the events; a false result means the request
        // was not made and is only logged.
        boolean success = peerConnection.getStats(new StatsObserver() {
            @Override
            public void onComplete(StatsReport[] reports) {
                events.onPeerConnectionStatsReady(reports);
            }
        }, null);
        if (!success) {
            Log.e(TAG, "getStats() returns false!");
        }
    }

    public void createOffer() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null && !isError) {
                    // Marks this side as initiator whatever the join said, which decides how
                    // onSetSuccess treats the next two set results.
                    isInitiator = true;
                    peerConnection.createOffer(sdpObserver, sdpMediaConstraints);
                }
            }
        });
    }

    public void createAnswer() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null && !isError) {
                    // Marks this side as answerer, so onSetSuccess sends the answer and releases
                    // the queued candidates.
                    isInitiator = false;
                    peerConnection.createAnswer(sdpObserver, sdpMediaConstraints);
                }
            }
        });
    }

    /**
     * Candidates arriving before the remote description are queued and added after it.
     */
    public void addRemoteIceCandidate(final IceCandidate candidate) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null && !isError) {
                    // While the queue exists the candidate waits; after drainCandidates nulls it,
                    // candidates are added at once. Candidates arriving before
                    // createPeerConnection or after an error are dropped.
                    if (queuedRemoteCandidates != null) {
                        queuedRemoteCandidates.add(candidate);
                    } else {
                        peerConnection.addIceCandidate(candidate);
                    }
                }
            }
        });
    }

    public void removeRemoteIceCandidates(final IceCandidate[] candidates) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null || isError) {
                    return;
                }
                // Queued candidates are added before the removal so the removal can reach
                // candidates still waiting; this also ends queuing for the call.
                drainCandidates();
                peerConnection.removeIceCandidates(candidates);
            }
        });
    }

    public void setRemoteDescription(final SessionDescription sdp) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null || isError) {
                    return;
                }
                // The result comes back through sdpObserver.onSetSuccess, which decides from
                // isInitiator whether to send the local description or release the queued
                // candidates.
                peerConnection.setRemoteDescription(sdpObserver, sdp);
            }
        });
    }

    public void stopVideoSource() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stops only a running capture; an InterruptedException is logged and the capture
                // still counts as stopped.
                if (videoCapturer != null && !videoCapturerStopped) {
                    try {
                        videoCapturer.stopCapture();
                    } catch (InterruptedException e) {
                        Log.e(TAG, "stopCapture interrupted", e);
                    }
                    videoCapturerStopped = true;
                }
            }
        });
    }

    public void startVideoSource() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Restarts capture at the size and rate from the call parameters.
                if (videoCapturer != null && videoCapturerStopped) {
                    videoCapturer.startCapture(peerConnectionParameters.videoWidth,
                            peerConnectionParameters.videoHeight, peerConnectionParameters.videoFps);
                    videoCapturerStopped = false;
                }
            }
        });
    }

    /**
     * maxBitrateKbps null lifts the limit.
     */
    public void setVideoMaxBitrate(final Integer maxBitrateKbps) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Needs the video sender found in createPeerConnection.
                if (peerConnection == null || localVideoSender == null || isError) {
                    return;
                }
                RtpParameters parameters = localVideoSender.getParameters();
                for (RtpParameters.Encoding encoding : parameters.encodings) {
                    // Converts kbps to bps for every encoding, so 1500 gives 1500000; null clears
                    // the cap. The product is an int, so it holds for inputs up to 2147483 kbps.
                    encoding.maxBitrateBps = maxBitrateKbps == null ? null : maxBitrateKbps * 1000;
                }
                // A false result from setParameters is only logged.
                if (!localVideoSender.setParameters(parameters)) {
                    Log.e(TAG, "RtpSender.setParameters failed.");
                }
            }
        });
    }

    public void changeCaptureFormat(final int width, final int height, final int framerate) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (isError || videoCapturer == null || videoSource == null) {
                    return;
                }
                // Changes only what the source outputs; it is skipped after an error or before
                // capture was set up.
                videoSource.adaptOutputFormat(width, height, framerate);
            }
        });
    }

    /**
     * Logs at once on the caller's thread, but the event and isError are handled in a task, so
     * when several errors arrive together only the first reaches onPeerConnectionError.
     */
    private void reportError(final String errorMessage) {
        Log.e(TAG, "Peerconnection error: " + errorMessage);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!isError) {
                    events.onPeerConnectionError(errorMessage);
                    isError = true;
                }
            }
        });
    }

    /**
     * Adds every waiting remote candidate in arrival order, then drops the queue, so a second call
     * does nothing; callers check peerConnection first, since it is used without a test.
     */
    private void drainCandidates() {
        if (queuedRemoteCandidates != null) {
            for (IceCandidate candidate : queuedRemoteCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            queuedRemoteCandidates = null;
        }
    }

    /**
     * Forwards WebRTC connection callbacks by queuing them on the executor, so they reach the
     * owner in order with the other tasks.
     */
    private class PCObserver implements PeerConnection.Observer {
        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    events.onIceCandidate(candidate);
                }
            });
        }

        @Override
        public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    events.onIceCandidatesRemoved(candidates);
                }
            });
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "IceConnectionState: " + newState);
                    // Only CONNECTED, DISCONNECTED and FAILED have an effect; FAILED goes through
                    // reportError and so sets isError, and other states are just logged.
                    if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                        events.onIceConnected();
                    } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                        events.onIceDisconnected();
                    } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                        reportError("ICE connection failed.");
                    }
                }
            });
        }
    }

    /**
     * A created description is set locally; once set, the local one goes to the other peer.
     * The remote description lets the queued candidates in.
     */
    private class SDPObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(final SessionDescription origSdp) {
            // Only one description is created per call: a second create result is an error, since
            // only createPeerConnectionFactory resets localSdp.
            if (localSdp != null) {
                reportError("Multiple SDP create.");
                return;
            }
            // A new description with the same type and text is kept in localSdp; it is the one set
            // locally and later sent.
            final SessionDescription sdp = new SessionDescription(origSdp.type, origSdp.description);
            localSdp = sdp;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (peerConnection != null && !isError) {
                        peerConnection.setLocalDescription(sdpObserver, sdp);
                    }
                }
            });
        }

        @Override
        public void onSetSuccess() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (peerConnection == null || isError) {
                        return;
                    }
                    // This runs once for the local and once for the remote description, and
                    // localSdpSent tells which of the two it is.
                    if (isInitiator) {
                        // Offer set locally first: send it; after the answer is set, add the
                        // candidates waiting for it.
                        if (localSdp != null && !localSdpSent) {
                            localSdpSent = true;
                            events.onLocalDescription(localSdp);
                        } else {
                            drainCandidates();
                        }
                    } else {
                        // Remote offer set first; after the local answer is set, send it.
                        if (localSdp != null && !localSdpSent) {
                            localSdpSent = true;
                            events.onLocalDescription(localSdp);
                        }
                        // For the answerer this runs on both results; the first, after the remote
                        // offer, already releases the queue, so the second does nothing.
                        drainCandidates();
                    }
                }
            });
        }

        @Override
        public void onCreateFailure(final String error) {
            // Creation and set failures both end in reportError, so negotiation stops and events
            // get onPeerConnectionError once.
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(final String error) {
            reportError("setSDP error: " + error);
        }
    }

}
