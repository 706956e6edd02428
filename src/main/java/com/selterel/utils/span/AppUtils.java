/*
 * Answers whether the app is in the foreground by scanning the processes the activity manager
 * reports for one whose name equals the package name and whose importance is foreground. The other
 * three methods are aliases of that answer or its negation.
 */
package com.selterel.utils.span;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtils {

    /**
     * True when a process of this app is running in the foreground.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null list is treated as not in the foreground.
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only a process named exactly as the package counts, so a secondary process such as
            // "pkg:remote" in the foreground does not.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppForeground(Context context) {
        return isAppOnForeground(context);
    }

    public static boolean isAppInForeground(Context context) {
        return isAppOnForeground(context);
    }

    public static boolean isAppInBackground(Context context) {
        // Also true when the service or the process list is unavailable, because those paths
        // return false above.
        return !isAppOnForeground(context);
    }
}
