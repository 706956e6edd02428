/*
 * Shows and hides the soft keyboard through the input method manager. hideKeyboard(Activity) picks
 * a window token and delegates to the two-argument form. showSoftInput makes an implicit request,
 * while showKeyboard and toggleKeyboard force the keyboard.
 */
package com.selterel.sputils.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Hides the soft keyboard of the activity's focused window.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        // With no focused view, the decor view's token is used, which belongs to the same window.
        View view = focused != null ? focused : activity.getWindow().getDecorView();
        hideKeyboard(activity, view.getWindowToken());
    }

    /**
     * Focuses the view and shows the soft keyboard for it.
     */
    public static void showSoftInput(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        // Focus is requested first because showSoftInput acts on the view that has input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a weaker request than the SHOW_FORCED used by showKeyboard.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏键盘 
     * @param activity
     */
    public static void hideKeyboard(Activity activity, IBinder windowToken) {
        // A null token is a no-op; activity is not null-checked and must be non-null.
        if (windowToken == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * 显示键盘
     * @param activity
     * @param focusedView 目前焦点的view，关闭的时候必须用同一个view
     */
    public static void showKeyboard(Activity activity, View focusedView){
        // Both must be non-null, or nothing happens.
        if (activity == null || focusedView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        imm.showSoftInput(focusedView, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 切换输入法显示的状态，显示变隐藏，隐藏变显示
     * @param activity
     */
    public static void toggleKeyboard(Activity activity){
        // Activity must be non-null; flags 0 for hiding and SHOW_FORCED for showing.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
