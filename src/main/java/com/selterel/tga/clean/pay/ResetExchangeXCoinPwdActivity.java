/*
 * Two-step screen for setting or resetting the exchange password, driven by
 * ResetExchangeXCoinPwdPresenter. Step 1 takes an SMS verify code, requested by tapping the
 * countdown view, and trades it for a token. onTokenReceived stores the token and slides the
 * ViewSwitcher to step 2. There the completed password and the token go to resetPassword.
 * Presenter callbacks dismiss the shared progress dialog and re-enable the button disabled before
 * the request, and step keeps the back arrow in line with the visible page.
 */
package com.selterel.tga.clean.pay;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.coreviews.CountDownTextView;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.clean.view.passwordDialog.PasswordEditText;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

@PrineRex
public class ResetExchangeXCoinPwdActivity
        extends MvpActivity
        implements ResetExchangeXCoinPwdView {

    /**
     * Filled by QtResetExchangeXCoinPwdActivity.inject in initData; it chooses between the set and
     * reset titles.
     */
    @PrineRex
    boolean firstSetPwd;
    @BindView(R.id.completeResetXCoinBtn)
    Button completeResetXCoinBtn;
    @BindView(R.id.notificationTv)
    TextView notificationTv;
    @BindView(R.id.phoneNumTipTv)
    TextView phoneNumTipTv;
    @BindView(R.id.edit_vercode)
    EditText editVercode;
    @BindView(R.id.verifyCodeClearBtn)
    ImageView verifyCodeClearBtn;
    @BindView(R.id.countdownTv)
    CountDownTextView countdownTv;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Injected the same way; it decides whether notificationTv is visible.
     */
    @PrineRex
    boolean showNotification;
    @BindView(R.id.password_input_reset)
    PasswordEditText passwordEditText;
    @BindView(R.id.stepViewSwitcher)
    ViewSwitcher stepViewSwitcher;

    @Inject
    ResetExchangeXCoinPwdPresenter resetPresenter;

    private ProgressDialog progressDialog;
    /**
     * Filled only when the password view reports complete input, and the complete click checks it
     * for emptiness.
     */
    private String password = "";
    /**
     * Holds 1 for the verify code page and 2 for the password page. onClickLeft uses it to choose
     * between going back a page and finishing.
     */
    private int step = 1;

    /**
     * Set by onTokenReceived after fetchExCoinToken and sent with resetPassword; it stays null
     * until a token arrives.
     */
    String token;

    @Override
    public Presenter createPresenter() {
        // Returns the injected field, which is null until initComponent has run.
        return getPresenter();
    }

    public ResetExchangeXCoinPwdPresenter getPresenter() {
        return resetPresenter;
    }

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }

    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_reset_xcoin_pwd);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Injection must come first, because firstSetPwd and showNotification are read just below.
        QtResetExchangeXCoinPwdActivity.inject(this);
        if (firstSetPwd) {
            getTitleBar().setTitleText(getString(R.string.set_exchange_xcoin_pwd));
        } else {
            getTitleBar().setTitleText(getString(R.string.reset_exchange_xcoin_pwd));
        }
        // For "12345678901", the first three characters and everything from index 7 give
        // "123******8901". A number shorter than 7 characters makes substring throw.
        String phoneNumStr = ((ResetExchangeXCoinPwdPresenter) presenter).getUserInfo().getPhoneNum();
        // Mask the middle digits of the phone number
        phoneNumStr = phoneNumStr.substring(0, 3) + "******" + phoneNumStr.substring(7);
        phoneNumTipTv.setText(Html.fromHtml(getString(R.string.phone_number_tip, phoneNumStr)));

        // Left slides are the forward direction; onClickLeft swaps them only for the backward
        // move.
        stepViewSwitcher.setInAnimation(this, R.anim.slide_left_in);
        stepViewSwitcher.setOutAnimation(this, R.anim.slide_left_out);

        editVercode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while the code field is non-empty. INVISIBLE keeps the
                // clear button's space in the layout.
                if (TextUtils.isEmpty(s)) {
                    verifyCodeClearBtn.setVisibility(View.INVISIBLE);
                    btnNext.setEnabled(false);
                } else {
                    verifyCodeClearBtn.setVisibility(View.VISIBLE);
                    btnNext.setEnabled(true);
                }
            }
        });
        countdownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping asks the presenter for a code; the countdown itself starts only in
                // onCodeSent.
                resetPresenter.sendVerifyCode();
            }
        });

        passwordEditText.setPasswordVisible(true);
        if (showNotification) {
            notificationTv.setVisibility(View.VISIBLE);
        } else {
            notificationTv.setVisibility(View.GONE);
        }
        // Next starts disabled until the watcher sees typed text.
        btnNext.setEnabled(false);
    }

    @Override
    protected void initView() {
        super.initView();
        passwordEditText.setSecurityEditCompileListener(new PasswordEditText.SecurityEditCompileListener() {
            @Override
            public void onInputComplete(String passwordToString) {
                password = passwordToString;
                // Complete is enabled only on full input, and onInputChanged disables it again
                // once the text drops below 6 characters.
                completeResetXCoinBtn.setEnabled(true);
            }

            @Override
            public void onInputChanged(String passwordToString) {
                if (passwordToString.length() < 6) {
                    completeResetXCoinBtn.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.btn_next, R.id.verifyCodeClearBtn, R.id.completeResetXCoinBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // The code is trimmed, so whitespace-only input counts as empty even though the
                // watcher enabled Next.
                String verifyCode = editVercode.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    editVercode.setError(getString(R.string.sms_verify_code_empty_error));
                    editVercode.requestFocus();
                } else {
                    showProgressDialog();
                    // Next stays disabled while the token request runs, and showErrorWithCode or
                    // onTokenReceived re-enables it.
                    btnNext.setEnabled(false);
                    resetPresenter.fetchExCoinToken(verifyCode);
                }
                break;
            case R.id.verifyCodeClearBtn:
                editVercode.setText("");
                break;
            case R.id.completeResetXCoinBtn:
                // An empty password reports its error on the verify code field, not on the
                // password view.
                if (TextUtils.isEmpty(password)) {
                    editVercode.setError(getString(R.string.input_exchange_pwd_hint));
                    editVercode.requestFocus();
                } else {
                    showProgressDialog();
                    // Disabled during the reset request; showError, onPasswordReset or showNetworkError
                    // re-enable it.
                    completeResetXCoinBtn.setEnabled(false);
                    resetPresenter.resetPassword(password, token);
                }
                break;
            default:break;
        }
    }

    private void showProgressDialog() {
        // The dialog is created once and reused, and show is skipped when it is already visible.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.loading));
        }
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onCodeSent() {
        // When finishing, onCodeSent, showMessage, showNetworkError and showSmsLimitReached return
        // before dismissing the dialog. showErrorWithCode, onTokenReceived, showError and
        // onPasswordReset dismiss it first.
        if (isFinishing()) return;
        dismissProgressDialog();
        MessageUtils.showToastRes(this, R.string.msg_send_success);
        // The countdown starts only after the presenter reports the code as sent.
        countdownTv.start();
    }


    @Override
    public void showMessage(String message) {
        if (isFinishing()) return;
        dismissProgressDialog();
        if (!TextUtils.isEmpty(message))
            MessageUtils.showShortToast(this, message);
    }

    @Override
    public void showNetworkError() {
        if (isFinishing()) return;
        MessageUtils.showShortToast(this, getResources().getString(R.string.connect_service_error));
        dismissProgressDialog();
        // Re-enables Complete only for a 6-character password, matching the length rule in
        // onInputChanged; Next is not re-enabled here.
        if (password.length() == 6) {
            completeResetXCoinBtn.setEnabled(true);
        }
    }

    @Override
    public void showSmsLimitReached() {
        if (isFinishing()) return;
        MessageUtils.showToastRes(this, R.string.more_over_msg);
        dismissProgressDialog();
    }

    @Override
    public void showErrorWithCode(int code, String message) {
        dismissProgressDialog();
        if (isFinishing()) return;
        btnNext.setEnabled(true);
        // Code 700007 puts the message on the verify code field, and code 101 shows the fixed
        // limit text instead of the message. Any other code toasts the message as given.
        if (code == 700007) {
            editVercode.setError(message);
            editVercode.requestFocus();
        } else if (code == 101) {
            MessageUtils.showToastMessage(this, getResources().getString(R.string.more_over_msg));
        } else {
            MessageUtils.showToastMessage(this, message);
        }
    }

    @Override
    public void onTokenReceived(String token) {
        dismissProgressDialog();
        if (isFinishing()) return;
        btnNext.setEnabled(true);
        // The token must be stored before step 2 is shown, because the complete button sends this
        // field.
        this.token = token;
        stepViewSwitcher.showNext();
        step = 2;
    }

    @Override
    public void showError(String message) {
        dismissProgressDialog();
        if (isFinishing()) return;
        completeResetXCoinBtn.setEnabled(true);
        MessageUtils.showToastWithDuration(this, message, Toast.LENGTH_LONG);
    }

    @Override
    public void onPasswordReset() {
        dismissProgressDialog();
        if (isFinishing()) return;
        completeResetXCoinBtn.setEnabled(true);
        MessageUtils.showToastResWithDuration(this, R.string.complete_reset_pwd_success, Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public String getPageName() {
        return "uc";
    }

    @Override
    public void onClickLeft() {
        // On step 2 the back arrow returns to step 1 instead of closing. The stored token is not
        // cleared, but moving forward again needs another Next, which fetches a new one.
        if (step == 2) {
            // Go back to the verify code step with reversed slide animations
            stepViewSwitcher.setInAnimation(this, R.anim.slide_right_in);
            stepViewSwitcher.setOutAnimation(this, R.anim.slide_right_out);
            stepViewSwitcher.showPrevious();
            step = 1;
            // Restores the forward animations so the next showNext slides left again.
            stepViewSwitcher.setInAnimation(this, R.anim.slide_left_in);
            stepViewSwitcher.setOutAnimation(this, R.anim.slide_left_out);
        } else {
            finish();
        }
    }
}
