/*
 * Connects DrawResultDialog's view fields and click handler to the inflated layout. The
 * constructor finds each view by id in source, casts it to the field's type and assigns it to the
 * dialog. It also attaches a DebouncingOnClickListener to five views that forwards taps to the
 * dialog's onClick. unbind reverses this by clearing the fields and detaching those listeners, so
 * the dialog no longer holds views after teardown.
 */
package com.selterel.tga.clean.view.giftenvelope.drawresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvavel.ptrlayout.PtrFrameLayout;

import com.selterel.coreviews.level.LevelView;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.tga.R;

public class DrawResultDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; a null value means the bindings have already
   * been released.
   */
  private DrawResultDialog target;

  /**
   * The five click-view fields keep the views that have listeners attached, so that unbind can
   * remove each listener without looking the view up again.
   */
  private View ivCloseView;

  private View tvReloadView;

  private View tvShowDetailView;

  private View tvSendView;

  private View tvDetailSendView;

  @UiThread
  public DrawResultDialog_ViewBinding(DrawResultDialog target, View source) {
    this.target = target;

    View view;
    // rl_container is the only optional lookup, so the field stays null if the layout lacks it;
    // every required lookup fails with an exception naming the field instead.
    target.rlContainer = Utils.findOptionalViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    // The same view is found once and then cast into the field, so the listener and the field
    // always refer to one object.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener ignores a second tap that arrives too soon after the first, before
    // the dialog's own fast-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlIntro = Utils.findRequiredViewAsType(source, R.id.rl_intro, "field 'rlIntro'", RelativeLayout.class);
    target.tvIntroDailed = Utils.findRequiredViewAsType(source, R.id.tv_intro_draw_failed, "field 'tvIntroDailed'", TextView.class);
    target.rlDrawSuccess = Utils.findRequiredViewAsType(source, R.id.rl_draw_success, "field 'rlDrawSuccess'", RelativeLayout.class);
    target.ivDrawGift = Utils.findRequiredViewAsType(source, R.id.iv_draw_gift, "field 'ivDrawGift'", SimpleImageView.class);
    target.tvDrawNum = Utils.findRequiredViewAsType(source, R.id.tv_draw_num, "field 'tvDrawNum'", TextView.class);
    target.sivSendAvatar = Utils.findRequiredViewAsType(source, R.id.siv_send_avatar, "field 'sivSendAvatar'", SimpleImageView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'levelView'", LevelView.class);
    target.tvSendName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvSendName'", TextView.class);
    // The description string names both the field and the method so that a failed lookup reports
    // both of them.
    view = Utils.findRequiredView(source, R.id.tv_show_detail, "field 'tvShowDetail' and method 'onClick'");
    target.tvShowDetail = Utils.castView(view, R.id.tv_show_detail, "field 'tvShowDetail'", TextView.class);
    tvShowDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llSendInfo = Utils.findRequiredViewAsType(source, R.id.ll_send_info, "field 'llSendInfo'", LinearLayout.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    target.tvDetailFailed = Utils.findRequiredViewAsType(source, R.id.tv_detail_draw_failed, "field 'tvDetailFailed'", TextView.class);
    target.rlDetailSuccess = Utils.findRequiredViewAsType(source, R.id.rl_detail_draw_success, "field 'rlDetailSuccess'", RelativeLayout.class);
    target.ivDetailGift = Utils.findRequiredViewAsType(source, R.id.siv_gift, "field 'ivDetailGift'", SimpleImageView.class);
    target.tvDetailNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvDetailNum'", TextView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.rlDrawList = Utils.findRequiredViewAsType(source, R.id.rl_draw_list, "field 'rlDrawList'", RecyclerView.class);
    target.llDetailSend = Utils.findRequiredViewAsType(source, R.id.ll_detail_send_info, "field 'llDetailSend'", LinearLayout.class);
    target.ivDetailSend = Utils.findRequiredViewAsType(source, R.id.siv_detail_send_avatar, "field 'ivDetailSend'", SimpleImageView.class);
    target.detailLevelView = Utils.findRequiredViewAsType(source, R.id.ll_detail_level, "field 'detailLevelView'", LevelView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail_send, "field 'tvDetailSend' and method 'onClick'");
    target.tvDetailSend = Utils.castView(view, R.id.tv_detail_send, "field 'tvDetailSend'", TextView.class);
    tvDetailSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tvReload' and method 'onClick'");
    target.tvReload = Utils.castView(view, R.id.tv_reload, "field 'tvReload'", TextView.class);
    tvReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // tv_draw_failed is bound last, but the dialog only reads it after binding has finished, so
    // this order does not matter.
    target.tvIDrawFailed = Utils.findRequiredViewAsType(source, R.id.tv_draw_failed, "field 'tvIDrawFailed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and clears the field first, so a second call to unbind throws
    // instead of clearing the fields again.
    DrawResultDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field lets the views be garbage-collected while the dialog instance
    // itself stays alive.
    target.rlContainer = null;
    target.ivClose = null;
    target.rlIntro = null;
    target.tvIntroDailed = null;
    target.rlDrawSuccess = null;
    target.ivDrawGift = null;
    target.tvDrawNum = null;
    target.sivSendAvatar = null;
    target.levelView = null;
    target.tvSendName = null;
    target.tvShowDetail = null;
    target.tvSend = null;
    target.llSendInfo = null;
    target.rlDetail = null;
    target.tvDetailFailed = null;
    target.rlDetailSuccess = null;
    target.ivDetailGift = null;
    target.tvDetailNum = null;
    target.ptrFrameLayout = null;
    target.rlDrawList = null;
    target.llDetailSend = null;
    target.ivDetailSend = null;
    target.detailLevelView = null;
    target.tvDetailName = null;
    target.tvDetailSend = null;
    target.rlStatus = null;
    target.tvReload = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.tvIDrawFailed = null;

    // Each listener is removed before its reference is dropped, so a late tap cannot call onClick
    // on the dialog after unbinding.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvShowDetailView.setOnClickListener(null);
    tvShowDetailView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvDetailSendView.setOnClickListener(null);
    tvDetailSendView = null;
    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
  }
}
