/*
 * Looks up the tab strip and pager in SLoginActivity's view and assigns them to its fields, which
 * unbind clears again.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calvavel.customtablayout.StripPagerTabLayout;

import com.selterel.tga.R;
import com.selterel.tga.view.NoScrollViewPager;

public class SLoginActivity_ViewBinding implements Unbinder {
  private SLoginActivity target;

  @UiThread
  public SLoginActivity_ViewBinding(SLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type, naming the field
    // in the message.
    target.sptTitle = Utils.findRequiredViewAsType(source, R.id.sptTitle, "field 'sptTitle'", StripPagerTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SLoginActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sptTitle = null;
    target.viewpager = null;
  }
}
