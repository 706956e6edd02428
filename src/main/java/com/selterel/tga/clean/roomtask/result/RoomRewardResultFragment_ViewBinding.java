/*
 * ButterKnife binding that looks up RoomRewardResultFragment's three optional views in the given
 * view and assigns them to its fields. A field stays null when its id is absent. unbind clears all
 * three and drops the target.
 */
package com.selterel.tga.clean.roomtask.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.roomtask.AwardLayout;

public class RoomRewardResultFragment_ViewBinding implements Unbinder {
  private RoomRewardResultFragment target;

  @UiThread
  public RoomRewardResultFragment_ViewBinding(RoomRewardResultFragment target, View source) {
    this.target = target;

    target.layout = Utils.findOptionalViewAsType(source, R.id.awardLayout, "field 'layout'", AwardLayout.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSure = Utils.findOptionalViewAsType(source, R.id.tvSure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomRewardResultFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tvTitle = null;
    target.tvSure = null;
  }
}
