/*
 * Shows the saved scope text and lets the user change it. A tap on the setting row opens a
 * DetailSettingFragment dialog, and the dialog's choice comes back through onScopeSelected. That
 * method shows the text and saves it in PreferenceStore under "im_setting_info", the same key
 * initData reads on the next start. isCustomLayout closes the dialog when it is showing.
 */
package com.selterel.tga.clean.mail.imsetting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.mail.imsetting.detailsetting.DetailSettingFragment;
import com.selterel.tga.clean.mail.imsetting.detailsetting.DetailSettingFragmentHelper;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

@PrineRex
public class ImSettingFragment extends MvpFragment<FragmentInjectorComponent, ImSettingPresenter> implements ImSettingView, DetailSettingFragment.OnScopeSelectedListener {

    @Inject
    ImSettingPresenter presenter;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.tv_scope_info)
    TextView tvScopeInfo;
    @BindView(R.id.container)
    FrameLayout flContainer;

    private DetailSettingFragment detailFragment;
    @Override
    protected ImSettingPresenter createPresenter() {
        // Returns the injected field, so the result is null unless initComponent has already run.
        return getPresenter();
    }

    protected ImSettingPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        buildComponent().inject(this);
    }

    @Override
    protected void initData() {
        // The text stays empty until a scope has been saved; the dialog's cancel choice saves ""
        // and so clears it.
        tvScopeInfo.setText(PreferenceStore.getString(getContext(), "im_setting_info", ""));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_imsetting;
    }

    @OnClick(R.id.rl_setting)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_setting:
                // The dialog is built once, on the first tap, and reused afterwards, with this
                // fragment as its listener.
                if (detailFragment == null) {
                    detailFragment = DetailSettingFragmentHelper.getInstance().createFragment();
                    detailFragment.setListener(this);
                }
                detailFragment.show(getFragmentManager(), DetailSettingFragment.class.getSimpleName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onScopeSelected(String scope) {
        tvScopeInfo.setText(scope);
        PreferenceStore.setString(getContext(), "im_setting_info", scope);
    }

    @Override
    public boolean isCustomLayout() {
        // Returns true only when it closed a visible detail dialog; otherwise nothing happens and
        // it returns false.
        if (detailFragment != null && detailFragment.isVisible()) {
            detailFragment.dismiss();
            return true;
        }
        return false;
    }
}
