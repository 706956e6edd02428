/*
 * Binds the views of a UserCardDialogFra layout to the fragment's fields and sends clicks on five
 * views to its onClick, using Butter Knife helpers. The constructor finds each view in source by
 * resource id; a missing id or a wrong view type throws, with the quoted field text in the
 * message. The five clickable views are also kept in this object so that unbind can detach their
 * listeners. unbind clears every view field of the target and can succeed only once.
 */
package com.selterel.tga.clean.usercard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;

public class UserCardDialogFra_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that the bindings have been cleared.
   */
  private UserCardDialogFra target;

  /**
   * Kept only so unbind can remove this view's click listener; the four View fields below serve
   * the same purpose.
   */
  private View setAdminView;

  private View bearSpeakView;

  private View sendGiftView;

  private View privateChatView;

  private View closeView;

  @UiThread
  public UserCardDialogFra_ViewBinding(final UserCardDialogFra target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted string is used in that error message.
    target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvCareNum = Utils.findRequiredViewAsType(source, R.id.tv_care_num, "field 'tvCareNum'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    // Views that are both fields and click targets are found once, cast separately for the field,
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_set_admin, "field 'tvSetAdmin' and method 'onClick'");
    target.tvSetAdmin = Utils.castView(view, R.id.tv_set_admin, "field 'tvSetAdmin'", TextView.class);
    setAdminView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread resets its
    // enabled flag, so a quick double tap calls onClick once. All five listeners call the same
    // target method, which has to tell the views apart by p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bear_speak, "field 'tvBearspeak' and method 'onClick'");
    target.tvBearspeak = Utils.castView(view, R.id.tv_bear_speak, "field 'tvBearspeak'", TextView.class);
    bearSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.rlFansCare = Utils.findRequiredViewAsType(source, R.id.rl_fans_care, "field 'rlFansCare'", RelativeLayout.class);
    target.tvChatMsg = Utils.findRequiredViewAsType(source, R.id.tv_chat_msg, "field 'tvChatMsg'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvSpecialTab = Utils.findRequiredViewAsType(source, R.id.tv_special_tab, "field 'tvSpecialTab'", TextView.class);
    target.tvIcoInfo = Utils.findRequiredViewAsType(source, R.id.tv_ico_info, "field 'tvIcoInfo'", TextView.class);
    target.tvCare = Utils.findRequiredViewAsType(source, R.id.tv_care, "field 'tvCare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_gift, "field 'tvSendGift' and method 'onClick'");
    target.tvSendGift = Utils.castView(view, R.id.tv_send_gift, "field 'tvSendGift'", TextView.class);
    sendGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the close view have no field on the target; they are looked up only to attach
    // the click handler.
    view = Utils.findRequiredView(source, R.id.tv_private_chat, "method 'onClick'");
    privateChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    closeView = view;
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
    // The target is copied to a local and the field is nulled first, so a second unbind call
    // throws IllegalStateException instead of touching the fragment again.
    UserCardDialogFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvHead = null;
    target.tvName = null;
    target.tvFansNum = null;
    target.tvCareNum = null;
    target.ivSex = null;
    target.tvSetAdmin = null;
    target.tvBearspeak = null;
    target.llLoading = null;
    target.rlFansCare = null;
    target.tvChatMsg = null;
    target.llError = null;
    target.llBottom = null;
    target.tvSpecialTab = null;
    target.tvIcoInfo = null;
    target.tvCare = null;
    target.tvSendGift = null;

    // Listeners are removed before the references are dropped, so these views no longer hold
    // callbacks that reach the fragment.
    setAdminView.setOnClickListener(null);
    setAdminView = null;
    bearSpeakView.setOnClickListener(null);
    bearSpeakView = null;
    sendGiftView.setOnClickListener(null);
    sendGiftView = null;
    privateChatView.setOnClickListener(null);
    privateChatView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
