/*
 * Binds TipsActivity's five TextView fields to views found in the source view and routes clicks on
 * the two copy buttons to target.onClick; unbind clears those fields and detaches the listeners.
 * The required lookups throw if an id is missing or the view has the wrong type. Clicks pass
 * through DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.selterel.tga.clean.tips;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class TipsActivity_ViewBinding implements Unbinder {
  private TipsActivity target;

  /**
   * Held here so unbind can remove the click listener from the same view it was set on.
   */
  private View viewCopyRoomId;

  private View viewCopyUid;

  @UiThread
  public TipsActivity_ViewBinding(final TipsActivity target, View source) {
    this.target = target;

    View view;
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.text_roomId, "field 'tvRoomId'", TextView.class);
    // One lookup serves both the field and the click listener, so the description names both for
    // any error message.
    view = Utils.findRequiredView(source, R.id.tv_copy_roomId, "field 'tvCopyRoomId' and method 'onClick'");
    target.tvCopyRoomId = Utils.castView(view, R.id.tv_copy_roomId, "field 'tvCopyRoomId'", TextView.class);
    viewCopyRoomId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.text_uid, "field 'tvUid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_uid, "field 'tvCopyUid' and method 'onClick'");
    target.tvCopyUid = Utils.castView(view, R.id.tv_copy_uid, "field 'tvCopyUid'", TextView.class);
    viewCopyUid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tvReminder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsActivity target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomId = null;
    target.tvCopyRoomId = null;
    target.tvUid = null;
    target.tvCopyUid = null;
    target.tvReminder = null;

    viewCopyRoomId.setOnClickListener(null);
    viewCopyRoomId = null;
    viewCopyUid.setOnClickListener(null);
    viewCopyUid = null;
  }
}
