/*
 * Hosts one IM conversation. After injection, it reads the chat partner from the intent extras
 * through QtIMChatActivity. It then titles the bar with the partner's username, rendered as HTML,
 * and adds a settings action. Finally, it places an IMChatFragment for the same partner into
 * R.id.container.
 */
package com.selterel.tga.clean.mail.imchat;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.DaggerActiviy;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.selterel.tga.clean.mail.imsetting.QtImSettingActivity;
import com.prinerex.andjump.api.PrineRex;

public class IMChatActivity extends DaggerActiviy<ActivityInjectorComponent> {

    @PrineRex
    ImUserInfoBean userInfo;

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }

    @Override
    protected void initInjector() {
        // The layout must be set before initData runs, because R.id.container has to exist when
        // the fragment transaction commits.
        setContentView(R.layout.activity_im_chat);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // builder() only resets the shared static argument holder, and its result is unused here;
        // inject reads the arguments from this activity's intent.
        QtIMChatActivity.builder();
        QtIMChatActivity.inject(this);
        // The title is left unchanged when no username is present.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUsername())) {
            getTitleBar().setTitleText(Html.fromHtml(userInfo.getUsername()));
        }
        // The same userInfo, possibly null, is passed to the fragment through its arguments
        // bundle.
        // The right action opens the IM settings (onClickRight).
        getTitleBar().setRightText(getString(R.string.im_setting));
        IMChatFragment chatFra = QtIMChatFragment.builder().setUserInfo(userInfo).createFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFra).commit();
    }


    @Override
    public void onClickRight() {
        super.onClickRight();
        // Opens the IM settings screen through its own launcher.
        QtImSettingActivity.getInstance().startActivity(this);
    }
}
