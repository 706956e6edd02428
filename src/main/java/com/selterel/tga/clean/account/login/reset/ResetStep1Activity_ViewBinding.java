/*
 * Binds ResetStep1Activity's phone field and next button from a view tree and sends button clicks
 * to onNextClick; unbind undoes both. The activity's text watcher and click handler rely on these
 * fields being set by the constructor.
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

import com.selterel.tga.R;

/**
 * 重置密码第一步页面的视图绑定
 */

public class ResetStep1Activity_ViewBinding implements Unbinder {
    private ResetStep1Activity target;

    private View viewBtnNext;

    @UiThread
    public ResetStep1Activity_ViewBinding(final ResetStep1Activity target, View source) {
        this.target = target;

        View view;
        target.edit_phone_num = Utils.findRequiredViewAsType(source, R.id.edit_phone_num, "field 'edit_phone_num'", EditText.class);
        // findRequiredView throws if the id is absent, and the message names both the field and
        // the method that need it.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNextClick'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
        viewBtnNext = view;
        // The debouncing listener ignores a second tap that arrives before the first is handled,
        // so a double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetStep1Activity target = this.target;
        // A second unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_phone_num = null;
        target.btn_next = null;

        // Removing the listener keeps the retained view from calling back into an unbound
        // activity.
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
