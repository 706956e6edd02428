/*
 * Static helpers for user feedback: toasts, plus a progress dialog kept in static fields and
 * reused across calls. Every toast method shares the single toast field, which is created once
 * from the application context and afterwards only given new text and shown again. The progress
 * dialog is rebuilt only when the caller's context changes. The dismiss methods hide dialogs but
 * keep them for reuse, while releaseDialogs also drops the references.
 */
package com.selterel.tga.clean.e;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.selterel.tga.app.App;
import com.selterel.tga.view.MyDialog;

/**
 * 公共方法类
 *
 */
public class MessageUtils {

    public static void showShortToast(Context activity, String message) {
        showToastMessage(activity, message);
    }

    public static void showToastRes(Context activity, int message) {
        showToastResWithDuration(activity, message, Toast.LENGTH_SHORT);
    }


    private static MyDialog dialog;
    private static ProgressDialog progressDialog;

    public synchronized static void showProgressDialog(Context activity, String msg, boolean isCancelable) {
        // The dialog's context wraps the activity it was built with, and its base context is
        // compared to the argument. After a call from activity B, a call from activity A builds a
        // new dialog, while repeated calls from A only change the message.
        if (progressDialog == null || ((ContextWrapper) progressDialog.getContext()).getBaseContext() != activity) {
            progressDialog = null;
            progressDialog = new ProgressDialog(activity);
            // This is applied only when the dialog is built, so a later call from the same
            // activity keeps the first cancelable setting.
            progressDialog.setCancelable(isCancelable);
            // A touch outside never closes the dialog, even when it is cancelable.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * References are kept, so the next showProgressDialog from the same activity reuses the same
     * dialog.
     */
    public static void dismissDialogs() {
        if (null != progressDialog) progressDialog.dismiss();
        if (null != dialog) dialog.dismiss();
    }

    public static boolean isProgressDialogHidden() {
        // Also true when no dialog was ever built or after releaseDialogs.
        return progressDialog == null || !progressDialog.isShowing();
    }

    public static void dismissProgressDialog() {
        if (null != progressDialog) progressDialog.dismiss();
    }

    /**
     * Clearing the fields forces the next showProgressDialog to build a new dialog.
     */
    public static void releaseDialogs() {
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static Toast toast = null;

    public static Toast centeredToast = null;

    public static Toast fallbackToast = null;

    public static void showToastWithDuration(Context activity, String message, int duration) {

        if (toast == null) {
            // The application context keeps the shared toast from holding any activity; the
            // duration takes effect only here, when the toast is created.
            toast = Toast.makeText(App.getInstance().getApplicationContext(), message, duration);
        } else {
            toast.setText(message);
        }

        toast.show();
    }

    public static  void showCenteredToast(Context context, String message, int duration) {
        if (toast == null) {
            toast = Toast.makeText(App.getInstance().getApplicationContext(), message, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(message);
        }

        toast.show();
    }

    public static void showToastResWithDuration(Context activity, int message, int duration) {
        if (toast == null) {
            toast = Toast.makeText(App.getInstance().getApplicationContext(), message, duration);
        } else {
            // When the toast already exists, the resource id is resolved to text through the App
            // instance before reuse.
            toast.setText(App.getInstance().getString(message));
        }

        toast.show();
    }

    public static void showToastMessage(Context activity, String message) {
        if (toast == null) {
            toast = Toast.makeText(App.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }

        toast.show();
    }

    public static void showToastIfNotEmpty(String message) {

        // A null or empty message shows nothing and leaves the shared toast untouched.
        if (!TextUtils.isEmpty(message)) {
            if (toast == null) {
                toast = Toast.makeText(App.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
            }
            toast.show();
        }
    }

    public static void showToastRes(int message) {
        if (toast == null) {
            toast = Toast.makeText(App.getInstance().getApplicationContext(), App.getInstance().getResources().getString(message), Toast.LENGTH_SHORT);
        } else {
            toast.setText(App.getInstance().getResources().getString(message));
        }
        toast.show();
    }

    private   static long lastShowTime = 0;
    private static long lastShowCount = 0;
    private static String lastMessage = "";

}
