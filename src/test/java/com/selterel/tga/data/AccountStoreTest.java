/*
 * Exercises UserAccountManager through the AccountContract interface and the CacheStore singleton
 * on the Robolectric application context. Persistence is checked by writing with one
 * UserAccountManager and reading with a new one built on the same context, so only what was saved
 * passes, not what an instance holds in memory.
 */
package com.selterel.tga.data;

import android.content.Context;

import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.data.cache.CacheStore;
import com.selterel.tga.data.entity.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account store the React pages read, and the cache store beside it: what they keep survives a
 * new instance, what they clear does not.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aLoggedInUserIsKeptUntilCleared() {
        AccountContract account = new UserAccountManager(context);
        UserInfoBean user = new UserInfoBean();
        user.setUid("1001");
        user.setToken("t-1");
        user.setNickname("anchor");
        // The login flag is set before updateUserInfo; the next test shows that an update made
        // while logged out is not saved.
        account.setLogin(true);
        account.updateUserInfo(user);

        AccountContract reloaded = new UserAccountManager(context);
        assertTrue(reloaded.isLogin());
        assertEquals("1001", reloaded.getUserInfo().getUid());
        assertEquals("t-1", reloaded.getUserInfo().getToken());

        // After clearing, a new instance is logged out and its uid is the empty string, not null.
        reloaded.clearUserInfo();
        assertFalse(new UserAccountManager(context).isLogin());
        assertEquals("", new UserAccountManager(context).getUserInfo().getUid());
    }

    @Test
    public void updatesAreIgnoredWhileLoggedOutButSavingKeepsTheLoginState() {
        AccountContract account = new UserAccountManager(context);
        UserInfoBean user = new UserInfoBean();
        user.setUid("1002");
        // This manager has not been logged in, so the update is dropped and a reload still has an
        // empty uid.
        account.updateUserInfo(user);
        assertEquals("", new UserAccountManager(context).getUserInfo().getUid());

        // Setting the flag on the held UserInfoBean and then calling saveAccount writes it, so a
        // new instance sees the login.
        account.getUserInfo().setLogin(true);
        account.saveAccount();
        assertTrue(new UserAccountManager(context).isLogin());
    }

    @Test
    public void theCacheStoreKeepsStringsObjectsAndLists() {
        CacheStore store = CacheStore.getInstance(context);
        // One store holds a string, an object and a list under separate keys.
        store.put("deleteAccount", "http://live.example/delete");
        store.put("pk_setting", new UserInfoBean());
        store.putList("history", Arrays.asList("a", "b"));

        assertEquals("http://live.example/delete", store.getString("deleteAccount"));
        // A default UserInfoBean comes back as an object that is not logged in.
        assertFalse(store.getObject("pk_setting", UserInfoBean.class).isLogin());
        assertEquals(Arrays.asList("a", "b"), (List<?>) store.getList("history"));
        store.remove("deleteAccount");
        // After remove, the one-argument getString returns null, and the two-argument form returns
        // its default.
        assertNull(store.getString("deleteAccount"));
        assertEquals("none", store.getString("deleteAccount", "none"));
    }
}
