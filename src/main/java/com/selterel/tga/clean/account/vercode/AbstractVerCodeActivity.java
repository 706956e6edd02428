/*
 * Base screen for entering a phone number and a verification code, where subclasses supply only
 * the request type. Tapping the countdown view asks the presenter to send a code, and the
 * presenter calls startCountDown once the send succeeds. The next button checks the input locally,
 * then passes both fields to the presenter's submit. Errors the presenter reports appear in the
 * hint text, and editing either field clears that hint.
 */
package com.selterel.tga.clean.account.vercode;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.entity.ReqType;
import com.selterel.coreviews.CountDownTextView;
import com.selterel.sputils.util.KeyboardUtils;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.e.MessageUtils;

import javax.inject.Inject;

/**
 * desc   : 输入验证码抽象类
 */

public abstract class AbstractVerCodeActivity extends MvpActivity implements VerCodeView {

    @BindView(R.id.et_phone_num)
    protected EditText editPhone;
    @BindView(R.id.edit_vercode)
    protected EditText editVercode;
    @BindView(R.id.tv_countdown)
    protected CountDownTextView tvCountDown;
    @BindView(R.id.tv_tips)
    protected TextView tvTips;
    @BindView(R.id.btn_next)
    protected Button btnNext;
    @BindView(R.id.tv_error_hint)
    TextView tvErrorHint;
    @Inject
    protected VerCodePresenter presenter;

    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_vercode);
    }

    /**
     * Returns the injected field, so it is null if called before the members injector has assigned
     * the presenter.
     */
    @Override
    public Presenter createPresenter() {
        return getPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Sends whatever is in the phone field. The presenter validates it and ignores taps while
        // a send is pending.
        tvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = editPhone.getText().toString();
                presenter.requestVercode(phone);
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // One watcher serves both fields, so editing either one wipes a shown error before
                // the text changes.
                tvErrorHint.setText("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        editPhone.addTextChangedListener(textWatcher);
        editVercode.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ReqType reqType = getReqType();
        // Only the bind-phone flow relabels the button, and every other type keeps the label from
        // the layout.
        if (reqType == ReqType.BINDPHONE) {
            btnNext.setText("验证");
        }
    }

    /**
     * The members injector calls this right after presenter is assigned, so getReqType() is
     * evaluated at injection time.
     */
    @Inject
    public void initPresenter() {
        ReqType reqType = getReqType();
        presenter.setReqType(reqType);
    }

    protected abstract ReqType getReqType();

    public VerCodePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void startCountDown() {
        tvCountDown.start();
    }

    @OnClick({R.id.btn_next})
    void onClick(View view) {
        // Checks run in this order: empty phone, phone format, empty code. The first failure shows
        // a toast and stops, so an empty phone gets the first message even when the code is also
        // empty.
        switch (view.getId()) {
            case R.id.btn_next:
                String phone = editPhone.getText().toString();
                String code = editVercode.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    MessageUtils.showShortToast(this, "未填写手机号码");
                    return;
                }
                if (!NumberConverter.isMobileNumber(phone)) {
                    MessageUtils.showShortToast(this, "手机号码格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    MessageUtils.showShortToast(this, "未填写验证码");
                    return;
                }
                KeyboardUtils.hideKeyboard(this);
                // The presenter runs its own checks again and reports failures through showError
                // rather than a toast.
                presenter.submit(editPhone.getText().toString(), editVercode.getText().toString());
                break;
        }
    }

    @Override
    public void showError(String error) {
        tvErrorHint.setText(error);
    }

    @Override
    public void clearError() {
        tvErrorHint.setText("");
    }
}
