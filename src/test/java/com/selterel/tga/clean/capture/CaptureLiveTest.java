/*
 * Runs a screen live from the capture page through to the end screen against the backend. The
 * process-wide CaptureState holds what the page, its foreground service and the test share. The
 * host's session is opened on the backend and written into UserSession first. ScreenCaptureGrant
 * simulates the grant, and the page's result request is answered by hand after the countdown.
 * Progress is watched through backend room state, the request log and the page's views, each with
 * waitUntil because replies come from other threads.
 */
package com.selterel.tga.clean.capture;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.stub.backend.WithBackend;
import com.selterel.stub.backend.BackendState;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.capture.service.CaptureService;
import com.selterel.tga.clean.capture.window.msgview.MsgSpanBuilder;
import com.selterel.tga.clean.commonlive.LiveRoom;
import com.selterel.tga.clean.push.end.LivingEndFragment;
import com.selterel.tga.common.UserSession;
import com.calvavel.screencapture.capture.CaptureFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.selterel.tga.clean.commonlive.LiveRoom.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A live of the phone's screen (a mobile game) through the backend stand-in: the capture page
 * counts down, asks for the screen-capture grant, its foreground service starts the live as a
 * screen source, a viewer's message shows in its room chat, its challenge ring shows, and the
 * host's close ends it on the end screen with the live's statistics. (The capture itself runs in the in-house engine's native
 * libraries, which don't load here: the engine class's static loadLibrary throws an
 * UnsatisfiedLinkError, which RxJava passes to the main thread's uncaught-exception handler as
 * fatal, so the floating windows that follow a started capture are not reached and the close
 * finds no capture running.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CaptureLiveTest extends WithBackend {
    @Test
    public void aScreenLiveStartsFromTheGrantInItsForegroundService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendState state = backend.state();
        UserInfoBean host = UserSession.getUserInfo();
        // The backend session goes into the shared user info so the page's and the service's
        // requests act for logged-in host 1001.
        host.pluID = state.openSession(state.account(1001));
        host.uid = "1001";
        host.isLogin = true;
        // the screen-capture consent screen of the system, and the capture service once started
        CaptureService service = ScreenCaptureGrant.allow(app, CaptureService.class);

        // what the home page sets up for a screen live of a game (line 103, capture mode 2)
        PreferenceStore.getDefault(app).setValueAsync(UserSession.roomId, "2001");
        LivingRoomInfo room = new LivingRoomInfo();
        room.setRoomId(2001);
        room.setUserId("1001");
        StartLiveEntity entity = new StartLiveEntity();
        entity.title = "Screen live";
        entity.liveStreamType = "103";
        entity.liveSourceType = 128;
        entity.watchDirections = "1";
        CaptureState.reset(); // process-wide: an earlier screen session may have left it running
        // The mode, entity, resolution and room are set on CaptureState before the page is built,
        // since its intent carries only the room info.
        CaptureState.getInstance().setMode(CaptureFactory.captureMode);
        CaptureState.getInstance().setStartLiveEntity(entity);
        CaptureState.getInstance().setResolutionLevel(true, 1);
        CaptureState.getInstance().setRoomId(2001);
        CaptureState.getInstance().setUserId("1001");
        Intent intent = QtCapturePushActivity.getInstance().withRoomInfo(room).createIntent(app);
        CapturePushActivity page = Robolectric.buildActivity(CapturePushActivity.class, intent).setup().get();

        // five seconds of countdown, then the system asks for the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The page asks for the grant through startActivityForResult, and the test hands back
        // RESULT_OK itself because no consent screen runs.
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ScreenCaptureGrant.consent(app).getComponent(), asked.getComponent());
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent());

        // the live starts, and the capture gets the upstream URL of the room's line
        BackendState.Room live = state.room(2001);
        // Waits until the backend marks the room live and CaptureState holds that room's upstream
        // URL, which shows the start reply has reached it.
        waitUntil(() -> live.live && live.upStreamUrl.equals(CaptureState.getInstance().getStreamUrl()));
        // Source type 128, set on the entity above, must be what the backend recorded, and the
        // service must have posted its foreground notification.
        assertEquals(128, live.liveSourceType);
        assertTrue(CaptureState.running);
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // a viewer's message reaches the page's room chat through the capture service's chat line,
        // and no toast shows it raw
        waitUntil(() -> state.requests().stream().anyMatch(r -> r.startsWith("WEBSOCKET")));
        // Viewer 1003 posts through the backend's chat endpoint, so the message reaches the page
        // the way any room message would.
        new LiveRoom(backend).asViewer(1003, "chatroom/sendmsg?group=2001&content=Nice%20play&via=android");
        waitUntil(() -> LiveRoom.shows(page.findViewById(R.id.chat_list_view), "Nice play"));
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Nice play"));
        // and the room's challenge ring shows at the day's stage
        waitUntil(() -> page.findViewById(R.id.img_room_task).isShown());

        // the host closes the live and confirms; liveapp/endlive gives the end screen its stats
        live.income = 55;
        page.findViewById(R.id.img_close).performClick();
        // The close asks for confirmation in a dialog, which is the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        waitUntil(() -> page.getSupportFragmentManager().findFragmentById(R.id.end_container) instanceof LivingEndFragment);
        // The end fragment appears only after the backend has ended the live.
        assertFalse(live.live);
        View end = page.getSupportFragmentManager().findFragmentById(R.id.end_container).getView();
        assertEquals("55", ((TextView) end.findViewById(R.id.tv_income_views)).getText().toString());
    }

    @Test
    public void aMessageWithoutAUserShowsInTheFloatingPreview() {
        // a room message that names no user, as the floating message preview builds it
        PollMsgBean msg = new PollMsgBean();
        msg.setType("chat");
        msg.setContent("Welcome to the live");
        // With no user and nulls for the builder's other inputs, building must not fail and must
        // keep the message content.
        CharSequence text = new MsgSpanBuilder(RuntimeEnvironment.getApplication(), null).buildMessage(msg, null);
        assertTrue(text.toString().contains("Welcome to the live"));
    }

    @Test
    public void theCountdownStartsAgainWhenThePageComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenCaptureGrant.allow(app, CaptureService.class);
        CaptureState.reset();
        CaptureState.getInstance().setIntent(null); // no screen grant kept from an earlier live
        LivingRoomInfo room = new LivingRoomInfo();
        room.setRoomId(2001);
        room.setUserId("1001");
        ActivityController<CapturePushActivity> page = Robolectric.buildActivity(CapturePushActivity.class,
                QtCapturePushActivity.getInstance().withRoomInfo(room).createIntent(app)).setup();
        // the host leaves during the countdown and comes back
        page.pause().stop().restart().start().resume();

        // Five seconds after coming back must again end in a grant request, so the countdown ran
        // again after the page resumed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(shadowOf(page.get()).getNextStartedActivityForResult());
    }
}
