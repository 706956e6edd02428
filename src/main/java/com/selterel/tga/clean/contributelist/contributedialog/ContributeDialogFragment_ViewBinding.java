/*
 * Binds the five optional views of ContributeDialogFragment by resource id and clears them again
 * on unbind. Each lookup uses the optional form, so a view missing from the layout leaves its
 * field null instead of failing.
 */
package com.selterel.tga.clean.contributelist.contributedialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.coreviews.CommonContainer;
import com.selterel.tga.R;
import com.selterel.tga.view.scrolltab.ScrollTab;

public class ContributeDialogFragment_ViewBinding implements Unbinder {
  private ContributeDialogFragment target;

  @UiThread
  public ContributeDialogFragment_ViewBinding(ContributeDialogFragment target, View source) {
    this.target = target;

    // The text argument names the field in the error raised if the found view has the wrong type.
    target.llGuard = Utils.findOptionalViewAsType(source, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
    target.rlvGuardList = Utils.findOptionalViewAsType(source, R.id.rlv_guard_list, "field 'rlvGuardList'", RecyclerView.class);
    target.commonContainer = Utils.findOptionalViewAsType(source, R.id.common_container, "field 'commonContainer'", CommonContainer.class);
    target.spTitle = Utils.findOptionalViewAsType(source, R.id.scroll_tab, "field 'spTitle'", ScrollTab.class);
    target.vpContent = Utils.findOptionalViewAsType(source, R.id.vpContent, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeDialogFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGuard = null;
    target.rlvGuardList = null;
    target.commonContainer = null;
    target.spTitle = null;
    target.vpContent = null;
  }
}
