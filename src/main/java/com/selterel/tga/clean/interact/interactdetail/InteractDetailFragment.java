/*
 * Detail screen for one interaction item: it renders the InteractBean passed in its arguments and
 * toggles that item on or off through InteractDetailPresenter. A click on the operator button
 * sends the current enabled flag to the presenter, which answers through onOperationResult. On
 * success the flag and button are updated and the host navigator goes back. The enabled field is
 * the fragment's own copy of the state, and it is the value sent on the next toggle.
 */
package com.selterel.tga.clean.interact.interactdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.clean.interact.InteractBean;
import com.selterel.coreviews.medal.MedalView;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.sputils.util.MoneyFormatter;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.interact.facetoface.CenterToast;
import com.selterel.tga.clean.interact.fragmentmanager.FragmentNavigator;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

@PrineRex
public class InteractDetailFragment extends MvpFragment<FragmentInjectorComponent, InteractDetailPresenter> implements InteractDetailView {
    @Inject
    InteractDetailPresenter interactDetailPresenter;
    @BindView(R.id.siv_gift)
    SimpleImageView ivGift;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_gift_name)
    TextView tvGiftName;
    @BindView(R.id.tv_money)
    TextView tvGiftMoney;
    @BindView(R.id.tv_operator)
    TextView tvOperator;
    @BindView(R.id.tv_medal)
    MedalView tvMedal;
    /**
     * Argument key for the Serializable InteractBean. It equals the class's simple name, so
     * callers must use this constant.
     */
    public static final String ARG_INTERACT = InteractDetailFragment.class.getSimpleName();
    private FragmentNavigator fragmentSwitcher;

    private boolean enabled;
    private InteractBean interactBean;


    /**
     * Returns the injected field, so the result is null unless initComponent has already run.
     */
    @Override
    protected InteractDetailPresenter createPresenter() {
        return getPresenter();
    }



    @Override
    public void initComponent() {
        buildComponent().inject(this);
    }

    protected InteractDetailPresenter getPresenter() {
        return interactDetailPresenter;
    }

    @Override
    protected void initData() {
        Bundle arg = getArguments();
        // Without arguments or a bean, the screen keeps its layout defaults and enabled stays
        // false. Operator clicks then do nothing, because interactBean is null.
        if (arg == null || arg.getSerializable(ARG_INTERACT) == null) {
            return;
        }
        interactBean = (InteractBean) arg.getSerializable(ARG_INTERACT);
        if (interactBean != null) {
            String giftUrl = AppConstants.PropKeys.giftImageUrl(interactBean.getItemName(), interactBean.getNewBannerIcon());
            ImageCacheUtil.loadImage(ivGift, giftUrl, -1, true);
            if (!TextUtils.isEmpty(interactBean.getTitle())) {
                tvGiftName.setText(interactBean.getTitle());
            }
            if (!TextUtils.isEmpty(interactBean.getDescription())) {
                tvInfo.setText(interactBean.getDescription());
            }
            if (interactBean.getMedal() != null) {
                MedalBean medal = interactBean.getMedal();
                // The medal appears only with a non-empty name and a level above 0; otherwise its
                // visibility stays as the layout sets it.
                if (!TextUtils.isEmpty(medal.getName()) && medal.getLevel() > 0) {
                    tvMedal.setMedalText(medal.getName());
                    tvMedal.setMedalResource(medal.getLevel());
                    tvMedal.setVisibility(View.VISIBLE);
                }
            }
            // A cost of 0 or less hides the price view.
            if (interactBean.getCostValue() > 0) {
                tvGiftMoney.setText(MoneyFormatter.toCentsString(interactBean.getCostValue()));
                tvGiftMoney.setVisibility(View.VISIBLE);
            } else {
                tvGiftMoney.setVisibility(View.GONE);
            }
            enabled = interactBean.isEnable();
            updateOperatorButton(interactBean.isEnable());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interact_detail;
    }

    public void setFragmentSwitcher(FragmentNavigator fragmentSwitcher) {
        this.fragmentSwitcher = fragmentSwitcher;
    }

    @Override
    public void onClickLeft() {
        if (fragmentSwitcher != null) {
            fragmentSwitcher.onBack();
        }
    }

    @Override
    public void onOperationResult(boolean success, boolean enabled, String message) {
        // The message is shown on failure too; an empty message shows nothing.
        CenterToast.show(message);
        if (success) {
            // enabled here is the state after the operation, so the next click sends this new
            // value.
            this.enabled = enabled;
            updateOperatorButton(this.enabled);
            if (fragmentSwitcher != null) {
                fragmentSwitcher.onBack();
            }
        }
    }

    @OnClick({R.id.tv_operator})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_operator:
                if (interactBean != null) {
                    interactDetailPresenter.toggleInteract(interactBean, enabled);
                }
                break;
        }
    }

    /**
     * An enabled item gets a red button that disables it; a disabled item gets a blue button that
     * enables it.
     */
    private void updateOperatorButton(boolean enabled) {
        if (enabled) {
            tvOperator.setBackground(getResources().getDrawable(R.drawable.bg_btn_red_fill));
            tvOperator.setText("禁用");
        } else {
            tvOperator.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue_fill));
            tvOperator.setText("启用");
        }
    }
}
