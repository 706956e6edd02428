/*
 * Connects LivingStartSharedView to its layout: the constructor finds each of the five share
 * TextViews by id, stores it in the target's field and routes its clicks to target.onclick. unbind
 * reverses this by clearing the target's fields, removing each listener and dropping every view
 * reference. A second unbind throws, because the first one sets target to null.
 */
package com.selterel.tga.clean.push.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class LivingStartSharedView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value is what makes a repeated unbind
   * fail.
   */
  private LivingStartSharedView target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener later.
   */
  private View viewSharedByWechat;

  private View viewSharedByWechatFriends;

  private View viewSharedByQQ;

  private View viewSharedByQQFriends;

  private View viewSharedByWeibo;

  @UiThread
  public LivingStartSharedView_ViewBinding(final LivingStartSharedView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source. The description string names the
    // field and the method in that error message.
    view = Utils.findRequiredView(source, R.id.tvSharedByWechat, "field 'tvSharedByWechat' and method 'onclick'");
    // castView checks that the found view is a TextView before it is assigned to the target field.
    target.tvSharedByWechat = Utils.castView(view, R.id.tvSharedByWechat, "field 'tvSharedByWechat'", TextView.class);
    viewSharedByWechat = view;
    // DebouncingOnClickListener drops a click that arrives before its previous click's posted
    // reset, and onclick then applies its own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSharedByWechatFriends, "field 'tvSharedByWechatFriends' and method 'onclick'");
    target.tvSharedByWechatFriends = Utils.castView(view, R.id.tvSharedByWechatFriends, "field 'tvSharedByWechatFriends'", TextView.class);
    viewSharedByWechatFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSharedByQQ, "field 'tvSharedByQQ' and method 'onclick'");
    target.tvSharedByQQ = Utils.castView(view, R.id.tvSharedByQQ, "field 'tvSharedByQQ'", TextView.class);
    viewSharedByQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSharedByQQFriends, "field 'tvSharedByQQFriends' and method 'onclick'");
    target.tvSharedByQQFriends = Utils.castView(view, R.id.tvSharedByQQFriends, "field 'tvSharedByQQFriends'", TextView.class);
    viewSharedByQQFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSharedByWeibo, "field 'tvSharedByWeibo' and method 'onclick'");
    target.tvSharedByWeibo = Utils.castView(view, R.id.tvSharedByWeibo, "field 'tvSharedByWeibo'", TextView.class);
    viewSharedByWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LivingStartSharedView target = this.target;
    // Guards against a second unbind, since every reference below is already null after the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields lets the views be released along with the binding.
    target.tvSharedByWechat = null;
    target.tvSharedByWechatFriends = null;
    target.tvSharedByQQ = null;
    target.tvSharedByQQFriends = null;
    target.tvSharedByWeibo = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // target reachable.
    viewSharedByWechat.setOnClickListener(null);
    viewSharedByWechat = null;
    viewSharedByWechatFriends.setOnClickListener(null);
    viewSharedByWechatFriends = null;
    viewSharedByQQ.setOnClickListener(null);
    viewSharedByQQ = null;
    viewSharedByQQFriends.setOnClickListener(null);
    viewSharedByQQFriends = null;
    viewSharedByWeibo.setOnClickListener(null);
    viewSharedByWeibo = null;
  }
}
