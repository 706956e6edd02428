/*
 * Overrides dismiss so the input method hides the keyboard for the focused view's window token,
 * and only then runs the base dismissal.
 */
package com.selterel.livecore.gift.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Dialog that closes the soft keyboard of its focused view before it goes away.
 */
public class DismissInputDialog extends Dialog {

    public DismissInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        // With no focused view there is no token to pass, so the dialog just closes.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        // Called last, while the window and its token still exist.
        super.dismiss();
    }
}
