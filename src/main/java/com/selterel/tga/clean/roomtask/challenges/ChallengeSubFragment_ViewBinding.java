/*
 * Binds the list RecyclerView and the empty-state ViewSwitcher of a ChallengeSubFragment by id,
 * and unbind clears both fields. Each lookup throws when the layout lacks the id or the view has
 * another type. A second unbind throws IllegalStateException because target is already null.
 */
package com.selterel.tga.clean.roomtask.challenges;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class ChallengeSubFragment_ViewBinding implements Unbinder {
  private ChallengeSubFragment target;

  @UiThread
  public ChallengeSubFragment_ViewBinding(ChallengeSubFragment target, View source) {
    this.target = target;

    target.challengeRCV = Utils.findRequiredViewAsType(source, R.id.challengeRCV, "field 'challengeRCV'", RecyclerView.class);
    target.challengeListEmptySwitcher = Utils.findRequiredViewAsType(source, R.id.challengeListEmptySwitcher, "field 'challengeListEmptySwitcher'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above catches any repeated unbind.
    this.target = null;

    target.challengeRCV = null;
    target.challengeListEmptySwitcher = null;
  }
}
