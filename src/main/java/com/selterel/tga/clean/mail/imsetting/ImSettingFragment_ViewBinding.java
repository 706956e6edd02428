/*
 * Connects ImSettingFragment to its inflated layout. The constructor looks up the three views by
 * id into the fragment's fields and routes clicks on the setting row to the fragment's onClick;
 * unbind undoes all of it, once.
 */
package com.selterel.tga.clean.mail.imsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class ImSettingFragment_ViewBinding implements Unbinder {
  private ImSettingFragment target;

  private View rlSettingView;

  @UiThread
  public ImSettingFragment_ViewBinding(final ImSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so the layout must contain
    // rl_setting, tv_scope_info and container.
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    // Kept so that unbind can detach the click listener.
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvScopeInfo = Utils.findRequiredViewAsType(source, R.id.tv_scope_info, "field 'tvScopeInfo'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImSettingFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSetting = null;
    target.tvScopeInfo = null;
    target.flContainer = null;

    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
  }
}
