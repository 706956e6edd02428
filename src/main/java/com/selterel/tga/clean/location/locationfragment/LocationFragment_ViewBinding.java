/*
 * ButterKnife binding for LocationFragment. The constructor looks up the optional status image and
 * list, which stay null when absent. It also requires the no-location row and routes its clicks to
 * the fragment's onClick through a debouncing listener. unbind clears these references and the
 * listener, and it may run only once.
 */
package com.selterel.tga.clean.location.locationfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  private View noLocationView;

  @UiThread
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    View view;
    target.locationStatus = Utils.findOptionalViewAsType(source, R.id.tv_location_open, "field 'locationStatus'", ImageView.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView throws when the view is missing, unlike the optional lookups above.
    view = Utils.findRequiredView(source, R.id.rl_no_location, "method 'onClick'");
    noLocationView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationStatus = null;
    target.recyclerView = null;

    // Removing the listener stops the view from keeping a reference to the fragment.
    noLocationView.setOnClickListener(null);
    noLocationView = null;
  }
}
