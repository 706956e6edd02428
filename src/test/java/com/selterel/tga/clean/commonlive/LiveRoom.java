/*
 * Helper for live-room tests that run against a Backend. open logs the host in, prepares the
 * camera, permissions and streamer settings, and starts SuiPaiPushActivity. start also waits until
 * the room is live and the control fragment exists. Viewers act through asViewer over HTTP, and
 * the static helpers search a view tree for texts or wait on a condition while pumping the main
 * looper. activity and screen are set only after open.
 */
package com.selterel.tga.clean.commonlive;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.streamproxy.FactoryHolder;
import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.stub.backend.Backend;
import com.selterel.stub.backend.BackendState;
import com.selterel.tga.R;
import com.selterel.tga.clean.commonlive.gift.GiftInitializer;
import com.selterel.tga.clean.push.QtSuiPaiPushActivity;
import com.selterel.tga.clean.push.SuiPaiPushActivity;
import com.selterel.tga.clean.push.stream.StreamBuilder;
import com.selterel.tga.clean.push.stream.StreamFactory;
import com.selterel.tga.clean.push.streamcontrol.StreamControlFragment;
import com.selterel.tga.common.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A camera live of the seed's host (Anchor One, room 2001) through the backend stand-in, for the
 * room's jobs: the push screen counts down, starts the live and shows its room controls; viewers
 * act on the room as their apps would, through the stand-in's endpoints.
 */
public final class LiveRoom {
    /**
     * Room, host and viewer ids from the backend's seed; tests also write room 2001 into request
     * paths, so changing ROOM means changing those too.
     */
    public static final int ROOM = 2001;
    public static final int HOST = 1001;
    public static final int VIEWER = 1003;

    public final Backend backend;
    public final BackendState state;
    /**
     * Null until open runs; controls() reads it.
     */
    public SuiPaiPushActivity activity;
    /** the push screen's lifecycle, for a test that leaves it */
    public ActivityController<SuiPaiPushActivity> screen;

    public LiveRoom(Backend backend) {
        this.backend = backend;
        this.state = backend.state();
    }

    /**
     * Polls up to 200 times; each pass advances the main looper 100 ms of virtual time and sleeps
     * 50 ms of real time for other threads, so about 20 s virtual and 10 s real at most. It then
     * checks once more and fails with an AssertionError if the condition still does not hold.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The host logs in and starts a camera live; returns once the room's controls show. */
    public StreamControlFragment start() throws InterruptedException {
        open();
        // Five virtual seconds let the push screen's countdown run out before waiting for the live
        // to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> state.room(ROOM).live && controls() != null);
        return controls();
    }

    /** The host logs in and opens the push screen, whose countdown then starts the live. */
    public SuiPaiPushActivity open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        UserInfoBean host = UserSession.getUserInfo();
        // The session comes from the backend, so the app's requests carry a session the backend
        // knows as account 1001.
        host.pluID = state.openSession(state.account(HOST));
        host.uid = String.valueOf(HOST);
        host.isLogin = true;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 is registered as front facing so the push screen finds a camera to open.
        ShadowCamera.addCameraInfo(0, front);
        // The factory is expected to become a StreamFactory; waiting for it means setStreamerType
        // below reaches that factory.
        waitUntil(() -> FactoryHolder.getInstance().getFactory() instanceof StreamFactory);
        // what the home page sets up before it opens the push screen
        GiftInitializer.init();
        PreferenceStore.getDefault(app).setValueAsync(UserSession.roomId, String.valueOf(ROOM));
        // Both the preset default and the current factory get TXC, so streams built now and later
        // use the same streamer type.
        PresetConfig.defaultStreamerType = StreamerType.TXC;
        FactoryHolder.getInstance().getFactory().setStreamerType(StreamerType.TXC);

        LivingRoomInfo room = new LivingRoomInfo();
        room.setRoomId(ROOM);
        room.setUserId(String.valueOf(HOST));
        StartLiveEntity entity = new StartLiveEntity();
        entity.title = "Camera live";
        entity.liveStreamType = "12";
        entity.liveSourceType = 1;
        entity.watchDirections = "1";
        StreamBuilder builder = new StreamBuilder();
        builder.setAppFilePath(app.getFilesDir().getPath());
        builder.setStreamProfile(1);
        Intent intent = QtSuiPaiPushActivity.getInstance().withRoomInfo(room).withStartLiveEntity(entity)
                .withBuilder(builder).createIntent(app);
        // setup drives the screen through create to resume; the controller is kept so a test can
        // pause or destroy the screen later.
        screen = Robolectric.buildActivity(SuiPaiPushActivity.class, intent).setup();
        activity = screen.get();
        return activity;
    }

    /** Waits until the host's screen has joined the room's chat (the websocket the join names). */
    public void awaitChat() throws InterruptedException {
        // The backend records a request starting with WEBSOCKET when the chat socket opens; any
        // such record counts.
        waitUntil(() -> state.requests().stream().anyMatch(r -> r.startsWith("WEBSOCKET")));
    }

    public StreamControlFragment controls() {
        // Null while the container holds no fragment or one of another type.
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return f instanceof StreamControlFragment ? (StreamControlFragment) f : null;
    }

    /** A request of a viewer's app, with the viewer's session (GET, query in the path). */
    public String asViewer(int uid, String pathAndQuery) throws IOException {
        // Each call opens a new session for the account, so the request is authenticated with the
        // p1u_id cookie the backend issued.
        String session = state.openSession(state.account(uid));
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + backend.port() + "/" + pathAndQuery)
                .header("Cookie", "p1u_id=" + session)
                .build();
        // try-with-resources closes the response; the body is returned whatever the status code.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The texts the view holds, depth first. */
    public static List<String> texts(View view) {
        // Texts are collected in pre-order; a view that is neither a TextView nor a ViewGroup adds
        // nothing.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * True if any text view under view, itself included, contains part as a substring.
     */
    public static boolean shows(View view, String part) {
        return find(view, part) != null;
    }

    /** The first text view, depth first, whose text holds the part; or null. */
    public static TextView find(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The last setting the Tencent engine's stand-in logged under the tag (TXLivePusher, TXBeautyManager). */
    public static String lastSetting(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        // Null when nothing was logged under the tag; otherwise the message of the last item.
        return items.isEmpty() ? null : items.get(items.size() - 1).msg;
    }
}
