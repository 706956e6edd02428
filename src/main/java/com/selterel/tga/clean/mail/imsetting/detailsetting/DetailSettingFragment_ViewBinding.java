/*
 * Connects DetailSettingFragment to its layout. The constructor looks up the five option views by
 * id, stores each as a typed TextView in the fragment and as a View here, and gives each a
 * debounced click listener that calls the fragment's single onClick. unbind releases all of it and
 * may run only once.
 */
package com.selterel.tga.clean.mail.imsetting.detailsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class DetailSettingFragment_ViewBinding implements Unbinder {
  private DetailSettingFragment target;

  private View allowAllView;
  private View allowSubView;
  private View allowGradeView;
  private View disAllView;
  private View cancelView;

  @UiThread
  public DetailSettingFragment_ViewBinding(final DetailSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, so the layout must contain all five ids.
    view = Utils.findRequiredView(source, R.id.tv_allow_all, "field 'tvAllowAll' and method 'onClick'");
    // castView throws when the view it finds is not a TextView.
    target.tvAllowAll = Utils.castView(view, R.id.tv_allow_all, "field 'tvAllowAll'", TextView.class);
    allowAllView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allow_sub, "field 'tvAllowSub' and method 'onClick'");
    target.tvAllowSub = Utils.castView(view, R.id.tv_allow_sub, "field 'tvAllowSub'", TextView.class);
    allowSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allow_grade, "field 'tvAllowGrade' and method 'onClick'");
    target.tvAllowGrade = Utils.castView(view, R.id.tv_allow_grade, "field 'tvAllowGrade'", TextView.class);
    allowGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dis_all, "field 'tvDisAll' and method 'onClick'");
    target.tvDisAll = Utils.castView(view, R.id.tv_dis_all, "field 'tvDisAll'", TextView.class);
    disAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // The cancel view is wired the same way; onClick tells it apart by id.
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
    DetailSettingFragment target = this.target;
    // A second unbind throws IllegalStateException, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the fragment holding no views once its layout is gone.
    target.tvAllowAll = null;
    target.tvAllowSub = null;
    target.tvAllowGrade = null;
    target.tvDisAll = null;
    target.tvCancel = null;

    // Listeners are removed from the kept views so that those views no longer reference the
    // fragment.
    allowAllView.setOnClickListener(null);
    allowAllView = null;
    allowSubView.setOnClickListener(null);
    allowSubView = null;
    allowGradeView.setOnClickListener(null);
    allowGradeView = null;
    disAllView.setOnClickListener(null);
    disAllView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
