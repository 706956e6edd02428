/*
 * Shows a short text toast centred on the screen, using a custom layout that is inflated once from
 * the application context and reused by every call. Each call cancels the previous toast, then
 * builds a fresh Toast around that shared view.
 */
package com.selterel.tga.clean.interact.facetoface;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.tga.R;
import com.selterel.tga.app.App;

/**
 * 提示消息，在屏幕中间显示，注意，调用show方法必须是在主线程中
 */
public class CenterToast {
    private static Toast toast;
    private static View toastView;
    private static TextView messageView;

    public static void show(String message) {
        // Null or empty messages are ignored, so callers can pass a result message without
        // checking it first.
        if (TextUtils.isEmpty(message)) return;
        if (toastView == null) {
            toastView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.view_center_toast, null);
            messageView = (TextView) toastView.findViewById(R.id.tv_info);
        }

        // Cancelling first lets the newest message replace the one on screen instead of waiting
        // behind it.
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(App.getAppContext());
        messageView.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        toast.show();
    }
}
