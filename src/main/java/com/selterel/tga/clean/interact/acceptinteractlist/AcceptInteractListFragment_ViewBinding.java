/*
 * ButterKnife view binding for AcceptInteractListFragment: the constructor finds the new-invite
 * banner, stores it in the fragment, routes its clicks to the fragment's onClick and looks up the
 * count text optionally, and unbind reverses all of this.
 */
package com.selterel.tga.clean.interact.acceptinteractlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class AcceptInteractListFragment_ViewBinding implements Unbinder {
  private AcceptInteractListFragment target;

  private View newInviteView;

  @UiThread
  public AcceptInteractListFragment_ViewBinding(final AcceptInteractListFragment target, View source) {
    this.target = target;

    View view;
      // Required view: a layout without new_invite_view makes the binding throw instead of leaving
      // the field null.
      view = Utils.findRequiredView(source, R.id.new_invite_view, "method 'onClick'");
    target.mNewInviteView = Utils.castView(view, R.id.new_invite_view, "field 'mNewInviteView'", LinearLayout.class);
    newInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Optional lookup, so tvNewInvite is null when the layout lacks tv_new_count.
    target.tvNewInvite = Utils.findOptionalViewAsType(source, R.id.tv_new_count, "field 'tvNewInvite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptInteractListFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewInviteView = null;
    target.tvNewInvite = null;

    newInviteView.setOnClickListener(null);
    newInviteView = null;
  }
}
