/*
 * Binds five views from a source view into SuiPaiPushActivity fields and sets them back to null on
 * unbind. Three lookups are optional and leave their field null when the id is absent.
 * groupLwfLayout and rl_base_root are required. Each binding can be unbound only once.
 */
package com.selterel.tga.clean.push;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.view.lwfview.group.LwfGroupLayout;

public class SuiPaiPushActivity_ViewBinding implements Unbinder {
  private SuiPaiPushActivity target;

  @UiThread
  public SuiPaiPushActivity_ViewBinding(SuiPaiPushActivity target, View source) {
    this.target = target;

    // Optional lookups give null when the id is not found, so the activity has to allow these
    // three fields to be null.
    target.noFaceView = Utils.findOptionalViewAsType(source, R.id.noFaceView, "field 'noFaceView'", LinearLayout.class);
    target.mFrameLayout = Utils.findOptionalViewAsType(source, R.id.container, "field 'mFrameLayout'", FrameLayout.class);
    target.topToast = Utils.findOptionalViewAsType(source, R.id.topToast, "field 'topToast'", TextView.class);
    // Required lookups throw if the id is missing from the source view.
    target.mGroupLwfLayout = Utils.findRequiredViewAsType(source, R.id.groupLwfLayout, "field 'mGroupLwfLayout'", LwfGroupLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rl_base_root, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuiPaiPushActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException, so unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noFaceView = null;
    target.mFrameLayout = null;
    target.topToast = null;
    target.mGroupLwfLayout = null;
    target.rootView = null;
  }
}
