/*
 * Binds the four views of a ChallengeRewardFragment by resource id into its fields, and unbind
 * clears them again. Each lookup throws if the layout lacks the id or holds a view of another
 * type. unbind may run once; a second call throws IllegalStateException.
 */
package com.selterel.tga.clean.roomtask.challenges;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class ChallengeRewardFragment_ViewBinding implements Unbinder {
  private ChallengeRewardFragment target;

  @UiThread
  public ChallengeRewardFragment_ViewBinding(ChallengeRewardFragment target, View source) {
    this.target = target;

    target.mcRewardRCV = Utils.findRequiredViewAsType(source, R.id.mcRewardRCV, "field 'mcRewardRCV'", RecyclerView.class);
    target.audienceRewardLayout = Utils.findRequiredViewAsType(source, R.id.audienceRewardLayout, "field 'audienceRewardLayout'", CardView.class);
    target.challengeRewardEmptySwitcher = Utils.findRequiredViewAsType(source, R.id.challengeRewardEmptySwitcher, "field 'challengeRewardEmptySwitcher'", ViewSwitcher.class);
    target.hostRewardLayout = Utils.findRequiredViewAsType(source, R.id.view_host_reward, "field 'hostRewardLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeRewardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above, while the fields below
    // are cleared through the saved local copy.
    this.target = null;

    target.mcRewardRCV = null;
    target.audienceRewardLayout = null;
    target.challengeRewardEmptySwitcher = null;
    target.hostRewardLayout = null;
  }
}
