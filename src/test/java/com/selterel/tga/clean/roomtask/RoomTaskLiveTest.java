package com.selterel.tga.clean.roomtask;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;
import com.selterel.tga.clean.roomtask.challenges.ChallengeMissionActivity;
import com.selterel.tga.clean.roomtask.challenges.QtChallengeMissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's room challenges in a camera live: the challenge ring shows at the day's stage, a
 * viewer's gift that completes a task moves it on (the room's mission step), and the ring opens
 * the challenge list with that task done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RoomTaskLiveTest extends WithBackend {
    @Test
    public void aGiftCompletesATaskAndMovesTheChallenge() throws Exception {
        LiveRoom live = new LiveRoom(backend);
        View screen = live.start().getView();
        RoomTaskView ring = (RoomTaskView) screen.findViewById(R.id.img_room_task);
        TextView stage = (TextView) ring.findViewById(R.id.tvIndex);
        CircleTaskView progress = (CircleTaskView) ring.findViewById(R.id.taskView);
        LiveRoom.waitUntil(() -> "第0关".equals(stage.getText().toString()));
        assertTrue(ring.isShown());
        live.awaitChat();

        // 500 beans: the first of the three tasks ("Receive 100 beans") is done
        live.asViewer(LiveRoom.VIEWER, "chatroom/sendgiftv2?roomId=2001&type=rocket&number=1");
        LiveRoom.waitUntil(() -> "第1关".equals(stage.getText().toString()));
        assertEquals(33, progress.getProgress());

        ring.performClick();
        Intent challenges = shadowOf(live.activity).getNextStartedActivity();
        assertEquals(ChallengeMissionActivity.class.getName(), challenges.getComponent().getClassName());
        ChallengeMissionActivity page = Robolectric.buildActivity(ChallengeMissionActivity.class, challenges).setup().get();
        View content = page.findViewById(R.id.mainContainer);
        LiveRoom.waitUntil(() -> LiveRoom.shows(content, "1 of 3 done"));
        List<String> texts = LiveRoom.texts(content);
        assertEquals("Completed", texts.get(texts.indexOf("Receive 100 beans") + 2));
        assertEquals("0/30", texts.get(texts.indexOf("Stay live for 30 minutes") + 2));
    }

    @Test
    public void theTaskListStaysWhenTheChallengePageIsRecreated() throws Exception {
        Intent challenges = QtChallengeMissionActivity.getBuilder().userId(1001).buildIntent(RuntimeEnvironment.getApplication());
        ActivityController<ChallengeMissionActivity> page = Robolectric.buildActivity(ChallengeMissionActivity.class, challenges).setup();
        LiveRoom.waitUntil(() -> LiveRoom.shows(page.get().findViewById(R.id.mainContainer), "Receive 100 beans"));
        // a rotation: the fragment manager makes the task page again through its empty constructor
        page.recreate();
        LiveRoom.waitUntil(() -> LiveRoom.shows(page.get().findViewById(R.id.mainContainer), "Receive 100 beans"));
    }
}
