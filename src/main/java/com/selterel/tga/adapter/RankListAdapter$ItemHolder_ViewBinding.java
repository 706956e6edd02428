/*
 * Binds the views of RankListAdapter.ItemHolder: the constructor looks up the avatar and the badge
 * by id and assigns them to the holder's fields, and unbind clears those fields again.
 */
package com.selterel.tga.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selterel.tga.view.OptionCircle;

public class RankListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private RankListAdapter.ItemHolder target;

  @UiThread
  public RankListAdapter$ItemHolder_ViewBinding(RankListAdapter.ItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.imgItem = Utils.findRequiredViewAsType(source, R.id.rank_iv_personal, "field 'imgItem'", SimpleDraweeView.class);
    target.circleNum = Utils.findRequiredViewAsType(source, R.id.circle_num, "field 'circleNum'", OptionCircle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListAdapter.ItemHolder target = this.target;
    // A second unbind call fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItem = null;
    target.circleNum = null;
  }
}
