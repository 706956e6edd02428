/*
 * Static helpers for the app process: clearing views of detached windows still held by the input
 * method manager, reading the app's channel from manifest meta-data, and leaving full-screen mode
 * on a window. None of them keeps state between calls.
 */
package com.selterel.sputils.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class AppUtils {

    /**
     * Private field names looked up by reflection in InputMethodManager; a name the running
     * Android version lacks is skipped by the catch.
     */
    private static final String[] IMM_VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    /**
     * Lets go of the views of closed screens that the input method manager still holds (they
     * would keep their activity alive): each one no longer attached to a window is cleared.
     */
    public static void release(Application application) {
        InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : IMM_VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only views with no window token, meaning detached from any window, are cleared;
                // a view still on screen stays referenced.
                if (value instanceof View && ((View) value).getWindowToken() == null) {
                    field.set(imm, null);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // this Android version keeps no such field
            }
        }
    }

    /**
     * Returns null when the manifest has no meta-data, the key is absent, or the package lookup
     * fails.
     */
    public static String getChannel(Context context) {
        String channel = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            //获取bundle属性集合
            if (appInfo.metaData != null) {
                channel = appInfo.metaData.getString("UMENG_CHANNEL"); //在Manifest.xml文件中的节点下读取value属性
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channel;

    }


    public static void exitFullScreen(Window window) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(attrs);
        // After the bit is masked off in the attributes, clearFlags runs only if the read-back
        // flags equal FLAG_FULLSCREEN with no other bit set.
        if (window.getAttributes().flags == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
