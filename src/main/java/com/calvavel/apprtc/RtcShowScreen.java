/*
 * Wraps one WebRTC video call, with signaling through a room server, behind a single object for an
 * app. Callers build parameters with the static default helpers and call
 * createPeerConnectionFactory and setEventHandler. They then call startCall, then
 * createPeerConnection once signaling parameters exist, and finally disconnect. Callbacks from the
 * signaling client (RTCSignalingEvents) and from the peer connection client
 * (RTCPeerConnectionEvents) mostly queue their work on one single-thread executor, so offer and
 * answer creation, SDP and ICE candidate relay, and stats handling run one at a time in submission
 * order. State lives in P2PStatus, iceConnected and isError and is reported to the app through
 * eventHandlerInternal. Encoder figures are merged into a shared statistics map that is handed to
 * the app.
 */
package com.calvavel.apprtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.CallSessionFileRotatingLogSink;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaCodecVideoEncoder;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;

public class RtcShowScreen
{
    private static final String TAG = "RtcShowScreen";
    /**
     * Period in milliseconds passed to enableStatsEvents once ICE connects, so stats reports
     * arrive about once a second.
     */
    private static final int STAT_CALLBACK_PERIOD = 1000;
    /**
     * Callbacks the app implements. Every call from this class reaches them through
     * eventHandlerInternal on the executor thread, so app code there should not block for long or
     * later signaling work waits behind it.
     */
    public interface EventHandler
    {
        public void onNotifyMessage(RtcMsgCode Code, String Msg);
        public void onConnectedToRoom(final AppRTCClient.SignalingParameters params);
        public void onPeerDisconnect();
        public void onUpdateEncoderStatistics(final HashMap<String, String> report);
    }

    /**
     * Category sent with each notification: Connect_Start from startCall, Connect_Success on
     * receiving remote SDP, RTC_Working on ICE connection, Error_NetRefuse on signaling channel
     * errors, Error_RtcError on peer connection errors, and Norma_Message for progress text.
     */
    public enum RtcMsgCode
    {
        Norma_Message,
        Connect_Start,
        Connect_Success,
        RTC_Working,
        Error_NetRefuse,
        Error_RtcError
    }

    /**
     * Coarse call state held in P2PStatus: ConnectStart in startCall, ConnectSuccess on remote
     * SDP, Working on ICE connection, ConnectClose on ICE disconnect, connection close or channel
     * close, and ConnectError on either kind of error.
     */
    public enum RtcConnStatus
    {
        Initialize,
        ConnectStart,
        ConnectSuccess,
        Working,
        ConnectClose,
        ConnectError
    }

    private PeerConnectionClient.PeerConnectionParameters peerConnectionParameters;
    private AppRTCClient.RoomConnectionParameters roomConnectionParameters;
    /**
     * Filled in by onConnectedToRoom. createPeerConnection and the SDP handlers read its initiator
     * flag and offer, so they depend on the room having been joined first.
     */
    private AppRTCClient.SignalingParameters signalingParameters;
    private PeerConnectionClient peerConnectionClient = null;
    private AppRTCClient appRtcClient = null;
    private EventHandler eventHandler_;
    /**
     * Base time for the delay figures in progress messages. Example: startCall at 1000 ms and room
     * joined at 1300 ms gives "delay=300ms" and resets the base to 1300. A local SDP at 1450 ms
     * then reports delay=150ms.
     */
    private long callStartedTimeMs = 0;
    /**
     * Lock for disconnect, so concurrent calls cannot both close the same signaling and peer
     * connection clients.
     */
    private Object mutex_close = new Object();

    /**
     * Set true on the executor after ICE connects and false on peer disconnect. Stats are
     * processed only while it is true.
     */
    private boolean iceConnected;
    /**
     * Cleared in createPeerConnectionFactory. While true, it blocks stats processing and the
     * enabling of stats after ICE connects.
     */
    private boolean isError;
    private RtcConnStatus P2PStatus = RtcConnStatus.Initialize;

    /**
     * Latest encoder figures as strings, each starting at "0". The same map instance is updated in
     * place and passed to the app on every stats update, so a key keeps its previous value when a
     * report lacks it.
     */
    private HashMap<String, String> statisticalInfo = new HashMap<String, String>(){{
        put("fps", "0");
        put("targetBitrate", "0");
        put("actualBitrate", "0");
    }};
    /**
     * A single thread runs queued tasks strictly in order, which serializes signaling and peer
     * connection handling without further locking.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final RTCPeerConnectionEvents peerConnectionEvents = new RTCPeerConnectionEvents();
    private final RTCSignalingEvents signalingEvents = new RTCSignalingEvents();
    /**
     * Relays events to the app handler set by setEventHandler, which must be set before startCall
     * because eventHandler_ is used without a null check.
     */
    private final EventHandler eventHandlerInternal = new EventHandler() {
        @Override
        public void onNotifyMessage(final RtcMsgCode Code, final String Msg)
        {
            // Logging happens at once on the calling thread, while delivery to the app waits its
            // turn on the executor.
            Log.i(TAG, Msg);
            executor.execute(new Runnable() {
               @Override
               public void run() {
                   eventHandler_.onNotifyMessage(Code, Msg);
               }
            });
        }

        @Override
        public void onConnectedToRoom(final AppRTCClient.SignalingParameters params) {
            eventHandler_.onConnectedToRoom(params);
        }

        @Override
        public void onPeerDisconnect()
        {
            // Cleared before telling the app, so stats tasks queued afterwards skip their update.
            iceConnected = false;
            eventHandler_.onPeerDisconnect();
        }

        @Override
        public void onUpdateEncoderStatistics(final HashMap<String, String> report)
        {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    eventHandler_.onUpdateEncoderStatistics(report);
                }
            });
        }
    };

    public boolean isICEConnected() { return iceConnected; }

    /**
     * Must run before startCall, which returns early while appRtcClient is null, and before
     * createPeerConnection, which uses peerConnectionClient. It resets the flags and creates the
     * signaling client with signalingEvents as its listener. It then builds the factory with
     * peerConnectionEvents as the receiver of connection callbacks.
     */
    public void createPeerConnectionFactory(final Context context,
                                             final PeerConnectionClient.PeerConnectionParameters pcParam,
                                             final AppRTCClient.RoomConnectionParameters rmParam)
    {
        iceConnected = false;
        isError = false;

        // Signaling always goes through the HTTP client.
        appRtcClient = new HttpRTCClient(signalingEvents);
        peerConnectionParameters = pcParam;
        roomConnectionParameters = rmParam;

        peerConnectionClient = PeerConnectionClient.getInstance();
        peerConnectionClient.createPeerConnectionFactory(context, peerConnectionParameters, peerConnectionEvents);
        // Audio is switched off right after the factory is built, so the call carries video only.
        peerConnectionClient.setAudioEnabled(false);
    }

    /**
     * Starts the room join. The result comes back later through
     * RTCSignalingEvents.onConnectedToRoom, which drives offer or answer creation.
     */
    public void startCall()
    {
        if(appRtcClient == null)
        {
            Log.e(TAG, "AppRTC client is not allocated for a call.");
            return;
        }
        callStartedTimeMs = System.currentTimeMillis();
        setStatus(RtcConnStatus.ConnectStart);
        eventHandlerInternal.onNotifyMessage(RtcMsgCode.Connect_Start, roomConnectionParameters.roomUrl + " peerName " + roomConnectionParameters.peerName);
        appRtcClient.connectToRoom(roomConnectionParameters);
    }

    /**
     * onConnectedToRoom notifies the app and then creates the offer or applies the remote offer on
     * the same executor task. If the app calls this from its onConnectedToRoom callback, the peer
     * connection exists before those steps run.
     */
    public void createPeerConnection(final EglBase.Context renderEGLContext,
                                      final VideoRenderer.Callbacks localRender,
                                      final VideoRenderer.Callbacks remoteRender,
                                      final VideoCapturer videoCapturer)
    {
        // before calling this method you must call startCall to get signalingParameters
        peerConnectionClient.createPeerConnection(renderEGLContext, localRender, remoteRender,
                videoCapturer, signalingParameters);
    }

    /**
     * Leaves the room before closing the peer connection. Each reference is nulled, so a second
     * call does nothing, and queued tasks that check appRtcClient or peerConnectionClient for null
     * skip their relay work.
     */
    public void disconnect()
    {
        synchronized (mutex_close) {
            if(appRtcClient != null)
            {
                appRtcClient.disconnectFromRoom();
                appRtcClient = null;
            }
            if(peerConnectionClient != null)
            {
                peerConnectionClient.close();
                peerConnectionClient = null;
            }
        }
    }

    /**
     * Static pass-through to the encoder setting, logged at warning level so the change shows in
     * logs.
     */
    public static void setSecrecyMode(boolean enableSe)
    {
        Log.w(TAG, "setSecrecyMode " + enableSe);
        MediaCodecVideoEncoder.setSecrecyMode(enableSe);
    }

    /**
     * Static pass-through of both bitmaps to the encoder.
     */
    public static void setSecrecyBitmap(Bitmap imgBit, Bitmap borderBit)
    {
        MediaCodecVideoEncoder.setSecrecyBitmap(imgBit, borderBit);
    }

    /**
     * Returns a new log sink built from these arguments; the caller keeps it and decides when to
     * attach or release it.
     */
    public static CallSessionFileRotatingLogSink FileRotatingLog(String dirPath, int maxFileSize, Logging.Severity logSeverity)
    {
        return new CallSessionFileRotatingLogSink(dirPath, maxFileSize, logSeverity);
    }

    /**
     * Ignored when no peer connection client exists, such as before setup or after disconnect.
     */
    public void changeCaptureFormat(int width, int height, int framerate)
    {
        if(peerConnectionClient != null)
            peerConnectionClient.changeCaptureFormat(width, height, framerate);
    }

    /**
     * Like changeCaptureFormat, this does nothing without a peer connection client.
     */
    public void enableStatsEvents(boolean enable, int periodMs)
    {
        if (peerConnectionClient != null)
            peerConnectionClient.enableStatsEvents(enable, periodMs);
    }

    /**
     * Starts or stops the video source on the existing peer connection; without one it returns
     * silently.
     */
    public void screenCaptureEnable(Boolean enable)
    {
        if(peerConnectionClient == null)
            return;

        if(enable)
            peerConnectionClient.startVideoSource();
        else
            peerConnectionClient.stopVideoSource();
    }

    public void setEventHandler(EventHandler event)
    {
        eventHandler_ = event;
    }

    public RtcConnStatus getStatus()
    {
        return P2PStatus;
    }

    /**
     * Called both from callback threads and from executor tasks, so the status can change before
     * the related notification is delivered.
     */
    private void setStatus(RtcConnStatus status)
    {
        P2PStatus = status;
    }

    /**
     * Clamps the bitrate: any maxKbs below 15000 becomes 16000, so 8000 yields 16000 while 15000
     * is kept as is. All other settings are fixed, including "OPUS" as the audio codec name.
     */
    public static PeerConnectionClient.PeerConnectionParameters
    defaultConnectionParameters(int width, int height, int fps, int maxKbs, String videoCodec,
                         boolean videoCodecHwAcceleration, boolean captureToTexture)
    {
        if(maxKbs < 15000)
        {
            Log.w(TAG, "videoMaxBitrate should larger than 15000kbps");
            maxKbs = 16000;
        }
        return new PeerConnectionClient.PeerConnectionParameters(true, false, false, width, height,
                fps, maxKbs, videoCodec, videoCodecHwAcceleration, captureToTexture, 0,
                "OPUS", true, false, false,
                false, false, false, true, null);
    }

    /**
     * Plain pass-through of every argument to the data channel parameters.
     */
    public static PeerConnectionClient.DataChannelParameters
    defaultDataChannelParameters(boolean ordered, int maxRetransMs, int maxRetransmit, String protocal, boolean negotiated, int id)
    {
        return new PeerConnectionClient.DataChannelParameters(ordered, maxRetransMs, maxRetransmit, protocal, negotiated, id);
    }

    /**
     * Builds room parameters with an empty string as the second argument and false as the last.
     */
    public static AppRTCClient.RoomConnectionParameters defaultRoomParameters(String roomUrl, String name)
    {
        return new AppRTCClient.RoomConnectionParameters(roomUrl, "", name, false);
    }

    /**
     * Receives callbacks from the peer connection client. Status changes happen on the calling
     * thread, and relay work is queued on the executor.
     */
    private class RTCPeerConnectionEvents implements PeerConnectionClient.PeerConnectionEvents
    {
        @Override
        public void onLocalDescription(final SessionDescription desc)
        {
            // Measured before queuing, so time spent waiting in the executor queue is not counted.
            final long delay = System.currentTimeMillis() - callStartedTimeMs;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (appRtcClient != null) {
                        eventHandlerInternal.onNotifyMessage(RtcMsgCode.Norma_Message, "Sending " + desc.type + ", delay=" + delay + "ms");
                        // The initiator sends its local description as the offer; the other side
                        // sends it as the answer.
                        if (signalingParameters.initiator) {
                            appRtcClient.sendOfferSdp(desc);
                        } else {
                            appRtcClient.sendAnswerSdp(desc);
                        }
                    }

                    // Reapplies the bitrate cap after each local description, as long as a
                    // positive maximum was configured.
                    if (peerConnectionParameters.videoMaxBitrate > 0) {
                        Log.d(TAG, "Set video maximum bitrate: " + peerConnectionParameters.videoMaxBitrate);
                        peerConnectionClient.setVideoMaxBitrate(peerConnectionParameters.videoMaxBitrate);
                    }
                }
            });
        }

        @Override
        public void onIceCandidate(final IceCandidate candidate)
        {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (appRtcClient != null) {
                        appRtcClient.sendLocalIceCandidate(candidate);
                    }
                }
            });
        }

        @Override
        public void onIceCandidatesRemoved(final IceCandidate[] candidates)
        {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (appRtcClient != null) {
                        appRtcClient.sendLocalIceCandidateRemovals(candidates);
                    }
                }
            });
        }

        @Override
        public void onIceConnected()
        {
            // Status changes at once, but iceConnected only becomes true on the executor after the
            // notification is queued, so stats tasks queued earlier still skip their update.
            setStatus(RtcConnStatus.Working);
            final long delay = System.currentTimeMillis() - callStartedTimeMs;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    eventHandlerInternal.onNotifyMessage(RtcMsgCode.RTC_Working, "ICE connected, delay=" + delay + "ms");
                    iceConnected = true;
                    Log.i(TAG, "Call connected: delay=" + (System.currentTimeMillis() - callStartedTimeMs) + "ms");
                    // Stats are enabled only while the peer connection is open and no error is
                    // flagged.
                    if (peerConnectionClient == null || isError) {
                        Log.w(TAG, "Call is connected in closed or error state");
                        return;
                    }
                    peerConnectionClient.enableStatsEvents(true, STAT_CALLBACK_PERIOD);
                }
            });
        }

        @Override
        public void onIceDisconnected()
        {
            // Marks the call closed right away; the app hears of it through the queued
            // notification and onPeerDisconnect.
            setStatus(RtcConnStatus.ConnectClose);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    eventHandlerInternal.onNotifyMessage(RtcMsgCode.Norma_Message, "ICE disconnected");
                    eventHandlerInternal.onPeerDisconnect();
                }
            });
        }

        @Override
        public void onPeerConnectionClosed()
        {
            setStatus(RtcConnStatus.ConnectClose);
            Log.w(TAG, "onPeerConnectionClosed , please implement this action");
        }

        @Override
        public void onPeerConnectionStatsReady(final StatsReport[] reports)
        {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Checked here and again in updateEncoderStatistics, so a disconnect between
                    // queuing and running suppresses the update.
                    if (!isError && iceConnected) {
                        updateEncoderStatistics(reports);
                        eventHandlerInternal.onUpdateEncoderStatistics(statisticalInfo);
                    }
                }
            });
        }

        @Override
        public void onPeerConnectionError(String description)
        {
            // The status is set on the callback thread; the notification itself is queued by
            // eventHandlerInternal.
            setStatus(RtcConnStatus.ConnectError);
            eventHandlerInternal.onNotifyMessage(RtcMsgCode.Error_RtcError, description);
        }
    }

    /**
     * Receives callbacks from the signaling client and forwards SDP and ICE data into the peer
     * connection on the executor.
     */
    private class RTCSignalingEvents implements AppRTCClient.SignalingEvents
    {
        @Override
        public void onConnectedToRoom(final AppRTCClient.SignalingParameters params)
        {
            // Stored before queuing, so an app call to createPeerConnection made from its callback
            // sees these parameters.
            signalingParameters = params;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    long delay = System.currentTimeMillis() - callStartedTimeMs;
                    // Resets the base so later delays measure from the room join rather than from
                    // startCall.
                    callStartedTimeMs = System.currentTimeMillis();
                    eventHandlerInternal.onNotifyMessage(RtcMsgCode.Norma_Message, "Creating peer connection, delay=" + delay + "ms");
                    eventHandlerInternal.onConnectedToRoom(signalingParameters);
                    // The initiator creates an offer. Otherwise the room may already hold the
                    // remote offer and candidates, which are applied in this order: remote
                    // description, answer, then candidates.
                    if(signalingParameters.initiator)
                    {
                        eventHandlerInternal.onNotifyMessage(RtcMsgCode.Norma_Message, "Creating OFFER...");
                        peerConnectionClient.createOffer();
                    }
                    else
                    {
                        if(signalingParameters.offerSdp != null)
                        {
                            peerConnectionClient.setRemoteDescription(signalingParameters.offerSdp);
                            eventHandlerInternal.onNotifyMessage(RtcMsgCode.Norma_Message, "Creating ANSWER...");
                            peerConnectionClient.createAnswer();
                        }
                        if(signalingParameters.iceCandidates != null)
                        {
                            for(IceCandidate candidate : signalingParameters.iceCandidates)
                                peerConnectionClient.addRemoteIceCandidate(candidate);
                        }
                    }
                }
            });
        }

        @Override
        public void onRemoteDescription(final SessionDescription desc)
        {
            // The delay is taken on arrival, before the task waits in the queue.
            final long delay = System.currentTimeMillis() - callStartedTimeMs;
            executor.execute(new Runnable() {
                 @Override
                 public void run() {
                     if (peerConnectionClient == null)
                         Log.e(TAG, "Received remote SDP for non-initilized peer connection.");
                     else
                     {
                         setStatus(RtcConnStatus.ConnectSuccess);
                         eventHandlerInternal.onNotifyMessage(RtcMsgCode.Connect_Success, "Received remote " + desc.type + ", delay=" + delay + "ms");
                         peerConnectionClient.setRemoteDescription(desc);
                         // A non-initiator answers the received offer, while an initiator only
                         // applies the remote answer.
                         if (!signalingParameters.initiator) {
                             eventHandlerInternal.onNotifyMessage(RtcMsgCode.Norma_Message, "Creating ANSWER...");
                             peerConnectionClient.createAnswer();
                         }
                     }
                 }
             });
        }

        @Override
        public void onRemoteIceCandidate(final IceCandidate candidate)
        {
            executor.execute(new Runnable() {
                 @Override
                 public void run() {
                     // Candidates arriving before the peer connection exists are logged and
                     // dropped.
                     if (peerConnectionClient == null)
                         Log.e(TAG, "Received ICE candidate for a non-initialized peer connection.");
                     else
                         peerConnectionClient.addRemoteIceCandidate(candidate);
                 }
             });
        }

        @Override
        public void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates)
        {
            executor.execute(new Runnable() {
                 @Override
                 public void run() {
                     if (peerConnectionClient == null)
                         Log.e(TAG, "Received ICE candidate removals for a non-initialized peer connection.");
                     else
                         peerConnectionClient.removeRemoteIceCandidates(candidates);
                 }
             });
        }

        @Override
        public void onChannelClose()
        {
            // The remote side closed the channel; the app gets a notification and then
            // onPeerDisconnect, in that order.
            setStatus(RtcConnStatus.ConnectClose);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    eventHandlerInternal.onNotifyMessage(RtcMsgCode.Norma_Message, "Remote end hung up; dropping PeerConnection");
                    eventHandlerInternal.onPeerDisconnect();
                }
            });
        }

        @Override
        public void onChannelError(final String description)
        {
            // Signaling failures are reported as Error_NetRefuse, unlike peer connection errors,
            // which use Error_RtcError.
            setStatus(RtcConnStatus.ConnectError);
            eventHandlerInternal.onNotifyMessage(RtcMsgCode.Error_NetRefuse, description);
        }
    }

    /**
     * Flattens a report's values into a name-to-value map; if a name repeats, the last value wins.
     */
    private Map<String,String> getReportMap(StatsReport report)
    {
        Map<String, String> reportMap = new HashMap<String, String>();
        for (StatsReport.Value value : report.values) {
            reportMap.put(value.name, value.value);
        }
        return reportMap;
    }

    /**
     * Scans every report. Send-side "ssrc" reports supply fps only when their track id contains
     * "ARDAMSv0", and the "bweforvideo" report supplies target and actual bitrates. A later
     * matching report overwrites an earlier one.
     */
    private void updateEncoderStatistics(StatsReport[] reports)
    {
        if(!iceConnected || isError)
            return;
        String fps = null;
        String targetBitrate = null;
        String actualBitrate = null;
        for (StatsReport report : reports) {
            if (report.type.equals("ssrc") && report.id.contains("ssrc") && report.id.contains("send")) {
                // Send video statistics.
                Map<String, String> reportMap = getReportMap(report);
                String trackId = reportMap.get("googTrackId");
                if (trackId != null && trackId.contains("ARDAMSv0"))
                    fps = reportMap.get("googFrameRateSent");
            }
            else if(report.id.equals("bweforvideo"))
            {
                Map<String, String> reportMap = getReportMap(report);
                targetBitrate = reportMap.get("googTargetEncBitrate");
                actualBitrate = reportMap.get("googActualEncBitrate");
            }
        }
        // Only values found in this round are written, so missing figures keep their previous
        // values in statisticalInfo.
        if (fps != null)
            statisticalInfo.put("fps", fps);
        if(targetBitrate != null)
            statisticalInfo.put("targetBitrate", targetBitrate);
        if(actualBitrate != null)
            statisticalInfo.put("actualBitrate", actualBitrate);
    }

    /**
     * Returns the line number of the top stack frame, or -1 when the trace is empty. A negative
     * value from getLineNumber also passes through when line information is unavailable.
     */
    public static int Lines(Exception e)
    {
        StackTraceElement[] stElems = e.getStackTrace();
        if(stElems == null || stElems.length==0)
            return -1;
        return stElems[0].getLineNumber();
    }

    /**
     * Loads the native libraries when the class is first used. A failure is only logged, so the
     * class still loads and later native calls fail instead.
     */
    static
    {
        try
        {
            System.loadLibrary("jingle_peerconnection_so");
            System.loadLibrary("c++_shared");
        }
        catch (UnsatisfiedLinkError e)
        {
            Logging.w(TAG, "Failed to load native dependencies: ", e);
        }
    }
}
