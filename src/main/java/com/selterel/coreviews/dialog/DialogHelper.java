/*
 * Static holder for the one message dialog that is showing. show dismisses the previous dialog
 * before showing the new one. A dismiss listener clears the holder only when the dismissed dialog
 * is still the current one. release takes down whatever is current, and releaseFor does so only
 * when the dialog belongs to a given activity, which is how DialogManager clears dialogs when
 * their activity is destroyed. activityOf finds a context's activity by unwrapping
 * ContextWrappers.
 */
package com.selterel.coreviews.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

/**
 * Holds the message dialog on screen, so that a newer one replaces it and release() can take it
 * down when its screen goes away (no window is leaked).
 */
public class DialogHelper {

    /**
     * Shared by the whole process, so at most one dialog is tracked at a time.
     */
    private static Dialog current;

    static void show(Dialog dialog) {
        // The old dialog is dismissed before current is replaced, so it never stays on screen
        // untracked.
        release();
        current = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Dismissing a dialog that has already been replaced must not clear the newer
                // dialog now held in current.
                if (current == d) {
                    current = null;
                }
            }
        });
        dialog.show();
    }

    /**
     * Dismisses the dialog that is showing, if any.
     */
    public static void release() {
        Dialog dialog = current;
        // Cleared before dismiss, so the dismiss listener that dismiss triggers finds nothing left
        // to clear.
        current = null;
        if (dialog != null && dialog.isShowing()) {
            Activity owner = activityOf(dialog.getContext());
            // A dialog whose activity is already destroyed is not dismissed. A dialog whose
            // context leads to no activity is always dismissed.
            if (owner == null || !owner.isDestroyed()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Takes the dialog down when it belongs to this activity.
     */
    static void releaseFor(Activity activity) {
        Dialog dialog = current;
        // A dialog from another activity stays current and stays on screen.
        if (dialog != null && activityOf(dialog.getContext()) == activity) {
            current = null;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    static Activity activityOf(Context context) {
        // Walks the base-context chain until it reaches an Activity. It returns null for contexts
        // that are not ContextWrappers, such as a null context, and for chains that end without an
        // Activity, such as the application context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
