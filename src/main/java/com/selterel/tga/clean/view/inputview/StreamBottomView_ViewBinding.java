/*
 * ButterKnife binding that looks up six views inside source by id and assigns them to
 * StreamBottomView fields, then clears those fields on unbind. unbind can run once: a second call
 * throws, because the target reference has already been cleared.
 */
package com.selterel.tga.clean.view.inputview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class StreamBottomView_ViewBinding implements Unbinder {
  private StreamBottomView target;

  @UiThread
  public StreamBottomView_ViewBinding(StreamBottomView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The string
    // names the field in that error.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tvOnlineNum'", TextView.class);
    target.tvSubNum = Utils.findRequiredViewAsType(source, R.id.tv_sub_num, "field 'tvSubNum'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.ivImMsg = Utils.findRequiredViewAsType(source, R.id.iv_im_msg, "field 'ivImMsg'", ImageView.class);
    target.ivFold = Utils.findRequiredViewAsType(source, R.id.iv_fold, "field 'ivFold'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamBottomView target = this.target;
    // Guards against a repeat unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind hits the check above.
    this.target = null;

    target.rlBottom = null;
    target.tvOnlineNum = null;
    target.tvSubNum = null;
    target.llInfo = null;
    target.ivImMsg = null;
    target.ivFold = null;
  }
}
