package com.selterel.basedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.exception.TgaException;
import com.selterel.basedata.repository.RoomInfoRepository;
import com.selterel.basedata.repository.UserDataRepository2;
import com.selterel.basedata.storage.AppStorage;
import com.selterel.basedata.storage.CacheManager;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.user.AnchorLevel;
import com.selterel.stub.backend.Backend;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Log in through the account repository against the backend stand-in: the {code,message,data}
 * envelope, its error codes and the cookie session the client carries to every host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginSessionTest {
    private static Backend backend;

    private DataStack stack;
    private UserDataRepository2 accounts;
    private RoomInfoRepository rooms;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        stack = new DataStack(context);
        CacheManager prefStore = new CacheManager(AppStorage.getInstance(context), PreferenceStore.getDefault(context));
        EntityMapper mapper = new EntityMapper(null);
        accounts = new UserDataRepository2(stack.provider, mapper, prefStore, stack.session, stack.timingInterceptor, null);
        rooms = new RoomInfoRepository(stack.provider, mapper, prefStore, stack.session, stack.timingInterceptor);
    }

    @Test
    public void wrongPasswordFailsWithTheServersCodeAndMessage() {
        try {
            accounts.loginWithCredentials("anchor1", 0, "nope", "", "").toBlocking().first();
            fail("login with a wrong password succeeded");
        } catch (RuntimeException e) {
            TgaException error = (TgaException) e.getCause();
            assertEquals(3, error.getCode());
            assertEquals("wrong account or password", error.getMessage());
        }
        assertFalse(stack.session.isLoggedIn());
    }

    @Test
    public void loginKeepsTheSessionCookiesAndSendsThemToOtherHosts() {
        BaseBean<AnchorLevel> anonymous = rooms.getAnchorLevel().toBlocking().first();
        assertEquals(-1, anonymous.getCode());
        assertNull(anonymous.getData());

        UserInfoBean user = accounts.loginWithCredentials("anchor1", 0, "anchor1pass", "", "").toBlocking().first();
        assertEquals("1001", user.uid);
        assertTrue(stack.session.isLoggedIn());
        UserInfoBean stored = stack.session.getUserInfo();
        assertFalse(stored.pluID.isEmpty());
        assertEquals("1001", stored.pluGuest);
        assertEquals("p1u_id=" + stored.pluID + ";pluguest=1001;", stack.session.getToken());

        // The room profile lives on another host; the session cookie names the caller there.
        BaseBean<AnchorLevel> level = rooms.getAnchorLevel().toBlocking().first();
        assertEquals(0, level.getCode());
        assertEquals(12, level.getData().getGrade());
    }

    @Test
    public void sessionCookieOfMinusOneLogsOut() {
        accounts.loginWithCredentials("viewer1", 0, "viewer1pass", "", "").toBlocking().first();
        HttpUrl url = HttpUrl.get("http://userapi.streamhub.example/");
        stack.cookieJar.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "p1u_id=-1")));

        assertEquals(1, stack.refreshCount);
        assertFalse(stack.session.isLoggedIn());
        assertTrue(stack.cookieJar.loadForRequest(url).isEmpty());
    }
}
