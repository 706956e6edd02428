/*
 * A DialogFragment that keeps its text and icon resource in its arguments. The fragment manager
 * can then rebuild it, for example after rotation, and onCreateDialog makes the AlertDialog again
 * from those arguments.
 */
package com.selterel.coreviews.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.tga.coreviews.R;

/**
 * A tip with an OK button, kept across rotation as a dialog fragment.
 */
public class TipDialog extends DialogFragment {

    /**
     * The fragment tag used by show; every tip uses this same tag.
     */
    private static final String TAG = "TipDialog";
    private static final String KEY_TEXT = "text";
    private static final String KEY_ICON = "icon";

    /**
     * Shows text with the icon of iconRes above it (0 for none). Does nothing without a fragment
     * manager or once its state is saved.
     */
    public static void show(FragmentManager manager, String text, int iconRes) {
        // Showing a fragment commits a transaction, and committing after the state is saved throws
        // IllegalStateException, so in that case the tip is skipped.
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        TipDialog dialog = new TipDialog();
        Bundle args = new Bundle();
        // The values are kept in the arguments rather than in fields because the arguments are
        // what survive when the fragment is rebuilt.
        args.putString(KEY_TEXT, text);
        args.putInt(KEY_ICON, iconRes);
        dialog.setArguments(args);
        dialog.show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments, the dialog shows a null message and no icon.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(args.getString(KEY_TEXT))
                .setPositiveButton(R.string.coreviews_dialog_ok, null);
        // getInt returns 0 when the key is missing, and 0 means no icon.
        int icon = args.getInt(KEY_ICON);
        if (icon != 0) {
            builder.setIcon(icon);
        }
        return builder.create();
    }
}
