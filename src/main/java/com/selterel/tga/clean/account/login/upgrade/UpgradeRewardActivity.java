/*
 * Shows the reward earned after an upgrade, read from AppConfig.AppInfo2.reward, and closes on any
 * click. initInjector inflates the layout, wires the close and confirm buttons to this listener,
 * and finds the text and icon views. initData fills those views later.
 */
package com.selterel.tga.clean.account.login.upgrade;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.oneaccount.UpgradeCheckBean;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.BaseActivity;

/**
 * 升级完成
 */

public class UpgradeRewardActivity extends BaseActivity implements View.OnClickListener {

    private TextView rewardTipView;
    private TextView giftView;
    private SimpleDraweeView rewardIconView;

    @Override
    protected void initInjector() {
        setContentView(R.layout.ac_activity_upgrade_reward);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        rewardTipView = findViewById(R.id.tv_reward_tip);
        giftView = findViewById(R.id.tv_gift);
        rewardIconView = findViewById(R.id.iv_reward);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        UpgradeCheckBean.Reward reward = AppConfig.AppInfo2.reward;
        // A missing reward closes the screen before any view is touched.
        if (reward == null) {
            finish();
            return;
        }

        String vipStr;
        // Same label rule as the upgrade screen: vip 1 picks the first label, and any other value
        // picks the second.
        if (reward.vip == 1) {
            vipStr = "黄钻";
        } else {
            vipStr = "紫钻";
        }
        rewardTipView.setText("恭喜获得" + reward.days + "天" + vipStr + "VIP奖励");
        giftView.setText(reward.days + "天" + vipStr + "VIP");
        ImageCacheUtil.displayImage(rewardIconView, reward.icon);
    }

    @Override
    public void onClick(View v) {
        // Both buttons finish the activity, so the view id is not checked.
        finish();
    }
}
