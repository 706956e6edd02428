package com.selterel.stub.backend;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The stand-in's own wiring, as the app reaches it under Robolectric: the proxy settings carry an
 * http and an https host to it, login cookies name the caller, and a chat message reaches the
 * room's other member by websocket.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    @Test
    public void loginThenLiveChatAndGiftThroughTheSettings() throws Exception {
        OkHttpClient host = client();
        assertEquals(3, json(host, post("http://login.streamhub.example/lz/login", "account", "anchor1", "password", "wrong")).getInt("code"));
        assertEquals(0, json(host, post("http://login.streamhub.example/lz/login", "account", "anchor1", "password", "anchor1pass")).getInt("code"));
        assertEquals("1001", json(host, get("http://userapi.streamhub.example/user/getcurrentuserprofile?with=49038")).getString("uid"));
        assertEquals(1, json(host, get("http://liveapi.streamhub.example/liveapp/hdapppermission")).getInt("result"));
        JSONObject live = json(host, get("http://liveapi.streamhub.example/liveapp/startlive?title=Hi&liveStreamType=1&liveSourceType=2"));
        assertEquals(1, live.getInt("result"));
        assertTrue(live.getString("upStreamUrl").startsWith("rtmp://127.0.0.1"));

        JSONObject join = json(host, get("http://mbtga.streamhub.example/chatroom/joinroom?roomId=2001"));
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        WebSocket ws = new WebSocketFactory().createSocket("ws://" + join.getString("serverdomain") + ":"
                + join.getString("serverport") + "/?room_id=2001&group=-999&hb=1&device=4&version=4.5.7&packageId=3");
        ws.addHeader("Cookie", "p1u_id=" + cookie(host, "p1u_id") + ";");
        ws.addListener(new WebSocketAdapter() {
            @Override
            public void onTextMessage(WebSocket websocket, String text) {
                frames.add(text);
            }
        });
        ws.connect();

        OkHttpClient viewer = client();
        json(viewer, post("http://login.streamhub.example/lz/login", "account", "viewer1", "password", "viewer1pass"));
        json(viewer, get("http://mbtga.streamhub.example/chatroom/joinroom?roomId=2001"));
        assertEquals(1, json(viewer, get("http://mbgo.streamhub.example/chatroom/sendmsg?group=2001&content=hello&via=android")).getInt("IsValid"));
        JSONObject chat = nextOfType(frames, "chat");
        assertEquals("hello", chat.getJSONObject("msg").getString("content"));

        // https through the CONNECT tunnel and the trust store
        JSONObject gift = json(viewer, get("https://giftapi.streamhost.example/chatroom/sendgiftv2?number=2&roomId=2001&type=cake&via=2"));
        assertEquals(0, gift.getInt("code"));
        assertEquals("cake", nextOfType(frames, "gift").getJSONObject("msg").getString("content"));
        JSONArray rank = new JSONArray(body(host, get("http://rankapi.streamhub.example/ranklist/getsessionranklist?roomId=2001")));
        assertEquals("1003", rank.getJSONObject(0).getString("userId"));
        assertEquals(20, rank.getJSONObject(0).getInt("count"));
        ws.disconnect();
    }

    @Test
    public void pkFromInvitationToResultOnThePkSocket() throws Exception {
        OkHttpClient one = client();
        OkHttpClient two = client();
        json(one, post("http://login.streamhub.example/lz/login", "account", "anchor1", "password", "anchor1pass"));
        json(two, post("http://login.streamhub.example/lz/login", "account", "anchor2", "password", "anchor2pass"));
        json(one, get("http://liveapi.streamhub.example/liveapp/startlive?title=A&liveStreamType=1&liveSourceType=2"));
        json(two, get("http://liveapi.streamhub.example/liveapp/startlive?title=B&liveStreamType=1&liveSourceType=2"));
        JSONObject wsAddress = json(one, get("https://idc-gw.streamhost.example/mbidc?roomId=2001")).getJSONObject("data");
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        WebSocket ws = new WebSocketFactory().createSocket(wsAddress.getString("redirect_to") + "?room_id=2001&group=0&hb=1&batch=1");
        ws.addListener(new WebSocketAdapter() {
            @Override
            public void onTextMessage(WebSocket websocket, String text) {
                frames.add(text);
            }
        });
        ws.connect();

        assertEquals(0, json(one, get("https://eventapi.streamhost.example/PK/InviteFriend?friendId=1002")).getInt("code"));
        int pkId = json(two, get("https://eventapi.streamhost.example/PK/AcceptFriendInvite?friendId=1001")).getInt("data");
        JSONObject prepare = nextOfType(frames, "pkprepare").getJSONObject("msg");
        assertEquals("pk" + pkId, decrypt(prepare.getString("channelNameAES"), "AES_KEY_PLACEHOL"));
        json(one, get("https://eventapi.streamhost.example/PK/ReadyToPK?pkId=" + pkId));
        json(two, get("https://eventapi.streamhost.example/PK/ReadyToPK?pkId=" + pkId));
        nextOfType(frames, "pkstart");
        OkHttpClient viewer = client();
        json(viewer, post("http://login.streamhub.example/lz/login", "account", "viewer2", "password", "viewer2pass"));
        json(viewer, get("https://giftapi.streamhost.example/chatroom/sendgiftv2?number=1&roomId=2002&type=cake&via=2"));
        backend.state().finishPk(pkId);
        JSONObject end = nextOfType(frames, "pkend").getJSONObject("msg");
        assertEquals("1002", end.getString("winner"));
        ws.disconnect();
    }

    private static String decrypt(String base64, String key) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(base64)), "UTF-8");
    }

    private static JSONObject nextOfType(BlockingQueue<String> frames, String type) throws Exception {
        for (String f; (f = frames.poll(5, TimeUnit.SECONDS)) != null; ) {
            JSONObject o = new JSONObject(f);
            if (type.equals(o.getString("type"))) {
                return o;
            }
        }
        throw new AssertionError("no " + type + " frame");
    }

    private static OkHttpClient client() {
        final Map<String, Cookie> jar = new HashMap<>();
        return new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                for (Cookie c : cookies) {
                    jar.put(c.name(), c);
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> out = new ArrayList<>();
                for (Cookie c : jar.values()) {
                    out.add(new Cookie.Builder().name(c.name()).value(c.value()).domain(url.host()).build());
                }
                return out;
            }
        }).build();
    }

    private static String cookie(OkHttpClient client, String name) {
        for (Cookie c : client.cookieJar().loadForRequest(HttpUrl.get("http://x.example/"))) {
            if (c.name().equals(name)) {
                return c.value();
            }
        }
        return null;
    }

    private static Request get(String url) {
        return new Request.Builder().url(url).build();
    }

    private static Request post(String url, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }

    private static String body(OkHttpClient client, Request request) throws Exception {
        try (Response r = client.newCall(request).execute()) {
            assertNotNull(r.body());
            return r.body().string();
        }
    }

    private static JSONObject json(OkHttpClient client, Request request) throws Exception {
        return new JSONObject(body(client, request));
    }
}
