/*
 * Phone-and-password login screen that passes credentials and third-party login choices to an
 * injected LoginPresenter and reacts to its callbacks through OneAccountLoginView. Both text
 * fields share one TextWatcher, which enables the login button from their combined contents and
 * applies a looser rule once debug mode is on. EventBus carries data in both directions: a
 * slide-verify confirmation posts the typed credentials as a KeyValueEvent, a StringPairEvent
 * refills the fields, and a successful login posts a sticky UserSession before the activity
 * finishes.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.task.UserSession;
import com.selterel.share.SharePlatform;
import com.selterel.tga.R;
import com.selterel.tga.clean.account.login.reset.QtResetStep1Activity;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.event.KeyValueEvent;
import com.selterel.tga.clean.event.StringPairEvent;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.view.ReplyFailToast;
import com.selterel.utils.click.ClickUtil;
import com.selterel.utils.span.KeyboardUtils;
import com.selterel.utils.span.LogUtil;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelteRelLoginFragment extends MvpFragment implements TextWatcher, OneAccountLoginView {
    @BindView(R.id.edit_phone_num)
    EditText editPhoneNum;
    @BindView(R.id.edit_pass)
    EditText editPass;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_open_debug_account)
    TextView tvOpenDebug;
    @Inject
    LoginPresenter presenter;
    @Inject
    Navigator dialogHelper;
    /**
     * Set only by enableDebugAccount and never cleared here. It loosens the button rule and is
     * passed through to presenter.login.
     */
    private boolean debugMode = false;

    /**
     * Filled from the launch arguments by QtSelteRelLoginFragment.inject when a phone was set on
     * its builder.
     */
    @PrineRex
    String registerPhone;
    @Override
    protected Presenter createPresenter() {
        // Returns the field-injected presenter, so it is null until initComponent has run
        // buildComponent().inject.
        return getPresenter();
    }

    protected LoginPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        super.initComponent();
        buildComponent().inject(this);
    }

    @Override
    protected void initData() {
        // Hides the WeChat icon and its spacer when the platform check fails. Type 0 is also the
        // value the WeChat icon passes to loginByType.
        if (!SharePlatform.checkPlatformInstall(getContext(),0)) {
            activity.findViewById(R.id.icon_wechat).setVisibility(View.GONE);
            activity.findViewById(R.id.wechat_space).setVisibility(View.GONE);
        }
        // The listeners are attached before the prefill below, so setText on the phone field
        // already runs onTextChanged and sets the button state.
        editPhoneNum.addTextChangedListener(this);
        editPass.addTextChangedListener(this);
        LogUtil.log("-"+registerPhone);
        if (!TextUtils.isEmpty(registerPhone)) {
            editPhoneNum.setText(registerPhone);
            editPass.requestFocus();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_selterel_login;
    }

    @Override
    public void showMessage(String msg) {
        ReplyFailToast.show(activity, msg);
        // Also closes the progress dialog, so an error message ends any loading state started by
        // showLoading.
        MessageUtils.dismissProgressDialog();

    }

    @Override
    public void showLoading() {
        MessageUtils.showProgressDialog(activity, null, true);
    }

    @Override
    public void dismissLoading() {
        MessageUtils.dismissProgressDialog();
    }

    @Override
    public void onLoginSuccess(UserInfoBean userInfoBean) {
        // Skipped when the activity is already finishing, in which case no session is posted.
        if(!activity.isFinishing()) {
            // Posted sticky, so a subscriber that registers after this activity closes still
            // receives the session.
            EventBus.getDefault().postSticky(new UserSession(userInfoBean, 0));
            MessageUtils.dismissProgressDialog();
            activity.finish();
        }
    }

    @Override
    public void showPermissionError(int status) {
        // Statuses -11 and -3 have their own messages. -1 and every other status show the
        // not-logged-in message.
        switch (status){

            case -11:
                ReplyFailToast.show(getContext(), getString(R.string.str_no_room));
                break;
            case -3:
                ReplyFailToast.show(getContext(),  getString(R.string.str_no_permission));
                break;
            case -1:
            default:
                ReplyFailToast.show(getContext(), getString(R.string.str_not_login));
                break;

        }
    }


    @Override
    public void showSlideVerify() {
        MessageUtils.dismissDialogs();
        // On confirm, the phone and password are read at click time, not when the dialog opened,
        // and posted as a KeyValueEvent.
        dialogHelper.showLoginTips(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventBus.getDefault().post(new KeyValueEvent( editPhoneNum.getText().toString(), editPass.getText().toString()));

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringPairEvent event) {
        // The phone is always replaced, even with an empty value. The password is filled and
        // focused only when the phone is non-empty, and the cursor is moved to the end of the
        // phone.
        editPhoneNum.setText(event.first);
        if (!TextUtils.isEmpty(event.first)) {
            editPhoneNum.setSelection(event.first.length());
            editPass.setText(event.getSecond());
            editPass.requestFocus();
        }
    }


    @OnClick({R.id.btn_login, R.id.tv_forgetPwd, R.id.tv_open_debug_account, R.id.icon_qq, R.id.icon_wechat, R.id.icon_weibo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forgetPwd:
                QtResetStep1Activity.getInstance().start(this);
                break;
            case R.id.tv_open_debug_account:
                enableDebugAccount();
                break;
            case R.id.icon_qq:
                // Login type codes here: 2 for QQ, 0 for WeChat, 4 for Weibo.
                presenter.loginByType(2);
                break;
            case R.id.icon_wechat:
                presenter.loginByType(0);
                break;
            case R.id.icon_weibo:
                presenter.loginByType(4);
                break;
        }
    }

    private void login() {
        // Ignored when isFastClick reports a rapid repeat, so a double tap sends one login
        // request.
        if (!ClickUtil.isFastClick()) {
            KeyboardUtils.hideKeyboard(activity);
            presenter.login(editPhoneNum.getText().toString(), editPass.getText().toString(),debugMode);
        }
    }

    private void enableDebugAccount() {
        debugMode = true;
        // Switches to plain text so non-numeric account names can be typed. The button state is
        // rechecked only on the next text change.
        editPhoneNum.setInputType(InputType.TYPE_CLASS_TEXT);
        MessageUtils.showCenteredToast(getContext(), "测试账号开启", Toast.LENGTH_SHORT);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
        // Reads both fields instead of charSequence because one watcher serves both. For example,
        // an 11-digit phone with a 5-character password stays disabled and becomes enabled at 6
        // characters.
        String phone = editPhoneNum.getText().toString();
        String pass = editPass.getText().toString();

        // Debug accounts only need non-empty input; otherwise an 11-digit phone and a 6+ character password
        if (debugMode) {
            if (phone.length() > 0 && pass.length() > 0) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        } else if (phone.length() == 11 && pass.length() >= 6) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
