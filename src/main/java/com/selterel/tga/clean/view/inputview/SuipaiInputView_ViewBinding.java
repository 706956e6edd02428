/*
 * ButterKnife binding for SuipaiInputView. It assigns four view fields from source and makes
 * imgDanmaku clicks call the view's no-argument onClick, which toggles danmaku. unbind nulls those
 * fields and removes the click listener, and throws if called a second time.
 */
package com.selterel.tga.clean.view.inputview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.view.faceview.FaceTabView;

public class SuipaiInputView_ViewBinding implements Unbinder {
  private SuipaiInputView target;

  private View imgDanmakuView;

  @UiThread
  public SuipaiInputView_ViewBinding(final SuipaiInputView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgDanmaku, "field 'imgDanmaku' and method 'onClick'");
    target.imgDanmaku = Utils.castView(view, R.id.imgDanmaku, "field 'imgDanmaku'", ImageView.class);
    imgDanmakuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onClick takes no arguments.
        target.onClick();
      }
    });
    // These three views are field-only bindings with no listeners.
    target.inputView = Utils.findRequiredViewAsType(source, R.id.inputView, "field 'inputView'", InputView.class);
    target.rlInput = Utils.findRequiredViewAsType(source, R.id.rlInput, "field 'rlInput'", RelativeLayout.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.emojiLayout, "field 'emojiLayout'", FaceTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuipaiInputView target = this.target;
    // A repeat unbind throws here, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDanmaku = null;
    target.inputView = null;
    target.rlInput = null;
    target.emojiLayout = null;

    // Detaching the listener stops imgDanmaku from holding the anonymous class that captures
    // target.
    imgDanmakuView.setOnClickListener(null);
    imgDanmakuView = null;
  }
}
