/*
 * Shows the account upgrade offer. It reads the reward from AppConfig, fills the tip, gift and
 * icon views, and has the presenter collect device info. Tapping update calls submitUpgrade, and
 * the presenter answers through showLoading, showError, navigateToWebView or onAccountBound.
 * initData relies on the views found in initInjector. Close just finishes the activity.
 */
package com.selterel.tga.clean.account.login.upgrade;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.oneaccount.UpgradeCheckBean;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.e.MessageUtils;

import javax.inject.Inject;

/**
 * 升级账号
 */

public class UpdateAccountActivity extends MvpActivity<ActivityInjectorComponent, UpdateAccountPresenter> implements UpdateAccountView {

    private TextView rewardTipView;
    private TextView giftView;
    private SimpleDraweeView rewardIconView;

    @Inject
    UpdateAccountPresenter presenter;

    @Inject
    Navigator navigator;

    /**
     * Returns the injected field, so the result is null until initComponent has injected this
     * activity.
     */
    @Override
    public UpdateAccountPresenter createPresenter() {
        return getPresenter();
    }

    @Override
    public void initComponent() {
        super.initComponent();
        // Sets presenter and navigator on this activity.
        createComponent().inject(this);
    }


    @Override
    protected void initInjector() {
        setContentView(R.layout.ac_layout_update_account);

        rewardIconView = findViewById(R.id.iv_reward);
        giftView = findViewById(R.id.tv_gift);
        rewardTipView = findViewById(R.id.tv_reward_tip);
    }

    @OnClick({R.id.iv_close, R.id.btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                this.finish();
                break;
            case R.id.btn_update:
                presenter.submitUpgrade();
                break;
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        UpgradeCheckBean.Reward reward = AppConfig.AppInfo2.reward;
        // Without a reward there is nothing to show, so the screen closes at once.
        if (reward == null) {
            finish();
            return;
        }

        String vipStr;
        // vip 1 selects the first label. Every other value, 0 included, selects the second.
        if (reward.vip == 1) {
            vipStr = "黄钻";
        } else {
            vipStr = "紫钻";
        }
        // Both texts embed reward.days followed by the chosen label; for example, days 7 puts 7天
        // in front of the label.
        rewardTipView.setText("升级后可获得" + reward.days + "天" + vipStr + "VIP奖励哦！");
        giftView.setText(reward.days + "天" + vipStr + "VIP");
        ImageCacheUtil.displayImage(rewardIconView, reward.icon);

        // This must run before the update button is pressed, because submitUpgrade sends whatever
        // deviceInfo the presenter holds at that time.
        presenter.collectDeviceInfo();
    }

    public UpdateAccountPresenter getPresenter() {
        return presenter;
    }


    @Override
    public void showLoading() {
        // Opens a dialog only when none is showing, so repeated calls don't stack dialogs.
        if (MessageUtils.isProgressDialogHidden()) {
            MessageUtils.showProgressDialog(this, "", true);
        }
    }

    @Override
    public void showError(String err) {
        MessageUtils.showShortToast(this, err);
        MessageUtils.dismissProgressDialog();
    }

    @Override
    public void navigateToWebView(String url) {
        // finish当前界面
        finish();
        // finish() only schedules the close, so this activity is still a usable context for
        // opening the web view.
        navigator.openWebView(UpdateAccountActivity.this, url, false, null, "");
    }

    @Override
    public void onAccountBound() {
        MessageUtils.dismissProgressDialog();
        MessageUtils.showShortToast(this, getResources().getString(R.string.account_has_bind));
        finish();
    }
}
