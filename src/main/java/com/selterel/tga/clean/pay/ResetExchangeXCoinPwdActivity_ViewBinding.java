/*
 * Binds the reset activity's layout views to its fields and routes clicks on three views to
 * `target.onClick`. The constructor does all the lookups and listener wiring when the activity is
 * bound. `unbind` undoes both and must run once at most, because a second call throws. The three
 * clickable views are kept in fields so their listeners can be removed later.
 */
package com.selterel.tga.clean.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.coreviews.CountDownTextView;
import com.selterel.tga.R;
import com.selterel.tga.clean.view.passwordDialog.PasswordEditText;

public class ResetExchangeXCoinPwdActivity_ViewBinding implements Unbinder {
    private ResetExchangeXCoinPwdActivity target;

    /**
     * These hold the views that got click listeners, because `unbind` needs them after the
     * target's fields have been nulled.
     */
    private View verifyCodeClearBtnView;
    private View btnNextView;
    private View completeResetXCoinBtnView;

    @UiThread
    public ResetExchangeXCoinPwdActivity_ViewBinding(ResetExchangeXCoinPwdActivity target, View source) {
        this.target = target;

        View view;
        // Butterknife throws if the id is missing from the layout or the view is not the expected
        // class, so layout and field types must stay in step.
        target.stepViewSwitcher = Utils.findRequiredViewAsType(source, R.id.stepViewSwitcher, "field 'stepViewSwitcher'", ViewSwitcher.class);
        target.phoneNumTipTv = Utils.findRequiredViewAsType(source, R.id.phoneNumTipTv, "field 'phoneNumTipTv'", TextView.class);
        target.countdownTv = Utils.findRequiredViewAsType(source, R.id.countdownTv, "field 'countdownTv'", CountDownTextView.class);
        target.editVercode = Utils.findRequiredViewAsType(source, R.id.edit_vercode, "field 'editVercode'", EditText.class);
        // The description string only appears in the exception message when the view is missing.
        view = Utils.findRequiredView(source, R.id.verifyCodeClearBtn, "field 'verifyCodeClearBtn' and method 'onClick'");
        target.verifyCodeClearBtn = Utils.castView(view, R.id.verifyCodeClearBtn, "field 'verifyCodeClearBtn'", ImageView.class);
        verifyCodeClearBtnView = view;
        // The debouncing listener drops repeat clicks that arrive before the first one has been
        // handled, which keeps one tap from acting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three views share one handler, so `onClick` has to branch on `v.getId()` to
                // tell them apart.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.completeResetXCoinBtn, "field 'completeResetXCoinBtn' and method 'onClick'");
        target.completeResetXCoinBtn = Utils.castView(view, R.id.completeResetXCoinBtn, "field 'completeResetXCoinBtn'", Button.class);
        completeResetXCoinBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_input_reset, "field 'passwordEditText'", PasswordEditText.class);
        target.notificationTv = Utils.findRequiredViewAsType(source, R.id.notificationTv, "field 'notificationTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetExchangeXCoinPwdActivity target = this.target;
        // Reading and clearing `target` first makes a second `unbind` call fail fast instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields lets the views be collected while the activity object lives on.
        target.stepViewSwitcher = null;
        target.phoneNumTipTv = null;
        target.countdownTv = null;
        target.editVercode = null;
        target.verifyCodeClearBtn = null;
        target.btnNext = null;
        target.completeResetXCoinBtn = null;
        target.passwordEditText = null;
        target.notificationTv = null;

        // Removing the listeners drops each anonymous listener's reference to the activity, so the
        // views no longer keep it alive.
        verifyCodeClearBtnView.setOnClickListener(null);
        verifyCodeClearBtnView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        completeResetXCoinBtnView.setOnClickListener(null);
        completeResetXCoinBtnView = null;
    }
}
