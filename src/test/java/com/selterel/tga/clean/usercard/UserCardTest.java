/*
 * Opens QtUserCardDialogFra for viewer 1003 on a bare FragmentActivity, with room 2001 saved in
 * shared preferences, and waits for the card to show the viewer's name from the backend. One test
 * only opens the card. The other first raises the account's vipType to 3 and checks that the fans
 * count is still filled in. openCard moves the looper clock around a FastClickUtil call so the
 * card's own double-tap check lets the show through.
 */
package com.selterel.tga.clean.usercard;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.selterel.sputils.click.FastClickUtil;
import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.data.prefs.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.selterel.tga.clean.account.Screens.shows;
import static com.selterel.tga.clean.account.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user card a streamer opens from the room: the viewer's profile in this room
 * (user/getappusercardinfo).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class UserCardTest extends WithBackend {

    @Test
    public void theCardShowsTheUser() throws Exception {
        // openCard's wait is the whole check: it fails if the name never appears.
        openCard();
    }

    @Test
    public void theCardOfAUserAboveTheKnownVipLevelsShowsTheFollowCounts() throws Exception {
        // Set on the backend account before the card is opened, so the card loads the raised
        // level.
        backend.state().account(1003).vipType = 3;
        UserCardDialogFra card = openCard();
        // the card goes on past the user's badges to the follow counts
        assertEquals("0", ((TextView) card.getView().findViewById(R.id.tv_fans_num)).getText().toString());
    }

    /** Opens the card of viewer 1003 in room 2001 and waits until it shows the viewer's name. */
    private static UserCardDialogFra openCard() throws InterruptedException {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The room id is stored before the card is built and shown, so it is in place when the
        // card asks for the user in this room.
        SharedPrefsHelper.putString(room, UserSession.roomId, "2001");
        UserCardDialogFra card = QtUserCardDialogFra.builder().userId("1003").build();
        // the card's double-tap guard keeps the last tap time, also one an earlier test left (the
        // clock starts again with each test): the card is asked for a second after the guard saw one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Records a tap one second into the looper clock. The next idle puts the card's own check
        // a full second after it.
        FastClickUtil.isFastClick(400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.showDialog(room);

        // getView stays null until the dialog fragment has created its view, so the null check
        // comes before the text search.
        waitUntil(() -> card.getView() != null && shows(card.getView(), "Viewer One"));
        return card;
    }
}
