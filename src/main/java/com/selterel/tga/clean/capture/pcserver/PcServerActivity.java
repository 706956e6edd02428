/*
 * Runs the phone side of a PC push that starts from a scanned code. The scanned text arrives as
 * the "result" extra, an "ip:7000" address is built from CaptureState, and after a short delay
 * screen capture starts in mode 4. CaptureState holds the shared stream URL, mode, running flag
 * and the stored screen-capture permission, which lets later starts skip the system dialog.
 * CapturePresenter reports back through the CaptureView callbacks, where result codes either
 * trigger reconnect feedback or end the session. Every ending path goes through showLivingRoom,
 * which resets CaptureState, removes floating windows and finishes the activity.
 */
package com.selterel.tga.clean.capture.pcserver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
import com.selterel.livecore.animload.entity.AnimEntity2;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.tga.clean.capture.CapturePresenter;
import com.selterel.tga.clean.capture.CaptureView;
import com.selterel.tga.clean.capture.window.FloatWindowManager;
import com.selterel.tga.clean.commonquestion.CommonQuestionJumper;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.utils.Utils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * PC推流结果页Activity   直播页面在CapturePushActivity中。
 *
 */
public class PcServerActivity extends MvpActivity implements View.OnClickListener, CaptureView {
    /**
     * Request code for the system screen-capture dialog; onActivityResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST_CODE = 1;

    @Inject
    CapturePresenter presenter;

    private View successView;
    private View errorView;
    private View loadingView;
    private TextView successText;
    private TextView errorText;

    /**
     * First holds the raw scanned text, then the built "ip:7000" address that the delayed task in
     * connectPcServer reads.
     */
    private String serverAddress;
    /**
     * 录屏管理类（android API提供，5.0以上）
     */
    private MediaProjectionManager projectionManager = null;

    @Override
    public Presenter createPresenter() {
        return getPresenterImpl();
    }

    public CapturePresenter getPresenterImpl() {
        return presenter;
    }

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }

    /**
     * Sets up the layout and window before data loading. loadingView is looked up here because
     * showMode and hideLoadingView depend on it, and the screen is kept on for the whole page.
     */
    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_screen_result);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initTitleBar();
        setTitle(getResources().getString(R.string.string_pc_screen));
        getTitleBar().applyStyle();
        loadingView = findViewById(R.id.ll_loading);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // connectPcServer runs before projectionManager is assigned below. This works because the
        // capture start it schedules is delayed by 1500 ms on the same thread, so
        // projectionManager is set by the time startCapture runs.
        connectPcServer();

        //录屏权限接口提供，5.0以上
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //录屏管理类（android API提供，5.0以上）
            projectionManager = (MediaProjectionManager) getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // bindHelpLink runs here for a help link already in the base layout, and again after each
        // ViewStub inflation.
        bindHelpLink();
    }

    /**
     * 扫码结果页，连接PC服务器
     * 得到推流地址，解析真实的推流地址串，连接
     */
    private void connectPcServer() {
        // Mode 0 has no branch in showMode, so this call changes nothing.
        showMode(0);
        try {
            // A missing extra leaves serverAddress null, and that null is stored as the stream URL
            // as it is.
            serverAddress = getIntent().getStringExtra("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The raw scan text is stored before getStreamKey is read, and the delayed task later
        // replaces it with the built address.
        CaptureState.getInstance().setStreamUrl(serverAddress);

        //serverAddress服务器地址。CaptureState.getInstance().getStreamKey()拿到推流ip，然后拼接端口号7000形成真实的推流地址
        serverAddress = CaptureState.getInstance().getStreamKey() + ":7000";

        if (serverAddress.matches("(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)\\." +
                "(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)\\." +
                "(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)\\." +
                "(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)(:)[1-9]\\d*")) {
            //PC服务器推流开启，PC客户端（手机端）开始推流
            new Handler().postDelayed(new Runnable() {
                // Runs 1.5 s later on the looper of the thread that created the Handler. It sets
                // the URL and mode before calling startCapture, then showMode(1) swaps the loading
                // view for the success page.
                @Override
                public void run() {
                    //设置推流地址
                    CaptureState.getInstance().setStreamUrl(serverAddress);
                    //设置模式   4：PC推流
                    CaptureState.getInstance().setMode(4);

                    //开始推流
                    startCapture();
                    showMode(1);

                }
            }, 1500);
        } else {
            //推流地址解析失败，直接跳错误页。
            showError(2);
        }
    }

    /**
     * 开始推流
     * 录屏接口，核心核心
     */
    public void startCapture() {
        //5.0以上适配。Android4.4（API level=19）及以下不支持录屏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The system dialog is shown only when no permission intent is stored or the stored
            // result code is 0. After the user grants once, onActivityResult stores both, and
            // later calls go straight to presenter.startCapture. Below API 21 the method does
            // nothing.
            if (CaptureState.getInstance().getIntent() == null || CaptureState.getInstance().getProjectionResultCode() == 0) {
                //启动系统录屏Activity，会触发onActivityResult回调
                //在onActivityResult回调中处理真正的开始推流
                Logger2.error(">>>startCapture---startActivityForResult");
                Intent captureIntent = projectionManager.createScreenCaptureIntent();//录屏Intent（系统提供核心api）

                // Checks that some activity can handle the capture intent before launching it.
                // Otherwise the session ends with end type 9 and a disconnect toast, and the page
                // finishes.
                if (Utils.isIntentAvailable(this, captureIntent)) {
                    startActivityForResult(captureIntent, REQUEST_CODE);
                } else {
                    showLivingRoom(9, "推流连接已断开，请检查网络", new LivingRoomInfo());
                }

            } else {
                //已有录屏授权，直接推流
                if (presenter != null) {
                    presenter.startCapture();
                }

            }
        }
    }

    /**
     * 停止推流
     */
    public void stopCapture() {
        // Passes true for both flags, while onStop passes false as the first. showMode(2) then
        // shows a progress dialog while capture stops.
        presenter.stopCapture(true, true);
        showMode(2);
    }

    //=================interface callBack=========start====

    @Override
    public void showToast(String message) {
    }

    @Override
    public void showError(final String message) {
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise. The text goes only into successText, so nothing appears until the success
        // page is inflated, and null or empty messages are ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (successText != null && !TextUtils.isEmpty(message)) {
                    successText.setText(message);
                }
            }
        });

    }

    @Override
    public void showResult(final int resultCode, final Intent data) {
        // Makes the same UI-thread hop as showError, so handleResult may touch views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleResult(resultCode, data);
            }
        });

    }

    /**
     * Maps presenter result codes: -10 ends the session with end type 9, and -1 restarts the timer
     * and shows a reconnect toast. -99 ends with end type 11 unless the data overrides it, and any
     * other code is ignored.
     */
    private void handleResult(int resultCode, Intent data) {
        String message;
        int endType;
        switch (resultCode) {
            case -10:
                message = "推流连接已断开，请检查网络";
                endType = 9;
                showLivingRoom(endType, message, new LivingRoomInfo());
                break;
            case -1:
                if (presenter != null) {
                    ((CapturePresenter) presenter).startTimer();
                }
                int reconnectCount = 1;
                if (data.hasExtra("ReconnectCount")) {
                    // The attempt number defaults to 1 when the extra is absent.
                    reconnectCount = data.getIntExtra("ReconnectCount", 1);
                }
                MessageUtils.showToastMessage(getApplicationContext(), "正在第" + reconnectCount + "次尝试重连...");
                break;

            case -99:
                message = "推流连接已断开，请检查网络";
                endType = 11;
                if (data != null) {
                    // Example: data with intent_end_type 3 and no intent_param ends with
                    // showLivingRoom(3, default message). An empty intent_param also keeps the
                    // default message.
                    if (data.hasExtra("intent_param") && !TextUtils.isEmpty(data.getStringExtra("intent_param"))) {
                        message = data.getStringExtra("intent_param");
                    }
                    if (data.hasExtra("intent_end_type")) {
                        endType = data.getIntExtra("intent_end_type", 11);
                    }
                }
                showLivingRoom(endType, message, new LivingRoomInfo());
                break;
            default:
                break;
        }

    }

    /**
     * 重置推流状态并关闭页面
     */
    @Override
    public void showLivingRoom(int endType, String closeMessage, LivingRoomInfo info) {
        // endType and info are not used here. Shared capture state is reset and floating windows
        // are removed before the optional toast and finish.
        CaptureState.reset();
        FloatWindowManager.removeAll(this);

        if (!TextUtils.isEmpty(closeMessage)) {
            MessageUtils.showToastMessage(getApplicationContext(), closeMessage);
        }

        finish();
    }

    @Override
    public void showReward(RewardWithIndexBean bean) {

    }

    @Override
    public void showAnimation(AnimEntity2 animEntity) {

    }

    /**
     * The presenter's hideLoading callback is taken as the signal to stop: it stops capture and
     * shows the closing progress dialog.
     */
    @Override
    public void hideLoading() {
        stopCapture();
    }

    @Override
    public void showRankList(boolean success, ArrayList<RankItem> list) {

    }

    @Override
    public void handleInteractMessage(PollMsgBean pollMsgBean) {

    }

    @Override
    public void endLink() {

    }

    //=====================interface callBack=========end-====

    @Override
    protected void onResume() {
        super.onResume();
        // Floating windows are refreshed each time the page comes back to the foreground.
        FloatWindowManager.refreshWindows(PcServerActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground stops capture with false as the first flag, unlike the
        // close-button path, and shows no closing dialog.
        if (presenter != null) presenter.stopCapture(false, true);
    }

    @Override
    protected void onDestroy() {
        // Interactions are cleared before the base class tears down.
        if (presenter != null)
            presenter.clearInteractions();
        super.onDestroy();
    }


    /**
     * 系统录屏的回调
     *
     * @param resultCode  -1：权限允许。默认返回0，表示权限拒绝
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.error(">>>onActivityResult---录屏的回调处理----" + CaptureState.running);
        // Results are ignored while CaptureState.running is true, so a result that arrives during
        // capture does nothing. A denied dialog only logs.
        if (requestCode == REQUEST_CODE && !CaptureState.running) {
            Logger2.error(">>>onCaptureActivityResult---0----");
            if (Activity.RESULT_OK != resultCode) {
                Logger2.error(">>>onCaptureActivityResult---1----");
                //couldn't start screen presenter
            } else if (data != null && resultCode != 0) {
                Logger2.error(">>>onCaptureActivityResult---2----");
                // Storing the granted code and intent lets the check in startCapture skip the
                // system dialog on later starts.
                CaptureState.getInstance().setProjectionResultCode(resultCode);//弹出录屏权限窗，用户同意
                CaptureState.getInstance().setIntent(data);

                if (presenter != null) {
                    presenter.startCapture();
                }

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so it never finishes this page. While capture runs, it sends
        // the user to the home screen; otherwise it does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CaptureState.running) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // btn_close is wired after either the success stub or the error stub is inflated, and in
        // both cases it stops capture.
        switch (v.getId()) {
            case R.id.btn_close:
                stopCapture();
                break;

            default:
                break;
        }
    }

    /**
     * @param mode 模式   0：初始化时模式   1：推流模式   2：停止中
     */
    public void showMode(int mode) {

        // Mode 1 acts only while the loading view is still visible, so a repeat call, or one after
        // showError has hidden loading, leaves the page as it is. Mode 2 shows a progress dialog,
        // and all other modes do nothing.
        switch (mode) {
            case 1:
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                    showSuccess();
                }
                break;

            case 2:
                MessageUtils.showProgressDialog(this, "正在关闭录屏，请稍等...", true);
                break;

            default:
                break;
        }
    }

    /**
     * 连接成功
     */
    public void showSuccess() {
        // Inflates the success stub, wires its close button and takes successText. It then binds
        // the help link again, since findViewById finds only views already in the hierarchy.
        hideLoadingView();
        if (successView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.scan_success);
            viewStub.inflate();
            findViewById(R.id.btn_close).setOnClickListener(this);
            successText = (TextView) findViewById(R.id.tv_screen_success);
        }

        bindHelpLink();
    }

    /*
     * 连接失败，跳错误页
     */
    public void showError(int errorCode) {
        // connectPcServer passes code 2 when the address fails the IPv4 check, which shows the
        // invalid-code text; any other code shows the connect-error text.
        hideLoadingView();
        if (errorView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.scan_error);
            viewStub.inflate();

            errorText = (TextView) findViewById(R.id.tv_scan_text);
            findViewById(R.id.btn_close).setOnClickListener(this);
        }
        if (errorText != null) {
            if (errorCode == 2) {
                errorText.setText(getString(R.string.string_scan_code_invalid));
            } else {
                errorText.setText(getString(R.string.string_scan_connect_error));
            }
        }
        bindHelpLink();
    }

    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 常见问题地址反链
     */
    private void bindHelpLink() {
        // Looked up on each call and skipped when absent. A click opens the common-questions flow
        // for a result, using the base class's activity field.
        View tv_look_for_help = findViewById(R.id.tv_look_for_help);
        if (tv_look_for_help != null) {
            tv_look_for_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonQuestionJumper.getInstance().startForResult(PcServerActivity.this.activity);
                }
            });
        }
    }
}
