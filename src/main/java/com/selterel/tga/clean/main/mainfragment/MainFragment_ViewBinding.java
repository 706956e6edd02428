/*
 * Binds views found under a layout root onto fields of a MainFragment and routes clicks on six of
 * those views to the fragment's onClick. The constructor looks up each view by id. Optional
 * lookups leave a field null when the id is absent, while required lookups throw. Views that get a
 * listener are also kept in this object's own fields, so unbind can detach the listeners later.
 * unbind clears everything and may run only once per binding.
 */
package com.selterel.tga.clean.main.mainfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as already cleared.
   */
  private MainFragment target;

  /**
   * These six view fields exist only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View liveLocationTextView;

  private View llStartView;

  private View selectCatalogView;

  private View selectDirectionView;

  private View selectCoverView;

  private View goProductView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Optional lookup: etLiveTitle becomes null when the layout lacks this id, so fragment code
    // must null-check it.
    target.etLiveTitle = Utils.findOptionalViewAsType(source, R.id.et_live_title, "field 'etLiveTitle'", EditText.class);
    // Required because a click listener is attached; a missing view throws with a message naming
    // method 'onClick', and castView then checks the view is a TextView.
    view = Utils.findRequiredView(source, R.id.live_location_text, "method 'onClick'");
    target.tvLocationText = Utils.castView(view, R.id.live_location_text, "field 'tvLocationText'", TextView.class);
    liveLocationTextView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same onClick, so the fragment must tell the views apart, for
        // example by v.getId().
        target.onClick(v);
      }
    });
    target.tvTitleCount = Utils.findOptionalViewAsType(source, R.id.tv_title_count, "field 'tvTitleCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start, "method 'onClick'");
    target.llStart = Utils.castView(view, R.id.ll_start, "field 'llStart'", LinearLayout.class);
    llStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llStartText = Utils.findOptionalViewAsType(source, R.id.ll_start_text, "field 'llStartText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_catalog, "method 'onClick'");
    target.rlCatelogView = Utils.castView(view, R.id.rl_select_catalog, "field 'rlCatelogView'", RelativeLayout.class);
    selectCatalogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCatalog = Utils.findOptionalViewAsType(source, R.id.tv_select_catalog, "field 'tvCatalog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_direction, "method 'onClick'");
    target.rlDirectionView = Utils.castView(view, R.id.rl_select_direction, "field 'rlDirectionView'", RelativeLayout.class);
    selectDirectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDirection = Utils.findOptionalViewAsType(source, R.id.tv_select_direction, "field 'tvDirection'", TextView.class);
    // Required lookup with no listener: the constructor throws if fram_meiyan is missing from the
    // layout.
    target.framMeiyan = Utils.findRequiredViewAsType(source, R.id.fram_meiyan, "field 'framMeiyan'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_select_cover, "method 'onClick'");
    target.rlEditCover = Utils.castView(view, R.id.rl_select_cover, "field 'rlEditCover'", RelativeLayout.class);
    selectCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain findViewById does no type check and raises no error, so productView is null when the
    // id is absent.
    target.productView = source.findViewById(R.id.productView);
    target.totalCount = Utils.findOptionalViewAsType(source, R.id.totalCount, "field 'totalCount'", TextView.class);
    // goProductBtn gets only a click handler and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.goProductBtn, "method 'onClick'");
    goProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and then nulling this.target first means a second unbind hits the null check and
    // throws.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the bound fields stops the fragment from keeping these views reachable after
    // unbinding.
    target.etLiveTitle = null;
    target.tvLocationText = null;
    target.tvTitleCount = null;
    target.llStart = null;
    target.llStartText = null;
    target.rlCatelogView = null;
    target.tvCatalog = null;
    target.rlDirectionView = null;
    target.tvDirection = null;
    target.framMeiyan = null;
    target.rlEditCover = null;
    target.productView = null;
    target.totalCount = null;

    // Each listener captures target, so clearing it breaks that reference; these fields are
    // non-null because the required lookups succeeded.
    liveLocationTextView.setOnClickListener(null);
    liveLocationTextView = null;
    llStartView.setOnClickListener(null);
    llStartView = null;
    selectCatalogView.setOnClickListener(null);
    selectCatalogView = null;
    selectDirectionView.setOnClickListener(null);
    selectDirectionView = null;
    selectCoverView.setOnClickListener(null);
    selectCoverView = null;
    goProductView.setOnClickListener(null);
    goProductView = null;
  }
}
