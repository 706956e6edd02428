/*
 * Tests RankView alone in a plain Activity, with Fresco initialised before the view is built.
 * setUp seeds the podium with 1003 at 50 and 1004 at 30. Each test either posts a RankRefreshEvent
 * on the default EventBus or replaces the data. podium() idles the main looper before reading user
 * ids from the list's adapter in order. tearDown unregisters the view, so later tests posting on
 * the same default bus don't reach it.
 */
package com.selterel.tga.clean.contributelist;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.tga.R;
import com.selterel.tga.clean.contributelist.daytopthree.RankView;
import com.selterel.tga.clean.event.RankRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The day's top three in the live room header: a gift sent in the room (the RankRefreshEvent the
 * room posts for it) adds to the sender's count and reorders the podium.
 */
@RunWith(RobolectricTestRunner.class)
public class RankViewTest {

    private RankView rankView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Fresco is initialised before the view is constructed.
        Fresco.initialize(activity.getApplication());
        rankView = new RankView(activity);
        activity.setContentView(rankView);
        rankView.setData(Arrays.asList(item("1003", "Viewer One", 50), item("1004", "Viewer Two", 30)));
    }

    @After
    public void tearDown() {
        rankView.unregister();
    }

    @Test
    public void aGiftSentMovesTheRank() {
        // 1004's 40 is added to its 30, making 70, which passes 1003's 50 and puts 1004 first.
        EventBus.getDefault().post(new RankRefreshEvent("1004", 1, "Viewer Two", 40, ""));
        assertEquals(Arrays.asList("1004", "1003"), podium());
    }

    @Test
    public void aNewSenderJoinsBelowEqualCountsSentEarlier() {
        // 1001 arrives with 30, the same as 1004, and is placed after it: on equal counts the
        // sender already listed stays ahead.
        EventBus.getDefault().post(new RankRefreshEvent("1001", 1, "Anchor One", 30, ""));
        assertEquals(Arrays.asList("1003", "1004", "1001"), podium());
    }

    @Test
    public void aShorterPodiumHidesTheEmptySlotsNumber() {
        // With a single item set, the list still has a holder at adapter position 1, and that
        // holder's circle_num view must be GONE.
        rankView.setData(Arrays.asList(item("1003", "Viewer One", 50)));
        RecyclerView list = (RecyclerView) rankView.findViewById(R.id.rank_list);
        assertEquals(Arrays.asList("1003"), podium());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.circle_num).getVisibility());
    }

    private java.util.List<String> podium() {
        // Idling first lets updates posted to the main looper reach the adapter before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) rankView.findViewById(R.id.rank_list);
        HeaderFooterAdapter<?> adapter = (HeaderFooterAdapter<?>) list.getAdapter();
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getDataItemCount(); i++) {
            ids.add(((RankItem) adapter.getItem(i)).getUserId());
        }
        return ids;
    }

    /**
     * Builds a RankItem with id, name and count set, and the avatar set to an empty string.
     */
    private static RankItem item(String userId, String name, int count) {
        RankItem item = new RankItem();
        item.setUserId(userId);
        item.setUserName(name);
        item.setCount(count);
        item.setAvatar("");
        return item;
    }
}
