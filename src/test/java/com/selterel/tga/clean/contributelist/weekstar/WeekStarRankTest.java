/*
 * Starts a host's live, has a viewer send three cakes, and taps the rank header, which opens the
 * contribution dialog under the tag "StreamHeaderView". The test polls until the dialog has a
 * "Week star" view and clicks it. It then waits for the tab to show both "No. 1" and "3 received".
 */
package com.selterel.tga.clean.contributelist.weekstar;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Week-star ranks in a camera live: the host taps the header's rank, opens the week-star tab of
 * the contribution dialog, and sees where the room stands with the gift its viewers gave this week.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WeekStarRankTest extends WithBackend {
    @Test
    public void theWeekStarTabShowsTheRoomsRankForAGiftItsViewersGave() throws Exception {
        LiveRoom live = new LiveRoom(backend);
        View screen = live.start().getView();
        // No wait follows the send. The week-star figures are read only after the dialog loads,
        // and by then they must include these three cakes.
        live.asViewer(LiveRoom.VIEWER, "chatroom/sendgiftv2?roomId=2001&type=cake&number=3");

        screen.findViewById(R.id.rank_listview).performClick();
        // dialog(live) is checked for null before its view is searched, since the dialog appears
        // only after the tap has been handled.
        LiveRoom.waitUntil(() -> dialog(live) != null && LiveRoom.find(dialog(live).getView(), "Week star") != null);
        LiveRoom.find(dialog(live).getView(), "Week star").performClick();
        // the room leads the week for cakes: 3 given, none ahead of it
        LiveRoom.waitUntil(() -> LiveRoom.shows(dialog(live).getView(), "No. 1")
                && LiveRoom.shows(dialog(live).getView(), "3 received"));
    }

    private static DialogFragment dialog(LiveRoom live) {
        // Null until the dialog is added, which the waits above allow for. The cast needs the
        // fragment under this tag to be a DialogFragment.
        return (DialogFragment) live.activity.getSupportFragmentManager().findFragmentByTag("StreamHeaderView");
    }
}
