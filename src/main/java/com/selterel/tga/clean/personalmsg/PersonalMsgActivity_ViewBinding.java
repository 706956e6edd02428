/*
 * Connects PersonalMsgActivity to its inflated layout. The constructor looks up each required view
 * by id and assigns the typed ones to the activity's fields. It also attaches a debouncing click
 * listener that forwards to onClick on the avatar and on the five action views. unbind reverses
 * this once, clearing the fields and listeners so the activity no longer holds the views.
 */
package com.selterel.tga.clean.personalmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;

public class PersonalMsgActivity_ViewBinding implements Unbinder {
  private PersonalMsgActivity target;

  /**
   * These references are kept only so that unbind can remove their click listeners.
   */
  private View viewSdvHead;

  private View viewCopyRoomId;

  private View viewCopyRoomUid;

  private View viewExchangeBeans;

  private View viewLiveHelp;

  private View viewLoginOut;

  /**
   * This must run after the layout is set and before initData reads ivExperience. A missing id or
   * a wrong view type throws IllegalStateException here.
   */
  @UiThread
  public PersonalMsgActivity_ViewBinding(final PersonalMsgActivity target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.sdv_head, "field 'sdvHead' and method 'onClick'");
    target.sdvHead = Utils.castView(view, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    viewSdvHead = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    target.tvRoomUid = Utils.findRequiredViewAsType(source, R.id.tv_room_uid, "field 'tvRoomUid'", TextView.class);
    target.tvCurrentRank = Utils.findRequiredViewAsType(source, R.id.tv_current_rank, "field 'tvCurrentRank'", TextView.class);
    target.tvNextRank = Utils.findRequiredViewAsType(source, R.id.tv_next_rank, "field 'tvNextRank'", TextView.class);
    target.tvExperienceNeed = Utils.findRequiredViewAsType(source, R.id.tv_experience_need, "field 'tvExperienceNeed'", TextView.class);
    target.ivExperience = Utils.findRequiredViewAsType(source, R.id.iv_experience, "field 'ivExperience'", ImageView.class);
    // These action views are only click sources, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.tv_copy_room_id, "method 'onClick'");
    viewCopyRoomId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_room_uid, "method 'onClick'");
    viewCopyRoomUid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.liner_exchange_beans, "method 'onClick'");
    viewExchangeBeans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_live_help, "method 'onClick'");
    viewLiveHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_out, "method 'onClick'");
    viewLoginOut = view;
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
    PersonalMsgActivity target = this.target;
    // A second unbind throws instead of acting on state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any repeated call.
    this.target = null;

    // Nulling the eight view fields lets the views be released even if the activity outlives them.
    target.sdvHead = null;
    target.tvUserName = null;
    target.tvRoomId = null;
    target.tvRoomUid = null;
    target.tvCurrentRank = null;
    target.tvNextRank = null;
    target.tvExperienceNeed = null;
    target.ivExperience = null;

    // The listeners are removed as well, since each one holds the activity through target.onClick.
    viewSdvHead.setOnClickListener(null);
    viewSdvHead = null;
    viewCopyRoomId.setOnClickListener(null);
    viewCopyRoomId = null;
    viewCopyRoomUid.setOnClickListener(null);
    viewCopyRoomUid = null;
    viewExchangeBeans.setOnClickListener(null);
    viewExchangeBeans = null;
    viewLiveHelp.setOnClickListener(null);
    viewLiveHelp = null;
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
  }
}
