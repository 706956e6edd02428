/*
 * Starts a host's live and, before any gift, attaches a hierarchy listener to the lucky-gift
 * container above the gift bar. The listener copies the texts of each added child into a list. A
 * viewer then sends five clovers. The test waits for the bar to show the send, then for the list
 * to hold "X50". Recording on add is what lets the check see a label that is removed again before
 * the next poll.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.view.View;
import android.view.ViewGroup;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Lucky gifts in a camera live: when a viewer's lucky gift wins (the server's draw, "luckyGifts"
 * in the gift message), the host's gift bar shows the win's multiple.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LuckyGiftTest extends WithBackend {
    @Test
    public void aLuckyWinShowsOnTheGiftBar() throws Exception {
        LiveRoom live = new LiveRoom(backend);
        View bars = live.start().getView().findViewById(R.id.pay_gift_view);
        live.awaitChat();
        // the win's label rises over the bar and is gone within the next frames: keep what it showed
        List<String> shown = new ArrayList<>();
        ((ViewGroup) bars.findViewById(R.id.view_lucky_gift_above)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // The child's texts are taken once, when it is added, so the list keeps
                        // them after the child is gone.
                        shown.addAll(LiveRoom.texts(child));
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });

        // a viewer's five lucky clovers: the fifth wins 50 times its worth
        live.asViewer(LiveRoom.VIEWER, "chatroom/sendgiftv2?roomId=2001&type=clover&number=5");
        LiveRoom.waitUntil(() -> LiveRoom.shows(bars, "Viewer sent clover x1"));
        // The label's text is matched exactly against "X50", so the list must contain an entry
        // equal to that string.
        LiveRoom.waitUntil(() -> shown.contains("X50"));
    }
}
