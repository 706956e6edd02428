package com.selterel.sputils.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class AppUtils {

    /**
     * Returns null if the package lookup fails or the UMENG_CHANNEL meta-data key is absent.
     */
    public static String getChannel(Context context) {
        String channel = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            //获取bundle属性集合
            channel = appInfo.metaData.getString("UMENG_CHANNEL"); //在Manifest.xml文件中的节点下读取value属性
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channel;

    }


    public static void exitFullScreen(Window window) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Clears only the FLAG_FULLSCREEN bit and leaves every other window flag as it was.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(attrs);
        if (window.getAttributes().flags == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Resets the decor view's system UI flags, so the status and navigation bars show again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
