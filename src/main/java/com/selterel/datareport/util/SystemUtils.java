/*
 * Device and app helpers: UUIDs without dashes, a foreground check based on the running task list,
 * a list of installed non-system packages, and lowercase hex MD5.
 */
package com.selterel.datareport.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selterel.datareport.model.AppInfo2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SystemUtils {

    public static String newUuid() {
        // Removing the four dashes leaves 32 hex characters.
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replace("-", "");
        return uuid;
    }

    // 判断应用是否在前台运行
    @SuppressWarnings("deprecation")
    public static boolean isAppInForeground(final Context context) {
        boolean isForeground = false;
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(20);
            if (tasks != null && !tasks.isEmpty()) {
                // Only the first returned task is compared: the app counts as foreground when that
                // task's top activity belongs to this package.
                isForeground = tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
            }
        }
        return isForeground;
    }

    /*获取已安装的非系统应用信息*/
    public static List<AppInfo2> listUserApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        List<AppInfo2> appInfos = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfoList) {
            // Packages with FLAG_SYSTEM set are skipped, and that includes updated system apps,
            // which keep the flag.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // 非系统应用
                AppInfo2 app = new AppInfo2();
                app.appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                app.packageName = packageInfo.packageName;
                app.versionName = packageInfo.versionName;
                app.firstInstallTime = packageInfo.firstInstallTime;
                app.lastUpdateTime = packageInfo.lastUpdateTime;
                appInfos.add(app);
            }
        }
        return appInfos;
    }

    // 计算MD5摘要
    public static String md5Hex(final String raw) {
        byte[] digest;
        try {
            // The string's bytes come from the platform default charset.
            digest = MessageDigest.getInstance("MD5").digest(raw.getBytes());
        }
        catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }

        StringBuilder sb = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            // Bytes below 0x10 get a leading zero so each byte is two digits; 0x0a becomes "0a"
            // rather than "a", and the result is always 32 characters.
            if ((b & 0xFF) < 0x10) {
                sb.append("0"); // Append leading zero.
            }
            sb.append(Integer.toHexString(b & 0xFF));
        }
        return sb.toString();
    }

}
