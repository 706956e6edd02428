/*
 * ButterKnife binding for SuipaiBottomLiveView. It assigns six view fields from source and wires
 * the four image buttons to the view's single onClick(View), which switches on the view id. The
 * four clickable views are kept here so that unbind can detach their listeners as well as null the
 * target's fields; unbind works only once.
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

public class SuipaiBottomLiveView_ViewBinding implements Unbinder {
  private SuipaiBottomLiveView target;

  private View imgMirrorView;

  private View imgShareView;

  private View imgGiftView;

  private View imgMsgView;

  @UiThread
  public SuipaiBottomLiveView_ViewBinding(final SuipaiBottomLiveView target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast for its field, remembered for unbind and given a
    // listener. The message names both field and method for the error thrown on a missing id.
    view = Utils.findRequiredView(source, R.id.imgMirror, "field 'imgMirror' and method 'onClick'");
    target.imgMirror = Utils.castView(view, R.id.imgMirror, "field 'imgMirror'", ImageView.class);
    imgMirrorView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onClick can tell the buttons apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShare, "field 'imgShare' and method 'onClick'");
    target.imgShare = Utils.castView(view, R.id.imgShare, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgGift, "field 'imgGift' and method 'onClick'");
    target.imgGift = Utils.castView(view, R.id.imgGift, "field 'imgGift'", ImageView.class);
    imgGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlBottom and spInputView have no click handlers, so they are only looked up and cast.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.spInputView = Utils.findRequiredViewAsType(source, R.id.spInputView, "field 'spInputView'", SuipaiInputView.class);
    view = Utils.findRequiredView(source, R.id.imgMsg, "field 'imgMsg' and method 'onClick'");
    target.imgMsg = Utils.castView(view, R.id.imgMsg, "field 'imgMsg'", ImageView.class);
    imgMsgView = view;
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
    SuipaiBottomLiveView target = this.target;
    // A second unbind throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMirror = null;
    target.imgShare = null;
    target.imgGift = null;
    target.rlBottom = null;
    target.spInputView = null;
    target.imgMsg = null;

    // Each listener is detached so the view no longer holds the anonymous class that captures
    // target, then the reference is dropped.
    imgMirrorView.setOnClickListener(null);
    imgMirrorView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    imgGiftView.setOnClickListener(null);
    imgGiftView = null;
    imgMsgView.setOnClickListener(null);
    imgMsgView = null;
  }
}
