package com.selterel.tga.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selterel.stub.backend.Backend;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.R;
import com.selterel.tga.app.App;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Room admins, opened from the personal centre: the host's room admins are listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RoomAdminsTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheRoomsAdmins() throws Exception {
        PersonalPages.signIn(backend, 1001);
        Intent admins = PersonalPages.personCenter("settingManager");
        assertEquals(SetAdminActivity.class.getName(), admins.getComponent().getClassName());
        final SetAdminActivity page = Robolectric.buildActivity(SetAdminActivity.class, admins).setup().get();
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".contentEquals(((TextView) page.findViewById(R.id.tv_admin_count)).getText());
            }
        });
        assertEquals(1, ((ListView) page.findViewById(android.R.id.list)).getAdapter().getCount());
    }
}
