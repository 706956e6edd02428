/*
 * Finds UpdateActivity's image, text and divider views in the source view by id and wires the
 * update and ignore buttons to target.update and target.ignore through debouncing listeners.
 * unbind sets every bound field to null and removes both listeners. Required lookups throw if a
 * view is missing or, for the typed fields, has the wrong type.
 */
package com.selterel.tga.clean.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  /**
   * Held so unbind can remove the listeners from the same views they were attached to.
   */
  private View viewUpdate;

  private View viewIgone;

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvUpdate, "field 'tvUpdate' and method 'update'");
    target.tvUpdate = Utils.castView(view, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.update(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIgone, "field 'tvIgone' and method 'ignore'");
    target.tvIgone = Utils.castView(view, R.id.tvIgone, "field 'tvIgone'", TextView.class);
    viewIgone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ignore(clicked);
      }
    });
    // The divider is bound as a plain View, so no type check applies to it.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateActivity target = this.target;
    // A second unbind throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView2 = null;
    target.tvVersion = null;
    target.tvContent = null;
    target.tvUpdate = null;
    target.tvIgone = null;
    target.divider = null;

    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewIgone.setOnClickListener(null);
    viewIgone = null;
  }
}
