/*
 * Wires a FaceTabView to its inflated layout: the pager and both tab views are looked up, and both
 * tabs send clicks to FaceTabView.onClick, which tells them apart by id. unbind reverses this,
 * clearing the fields and removing the click listeners from the tab views kept here.
 */
package com.selterel.tga.clean.view.faceview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class FaceTabView_ViewBinding implements Unbinder {
  private FaceTabView target;

  private View rlFaceView;

  private View rlFaceVipView;

  @UiThread
  public FaceTabView_ViewBinding(final FaceTabView target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent from the layout, so these fields are non-null
    // once binding succeeds.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_facetab, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlFace, "field 'rlFace' and method 'onClick'");
    target.rlFace = view;
    rlFaceView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFaceVip, "field 'rlFaceVip' and method 'onClick'");
    target.rlFaceVip = view;
    rlFaceVipView = view;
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
    FaceTabView target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rlFace = null;
    target.rlFaceVip = null;

    // The tab views are kept here so their listeners can still be removed after the target's
    // fields are cleared.
    rlFaceView.setOnClickListener(null);
    rlFaceView = null;
    rlFaceVipView.setOnClickListener(null);
    rlFaceVipView = null;
  }
}
