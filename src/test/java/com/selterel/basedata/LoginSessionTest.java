/*
 * Drives UserDataRepository2.loginWithCredentials over a DataStack and checks both the emitted
 * result and the session store afterwards. setUp initialises AppData before building the stack,
 * then wires the repository to the stack's provider, session and timing interceptor, so the
 * repository's login writes land in the same store the assertions read. Each observable is
 * consumed with toBlocking().first(), so an error surfaces as a RuntimeException thrown into the
 * test.
 */
package com.selterel.basedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.exception.TgaException;
import com.selterel.basedata.repository.UserDataRepository2;
import com.selterel.basedata.storage.AppStorage;
import com.selterel.basedata.storage.CacheManager;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.data.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Log in through the account repository: a refused login becomes a TgaException with the server's
 * code and message; an accepted one fetches and keeps the profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginSessionTest extends WithBackend {
    private DataStack stack;
    private UserDataRepository2 accounts;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        AppData.init(context);
        stack = new DataStack(context);
        CacheManager prefStore = new CacheManager(AppStorage.getInstance(context), PreferenceStore.getDefault(context));
        accounts = new UserDataRepository2(stack.provider, new EntityMapper(stack.session), prefStore,
                stack.session, stack.timingInterceptor, null);
    }

    @Test
    public void refusedLoginFailsWithTheServersCodeAndMessage() {
        try {
            // The password differs from the one the accepted login uses, so the backend refuses
            // it.
            accounts.loginWithCredentials("anchor1", 0, "nope", "", "").toBlocking().first();
            fail("login with a wrong password succeeded");
        } catch (RuntimeException e) {
            // Blocking wraps the failure, so the TgaException is the cause; any other cause type
            // fails this cast before the assertions run.
            TgaException error = (TgaException) e.getCause();
            assertEquals(3, error.getCode());
            assertEquals("wrong account or password", error.getMessage());
        }
        // A refused login must leave the session logged out.
        assertFalse(stack.session.isLoggedIn());
    }

    @Test
    public void acceptedLoginKeepsTheProfile() {
        UserInfoBean user = accounts.loginWithCredentials("anchor1", 0, "anchor1pass", "", "").toBlocking().first();

        assertEquals("1001", user.uid);
        // The nickname is checked too, showing that the profile was stored in the session and not
        // just the login reply.
        assertTrue(stack.session.isLoggedIn());
        assertEquals("Anchor One", stack.session.getUserInfo().nickname);
    }
}
