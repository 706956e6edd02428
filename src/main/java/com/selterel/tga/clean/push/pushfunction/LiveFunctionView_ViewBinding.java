/*
 * Wires the rl_bottom view inside LiveFunctionView to its onClick method through a debouncing
 * listener, and unbind undoes that. unbind may run only once, because a second call finds target
 * null and throws IllegalStateException.
 */
package com.selterel.tga.clean.push.pushfunction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class LiveFunctionView_ViewBinding implements Unbinder {
  private LiveFunctionView target;

  private View bottomView;

  @UiThread
  public LiveFunctionView_ViewBinding(final LiveFunctionView target, View source) {
    this.target = target;

    View view;
    // Throws if rl_bottom is missing from source; the string names the bound method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.rl_bottom, "method 'onClick'");
    bottomView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
