/*
 * Runs the first reset-password screen. The user types a phone number, and a tap on the next
 * button hands it to ResetStep1Presenter, which reports back through the ResetStep1View methods
 * this activity implements. The presenter is injected in initComponent, and createPresenter
 * returns it. initData wires the length watcher and has the presenter build the device info that
 * later requests send. On success the activity opens step 2 with the phone and device info; a
 * redirect reply opens a web page through the injected Navigator instead.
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
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityComponent;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.view.SimpleTextWatcher;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

/**
 * 描述：重置密码 第一步
 */

public class ResetStep1Activity extends MvpActivity<ActivityComponent, ResetStep1Presenter> implements ResetStep1View {

    @Inject
    ResetStep1Presenter presenter;

    @PrineRex
    String phoneNumber;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.edit_phone_num)
    EditText edit_phone_num;

    @Inject
    Navigator webNavigator;

    @Override
    public ResetStep1Presenter createPresenter() {
        // Returns the field filled by the inject call in initComponent, so it is null until that
        // call has run.
        return getPresenter();
    }

    @Override
    public void initComponent() {
        super.initComponent();
        // Fills the @Inject fields presenter and webNavigator; both are used by the click handler
        // and the view callbacks below.
        createComponent().inject(this);
    }

    public ResetStep1Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initInjector() {
        // Sets the layout that holds edit_phone_num and btn_next, which the binding looks up by
        // id.
        setContentView(R.layout.ac_activity_reset1);
    }

    @OnClick(R.id.btn_next)
    public void onNextClick(View view) {
        String phone = edit_phone_num.getText().toString();
        // Only an empty number is rejected in the presenter; the number's format is left to the
        // server's reply.
        presenter.requestSmsCode(phone);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        edit_phone_num.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables next only at exactly 11 characters: 10 or 12 characters leave it
                // disabled, and the characters themselves are not checked.
                if(s.toString().length() == 11) {
                    btn_next.setEnabled(true);
                }else {
                    btn_next.setEnabled(false);
                }
            }
        });

        Log.i("ResetPwd", "ResetStep1Presenter initData");
        // Builds the presenter's device info, which requestSmsCode later sends, so this must run
        // before the first tap on next.
        presenter.initData();
    }

    @Override
    public void showError(String errMsg) {
        // Dismisses any progress dialog first, because error paths in the presenter may reach here
        // while the dialog from showLoading is still up.
        MessageUtils.dismissProgressDialog();
        MessageUtils.showShortToast(this, errMsg);
    }

    @Override
    public void showSmsSent(AccountDeviceInfo deviceInfo) {
        Log.i("ResetPwd", "sendSmsCodeSuccess  =  phone  =  " + edit_phone_num.getText().toString());
        // The number is read again from the field, so any edit made after the tap is what step 2
        // receives.
        String phone = edit_phone_num.getText().toString();
        QtResetStep2Activity.getInstance().withPhoneNum(phone).withAccountDeviceInfo(deviceInfo).start(this);
    }

    @Override
    public void openWebPage(String url) {
        // Two query parameters are joined to the url with '&', which assumes the url already
        // carries a query string.
        webNavigator.openWebView(this, url + "&nextTargetUrl=plu://finishSuningWebView&targetUrl=plu://finishSuningWebView", false, null, "");
    }

    @Override
    public void showLoading() {
        // Skips showing when a dialog is already visible, so repeated calls do not stack dialogs.
        if (MessageUtils.isProgressDialogHidden()) {
            MessageUtils.showProgressDialog(this, "", true);
        }
    }

    @Override
    public void hideLoading() {
        MessageUtils.dismissProgressDialog();
    }
}
