/*
 * Keeps cookies per host in memory and keeps four session cookies in step with UserSession in both
 * directions. On responses, saveFromResponse copies the values of p1u_id, pluguest, cnz_guid and
 * PLULOGINSESSID into the session, treating a p1u_id of "-1" as a logout, then stores the
 * response's cookies for the host. On requests, loadForRequest starts from the stored cookies for
 * the host and overwrites, adds or removes those four from the current UserSession values, so the
 * session decides what is sent. clearCookies empties the map and logs the session out.
 */
package com.selterel.basedata.net.client;

import android.text.TextUtils;

import com.selterel.basedata.net.HttpDnsResolver;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.task.TaskListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class LoginCookieJar implements CookieJar {
    private UserSession sessionStore;

    private TaskListener logoutHandler;

    /**
     * Cookies received, per host
     */
    private HashMap<String, CopyOnWriteArrayList<Cookie>> cookieMap;

    public LoginCookieJar(UserSession userSession, TaskListener logoutHandler) {
        com.selterel.sputils.util.Logger2.error("cookiemanager-----");
        cookieMap = new HashMap<>();
        this.sessionStore = userSession;
        sessionStore.getUserInfo();
        this.logoutHandler = logoutHandler;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookies == null || cookies.size() == 0) {
            return;
        }
        // Each index is that of the first cookie with exactly this case-sensitive name, or -1 when
        // absent.
        int index = findCookieIndex("p1u_id", cookies);
        int guestIndex = findCookieIndex("pluguest", cookies);
        int cnzGuidIndex = findCookieIndex("cnz_guid", cookies);
        int sessionIndex = findCookieIndex("PLULOGINSESSID", cookies);
        if (index != -1) {
            String value = cookies.get(index).value();
            com.selterel.sputils.util.Logger2.error("saveFromResponse" + url.toString());
            // A p1u_id of "-1" calls onLogout only while the session is logged in, then clears
            // every host's cookies and logs the session out; any other value becomes the session
            // id.
            if("-1".equals(value)){
                if(sessionStore.isLoggedIn()) {
                    logoutHandler.onLogout();
                }
                clearCookies();
            }else {
                com.selterel.sputils.util.Logger2.error("saveFromResponse" + url.toString());
                sessionStore.setSessionId(value);
            }
        } else {
            com.selterel.sputils.util.Logger2.error("saveFromResponse not p1uid");
        }
        // The remaining three cookies are copied into the session independently of p1u_id, even
        // right after a logout above.
        if (guestIndex != -1) {
            String value = cookies.get(guestIndex).value();
            sessionStore.setGuid(value);
        }
        if (cnzGuidIndex != -1) {
            String value = cookies.get(cnzGuidIndex).value();
            sessionStore.setToken(value);
        }
        if (sessionIndex != -1) {
            String value = cookies.get(sessionIndex).value();
            sessionStore.setCookie(value);
        }

        // Stored after any clearCookies above, so the cookies of a logout response are still kept
        // for this host; copying keeps later in-place edits off the caller's list.
        CopyOnWriteArrayList<Cookie> newCookies = new CopyOnWriteArrayList<>();
        newCookies.addAll(cookies);
        cookieMap.put(url.host(), newCookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        String host = url.host();
        // When HttpDnsResolver knows an IP for the host, the URL is rewritten so the cookies built
        // below take the IP as their domain, while the lookup in cookieMap still uses the original
        // host name.
        String ip = HttpDnsResolver.getInstance().getIpByHost(host);
        if (!TextUtils.isEmpty(ip)) {
            url = url.newBuilder().host(ip).build();
        }
        com.selterel.sputils.util.Logger2.error("loadForRequest"+url.host());
        // The stored list itself is edited and returned, so additions and removals below persist
        // for later requests; for an unknown host a fresh list is used and not stored.
        List<Cookie> cookies = cookieMap.get(host);
        if (cookies == null) {
            cookies = new CopyOnWriteArrayList<>();
        }
        int userCookieIndex = findCookieIndex("p1u_id", cookies);
        // Session fields map to cookies as pluID to p1u_id, pluGuest to pluguest, cnz_guid to
        // cnz_guid and session_id to PLULOGINSESSID.
        String userIdCookieValue = sessionStore.getUserInfo().pluID;
        String guestidCookie = sessionStore.getUserInfo().pluGuest;
        String cnz_guid = sessionStore.getUserInfo().cnz_guid;
        String pluLogin = sessionStore.getUserInfo().session_id;
        com.selterel.sputils.util.Logger2.error("loadForRequest"+url.toString());
        // The same rule holds for all four names: a usable session value replaces the cookie in
        // place or appends it, and an empty or invalid one deletes any stored cookie of that name.
        // Example: stored p1u_id "7" with session pluID "9" sends "9"; with pluID empty the cookie
        // is dropped.
        if (!TextUtils.isEmpty(userIdCookieValue) && isValidCookieValue(userIdCookieValue)) {
            Cookie userIdCookie = buildCookie(url, "p1u_id", userIdCookieValue);
            if (userCookieIndex == -1) {
                cookies.add(userIdCookie);
            } else {
                cookies.set(userCookieIndex, userIdCookie);
            }
        } else {
            if (userCookieIndex != -1) {
                removeCookie(cookies, userCookieIndex);
            }
        }
        // Looked up again because the removal above may have shifted positions in the list.
        userCookieIndex = findCookieIndex("pluguest", cookies);
        if (!TextUtils.isEmpty(guestidCookie) && isValidCookieValue(guestidCookie)) {
            Cookie userIdCookie = buildCookie(url, "pluguest", guestidCookie);
            if (userCookieIndex == -1) {
                cookies.add(userIdCookie);
            } else {
                cookies.set(userCookieIndex, userIdCookie);
            }
        } else {
            if (userCookieIndex != -1) {
                removeCookie(cookies, userCookieIndex);
            }
        }
        userCookieIndex = findCookieIndex("cnz_guid", cookies);
        if (!TextUtils.isEmpty(cnz_guid) && isValidCookieValue(cnz_guid)) {
            Cookie userIdCookie = buildCookie(url, "cnz_guid", cnz_guid);
            if (userCookieIndex == -1) {
                cookies.add(userIdCookie);
            } else {
                cookies.set(userCookieIndex, userIdCookie);
            }
        } else {
            if (userCookieIndex != -1) {
                removeCookie(cookies, userCookieIndex);
            }
        }

        userCookieIndex = findCookieIndex("PLULOGINSESSID", cookies);
        if (!TextUtils.isEmpty(pluLogin) && isValidCookieValue(pluLogin)) {
            Cookie userIdCookie = buildCookie(url, "PLULOGINSESSID", pluLogin);
            if (userCookieIndex == -1) {
                cookies.add(userIdCookie);
            } else {
                cookies.set(userCookieIndex, userIdCookie);
            }
        } else {
            if (userCookieIndex != -1) {
                removeCookie(cookies, userCookieIndex);
            }
        }


        com.selterel.sputils.util.Logger2.error("cookie...."+cookies.size());
        return cookies;
    }

    /**
     * Returns the index of the cookie named cookieName in cookies, or -1
     */
    private int findCookieIndex(String cookieName, List<Cookie> cookies) {
        // An empty name or list gives -1; the list itself must not be null.
        if (TextUtils.isEmpty(cookieName) || cookies.size() == 0) {
            return -1;
        }
        int cookieLength = cookies.size();
        for (int i = 0; i < cookieLength; i++) {
            if (cookieName.equals(cookies.get(i).name())) {
                return i;
            }
        }
        return -1;
    }

    private Cookie buildCookie(HttpUrl url, String name, String value) {
        Cookie.Builder builder = new Cookie.Builder();
        builder.name(name);
        builder.value(value);
        // Domain and path come from the request URL, so a request to /api/list gets a cookie
        // scoped to that path on that host or IP.
        builder.domain(url.host());
        builder.path(url.encodedPath());
        return builder.build();
    }

    private void removeCookie(List<Cookie> cookies, int index) {
        // Indices at or beyond the size are ignored; callers only pass indices that
        // findCookieIndex found, never -1.
        if (cookies == null || cookies.size() == 0 || index >= cookies.size()) {
            return;
        }

        cookies.remove(index);
    }

    /**
     * Whether the value holds only printable ASCII characters
     */
    private boolean isValidCookieValue(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        for (int index = 0, count = value.length(); index < count; index++) {
            char c = value.charAt(index);
            // Rejects control characters 0x00 to 0x1F and everything from 0x7F up, which covers
            // all non-ASCII text; "abc123" passes, while a value with a tab or "é" fails.
            if (c <= '\u001f' || c >= '\u007f') {
                return false;
            }
        }
        return true;
    }

    /**
     * Drops all stored cookies and logs the session out
     */
    public synchronized void clearCookies() {
        cookieMap.clear();
        sessionStore.logout();
    }
}
