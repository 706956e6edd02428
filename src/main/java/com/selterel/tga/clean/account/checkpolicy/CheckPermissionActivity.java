/*
 * Screen for re-accepting the privacy policy. It lists up to two agreement links from the app
 * settings, and its confirm button asks the presenter to record agreement. The presenter answers
 * through onAgreeSuccess or onAgreeFailed, and both finish the activity. finish() is overridden so
 * that closing without agreement logs out: through the task listener when started with from=Login,
 * otherwise by going back to login. On success, acceptance is stored in the account store and in
 * the injected session, and RESULT_OK is returned with state=ok.
 */
package com.selterel.tga.clean.account.checkpolicy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.basedomain.task.TaskListener;
import com.selterel.basedomain.entity.RegisterAgreementBean;
import com.selterel.basedomain.store.UserSession;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.config.AppConfig;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.data.AppData;
import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.utils.span.LogUtil;
import com.selterel.utils.span.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 检查隐私协议 activity
 *
 */

public class CheckPermissionActivity extends MvpActivity implements CheckPermissionView {

    protected TextView disagreeButton;
    protected TextView nextButton;
    private TextView titleView;
    private AccountContract agreementStore;
    protected LinearLayout agreementContainer;
    /**
     * Set in initData from the "from" extra; finish() reads it to pick the logout path.
     */
    boolean fromLogin = false;

    @Inject
    CheckPermissionPresenter presenter;

    @Inject
    UserSession accountRepository;

    /**
     * Only onAgreeSuccess sets this to true; while it is false, any finish() call logs the user
     * out.
     */
    private boolean agreed = false;

    @Override
    public Presenter createPresenter() {
        // Returns the injected field, so it is null if called before initComponent has injected
        // it.
        return getPresenter();
    }

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }

    @Override
    protected void initInjector() {
        // Inflates the layout and sets fixed title and button text; initData and initView use the
        // views found here.
        setContentView(R.layout.lzaccount_ac_dialog_check_permission);
        titleView = findViewById(R.id.tv_agreement_title);
        titleView.setText("隐私政策更新");
        agreementContainer = findViewById(R.id.ll_agreement);
        disagreeButton = findViewById(R.id.btn_disagree);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setText("好");
        nextButton.setEnabled(true);
        nextButton.setTextColor(Color.WHITE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String from = getIntent().getStringExtra("from");
        // Only the exact extra value "Login" selects the login-origin logout path in finish().
        if (!TextUtils.isEmpty(from) && "Login".equals(from)) {
            fromLogin = true;
        }
        // May be null; onAgreeSuccess checks for that before writing the acceptance flag.
        agreementStore = AppData.getInstance().getAccountManager();
        RegisterAgreementBean agreementBean = AppConfig.Settings.registerAgreement;
        LogUtil.d("DEV 检查隐私权限 initData agreementBean = " + agreementBean);
        if (null != agreementBean) {
            int pos = -1;
            //找到id为92的条目
            for (int i = 0, size = agreementBean.data.size(); i < size; i++) {
                if (agreementBean.data.get(i).id.equals("92")) {
                    pos = i;
                    break;
                }
            }
            if (pos == -1) {
                pos = 2;
            }
            List<RegisterAgreementBean.Entry> entryList = new ArrayList<>();
            // With fewer than three entries, the id-92 entry or its fallback is not shown even
            // when found, and with fewer than two nothing is shown; if id 92 sits at index 1, the
            // same link appears twice.
            if (agreementBean.data.size() >= 3) {
                entryList.add(agreementBean.data.get(pos));
            }
            if (agreementBean.data.size() >= 2) {
                entryList.add(agreementBean.data.get(1));
            }
            for (final RegisterAgreementBean.Entry entry : entryList) {
                TextView tv = new TextView(this);
                tv.setText(entry.name.trim());
                tv.setTextColor(Color.parseColor("#2896F0"));
                tv.setPadding(0, 10, 0, 0);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.openWebView(CheckPermissionActivity.this, entry.link,false, null, null);
                    }
                });
                agreementContainer.addView(tv);
            }
        }
    }

    @Override
    protected void initView() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("DEV checkPermissionPresenter = " + presenter);
                // If the presenter was not injected, tapping the button does nothing and the
                // screen stays open.
                if (null != presenter) {
                    presenter.agree();
                }
            }
        });
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showCenterToast("请同意隐私政策,再登录");
                // Leaving agreed false before finish() makes finish() take the logout path.
                agreed = false;
                finish();

            }
        });
    }

    public CheckPermissionPresenter getPresenter() {
        return presenter;
    }

    /**
     * 未同意隐私政策时，按来源决定后续处理
     */
    @Override
    public void finish() {
        // The activity closes first, then the logout runs; the disagree button and onAgreeFailed
        // both leave agreed false, so both log out.
        super.finish();
        if (!agreed){
            if (fromLogin){
                TaskListener dataCache = App.getInstance().getTaskListener();
                // If no task listener is set, a login-origin exit only closes the screen.
                if (dataCache != null) {
                    dataCache.onLogout();
                }
            }else {
                Navigator.logoutToLogin(this);
            }
        }

    }

    @Override
    public void onAgreeSuccess() {
        // Must be set before finish() below, or finish() would log the user out right after they
        // agreed.
        agreed = true;
        if (agreementStore != null) {
            agreementStore.setAgreementAccepted(true);
        }
        if (accountRepository != null) {
            accountRepository.setAgreementAccepted(true);
        }
        Intent intent = new Intent();
        intent.putExtra("state", "ok");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onAgreeFailed() {
        ToastHelper.showToast(this, "接口请求失败，请稍后重试");
        agreed = false;
        finish();
    }

}
