/*
 * Shows a short toast through the application context, so no activity is held; a null context
 * shows nothing.
 */
package com.selterel.utils.span;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void showToast(Context context, CharSequence text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
