/*
 * Binds the code field, countdown view, tip text and next button of ResetStep2Activity, and sends
 * clicks on both the countdown and the next button to the one onClickView method, which tells them
 * apart by view id. unbind clears the fields and detaches both listeners.
 */
package com.selterel.tga.clean.account.login.reset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.coreviews.CountDownTextView;
import com.selterel.tga.R;

/**
 * 重置密码第二步页面的视图绑定
 */
public class ResetStep2Activity_ViewBinding implements Unbinder {
    private ResetStep2Activity target;

    private View viewCountdown;
    private View viewBtnNext;

    @UiThread
    public ResetStep2Activity_ViewBinding(final ResetStep2Activity target, View source) {
        this.target = target;

        View view;
        target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
        // findRequiredView throws if the id is absent; the message names the field and the method
        // that need it.
        view = Utils.findRequiredView(source, R.id.tv_countdown, "field 'tv_countdown' and method 'onClickView'");
        target.tv_countdown = Utils.castView(view, R.id.tv_countdown, "field 'tv_countdown'", CountDownTextView.class);
        viewCountdown = view;
        // The countdown and the next button share onClickView, so the activity's switch on getId
        // must keep a case for each bound id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // Only a field is bound for the tip text; it has no click listener.
        target.tv_register_tip = Utils.findRequiredViewAsType(source, R.id.tv_register_tip, "field 'tv_register_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClickView'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
        viewBtnNext = view;
        // The debouncing listener ignores a second tap that arrives before the first is handled,
        // so a double tap does not verify twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetStep2Activity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_code = null;
        target.tv_countdown = null;
        target.tv_register_tip = null;
        target.btn_next = null;

        // Both listeners are removed so the retained views stop calling into the unbound activity.
        viewCountdown.setOnClickListener(null);
        viewCountdown = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
