/*
 * Fills BirthView's taskView and tvTip from a source view by id, then nulls them again on unbind;
 * a binding may be unbound only once.
 */
package com.selterel.tga.clean.view.birth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.roomtask.CircleTaskView;

public class BirthView_ViewBinding implements Unbinder {
  private BirthView target;

  @UiThread
  public BirthView_ViewBinding(BirthView target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or the view has a different type.
    target.taskView = Utils.findRequiredViewAsType(source, R.id.taskView, "field 'taskView'", CircleTaskView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskView = null;
    target.tvTip = null;
  }
}
