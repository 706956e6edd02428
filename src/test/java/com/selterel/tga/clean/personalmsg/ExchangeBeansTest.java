/*
 * Drives the beans exchange and the profile page against the backend the test class inherits, and
 * checks both the screen and the server's account state after each step. Each step taps a view and
 * then waits on a condition through PersonalPages.waitFor before reading the result, because
 * server replies arrive asynchronously. The exchange test runs as one ordered path: it reads the
 * balance, adjusts the amount, is refused for lack of a password, sets the password through the
 * SMS reset screen, and then exchanges on the original page. The two private helpers wrap the same
 * waiting pattern for dialogs found by fragment tag and for text views.
 */
package com.selterel.tga.clean.personalmsg;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.stub.backend.WithBackend;
import com.selterel.stub.backend.BackendState;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.pay.ResetExchangeXCoinPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The beans exchange, opened from the personal centre: the amount goes up in steps of 1000, never
 * past the beans held; with no exchange password the host first sets one through an SMS code, then
 * the exchange goes through with it. The profile screen shows the anchor level the server reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ExchangeBeansTest extends WithBackend {

    @Test
    public void setsTheExchangePasswordAndExchangesAnAmountInThousands() throws Exception {
        // Signs in account 1002, and the same account object is later read to see the server-side
        // SMS code, reset token, password and bean balance.
        PersonalPages.signIn(backend, 1002);
        final BackendState.Account host = backend.state().account(1002);

        Intent exchange = PersonalPages.personCenter("peasConvert");
        // Checks that the personal-centre key routes to the exchange screen before that intent is
        // used to build it.
        assertEquals(ExchangeBeansActivity.class.getName(), exchange.getComponent().getClassName());
        final AppCompatActivity page = Robolectric.buildActivity(ExchangeBeansActivity.class, exchange).setup().get();
        // Waits for the server's balance of 4200 beans to appear, so the later step limits are
        // measured against a loaded balance rather than an empty one.
        waitForText(page, R.id.xiandouRemainTv, "4200");

        // ButterKnife drops a tap that comes before the main looper has run since the last one
        for (int i = 0; i < 5; i++) {
            // Five taps would reach 5000 in steps of 1000, but the cap stops at 4000, the largest
            // multiple of 1000 not above 4200.
            page.findViewById(R.id.addImg).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 4200 beans allow 4000
        assertEquals("4000", ((TextView) page.findViewById(R.id.exchangeNumTv)).getText().toString());
        // No looper idle is needed before this tap, because the loop's last pass already ran one;
        // 4000 minus one step gives 3000.
        page.findViewById(R.id.subImg).performClick();
        assertEquals("3000", ((TextView) page.findViewById(R.id.exchangeTipTv)).getText().toString());

        // no exchange password yet: the server's check sends the host to set one
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal must come from the server's check, because the test waits for the password
        // dialog rather than asserting it directly.
        page.findViewById(R.id.exchangeBtn).performClick();
        dialog(page, "setExBeansPassword").getView().findViewById(R.id.tv_go_to_set_password).performClick();
        // The reset screen's intent is read from the exchange page's record of started activities
        // and then built by hand, since Robolectric does not launch it.
        Intent set = shadowOf(page).getNextStartedActivity();
        AppCompatActivity reset = Robolectric.buildActivity(ResetExchangeXCoinPwdActivity.class, set).setup().get();
        reset.findViewById(R.id.countdownTv).performClick();
        // The tap on the countdown asks the server for a code, and the code is keyed by the host's
        // phone, so the test waits for that key before reading it.
        PersonalPages.waitFor(() -> backend.state().smsCodes().containsKey(host.phone));
        ((EditText) reset.findViewById(R.id.edit_vercode)).setText(backend.state().smsCodes().get(host.phone));
        shadowOf(Looper.getMainLooper()).idle();
        reset.findViewById(R.id.btn_next).performClick();
        // A non-empty resetToken shows the server accepted the code; only after that does the
        // password step become visible.
        PersonalPages.waitFor(() -> !host.resetToken.isEmpty());
        PersonalPages.waitFor(() -> reset.findViewById(R.id.completeResetXCoinBtn).isShown());
        ((EditText) reset.findViewById(R.id.password_input_reset)).setText("135790");
        shadowOf(Looper.getMainLooper()).idle();
        reset.findViewById(R.id.completeResetXCoinBtn).performClick();
        // The reset screen finishing marks the end of the request; the following assertion then
        // reads the password the server stored.
        PersonalPages.waitFor(reset::isFinishing);
        assertEquals("135790", host.exchangePassword);

        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.exchangeBtn).performClick();
        // A second tap on exchange now opens the password-entry dialog instead of the set-password
        // one, since the host has a password.
        PersonalPages.waitFor(() -> page.getFragmentManager().findFragmentByTag("exchange_beans") != null);
        ((EditText) dialog(page, "exchange_beans").getView().findViewById(R.id.password_input)).setText("135790");
        // No button is tapped after typing: the test expects the six-digit entry alone to submit
        // the exchange, and 4200 minus 3000 leaves 1200 on both the screen and the server.
        waitForText(page, R.id.xiandouRemainTv, "1200");
        assertEquals(1200, host.beans);
    }

    @Test
    public void showsTheAnchorLevelBetweenTheExperienceMarks() throws Exception {
        // Signs in account 1001, whose room 2001 carries the income that the profile's experience
        // bar reads.
        PersonalPages.signIn(backend, 1001);
        // 15000 beans and 400 income: 400 past level 12's mark, 600 short of the next
        backend.state().room(2001).income = 400;
        AppCompatActivity page = Robolectric.buildActivity(PersonalMsgActivity.class).setup().get();
        // With a 1000-point gap between level marks, 400 past level 12 leaves 600 to go, which is
        // the count this text shows.
        waitForText(page, R.id.tv_experience_need, "还需要600经验升级");
        assertEquals("Lv.12", ((TextView) page.findViewById(R.id.tv_current_rank)).getText().toString());
        ImageView bar = page.findViewById(R.id.iv_experience);
        // Drawable levels run from 0 to 10000, so 400 of 1000 fills the bar to 4000.
        PersonalPages.waitFor(() -> bar.getDrawable().getLevel() == 4000);
    }

    /**
     * Waits until a fragment with the tag exists, then casts it; a fragment of another type under
     * that tag would throw ClassCastException here.
     */
    private static DialogFragment dialog(final AppCompatActivity page, final String tag) throws Exception {
        PersonalPages.waitFor(() -> page.getFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) page.getFragmentManager().findFragmentByTag(tag);
    }

    private static void waitForText(final AppCompatActivity page, final int id, final String text) throws Exception {
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // contentEquals compares the view's CharSequence with the expected string
                // directly, so styled text also matches on its characters.
                return text.contentEquals(((TextView) page.findViewById(id)).getText());
            }
        });
    }
}
