/*
 * Binds the close and update views of an UpdateAccountActivity to its onViewClicked handler and
 * undoes this in unbind. Both clicks go through debouncing listeners. The views are kept so their
 * listeners can be cleared later.
 */
package com.selterel.tga.clean.account.login.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class UpdateAccountActivity_ViewBinding implements Unbinder {
    private UpdateAccountActivity target;

    private View closeView;
    private View updateView;

    @UiThread
    public UpdateAccountActivity_ViewBinding(final UpdateAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout lacks this id, and the description string names the
        // binding in that error.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_update, "method 'onViewClicked'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Clearing the listeners drops the references from the views back to the activity.
        closeView.setOnClickListener(null);
        closeView = null;
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
