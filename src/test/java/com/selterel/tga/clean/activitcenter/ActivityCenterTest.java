/*
 * Opens the activity center against the backend and waits for the first event's title to appear.
 * It then checks that the event's date range starts with that event's time, formatted as
 * year.month.day.
 */
package com.selterel.tga.clean.activitcenter;

import android.view.View;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.selterel.tga.clean.account.Screens.shows;
import static com.selterel.tga.clean.account.Screens.waitUntil;
import static org.junit.Assert.assertTrue;

/**
 * The activity center lists the events the server has (/api/event/list), each with its days.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityCenterTest extends WithBackend {

    @Test
    public void theEventsAreListed() throws Exception {
        ActivityCenterActivity center = Robolectric.buildActivity(ActivityCenterActivity.class).setup().get();
        View content = center.findViewById(android.R.id.content);

        waitUntil(() -> shows(content, "Welcome to the streamer app"));
        // its time: the event's days
        String first = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT).format(new Date(backend.state().notices().get(0).time));
        assertTrue(LiveRoom.shows(content, first + " - "));
    }
}
