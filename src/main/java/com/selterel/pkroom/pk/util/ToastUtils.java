/*
 * Shows short, centered toasts through one shared Toast with a custom layout, built on first use
 * from the application context. Later calls reuse it, replacing the text and showing it again. A
 * null context or empty text is ignored.
 */
package com.selterel.pkroom.pk.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.selterel.pkroom.R;

public class ToastUtils {
    private static Toast toast = null;

    public static void showToast(Context context, String text){
        if(context == null || TextUtils.isEmpty(text)){
            return;
        }
        if(toast == null){
            // The application context is used because the static toast outlives any activity that
            // passes its context in.
            context = context.getApplicationContext();
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            View view = LayoutInflater.from(context).inflate(R.layout.lzpk_toast_ui, null, false);
            toast.setView(view);
        }
        toast.setText(text);
        toast.show();
    }
}
