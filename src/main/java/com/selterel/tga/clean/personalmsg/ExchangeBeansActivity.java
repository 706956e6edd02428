/*
 * Runs the screen where a user picks an amount of their coin balance to exchange, in steps of
 * 1000, and confirms it with a password. initData asks the presenter for the balance, and
 * showBeansInfo fills in the balance and, for original anchors, a separate cap held in leftCoin.
 * The plus and minus controls read and rewrite the amount text views. The exchange button starts a
 * password check whose outcome comes back through onPhoneBindChecked, showSetPasswordDialog or
 * onPasswordFound. onPasswordFound builds passwordDialog, so every callback that touches it needs
 * that call to have happened first.
 */
package com.selterel.tga.clean.personalmsg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.entity.ExBeansInfo;
import com.selterel.basedomain.entity.ExBeansResultInfo;
import com.selterel.sputils.util.KeyboardUtils;
import com.selterel.tga.R;
import com.selterel.tga.clean.account.bindphone.BindPhoneNumActivity;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.clean.pay.QtResetExchangeXCoinPwdActivity;
import com.selterel.tga.clean.view.LoadingExBeansInfoDialog;
import com.selterel.tga.clean.view.passwordDialog.PasswordDialog;
import com.selterel.tga.view.LongPressImageView;

import javax.inject.Inject;

public class ExchangeBeansActivity extends MvpActivity implements ExBeansView {

    public static int REQUEST_CODE = 1001;
    @BindView(R.id.subImg)
    LongPressImageView mSubImg;
    @BindView(R.id.exchangeNumTv)
    TextView mExchangeNumTv;
    @BindView(R.id.addImg)
    LongPressImageView mAddImg;
    @BindView(R.id.xiandouRemainTv)
    TextView mXiandouRemainTv;
    @BindView(R.id.xiandouCurrentTv)
    TextView mXiandouCurrentTv;
    @BindView(R.id.exchangeTipTv)
    TextView mExchangeTipTv;
    @BindView(R.id.exchangeBtn)
    Button mExchangeBtn;
    @BindView(R.id.setPasswordTv)
    TextView mSetPasswordTv;
    @BindView(R.id.exchangeRulTv)
    TextView mExchangeRulTv;
    @BindView(R.id.rl_current_can_exchange)
    RelativeLayout rlCurrentCanExchange;
    @BindView(R.id.notificationTv)
    TextView notificationTv;
    @BindView(R.id.line_normal)
    LinearLayout lineNormal;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    //兑换虾豆的密码
    private String password;
    //当前可兑换数量
    private int leftCoin = 0;
    //输入的兑换数量
    private long exchangeAmount = 0;

    /**
     * Created anew by each onPasswordFound call; hideKeyboard and the exchange callbacks
     * dereference it.
     */
    private PasswordDialog passwordDialog;
    //是否是原始主播
    private boolean isOrgAnchor = false;
    //密码错误，等待继续输入
    private boolean exchangePending = false;
    private SetExBeansPasswordDialog setPasswordDialog;
    private BindPhoneDialog bindPhoneDialog;
    private LoadingExBeansInfoDialog loadingDialog;

    // 是否是直播过来的
    private boolean isLive = false;
    // 是否获取过兑换信息
    private boolean beansInfoLoaded = false;


    @Inject
    ExBeansPresenter presenter;


    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_exchange_beans);
    }

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }

    @Override
    public Presenter createPresenter() {
        return getPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.recharge_exchange));
        // The button stays disabled until updateExchangeButtons sees an amount above 0.
        mExchangeBtn.setBackgroundResource(R.drawable.bg_exchange_xiandou_btn_unable);
        mExchangeBtn.setClickable(false);
        //长按事件
        mAddImg.setLongPressListener(new LongPressImageView.OnLongPressListener() {
            @Override
            public void onLongPress() {
                addExchangeAmount();
            }
        });
        mSubImg.setLongPressListener(new LongPressImageView.OnLongPressListener() {
            @Override
            public void onLongPress() {
                subtractExchangeAmount();
            }
        });
        setPasswordDialog = new SetExBeansPasswordDialog();
        bindPhoneDialog = new BindPhoneDialog();
        loadingDialog = new LoadingExBeansInfoDialog();

        // The reply arrives through showBeansInfoLoading, then showBeansInfo or
        // showBeansInfoError.
        presenter.loadBeansInfo();
        // The "live" extra shows the notice here and is passed on to the rules screen and the
        // password reset flow.
        isLive = getIntent().getBooleanExtra("live", false);
        if (isLive) {
            notificationTv.setVisibility(View.VISIBLE);
        } else {
            notificationTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // setPasswordDialog and bindPhoneDialog are created in initData, so they must exist before
        // listeners can be attached here.
        setPasswordDialog.setListener(new SetExBeansPasswordDialog.PasswordSetListener() {
            @Override
            public void onSetPasswordClicked() {
                setPasswordDialog.dismiss();
                QtResetExchangeXCoinPwdActivity.getInstance()
                        .setFirstSetPwd(true)
                        .start(ExchangeBeansActivity.this);
            }
        });

        // Reuses the set-password listener type, but here the click leads to phone binding.
        bindPhoneDialog.setListener(new SetExBeansPasswordDialog.PasswordSetListener() {
            @Override
            public void onSetPasswordClicked() {
                loadingDialog.dismiss();
                Intent intent = new Intent(ExchangeBeansActivity.this, BindPhoneNumActivity.class);
                startActivity(intent);
                bindPhoneDialog.dismiss();
            }
        });

        rlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads only after a failed load, so a tap cannot start a second request while
                // one is running.
                if (!beansInfoLoaded)
                    presenter.loadBeansInfo();
            }
        });
    }


    @Override
    public void showExchangeResult(ExBeansResultInfo exBeansResultInfo) {
        passwordDialog.showSuccess();
        // Deducts the amount just exchanged from the displayed balance, for example 5000 - 2000 =
        // 3000.
        long amountRemain = Integer.valueOf(mXiandouRemainTv.getText().toString()) - exchangeAmount;
        mXiandouRemainTv.setText(String.valueOf(amountRemain));
        // exchangeAmount keeps its old value, but the step methods re-read this text, so the next
        // step starts from 0.
        mExchangeNumTv.setText("0");
        mExchangeTipTv.setText("0");
        ExBeansResultInfo.DataBean dataBean = exBeansResultInfo
                .getData();
        if (dataBean != null) {
            leftCoin = dataBean.getLeftExchangeCoin();
            if (leftCoin > 0) {
                mXiandouCurrentTv.setText(String.valueOf(leftCoin));
            } else {
                mXiandouCurrentTv.setText("0");
            }
        } else {
            // With no data the cap line shows an error text; leftCoin keeps its previous value.
            mXiandouCurrentTv.setText(getResources().getString(R.string.get_left_beans_error));
        }
        mExchangeBtn.setBackgroundResource(R.drawable.bg_exchange_xiandou_btn_unable);
        mExchangeBtn.setClickable(false);
    }

    @Override
    public void showExchangeFailed() {
        // Clearing the flag makes the next retry resubmit the stored password instead of reopening
        // input.
        exchangePending = false;
        passwordDialog.hideLoading();
        passwordDialog.showFailed();
        hideKeyboard();
    }

    @Override
    public void showExchangeError(Throwable error) {
        passwordDialog.hideLoading();
        passwordDialog.showFailed();
        exchangePending = false;
        hideKeyboard();
        Log.i("LHD", "exError:  " + error.getMessage());
    }

    private void hideKeyboard() {
        // Uses the password dialog's input window token, so passwordDialog must already exist.
        KeyboardUtils.hideKeyboard(this, passwordDialog.getInputView().getWindowToken());
    }

    @Override
    public void showBeansInfoLoading() {
        Log.i("LHD", "getBeansInfoIng  ");
        loadingDialog.show(getFragmentManager(), "loading");
        // Marking the info as loaded while the request runs, and disabling rlError, stops the
        // retry tap from starting a parallel load.
        beansInfoLoaded = true;
        rlError.setEnabled(false);
        rlError.setClickable(false);
    }

    @Override
    public void showBeansInfo(ExBeansInfo exBeansInfo) {
        loadingDialog.dismiss();
        rlError.setVisibility(View.GONE);
        lineNormal.setVisibility(View.VISIBLE);
        Log.i("LHD", "getBeansInfoSuccess  " + exBeansInfo);
        isOrgAnchor = exBeansInfo.isIsOrgAnchor();
        // Original anchors see a separate exchangeable cap; for everyone else the row is made
        // INVISIBLE, which keeps its layout space.
        if (isOrgAnchor) {
            rlCurrentCanExchange.setVisibility(View.VISIBLE);
            leftCoin = exBeansInfo.getLeftExchangeCoin();
            if (leftCoin > 0) {
                // Only the display is clamped to 0; leftCoin holds the raw value for
                // addExchangeAmount.
                mXiandouCurrentTv.setText(String.valueOf(leftCoin));
            } else {
                mXiandouCurrentTv.setText("0");
            }
        } else {
            rlCurrentCanExchange.setVisibility(View.INVISIBLE);
            leftCoin = 0;
        }
        int amount = exBeansInfo.getXcoin();
        if (amount > 0) {
            // The parsed text must stay numeric, since addExchangeAmount and showExchangeResult
            // parse it back.
            mXiandouRemainTv.setText(String.valueOf(amount));
        } else {
            mXiandouRemainTv.setText("0");
        }
        beansInfoLoaded = true;
        rlError.setEnabled(false);
        rlError.setClickable(false);
    }

    @Override
    public void showBeansInfoError(Throwable error) {
        Log.i("LHD", "getBeansInfoFail  " + error.getMessage());
        MessageUtils.showToastWithDuration(this, "获取信息失败", Toast.LENGTH_SHORT);
        loadingDialog.dismiss();
        rlError.setVisibility(View.VISIBLE);
        lineNormal.setVisibility(View.GONE);
        beansInfoLoaded = false;
        rlError.setEnabled(true);
        rlError.setClickable(true);
    }

    @Override
    public void onPhoneBindChecked(boolean isPhoneBinded) {
        loadingDialog.dismiss();
        Log.i("LHD", "isBindPhone  " + isPhoneBinded);
        // Shows the bind-phone prompt when no phone is bound; a bound phone needs no further step
        // here.
        if (!isPhoneBinded)
            bindPhoneDialog.show(getFragmentManager(), "bindPhone");
    }

    @Override
    public void onPasswordFound() {
        loadingDialog.dismiss();
        Log.i("LHD", "hasSetPassword");
        // The dialog shows the amount chosen at the time of opening.
        passwordDialog = PasswordDialog.newInstance(String.valueOf(
                exchangeAmount));
        passwordDialog.setPasswordListener(new PasswordDialog.PasswordListener() {
            @Override
            public void onPasswordInput(String pwd) {
                password = pwd;
                Log.i("LHD", "pwd entered");
                // Submits immediately; the outcome comes back through showExchangeLoading,
                // showWrongPassword, showExchangeResult, showExchangeFailed or showExchangeError.
                presenter.exchangeBeans(password, exchangeAmount);
            }

            @Override
            public void onRetryClick() {
                // After a wrong password, retry reopens the input with the keyboard instead of
                // sending the same password again.
                if (exchangePending) {
                    //密码错误后的等待输入
                    passwordDialog.hideLoading();
                    passwordDialog.showInput();
                    KeyboardUtils.toggleKeyboard(ExchangeBeansActivity.this);
                } else {
                    exchangePending = false;
                    passwordDialog.showLoading();
                    // After a failure or error, retry resends the stored password and amount
                    // without new input.
                    presenter.exchangeBeans(password, exchangeAmount);
                }
            }

        });

        passwordDialog.show(getFragmentManager(), "exchange_beans");
        // show() alone does not pick a state, so the dialog is set to input mode explicitly.
        passwordDialog.hideLoading();
        passwordDialog.showInput();
        password = "";
    }

    @Override
    public void showSetPasswordDialog() {
        loadingDialog.dismiss();
        setPasswordDialog.show(getFragmentManager(), "setExBeansPassword");
    }

    @Override
    public void showPasswordCheckError(Throwable error) {
        // Only closes the spinner; no message is shown for this error.
        loadingDialog.dismiss();
    }

    @Override
    public void showPasswordCheckLoading() {
        loadingDialog.show(getFragmentManager(), "loading");
    }

    @Override
    public void showPasswordNotSet() {
        passwordDialog.hideLoading();
        passwordDialog.showLocked();
        // Locks the dialog so nothing can be typed until a password is set.
        passwordDialog.setInputEnabled(false);
    }

    @Override
    public void showExchangeLoading() {
        passwordDialog.showLoading();
    }


    @Override
    public void showWrongPassword() {
        passwordDialog.hideLoading();
        // Makes the next onRetryClick reopen input rather than resubmit.
        exchangePending = true;
        passwordDialog.showWrongPassword();
        hideKeyboard();
    }


    /**
     * increase the exchange beans num by 1000
     */
    public void addExchangeAmount() {
        // The cap is the server limit for original anchors and the balance otherwise; for example,
        // with a balance of 3500 and 3000 chosen, 4000 would exceed it, so the toast shows, plus
        // is disabled and the amount stays at 3000.
        long amountRemain = Long.parseLong(mXiandouRemainTv.getText().toString());
        exchangeAmount = Long.parseLong(mExchangeNumTv.getText().toString());
        long maxAmount = isOrgAnchor ? leftCoin : amountRemain;
        if (exchangeAmount + 1000 > maxAmount) {
            MessageUtils.showToastMessage(this, "已经没有更多仙豆可供兑换(兑换需为1000的倍数)");
            // Disabling the tap stops repeated toasts; subtractExchangeAmount turns it back on.
            mAddImg.setClickable(false);
        } else {
            exchangeAmount = exchangeAmount + 1000;
        }
        mExchangeNumTv.setText(String.valueOf(exchangeAmount));
        mExchangeTipTv.setText(String.valueOf(exchangeAmount));
        updateExchangeButtons(exchangeAmount);
    }

    /**
     * 根据兑换数量更新按钮状态
     */
    private void updateExchangeButtons(long amountRemain) {
        // The parameter holds the chosen exchange amount: above 0 enables the exchange and minus
        // controls, and 0 disables both.
        if (amountRemain > 0) {
            mExchangeBtn.setBackgroundResource(R.drawable.bg_exchange_xiandou_btn);
            mExchangeBtn.setClickable(true);
            mSubImg.setImageResource(R.drawable.btn_reduce_h);
            mSubImg.setClickable(true);
        } else {
            mExchangeBtn.setBackgroundResource(R.drawable.bg_exchange_xiandou_btn_unable);
            mExchangeBtn.setClickable(false);
            mSubImg.setImageResource(R.drawable.btn_reduce_n);
            mSubImg.setClickable(false);
        }
    }

    /**
     * decrease the exchange beans num by 1000, not below 0
     */
    public void subtractExchangeAmount() {
        // The result is clamped at 0, for example 500 - 1000 gives 0, not -500.
        long amount = Long.parseLong(mExchangeNumTv.getText().toString()) - 1000;
        amount = amount > 0 ? amount : 0;
        exchangeAmount = amount;
        mExchangeNumTv.setText(String.valueOf(amount));
        mExchangeTipTv.setText(String.valueOf(amount));
        // Any step down leaves room below the cap, so the plus control is made clickable again.
        if (!mAddImg.isClickable()) {
            mAddImg.setClickable(true);
        }
        updateExchangeButtons(amount);
    }


    @OnClick({R.id.subImg, R.id.addImg, R.id.exchangeBtn, R.id.setPasswordTv, R.id.exchangeRulTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.subImg:
                subtractExchangeAmount();
                break;
            case R.id.addImg:
                addExchangeAmount();
                break;
            case R.id.exchangeBtn:
                // The uid comes from stored preferences, with "" if it is absent; the presenter
                // answers through the view callbacks above.
                String uid = PreferenceStore.getString(activity, "uid", "");

                presenter.checkPasswordSet(uid);
                break;
            case R.id.setPasswordTv:
                String phone = PreferenceStore.getString(this, "phone", "");
                // Without a stored phone the user is sent to bind one first, since setting a
                // password follows phone binding here.
                if (TextUtils.isEmpty(phone)) {
                    Intent intent1 = new Intent(this, BindPhoneNumActivity.class);
                    startActivity(intent1);
                } else {
                    QtResetExchangeXCoinPwdActivity.getInstance()
                            .setFirstSetPwd(true)
                            .setLive(isLive)
                            .start(this);
                }
                break;
            case R.id.exchangeRulTv:
                Intent intent = new Intent(this, ExchangeBeansRulActivity.class);
                // The live flag decides whether the rules screen shows its notice.
                intent.putExtra("live", isLive);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClickLeft() {
        super.onClickLeft();
        // Closes the screen after the base class has handled the back action.
        finish();
    }

    public ExBeansPresenter getPresenter() {
        return presenter;
    }

}
