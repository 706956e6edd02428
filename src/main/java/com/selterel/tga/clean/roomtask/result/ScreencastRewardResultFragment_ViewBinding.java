/*
 * ButterKnife binding for ScreencastRewardResultFragment. It requires recyclerView and tvSure in
 * the view, assigns them, and routes tvSure clicks through a DebouncingOnClickListener to the
 * fragment's onClick. unbind clears the fields and detaches that listener.
 */
package com.selterel.tga.clean.roomtask.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class ScreencastRewardResultFragment_ViewBinding implements Unbinder {
  private ScreencastRewardResultFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View sureView;

  @UiThread
  public ScreencastRewardResultFragment_ViewBinding(final ScreencastRewardResultFragment target,
      View source) {
    this.target = target;

    // Required lookups throw if the id is missing, unlike the optional lookups in the room reward
    // binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    sureView = view;
    // The debouncing listener forwards a click to onClick, ignoring rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreencastRewardResultFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvSure = null;

    // Clearing the listener removes the view's reference to the anonymous listener, which holds
    // the target.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
