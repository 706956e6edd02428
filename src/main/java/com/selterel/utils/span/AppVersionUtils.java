/*
 * Reads the installed package's version name and code into a string map.
 */
package com.selterel.utils.span;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class AppVersionUtils {

    /**
     * "versionName" and "versionCode" of the installed app; empty when the package can't be read.
     */
    public static Map<String, String> getVersionInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("versionName", pi.versionName);
            // versionCode is an int turned into text; versionName may be null, and HashMap stores
            // that null value.
            info.put("versionCode", String.valueOf(pi.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, and only while LogUtil.debug is on, leaving the
            // map empty.
            LogUtil.log(e.getMessage());
        }
        return info;
    }
}
