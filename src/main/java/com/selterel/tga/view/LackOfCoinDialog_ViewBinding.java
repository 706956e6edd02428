/*
 * Fills the dialog's six view fields from the inflated layout and clears them again on unbind.
 * Each binding can be unbound only once.
 */
package com.selterel.tga.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class LackOfCoinDialog_ViewBinding implements Unbinder {
  private LackOfCoinDialog target;

  @UiThread
  public LackOfCoinDialog_ViewBinding(LackOfCoinDialog target, View source) {
    this.target = target;

    // Throws if the id is missing from the source or the view has the wrong type; the quoted text
    // names the field in the error message.
    target.tvBeansRemainTankuang = Utils.findRequiredViewAsType(source, R.id.tv_beans_remain_tankuang, "field 'tvBeansRemainTankuang'", TextView.class);
    target.tvBeansCurTankuang = Utils.findRequiredViewAsType(source, R.id.tv_beans_cur_tankuang, "field 'tvBeansCurTankuang'", TextView.class);
    target.tvGoToExchange = Utils.findRequiredViewAsType(source, R.id.tv_go_to_exchange, "field 'tvGoToExchange'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.lineTip = Utils.findRequiredViewAsType(source, R.id.line_tip, "field 'lineTip'", LinearLayout.class);
    target.lineTip2 = Utils.findRequiredViewAsType(source, R.id.line_tip2, "field 'lineTip2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LackOfCoinDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // the dialog.
    this.target = null;

    target.tvBeansRemainTankuang = null;
    target.tvBeansCurTankuang = null;
    target.tvGoToExchange = null;
    target.progress = null;
    target.lineTip = null;
    target.lineTip2 = null;
  }
}
