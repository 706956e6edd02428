/*
 * Wires the two choice views in SetExBeansPasswordDialog to onViewClicked through debouncing
 * listeners; unbind removes those listeners once.
 */
package com.selterel.tga.clean.personalmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class SetExBeansPasswordDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used to detect a repeated call.
   */
  private SetExBeansPasswordDialog target;

  private View viewDoNotSetPassword;

  private View viewGoToSetPassword;

  @UiThread
  public SetExBeansPasswordDialog_ViewBinding(final SetExBeansPasswordDialog target, View source) {
    this.target = target;

    View view;
    // Both views are looked up only as click sources; a missing id throws IllegalStateException
    // here.
    view = Utils.findRequiredView(source, R.id.tv_do_not_set_password, "method 'onViewClicked'");
    viewDoNotSetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_to_set_password, "method 'onViewClicked'");
    viewGoToSetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their reference to the dialog, which they hold through
    // target.onViewClicked.
    viewDoNotSetPassword.setOnClickListener(null);
    viewDoNotSetPassword = null;
    viewGoToSetPassword.setOnClickListener(null);
    viewGoToSetPassword = null;
  }
}
