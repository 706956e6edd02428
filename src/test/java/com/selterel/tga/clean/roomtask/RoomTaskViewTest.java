/*
 * Tests RoomTaskView on its own inside an empty activity. Task progress is posted on the default
 * EventBus as a TaskProgressEvent for room 2001, and the main looper is idled so the view handles
 * it before the stage label and the CircleTaskView progress are read. setUp gives the view the
 * same room id the events carry, and tearDown calls release after each test.
 */
package com.selterel.tga.clean.roomtask;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selterel.basedomain.task.TaskProgressEvent;
import com.selterel.tga.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room's challenge ring: the room's task progress messages move it forward within a day, older
 * stages and progress that does not grow are ignored, and a new day starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTaskViewTest {

    private RoomTaskView taskView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        taskView = new RoomTaskView(activity);
        activity.setContentView(taskView);
        taskView.setRoomId(2001);
    }

    @After
    public void tearDown() {
        // release runs after every test because the view receives events from the process-wide
        // default EventBus, which outlives each test's activity.
        taskView.release();
    }

    @Test
    public void progressMovesForwardWithinADayAndStartsAgainOnTheNext() {
        progress(3, 40, "2026-12-15");
        assertShows("第3关", 40);
        // Asking for VISIBLE works here only because progress has already arrived; the other test
        // shows that the ring stays GONE before that.
        taskView.setTaskVisible(View.VISIBLE);
        assertEquals(View.VISIBLE, taskView.getVisibility());

        // On the same day, an older stage (2 < 3) and a lower progress at the same stage (30 < 40)
        // are both dropped, so the ring keeps stage 3 at 40.
        progress(2, 90, "2026-12-15");
        progress(3, 30, "2026-12-15");
        assertShows("第3关", 40);

        // Same stage and same day with higher progress, 60 > 40, is taken.
        progress(3, 60, "2026-12-15");
        assertShows("第3关", 60);

        // A later day resets the comparison, so stage 1 at 10 replaces stage 3 at 60 even though
        // both numbers are lower.
        progress(1, 10, "2026-12-16");
        assertShows("第1关", 10);
    }

    @Test
    public void theRingStaysHiddenUntilTheFirstProgress() {
        taskView.setTaskVisible(View.VISIBLE);
        assertEquals(View.GONE, taskView.getVisibility());
    }

    private void progress(int stage, int progress, String day) {
        EventBus.getDefault().post(new TaskProgressEvent(stage, progress, 2001, day));
        // Idling the main looper runs anything the delivery posted there before the assertions
        // read the view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShows(String index, int progress) {
        assertEquals(index, ((TextView) taskView.findViewById(R.id.tvIndex)).getText().toString());
        assertEquals(progress, ((CircleTaskView) taskView.findViewById(R.id.taskView)).getProgress());
    }
}
