/*
 * Runs the last reset step: the user enters a new password, can toggle whether it is shown, and
 * taps complete to send phone, code and password to ResetPasswordPresenter. phone and code are set
 * by QtResetStep3Activity.inject from what step 2 passed. On showSuccess the activity finishes any
 * step 1 and step 2 screens and then itself. The complete button stays disabled until the password
 * has at least 6 characters.
 */
package com.selterel.tga.clean.account.login.reset;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.log.ActivityStack;
import com.selterel.utils.span.KeyboardUtils;
import com.selterel.utils.span.StringUtil;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

/**
 * 描述：重置密码 第三步 设置登录密码
 */

public class ResetStep3Activity extends MvpActivity implements ResetPasswordView {

    @BindView(R.id.edit_pass)
    EditText editPass;
    @BindView(R.id.iv_eye)
    ImageView ivEyes;
    @BindView(R.id.btn_complete)
    TextView btnComplete;
    /**
     * False means the masked input type; each tap on the eye flips it.
     */
    private boolean passwordVisible = false;
    private Unbinder unbinder;
    @Inject
    ResetPasswordPresenter presenter;
    @PrineRex
    String phone;
    @PrineRex
    String code;

    @Override
    public ResetPasswordPresenter createPresenter() {
        return getPresenter();
    }

    @Override
    public void initComponent() {
        super.initComponent();
        createComponent().inject(this);
        // Runs after component injection and sets phone and code, which the complete button sends.
        QtResetStep3Activity.inject(this);
    }

    public ResetPasswordPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initInjector() {
        setContentView(R.layout.ac_activity_reset3);
    }

    @OnClick({R.id.iv_eye, R.id.btn_complete})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_eye:    //密码开关
                passwordVisible = !passwordVisible;
                // The icon and the input type change together. For example, the first tap sets
                // true, which shows btn_eye_n and the visible-password type.
                ivEyes.setImageResource(passwordVisible ? R.drawable.btn_eye_n : R.drawable.btn_eye_h);
                editPass.setInputType(passwordVisible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case R.id.btn_complete: //完成密码重置  回到登录
                KeyboardUtils.hideKeyboard(this);
                // The same text is sent as both the password and its confirmation, because this
                // screen has a single field.
                presenter.resetPassword(phone, code, editPass.getText().toString(), editPass.getText().toString());
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts disabled because the watcher fires only on changes, not for the initial empty
        // text.
        btnComplete.setEnabled(false);
        editPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String txt = editPass.getText().toString();
                // For example, "abc12" (5 characters) keeps the button disabled, and "abc123" (6
                // characters) enables it.
                if(!StringUtil.isEmpty(txt) && txt.length() >= 6) {
                    btnComplete.setEnabled(true);
                }else {
                    btnComplete.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void showSuccess() {
        MessageUtils.showShortToast(this, getString(R.string.success_reset_pass));
        // Earlier steps are finished by class, so every open instance of step 1 and step 2 closes
        // along with this screen.
        ActivityStack.finishActivitiesByClass(ResetStep1Activity.class);
        ActivityStack.finishActivitiesByClass(ResetStep2Activity.class);
        finish();
    }



    @Override
    public void showError(String errMsg) {
        MessageUtils.showShortToast(this, errMsg);
    }

    @Override
    public void hideLoading() {
        MessageUtils.dismissDialogs();
    }

    @Override
    public void showLoading() {
        MessageUtils.showProgressDialog(this, getString(R.string.loading), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds editPass, ivEyes and btnComplete and their click listeners; the returned Unbinder
        // is kept in unbinder.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
