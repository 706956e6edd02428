/*
 * ButterKnife binding for LuPingMainFragment. The constructor looks up each view field by id in
 * the given root view and stores it on the fragment, and unbind clears all of them again. Every
 * lookup is optional, so an id missing from the layout yields null instead of an exception. Each
 * binding can be unbound only once.
 */
package com.selterel.tga.clean.capture.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout;
import com.selterel.tga.clean.view.VipEnterRoomView;
import com.selterel.tga.view.NoScrollHorizontalScrollView;

public class LuPingMainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and it also serves as the marker that unbind
   * has already run.
   */
  private LuPingMainFragment target;

  /**
   * Must run on the UI thread. The fields are filled in no fixed order that matters, since each
   * lookup stands alone.
   */
  @UiThread
  public LuPingMainFragment_ViewBinding(LuPingMainFragment target, View source) {
    this.target = target;

    // The quoted string names the field in ButterKnife's error messages.
    target.chronometer = Utils.findOptionalViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.tvUploadRate = Utils.findOptionalViewAsType(source, R.id.tv_upload_rate, "field 'tvUploadRate'", TextView.class);
    target.chatListLayout = Utils.findOptionalViewAsType(source, R.id.chat_list_view, "field 'chatListLayout'", ChatListLayout.class);
    target.vipEnterRoomView = Utils.findOptionalViewAsType(source, R.id.vip_enter_room_view, "field 'vipEnterRoomView'", VipEnterRoomView.class);
    target.danmuScrollView = Utils.findOptionalViewAsType(source, R.id.danmuContainer, "field 'danmuScrollView'", NoScrollHorizontalScrollView.class);
    target.danmuCotainer = Utils.findOptionalViewAsType(source, R.id.paydanmu_container, "field 'danmuCotainer'", LinearLayout.class);
    target.tvFocusNum = Utils.findOptionalViewAsType(source, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
    target.tvWatchNum = Utils.findOptionalViewAsType(source, R.id.tv_watch_num, "field 'tvWatchNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read and cleared first, so a second unbind throws IllegalStateException instead of
    // clearing the fields again.
    LuPingMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view reference is nulled so the fragment keeps no views after unbind.
    target.chronometer = null;
    target.tvUploadRate = null;
    target.chatListLayout = null;
    target.vipEnterRoomView = null;
    target.danmuScrollView = null;
    target.danmuCotainer = null;
    target.tvFocusNum = null;
    target.tvWatchNum = null;
  }
}
