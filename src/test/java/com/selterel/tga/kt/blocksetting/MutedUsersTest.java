package com.selterel.tga.kt.blocksetting;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.selterel.basedomain.entity.BlockUser;
import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Muted users, opened from the personal centre: the room's timed mutes are listed and one is
 * lifted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MutedUsersTest extends WithBackend {

    @Test
    public void listsTheMutedViewerAndLiftsTheMute() throws Exception {
        PersonalPages.signIn(backend, 1001);
        backend.state().room(2001).muted.put(1003, System.currentTimeMillis() + 3600 * 1000L);

        Intent muted = PersonalPages.personCenter("shutUp");
        assertEquals(KtBlockSettingActivity.class.getName(), muted.getComponent().getClassName());
        AppCompatActivity page = Robolectric.buildActivity(KtBlockSettingActivity.class, muted).setup().get();
        BlockSettingFragment timed = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof BlockSettingFragment && timed == null) {
                timed = (BlockSettingFragment) f;
            }
        }
        final BlockUserAdapter users = timed.getBlockUserAdapter();
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return users.getItems().size() == 1;
            }
        });
        BlockUser viewer = users.getItems().get(0);
        assertEquals(1003, viewer.getUserId());

        // the row's "unblock"
        users.getListener().onItemClick(0, viewer);
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.state().room(2001).muted.containsKey(1003) && users.getItems().isEmpty();
            }
        });
    }
}
