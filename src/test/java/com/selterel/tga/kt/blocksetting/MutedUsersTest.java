/*
 * Signs in as user 1001 through PersonalPages, puts mutes on room 2001 in the backend state, and
 * opens KtBlockSettingActivity from the intent built by personCenter("shutUp"). The page holds
 * BlockSettingFragment tabs: the first lists timed mutes with their end time and the second lists
 * permanent ones, and the tests wait on each tab's BlockUserAdapter items. One test lifts a mute
 * through the row listener and waits for both the backend and the list to drop it. The other fills
 * 25 timed mutes and loads the second page, removing them again in finally.
 */
package com.selterel.tga.kt.blocksetting;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selterel.basedomain.entity.BlockUser;
import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Muted users, opened from the personal centre: the room's timed mutes are listed with the time
 * each ends, the permanent ones on their own tab, and one is lifted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MutedUsersTest extends WithBackend {

    @Test
    public void listsTheMutedViewersByTabAndLiftsAMute() throws Exception {
        PersonalPages.signIn(backend, 1001);
        // One hour from now in milliseconds: 3600 * 1000, kept long by the L suffix.
        long ends = System.currentTimeMillis() + 3600 * 1000L;
        backend.state().room(2001).muted.put(1003, ends);
        // A mute ending at Long.MAX_VALUE is expected on the permanent tab, not the timed one.
        backend.state().room(2001).muted.put(1004, Long.MAX_VALUE);

        Intent muted = PersonalPages.personCenter("shutUp");
        assertEquals(KtBlockSettingActivity.class.getName(), muted.getComponent().getClassName());
        KtBlockSettingActivity page = Robolectric.buildActivity(KtBlockSettingActivity.class, muted).setup().get();
        List<BlockSettingFragment> tabs = new ArrayList<>();
        // Tabs are collected in the order the fragment manager returns them: index 0 is the timed
        // tab and index 1 the permanent one.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof BlockSettingFragment) {
                tabs.add((BlockSettingFragment) f);
            }
        }
        final BlockSettingFragment timed = tabs.get(0);
        final BlockUserAdapter users = timed.getBlockUserAdapter();
        // The text the row must show: the end time formatted to the minute in the default locale
        // and time zone.
        final String until = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(ends));
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the adapter holds the single item and the tab's view shows its end
                // time.
                return users.getItems().size() == 1 && LiveRoom.shows(timed.getView(), until);
            }
        });
        BlockUser viewer = users.getItems().get(0);
        assertEquals(1003, viewer.getUserId());

        // the "Permanent" tab
        page.tabLayout.getTabAt(1).select();
        // The permanent tab's adapter is read after its tab has been selected.
        final BlockUserAdapter forever = tabs.get(1).getBlockUserAdapter();
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return forever.getItems().size() == 1 && forever.getItems().get(0).getUserId() == 1004;
            }
        });

        // the timed row's "unblock"
        users.getListener().onItemClick(0, viewer);
        // Clicking position 0 through the adapter's listener is the row's unblock; the wait needs
        // the backend to drop 1003 and the list to become empty.
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.state().room(2001).muted.containsKey(1003) && users.getItems().isEmpty();
            }
        });
    }

    @Test
    public void loadingMoreFetchesTheNextPage() throws Exception {
        PersonalPages.signIn(backend, 1001);
        long ends = System.currentTimeMillis() + 3600 * 1000L;
        // 25 timed mutes: the first page holds 20, the next the other 5
        for (int uid = 5001; uid <= 5025; uid++) {
            backend.state().room(2001).muted.put(uid, ends);
        }
        // The 25 extra mutes are removed in finally, so they do not stay in room 2001's state
        // whatever the outcome.
        try {
            KtBlockSettingActivity page = Robolectric.buildActivity(KtBlockSettingActivity.class, PersonalPages.personCenter("shutUp")).setup().get();
            BlockSettingFragment timed = null;
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                // The timed == null check keeps the first BlockSettingFragment, the timed tab,
                // while the loop goes on.
                if (timed == null && f instanceof BlockSettingFragment) {
                    timed = (BlockSettingFragment) f;
                }
            }
            final BlockUserAdapter users = timed.getBlockUserAdapter();
            // The first page shows 20 of the 25 mutes.
            PersonalPages.waitFor(() -> users.getItems().size() == 20);

            // what the list's load-more asks for when it nears its end
            timed.loadBlockUsers(false);
            // Waits until 5025, the last uid put, appears after the load-more call.
            PersonalPages.waitFor(() -> users.getItems().stream().anyMatch(u -> u.getUserId() == 5025));
        } finally {
            for (int uid = 5001; uid <= 5025; uid++) {
                backend.state().room(2001).muted.remove(uid);
            }
        }
    }
}
