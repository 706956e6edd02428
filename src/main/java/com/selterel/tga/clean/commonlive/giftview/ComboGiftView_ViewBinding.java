/*
 * ButterKnife binding for ComboGiftView. The constructor fills belowView and aboveView with two
 * BigGiftView instances from the layout, and unbind() reverses it.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

/**
 * Binds ComboGiftView's two big-gift rows; unbind nulls them again.
 */
public class ComboGiftView_ViewBinding implements Unbinder {
    private ComboGiftView target;

    @UiThread
    public ComboGiftView_ViewBinding(ComboGiftView target, View source) {
        this.target = target;

        // Both views are required: a missing id or a view that is not a BigGiftView throws at bind
        // time.
        target.belowView = Utils.findRequiredViewAsType(source, R.id.bigGiftBelow, "field 'belowView'", BigGiftView.class);
        target.aboveView = Utils.findRequiredViewAsType(source, R.id.bigGiftAbove, "field 'aboveView'", BigGiftView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComboGiftView target = this.target;
        // Guards against a second unbind once target is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.belowView = null;
        target.aboveView = null;
    }
}
