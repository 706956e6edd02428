/*
 * ButterKnife binding for the preview activity. The constructor looks up every bound view in the
 * source view and stores it in the activity's fields. It also routes clicks on both covers and on
 * the submit button to the activity's onClick. unbind reverses this by clearing the fields and the
 * click listeners, and it can run only once.
 */
package com.selterel.tga.clean.coverupload.photopreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;

public class PhotoPrevicewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PhotoPrevicewActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View viewCoverMobile;

  private View viewCoverPc;

  private View viewSubmit;

  @UiThread
  public PhotoPrevicewActivity_ViewBinding(final PhotoPrevicewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_cover_mobile, "field 'ivCoverMobile' and method 'onClick'");
    target.ivCoverMobile = Utils.castView(view, R.id.iv_cover_mobile, "field 'ivCoverMobile'", SimpleDraweeView.class);
    viewCoverMobile = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // step, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover_pc, "field 'ivCoverPc' and method 'onClick'");
    target.ivCoverPc = Utils.castView(view, R.id.iv_cover_pc, "field 'ivCoverPc'", SimpleDraweeView.class);
    viewCoverPc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These text views have no click handler, so each is looked up and cast in one step.
    target.tvStatusPc = Utils.findRequiredViewAsType(source, R.id.tv_pc_status, "field 'tvStatusPc'", TextView.class);
    target.tvStatusMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile_status, "field 'tvStatusMobile'", TextView.class);
    target.tvMobileTip = Utils.findRequiredViewAsType(source, R.id.tv_mobile_tip, "field 'tvMobileTip'", TextView.class);
    target.tvPcTip = Utils.findRequiredViewAsType(source, R.id.tv_pc_tip, "field 'tvPcTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPrevicewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's null checks in showCoverImage and setSubmitEnabled skip
    // the work of late callbacks.
    target.ivCoverMobile = null;
    target.ivCoverPc = null;
    target.btnSubmit = null;
    target.tvStatusPc = null;
    target.tvStatusMobile = null;
    target.tvMobileTip = null;
    target.tvPcTip = null;

    viewCoverMobile.setOnClickListener(null);
    viewCoverMobile = null;
    viewCoverPc.setOnClickListener(null);
    viewCoverPc = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
