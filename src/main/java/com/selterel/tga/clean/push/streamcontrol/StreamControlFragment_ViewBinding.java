/*
 * Butter Knife binding whose constructor looks up the fragment's views in the inflated source
 * view, assigns them to the fragment's fields and wires four click targets to the fragment's
 * onClick. unbind reverses this: it nulls every bound field, detaches the four listeners and
 * forgets the target, so the fragment must not use those fields afterwards. Optional lookups leave
 * a field null when the id is absent from the layout, while required ones throw. A layout without
 * the header view therefore still binds, but a layout missing resize_list fails at once.
 */
package com.selterel.tga.clean.push.streamcontrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.coreviews.heart.HeartAnimSurfaceView;
import com.selterel.tga.R;
import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout;
import com.selterel.tga.clean.commonlive.giftview.GiftSuper;
import com.selterel.tga.clean.commonlive.giftview.GiftSwitcherView;
import com.selterel.tga.clean.push.pushfunction.LiveFunctionView;
import com.selterel.tga.clean.push.share.LiveSharedView;
import com.selterel.tga.clean.push.streamcontrol.view.StreamHeaderView;
import com.selterel.tga.clean.roomtask.RoomTaskView;
import com.selterel.tga.clean.view.birth.BirthView;
import com.selterel.tga.clean.view.giftenvelope.GiftEnvelopeView;
import com.selterel.tga.clean.view.giftwindow.PluGiftWindow;
import com.selterel.tga.clean.view.inputview.StreamBottomView;
import com.selterel.tga.view.NoScrollHorizontalScrollView;
import com.selterel.tga.view.ResizeLayout;

public class StreamControlFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a second unbind is detected.
   */
  private StreamControlFragment target;

  /**
   * Kept only so that unbind can remove the listener set on each of these four views.
   */
  private View pkView;

  private View shopView;

  private View interactView;

  private View activityView;

  @UiThread
  public StreamControlFragment_ViewBinding(final StreamControlFragment target, View source) {
    this.target = target;

    View view;
    // Optional lookup: returns null rather than throwing when rl_stream_controller is not in this
    // layout.
    target.rlContainer = Utils.findOptionalViewAsType(source, R.id.rl_stream_controller, "field 'rlContainer'", RelativeLayout.class);
    target.listContainer = Utils.findRequiredViewAsType(source, R.id.resize_list, "field 'listContainer'", ResizeLayout.class);
    target.headerView = Utils.findOptionalViewAsType(source, R.id.headerview, "field 'headerView'", StreamHeaderView.class);
    target.bottomView = Utils.findOptionalViewAsType(source, R.id.streamBottomView, "field 'bottomView'", StreamBottomView.class);
    target.chatRecyclerView = Utils.findOptionalViewAsType(source, R.id.chat_list_view, "field 'chatRecyclerView'", ChatListLayout.class);
    target.tvMsgNum = Utils.findOptionalViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
    target.mGiftSuper = Utils.findRequiredViewAsType(source, R.id.supergift, "field 'mGiftSuper'", GiftSuper.class);
    target.giftSwitcherView = Utils.findRequiredViewAsType(source, R.id.pay_gift_view, "field 'giftSwitcherView'", GiftSwitcherView.class);
    target.mDanmuContainer = Utils.findRequiredViewAsType(source, R.id.danmuContainer, "field 'mDanmuContainer'", NoScrollHorizontalScrollView.class);
    target.mPayDanmu = Utils.findRequiredViewAsType(source, R.id.paydanmu_container, "field 'mPayDanmu'", LinearLayout.class);
    target.mHeartAnimSv = Utils.findRequiredViewAsType(source, R.id.heartAnimSv, "field 'mHeartAnimSv'", HeartAnimSurfaceView.class);
    target.ibMenu = Utils.findOptionalViewAsType(source, R.id.menu_toggle, "field 'ibMenu'", ImageButton.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
    target.lfv = Utils.findRequiredViewAsType(source, R.id.lfv, "field 'lfv'", LiveFunctionView.class);
    target.ivLiveFunction = Utils.findRequiredViewAsType(source, R.id.iv_live_function, "field 'ivLiveFunction'", ImageView.class);
    target.liveSharedView = Utils.findRequiredViewAsType(source, R.id.lsv, "field 'liveSharedView'", LiveSharedView.class);
    target.roomTaskView = Utils.findRequiredViewAsType(source, R.id.img_room_task, "field 'roomTaskView'", RoomTaskView.class);
    target.completeView = Utils.findRequiredViewAsType(source, R.id.completeView, "field 'completeView'", RelativeLayout.class);
    target.giftWindow = Utils.findOptionalViewAsType(source, R.id.giftWindow, "field 'giftWindow'", PluGiftWindow.class);
    target.mGiftEnvelopeView = Utils.findOptionalViewAsType(source, R.id.giftEnvelope, "field 'mGiftEnvelopeView'", GiftEnvelopeView.class);
    target.magicGuide = Utils.findOptionalViewAsType(source, R.id.magicGuide, "field 'magicGuide'", ImageView.class);
    // The description string is used in the exception message if iv_pk is missing.
    view = Utils.findRequiredView(source, R.id.iv_pk, "method 'onClick'");
    target.pkBtn = Utils.castView(view, R.id.iv_pk, "field 'pkBtn'", ImageView.class);
    pkView = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a fast double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four buttons share one onClick, so the fragment must tell them apart by the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop, "method 'onClick'");
    target.shopBtn = Utils.castView(view, R.id.iv_shop, "field 'shopBtn'", ImageView.class);
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publishNum = Utils.findOptionalViewAsType(source, R.id.publishNum, "field 'publishNum'", TextView.class);
    // Plain findViewById with no type check and no required or optional handling; it returns null
    // if the id is absent.
    target.mStreamContainer = source.findViewById(R.id.rl_stream_container);
    target.tvInteractNum = Utils.findRequiredViewAsType(source, R.id.tv_interact_num, "field 'tvInteractNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_interact, "field 'ivInteract' and method 'onClick'");
    target.ivInteract = Utils.castView(view, R.id.iv_interact, "field 'ivInteract'", ImageView.class);
    interactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.birthView = Utils.findRequiredViewAsType(source, R.id.birthday_view, "field 'birthView'", BirthView.class);
    // iv_activity gets a listener but no field, so the fragment sees it only through onClick.
    view = Utils.findRequiredView(source, R.id.iv_activity, "method 'onClick'");
    activityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamControlFragment target = this.target;
    // Calling unbind twice throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so the guard above trips on any later call even if a
    // step below throws.
    this.target = null;

    target.rlContainer = null;
    target.listContainer = null;
    target.headerView = null;
    target.bottomView = null;
    target.chatRecyclerView = null;
    target.tvMsgNum = null;
    target.mGiftSuper = null;
    target.giftSwitcherView = null;
    target.mDanmuContainer = null;
    target.mPayDanmu = null;
    target.mHeartAnimSv = null;
    target.ibMenu = null;
    target.tvLikes = null;
    target.lfv = null;
    target.ivLiveFunction = null;
    target.liveSharedView = null;
    target.roomTaskView = null;
    target.completeView = null;
    target.giftWindow = null;
    target.mGiftEnvelopeView = null;
    target.magicGuide = null;
    target.pkBtn = null;
    target.shopBtn = null;
    target.publishNum = null;
    target.mStreamContainer = null;
    target.tvInteractNum = null;
    target.ivInteract = null;
    target.birthView = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment from these
    // views.
    pkView.setOnClickListener(null);
    pkView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    interactView.setOnClickListener(null);
    interactView = null;
    activityView.setOnClickListener(null);
    activityView = null;
  }
}
