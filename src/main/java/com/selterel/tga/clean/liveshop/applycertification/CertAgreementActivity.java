/*
 * Drives a certification screen in one of two modes, fixed in initData: a three-step binding
 * wizard (steps 0 to 2, with a progress header) or a single agreement page marked by step -1. The
 * confirm button and both back actions move between steps. In the wizard, each step change goes
 * through showStep, which restyles the header and swaps the agreement scroll view for the info
 * text. At step 1 the button opens an external authorization link. When the activity resumes
 * afterwards, the presenter checks the bind status, and onAuthResult then either advances to step
 * 2 or closes the screen.
 */
package com.selterel.tga.clean.liveshop.applycertification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.TitleBarView;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.liveshop.HostShopEntity;
import com.selterel.tga.clean.liveshop.popularize.ProductsPopularizeActivity;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.utils.Utils;

public class CertAgreementActivity extends BaseActivity implements CertAgreementView {

    private View lineLeft;
    private View lineRight;
    private View headerView;
    private TextView infoText;
    private TitleBarView titleBar;
    private Button confirmButton;
    private ScrollView authScrollView;
    private TextView orderSecondText;
    private TextView tipSecondText;
    private TextView orderThirdText;
    private TextView tipThirdText;

    private CertAgreementPresenter presenter;
    /**
     * Current step: -1 for the single agreement page, otherwise 0, 1 or 2. In wizard mode it is
     * written through showStep, so it matches what is displayed.
     */
    private int step = 0;
    /**
     * Set only once the external authorization link has launched, so that the next onResume runs
     * one bind check; that onResume clears it whether or not the check ran.
     */
    private boolean waitingForAuth = false;

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        confirmButton = findViewById(R.id.btn);
        authScrollView = findViewById(R.id.authScrollView);
        infoText = findViewById(R.id.tvInfo);
        headerView = findViewById(R.id.view_header);
        orderSecondText = findViewById(R.id.tvOrderSecond);
        tipSecondText = findViewById(R.id.tvTipSecond);
        orderThirdText = findViewById(R.id.tvOrderThird);
        tipThirdText = findViewById(R.id.tvTipThird);
        lineLeft = findViewById(R.id.line_left);
        lineRight = findViewById(R.id.line_right);
    }

    @Override
    public int getLayout() {
        return R.layout.ac_activity_cert_agreement;
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
        titleBar.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onClickLeft() {
                // From step 1 or 2 the title's back action goes through goBack instead of closing;
                // at step 0 or -1 it finishes.
                if (step > 0) {
                    goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void onClickTitle() {

            }

            @Override
            public void onDoubleClickTitle() {

            }

            @Override
            public void onClickRight() {

            }

            @Override
            public void onMoreViewClick(View v) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new CertAgreementPresenter(getLifecycle(), this);
        // The mode is chosen here: a true result starts the wizard at step 0 with its header.
        // Otherwise the header is hidden and step -1 selects the agreement page, which showStep
        // never handles.
        if (HostShopEntity.isTaobaoBind()) {
            headerView.setVisibility(View.VISIBLE);
            showStep(0);
        } else {
            headerView.setVisibility(View.GONE);
            authScrollView.setVisibility(View.VISIBLE);
            infoText.setVisibility(View.GONE);
            confirmButton.setText(getResources().getString(R.string.promote_btn_info1));
            step = -1;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on the first resume after the link was launched. The bind check runs only if
        // the wizard is still at step 1, and its progress dialog is dismissed in onAuthResult.
        if (waitingForAuth) {
            if (step == 1 && presenter != null) {
                MessageUtils.showProgressDialog(this, "检查绑定...", true);
                presenter.checkBindStatus();
            }
            waitingForAuth = false;
        }
    }

    /**
     * Applies one wizard step to the views and then records it. Example: showStep(1) selects the
     * second marker, shows only the left connector line, hides the scroll view and shows the bind
     * text. A value other than 0, 1 or 2 changes no view but is still stored.
     */
    private void showStep(int tbindStep) {
        switch (tbindStep) {
            case 0:
                orderSecondText.setSelected(false);
                tipSecondText.setTextColor(getResources().getColor(R.color.black_0_5));
                orderThirdText.setSelected(false);
                tipThirdText.setTextColor(getResources().getColor(R.color.black_0_5));
                lineLeft.setVisibility(View.GONE);
                lineRight.setVisibility(View.GONE);
                authScrollView.setVisibility(View.VISIBLE);
                infoText.setVisibility(View.GONE);
                confirmButton.setText(getResources().getString(R.string.promote_btn_info1));
                break;
            case 1:
                orderSecondText.setSelected(true);
                tipSecondText.setTextColor(getResources().getColor(R.color.black_0_7));
                orderThirdText.setSelected(false);
                tipThirdText.setTextColor(getResources().getColor(R.color.black_0_5));
                lineLeft.setVisibility(View.VISIBLE);
                lineRight.setVisibility(View.GONE);
                authScrollView.setVisibility(View.GONE);
                infoText.setVisibility(View.VISIBLE);
                infoText.setText(getResources().getString(R.string.promote_bind));

                confirmButton.setText(getResources().getString(R.string.promote_btn_info2));
                break;
            case 2:
                orderSecondText.setSelected(true);
                tipSecondText.setTextColor(getResources().getColor(R.color.black_0_7));
                orderThirdText.setSelected(true);
                tipThirdText.setTextColor(getResources().getColor(R.color.black_0_7));
                lineLeft.setVisibility(View.VISIBLE);
                lineRight.setVisibility(View.VISIBLE);
                authScrollView.setVisibility(View.GONE);
                infoText.setVisibility(View.VISIBLE);
                infoText.setText(getResources().getString(R.string.promote_success));

                confirmButton.setText(getResources().getString(R.string.promote_btn_info3));
                break;
        }
        this.step = tbindStep;
    }

    /**
     * Reached only when step is above 0: step 2 closes the screen rather than returning to step 1,
     * and step 1 returns to step 0.
     */
    private void goBack() {
        if (step == 2) {
            finish();
        } else {
            step--;
            showStep(step);
        }
    }

    /**
     * With step -1 the agreement check runs, and the presenter chains a bind check if the
     * agreement is accepted. Step 2 opens the promotion screen and closes this one.
     */
    private void onNextClicked() {
        switch (step) {
            case -1:
                if (presenter != null) {
                    MessageUtils.showProgressDialog(this, "请稍候...", true);
                    presenter.checkAgreement();
                }
                break;
            case 0:
                step++;
                showStep(step);
                break;
            case 1:
                if (presenter != null) {
                    openTaobaoAuth(presenter.getAuthUrl());
                }
                break;
            case 2:
                startActivity(new Intent(this, ProductsPopularizeActivity.class));
                finish();
                break;
        }
    }

    private void openTaobaoAuth(String authUrl) {
        Logger2.error("mapSchema   ------ " + authUrl);
        // If the package is missing, a toast is shown and waitingForAuth stays false, so the next
        // resume makes no check.
        if (!Utils.isAppInstalled(App.getAppContext(), "com.taobao.taobao")) {
            Toast.makeText(this, "请下载手淘然后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.parse(authUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            // Set only after startActivity returns without throwing, so a failed launch triggers
            // no bind check.
            waitingForAuth = true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "请下载手淘然后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAuthResult(boolean isSuccess) {
        // Closes the progress dialog opened before either the agreement check or the bind check.
        MessageUtils.dismissProgressDialog();
        if (isSuccess) {
            // On the agreement page, success closes the screen; in the wizard it jumps to step 2.
            // On failure the step stays as it was, so the same button can retry.
            if (step < 0) {
                MessageUtils.showToastIfNotEmpty("授权成功");
                finish();
            } else {
                showStep(2);
            }
        } else {
            MessageUtils.showToastIfNotEmpty("授权失败，请稍后重试");
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the title bar's back action, so the hardware back key also walks back through
        // the wizard steps.
        if (step > 0) {
            goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Whenever the screen is destroyed while isBind() is true, a refresh event goes through
        // the action router, whatever step was reached.
        if (HostShopEntity.isBind()){
            ActionRouter.getInstance().execute(getContext(),
                    new RouterRequest.RouterRequestBuilder()
                            .setProvider("reactprovider")
                            .setAction("event_action")
                            .putExtra("eventName", (Object) "push_refresh_game")
                            .build());
        }
    }
}
