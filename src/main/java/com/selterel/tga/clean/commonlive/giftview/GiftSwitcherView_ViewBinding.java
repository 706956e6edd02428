/*
 * Butter Knife binding for GiftSwitcherView. The constructor assigns its two scrolling text views
 * and two LuckyGiftViews from the source view by id, and unbind sets those fields back to null.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class GiftSwitcherView_ViewBinding implements Unbinder {
    private GiftSwitcherView target;

    @UiThread
    public GiftSwitcherView_ViewBinding(GiftSwitcherView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted field name appears in that error.
        target.sendGiftInfoAbove = Utils.findRequiredViewAsType(source, R.id.tv_gift_above, "field 'sendGiftInfoAbove'", AutoVerticalScrollTextView.class);
        target.sendGiftInfoBelow = Utils.findRequiredViewAsType(source, R.id.tv_gift_below, "field 'sendGiftInfoBelow'", AutoVerticalScrollTextView.class);
        target.luckyGiftViewAbove = Utils.findRequiredViewAsType(source, R.id.view_lucky_gift_above, "field 'luckyGiftViewAbove'", LuckyGiftView.class);
        target.luckyGiftViewBelow = Utils.findRequiredViewAsType(source, R.id.view_lucky_gift_below, "field 'luckyGiftViewBelow'", LuckyGiftView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftSwitcherView target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendGiftInfoAbove = null;
        target.sendGiftInfoBelow = null;
        target.luckyGiftViewAbove = null;
        target.luckyGiftViewBelow = null;
    }
}
