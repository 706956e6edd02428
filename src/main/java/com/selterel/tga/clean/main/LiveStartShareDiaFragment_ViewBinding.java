/*
 * Butter Knife binding for LiveStartShareDiaFragment: it stores liveSharedView and btLiveStart on
 * the fragment and routes clicks on bt_live_start and rl_main to the fragment's onClick, which
 * tells them apart by view id.
 */
package com.selterel.tga.clean.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.push.share.LiveSharedView;

public class LiveStartShareDiaFragment_ViewBinding implements Unbinder {
  private LiveStartShareDiaFragment target;

  /**
   * The views are kept so unbind can detach their listeners after the fragment fields are cleared.
   */
  private View btLiveStartView;
  private View rlMainView;

  @UiThread
  public LiveStartShareDiaFragment_ViewBinding(final LiveStartShareDiaFragment target, View source) {
    this.target = target;

    target.liveSharedView = Utils.findRequiredViewAsType(source, R.id.lsv, "field 'liveSharedView'", LiveSharedView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_live_start, "field 'btLiveStart' and method 'onClick'");
    target.btLiveStart = Utils.castView(view, R.id.bt_live_start, "field 'btLiveStart'", Button.class);
    btLiveStartView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after one already handled, so
    // a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main, "method 'onClick'");
    rlMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LiveStartShareDiaFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveSharedView = null;
    target.btLiveStart = null;

    btLiveStartView.setOnClickListener(null);
    btLiveStartView = null;
    rlMainView.setOnClickListener(null);
    rlMainView = null;
  }
}
