/*
 * Checks the websocket chat connection that NetworkClient builds, run against a MockWebServer
 * upgrade. It checks the handshake path and Cookie header, the first frame the client sends, and
 * which server frames reach the MessageDecoder's listener. It also checks that MessageDispatcher's
 * executor ends when the dispatcher unsubscribes. The server's listener queues every text the
 * client sends so the test can read them with timeouts, while decoder results land in a
 * copy-on-write list filled off the test thread. The connection field is shared with tearDown,
 * which stops it before shutting the server down.
 */
package com.selterel.chat.websocket;

import android.app.Application;

import com.selterel.chat.DefaultPlatform;
import com.selterel.chat.NetworkClient;
import com.selterel.chat.Pollable;
import com.selterel.chat.RoomProvider;
import com.selterel.chat.http.request.CallFactory;
import com.selterel.chat.http.request.HttpCall;
import com.selterel.chat.http.request.HttpRequest2;
import com.selterel.chat.parse.MessageDecoder;
import com.selterel.chat.parse.ParserConfig;
import com.selterel.chat.parse.Result2;
import com.selterel.chat.parse.ResultListener;
import com.selterel.chat.subscribe.EmptySubscriber;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The PK chat connection against a websocket server on this machine: its url, the heartbeat it
 * sends on connecting, and which frames reach the message decoder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebSocketClientTest {

    /**
     * A fresh server for each test; tearDown always shuts it down, whether or not the test
     * connected.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Set only by the first test, once newConnection returns; it stays null in the dispatcher
     * test.
     */
    private Pollable connection;

    @After
    public void tearDown() throws Exception {
        // Null when the test never built a connection or failed before newConnection, so stop is
        // skipped then.
        if (connection != null) {
            connection.stop();
        }
        // Shut down after the connection is stopped, so the client's close can still reach
        // onClosing while the server runs.
        server.shutdown();
    }

    @Test
    public void sendsTheHeartbeatAndPassesOnlyChatFrames() throws Exception {
        // Filled on the server's thread; poll with a timeout returns null instead of blocking
        // forever.
        final BlockingQueue<String> fromClient = new LinkedBlockingQueue<>();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // A bare JSON string frame, then an object frame: neither may produce a result,
                // since the test expects exactly the two array items and in order.
                webSocket.send("\" \"");
                webSocket.send("{\"ver\":1,\"op\":3,\"seq\":0,\"body\":\"\"}");
                // An array of two items: each reaches the listener as its own result, in array
                // order, as the JSON text of that item.
                webSocket.send("[{\"type\":\"chat\",\"msg\":{\"content\":\"a\"}},{\"type\":\"gift\",\"msg\":{}}]");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Everything the client sends, in order; the heartbeat is expected first.
                fromClient.add(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Replies to the client's close with code 1000 so stopping the connection
                // completes its close handshake.
                webSocket.close(1000, null);
            }
        }));
        // Must run before getHostName and getPort are read for the room url below.
        server.start();

        // The listener runs off the test thread; a copy-on-write list lets the wait loop read size
        // safely while results are added.
        final List<String> received = new CopyOnWriteArrayList<>();
        MessageDecoder decoder = new MessageDecoder(new ParserConfig.Builder().build());
        decoder.setResultListener(new ResultListener() {
            @Override
            public void onResult(Result2 result) {
                // The cast relies on getData holding the item's JSON text, which the type checks
                // below parse.
                received.add((String) result.getData());
            }
        });
        // Any HTTP call made through this client throws, so connecting must go through the
        // websocket alone.
        NetworkClient client = new NetworkClient.Builder(new DefaultPlatform()).setClient(new CallFactory() {
            @Override
            public HttpCall newCall(HttpRequest2 request) {
                throw new AssertionError("no http call expected");
            }
        }).build();
        // Traced into the handshake: roomId 100 gives room_id=100, primaryRoomId 200 gives
        // group=200, source 3 gives packageId=3, chatType 2 gives withPK=2, and the token becomes
        // the Cookie header.
        RoomProvider room = new RoomProvider.Builder()
                .setUrl("ws://" + server.getHostName() + ":" + server.getPort() + "/ws")
                .setRoomId("100").setPrimaryRoomId(200).setBindType("1").setSource("3")
                .setChatType(2).setToken("p1u_id=1;").setInterval(2000L).build();
        // Nothing connects until start; newConnection only ties the room to the decoder.
        connection = client.newConnection(room, decoder);
        connection.start();

        // Waits up to 5 s for the upgrade request; a null here fails the test on getPath.
        RecordedRequest handshake = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/ws?room_id=100&group=200&hb=1&batch=1&device=4&version=4.5.7&packageId=3&connType=1&withPK=2",
                handshake.getPath());
        assertEquals("p1u_id=1;", handshake.getHeader("Cookie"));

        // The first text the client sends after opening must be the heartbeat: ver 1, op 2, seq 0
        // and a body of one space.
        JSONObject heartbeat = new JSONObject(fromClient.poll(5, TimeUnit.SECONDS));
        assertEquals(1, heartbeat.getInt("ver"));
        assertEquals(2, heartbeat.getInt("op"));
        assertEquals(0, heartbeat.getInt("seq"));
        assertEquals(" ", heartbeat.getString("body"));

        // Results arrive asynchronously, so this polls every 20 ms for up to 5 s; the exact-size
        // check after it also fails on extra results.
        long deadline = System.currentTimeMillis() + 5000;
        while (received.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(2, received.size());
        assertEquals("chat", new JSONObject(received.get(0)).getString("type"));
        assertEquals("gift", new JSONObject(received.get(1)).getString("type"));
        // the heartbeat repeats every 10 s, so no second one has come yet
        assertNull(fromClient.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void stoppingEndsTheDispatchThread() throws Exception {
        // Subscribing starts the dispatcher's work on the executor held in its private field, read
        // here by reflection.
        MessageDispatcher dispatcher = new MessageDispatcher();
        dispatcher.subscribe(new EmptySubscriber<String>());
        Field field = MessageDispatcher.class.getDeclaredField("executor");
        field.setAccessible(true);
        ExecutorService executor = (ExecutorService) field.get(dispatcher);

        // Unsubscribing must shut the executor down; awaitTermination returns false after 5 s if
        // its thread is still running.
        dispatcher.unsubscribe();

        // a thread left waiting would take the messages of the next connection
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
    }
}
