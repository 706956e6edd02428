/*
 * Binds PhotoDisplayActivity's annotated view fields and its submit click handler to views found
 * in a source view, and unbind undoes this. Every lookup is required, so a layout missing any of
 * the five ids fails during construction.
 */
package com.selterel.tga.clean.coverupload.photodisplay;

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

public class PhotoDisplayActivity_ViewBinding implements Unbinder {
  private PhotoDisplayActivity target;

  private View btnSubmitView;

  @UiThread
  public PhotoDisplayActivity_ViewBinding(final PhotoDisplayActivity target, View source) {
    this.target = target;

    View view;
    target.ivCoverMobile = Utils.findRequiredViewAsType(source, R.id.iv_cover_mobile, "field 'ivCoverMobile'", SimpleDraweeView.class);
    target.ivCoverPc = Utils.findRequiredViewAsType(source, R.id.iv_cover_pc, "field 'ivCoverPc'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // Kept so that unbind can detach the click listener after target.btnSubmit has been cleared.
    btnSubmitView = view;
    // The debouncing listener drops clicks that come in quick succession and forwards the rest to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStatusPc = Utils.findRequiredViewAsType(source, R.id.tv_pc_status, "field 'tvStatusPc'", TextView.class);
    target.tvStatusMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile_status, "field 'tvStatusMobile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoDisplayActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which setSubmitButton checks for.
    target.ivCoverMobile = null;
    target.ivCoverPc = null;
    target.btnSubmit = null;
    target.tvStatusPc = null;
    target.tvStatusMobile = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
