/*
 * Binds a FaceVipViewLayout to its layout: the pager is looked up optionally, and the VIP button,
 * which has no field, is kept here only so its click listener can be removed on unbind.
 */
package com.selterel.tga.clean.view.faceview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.livecore.gift.recyclerviewpager.RecyclerViewPager;
import com.selterel.tga.R;

public class FaceVipViewLayout_ViewBinding implements Unbinder {
  private FaceVipViewLayout target;

  private View tvFaceVipView;

  @UiThread
  public FaceVipViewLayout_ViewBinding(final FaceVipViewLayout target, View source) {
    this.target = target;

    View view;
    // Optional: a layout without R.id.recyViewface leaves the field null, which initData checks.
    target.recyclerViewPager = Utils.findOptionalViewAsType(source, R.id.recyViewface, "field 'recyclerViewPager'", RecyclerViewPager.class);
    // Required: a layout without R.id.tv_facevip makes binding throw.
    view = Utils.findRequiredView(source, R.id.tv_facevip, "method 'onClick'");
    tvFaceVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceVipViewLayout target = this.target;
    // Only one unbind is allowed; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPager = null;

    tvFaceVipView.setOnClickListener(null);
    tvFaceVipView = null;
  }
}
