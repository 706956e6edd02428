/*
 * Two live-room gift tests against the backend. The first has user 1004 send hearts and then
 * VIEWER send the same cake gift twice. After each step it checks the gift bar's text and the
 * order in the rank header. The second queues four gift messages so both bars are busy, then
 * checks that the last one still reaches a bar. The rank helper reads user ids straight from the
 * header's adapter, so the order checked is the adapter's data order.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Gifts in a camera live: a viewer's gift to the room shows on the host's gift bars (a repeat
 * within the combo window as the combo's count) and moves the contribution rank in its header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RoomGiftTest extends WithBackend {
    @Test
    public void aViewersGiftShowsAsAComboAndMovesTheRank() throws Exception {
        LiveRoom live = new LiveRoom(backend);
        View screen = live.start().getView();
        View bars = screen.findViewById(R.id.pay_gift_view);
        live.awaitChat();

        live.asViewer(1004, "chatroom/sendgiftv2?roomId=2001&type=heart&number=2");
        LiveRoom.waitUntil(() -> LiveRoom.shows(bars, "Viewer sent heart x1"));
        // With only 1004 having given, the podium holds that single id.
        assertEquals(Arrays.asList("1004"), rank(screen));

        live.asViewer(LiveRoom.VIEWER, "chatroom/sendgiftv2?roomId=2001&type=cake&number=3");
        // A second identical cake send right after the first is shown as one combo, which the bar
        // reports as x2.
        live.asViewer(LiveRoom.VIEWER, "chatroom/sendgiftv2?roomId=2001&type=cake&number=3");
        LiveRoom.waitUntil(() -> LiveRoom.shows(bars, "Viewer sent cake x2"));
        // After VIEWER's two sends, its id 1003 comes before 1004.
        assertEquals(Arrays.asList("1003", "1004"), rank(screen));
    }

    @Test
    public void aGiftArrivingBehindQueuedBatchesStillShows() throws Exception {
        // the room of another test here may still be live
        backend.state().room(LiveRoom.ROOM).live = false;
        LiveRoom live = new LiveRoom(backend);
        View screen = live.start().getView();
        View bars = screen.findViewById(R.id.pay_gift_view);
        live.awaitChat();

        // both bars busy and only a batch gift waiting when the last gift comes
        live.asViewer(LiveRoom.VIEWER, "chatroom/sendgiftv2?roomId=2001&type=heart&number=2");
        live.asViewer(LiveRoom.VIEWER, "chatroom/sendgiftv2?roomId=2001&type=cake&number=2");
        live.asViewer(LiveRoom.VIEWER, "chatroom/sendgiftv2?roomId=2001&type=card2017&number=2");
        live.asViewer(LiveRoom.VIEWER, "chatroom/sendgiftv2?roomId=2001&type=cake2017&number=1");
        // The match leaves out the sender's name, so any name before "sent cake2017 x1" passes.
        LiveRoom.waitUntil(() -> LiveRoom.shows(bars, "sent cake2017 x1"));
    }

    /** The senders on the header's podium, first to last. */
    private static List<String> rank(View screen) {
        // The list is found inside the rank_listview container, and its adapter is read for the
        // entries.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rank_listview).findViewById(R.id.rank_list);
        HeaderFooterAdapter<?> adapter = (HeaderFooterAdapter<?>) list.getAdapter();
        List<String> ids = new ArrayList<>();
        // Items are counted with getDataItemCount and fetched with getItem in order.
        for (int i = 0; i < adapter.getDataItemCount(); i++) {
            // Each item is cast to RankItem, since the adapter's type is only a wildcard.
            ids.add(((RankItem) adapter.getItem(i)).getUserId());
        }
        return ids;
    }
}
