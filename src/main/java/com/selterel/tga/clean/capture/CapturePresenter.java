/*
 * Drives screen capture for an MVP view by starting and binding CaptureService, then relaying
 * calls to the CaptureController binder that the connection hands back. The connection callbacks
 * flip isBound and hold the binder, and the forwarding methods do nothing while that binder is
 * null. A Chronometer supplied by the view tracks capture time, and its displayed text is parsed
 * back into seconds. The presenter also shows three confirmation dialogs, one instance of each at
 * a time, and keeps a per-host invite count in the InteractInfo table, announcing each change over
 * EventBus.
 */
package com.selterel.tga.clean.capture;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.TextureView;
import android.widget.Chronometer;

import com.selterel.basedomain.biz.interact2.SubmitInteractUseCase;
import com.selterel.basedomain.db.InteractInfo;
import com.selterel.basedomain.entity.clean.interact.UserInviteBean;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.basedomain.xutils.exception.DbException;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.capture.service.CaptureController;
import com.selterel.tga.clean.capture.service.CaptureService;
import com.selterel.tga.clean.capture.window.FloatWindowManager;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.event.facetoface.CreateLinkChannelEvent;
import com.selterel.tga.clean.event.facetoface.NewInteractEvent;
import com.selterel.tga.view.MyDialog;
import com.selterel.tga.view.span.SpanTextBuilder;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

public class CapturePresenter extends BasePresenter2<CaptureView> {
    private SubmitInteractUseCase interactor;
    private DbUtils dbUtils;
    /**
     * Set true only in onServiceConnected, so it stays false between bindService and the
     * asynchronous connect callback; a second startCapture in that window repeats startService and
     * bindService.
     */
    private boolean isBound;
    /**
     * Null until the service connects; cleared on disconnect and by clearInteractions, but left
     * set when stopCapture unbinds.
     */
    private CaptureController binder;
    private Chronometer timer;

    private MyDialog endLinkDialog;
    private MyDialog linkDialog;
    private MyDialog invalidDialog;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger2.error(">>>onServiceConnected----isRecord：");
            isBound = true;
            // The cast requires the service's onBind to return a CaptureController; capture starts
            // as soon as the connection arrives, using the view current at that moment.
            binder = (CaptureController) service;
            binder.setConfig(getView());
            binder.startCapture();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger2.error(">>>onServiceDisconnected----");
            isBound = false;
            binder = null;
        }
    };

    @Inject
    public CapturePresenter(PresenterDependencies appComponent, DbUtils dbUtils, SubmitInteractUseCase interactor) {
        super(appComponent, dbUtils, interactor);
        this.dbUtils = dbUtils;
        this.interactor = interactor;
    }

    public void startCapture() {
        if (isViewAttached()) {
            if (!isBound) {
                Logger2.error(">>>startCapture---!isBinded");
                // startService keeps the service running on its own, so unbinding later does not
                // by itself stop it.
                Intent intent = new Intent(App.getAppContext(), CaptureService.class);
                App.getAppContext().startService(intent);
                App.getAppContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } else {
                // Already bound: reapply the current view and restart capture; a timer set earlier
                // restarts from zero because setTimer resets its base.
                if (binder != null) {
                    binder.setConfig(getView());
                    binder.startCapture();
                }
                if (timer != null) {
                    setTimer(timer);
                }
            }
        }
    }

    public void stopCapture(boolean hideVideo, boolean hideTime) {
        if (isViewAttached()) {
            // hideVideo and hideTime act independently, so stopCapture(true, false) stops capture
            // and the timer but keeps the binding. The timer is paused without reset, so its last
            // value stays readable.
            if (hideVideo && binder != null) {
                Logger2.error(">>>iService.stopRecording()---");
                FloatWindowManager.removeAll(getContext().getApplicationContext());
                stopTimer(false);
                binder.stop();
            }
            // unbindService throws if the connection is not registered; the catch still clears
            // isBound so the next startCapture binds again.
            try {
                if (hideTime && isBound) {
                    Logger2.error(">>>stopOrUnbindService---");
                    App.getAppContext().unbindService(connection);//注意会有异常ServiceConnection not registered
                    isBound = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                isBound = false;
                Logger2.error(">>>stopOrUnbindService---Exception:" + e.toString());
            }
            Logger2.error(">>>stopOrUnbindService---isBinded:" + isBound + "  iService:" + (hideVideo && binder != null));
        }
    }

    public void hideFloatingWindow() {
        // Clears the TextureView held by FloatWindowManager, then resets the controller if
        // connected.
        FloatWindowManager.setTextureView((TextureView) null);
        if (binder != null)
            binder.reset();
    }

    public void pauseCapture() {
        if (binder != null) {
            binder.release();
        }
    }

    public void clearInteractions() {
        // Dropping the InteractInfo table discards every stored invite count, so recordInvite
        // starts again at 1; a failed drop is only printed and the teardown below still runs.
        try {
            dbUtils.dropTable(InteractInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The binder is stopped and forgotten without unbindService, so the next startCapture
        // starts and binds the service afresh.
        if (binder != null) {
            binder.stop();
            isBound = false;
            binder = null;
        }
    }

    public void setTimer(Chronometer timer) {
        this.timer = timer;
        startTimer();
    }

    public void startTimer() {
        if (timer != null) {
            // Moving the base to now before start means each call counts from zero.
            timer.setBase(SystemClock.elapsedRealtime());//开始计时
            timer.start();
        }
    }

    public void stopTimer(boolean isReset) {
        try {
            if (timer != null) {
                timer.stop();
                // With isReset false the display stays frozen at its last value, which
                // getElapsedSeconds can still read.
                if (isReset) {
                    timer.setBase(SystemClock.elapsedRealtime());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the Chronometer's displayed text, not its base. "01:02:03" gives 3600 + 120 + 3 = 3723
     * and "05:07" gives 300 + 7 = 307. A null timer, or any parse failure, including text with
     * fewer than two parts, yields 0.
     */
    public int getElapsedSeconds() {
        int seconds = 0;
        if (timer != null) {
            try {
                String[] time = timer.getText().toString().split(":");
                if (time.length == 3) {
                    int hour = Integer.parseInt(time[0]);
                    int minute = Integer.parseInt(time[1]);
                    int second = Integer.parseInt(time[2]);
                    seconds = 60 * 60 * hour + 60 * minute + second;
                } else {
                    int minute = Integer.parseInt(time[0]);
                    int second = Integer.parseInt(time[1]);
                    seconds = 60 * minute + second;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return seconds;
    }

    public CaptureController getService() {
        return binder;
    }

    public void showLinkDialog(UserInviteBean invite, final int position) {
        // Builds a new dialog only when none is visible. invite must be non-null; its username and
        // title are added to the message only when non-empty.
        if (linkDialog == null || !linkDialog.isShowing()) {

            SpanTextBuilder builder = new SpanTextBuilder();
            builder.appendColored("当前正在与", Color.BLACK);
            if (invite.getUserInfo() != null && !TextUtils.isEmpty(invite.getUserInfo().getUsername())) {
                builder.appendColored(invite.getUserInfo().getUsername(),
                        Color.parseColor("#003c00"));
            }
            builder.appendColored("进行", Color.BLACK);
            if (!TextUtils.isEmpty(invite.getHostInteractiveTitle())) {
                builder.appendColored(invite.getHostInteractiveTitle(),
                        Color.parseColor("#003c00"));
            }
            builder.appendColored("，是否立即结束并开始新的互动？", Color.BLACK);

            linkDialog = new MyDialog.Builder(getContext())
                    .setLayoutId(R.layout.dialog_link_view)
                    .setMessage(builder.getText())
                    .setConfirmButton("取消", new DialogInterface.OnClickListener() {
                        // The setConfirmButton listener only closes the dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelButton("确认", new DialogInterface.OnClickListener() {
                        // The setCancelButton listener ends the view's current link, then posts
                        // CreateLinkChannelEvent carrying the invite and position.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isViewAttached()) {
                                getView().endLink();
                            }
                            EventBus.getDefault().post(new CreateLinkChannelEvent(invite, position));
                            dialog.dismiss();
                        }
                    })
                    .create();
            linkDialog.show();

        }
    }

    /**
     * Same one-at-a-time rule. The listener given to setCancelButton only ends the view's link
     * and closes this dialog, and posts nothing.
     */
    public void showEndLinkDialog() {
        if (endLinkDialog == null || !endLinkDialog.isShowing()) {
            endLinkDialog = new MyDialog.Builder(getContext())
                    .setLayoutId(R.layout.dialog_link_view)
                    .setMessage("确定结束连麦吗？")
                    .setConfirmButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelButton("结束连麦", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isViewAttached()) {
                                getView().endLink();
                            }
                            dialog.dismiss();
                        }
                    })
                    .create();
            endLinkDialog.show();

        }
    }

    /**
     * Passes url, channel and host to the controller's checkPermission; dropped while not
     * connected.
     */
    public void sendText(String url, String channel, String host) {
        if (binder != null) {
            binder.checkPermission(url, channel, host);
        }
    }

    public void sendPosition(float playerX, float playerY) {
        if (binder != null) {
            binder.setScale(playerX, playerY);
        }
    }

    public void stopInvite(String channelName) {
        if (binder != null) {
            binder.stopInvite(channelName);
        }
    }


    /**
     * 在数据库中累计互动邀请次数
     */
    public void recordInvite(int userId, int hostId, boolean push) {
        // The row is keyed by hostId in column col_id; userId is only forwarded in the event.
        // Example: a stored count of 2 becomes 3, and a missing row is created with count 1.
        int id = hostId;
        Selector selector = Selector.from(InteractInfo.class)
                .where("col_id", "=", id);
        int count = 0;
        try {
            InteractInfo interactInfo = dbUtils.findFirst(selector);
            if (interactInfo != null) {
                count = interactInfo.getInviteCount() + 1;
            } else {
                count = 1;
                interactInfo = new InteractInfo();
                interactInfo.setInviteId(id);
            }
            interactInfo.setInviteCount(count);
            dbUtils.saveOrUpdate(interactInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new NewInteractEvent(hostId, userId, count, push));
    }

    public void showInvalidDialog() {
        // Same one-at-a-time rule; its single button only closes it.
        if (invalidDialog == null || !invalidDialog.isShowing()) {
            invalidDialog = new MyDialog.Builder(getContext())
                    .setMessage("当前连麦房间已失效，请重新开启互动")
                    .setConfirmButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            invalidDialog.show();
        }
    }
}
