/*
 * ButterKnife binding for CountdownView. The constructor finds three required views, casting where
 * a type is given, and unbind() nulls them and releases the target.
 */
package com.selterel.tga.clean.commonlive.fireboxview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

/**
 * Binds CountdownView's number and its completed stage; unbind nulls them again.
 */
public class CountdownView_ViewBinding implements Unbinder {
    private CountdownView target;

    @UiThread
    public CountdownView_ViewBinding(CountdownView target, View source) {
        this.target = target;

        // Required lookups throw, naming the quoted field, if the id is missing or the view has
        // another type.
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        // completeView is typed View, so no cast is checked.
        target.completeView = Utils.findRequiredView(source, R.id.completeView, "field 'completeView'");
        target.completeStage = Utils.findRequiredViewAsType(source, R.id.completeStage, "field 'completeStage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CountdownView target = this.target;
        // A repeated unbind fails here, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.num = null;
        target.completeView = null;
        target.completeStage = null;
    }
}
