/*
 * Wraps an HTTP callback so that each response's headers update the stored session and an optional
 * analytics event is sent. The constructor records the current guest value and a start time.
 * onSuccess then scans the response headers for guest and user cookie values and writes them into
 * UserSession; a user value either clears the user or refreshes user info through the current
 * activity. Both outcomes send the event through MobclickAgent only when eventName and eventLabel
 * are non-empty, so subclasses must call super to keep this behaviour.
 */
package com.selterel.tga.json;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.calvavel.net.HttpCallback;

import com.selterel.tga.app.App;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.log.ActivityStack;
import com.selterel.tga.utils.GlobleUtil;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.utils.StringUtil;
import com.selterel.tga.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Headers;

import retrofit2.Response;

/**
 * 类说明：包含GuestId的回调基类
 */
public class AnalyticsCallback<T> extends HttpCallback<T> {
    /**
     * Holds the session's guest value from construction; a pluguest header fills it only while it
     * is still null, so a known guest value is never replaced.
     */
    private String guestId = null;
    /**
     * Milliseconds at construction; success reporting passes it to Utils.getResponseLevel and is
     * skipped unless it is above zero.
     */
    public long startTime;

    private String eventLabel;
    private String eventName;

    public AnalyticsCallback() {
        captureStart();
    }


    private void captureStart() {
        guestId = UserSession.getUserInfo().pluGuest;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onSuccess(T t, Response response) throws Exception {
        Headers headers = response.headers();
        String plu_id = UserSession.getUserInfo().pluID;
        // 头信息遍历
        for (int i = 0; i < headers.size(); i++) {
            PluLogUtil.log("[Head]:" + headers.name(i) + "|" + headers.value(i));
            // The guest branch is tested first, so a header value containing both markers is
            // parsed only as a guest cookie.
            if (headers.value(i).contains("pluguest")) {
                String guestIdStr = StringUtil.getStrSplitByCondition(headers.value(i), ";", "pluguest");
                String[] guestIdArr = guestIdStr.split("=");
                // The split must give exactly two parts: a segment "pluguest=abc" gives guestId
                // "abc", while a segment with no "=" or a second "=" is ignored.
                if (guestIdArr != null && guestIdArr.length == 2 && guestId == null) {
                    guestId = guestIdArr[1];
                    UserSession.put(plu_id, guestId);
                }
            } else if (headers.value(i).contains("p1u_id")) {
                String str_userId = StringUtil.getStrSplitByCondition(headers.value(i), ";", "p1u_id");
                //设置userID
                String[] user_id = str_userId.split("=");
                if (user_id.length == 2) {
                    String userId = user_id[1];
                    UserSession.put(userId, guestId);
                    // A user value of "-1" clears the stored user instead of loading user info.
                    if ("-1".equals(userId)) {
                        UserSession.clearUser();
                    } else {
                        if (null != userId) {
                            // The cast needs the top activity to be a FragmentActivity; any other
                            // activity type throws ClassCastException out of onSuccess.
                            GlobleUtil globleUtil = new GlobleUtil((FragmentActivity) ActivityStack.getCurrentActivity());
                            globleUtil.updateUserInfo(userId);
                        }
                    }
                    // Scanning stops at the first well-formed user header, so later headers are
                    // neither logged nor parsed.
                    break;
                }
            }
        }

        // umeng
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventLabel) && startTime > 0) {
            // The label is extended in place; for example, "load" becomes "load，success，" plus the
            // level, and a second call would append again.
            this.eventLabel += "，success，" + Utils.getResponseLevel(startTime);
            MobclickAgent.onEvent(App.getInstance().getApplicationContext(), eventName, eventLabel);
        }
    }


    @Override
    public void onFailure(int code, Object errorMessage) throws Exception {
        // umeng
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventLabel)) {
            // Failure reporting appends the error text and does not check startTime.
            this.eventLabel += "，failure，" + errorMessage;
            MobclickAgent.onEvent(App.getInstance().getApplicationContext(), this.eventName, this.eventLabel);
        }
    }

    @Override
    public void onComplete() {
    }
}
