/*
 * Binds AwardLayout's three row containers from a source view by id in the constructor and clears
 * them in unbind, after which the binding cannot be reused.
 */
package com.selterel.tga.clean.roomtask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class AwardLayout_ViewBinding implements Unbinder {
  private AwardLayout target;

  @UiThread
  public AwardLayout_ViewBinding(AwardLayout target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a LinearLayout; the quoted field name goes
    // into that error message.
    target.ll_up = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'll_up'", LinearLayout.class);
    target.ll_down = Utils.findRequiredViewAsType(source, R.id.ll_down, "field 'll_down'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardLayout target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_up = null;
    target.ll_down = null;
    target.llRoot = null;
  }
}
