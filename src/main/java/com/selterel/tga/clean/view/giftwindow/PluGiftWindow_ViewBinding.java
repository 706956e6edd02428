/*
 * Binds and releases the gift list view of a PluGiftWindow. The constructor looks up
 * R.id.giftsListView in the source view and stores it in mGiftsMainView, and unbind clears that
 * field.
 */
package com.selterel.tga.clean.view.giftwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.livecore.gift.giftlist.GiftListView;
import com.selterel.tga.R;

public class PluGiftWindow_ViewBinding implements Unbinder {
  private PluGiftWindow target;

  @UiThread
  public PluGiftWindow_ViewBinding(PluGiftWindow target, View source) {
    this.target = target;

    target.mGiftsMainView = Utils.findRequiredViewAsType(source, R.id.giftsListView, "field 'mGiftsMainView'", GiftListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluGiftWindow target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftsMainView = null;
  }
}
