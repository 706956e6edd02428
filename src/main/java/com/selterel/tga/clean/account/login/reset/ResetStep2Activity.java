/*
 * Shows the second reset step, where the user enters the SMS code sent to the phone carried over
 * from step 1. Clicks go through onClickView: the next button asks ResetVerifyPresenter to verify
 * the code, and the countdown view asks it to resend and restarts the timer. The presenter answers
 * through ResetVerifyView, and showNextStep opens step 3 with the entered code and the phone.
 */
package com.selterel.tga.clean.account.login.reset;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.entity.oneaccount.AccountDeviceInfo;
import com.selterel.coreviews.CountDownTextView;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.view.SimpleTextWatcher;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

/**
 * 描述：重置密码 验证码校验
 */

public class ResetStep2Activity extends MvpActivity<ActivityInjectorComponent, ResetVerifyPresenter> implements ResetVerifyView {

    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.tv_countdown)
    CountDownTextView tv_countdown;
    @BindView(R.id.tv_register_tip)
    TextView tv_register_tip;
    @BindView(R.id.btn_next)
    TextView btn_next;
    /**
     * Set by QtResetStep2Activity.inject in initComponent and null before it; phone and deviceInfo
     * both come from step 1.
     */
    @PrineRex
    String phone;
    @PrineRex
    AccountDeviceInfo deviceInfo;
    @Inject
    ResetVerifyPresenter presenter;

    @Override
    public ResetVerifyPresenter createPresenter() {
        return getPresenter();
    }

    public ResetVerifyPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        super.initComponent();
        createComponent().inject(this);
        // Fills the @PrineRex fields phone and deviceInfo that step 1 passed with withPhoneNum and
        // withAccountDeviceInfo. This must run before initData reads phone.
        QtResetStep2Activity.inject(this);
    }

    @Override
    protected void initInjector() {
        setContentView(R.layout.ac_activity_reset2);
    }

    @OnClick({R.id.btn_next, R.id.tv_countdown})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btn_next:     //下一步
                String code = edit_code.getText().toString();
                // The button is disabled while the field is empty, so this is reached only with at
                // least one character.
                presenter.verifyCode(phone, code);
                break;
            case R.id.tv_countdown: //重新获取验证码
                presenter.sendVerifyCode(phone, deviceInfo);
                // The timer restarts on the tap itself, before the presenter reports whether the
                // resend worked.
                tv_countdown.start();
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The timer starts on entry because step 1 has already sent a code.
        tv_countdown.start();
        tv_register_tip.setText("短信验证码已发送到" + phone);
        Log.i("ResetPwd", "phone  =  " + phone);
        edit_code.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables next; for example, "1" is enough, because the code's
                // length is not checked here.
                if(s == null || s.toString().length() == 0) {
                    btn_next.setEnabled(false);
                }else {
                    btn_next.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void showMessage(String message) {
        MessageUtils.showShortToast(this, message);
    }

    @Override
    public void showNextStep() {
        // The code is read from the field again at this point, so any edit made after verifying is
        // what step 3 receives.
        QtResetStep3Activity.getInstance().withCode(edit_code.getText().toString()).withPhone(phone).start(this);
    }

    @Override
    public void showLoading() {
        // Unlike step 1, this shows a dialog without first checking whether one is already
        // visible.
        MessageUtils.showProgressDialog(this, "", true);
    }

    @Override
    public void hideLoading() {
        MessageUtils.dismissProgressDialog();
    }
}
