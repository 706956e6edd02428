/*
 * Runs a whole camera live through LiveRoom and drives two room features with viewer
 * chatroom/sendgiftv2 calls. Three cakes move the birthday ring, and the birthday panel, found
 * under the tag "birthday", must show the counts and items. A rocket then shows the gift envelope;
 * the host taps it, and the DrawResultDialog must reach its send button. The backend state is read
 * to check the draw and the host's flower inventory, which is 6 after the draw and 5 after the
 * send. Every step waits with LiveRoom.waitUntil because each reaction arrives through the room's
 * asynchronous messages.
 */
package com.selterel.tga.clean.view.giftenvelope;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;
import com.selterel.tga.clean.roomtask.CircleTaskView;
import com.selterel.tga.clean.view.giftenvelope.drawresult.DrawResultDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A camera live's room events: the birthday event's ring moves as viewers give cakes and opens the
 * birthday panel, which shows the event's cake and card and the room's counts of them; the gift
 * envelope a viewer's big gift opens shows to the host, who draws a gift from it and sends it on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class EnvelopeAndBirthdayTest extends WithBackend {
    @Test
    public void cakesMoveTheBirthdayAndTheHostDrawsFromAGiftEnvelope() throws Exception {
        LiveRoom live = new LiveRoom(backend);
        View screen = live.start().getView();
        // The gifts below are sent only after the room's chat is up.
        live.awaitChat();
        // Both the birthday panel and the draw dialog are looked up by tag in this manager.
        FragmentManager fragments = live.activity.getSupportFragmentManager();

        // the birthday ring shows the week's cakes: 3 of the stage's 10, 30 %
        View birthday = screen.findViewById(R.id.birthday_view);
        CircleTaskView cakes = (CircleTaskView) birthday.findViewById(R.id.taskView);
        // The ring must be visible before the cakes are sent, so the progress read next comes from
        // these cakes.
        LiveRoom.waitUntil(() -> birthday.getVisibility() == View.VISIBLE);
        live.asViewer(LiveRoom.VIEWER, "chatroom/sendgiftv2?roomId=2001&type=cake2017&number=3");
        // 3 cakes of a 10-cake stage gives 3 * 100 / 10 = 30.
        LiveRoom.waitUntil(() -> cakes.getProgress() == 30);
        // the panel counts the 3 cakes (the stage and the room's birthday item counts) and shows the event's cake and card
        birthday.performClick();
        // The panel's view can be read only after its fragment has been added under the tag
        // "birthday".
        LiveRoom.waitUntil(() -> fragments.findFragmentByTag("birthday") != null);
        View panel = fragments.findFragmentByTag("birthday").getView();
        // These are substring checks: "(3/" matches the stage count whatever total follows the
        // slash.
        LiveRoom.waitUntil(() -> LiveRoom.shows(panel, "(3/") && LiveRoom.shows(panel, "Party cake")
                && LiveRoom.shows(panel, "Birthday card") && LiveRoom.shows(panel, "共收到3个"));

        // a rocket opens an envelope in the room; the host draws a flower from it
        View envelope = screen.findViewById(R.id.giftEnvelope).findViewById(R.id.rl_container);
        // The envelope container must turn VISIBLE once the rocket's message reaches the room.
        live.asViewer(LiveRoom.VIEWER, "chatroom/sendgiftv2?roomId=2001&type=rocket&number=1");
        LiveRoom.waitUntil(() -> envelope.getVisibility() == View.VISIBLE);
        // The wait below needs the dialog under DrawResultDialog.TAG with its send button visible,
        // which the class comment ties to the won page.
        envelope.performClick();
        // the dialog's won page, whose button sends the drawn gift on to the room
        LiveRoom.waitUntil(() -> fragments.findFragmentByTag(DrawResultDialog.TAG) != null
                && ((DialogFragment) fragments.findFragmentByTag(DrawResultDialog.TAG)).getDialog()
                        .findViewById(R.id.tv_send).getVisibility() == View.VISIBLE);
        // This test opens only one envelope, so the first value in the backend's envelopes is the
        // one drawn from.
        Map<String, Object> drawn = live.state.envelopes().values().iterator().next();
        // The first draw is recorded for user 1001, as a string id.
        assertEquals("1001", ((List<Map<String, Object>>) drawn.get("draws")).get(0).get("userId"));
        // The draw has put the flower into the host's inventory, giving 6, and the send below must
        // take it back to 5.
        assertEquals(Integer.valueOf(6), live.state.account(LiveRoom.HOST).inventory.get("flower"));
        // The envelope hides once it has been drawn from.
        assertEquals(View.GONE, envelope.getVisibility());
        // "Send it" (after the double-tap guard, half a second from the tap on the envelope) sends the
        // drawn flower on to the room
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((DialogFragment) fragments.findFragmentByTag(DrawResultDialog.TAG)).getDialog().findViewById(R.id.tv_send).performClick();
        // Sending the drawn flower to the room spends one from the host's inventory, taking it
        // from 6 to 5.
        LiveRoom.waitUntil(() -> live.state.account(LiveRoom.HOST).inventory.get("flower") == 5);
    }
}
