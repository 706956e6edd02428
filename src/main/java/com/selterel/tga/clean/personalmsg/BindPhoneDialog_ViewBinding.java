/*
 * Binds the bind-phone dialog's two text views to its fields and sends their clicks to
 * `onViewClicked`. `unbind` nulls the fields and detaches the listeners, and it throws if called a
 * second time. The views are also kept here because the target's fields are nulled before the
 * listeners are removed.
 */
package com.selterel.tga.clean.personalmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class BindPhoneDialog_ViewBinding implements Unbinder {
    private BindPhoneDialog target;

    private View tvDoNotSetPasswordView;
    private View tvGoToSetPasswordView;

    @UiThread
    public BindPhoneDialog_ViewBinding(BindPhoneDialog target, View source) {
        this.target = target;

        View view;
        // The message string appears only in the exception thrown when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.tv_do_not_set_password, "field 'tvDoNotSetPassword' and method 'onViewClicked'");
        // `castView` throws if the found view is not a `TextView`.
        target.tvDoNotSetPassword = Utils.castView(view, R.id.tv_do_not_set_password, "field 'tvDoNotSetPassword'", TextView.class);
        tvDoNotSetPasswordView = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a double tap cannot fire both actions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_to_set_password, "field 'tvGoToSetPassword' and method 'onViewClicked'");
        target.tvGoToSetPassword = Utils.castView(view, R.id.tv_go_to_set_password, "field 'tvGoToSetPassword'", TextView.class);
        tvGoToSetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneDialog target = this.target;
        // The target is read and cleared first, so a repeated `unbind` fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDoNotSetPassword = null;
        target.tvGoToSetPassword = null;

        // Detaching the listeners removes the anonymous listeners' references to the dialog
        // fragment.
        tvDoNotSetPasswordView.setOnClickListener(null);
        tvDoNotSetPasswordView = null;
        tvGoToSetPasswordView.setOnClickListener(null);
        tvGoToSetPasswordView = null;
    }
}
