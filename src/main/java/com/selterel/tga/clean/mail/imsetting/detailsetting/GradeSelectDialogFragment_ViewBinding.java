/*
 * Connects GradeSelectDialogFragment to its layout. The four grade views and the back view are
 * found by id, stored as TextViews in the fragment and as Views here, and each gets a debounced
 * click listener that calls the fragment's onClick. unbind undoes all of it, once.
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

public class GradeSelectDialogFragment_ViewBinding implements Unbinder {
  private GradeSelectDialogFragment target;

  private View grade1View;
  private View grade2View;
  private View grade3View;
  private View grade4View;
  private View preView;

  @UiThread
  public GradeSelectDialogFragment_ViewBinding(final GradeSelectDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the same holds for each lookup below.
    view = Utils.findRequiredView(source, R.id.tv_grade_1, "field 'tvGrade1' and method 'onClick'");
    // castView throws unless the view is a TextView, which onClick needs in order to call getText.
    target.tvGrade1 = Utils.castView(view, R.id.tv_grade_1, "field 'tvGrade1'", TextView.class);
    grade1View = view;
    // Quick repeated taps reach onClick only once, so a double tap does not report a grade twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grade_2, "field 'tvGrade2' and method 'onClick'");
    target.tvGrade2 = Utils.castView(view, R.id.tv_grade_2, "field 'tvGrade2'", TextView.class);
    grade2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grade_3, "field 'tvGrade3' and method 'onClick'");
    target.tvGrade3 = Utils.castView(view, R.id.tv_grade_3, "field 'tvGrade3'", TextView.class);
    grade3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grade_4, "field 'tvGrade4' and method 'onClick'");
    target.tvGrade4 = Utils.castView(view, R.id.tv_grade_4, "field 'tvGrade4'", TextView.class);
    grade4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view shares the same onClick, which tells it apart by id.
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onClick'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    preView = view;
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
    GradeSelectDialogFragment target = this.target;
    // Throws IllegalStateException on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the fragment with no references into the discarded layout.
    target.tvGrade1 = null;
    target.tvGrade2 = null;
    target.tvGrade3 = null;
    target.tvGrade4 = null;
    target.tvPre = null;

    // Each kept view drops its listener, so neither the anonymous listener nor, through it, the
    // fragment stays reachable from the view.
    grade1View.setOnClickListener(null);
    grade1View = null;
    grade2View.setOnClickListener(null);
    grade2View = null;
    grade3View.setOnClickListener(null);
    grade3View = null;
    grade4View.setOnClickListener(null);
    grade4View = null;
    preView.setOnClickListener(null);
    preView = null;
  }
}
