/*
 * Binds RoomTaskView's ring view and stage label by id in the constructor and clears both in
 * unbind, after which the binding cannot be used again.
 */
package com.selterel.tga.clean.roomtask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class RoomTaskView_ViewBinding implements Unbinder {
  private RoomTaskView target;

  @UiThread
  public RoomTaskView_ViewBinding(RoomTaskView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a CircleTaskView, naming the field in the
    // error.
    target.taskView = Utils.findRequiredViewAsType(source, R.id.taskView, "field 'taskView'", CircleTaskView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tvIndex, "field 'tvIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomTaskView target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskView = null;
    target.tvIndex = null;
  }
}
