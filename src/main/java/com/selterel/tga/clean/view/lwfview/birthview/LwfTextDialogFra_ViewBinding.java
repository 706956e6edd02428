/*
 * Butter Knife binding that finds the TextSwitcher with id textSwitcher in the given view and
 * stores it on the fragment. unbind clears that field and the stored target, and a second unbind
 * throws IllegalStateException.
 */
package com.selterel.tga.clean.view.lwfview.birthview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class LwfTextDialogFra_ViewBinding implements Unbinder {
    private LwfTextDialogFra target;

    @UiThread
    public LwfTextDialogFra_ViewBinding(LwfTextDialogFra target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a TextSwitcher.
        target.textSwitcher = Utils.findRequiredViewAsType(source, R.id.textSwitcher, "field 'textSwitcher'", TextSwitcher.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LwfTextDialogFra target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textSwitcher = null;
    }
}
