/*
 * Connects LiveSharedView to its inflated layout. The constructor looks up the caption, the bottom
 * panel and the list by id, and routes clicks on the main container to onClick through a
 * debouncing listener. unbind clears those fields and the listener, and it can run only once.
 */
package com.selterel.tga.clean.push.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class LiveSharedView_ViewBinding implements Unbinder {
  private LiveSharedView target;

  private View mainView;

  @UiThread
  public LiveSharedView_ViewBinding(LiveSharedView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all three views.
    target.tvHappyWithFriend = Utils.findRequiredViewAsType(source, R.id.tv_happy_with_friend, "field 'tvHappyWithFriend'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.share_list, "field 'list'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.rl_main, "method 'onClick'");
    mainView = view;
    // The debouncing listener drops clicks that arrive right after one another, before onClick
    // applies its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveSharedView target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHappyWithFriend = null;
    target.rlBottom = null;
    target.list = null;

    // Removing the listener drops its reference to the target view.
    mainView.setOnClickListener(null);
    mainView = null;
  }
}
