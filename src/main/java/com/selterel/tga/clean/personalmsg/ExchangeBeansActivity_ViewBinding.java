/*
 * Butter Knife binding for ExchangeBeansActivity. The constructor looks up each required view by
 * id, assigns it to the activity's field, and routes the clicks of five of those views to
 * onViewClicked. It keeps the clickable views so that unbind can detach their listeners. unbind
 * then clears every field and refuses a second call.
 */
package com.selterel.tga.clean.personalmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.view.LongPressImageView;

public class ExchangeBeansActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value means the bindings are already released.
     */
    private ExchangeBeansActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these views.
     */
    private View subImgView;
    private View addImgView;
    private View exchangeBtnView;
    private View setPasswordTvView;
    private View exchangeRulTvView;

    @UiThread
    public ExchangeBeansActivity_ViewBinding(final ExchangeBeansActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks the id or the view has another type; the quoted text names
        // the field in that error.
        target.mXiandouRemainTv = Utils.findRequiredViewAsType(source, R.id.xiandouRemainTv, "field 'mXiandouRemainTv'", TextView.class);
        target.mXiandouCurrentTv = Utils.findRequiredViewAsType(source, R.id.xiandouCurrentTv, "field 'mXiandouCurrentTv'", TextView.class);
        target.mExchangeNumTv = Utils.findRequiredViewAsType(source, R.id.exchangeNumTv, "field 'mExchangeNumTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.subImg, "field 'mSubImg' and method 'onViewClicked'");
        target.mSubImg = Utils.castView(view, R.id.subImg, "field 'mSubImg'", LongPressImageView.class);
        subImgView = view;
        // The debouncing listener ignores a rapid second click, so one tap cannot start two
        // presenter calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.addImg, "field 'mAddImg' and method 'onViewClicked'");
        target.mAddImg = Utils.castView(view, R.id.addImg, "field 'mAddImg'", LongPressImageView.class);
        addImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mExchangeTipTv = Utils.findRequiredViewAsType(source, R.id.exchangeTipTv, "field 'mExchangeTipTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.exchangeBtn, "field 'mExchangeBtn' and method 'onViewClicked'");
        target.mExchangeBtn = Utils.castView(view, R.id.exchangeBtn, "field 'mExchangeBtn'", Button.class);
        exchangeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setPasswordTv, "field 'mSetPasswordTv' and method 'onViewClicked'");
        target.mSetPasswordTv = Utils.castView(view, R.id.setPasswordTv, "field 'mSetPasswordTv'", TextView.class);
        setPasswordTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.exchangeRulTv, "field 'mExchangeRulTv' and method 'onViewClicked'");
        target.mExchangeRulTv = Utils.castView(view, R.id.exchangeRulTv, "field 'mExchangeRulTv'", TextView.class);
        exchangeRulTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlCurrentCanExchange = Utils.findRequiredViewAsType(source, R.id.rl_current_can_exchange, "field 'rlCurrentCanExchange'", RelativeLayout.class);
        target.notificationTv = Utils.findRequiredViewAsType(source, R.id.notificationTv, "field 'notificationTv'", TextView.class);
        target.lineNormal = Utils.findRequiredViewAsType(source, R.id.line_normal, "field 'lineNormal'", LinearLayout.class);
        target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExchangeBeansActivity target = this.target;
        // A second unbind fails fast instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbinding.
        target.mXiandouRemainTv = null;
        target.mXiandouCurrentTv = null;
        target.mExchangeNumTv = null;
        target.mSubImg = null;
        target.mAddImg = null;
        target.mExchangeTipTv = null;
        target.mExchangeBtn = null;
        target.mSetPasswordTv = null;
        target.mExchangeRulTv = null;
        target.rlCurrentCanExchange = null;
        target.notificationTv = null;
        target.lineNormal = null;
        target.rlError = null;

        // Removing the listeners drops their references to the activity through the captured
        // target.
        subImgView.setOnClickListener(null);
        subImgView = null;
        addImgView.setOnClickListener(null);
        addImgView = null;
        exchangeBtnView.setOnClickListener(null);
        exchangeBtnView = null;
        setPasswordTvView.setOnClickListener(null);
        setPasswordTvView = null;
        exchangeRulTvView.setOnClickListener(null);
        exchangeRulTvView = null;
    }
}
