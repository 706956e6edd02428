/*
 * Connects the verification-code activity's fields to views in its layout and routes the next
 * button's clicks to its onClick. unbind reverses all of this. Each lookup throws when its id is
 * missing or the view has a different type, so the layout must contain all six ids.
 */
package com.selterel.tga.clean.account.vercode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.coreviews.CountDownTextView;
import com.selterel.tga.R;

public class AbstractVerCodeActivity_ViewBinding implements Unbinder {
  private AbstractVerCodeActivity target;

  /**
   * Kept so unbind can still detach the click listener after the target's field has been cleared.
   */
  private View btnNextView;

  @UiThread
  public AbstractVerCodeActivity_ViewBinding(AbstractVerCodeActivity target, View source) {
    this.target = target;

    target.editPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'editPhone'", EditText.class);
    target.editVercode = Utils.findRequiredViewAsType(source, R.id.edit_vercode, "field 'editVercode'", EditText.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountDown'", CountDownTextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'tvErrorHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractVerCodeActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editVercode = null;
    target.tvCountDown = null;
    target.tvTips = null;
    target.btnNext = null;
    target.tvErrorHint = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
