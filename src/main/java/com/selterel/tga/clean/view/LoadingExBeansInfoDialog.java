/*
 * Shows a title-less dialog fragment with a fixed loading layout. Its dismiss is guarded so that
 * callers can close it without tracking whether it is still attached.
 */
package com.selterel.tga.clean.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selterel.tga.R;

/**
 * Shown while the bean exchange information loads.
 */
public class LoadingExBeansInfoDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature must be requested before the dialog gets its content. getDialog is
        // null when the fragment is shown inside a layout instead of as a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_loading_ex_beans, container, false);
    }

    /**
     * Dismissing a dialog that is not shown does nothing.
     */
    @Override
    public void dismiss() {
        if (isAdded()) {
            super.dismiss();
        }
    }
}
