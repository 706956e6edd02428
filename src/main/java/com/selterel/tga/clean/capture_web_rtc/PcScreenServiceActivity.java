/*
 * Screen-casting page: it reads the video parameters from the launching intent, asks the user for
 * screen-capture permission, and on approval hands the parameters and projection result to the
 * injected presenter. The presenter reports connection states and stats back through the view
 * callbacks, which switch between loading, success and error panels. Shared CaptureState records
 * whether a capture is already running, so a reopened page shows success instead of starting
 * again. Closing stops the presenter's recording and finishes the page.
 */
package com.selterel.tga.clean.capture_web_rtc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.tga.clean.capture.window.FloatWindowManager;
import com.selterel.tga.clean.capture_web_rtc.capture.RtcScreenBean;
import com.selterel.tga.clean.commonquestion.CommonQuestionJumper;
import com.selterel.tga.utils.PluLogUtil;

import java.util.Map;

import javax.inject.Inject;

/**
 * @描述：pc端app实时画面推流
 */

public class PcScreenServiceActivity extends MvpActivity implements View.OnClickListener, PcScreenView {


    /**
     * Filled by the members injector; it stays null until initComponent has run.
     */
    @Inject
    RtcScreenPresenter presenter;
    private View successView;
    private View errorView;
    private View closeErrorButton;
    private View closeSuccessButton;
    private View loadingView;
    /**
     * Static copies of the last permission result, kept across instances of this page.
     */
    private static int resultCode;
    private static Intent projectionData;
    private String activityLogTag = "PcScreenServiceActivity--";
    private View helpView;
    private TextView bitrateText;
    private TextView scanText;
    private RtcScreenBean screenBean;
    private Intent intent;

    @Override
    public Presenter createPresenter() {
        // Returns the injected field, so this is null if asked for before injection.
        return getPresenter();
    }

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }

    @Override
    public void onConnectionState(final String connectionState) {
        // Callers may be on any thread; the panel changes must run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleConnectState(connectionState);
            }
        });

    }

    @Override
    public void showStats(Map<String, String> statsMap) {
        PluLogUtil.eLog(activityLogTag + statsMap.toString());
        // A missing or empty bitrate shows as "0/Kbps" instead of "null/Kbps".
        String actualBitrate = statsMap.get("actualBitrate");
        if (TextUtils.isEmpty(actualBitrate)) {
            actualBitrate = "0";
        }
        if (bitrateText != null) {
            bitrateText.setText(actualBitrate + "/Kbps");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FloatWindowManager.refreshWindows(this);
    }

    public RtcScreenPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initInjector() {
        // Views must be found here, before initData or the state callbacks touch them.
        setContentView(R.layout.activity_screen_servise_result_new);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        initTitleBar();
        setTitle(getResources().getString(R.string.string_pc_screen));
        getTitleBar().applyStyle();
        loadingView = findViewById(R.id.ll_loading);
        errorView = findViewById(R.id.scan_error);
        successView = findViewById(R.id.scan_success);
        scanText = (TextView) findViewById(R.id.tv_scan_text);
        successView = findViewById(R.id.scan_success);
        bitrateText = (TextView) findViewById(R.id.tv_screen_success);
        helpView = findViewById(R.id.tv_look_for_help);
        closeErrorButton = findViewById(R.id.btn_close_error);
        closeSuccessButton = findViewById(R.id.btn_close_success);
        // Both result panels start hidden, so only the loading panel shows until a state arrives.
        errorView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
        closeSuccessButton.setOnClickListener(this);
        helpView.setOnClickListener(this);
        closeErrorButton.setOnClickListener(this);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        intent = getIntent();
        try {
            // A missing or unreadable extra leaves screenBean null; onActivityResult then shows
            // the invalid-code error.
            screenBean = (RtcScreenBean) intent.getSerializableExtra("video_parameter");
            if (screenBean != null) {
                PluLogUtil.eLog(screenBean.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "start_connect" changes nothing, so the loading panel stays visible while permission is
        // asked.
        handleConnectState("start_connect");
        requestScreenCapture();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @TargetApi(21)
    private void requestScreenCapture() {
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getApplication().getSystemService(
                Context.MEDIA_PROJECTION_SERVICE);
        // Request code 1 is the only one onActivityResult acts on.
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 1);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: while a capture runs it only sends the app to the home screen
        // and keeps this page and the stream alive; otherwise it does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 推流中按返回键时回到桌面
            if (CaptureState.running) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close_error:
            case R.id.btn_close_success:
                PluLogUtil.eLog(activityLogTag + "plu-state==stopCapture");
                // stopCapture already calls finish through "connect_break"; the second finish here
                // has no further effect.
                stopCapture();
                finish();
                break;
            case R.id.tv_look_for_help:
                CommonQuestionJumper.getInstance().startForResult(activity);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 处理4个连接状态的展示
     */
    public void handleConnectState(String handleState) {
        // Strings other than the four listed fall through with no effect.
        switch (handleState) {
            case "start_connect":
                break;
            case "connect_success":
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                }
                showSuccessView();
                break;
            case "connect_break":
                finish();
                break;
            case "connect_error":
                showErrorView("");
                break;
        }
    }

    /**
     * 结束推流
     */
    public void stopCapture() {
        // Finishes the page before stopping, so the presenter's unbind happens while the page is
        // finishing.
        handleConnectState("connect_break");
        presenter.stopRecording();
    }

    //显示成功界面
    public void showSuccessView() {
        hideLoadingView();
        hideErrorView();
        successView.setVisibility(View.VISIBLE);
        // Clears the bitrate text until the next showStats call fills it.
        bitrateText.setText("");
    }

    //显示错误界面
    public void showErrorView(String errorCode) {
        hideLoadingView();
        hideSuccessView();
        errorView.setVisibility(View.VISIBLE);
        // Only the exact code "error_qr_code" selects the invalid-code message; empty or any other
        // code shows the generic connection error.
        if (TextUtils.isEmpty(errorCode) || !errorCode.equals("error_qr_code")) {
            scanText.setText(getString(R.string.string_scan_connect_error));
        } else {
            scanText.setText(getString(R.string.string_scan_code_invalid));
        }
    }

    //隐藏成功界面
    private void hideSuccessView() {
        if (successView != null) {
            successView.setVisibility(View.GONE);
        }
    }

    //隐藏错误界面
    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    //隐藏进度界面
    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1) {
            return;
        }
        // The result and data are saved even when the user refuses, overwriting any earlier ones.
        projectionData = data;
        PcScreenServiceActivity.resultCode = resultCode;
        CaptureState.getInstance();
        boolean running = CaptureState.running;
        if (!running) {
            // Order matters: a missing bean outranks a refused permission, which outranks
            // starting.
            if (screenBean == null) {
                showErrorView("error_qr_code");
            } else if (resultCode != Activity.RESULT_OK || data == null) {
                showErrorView("");
            } else {
                // The room name becomes the stream URL, and the bean is stored in CaptureState so
                // a later page can recover it.
                CaptureState.getInstance().setStreamUrl(screenBean.getRomm_name());
                CaptureState.getInstance().setMode(4);
                CaptureState.getInstance().setScreenBean(screenBean);
                presenter.startCapture(screenBean, projectionData);
            }
        } else {
            // A capture started earlier is left running; this page just adopts its parameters and
            // shows success.
            if (screenBean == null) {
                screenBean = CaptureState.getInstance().getScreenBean();
            }
            showSuccessView();
        }
    }
}
