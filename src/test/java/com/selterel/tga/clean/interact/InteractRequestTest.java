/*
 * Drives the host's side of a viewer interaction. A viewer joins, the backend state records a
 * request for interaction 2, and the interact badge must read 1. The test opens the request list
 * through openRequests and accepts the request. It then links the viewer with RxJava's computation
 * scheduler replaced by a TestScheduler, and steps that clock one second per poll until more than
 * 61 s have passed and a heartbeat is logged. The floating preview window must still be attached
 * at that point. Finally the list is opened again, and the disconnect tap must show a confirmation
 * dialog.
 */
package com.selterel.tga.clean.interact;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.capture.window.FloatWindowManager;
import com.selterel.tga.clean.commonlive.LiveRoom;
import com.selterel.tga.clean.interact.acceptinteractlist.AcceptInteractListFragment;
import com.selterel.tga.clean.interact.myinteract.MyInteractFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Viewer interaction in a camera live: a viewer's request for one of the host's interactions
 * counts on the host's interact button; the host opens the interaction panel, picks the
 * interaction, sees the viewer's request and accepts it, links the viewer (the live shows the
 * face-to-face preview window, whose heartbeat keeps the link up past the channel's 60 s) and is
 * asked to confirm when disconnecting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class InteractRequestTest extends WithBackend {
    @Test
    public void aViewersRequestArrivesAndIsAccepted() throws Exception {
        LiveRoom live = new LiveRoom(backend);
        View screen = live.start().getView();
        live.awaitChat();

        live.asViewer(LiveRoom.VIEWER, "chatroom/joinroom?roomId=2001");
        // the viewer asks for the host's interaction 2 ("Video call", a face-to-face link)
        int inviteId = live.state.requestInteraction(LiveRoom.ROOM, LiveRoom.VIEWER, 2);
        TextView badge = (TextView) screen.findViewById(R.id.tv_interact_num);
        LiveRoom.waitUntil(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));

        Fragment requests = openRequests(live, screen);
        // Overlay drawing is granted before the accept, ahead of the floating preview window that
        // the link opens.
        ShadowSettings.setCanDrawOverlays(true);
        requests.getView().findViewById(R.id.tv_accept).performClick();
        // The room's first invite is the one checked; this test creates only one.
        Map<String, Object> invite = live.state.room(LiveRoom.ROOM).invites.get(0);
        // Two conditions: the backend marks the invite "accepted", and the list now shows the link
        // button for the viewer.
        LiveRoom.waitUntil(() -> "accepted".equals(invite.get("state"))
                && requests.getView().findViewById(R.id.tv_interact).isShown());
        assertEquals(inviteId, ((Number) invite.get("inviteId")).intValue());

        // the host links the accepted viewer: the channel is created and the live shows the
        // face-to-face preview window (the panel closes)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestScheduler clock = new TestScheduler();
        // From here on, computation-scheduler work runs on this clock. The heartbeat and the
        // channel's time advance only when the test steps the clock. The hook is installed before
        // the link tap so the timers the link starts use it.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        requests.getView().findViewById(R.id.tv_interact).performClick();
        LiveRoom.waitUntil(() -> FloatWindowManager.interactWindow != null
                && ViewCompat.isAttachedToWindow(FloatWindowManager.interactWindow)
                && live.activity.getSupportFragmentManager().findFragmentByTag(InteractDialog.TAG) == null);

        // the link's heartbeat reaches the stand-in, and past the channel's 60 s the link stays up
        LiveRoom.waitUntil(() -> {
            // Each poll moves the clock by one second. More than 61000 ms means the channel's 60 s
            // have passed, with the last step beyond them.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return clock.now() > 61000 && live.state.requests().stream().anyMatch(r -> r.contains("facetime/heartbeat"));
        });
        // The hooks are reset so that code run after this point gets the real computation
        // scheduler back.
        RxJavaHooks.reset();
        // Checked after the clock has passed 61 s: the link's window must still exist and still be
        // attached.
        assertTrue(FloatWindowManager.interactWindow != null && ViewCompat.isAttachedToWindow(FloatWindowManager.interactWindow));

        // back in the list the viewer shows as linked; disconnect asks to end the link
        Fragment linked = openRequests(live, screen);
        LiveRoom.waitUntil(() -> linked.getView().findViewById(R.id.tv_disconnect).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        linked.getView().findViewById(R.id.tv_disconnect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog is taken as the latest one Robolectric recorded, and its decor view must show
        // the confirmation text.
        assertTrue(LiveRoom.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定结束连麦吗？"));
    }

    /** Opens the interaction panel from the live screen and the requests for the host's interaction 2. */
    private static Fragment openRequests(LiveRoom live, View screen) throws InterruptedException {
        // Each call taps the interact icon and idles the looper, so the panel is looked up only
        // after the tap has been handled.
        screen.findViewById(R.id.iv_interact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InteractDialog panel = (InteractDialog) live.activity.getSupportFragmentManager().findFragmentByTag(InteractDialog.TAG);
        Fragment interactions = panel.getChildFragmentManager().findFragmentByTag(MyInteractFragment.TAG);
        RecyclerView list = (RecyclerView) interactions.getView().findViewById(R.id.rlv_interact);
        LiveRoom.waitUntil(() -> LiveRoom.shows(list, "Video call"));
        // Child 1 is clicked once "Video call" shows. This relies on interaction 2 sitting at that
        // position in the list.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment requests = panel.getChildFragmentManager().findFragmentByTag(AcceptInteractListFragment.TAG);
        // Returns only after the request list shows the viewer's name, so callers can tap its
        // buttons straight away.
        LiveRoom.waitUntil(() -> requests.getView() != null && LiveRoom.shows(requests.getView(), "Viewer One"));
        return requests;
    }
}
