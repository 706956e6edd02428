/*
 * Binds the CoverResultDialog layout to the dialog's fields and wires the confirm button. The
 * constructor looks up five optional views, which stay null when the layout lacks them, and one
 * required button, whose absence throws. unbind() must run only once: it nulls every bound field
 * and removes the click listener, and a second call throws IllegalStateException.
 */
package com.selterel.tga.clean.coverupload.coverresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;

public class CoverResultDialog_ViewBinding implements Unbinder {
  private CoverResultDialog target;

  private View confirmView;

  @UiThread
  public CoverResultDialog_ViewBinding(CoverResultDialog target, View root) {
    this.target = target;

    target.tvResult = Utils.findOptionalViewAsType(root, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.ivPc = Utils.findOptionalViewAsType(root, R.id.iv_pc, "field 'ivPc'", SimpleDraweeView.class);
    target.ivPcStatus = Utils.findOptionalViewAsType(root, R.id.pc_status, "field 'ivPcStatus'", ImageView.class);
    target.ivMobile = Utils.findOptionalViewAsType(root, R.id.iv_mobile, "field 'ivMobile'", SimpleDraweeView.class);
    target.ivMobileStatus = Utils.findOptionalViewAsType(root, R.id.mobile_status, "field 'ivMobileStatus'", ImageView.class);
    View view;
    // The button is looked up as required because onClick depends on it, so a layout without
    // btn_confirm fails here.
    view = Utils.findRequiredView(root, R.id.btn_confirm, "method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverResultDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call hit the check above.
    this.target = null;

    target.tvResult = null;
    target.ivPc = null;
    target.ivPcStatus = null;
    target.ivMobile = null;
    target.ivMobileStatus = null;
    target.btnConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
