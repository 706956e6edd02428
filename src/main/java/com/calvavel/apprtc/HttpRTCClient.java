/*
 * Keeps a room session with the hosting peer over HTTP. connectToRoom joins and hands the parsed
 * join answer to SignalingEvents, then a fixed-delay task fetches waiting messages and turns each
 * into an event. The send methods post messages, and disconnectFromRoom leaves and stops the
 * executor. Every request, parse and state change runs as a task on one single-thread scheduled
 * executor, so roomState, roomUrl, clientId and poller are touched only from that thread, in the
 * order the tasks were queued. roomState gates the work: sending and polling happen only while
 * CONNECTED, and the first error moves to ERROR and stops polling.
 */
package com.calvavel.apprtc;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Signalling over plain HTTP with the peer that hosts the room:
 * POST /join {"peer": name} answers {"initiator", "client_id", "ice_servers", "messages"};
 * POST /message/{client_id} sends one message; GET /messages/{client_id}, polled every 500 ms,
 * answers the messages waiting for this client; POST /leave/{client_id} leaves. A message is
 * {"type": "offer"|"answer", "sdp"}, {"type": "candidate", "label", "id", "candidate"},
 * {"type": "remove-candidates", "candidates": [...]} or {"type": "bye"}.
 * All network work runs on one thread, in call order.
 */
public class HttpRTCClient implements AppRTCClient {
    private static final String TAG = "HttpRTCClient";
    /**
     * Delay before the first poll after joining, and between the end of one poll and the start of
     * the next.
     */
    private static final int POLL_INTERVAL_MS = 500;
    /**
     * Used as both the connect and the read timeout of every request, so one request can wait
     * about 5 s to connect and again 5 s for each read.
     */
    private static final int HTTP_TIMEOUT_MS = 5000;

    /**
     * NEW until the join succeeds; CONNECTED allows sending and polling; CLOSED follows a bye or a
     * disconnect; ERROR is set by the first reportError and blocks any second error event.
     */
    private enum ConnectionState {NEW, CONNECTED, CLOSED, ERROR}

    /**
     * A single thread also runs the polling task, so a slow request delays every later send and
     * poll behind it.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final SignalingEvents events;
    private ConnectionState roomState = ConnectionState.NEW;
    private String roomUrl;
    private String clientId;
    /**
     * Handle of the repeating poll task, set only after a successful join; cancel(false) on bye,
     * error or disconnect lets a running poll finish but starts no new one.
     */
    private ScheduledFuture<?> poller;

    public HttpRTCClient(SignalingEvents events) {
        this.events = events;
    }

    @Override
    public void connectToRoom(final RoomConnectionParameters connectionParameters) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                roomUrl = connectionParameters.roomUrl.startsWith("http")
                        ? connectionParameters.roomUrl : "http://" + connectionParameters.roomUrl;
                try {
                    JSONObject join = new JSONObject();
                    join.put("peer", connectionParameters.peerName);
                    // The body is {"peer": peerName}; a non-200 status, a timeout or a reply that
                    // is not a JSON object ends in the catch below as a connection error.
                    JSONObject response = new JSONObject(request("POST", roomUrl + "/join", join.toString()));
                    SignalingParameters params = parseJoinResponse(response);
                    // Every later URL ends in clientId, so it must be stored before polling or
                    // sending can run.
                    clientId = params.clientId;
                    // send() and poll() both check this state, so it must be CONNECTED before the
                    // listener reacts or the first poll runs.
                    roomState = ConnectionState.CONNECTED;
                    events.onConnectedToRoom(params);
                    // Polling exists only after a successful join; the first GET runs 500 ms
                    // later, then 500 ms after each poll ends.
                    poller = executor.scheduleWithFixedDelay(new Runnable() {
                        @Override
                        public void run() {
                            poll();
                        }
                    }, POLL_INTERVAL_MS, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
                } catch (IOException | JSONException e) {
                    // An exception thrown before scheduling leaves poller null, so a failed join
                    // never polls and roomState ends as ERROR.
                    reportError("Room connection error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Missing ice_servers or messages give empty lists, but a missing urls, initiator or client_id
     * throws JSONException. Of the waiting messages only offers and candidates are kept; answers
     * and other types are ignored.
     */
    private SignalingParameters parseJoinResponse(JSONObject response) throws JSONException {
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();
        JSONArray servers = response.optJSONArray("ice_servers");
        if (servers != null) {
            for (int i = 0; i < servers.length(); i++) {
                JSONObject server = servers.getJSONObject(i);
                // Servers listed without username or credential get empty strings for them.
                iceServers.add(new PeerConnection.IceServer(server.getString("urls"),
                        server.optString("username", ""), server.optString("credential", "")));
            }
        }
        SessionDescription offerSdp = null;
        List<IceCandidate> iceCandidates = new ArrayList<>();
        JSONArray messages = response.optJSONArray("messages");
        if (messages != null) {
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                String type = message.getString("type");
                if ("offer".equals(type)) {
                    // A later offer in the list replaces an earlier one, so only the last offer
                    // reaches SignalingParameters.
                    offerSdp = new SessionDescription(SessionDescription.Type.OFFER, message.getString("sdp"));
                } else if ("candidate".equals(type)) {
                    iceCandidates.add(toIceCandidate(message));
                }
            }
        }
        return new SignalingParameters(iceServers, response.getBoolean("initiator"),
                response.getString("client_id"), offerSdp, iceCandidates);
    }

    @Override
    public void sendOfferSdp(final SessionDescription sdp) {
        sendDescription("offer", sdp);
    }

    @Override
    public void sendAnswerSdp(final SessionDescription sdp) {
        sendDescription("answer", sdp);
    }

    /**
     * The message is built and posted on the executor, so descriptions leave in call order
     * relative to the candidates sent by the methods below.
     */
    private void sendDescription(final String type, final SessionDescription sdp) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject message = new JSONObject();
                jsonPut(message, "type", type);
                jsonPut(message, "sdp", sdp.description);
                send(message);
            }
        });
    }

    @Override
    public void sendLocalIceCandidate(final IceCandidate candidate) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // toJson fills label, id and candidate, and the type is added after, giving the
                // shape toIceCandidate reads back on the other side.
                JSONObject message = toJson(candidate);
                jsonPut(message, "type", "candidate");
                send(message);
            }
        });
    }

    @Override
    public void sendLocalIceCandidateRemovals(final IceCandidate[] candidates) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Each removed candidate is encoded by toJson without a type, the same fields
                // onMessage decodes for remove-candidates.
                JSONArray array = new JSONArray();
                for (IceCandidate candidate : candidates) {
                    array.put(toJson(candidate));
                }
                JSONObject message = new JSONObject();
                jsonPut(message, "type", "remove-candidates");
                jsonPut(message, "candidates", array);
                send(message);
            }
        });
    }

    @Override
    public void disconnectFromRoom() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stopping the poller first means no poll can start after the leave request.
                if (poller != null) {
                    poller.cancel(false);
                }
                // Leave is sent only from CONNECTED, so after a bye or an error the server is not
                // told; a failed leave is just logged and raises no error event.
                if (roomState == ConnectionState.CONNECTED) {
                    try {
                        request("POST", roomUrl + "/leave/" + clientId, "");
                    } catch (IOException e) {
                        Log.w(TAG, "Leave request failed: " + e.getMessage());
                    }
                }
                roomState = ConnectionState.CLOSED;
                // After shutdown the executor rejects new tasks, so this instance cannot be used
                // to connect again.
                executor.shutdown();
            }
        });
    }

    /**
     * Messages sent before the join succeeds, or after a bye or an error, are logged and dropped
     * rather than queued.
     */
    private void send(JSONObject message) {
        if (roomState != ConnectionState.CONNECTED) {
            Log.w(TAG, "Sending message in non connected state: " + message);
            return;
        }
        try {
            request("POST", roomUrl + "/message/" + clientId, message.toString());
        } catch (IOException e) {
            // Any failed post, including a non-200 reply, moves the client to ERROR and stops
            // polling.
            reportError("Message send error: " + e.getMessage());
        }
    }

    private void poll() {
        if (roomState != ConnectionState.CONNECTED) {
            return;
        }
        try {
            // The GET must answer a JSON array, possibly empty; a body that is not an array throws
            // JSONException and counts as a poll error.
            JSONArray messages = new JSONArray(request("GET", roomUrl + "/messages/" + clientId, null));
            // The state is rechecked before each message, so a bye or an error stops the rest of
            // the batch; in [candidate, bye, candidate] the last candidate is never handled.
            for (int i = 0; i < messages.length() && roomState == ConnectionState.CONNECTED; i++) {
                onMessage(messages.getJSONObject(i));
            }
        } catch (IOException | JSONException e) {
            reportError("Message poll error: " + e.getMessage());
        }
    }

    /**
     * Maps one polled message to one SignalingEvents call; a missing field throws JSONException,
     * which poll reports as a poll error.
     */
    private void onMessage(JSONObject message) throws JSONException {
        String type = message.getString("type");
        if ("offer".equals(type) || "answer".equals(type)) {
            // fromCanonicalForm turns "offer" or "answer" into the matching
            // SessionDescription.Type.
            events.onRemoteDescription(new SessionDescription(
                    SessionDescription.Type.fromCanonicalForm(type), message.getString("sdp")));
        } else if ("candidate".equals(type)) {
            events.onRemoteIceCandidate(toIceCandidate(message));
        } else if ("remove-candidates".equals(type)) {
            JSONArray array = message.getJSONArray("candidates");
            IceCandidate[] candidates = new IceCandidate[array.length()];
            for (int i = 0; i < array.length(); i++) {
                candidates[i] = toIceCandidate(array.getJSONObject(i));
            }
            events.onRemoteIceCandidatesRemoved(candidates);
        } else if ("bye".equals(type)) {
            // With the state CLOSED, a later disconnectFromRoom sends no leave request.
            roomState = ConnectionState.CLOSED;
            if (poller != null) {
                poller.cancel(false);
            }
            events.onChannelClose();
        } else {
            // An unknown type ends the session rather than being skipped.
            reportError("Unexpected message: " + message);
        }
    }

    /**
     * Every error is logged, but only the first raises onChannelError, since the state then stays
     * ERROR.
     */
    private void reportError(String errorMessage) {
        Log.e(TAG, errorMessage);
        if (roomState != ConnectionState.ERROR) {
            roomState = ConnectionState.ERROR;
            if (poller != null) {
                poller.cancel(false);
            }
            events.onChannelError(errorMessage);
        }
    }

    private static JSONObject toJson(IceCandidate candidate) {
        JSONObject json = new JSONObject();
        // label carries sdpMLineIndex and id carries sdpMid, matching what toIceCandidate expects.
        jsonPut(json, "label", candidate.sdpMLineIndex);
        jsonPut(json, "id", candidate.sdpMid);
        jsonPut(json, "candidate", candidate.sdp);
        return json;
    }

    private static IceCandidate toIceCandidate(JSONObject json) throws JSONException {
        return new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));
    }

    /**
     * Turns the checked JSONException into an unchecked one so that message building needs no try
     * block.
     */
    private static void jsonPut(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the response body; any status but 200 is an IOException.
     */
    private static String request(String method, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(HTTP_TIMEOUT_MS);
            connection.setReadTimeout(HTTP_TIMEOUT_MS);
            connection.setUseCaches(false);
            // A null body, as for GET, sends no body at all; an empty string still sends a
            // zero-length POST body with the JSON content type.
            if (body != null) {
                byte[] bytes = body.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                // The length is counted in bytes, not characters: a body holding "é" is one char
                // but two UTF-8 bytes.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            }
            // Only 200 counts as success; a 204 or a 404 becomes an IOException such as "Non-200
            // response to GET url: 404".
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Non-200 response to " + method + " " + url + ": " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                result.write(buffer, 0, read);
            }
            in.close();
            // The reply is decoded as UTF-8 whatever charset the response headers name.
            return result.toString("UTF-8");
        } finally {
            // Runs on every path, including timeouts and non-200 replies.
            connection.disconnect();
        }
    }
}
