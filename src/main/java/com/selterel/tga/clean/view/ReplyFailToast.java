/*
 * Shows a short toast with the message in the save_reply_fail_toast layout, anchored to the top of
 * the screen and moved down by a third of the display height.
 */
package com.selterel.tga.clean.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.tga.R;

public class ReplyFailToast {

    private static TextView tv_save_fail_toast;

    public static void show(Context context, String s) {
        View layout = LayoutInflater.from(context).inflate(
                R.layout.save_reply_fail_toast, null);
        tv_save_fail_toast = (TextView) layout.findViewById(R.id.tv_save_fail_toast);
        tv_save_fail_toast.setText(s);
        Toast toast = new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        // Integer division, so a 1280-pixel-tall display puts the toast 426 pixels below the top
        // edge.
        int topBarHeight = height / 3;
        toast.setGravity(Gravity.TOP, 0, topBarHeight);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
