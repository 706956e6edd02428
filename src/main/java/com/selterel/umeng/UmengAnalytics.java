/*
 * Static wrappers around MobclickAgent that catch and print any Exception, so analytics failures
 * do not reach callers. initAnalytics turns on crash capture and turns off automatic activity
 * duration tracking, leaving page timing to startPage and endPage, which callers pair around each
 * page.
 */
package com.selterel.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

public class UmengAnalytics {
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
            // The named page is started before onResume; endPage ends it in the same order.
            UmengAnalytics.onPageStart(page);
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPageStart(String page) {
        try {
            // Null or empty page names are skipped silently.
            if (!TextUtils.isEmpty(page))
                MobclickAgent.onPageStart(page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void endPage(Context context, String page) {
        try {
            UmengAnalytics.onPageEnd(page);
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPageEnd(String page) {
        try {
            // Same empty-name rule as onPageStart.
            if (!TextUtils.isEmpty(page))
                MobclickAgent.onPageEnd(page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void recordEvent(Context context, String event, String label) {
        try {
            // Event and label are passed on as given, with no empty check.
            MobclickAgent.onEvent(context, event, label);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
