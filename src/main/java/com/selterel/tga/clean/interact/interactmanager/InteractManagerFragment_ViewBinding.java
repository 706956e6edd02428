/*
 * Binds the fragment's RecyclerView field to the view with id rlv_interact under the given root,
 * and fails through findRequiredViewAsType if that view is missing or of another type. unbind
 * clears the field and the target reference, and a second unbind throws IllegalStateException.
 */
package com.selterel.tga.clean.interact.interactmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class InteractManagerFragment_ViewBinding implements Unbinder {
    private InteractManagerFragment target;

    @UiThread
    public InteractManagerFragment_ViewBinding(InteractManagerFragment target, View source) {
        this.target = target;

        target.rlvInteract = Utils.findRequiredViewAsType(source, R.id.rlv_interact, "field 'rlvInteract'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InteractManagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the field so that the guard above catches any repeat call.
        this.target = null;

        target.rlvInteract = null;
    }
}
