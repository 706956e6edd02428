/*
 * Binds InteractDetailFragment's view fields and its operator click handler, and clears them in
 * unbind. The constructor looks up each view by id. The operator view is kept in operatorView so
 * unbind can remove its listener.
 */
package com.selterel.tga.clean.interact.interactdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.coreviews.medal.MedalView;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.tga.R;

public class InteractDetailFragment_ViewBinding implements Unbinder {
  private InteractDetailFragment target;

  private View operatorView;

  @UiThread
  public InteractDetailFragment_ViewBinding(final InteractDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all six views.
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.siv_gift, "field 'ivGift'", SimpleImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.tvGiftMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvGiftMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operator, "field 'tvOperator' and method 'onClick'");
    target.tvOperator = Utils.castView(view, R.id.tv_operator, "field 'tvOperator'", TextView.class);
    operatorView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMedal = Utils.findRequiredViewAsType(source, R.id.tv_medal, "field 'tvMedal'", MedalView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractDetailFragment target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGift = null;
    target.tvInfo = null;
    target.tvGiftName = null;
    target.tvGiftMoney = null;
    target.tvOperator = null;
    target.tvMedal = null;

    // Removing the listener drops its reference to the fragment.
    operatorView.setOnClickListener(null);
    operatorView = null;
  }
}
