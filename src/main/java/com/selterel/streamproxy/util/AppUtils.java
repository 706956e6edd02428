/*
 * Static helpers used around streaming: a call throttle, checks and requests for camera and
 * microphone permission, bitmap loading that never returns null, and a foreground check. Every
 * caller of the throttle shares one static timestamp. The permission helpers catch any exception
 * and report it as "not granted".
 */
package com.selterel.streamproxy.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import java.io.File;
import java.util.List;

public class AppUtils {
    /**
     * One timestamp for the whole process, shared by every caller whatever interval each one
     * passes; it starts at 0, so the first call normally returns false.
     */
    private static long lastCallTime;


    /**
     * Returns true while less than intervalTime ms have passed since the last call that returned
     * false, and only a false result moves the timestamp. With 1000: t=0 gives false, t=500 true,
     * t=900 true, t=1200 false.
     */
    public static boolean isWithinInterval(long intervalTime) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastCallTime) < intervalTime) {
            return true;
        } else {
            lastCallTime = currentTime;
            return false;
        }
    }

    /**
     * Both RECORD_AUDIO and CAMERA must be granted; if either is missing the method logs and
     * returns false.
     */
    public static boolean hasAvPermissions(Context context) {
        boolean hasPermission = false;
        try {
            int audioPer = PermissionChecker.checkCallingOrSelfPermission(context, Manifest.permission.RECORD_AUDIO);
            int cameraPer = PermissionChecker.checkCallingOrSelfPermission(context, Manifest.permission.CAMERA);

            if (audioPer == PermissionChecker.PERMISSION_GRANTED && cameraPer == PermissionChecker.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                Log.e(AppUtils.class.getSimpleName(), "No CAMERA or AudioRecord permission, please check");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasPermission;
    }

    public static <T extends Activity> boolean checkAndRequestAvPermissions(T activity) {
        boolean hasPermission = false;
        try {
            int audioPer = PermissionChecker.checkCallingOrSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
            int cameraPer = PermissionChecker.checkCallingOrSelfPermission(activity, Manifest.permission.CAMERA);

            if (audioPer == PermissionChecker.PERMISSION_GRANTED && cameraPer == PermissionChecker.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                // Below API 23 permissions are fixed at install time, so there is nothing to
                // request and the method only logs.
                if (Build.VERSION.SDK_INT < 23) {
                    Log.e(AppUtils.class.getSimpleName(), "No CAMERA or AudioRecord permission, please check");
                } else {
                    // The request is asynchronous and uses request code 1, so this call still
                    // returns false. The user's answer arrives later through the activity's
                    // permission result callback, and storage read access is asked for at the same
                    // time.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            }, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasPermission;
    }

    /**
     * 加载sd中的bitmap
     */
    public static Bitmap loadBitmap(String path) {
        // A missing file, a file that fails to decode, or any thrown exception all lead to the
        // fallback below.
        Bitmap bitmap = null;
        try {
            if (new File(path).exists()) {
                bitmap = BitmapFactory.decodeFile(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            // A blank 100x100 ARGB_8888 bitmap, so callers never get null.
            bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    /**
     * App是否在前台
     */
    @RequiresApi
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Returns false only when an entry carries this app's package name and its importance is
        // anything other than 100; if no entry matches, the result is true.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // importance 100 为前台进程
            if (appProcess.processName.equals(context.getPackageName()) && appProcess.importance != 100) {
                return false;
            }
        }
        return true;
    }
}
