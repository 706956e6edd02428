/*
 * Hosts two login tabs in a view pager that cannot be swiped, fed by launch extras bound through
 * the PrineRex annotations. initData builds the fragments and titles, prefills the phone on the
 * tab that loginType selects, and opens that tab. Bus events from the tabs switch pages. finish
 * routes the exit by reading the stored user info: it opens the main screen, sends a logged-in
 * user without an accepted agreement to CheckPermissionActivity, or simply closes.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import cn.calvavel.customtablayout.StripPagerTabLayout;

import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.tga.R;
import com.selterel.tga.clean.account.checkpolicy.CheckPermissionActivity;
import com.selterel.tga.clean.base.activity.DaggerActiviy;
import com.selterel.tga.clean.base.fragment.BaseFragment;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.selterel.tga.clean.event.KeyValueEvent;
import com.selterel.tga.clean.event.StringPairEvent;
import com.selterel.tga.clean.main.react.MainActivity;
import com.selterel.tga.view.NoScrollViewPager;
import com.selterel.utils.span.LogUtil;
import com.prinerex.andjump.api.PrineRex;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SLoginActivity extends DaggerActiviy<ActivityInjectorComponent> {


    LoginPageAdapter pageAdapter;
    @BindView(R.id.sptTitle)
    StripPagerTabLayout sptTitle;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    @PrineRex
    String account;
    @PrineRex
    int loginType;
    @PrineRex
    String channel;

    @PrineRex
    String agreeFlag = "true";

    @Inject
    UserSession userRepository;

    @Override
    public void initComponent() {
        super.initComponent();
        createComponent().inject(this);
    }

    @Override
    protected void initInjector() {
        setContentView(R.layout.ac_activity_slogin);
    }

    /**
     * Titles are matched to fragments by index, so this order must stay in step with
     * buildFragments.
     */
    private List<String> getLoginTitles(){
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.label_selterel_login));
        list.add(getString(R.string.label_suning_login));
        return list;
    }

    /**
     * loginType 0 gives the account to the first fragment, and any other value gives it to the
     * second. For example, loginType 1 with account "abc" leaves the first tab blank and prefills
     * "abc" on the second.
     */
    private List<BaseFragment> buildFragments(){
        List<BaseFragment> list = new ArrayList<>();
        String phone1 = "";
        String phone2 = "";
        if (loginType == 0) {
            phone1 = account;
        } else {
            phone2 = account;
        }
        list.add(QtSelteRelLoginFragment.getBuilder().setRegisterToPhone(phone1).build());
        list.add(QtSuningLoginFragment.getBuilder().setRegisterToPhone(phone2).build());
        return list;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Writes the channel extra into a static app setting, so code elsewhere that reads it sees
        // this value.
        AppConfig.AppInfo2.appName = channel;
        viewpager.setNoScroll(true);
        pageAdapter = new LoginPageAdapter(getSupportFragmentManager(), buildFragments(), getLoginTitles());
        viewpager.setAdapter(pageAdapter);
        // A limit of 2 keeps both tab fragments alive, so switching tabs keeps their typed input.
        viewpager.setOffscreenPageLimit(2);
        sptTitle.setViewPager(viewpager);
        sptTitle.setVisibleTabCount(2);
        // Index 0 is already shown, so only a nonzero type needs selecting. Pager and tab strip
        // are both set so they stay in step.
        if (loginType != 0) {
            viewpager.setCurrentItem(loginType);
            sptTitle.setCurrentItem(loginType);
        }
    }

    /**
     * SuningLoginFragment posts this event from its confirm dialog; it brings the user back to the
     * first tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringPairEvent event) {
        viewpager.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyValueEvent event) {
        viewpager.setCurrentItem(1);
    }


    /**
     * With stored user info and an accepted agreement, a logged-in user is sent to MainActivity
     * before closing. Without acceptance, a logged-in user gets CheckPermissionActivity with
     * request code 1 and this activity stays open, while a user who is not logged in just closes.
     */
    @Override
    public void finish() {
        UserInfoBean userInfoBean = userRepository.getUserInfo();
        if (userInfoBean != null) {
            LogUtil.d("QRS 关闭登录页面");
            //当前是否同意 泛娱乐免责政策
            if (userInfoBean.isHasAggreeAgreement()) {
                if (userRepository.isLoggedIn()) {
                    //一账号登录 情况下直接跳首页
                    startActivity(new Intent(this, MainActivity.class));
                }
                super.finish();
            } else {
                if (userRepository.isLoggedIn()) {
                    //泛娱乐免责页面
                    Intent intent = new Intent(this, CheckPermissionActivity.class);
                    intent.putExtra("from", "Login");
                    startActivityForResult(intent, 1);
                } else {
                    super.finish();
                }

            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the policy check. On RESULT_OK, finish runs again and re-reads the user
        // info, so the agreement flag decides the route afresh.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.white);
    }
}
