/*
 * Binds ResetStep3Activity's password field, eye icon and complete button, and sends clicks on
 * both the icon and the button to onClick, which branches on view id. unbind sets those fields to
 * null and detaches both listeners.
 */
package com.selterel.tga.clean.account.login.reset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

/**
 * 重置密码第三步页面的视图绑定
 */

public class ResetStep3Activity_ViewBinding implements Unbinder {
    private ResetStep3Activity target;

    private View viewEye;
    private View viewComplete;

    @UiThread
    public ResetStep3Activity_ViewBinding(final ResetStep3Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not an EditText.
        target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'editPass'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEyes' and method 'onClick'");
        target.ivEyes = Utils.castView(view, R.id.iv_eye, "field 'ivEyes'", ImageView.class);
        viewEye = view;
        // The debouncing listener ignores a second tap that arrives before the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
        target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", TextView.class);
        viewComplete = view;
        // A second fast tap on complete is ignored the same way, so the password is not sent twice
        // by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetStep3Activity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editPass = null;
        target.ivEyes = null;
        target.btnComplete = null;

        // The listeners are removed so the retained views stop calling into the unbound activity.
        viewEye.setOnClickListener(null);
        viewEye = null;
        viewComplete.setOnClickListener(null);
        viewComplete = null;
    }
}
