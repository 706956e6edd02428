/*
 * Binds the icon, name, reward and progress views of one challenge list row into a
 * ChallengeViewHolder, and unbind nulls them. One binding serves one holder, and calling unbind
 * again after its target is cleared throws.
 */
package com.selterel.tga.clean.roomtask.challenges;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;

public class ChallengeSubFragment$ChallengeViewHolder_ViewBinding implements Unbinder {
  private ChallengeSubFragment.ChallengeViewHolder target;

  /**
   * ButterKnife.bind in the holder's constructor reaches this constructor, so every row the list
   * adapter inflates passes through here once.
   */
  @UiThread
  public ChallengeSubFragment$ChallengeViewHolder_ViewBinding(ChallengeSubFragment.ChallengeViewHolder target,
      View source) {
    this.target = target;

    // The SimpleDraweeView type matters, because the list adapter passes this field to
    // ImageCacheUtil.loadImage.
    target.challengeItemIcon = Utils.findRequiredViewAsType(source, R.id.challengeItemIcon, "field 'challengeItemIcon'", SimpleDraweeView.class);
    target.challengeMissionNameTv = Utils.findRequiredViewAsType(source, R.id.challengeMissionNameTv, "field 'challengeMissionNameTv'", TextView.class);
    target.challengeMissionRewardTv = Utils.findRequiredViewAsType(source, R.id.challengeMissionRewardTv, "field 'challengeMissionRewardTv'", TextView.class);
    target.challengeProgressTv = Utils.findRequiredViewAsType(source, R.id.challengeProgressTv, "field 'challengeProgressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeSubFragment.ChallengeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.challengeItemIcon = null;
    target.challengeMissionNameTv = null;
    target.challengeMissionRewardTv = null;
    target.challengeProgressTv = null;
  }
}
