/*
 * Shows a message with an OK button through DialogHelper, so it replaces any message dialog
 * already showing.
 */
package com.selterel.coreviews.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.tga.coreviews.R;

/**
 * A message with one OK button. Shown only over a live activity; a context that is none (or a
 * finishing one) shows nothing.
 */
public class MessageDialog {

    public static void show(Context context, CharSequence message) {
        Activity activity = DialogHelper.activityOf(context);
        // Dialogs need an activity window, so application or service contexts, and activities that
        // are finishing, are skipped without a dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The builder gets the activity found by unwrapping, not the given context. The OK button
        // has no listener, so a tap only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.coreviews_dialog_ok, null)
                .create();
        // Hands the dialog to DialogHelper, which dismisses the previous dialog and tracks this
        // one until it is dismissed or its activity is destroyed.
        DialogHelper.show(dialog);
    }
}
