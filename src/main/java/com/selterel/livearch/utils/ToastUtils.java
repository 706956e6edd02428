package com.selterel.livearch.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * desc: toast工具类
 */

public class ToastUtils {



    /**
     * 显示提示语
     *
     * @param context   context
     * @param msgNumber 提示语
     */
    public static void showMessage(Context context, String msgNumber) {

        // Same as showToast: short duration, and nothing happens when context is null.
        showToast(context, msgNumber);
    }

    /**
     * 显示提示语
     *
     * @param context   context
     * @param msgNumber 提示语资源id
     */
    public static void showMessageRes(Context context, int msgNumber) {
        // msgNumber is a string resource id for Toast.makeText.
        if (context != null) {
            showToastWithDuration(context, msgNumber, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示提示信息
     *
     * @param context 应用上下文
     * @param info    信息
     */
    public static void showToast(Context context, String info) {
        if (context != null) {
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * duration is passed to Toast.makeText, normally Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToastWithDuration(Context context, int info, int duration) {
        if (context != null) {
            Toast.makeText(context, info, duration).show();
        }
    }
}
