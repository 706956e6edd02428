package com.selterel.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

public class UmengAnalytics {
    /**
     * Every method here swallows exceptions, so analytics calls never propagate errors to callers.
     */
    public static void initAnalytics() {
        try {
            MobclickAgent.setCatchUncaughtExceptions(true);
            MobclickAgent.openActivityDurationTrack(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startPage(Context context, String page) {
        try {
            // The named event is started before the page call; endPage ends it in the same order.
            UmengAnalytics.onEventStart(page);
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEventStart(String event) {
        try {
            // Null or empty event names are skipped silently.
            if (!TextUtils.isEmpty(event))
                MobclickAgent.onPageStart(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void endPage(Context context, String page) {
        try {
            UmengAnalytics.onEventEnd(page);
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEventEnd(String event) {
        try {
            if (!TextUtils.isEmpty(event))
                MobclickAgent.onPageEnd(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void recordEvent(Context context, String event, String label) {
        try {
            MobclickAgent.onEvent(context, event, label);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
