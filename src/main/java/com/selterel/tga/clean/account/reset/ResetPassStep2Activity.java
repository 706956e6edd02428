/*
 * Step two of the password reset, where the user enters a new password and submits it with the
 * phone and code from step one. initData reads those two values from the intent through
 * QtResetPassStep2Activity. ButterKnife bindings deliver the clicks, and the injected
 * ResetPassPresenter drives loading and the final result.
 */
package com.selterel.tga.clean.account.reset;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterel.sputils.util.KeyboardUtils;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.log.ActivityStack;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

@PrineRex
public class ResetPassStep2Activity extends MvpActivity implements ResetPassView {

    @Inject
    ResetPassPresenter presenter;

    @PrineRex
    String phone;
    @PrineRex
    String code;

    @BindView(R.id.edit_pass)
    EditText editPass;
    @BindView(R.id.iv_eye)
    ImageView ivEyes;

    //是否显示密码
    private boolean showPassword = false;

    private Unbinder unbinder;

    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_reset_pass_step2);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without this, phone and code stay null and submit passes a null phone to the presenter.
        QtResetPassStep2Activity.injectFields(this);
        getTitleBar().setTitleText(getString(R.string.reset_pass));
    }

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the layout's views, so it follows super.onCreate. editPass and ivEyes are
        // null until it runs.
        unbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_eye, R.id.btn_complete})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_eye:
                // Starting from false, the first tap shows the password with icon btn_eye_n, and
                // the next tap hides it again with btn_eye_h.
                showPassword = !showPassword;
                ivEyes.setImageResource(showPassword ? R.drawable.btn_eye_n : R.drawable.btn_eye_h);
                // The icon and the input type flip together.
                editPass.setInputType(showPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case R.id.btn_complete:
                KeyboardUtils.hideKeyboard(this);
                // The password is sent as typed. Empty input is stopped by the presenter's own
                // check, which shows a toast.
                presenter.submit(phone,editPass.getText().toString(),code);
                break;
        }
    }

    @Override
    public void onResetSuccess() {
        MessageUtils.showShortToast(this, getString(R.string.success_reset_pass));
        // Closing every ResetPassStep1Activity here means back navigation after this finish does
        // not land on step one.
        ActivityStack.finishActivitiesByClass(ResetPassStep1Activity.class);
        finish();
    }

    @Override
    public void onFailure(String msg) {
        MessageUtils.showShortToast(this, msg);
    }

    @Override
    public void showLoading() {
        MessageUtils.showProgressDialog(this, getString(R.string.loading), false);
    }

    @Override
    public void hideLoading() {
        MessageUtils.dismissDialogs();
    }

    public ResetPassPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Presenter createPresenter() {
        // Returns the field set by initComponent's injection, so it is null if requested before
        // that runs.
        return getPresenter();
    }
}
