/*
 * Runs a phone and password login whose extra verification step is chosen by a risk check on the
 * phone number. Leaving the phone field, or calling resetLogin, clears any slider or code state
 * and calls presenter.checkRisk. The presenter answers through enablePasswordLogin, showSlider or
 * showCodeInput, which set loginState. The login button and doLogin both read loginState and
 * slideToken. A confirmed login posts a sticky UserSession event and closes the host activity.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.task.UserSession;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.event.KeyValueEvent;
import com.selterel.tga.clean.event.StringPairEvent;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.clean.view.ReplyFailToast;
import com.selterel.tga.utils.DeviceUtil;
import com.selterel.livecore.utils.ClearEditText;
import com.selterel.tga.view.CodeView;
import com.selterel.tga.view.slidingbutton.SlidingButtonLayout;
import com.selterel.utils.click.ClickUtil;
import com.selterel.utils.span.KeyboardUtils;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuningLoginFragment extends MvpFragment implements TextWatcher, SuningLoginView {


    @BindView(R.id.edit_phone_num)
    EditText editPhoneNum;
    @BindView(R.id.edit_pass)
    ClearEditText editPass;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.codeView)
    CodeView codeView;
    @BindView(R.id.slideButton)
    SlidingButtonLayout slideButton;

    @Inject
    SuningLoginPresenter presenter;
    @Inject
    Navigator navigator;
    @PrineRex
    String presetPhone;

    @BindView(R.id.img_phone_clear)
    ImageView imgPhoneClear;

    private int loginState = -1;//-1 初始状态 0无风险 1滑动验证 2验证码验证
    /**
     * Holds either the slider token from onFinishDrag or the token returned by code verification,
     * and submitLogin passes it as the third login argument. Empty means no verification has been
     * passed.
     */
    private String slideToken = "";
    private boolean phoneFocused;

    /**
     * Returns the injected presenter, which stays null until initComponent has run.
     */
    @Override
    protected Presenter createPresenter() {
        return getPresenter();
    }

    @Override
    public void initComponent() {
        super.initComponent();
        buildComponent().inject(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    protected SuningLoginPresenter getPresenter() {
        return presenter;
    }


    @Override
    protected void initData() {
        // This fragment watches the phone, password and code fields, so any edit reruns
        // updateLoginButton.
        editPhoneNum.addTextChangedListener(this);
        editPass.addTextChangedListener(this);
        editPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                phoneFocused = b;
                // When focus leaves a non-empty phone field, earlier verification is discarded and
                // a new risk check runs, since the answer depends on the number. An empty phone
                // field changes nothing, not even the clear icon.
                if (editPhoneNum != null) {
                    String account = editPhoneNum.getText().toString();
                    if (!TextUtils.isEmpty(account)) {
                        if (!b) {
                            loginState = -1;
                            slideToken = "";
                            codeView.setVisibility(View.GONE);
                            slideButton.setVisibility(View.GONE);
                            presenter.checkRisk(account);
                        }
                        if (b && editPhoneNum.getText().length() > 0) {
                            imgPhoneClear.setVisibility(View.VISIBLE);
                        } else {
                            imgPhoneClear.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });

        imgPhoneClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editPhoneNum.getText().clear();
            }
        });
        presenter.initDeviceInfo();
        codeView.init();
        codeView.addCodeTextWatcher(this);
        slideButton.setOnFinshDragListener(new SlidingButtonLayout.OnFinishDragListener() {
            @Override
            public void onFinishDrag(String token) {
                slideToken = token;
                updateLoginButton();
            }
        });
        // The preset phone is filled after the watchers are attached, so it also refreshes the
        // login button; focus then moves to the password.
        if (!TextUtils.isEmpty(presetPhone)) {
            editPhoneNum.setText(presetPhone);
            editPass.requestFocus();
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_forgetPwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                doLogin();
                break;
            case R.id.tv_forgetPwd:
                // Opens the password reset page in the app's web view through the navigator.
                navigator.openWebView(activity,
                        "http://login.example/sn/forgetpsw?device=4&nextTargetUrl=plu://finishSuningWebView",
                        false, "忘记密码", "");
                break;
        }
    }

    /**
     * Rapid repeat taps are dropped. After the presenter validates the input, state 1 needs a
     * slider token and state 2 needs an entered code. In state 2 the code is verified and the
     * returned token is submitted. States 0 and -1, and state 1 with a token, submit at once.
     */
    private void doLogin() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        KeyboardUtils.hideKeyboard(activity);
        // 登录操作
        boolean validateSuccess = presenter.validateAndShowSlide(editPhoneNum.getText().toString(),
                editPass.getText().toString());

        if (validateSuccess) {
            if (loginState == 1 && TextUtils.isEmpty(slideToken)) {
                MessageUtils.showShortToast(activity, "请按住滑块移动到最右边");
            } else if (loginState == 2) {
                if (TextUtils.isEmpty(codeView.getCode())) {
                    MessageUtils.showShortToast(activity, "请输入验证码");
                } else {
                    // The progress dialog stays up during verification. On failure it is closed
                    // before the toast; on success submitLogin runs with it still showing.
                    showLoading();
                    codeView.verify(new CodeView.VerifyCallback() {
                        @Override
                        public void onResult(boolean result, String token) {//返回的验证信息验证结果
                            if (!result) {//验证失败
                                MessageUtils.dismissDialogs();
                                MessageUtils.showShortToast(activity,
                                        activity.getString(R.string.verification_code_error));
                            } else {
                                slideToken = token;
                                submitLogin();
                            }
                        }
                    });
                }
            } else {
                submitLogin();
            }

        }
    }

    private void submitLogin() {
        presenter.login(editPhoneNum.getText().toString(), editPass.getText().toString(), slideToken);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_suning_login;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        updateLoginButton();
        if (!TextUtils.isEmpty(editPhoneNum.getText().toString()) && editPhoneNum.getText().toString().length() > 0 && editPhoneNum.isFocused()) {
            imgPhoneClear.setVisibility(View.VISIBLE);
        } else {
            imgPhoneClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Disables the button unless the phone is filled and the password has at least 6 characters.
     * With valid input it enables in state 0, in state 1 with a slider token, or in state 2 with a
     * code. In state -1, or in state 1 or 2 without that proof, the button keeps its previous
     * state. For example, a 6-character password in state 1 with an empty token leaves it
     * unchanged.
     */
    private void updateLoginButton() {
        Log.i("QRS", "verifyLoginBtnEnable  " + loginState);
        String phone = editPhoneNum.getText().toString();
        String pass = editPass.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pass) && pass.length() >= 6) {
            if (loginState == 2 && !TextUtils.isEmpty(codeView.getCode())) {
                btnLogin.setEnabled(true);
            } else if (loginState == 1 && !TextUtils.isEmpty(slideToken)) {
                btnLogin.setEnabled(true);
            } else if (loginState == 0) {
                btnLogin.setEnabled(true);
            }
        } else {
            btnLogin.setEnabled(false);
        }
    }

    @Override
    public void showError(String message) {
        // Open dialogs are closed before the failure toast appears.
        MessageUtils.dismissDialogs();
        ReplyFailToast.show(activity, message);
    }

    /**
     * 验证码模式下清空验证码
     */
    void refreshCode() {
        if (loginState == 2) {
            codeView.clearCode();
        }

    }

    @Override
    public void onLoginSuccess(UserInfoBean userInfoBean) {
        // Does nothing once the host activity is finishing. Otherwise it posts the UserSession login event
        // with 0, then closes dialogs and the activity.
        if (!activity.isFinishing()) {
            EventBus.getDefault().postSticky(new UserSession(userInfoBean, 0));
            MessageUtils.dismissDialogs();
            activity.finish();
        }

    }

    @Override
    public void showLoading() {
        // Opens a progress dialog only when none is showing, so repeated calls do not stack
        // dialogs.
        if (MessageUtils.isProgressDialogHidden()) {
            MessageUtils.showProgressDialog(activity, null, true);
        }
    }

    @Override
    public void hideLoading() {
        MessageUtils.dismissProgressDialog();
    }

    @Override
    public void showSlider() {
        // Reset first so the slider must be dragged again before state 1 takes effect.
        slideButton.reset();
        loginState = 1;
        slideButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetLogin() {
        // Same reset as losing focus on the phone field, followed by a fresh risk check on the
        // number now typed.
        loginState = -1;
        slideToken = "";
        codeView.setVisibility(View.GONE);
        slideButton.setVisibility(View.GONE);

        presenter.checkRisk(editPhoneNum.getText().toString());
    }

    //无风险
    @Override
    public void enablePasswordLogin() {
        loginState = 0;
        updateLoginButton();
    }

    @Override
    public void showCodeInput() {
        loginState = 2;
        // Code mode binds the code view to a device UUID obtained for the suningLogin key; the
        // view stays visible until a reset hides it.
        String uuid = DeviceUtil.getUUID(activity, "suningLogin");
        codeView.setUUID(uuid);
        codeView.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyValueEvent event) {
        // The event's key carries a phone number. Unless it is empty, the cursor moves to its end
        // and focus moves to the password; an empty key just clears the field.
        editPhoneNum.setText(event.key);
        if (!TextUtils.isEmpty(event.key)) {
            editPhoneNum.setSelection(event.key.length());
            editPass.requestFocus();
        }
    }

    @Override
    public void showConfirmDialog() {
        // Dialogs and, in code mode, the entered code are cleared before the tips dialog opens.
        // Confirming posts the typed phone and password as a StringPairEvent, and SLoginActivity
        // answers it by switching to the first tab.
        MessageUtils.dismissDialogs();
        refreshCode();
        navigator.showLoginTips(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventBus.getDefault().post(new StringPairEvent(editPhoneNum.getText().toString(), editPass.getText().toString()));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
