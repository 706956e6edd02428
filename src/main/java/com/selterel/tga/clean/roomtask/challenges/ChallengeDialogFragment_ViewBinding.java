/*
 * Binds a ChallengeDialogFragment to its inflated layout. The constructor looks up fifteen views
 * by resource id, stores them in the fragment's fields, and wires three clickable views to the
 * fragment's single onClick method. unbind undoes both and may run only once per binding.
 * Construction must happen on the UI thread, with a view tree holding every listed id. Each
 * required lookup throws when an id is absent or its view has another type.
 */
package com.selterel.tga.clean.roomtask.challenges;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;

public class ChallengeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it as its already-cleared flag.
   */
  private ChallengeDialogFragment target;

  /**
   * This and the next two references exist only so unbind can detach the listeners set here, since
   * the fragment itself stores none of these three views.
   */
  private View ivBackView;

  private View missionRuleView;

  private View loadingErrorView;

  @UiThread
  public ChallengeDialogFragment_ViewBinding(final ChallengeDialogFragment target, View source) {
    this.target = target;

    // Reused for each of the three click targets in turn.
    View view;
    target.checkpointIv = Utils.findRequiredViewAsType(source, R.id.checkpointIv, "field 'checkpointIv'", ImageView.class);
    target.levelProgressBar = Utils.findRequiredViewAsType(source, R.id.levelProgressBar, "field 'levelProgressBar'", ProgressBar.class);
    target.levelStartTv = Utils.findRequiredViewAsType(source, R.id.levelStartTv, "field 'levelStartTv'", TextView.class);
    target.currentProgressTv = Utils.findRequiredViewAsType(source, R.id.currentProgressTv, "field 'currentProgressTv'", TextView.class);
    target.levelEndTv = Utils.findRequiredViewAsType(source, R.id.levelEndTv, "field 'levelEndTv'", TextView.class);
    target.userNameTV = Utils.findRequiredViewAsType(source, R.id.userNameTV, "field 'userNameTV'", TextView.class);
    target.yuanQiZhiTv = Utils.findRequiredViewAsType(source, R.id.yuanQiZhiTv, "field 'yuanQiZhiTv'", TextView.class);
    target.needYuanQiTipTv = Utils.findRequiredViewAsType(source, R.id.needYuanQiTipTv, "field 'needYuanQiTipTv'", TextView.class);
    target.levelNoTv = Utils.findRequiredViewAsType(source, R.id.levelNoTv, "field 'levelNoTv'", ImageView.class);
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.avatarLayout, "field 'avatarLayout'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.challenge_tab_layout, "field 'tabLayout'", SimplePagerTabLayout.class);
    target.hostAvatar = Utils.findRequiredViewAsType(source, R.id.hostAvatar, "field 'hostAvatar'", SimpleDraweeView.class);
    target.challengeViewPager = Utils.findRequiredViewAsType(source, R.id.challengeViewPager, "field 'challengeViewPager'", ViewPager.class);
    target.loadingViewSwitcher = Utils.findRequiredViewAsType(source, R.id.loadingViewSwitcher, "field 'loadingViewSwitcher'", ViewSwitcher.class);
    target.contentViewSwitcher = Utils.findRequiredViewAsType(source, R.id.contentViewSwitcher, "field 'contentViewSwitcher'", ViewSwitcher.class);
    // The description string goes into the exception message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    // DebouncingOnClickListener drops further clicks on debounced views until the main thread
    // re-enables them, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share the fragment's onClick, which has to tell them apart by the view
        // it receives.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.missionRuleIv, "method 'onClick'");
    missionRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loading_error_layout, "method 'onClick'");
    loadingErrorView = view;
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
    ChallengeDialogFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its fragment reference first; the fields below are cleared through the
    // local copy.
    this.target = null;

    target.checkpointIv = null;
    target.levelProgressBar = null;
    target.levelStartTv = null;
    target.currentProgressTv = null;
    target.levelEndTv = null;
    target.userNameTV = null;
    target.yuanQiZhiTv = null;
    target.needYuanQiTipTv = null;
    target.levelNoTv = null;
    target.avatarLayout = null;
    target.tabLayout = null;
    target.hostAvatar = null;
    target.challengeViewPager = null;
    target.loadingViewSwitcher = null;
    target.contentViewSwitcher = null;

    // Removing the listeners lets the views release the anonymous listeners, which hold the
    // fragment through target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    missionRuleView.setOnClickListener(null);
    missionRuleView = null;
    loadingErrorView.setOnClickListener(null);
    loadingErrorView = null;
  }
}
