/*
 * Adds headers and query parameters to each outgoing request. addHeaders rebuilds the cookie
 * string from UserSession on every call, so it follows the current login state: it sends the user
 * cookie when a user ID exists and otherwise the guest cookie. processRequest appends version and
 * device parameters and then hands the rebuilt request to the base interceptor.
 */
package com.selterel.tga.json;

import android.text.TextUtils;

import cn.calvavel.net.BaseInterceptor;

import com.selterel.tga.common.UserSession;
import com.selterel.tga.utils.StringUtil;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 类说明：Cookie消息头拦截器，利用该拦截器拼装Header里面的Cookie
 */
public class CookieInterceptor extends BaseInterceptor {
    private StringBuffer cookieHeader;
    /**
     * 游客ID
     */
    private String guestCookie = null;
    /**
     * 用户ID
     */
    private String userCookie = null;

    public CookieInterceptor() {
    }

    @Override
    public Request.Builder addHeaders(Request.Builder builder) {
        // This must run first, because cookieHeader is null until buildCookies has run once.
        buildCookies(); // 拼接cookie
        builder.header("Accept", "application/json");
        // When neither a user nor a guest value is stored, the request carries no Cookie header at
        // all.
        if (!TextUtils.isEmpty(cookieHeader.toString())) {
            builder.header("Cookie", cookieHeader.toString());
        }
        return builder;
    }

    @Override
    public Request processRequest(Request request) { // request地址里加入参数
        HttpUrl.Builder url = request.url().newBuilder();
        // addQueryParameter appends rather than replaces, so a URL that already has these names
        // gets a second copy of each.
        url.addQueryParameter("version", "4.5.7");
        url.addQueryParameter("device", "4");
        return super.processRequest(request.newBuilder().url(url.build()).build());
    }

    /**
     * 拼接cookie头信息
     */
    private void buildCookies() {
        cookieHeader = new StringBuffer();
        guestCookie = UserSession.getUserInfo().pluGuest;
        userCookie = UserSession.getUserInfo().pluID;
        //当userCookie不等于空
        if (null != userCookie && !TextUtils.isEmpty(userCookie)) {
            userCookie = StringUtil.copy("p1u_id=", userCookie, ";");
            cookieHeader.append(userCookie);
        } else if (null != guestCookie && !TextUtils.isEmpty(guestCookie)) {
            guestCookie = StringUtil.copy("pluguest=", guestCookie, ";");
            cookieHeader.append(guestCookie);
        }
    }
}
