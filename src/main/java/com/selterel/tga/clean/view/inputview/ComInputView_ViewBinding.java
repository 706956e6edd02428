/*
 * Butter Knife-style binder for ComInputView. It finds the four required child views in the source
 * view and assigns them to the target's fields. It routes clicks on the gift image to onClick
 * through a debouncing listener. unbind nulls those fields and removes the listener, and a second
 * unbind throws IllegalStateException because the target has already been cleared.
 */
package com.selterel.tga.clean.view.inputview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.view.gridpager.GridViewPager;

public class ComInputView_ViewBinding implements Unbinder {
  private ComInputView target;

  private View imgGiftView;

  @UiThread
  public ComInputView_ViewBinding(final ComInputView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.imgGift, "field 'imgGift' and method 'onClick'");
    target.imgGift = Utils.castView(view, R.id.imgGift, "field 'imgGift'", ImageView.class);
    // Kept so unbind can detach the click listener later.
    imgGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.inputView = Utils.findRequiredViewAsType(source, R.id.inputView, "field 'inputView'", InputView.class);
    target.rlInput = Utils.findRequiredViewAsType(source, R.id.rlInput, "field 'rlInput'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.myviewpager, "field 'mViewPager'", GridViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComInputView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind hit the exception above.
    this.target = null;

    target.imgGift = null;
    target.inputView = null;
    target.rlInput = null;
    target.mViewPager = null;

    imgGiftView.setOnClickListener(null);
    imgGiftView = null;
  }
}
