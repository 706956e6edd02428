/*
 * Attaches the rlv_interact RecyclerView from the inflated view to the fragment's field and
 * detaches it on unbind, which may run only once.
 */
package com.selterel.tga.clean.interact.myinteract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class MyInteractFragment_ViewBinding implements Unbinder {
  private MyInteractFragment target;

  @UiThread
  public MyInteractFragment_ViewBinding(MyInteractFragment target, View source) {
    this.target = target;

    target.rlvInteract = Utils.findRequiredViewAsType(source, R.id.rlv_interact, "field 'rlvInteract'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInteractFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvInteract = null;
  }
}
