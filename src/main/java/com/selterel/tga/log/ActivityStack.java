/*
 * Keeps a process-wide static registry of live activities, keyed by hashCode in insertion order,
 * plus a pointer to the current one. addActivity registers an activity and makes it current.
 * removeActivity drops an activity and, if it was current, falls back to the most recently added
 * remaining entry. The finish and lookup methods walk a copy of the cache so they can remove
 * entries while iterating.
 */
package com.selterel.tga.log;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.selterel.tga.core.MdApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityStack {

    // 当前活动界面
    private static Context currentActivity;

    private static Context appContext;

    /**
     * A LinkedHashMap with default insertion order, created on the first addActivity and null
     * until then.
     */
    private static LinkedHashMap<Integer, Activity> activityCache;

    public static Context getAppContext() {
        // Cached once resolved; a context passed to setAppContext takes precedence over both
        // fallbacks.
        if (appContext == null) {
            if (currentActivity != null)
                appContext = currentActivity.getApplicationContext();
            else {
                appContext = MdApplication.getInstance();
            }
        }
        return appContext;
    }

    public static WeakReference<Activity> getCurrentActivityRef() {
        Activity currentActivity = null;
        if (ActivityStack.currentActivity != null) {
            currentActivity = (Activity) ActivityStack.currentActivity;
        } else if (activityCache != null && activityCache.size() > 0) {
            for (Map.Entry<Integer, Activity> entry : activityCache.entrySet()) {
                currentActivity = entry.getValue();
                if (currentActivity != null) {
                    break;
                }
            }
        }
        return new WeakReference<>(currentActivity);
    }

    public static int getCachedActivityCount() {
        return activityCache.size();
    }

    public static Activity getCurrentActivity() {
        return (Activity) currentActivity;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void finishActivitiesByClass(Class<?> activity) {
        if (activityCache == null || activity == null) {
            return;
        }
        // Entries are copied out first because removing from the map while iterating its entry set
        // would throw ConcurrentModificationException.
        List<Activity> activities = new ArrayList<Activity>();
        Set<Map.Entry<Integer, Activity>> entrys = activityCache.entrySet();
        for (Map.Entry<Integer, Activity> e : entrys) {
            activities.add(e.getValue());
        }
        for (Activity a : activities) {
            // Matches on the exact class name, so subclasses of the given class are not finished.
            if (a.getClass().getName().equals(activity.getName())) {
                if (!a.isFinishing()) {
                    activityCache.remove(a.hashCode());
                    a.finish();
                }
            }
        }

    }

    private static Activity getLastCachedActivity() {
        Activity activity = null;
        if (activityCache == null || activityCache.size() == 0) {
            return activity;
        }

        // Walks every key and keeps the last value, which is the most recently inserted entry.
        for (int key : activityCache.keySet()) {
            activity = activityCache.get(key);
        }
        return activity;
    }

    public static void addActivity(Activity activity) {
        currentActivity = activity;

        if (activityCache == null) {
            activityCache = new LinkedHashMap<Integer, Activity>();
        }
        int key = activity.hashCode();
        // Putting an existing key again would keep its old position, so the entry is removed
        // first; an activity added a second time then moves to the end and counts as newest.
        if (activityCache.containsKey(key)) {
            activityCache.remove(key);
        }
        activityCache.put(key, activity);
        AppLog.logInfo("addActivity.activity = " + activity.getClass().getSimpleName() + ", mCacheActivities.size() = " + activityCache.size());

    }

    public static void removeActivity(Activity activity) {
        if (activityCache != null) {
            int key = activity.hashCode();
            activityCache.remove(key);
            // This is a reference comparison. The fallback makes the newest remaining activity
            // current, or null if the cache is now empty.
            if (currentActivity == activity) {
                currentActivity = null;
                currentActivity = getLastCachedActivity();
            }
            AppLog.logInfo("destroyActivity.activity = " + activity.getClass().getSimpleName() + ", mCacheActivities.size() = " + activityCache.size());
        }

    }

    public static int finishAllActivities(boolean checkCurrentActivity) {
        AppLog.logInfo("finishAllActivity.mCacheActivities.size() = " + (activityCache == null ? 0 : activityCache.size()));
        int iRet = 0;
        if (activityCache != null && !activityCache.isEmpty()) {
            List<Activity> activities = new ArrayList<Activity>();
            Set<Map.Entry<Integer, Activity>> entrys = activityCache.entrySet();
            for (Map.Entry<Integer, Activity> e : entrys) {
                activities.add(e.getValue());
            }
            for (Activity a : activities) {
                // 保留当前界面，只从缓存中移除
                if (checkCurrentActivity && a == currentActivity) {
                    // When checkCurrentActivity is true, the current activity is only dropped from
                    // the cache and keeps running; other activities are finished but keep their
                    // cache entries here.
                    activityCache.remove(a.hashCode());
                } else {
                    if (!a.isFinishing()) {
                        a.finish();
                        iRet++;
                        AppLog.logInfo("finishAllActivity.activity = " + a.getClass().getSimpleName() + " finished");
                    }
                }
            }
        }
        // Cleared whether or not the current activity was kept; the return value counts only
        // activities finished in this call and skips ones already finishing.
        currentActivity = null;
        return iRet;
    }

    public static boolean hasActivity(String simpleClassName) {
        boolean bIsExist = false;
        if (!TextUtils.isEmpty(simpleClassName) && activityCache != null
                && !activityCache.isEmpty()) {
            List<Activity> activities = new ArrayList<Activity>();
            Set<Map.Entry<Integer, Activity>> entrys = activityCache.entrySet();
            for (Map.Entry<Integer, Activity> e : entrys) {
                activities.add(e.getValue());
            }
            for (Activity a : activities) {
                // Compares simple names only, so classes with the same name in different packages
                // both match.
                if (simpleClassName.equals(a.getClass().getSimpleName())) {
                    bIsExist = true;
                    break;
                }
            }
        }
        return bIsExist;
    }

}
