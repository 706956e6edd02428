/*
 * Exercises the wish pool end to end against the inherited backend, and separately renders a
 * single history row from parsed JSON. The first test picks a gift on the edit page, saves a wish,
 * and then follows the history link into the history screen. At each asynchronous step it waits on
 * the UI or on the server's account state. The second test skips the activities entirely: it
 * builds the history adapter by hand and binds one row to check how the start time is formatted.
 */
package com.selterel.tga.clean.personpage.wish;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selterel.basedomain.entity.wish.WishHistory;
import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.personpage.wish.history.ActivityWishHistoryPage;
import com.selterel.tga.clean.personpage.wish.history.WishHistoryAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wish pool, opened from the personal centre: a gift is chosen from the pool's pages, the wish
 * is saved, and this month's history lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WishPoolTest extends WithBackend {

    @Test
    public void makesAWishAndFindsItInTheHistory() throws Exception {
        PersonalPages.signIn(backend, 1001);
        Intent wish = PersonalPages.personCenter("wishPool");
        // Confirms the personal-centre key leads to the wish edit page before that intent is used
        // to build it.
        assertEquals(ActivityWishEditPage.class.getName(), wish.getComponent().getClassName());
        final ActivityWishEditPage page = Robolectric.buildActivity(ActivityWishEditPage.class, wish).setup().get();
        // the pool's gifts have come: their pages are set; the pager makes them once the chooser shows
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewPager) page.findViewById(R.id.viewpager_wish)).getAdapter() != null;
            }
        });
        // Showing the chooser is what makes the pager create its page fragments and their views,
        // which the next wait looks for.
        page.findViewById(R.id.line_choose).performClick();
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return firstPage(page) != null;
            }
        });
        RecyclerView gifts = (RecyclerView) firstPage(page).getView().findViewById(R.id.recycler_choose_gift);
        // Picks whichever gift is first on the first page; its name is read back on the next lines
        // rather than assumed.
        gifts.getChildAt(0).performClick();
        page.findViewById(R.id.tv_confirm_choose).performClick();
        // The chosen title is kept to compare with the history row later, so the test does not
        // depend on which gift the pool lists first.
        String giftTitle = ((TextView) page.findViewById(R.id.tv_choosed_gift_name)).getText().toString();

        ((EditText) page.findViewById(R.id.et_gift_num)).setText("5");
        ((EditText) page.findViewById(R.id.et_wish)).setText("Five for the weekend");
        // Submits the wish, and the test then waits for the server to record exactly one wish for
        // account 1001.
        page.findViewById(R.id.person_tv_right).performClick();
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.state().account(1001).wishes.size() == 1;
            }
        });
        // The server keeps each wish as a map, and its description field holds the typed text
        // unchanged.
        assertEquals("Five for the weekend", backend.state().account(1001).wishes.get(0).get("description"));

        page.findViewById(R.id.tv_wish_history).performClick();
        // The history intent is read from the application's record of started activities, not from
        // the edit page's record.
        Intent history = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityWishHistoryPage.class.getName(), history.getComponent().getClassName());
        final ActivityWishHistoryPage historyPage = Robolectric.buildActivity(ActivityWishHistoryPage.class, history)
                .setup().get();
        final RecyclerView rows = (RecyclerView) historyPage.findViewById(R.id.recycler_wish_history);
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The history loads asynchronously, and the count of 1 matches the single wish
                // saved by this test.
                return rows.getAdapter().getItemCount() == 1;
            }
        });
        // This can return null when the row has not been laid out yet; assertNotNull turns that
        // case into a clear failure.
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        assertEquals(giftTitle, ((TextView) row.itemView.findViewById(R.id.tv_wish_gift)).getText().toString());
        // The count typed as 5 on the edit page comes back as the row's quantity text.
        assertEquals("5", ((TextView) row.itemView.findViewById(R.id.tv_wish_num)).getText().toString());
    }

    @Test
    public void historyRowShowsTheDayOfAStartTimeWithoutZoneOffset() {
        // the server's start time may come without its zone, as "/Date(<millis>)/"
        WishHistory.ItemsBean wish = new Gson().fromJson("{\"title\":\"Rose\",\"finishStep\":5,\"currentStep\":1,"
                + "\"reward\":0.5,\"startTime\":\"/Date(1500000000000)/\"}", WishHistory.ItemsBean.class);
        // A bare RecyclerView with a linear layout manager is enough to act as the parent for
        // creating the row; no activity is involved.
        RecyclerView rows = new RecyclerView(RuntimeEnvironment.getApplication());
        rows.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        WishHistoryAdapter adapter = new WishHistoryAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(wish));
        // View type 0 is passed directly, and the row is bound at position 0 of the one-item list.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(rows, 0);
        adapter.onBindViewHolder(row, 0);
        // The expected day is formatted from the same millisecond value in the JVM's default zone,
        // so the assertion holds in any zone the tests run in.
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date(1500000000000L)),
                ((TextView) row.itemView.findViewById(R.id.tv_wish_time)).getText().toString());
    }

    /**
     * Scans the support fragments and returns the first FragmentWishItem that already has a view,
     * or null if none does; the pager can hold page fragments whose views are not created yet, and
     * the callers wait until this is non-null.
     */
    private static FragmentWishItem firstPage(ActivityWishEditPage page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentWishItem && f.getView() != null) {
                return (FragmentWishItem) f;
            }
        }
        return null;
    }
}
