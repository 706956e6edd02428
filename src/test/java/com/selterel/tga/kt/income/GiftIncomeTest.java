/*
 * Robolectric tests of the gift income page. Each case signs in as 1001, empties the backend's
 * gift records and adds one record of three gifts worth 30 to room 2001. It then opens
 * KtGiftIncomeActivity through the personal centre route and waits for the total "30", with the
 * decimals checked in a separate view. The third case runs the first case again under a
 * comma-decimal locale and restores the default afterwards.
 */
package com.selterel.tga.kt.income;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.R;
import com.selterel.tga.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Gift income, opened from the personal centre: this week's gifts to the host's room and their
 * total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class GiftIncomeTest extends WithBackend {

    @Test
    public void showsThisWeeksIncome() throws Exception {
        PersonalPages.signIn(backend, 1001);
        // the class's cases share one backend: only this case's gift counts
        backend.state().giftRecords().clear();
        // The first gift in the catalogue; only its id goes into the record.
        int gift = backend.state().gifts().get(0).id;
        // three of a gift worth 10 each, sent to room 2001 by Viewer One
        backend.state().giftRecords().add(new long[]{System.currentTimeMillis(), 2001, 1003, gift, 3, 30});

        // The intent comes from the personal centre's "giftEarnings" route, and the next line
        // checks that it targets the income page.
        Intent income = PersonalPages.personCenter("giftEarnings");
        assertEquals(KtGiftIncomeActivity.class.getName(), income.getComponent().getClassName());
        final AppCompatActivity page = Robolectric.buildActivity(KtGiftIncomeActivity.class, income).setup().get();
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The whole part of the total; contentEquals is used because getText returns a
                // CharSequence.
                return "30".contentEquals(((TextView) page.findViewById(R.id.tv_gift_income)).getText());
            }
        });
        // The decimals sit in their own view with a dot; the German case below expects ".00" too.
        assertEquals(".00", ((TextView) page.findViewById(R.id.tv_gift_income_dot)).getText().toString());
    }

    @Test
    public void countsTheGiftsSinceThePageOpenedWhenTheWeekTabIsSelectedAgain() throws Exception {
        PersonalPages.signIn(backend, 1001);
        backend.state().giftRecords().clear();
        int gift = backend.state().gifts().get(0).id;
        final KtGiftIncomeActivity page = Robolectric.buildActivity(KtGiftIncomeActivity.class,
                PersonalPages.personCenter("giftEarnings")).setup().get();
        Thread.sleep(1000); // the gift comes in a later second than the page's opening
        // The record's fields are time, room, sender 1003, gift id, count 3 and value 30. Its time
        // falls after the page was opened.
        backend.state().giftRecords().add(new long[]{System.currentTimeMillis(), 2001, 1003, gift, 3, 30});
        // Selecting another tab and then the week tab again makes the page load once more. The
        // wait passes only if that load counts the gift added after opening.
        page.getImTabLayout().getTabAt(1).select();
        page.getImTabLayout().getTabAt(0).select();
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "30".contentEquals(((TextView) page.findViewById(R.id.tv_gift_income)).getText());
            }
        });
    }

    @Test
    public void showsThisWeeksIncomeInACommaDecimalLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // Germany's locale writes decimals with a comma, yet the same "30" and ".00" must show.
        // The finally block restores the default, so later cases in the same JVM are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            showsThisWeeksIncome();
        } finally {
            Locale.setDefault(locale);
        }
    }
}
