/*
 * Builds the help activity and follows its fragment back stack. There is one entry after setup and
 * two after the title bar's right button. The first back press returns to one entry with the
 * activity still open, and the second back press finishes it. Each change is checked after idling
 * the main looper, which runs the pending fragment transactions.
 */
package com.selterel.tga.clean.commonquestion;

import com.selterel.tga.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The help pages: the questions first; the title bar's right button adds the feedback page, and
 * back returns to the questions before it closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommonQuestionTest {

    @Test
    public void feedbackOpensOverTheQuestionsAndBackReturns() {
        CommonQuestionActivity help = Robolectric.buildActivity(CommonQuestionActivity.class).setup().get();
        // The questions page is already an entry on the back stack after setup. That is why the
        // count is 1 rather than 0.
        assertEquals(1, help.getSupportFragmentManager().getBackStackEntryCount());

        help.getTitleBar().findViewById(com.selterel.tga.R.id.ctv_titlebar_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, help.getSupportFragmentManager().getBackStackEntryCount());

        help.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, help.getSupportFragmentManager().getBackStackEntryCount());
        // Back with two entries only pops the feedback page; the activity must not start
        // finishing.
        assertFalse(help.isFinishing());

        help.onBackPressed();
        assertTrue(help.isFinishing());
    }
}
