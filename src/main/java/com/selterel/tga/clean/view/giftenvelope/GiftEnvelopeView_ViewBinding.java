/*
 * Binds GiftEnvelopeView's widgets from an inflated layout and sends clicks on the container to
 * onClick. The container is required, so a missing one throws, while tv_num and anti_clock are
 * optional and may leave their fields null. unbind clears every bound field and the listener, and
 * may run only once.
 */
package com.selterel.tga.clean.view.giftenvelope;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.view.AntiClockWise;

public class GiftEnvelopeView_ViewBinding implements Unbinder {
  private GiftEnvelopeView target;

  private View clickView;

  @UiThread
  public GiftEnvelopeView_ViewBinding(final GiftEnvelopeView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_container, "method 'onClick'");
    target.rlContainer = Utils.castView(view, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    clickView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNum = Utils.findOptionalViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.antiClock = Utils.findOptionalViewAsType(source, R.id.anti_clock, "field 'antiClock'", AntiClockWise.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftEnvelopeView target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContainer = null;
    target.tvNum = null;
    target.antiClock = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
