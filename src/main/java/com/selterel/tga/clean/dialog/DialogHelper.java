/*
 * Builds and immediately shows an AlertDialog asking the user to confirm deleting a video.
 */
package com.selterel.tga.clean.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.selterel.tga.R;

/**
 * Confirmation dialogs of the video lists.
 */
public class DialogHelper {

    /**
     * Asks whether to delete the video; onDelete runs on confirmation, cancelling only closes.
     */
    public void showDeleteVideoDialog(Context context, DialogInterface.OnClickListener onDelete) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.delete_video_confirm)
                .setPositiveButton(R.string.delete_video, onDelete)
                .setNegativeButton(R.string.login_cancel, null)
                .show();
    }
}
