/*
 * Connects a FaceLayout to its inflated views: the constructor looks up the pager, and unbind
 * clears it again.
 */
package com.selterel.tga.clean.view.faceview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.view.gridpager.GridViewPager;

public class FaceLayout_ViewBinding implements Unbinder {
  private FaceLayout target;

  @UiThread
  public FaceLayout_ViewBinding(FaceLayout target, View source) {
    this.target = target;

    // Optional lookup: a missing R.id.myviewpager yields null, which FaceLayout checks for.
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.myviewpager, "field 'mViewPager'", GridViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceLayout target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
