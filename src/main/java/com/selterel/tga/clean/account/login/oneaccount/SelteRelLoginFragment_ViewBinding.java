/*
 * Wires SelteRelLoginFragment to its inflated layout. The constructor finds each view by id in
 * source, assigns the fragment's view fields, and attaches a click listener to every clickable
 * view. It keeps those views so that unbind can detach the listeners. unbind works once: it clears
 * the fragment's view fields and every listener set here, and a second call throws.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

/**
 * Binds the views and click listeners of SelteRelLoginFragment. All six clickable views call
 * onViewClicked, which switches on the view id.
 */
public class SelteRelLoginFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private SelteRelLoginFragment target;

  private View btnLoginView;

  private View debugAccountView;

  private View forgetPwdView;

  private View qqView;

  private View wechatView;

  private View weiboView;

  @UiThread
  public SelteRelLoginFragment_ViewBinding(final SelteRelLoginFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife fails with an exception naming the field when the id is missing from source or
    // the view has another type.
    target.editPhoneNum = Utils.findRequiredViewAsType(source, R.id.edit_phone_num, "field 'editPhoneNum'", EditText.class);
    target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'editPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding a click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_debug_account, "field 'tvOpenDebug' and method 'onViewClicked'");
    target.tvOpenDebug = Utils.castView(view, R.id.tv_open_debug_account, "field 'tvOpenDebug'", TextView.class);
    debugAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound only for a click get no fragment field; the View kept here is used only by
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_forgetPwd, "method 'onViewClicked'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_wechat, "method 'onViewClicked'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_weibo, "method 'onViewClicked'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelteRelLoginFragment target = this.target;
    // A second unbind throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views of a destroyed layout.
    target.editPhoneNum = null;
    target.editPass = null;
    target.btnLogin = null;
    target.tvOpenDebug = null;

    // Each anonymous listener holds the fragment as target, so it is removed to release that
    // reference.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    debugAccountView.setOnClickListener(null);
    debugAccountView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
  }
}
