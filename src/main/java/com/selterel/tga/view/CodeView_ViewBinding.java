/*
 * Binds a CodeView's code input field and image view from an inflated layout, and sends debounced
 * taps on the image to the target's onClick. unbind reverses each of these assignments. The
 * constructor must run before unbind, and unbind works only once.
 */
package com.selterel.tga.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.livecore.utils.ClearEditText;
import com.selterel.tga.R;

public class CodeView_ViewBinding implements Unbinder {
  private CodeView target;

  private View viewSdvImage;

  @UiThread
  public CodeView_ViewBinding(CodeView target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.sdvImage, "field 'sdvImage' and method 'onClick'");
    target.sdvImage = Utils.castView(view, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
    viewSdvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeView target = this.target;
    // A second unbind finds target already null and throws, so the bindings cannot be cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.sdvImage = null;

    // Removing the listener drops the anonymous listener's captured reference to the target.
    viewSdvImage.setOnClickListener(null);
    viewSdvImage = null;
  }
}
