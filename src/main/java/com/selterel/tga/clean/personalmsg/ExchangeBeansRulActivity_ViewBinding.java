/*
 * Butter Knife binding for ExchangeBeansRulActivity. It assigns the title bar and notice views,
 * and throws if either is missing or has the wrong type. unbind clears both fields and fails on a
 * second call.
 */
package com.selterel.tga.clean.personalmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.coreviews.TitleBarView;
import com.selterel.tga.R;

public class ExchangeBeansRulActivity_ViewBinding implements Unbinder {
    private ExchangeBeansRulActivity target;

    @UiThread
    public ExchangeBeansRulActivity_ViewBinding(ExchangeBeansRulActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBarView.class);
        target.notificationTv = Utils.findRequiredViewAsType(source, R.id.notificationTv, "field 'notificationTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExchangeBeansRulActivity target = this.target;
        // A null target means the bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.notificationTv = null;
    }
}
