/*
 * Binds the optional room-info TextView of a MsgListWindow from a source view and clears it on
 * unbind. Because the target is nulled first, a second unbind throws IllegalStateException.
 */
package com.selterel.tga.clean.capture.window.msgview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class MsgListWindow_ViewBinding implements Unbinder {
  private MsgListWindow target;

  @UiThread
  public MsgListWindow_ViewBinding(MsgListWindow target, View source) {
    this.target = target;

    // findOptionalViewAsType yields null when the id is absent, which is why the field is marked
    // Nullable.
    target.tvRoomInfo = Utils.findOptionalViewAsType(source, R.id.view_room_info, "field 'tvRoomInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomInfo = null;
  }
}
