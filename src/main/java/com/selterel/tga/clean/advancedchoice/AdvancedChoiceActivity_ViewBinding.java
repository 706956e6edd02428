/*
 * Binds AdvancedChoiceActivity's layout to its fields and click handler in the ButterKnife style.
 * The constructor looks up the three view fields and the three clickable rows in the source view,
 * routing each row's click to target.onClick. The view fields keep the clickable rows so that
 * unbind can remove their listeners and clear every reference.
 */
package com.selterel.tga.clean.advancedchoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class AdvancedChoiceActivity_ViewBinding implements Unbinder {
  private AdvancedChoiceActivity target;

  private View view2131755265;

  private View view2131755257;

  private View view2131755261;

  @UiThread
  public AdvancedChoiceActivity_ViewBinding(final AdvancedChoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or has the wrong type, so the layout must
    // contain all three views with these types.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tv_live_name, "field 'tvLiveName'", TextView.class);
    target.tvSelectResolution = Utils.findRequiredViewAsType(source, R.id.tv_select_resolution, "field 'tvSelectResolution'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tou_ping, "method 'onClick'");
    view2131755265 = view;
    // DebouncingOnClickListener swallows clicks that arrive before its posted re-enable runs, on
    // top of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sui_pai_live_line, "method 'onClick'");
    view2131755257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resolution, "method 'onClick'");
    view2131755261 = view;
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
    AdvancedChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMain = null;
    target.tvLiveName = null;
    target.tvSelectResolution = null;

    view2131755265.setOnClickListener(null);
    view2131755265 = null;
    view2131755257.setOnClickListener(null);
    view2131755257 = null;
    view2131755261.setOnClickListener(null);
    view2131755261 = null;
  }
}
