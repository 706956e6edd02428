/*
 * Calls two services directly through the provider of a fresh DataStack and checks that cookies
 * set by the login host are sent to the room host afterwards. login and roomProfile block on the
 * first emission of each service call. The first test compares a room profile before and after
 * login. The second hands the cookie jar a p1u_id cookie of -1 and checks that it logs out, drops
 * the cookie and leaves later calls refused.
 */
package com.selterel.basedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selterel.basedata.net.api.AccountApi;
import com.selterel.basedata.net.api.RoomInfoApi;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.oneaccount.AccountBaseRsp;
import com.selterel.basedomain.entity.user.AnchorLevel;
import com.selterel.stub.backend.WithBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The {code,message,data} envelope and its error codes as the shared client reads them, and the
 * login session that lives in cookies and goes to every host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionCookieTest extends WithBackend {
    private DataStack stack;

    @Before
    public void setUp() {
        stack = new DataStack(RuntimeEnvironment.getApplication());
    }

    private AccountBaseRsp login(String account, String password) {
        return stack.provider.createService(AccountApi.class)
                .login(account, 0, "", password, "", "").toBlocking().first();
    }

    private BaseBean<AnchorLevel> roomProfile() {
        return stack.provider.createService(RoomInfoApi.class).getRoomProfile().toBlocking().first();
    }

    @Test
    public void loginCookiesNameTheCallerOnOtherHosts() {
        // Before login the room host answers with code -1 and no data, the baseline that the later
        // call is compared with.
        BaseBean<AnchorLevel> anonymous = roomProfile();
        assertEquals(-1, anonymous.getCode());
        assertNull(anonymous.getData());

        assertEquals(0, login("anchor1", "anchor1pass").getCode());
        UserInfoBean stored = stack.session.getUserInfo();
        assertFalse(stored.pluID.isEmpty());
        // The stored token joins the p1u_id and pluguest cookies as name=value pairs, each ending
        // in a semicolon.
        assertEquals("p1u_id=" + stored.pluID + ";pluguest=1001;", stack.session.getToken());

        // The same request now succeeds because the jar also sends the login cookies to the room
        // host.
        BaseBean<AnchorLevel> level = roomProfile();
        assertEquals(0, level.getCode());
        assertEquals(12, level.getData().getGrade());
    }

    @Test
    public void sessionCookieOfMinusOneLogsOut() {
        login("viewer1", "viewer1pass");
        // The session is marked logged in explicitly, so the later assertion shows that the cookie
        // itself turned it off.
        stack.session.setLoggedIn(true);
        HttpUrl url = HttpUrl.get("http://userapi.streamhub.example/");
        // Feeds the jar a response cookie directly, as if the user host had answered with it; no
        // request is made.
        stack.cookieJar.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "p1u_id=-1")));

        // Exactly one logout callback; a second one would make the count 2.
        assertEquals(1, stack.refreshCount);
        assertFalse(stack.session.isLoggedIn());
        for (Cookie cookie : stack.cookieJar.loadForRequest(url)) {
            assertFalse("p1u_id".equals(cookie.name()));
        }
        // With the session cookie gone, the room host no longer answers with code 0.
        assertTrue(roomProfile().getCode() != 0);
    }
}
