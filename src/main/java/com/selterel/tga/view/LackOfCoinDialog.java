/*
 * A dialog fragment that shows two coin counts. It asks its injected presenter for beans info when
 * data loads, and the beans-info callbacks switch between a progress bar and two tip rows. The
 * exchange button passes control to the host activity when that host is one of two known types,
 * then closes the dialog. Of the ExBeansView callbacks, only the three beans-info ones do
 * anything; the password and exchange callbacks are empty.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.basedomain.entity.ExBeansInfo;
import com.selterel.basedomain.entity.ExBeansResultInfo;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.capture.CapturePushActivity;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.clean.personalmsg.ExBeansPresenter;
import com.selterel.tga.clean.personalmsg.ExBeansView;
import com.selterel.tga.clean.push.SuiPaiPushActivity;

import javax.inject.Inject;

public class LackOfCoinDialog extends MvpDialogFragment implements ExBeansView {

    @BindView(R.id.tv_beans_remain_tankuang)
    TextView tvBeansRemainTankuang;
    @BindView(R.id.tv_beans_cur_tankuang)
    TextView tvBeansCurTankuang;
    @BindView(R.id.tv_go_to_exchange)
    TextView tvGoToExchange;

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.line_tip)
    LinearLayout lineTip;
    @BindView(R.id.line_tip2)
    LinearLayout lineTip2;

    @Inject
    ExBeansPresenter presenter;

    public static String TAG = LackOfCoinDialog.class.getSimpleName();

    /**
     * Returns the injected field through getPresenter, so the result is null unless injection
     * through initComponent has already happened.
     */
    @Override
    protected Presenter createPresenter() {
        return getPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog or its window can be null, for example when the fragment is not shown as a
        // dialog; every window change is skipped in that case.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // The width is fixed at 300 dp and does not depend on the screen; at density 2.0 this
            // gives 600 px.
            lp.width = dp2px(getContext(), 300);
            // A ColorDrawable with color 0 is fully transparent, so only the layout's own
            // background is drawn around the content.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getDialog().getWindow().setAttributes(lp);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast truncates, which rounds
     * positive results to the nearest pixel. For example, 300 dp at density 1.5 gives 450.5, which
     * becomes 450, and 10 dp at 2.625 gives 26.75, which becomes 26.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Without an injected presenter, no load is requested and the views keep their layout
        // defaults.
        if (presenter != null) {
            presenter.loadBeansInfo();
        }
    }

    protected ExBeansPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        buildComponent().inject(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvGoToExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // Only these two host types are forwarded the exchange request; with any other
                // host, the click just closes the dialog.
                if (activity != null && activity instanceof CapturePushActivity) {
                    ((CapturePushActivity) activity).openExchangeBeans();
                } else if (activity != null && activity instanceof SuiPaiPushActivity) {
                    ((SuiPaiPushActivity) activity).openExchangeBeans();
                }
                // Allowing state loss lets the dismissal go through even after the host has saved
                // its state, instead of throwing.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lack_coin;
    }

    @Override
    public void showBeansInfoLoading() {
        // INVISIBLE rather than GONE keeps the tip rows' space, so the layout does not jump while
        // the progress bar shows.
        lineTip.setVisibility(View.INVISIBLE);
        lineTip2.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBeansInfo(ExBeansInfo beansInfo) {
        lineTip.setVisibility(View.VISIBLE);
        lineTip2.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        // With null info, both rows are made visible but keep whatever text they already had.
        if (beansInfo != null) {
            // The second row is shown only when the org-anchor flag is set; otherwise it stays
            // INVISIBLE and still takes up space.
            if (beansInfo.isIsOrgAnchor()) {
                lineTip2.setVisibility(View.VISIBLE);
            } else {
                lineTip2.setVisibility(View.INVISIBLE);
            }
            int xCoin = beansInfo.getXcoin();
            // Zero or negative balances are shown as "0", so a value of -5 displays "0".
            if (xCoin > 0) {
                tvBeansRemainTankuang.setText(String.valueOf(xCoin));
            } else {
                tvBeansRemainTankuang.setText("0");
            }

            int leftBeans = beansInfo.getLeftExchangeCoin();
            if (leftBeans > 0) {
                tvBeansCurTankuang.setText(String.valueOf(leftBeans));
            } else {
                tvBeansCurTankuang.setText("0");
            }

        }
    }

    @Override
    public void showBeansInfoError(Throwable throwable) {
        // The throwable is ignored; the user sees only a fixed toast message.
        MessageUtils.showToastIfNotEmpty(getResources().getString(R.string.get_beans_info_fail));
    }

    /**
     * This dialog handles only the beans-info callbacks, so the password and exchange callbacks
     * below do nothing.
     */
    @Override
    public void showPasswordNotSet() {

    }

    @Override
    public void showSetPasswordDialog() {

    }

    @Override
    public void showPasswordCheckLoading() {

    }

    @Override
    public void onPhoneBindChecked(boolean isPhoneBound) {

    }

    @Override
    public void showPasswordCheckError(Throwable throwable) {

    }

    @Override
    public void showWrongPassword() {

    }

    @Override
    public void onPasswordFound() {

    }

    @Override
    public void showExchangeLoading() {

    }

    @Override
    public void showExchangeResult(ExBeansResultInfo result) {

    }

    @Override
    public void showExchangeFailed() {

    }

    @Override
    public void showExchangeError(Throwable throwable) {

    }

}
