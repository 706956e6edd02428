/*
 * Connects SuningLoginFragment to its layout by assigning six view fields and routing clicks on
 * the login button and the forgot-password text to onViewClicked. The two clickable views are kept
 * so unbind can remove their listeners after clearing the fragment's fields. Each binding object
 * can be unbound once.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.livecore.utils.ClearEditText;
import com.selterel.tga.view.CodeView;
import com.selterel.tga.view.slidingbutton.SlidingButtonLayout;

public class SuningLoginFragment_ViewBinding implements Unbinder {
  private SuningLoginFragment target;

  /**
   * Kept so unbind can detach the click listeners. tv_forgetPwd has no field in the fragment, so
   * this is its only reference.
   */
  private View btnLoginClickListener;
  private View forgetPwdClickListener;

  @UiThread
  public SuningLoginFragment_ViewBinding(final SuningLoginFragment target, View source) {
    this.target = target;

    View view;


    target.editPhoneNum = Utils.findRequiredViewAsType(source, R.id.edit_phone_num, "field 'editPhoneNum'", EditText.class);
    target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'editPass'", ClearEditText.class);
    // The login view is both a field and a click source, so it is found once with findRequiredView
    // and then cast. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginClickListener = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows too closely on another,
    // on top of the fast-click check in doLogin.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.codeView = Utils.findRequiredViewAsType(source, R.id.codeView, "field 'codeView'", CodeView.class);
    target.slideButton = Utils.findRequiredViewAsType(source, R.id.slideButton, "field 'slideButton'", SlidingButtonLayout.class);
    target.imgPhoneClear = Utils.findRequiredViewAsType(source, R.id.img_phone_clear, "field 'imgPhoneClear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_forgetPwd, "method 'onViewClicked'");
    forgetPwdClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuningLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhoneNum = null;
    target.editPass = null;
    target.btnLogin = null;
    target.codeView = null;
    target.slideButton = null;
    target.imgPhoneClear = null;

    // Listeners are removed so the views no longer call into the fragment after unbind.
    btnLoginClickListener.setOnClickListener(null);
    btnLoginClickListener = null;
    forgetPwdClickListener.setOnClickListener(null);
    forgetPwdClickListener = null;
  }
}
