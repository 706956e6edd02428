/*
 * Drives SetAdminActivity against the Backend. It signs host 1001 in and opens the admins page
 * through the personal-centre route. It then adds uid 1004 through the add dialog and removes the
 * first row through its remove dialog. After each step it checks both the page's admin count and
 * the server's manager set for room 2001.
 */
package com.selterel.tga.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Room admins, opened from the personal centre: the host's room admins are listed, and the host
 * names one by uid and removes one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RoomAdminsTest extends WithBackend {

    @Test
    public void listsAddsAndRemovesTheRoomsAdmins() throws Exception {
        // Room 2001 must start with exactly one manager in the seed, as the first count check
        // requires.
        PersonalPages.signIn(backend, 1001);
        Intent admins = PersonalPages.personCenter("settingManager");
        assertEquals(SetAdminActivity.class.getName(), admins.getComponent().getClassName());
        final SetAdminActivity page = Robolectric.buildActivity(SetAdminActivity.class, admins).setup().get();
        // The list loads asynchronously, so the count label is polled rather than read once.
        waitForCount(page, "1");
        ListView list = (ListView) page.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());

        // the add button under the list (its rows' remove buttons share its id)
        ViewGroup screen = (ViewGroup) list.getParent();
        // The add button is found as the list's next sibling in the parent layout, not by id,
        // because the rows' remove buttons carry the same id.
        screen.getChildAt(screen.indexOfChild(list) + 1).performClick();
        // getLatestDialog returns the dialog the click has just shown.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_push_line)).setText("1004");
        add.findViewById(R.id.tv_confirm).performClick();
        // The new count confirms the page reloaded; the manager set confirms the server stored uid
        // 1004.
        waitForCount(page, "2");
        assertTrue(backend.state().room(2001).managers.contains(1004));

        // the first row's remove button, then the confirm of the dialog it opens
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.tv_unblock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitForCount(page, "1");
        // Only 1004 is left, so the removed first row held the room's earlier manager.
        assertEquals(Collections.singleton(1004), backend.state().room(2001).managers);
    }

    private static void waitForCount(final SetAdminActivity page, final String count) throws Exception {
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // contentEquals compares the label's CharSequence with the expected text, whatever
                // CharSequence type getText returns.
                return count.contentEquals(((TextView) page.findViewById(R.id.tv_admin_count)).getText());
            }
        });
    }
}
