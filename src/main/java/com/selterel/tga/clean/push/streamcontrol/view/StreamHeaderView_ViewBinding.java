/*
 * Binds the header's views to its fields and wires the close button. The constructor looks up the
 * close image and the chronometer as required views, failing if either is missing from source. It
 * looks up the ranking view as optional, leaving it null when absent. unbind clears those fields
 * and the click listener and may run only once.
 */
package com.selterel.tga.clean.push.streamcontrol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.contributelist.daytopthree.RankView;

public class StreamHeaderView_ViewBinding implements Unbinder {
  private StreamHeaderView target;

  private View imgCloseView;

  @UiThread
  public StreamHeaderView_ViewBinding(final StreamHeaderView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.img_close, "field 'ivClose'", ImageView.class);
    imgCloseView = view;
    // Clicks pass through a debouncing listener before reaching the view's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rankView = Utils.findOptionalViewAsType(source, R.id.rank_listview, "field 'rankView'", RankView.class);
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", Chronometer.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    StreamHeaderView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rankView = null;
    target.mChronometer = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
