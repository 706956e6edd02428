/*
 * Connects ActivityCenterDialog's view fields to views found in its layout and routes clicks on
 * img_close to onClickCloseButton; unbind undoes this, once.
 */
package com.selterel.tga.clean.activitcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class ActivityCenterDialog_ViewBinding implements Unbinder {
  private ActivityCenterDialog target;

  private View closeButtonClickSource;

  @UiThread
  public ActivityCenterDialog_ViewBinding(final ActivityCenterDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has another type, naming the
    // quoted field in the message.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClickCloseButton'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    closeButtonClickSource = view;
    // DebouncingOnClickListener passes the click on through doClick and drops repeat clicks that
    // arrive before it has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCloseButton();
      }
    });
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlBg'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCenterDialog target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.imgClose = null;
    target.rlBg = null;

    // Removing the listener drops the anonymous class that holds a reference to the dialog.
    closeButtonClickSource.setOnClickListener(null);
    closeButtonClickSource = null;
  }
}
