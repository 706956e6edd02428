/*
 * Binds the selector's twelve view fields from its layout. The four option containers also get
 * debounced click listeners that forward to the view's onClick. unbind clears the fields and
 * detaches those listeners, and can run only once per binding.
 */
package com.selterel.tga.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class MeiyanView_ViewBinding implements Unbinder {
  private MeiyanView target;

  /**
   * These keep the clickable views so their listeners can be removed at unbind.
   */
  private View rlMeiyan1View;
  private View rlMeiyan2View;
  private View rlMeiyan3View;
  private View rlMeiyan4View;

  @UiThread
  public MeiyanView_ViewBinding(final MeiyanView target, View source) {
    this.target = target;

    View view;
    // The view is looked up and cast in two steps because it is also needed to attach a listener;
    // the quoted text names both the field and the method in any error.
    view = Utils.findRequiredView(source, R.id.rl_meiyan1, "field 'rlMeiyan1' and method 'onClick'");
    target.rlMeiyan1 = Utils.castView(view, R.id.rl_meiyan1, "field 'rlMeiyan1'", RelativeLayout.class);
    rlMeiyan1View = view;
    // The debouncing listener ignores further clicks until its reset runs on the main looper, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_meiyan2, "field 'rlMeiyan2' and method 'onClick'");
    target.rlMeiyan2 = Utils.castView(view, R.id.rl_meiyan2, "field 'rlMeiyan2'", RelativeLayout.class);
    rlMeiyan2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_meiyan3, "field 'rlMeiyan3' and method 'onClick'");
    target.rlMeiyan3 = Utils.castView(view, R.id.rl_meiyan3, "field 'rlMeiyan3'", RelativeLayout.class);
    rlMeiyan3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_meiyan4, "field 'rlMeiyan4' and method 'onClick'");
    target.rlMeiyan4 = Utils.castView(view, R.id.rl_meiyan4, "field 'rlMeiyan4'", RelativeLayout.class);
    rlMeiyan4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The background and check images are bound only as fields, with no listeners.
    target.ivBack1 = Utils.findRequiredViewAsType(source, R.id.iv_back1, "field 'ivBack1'", ImageView.class);
    target.ivBack2 = Utils.findRequiredViewAsType(source, R.id.iv_back2, "field 'ivBack2'", ImageView.class);
    target.ivBack3 = Utils.findRequiredViewAsType(source, R.id.iv_back3, "field 'ivBack3'", ImageView.class);
    target.ivBack4 = Utils.findRequiredViewAsType(source, R.id.iv_back4, "field 'ivBack4'", ImageView.class);
    target.ivChoose1 = Utils.findRequiredViewAsType(source, R.id.iv_choose1, "field 'ivChoose1'", ImageView.class);
    target.ivChoose2 = Utils.findRequiredViewAsType(source, R.id.iv_choose2, "field 'ivChoose2'", ImageView.class);
    target.ivChoose3 = Utils.findRequiredViewAsType(source, R.id.iv_choose3, "field 'ivChoose3'", ImageView.class);
    target.ivChoose4 = Utils.findRequiredViewAsType(source, R.id.iv_choose4, "field 'ivChoose4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeiyanView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMeiyan1 = null;
    target.rlMeiyan2 = null;
    target.rlMeiyan3 = null;
    target.rlMeiyan4 = null;
    target.ivBack1 = null;
    target.ivBack2 = null;
    target.ivBack3 = null;
    target.ivBack4 = null;
    target.ivChoose1 = null;
    target.ivChoose2 = null;
    target.ivChoose3 = null;
    target.ivChoose4 = null;

    // Removing each listener drops the anonymous instance that still refers to the unbound view.
    rlMeiyan1View.setOnClickListener(null);
    rlMeiyan1View = null;
    rlMeiyan2View.setOnClickListener(null);
    rlMeiyan2View = null;
    rlMeiyan3View.setOnClickListener(null);
    rlMeiyan3View = null;
    rlMeiyan4View.setOnClickListener(null);
    rlMeiyan4View = null;
  }
}
