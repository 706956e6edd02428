/*
 * Runs a whole camera live through the real push screen, playing the streaming engine's events by
 * hand so the test controls when pushing starts, drops and recovers. The test swaps in a subclass
 * of the program's engine factory that records the controller it builds; push then sends events to
 * that controller and lets the main looper run the UI work they post. The main test goes in order:
 * set up session, cameras and preferences, start the live from the home page's script bridge,
 * push, use the function panel, drop and reconnect, then close and read the end screen's stats.
 * The second test checks that a push screen closed mid-countdown does not leave the room on the
 * air.
 */
package com.selterel.tga.clean.push;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.selterel.basedata.storage.AppStorage;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.streamproxy.FactoryHolder;
import com.selterel.streamproxy.config.SourceType;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.control.StreamController;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.data.TxcStreamProfile;
import com.selterel.stub.backend.WithBackend;
import com.selterel.stub.backend.BackendState;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.clean.commonlive.LiveRoom;
import com.selterel.tga.clean.main.react.MainActivity;
import com.selterel.tga.clean.push.end.LivingEndFragment;
import com.selterel.tga.clean.push.stream.StreamFactory;
import com.selterel.tga.clean.push.streamcontrol.StreamControlFragment;
import com.selterel.txcstream.TxcStreamPusher;

import cn.calvavel.sdk.react.ExampleBundle;
import cn.calvavel.sdk.react.PushReactLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import static com.selterel.tga.clean.commonlive.LiveRoom.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A live from the phone camera through the backend stand-in and the Tencent engine's stand-in
 * (the program's default line): the home page starts it, the push screen counts down, starts the
 * live, pushes, reconnects after the line drops, and its end screen shows the live's statistics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CameraLiveTest extends WithBackend {
    /**
     * Set by the factory subclass when the push screen builds its controller; push dereferences
     * it, so it must not be called before the live has started.
     */
    private TxcStreamPusher engine;

    /** The engine's push event, as the SDK reports it. */
    private void push(int event) {
        // The event message is built from the code only so the engine has a message to read; the
        // test makes no assertion on it.
        Bundle param = new Bundle();
        param.putString("EVT_MSG", "event " + event);
        engine.onPushEvent(event, param);
        // Idling runs whatever the event posted to the main thread, so the assertions right after
        // a push already see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCameraLiveStartsPushesReconnectsAndEndsWithItsStats() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendState state = backend.state();
        // the host is logged in: the app's session holds the server's session cookie
        UserInfoBean host = UserSession.getUserInfo();
        // openSession issues a session for account 1001 on the server, and the id is stored in the
        // app's user info so later requests are made as this host.
        host.pluID = state.openSession(state.account(1001));
        host.uid = "1001";
        host.isLogin = true;
        // Granting camera and audio up front lets the push screen pass its permission check
        // without showing a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Two cameras, front at index 0 and back at index 1, give the switch-camera item a back
        // camera to open later.
        ShadowCamera.addCameraInfo(0, front);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(1, back);
        // the program's engine factory, once the app's start has installed it, keeping the engine it
        // makes at hand to play its events
        waitUntil(() -> FactoryHolder.getInstance().getFactory() != null
                && FactoryHolder.getInstance().getFactory().getClass() == StreamFactory.class);
        // The exact-class wait before this line makes sure the app's own factory is already
        // installed, so it cannot later replace this recording subclass.
        FactoryHolder.getInstance().setFactory(new StreamFactory() {
            @Override
            public StreamController createController(Context context, StreamerType t, SourceType sourceType) {
                StreamController controller = super.createController(context, t, sourceType);
                // The cast assumes the Tencent line, which the preference set below selects; any
                // other controller type would throw ClassCastException here.
                engine = (TxcStreamPusher) controller;
                return controller;
            }
        });
        // the host's line is the Tencent one (12, the advanced choice page's second line) and the
        // host has live covers
        PreferenceStore.getDefault(app).setValueSync("live_line_type", 1);
        state.account(1001).cover = "pc.png";
        state.account(1001).coverMobile = "mobile.png";

        // the home screen; its page stores the host's game type and direction and starts the live
        File libs = new File(app.getFilesDir().getParentFile(), "lib");
        libs.mkdirs();
        // Points the native library directory at a directory that exists under the app's data
        // folder before the home screen starts.
        app.getApplicationInfo().nativeLibraryDir = libs.getPath();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExampleBundle js = new ExampleBundle(app, PushReactLogic.getInstance().getReactNativeHost());
        // Resuming the script bridge's context with the home activity gives the bridge calls below
        // a current activity to work from.
        js.context.onHostResume(home);
        js.call("ReactEvent", "setSpStringValue", "sp_game_type", "{\"gameId\":\"1\",\"broadcastType\":\"1\"}");
        js.call("ReactEvent", "setSpStringValue", "sp_push_dir", "{\"direction\":1}");
        js.call("ReactEvent", "nativeRoute", "pushmainprovider", "pushStartLive",
                JavaOnlyMap.of("pushStartLiveArgs", "Camera live"), true, null);
        // A one-element array lets the lambda record the intent, since a captured local variable
        // must be effectively final.
        Intent[] intent = new Intent[1];
        waitUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            // Other started activities are drained and skipped; only an intent for the push screen
            // ends the wait.
            if (next != null && new ComponentName(app, SuiPaiPushActivity.class).equals(next.getComponent())) {
                intent[0] = next;
            }
            return intent[0] != null;
        });
        SuiPaiPushActivity activity = Robolectric.buildActivity(SuiPaiPushActivity.class, intent[0]).setup().get();

        // five seconds of countdown, then liveapp/startlive and the live's controls
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        BackendState.Room live = state.room(2001);
        // Both conditions must hold together: the server marks room 2001 live, and the screen has
        // swapped in its controls fragment.
        waitUntil(() -> live.live && current(activity) instanceof StreamControlFragment);

        // the engine pushes with the profile of the servers' push config (AndroidPushConfig.txt, the
        // room having none of its own) that the host's display type picks: the second, 20 fps
        TxcStreamProfile profile = (TxcStreamProfile) ((StreamSource) ReflectionHelpers.getField(engine, "source")).getStreamProfile();
        assertEquals(20, profile.videoFPS);

        // After these two events the stream manager reports that it is pushing.
        push(1001);
        push(1002);
        assertTrue(activity.getStreamManager().isPushing());

        // the start checked the hardware encoder against the shipped list of models
        assertEquals(1, AppStorage.getInstance(app).get("can_use_hard", -1));

        // the live's function panel: the camera item turns to the back camera, the microphone item
        // mutes, the mirror item turns the viewers' picture and leaves the sound as it was
        View controls = current(activity).getView();
        controls.findViewById(R.id.iv_live_function).performClick();
        // One second of looper time lets the panel open before its items are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup functions = (ViewGroup) controls.findViewById(R.id.live_funcation_list);
        functions.getChildAt(0).performClick();
        // Index 1 is the back camera registered above, so this confirms the switch reached the
        // camera layer.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Thread.sleep(500); // the panel takes one tap each half second
        functions.getChildAt(1).performClick();
        assertEquals(app.getString(R.string.str_mic_off), ShadowToast.getTextOfLatestToast());
        // lastSetting returns the most recent call recorded against the named engine class,
        // written as method name followed by arguments.
        assertEquals("setMute true", LiveRoom.lastSetting("TXLivePusher"));
        Thread.sleep(500);
        for (int i = 0; i < functions.getChildCount(); i++) {
            // The mirror item is found by its label instead of by position, and every child that
            // matches is tapped.
            if (LiveRoom.shows(functions.getChildAt(i), "镜像反转")) {
                functions.getChildAt(i).performClick();
            }
        }
        assertEquals("setMirror false", LiveRoom.lastSetting("TXLivePusher"));

        // the line drops; every few seconds the reconnect loop asks for the upstream URL and
        // pushes again, until the engine is back
        int asked = state.requests().size();
        push(-1307);
        // The negative event stops pushing at once, before any retry has taken place.
        assertFalse(activity.getStreamManager().isPushing());
        // The toast for the first retry shows that the reconnect loop has actually run at least
        // once.
        waitUntil(() -> "网络不稳定，正在第1次重试连接".equals(ShadowToast.getTextOfLatestToast()));
        push(1002);
        assertTrue(activity.getStreamManager().isPushing());
        // The retry asked the server for a fresh upstream URL at least once between the drop and
        // the recovery.
        assertTrue(state.requests().subList(asked, state.requests().size()).stream().anyMatch(r -> r.contains("live/GetUpStreamUrl")));

        // the host closes the live and confirms; liveapp/endlive gives the end screen its stats
        live.income = 88;
        activity.showCloseDialog();
        // The latest dialog is assumed to be the close dialog just shown; confirming it ends the
        // live.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> current(activity) instanceof LivingEndFragment);
        View end = current(activity).getView();
        assertFalse(live.live);
        assertFalse(activity.getStreamManager().isPushing());
        assertEquals("88", ((TextView) end.findViewById(R.id.tv_income_views)).getText().toString());
    }

    @Test
    public void aPushScreenClosedDuringItsCountdownLeavesTheRoomOffAir() throws Exception {
        // the host denies the camera during the countdown: the push screen closes
        LiveRoom first = new LiveRoom(backend);
        // Request code 1 with a denied camera result closes the push screen while its countdown is
        // still running.
        first.open().onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(first.activity.isFinishing());
        // Drives the closed screen through the rest of its lifecycle so it is fully torn down.
        first.screen.pause().stop().destroy();
        // Six seconds passes the five-second countdown, so any work it left pending would fire
        // here and could start the live.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // the next start finds the room off the air and goes live
        try {
            // start succeeds only if the room is still off the air, which shows the closed screen
            // never started it.
            new LiveRoom(backend).start();
        } finally {
            // Runs even if start throws, so room 2001 is left off the air either way.
            backend.state().room(2001).live = false;
        }
    }

    /**
     * Returns whatever fragment currently fills the push screen's container, which changes from
     * countdown to controls to end screen.
     */
    private static Fragment current(SuiPaiPushActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
