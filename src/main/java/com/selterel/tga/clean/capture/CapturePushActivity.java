/*
 * Runs the screen-capture live push screen. A five-second on-screen countdown ends in
 * startCapture, which either asks the system for a media projection grant or reuses one kept in
 * CaptureState, and then has CapturePresenter start capture and shows the live overlays. The
 * presenter reports back through the CaptureView callbacks (showResult, showLivingRoom,
 * hideLoading, showReward, showRankList), while EventBus subscribers handle privacy, floating
 * window, interaction, face-to-face link and birthday progress events. CaptureState holds the
 * shared flags (running, portrait, camera, message, privacy) that the function menu, the broadcast
 * receiver and the event handlers read and flip, and FloatWindowManager owns the floating preview,
 * message and interact windows. A live ends either in showLivingRoom, which resets the state and
 * swaps in an end fragment, or through stopCapture from the exit dialog or hideLoading.
 */
package com.selterel.tga.clean.capture;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedata.repository.cache.AppInfoCache;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.interact.InteractMsgBean;
import com.selterel.basedomain.entity.clean.interact.UserInviteBean;
import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livecore.animload.entity.AnimEntity2;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.config.GiftConfig2;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.gift.GiftArgs;
import com.selterel.livecore.gift.custom.LandscapeCaptureBithdayDialog;
import com.selterel.livecore.gift.custom.PortraitCaptureBithdayDialog;
import com.selterel.sputils.click.ClickThrottle;
import com.selterel.sputils.util.ErrorUtils;
import com.selterel.sputils.util.ForegroundUtils;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.activitcenter.QtActivityCenterDialog;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout;
import com.selterel.tga.clean.commonlive.giftview.GiftSwitcherView;
import com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogFragment;
import com.selterel.tga.clean.contributelist.contributedialog.QtContributeDialogFragment;
import com.selterel.tga.clean.contributelist.daytopthree.RankView;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.clean.event.BirthProgressEvent;
import com.selterel.tga.clean.event.CountEvent2;
import com.selterel.tga.clean.event.FaceToFaceEvent;
import com.selterel.tga.clean.event.InteractCountChangeEvent;
import com.selterel.tga.clean.event.facetoface.CloseLinkEvent;
import com.selterel.tga.clean.event.facetoface.CreateLinkChannelEvent;
import com.selterel.tga.clean.event.facetoface.GetUserLeaveEvent;
import com.selterel.tga.clean.event.facetoface.StartNewLinkEvent;
import com.selterel.tga.clean.im.message.ImFlagHolder;
import com.selterel.tga.clean.im.message.PollMsgHolder;
import com.selterel.tga.clean.im.message.SenderInfoHolder;
import com.selterel.tga.clean.interact.InteractDialog;
import com.selterel.tga.clean.interact.QtInteractDialog;
import com.selterel.tga.clean.interact.facetoface.TouchablePreviewView;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.personalmsg.ExchangeBeansActivity;
import com.selterel.tga.clean.push.end.LivingEndFragment;
import com.selterel.tga.clean.push.end.QtLivingEndFragment;
import com.selterel.tga.clean.push.im.IMChatDialogFragment;
import com.selterel.tga.clean.push.im.QtIMChatDialogFragment;
import com.selterel.tga.clean.push.pushfunction.FunctionItem;
import com.selterel.tga.clean.push.pushfunction.LiveFunctionView;
import com.selterel.tga.clean.push.share.LiveSharedView;
import com.selterel.tga.clean.push.streamcontrol.StreamControlFragment;
import com.selterel.tga.clean.capture.service.CaptureController;
import com.selterel.tga.clean.capture.window.FloatWindowManager;
import com.selterel.tga.clean.roomtask.RoomTaskView;
import com.selterel.tga.clean.roomtask.base.RoomTaskEvent;
import com.selterel.tga.clean.view.birth.BirthEvent;
import com.selterel.tga.clean.view.birth.BirthView;
import com.selterel.tga.clean.view.birthday.BirthdayDanmakuController;
import com.selterel.tga.clean.view.birthday.BirthdayMessagePresenter;
import com.selterel.tga.clean.view.danmaku.api.DanmakuViewContract;
import com.selterel.tga.clean.view.giftenvelope.GiftEnvelopeView;
import com.selterel.tga.clean.view.giftwindow.PluGiftWindow;
import com.selterel.tga.clean.view.inputview.StreamBottomView;
import com.selterel.tga.clean.view.lwfview.LwfPlayCallback;
import com.selterel.tga.clean.view.lwfview.group.LwfGroupLayout;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.model.TaskRewardEvent;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.utils.Utils;
import com.selterel.tga.view.MyDialog;
import com.selterel.tga.view.SuperTipsDialog;
import com.selterel.utils.span.DensityUtil;
import com.selterel.utils.span.LogUtil;
import com.prinerex.andjump.api.PrineRex;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements CaptureView so that the presenter can drive the screen. The presenter used throughout
 * is the injected capturePresenter, which createPresenter hands to the base class.
 */
@PrineRex
public class CapturePushActivity extends MvpActivity implements CaptureView {

    public static final String TAG = CapturePushActivity.class.getSimpleName();


    /**
     * createPresenter returns this field, so it stays null until initComponent has run the
     * component injection.
     */
    @Inject
    CapturePresenter capturePresenter;

    @Inject
    DbUtils dbUtils;
    /**
     * Read in initData for the "is_first_click_im" flag, which defaults to true when it is not
     * stored.
     */
    @Inject
    PreferenceStore spUtils;
    @BindView(R.id.img_close)
    ImageView closeImg;
    @BindView(R.id.sv_camera)
    TextureView textureView;
    @BindView(R.id.tv_upload_rate)
    @Nullable
    TextView tvUploadRate;
    @BindView(R.id.chronometer)
    @Nullable
    Chronometer mChronometer;
    @BindView(R.id.rank_listview)
    @Nullable
    RankView rankView;
    @BindView(R.id.pay_gift_view)
    GiftSwitcherView giftSwitcherView;
    @BindView(R.id.chat_list_view)
    ChatListLayout chatListLayout;
    @BindView(R.id.streamBottomView)
    StreamBottomView bottomView;
    @BindView(R.id.completeView)
    RelativeLayout completeView;
    @BindView(R.id.iv_privacy_mode)
    ImageView ivPrivacyMode;
    @BindView(R.id.iv_lupin_activity)
    ImageView ivLupinActivity;
    @BindView(R.id.iv_live_function)
    ImageView ivLiveFunction;
    @BindView(R.id.iv_interact)
    ImageView ivInteract;
    @BindView(R.id.tv_interact_num)
    TextView tvInteractNum;
    @BindView(R.id.giftWindow)
    PluGiftWindow giftWindow;
    @BindView(R.id.img_room_task)
    RoomTaskView roomTaskView;
    @BindView(R.id.giftEnvelope)
    GiftEnvelopeView mGiftEnvelopeView;

    /**
     * Set by openExchangeBeans to whether privacy mode was already on before it opened
     * ExchangeBeansActivity. onActivityResult switches privacy back off only when this is false,
     * which restores the state the user had before.
     */
    private boolean privacyWasOn;

    /**
     * One Toast that showCountdownToast creates on the first tick and reuses afterwards. Each tick
     * only swaps its view, so its gravity and duration are set once.
     */
    private Toast toast;
    @BindView(R.id.lfv)
    LiveFunctionView lfv;

    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.lsv)
    LiveSharedView liveSharedView;
    /**
     * Built lazily and then reused, both by the viewer-list menu item and by showImChatDialog.
     */
    private IMChatDialogFragment imChatDialog;
    private ContributeDialogFragment contributeDialog;
    private SuperTipsDialog superTipsDialog;
    /**
     * Shows the reward dialogs that showRewardDialog builds from pendingRewards. It returns the
     * shown fragment, or null when nothing is shown.
     */
    @Inject
    Navigator rewardDialogHelper;
    @PrineRex
    LivingRoomInfo roomInfo;

    /**
     * A new instance is created and registered in each onResume and unregistered in onPause, so
     * registration and unregistration stay paired.
     */
    private UIUpdateReceiver uiUpdateReceiver;


    /**
     * The last reward dialog fragment the navigator returned. hideLoading removes it if it is
     * still added.
     */
    private Fragment currentFragment;
    /**
     * Created at the end of initData. The exit confirm button and onBirthEvent use it with a 500
     * ms window to drop repeated taps.
     */
    private ClickThrottle clickGuard;

    /**
     * Set only on API 21 and above. startCapture finishes the activity below that level before it
     * ever uses this field.
     */
    private MediaProjectionManager projectionManager = null;


    /**
     * Non-null only while a countdown runs. onFinish and onStop set it back to null, and onKeyDown
     * swallows keys other than back while it is non-null.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Becomes true only in onFinish. It stops onResume from starting a fresh countdown once
     * capture has begun.
     */
    private boolean isCountdownFinished = false;

    /**
     * Loaded from preferences in initData, with true as the default when nothing is stored.
     */
    public static boolean isFirstClickIm = false;

    //生日
    private PortraitCaptureBithdayDialog portraitBirthdayDialog;

    /**
     * Its portrait counterpart is declared above it. openBirthdayDialog and refreshCakeNum choose
     * between the two by CaptureState.isPortrait().
     */
    private LandscapeCaptureBithdayDialog landscapeBirthdayDialog;

    @BindView(R.id.groupLwfLayout)
    LwfGroupLayout mGroupLwfLayout;


    /**
     * Its view is added over the layout in initView, and onDestroy releases it.
     */
    @Inject
    BirthdayDanmakuController birthdayDanmakuView;

    @BindView(R.id.bg_capture)
    SimpleDraweeView mCaptureBg;

    @BindView(R.id.birthday_view)
    BirthView birthView;

    @Override
    public Presenter createPresenter() {
        return getCapturePresenter();
    }

    public CapturePresenter getCapturePresenter() {
        return capturePresenter;
    }


    @Override
    public void initComponent() {
        // Argument injection runs before the component injects the @Inject fields.
        QtCapturePushActivity.injectArgs(this);
        createComponent().inject(this);
    }

    /**
     * Set once the live has ended, through showLivingRoom or hideLoading. After that,
     * tryShowReward and showLinkBrokenDialog do nothing. initData clears it again.
     */
    boolean isLiveEnded = false;

    @Override
    protected void initInjector() {
        // The layout is set here, so every @BindView field depends on activity_capture_push.
        // Keeping the screen on stops it from sleeping during a push.
        setContentView(R.layout.activity_capture_push);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setTranslucentStatus();
    }

    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS only exists from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isLiveEnded = false;
        if (null != mGroupLwfLayout) {
            // The animation layer gets the same orientation flag that picks the screen orientation
            // below.
            mGroupLwfLayout.setDefaultOrientation(CaptureState.isPortrait());
        }
        // isPortrait() true goes with portrait here, in the background choice, and in the
        // birthday dialogs. False goes with landscape.
        if (CaptureState.isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Starts the five-second countdown, whose onFinish calls startCapture.
        startCountdown();


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The manager is needed later to create the screen-capture permission intent.
            projectionManager = (MediaProjectionManager) getApplication().getSystemService(
                    Context.MEDIA_PROJECTION_SERVICE);

        }

        lfv.applyPushType(-2, CaptureState.isPortrait());
        liveSharedView.applyStyle(-2, CaptureState.isPortrait());
        isFirstClickIm = spUtils.getFlagOr("is_first_click_im", true);

        chatListLayout.setType(4);
        // Chat history is loaded only when both roomInfo and its user id are present.
        if (roomInfo != null && roomInfo.getUserId() != null) {
            chatListLayout.updateMessage(roomInfo.getUserId(), roomInfo.getGrade(), roomInfo.getRoomId());
        }

        bottomView.setRoomInfo(roomInfo, true);
        // Only the IM-user callback does anything: it opens the IM chat dialog for the selected
        // sender.
        bottomView.setCallBack(new StreamBottomView.Callback2() {
            @Override
            public void onOnlineCountChanged(int num) {

            }

            @Override
            public void onImUserSelected(ImUserInfoBean senderInfo) {
                showImChatDialog(senderInfo);
            }
        });
        if (roomInfo != null) {
            if (null != giftWindow) {
                // The gift window takes the room id as a string and uses the support fragment
                // manager for its own dialogs.
                giftWindow.enterRoom(roomInfo.getRoomId() + "");
                giftWindow.setFragmentManager(getSupportFragmentManager());
            }
        }

        if (mGiftEnvelopeView != null && roomInfo != null) {
            mGiftEnvelopeView.setRoomInfo(roomInfo.getRoomId() + "");
        }
        // Gift events of type 1 or 2 close the IM chat dialog that was shown under its class-name
        // tag. A null argument counts as type 0 and is ignored.
        GiftArgs.Factory.observeEvents(activity, new ResultCallback<GiftArgs>() {
            @Override
            public void onResult(GiftArgs object) {
                int type = object == null ? 0 : object.getType();
                switch (type) {
                    case 1:
                    case 2:
                        IMChatDialogFragment imChatDialogFragment = (IMChatDialogFragment) getSupportFragmentManager().findFragmentByTag(IMChatDialogFragment.className);
                        if (imChatDialogFragment != null)
                            imChatDialogFragment.dismissAllowingStateLoss();
                        break;
                }
            }
        });
        // Created last in initData. showExitDialog's confirm button and onBirthEvent dereference
        // it, so they rely on initData having run.
        clickGuard = new ClickThrottle();
    }


    /**
     * Each resume re-registers the camera receiver, points FloatWindowManager at this textureView,
     * pauses capture through the presenter and refreshes the floating windows. It also shows any
     * rewards that arrived in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != mGroupLwfLayout) {
            mGroupLwfLayout.resume();
        }

        uiUpdateReceiver = new UIUpdateReceiver();
        // The receiver ignores the intent's contents and only copies the camera flag onto
        // textureView.
        registerReceiver(uiUpdateReceiver, new IntentFilter("cn.calvavel.pluLive.ui.camera"));
        if (null != textureView) {
            FloatWindowManager.setTextureView(textureView);

        }
        if (presenter != null) {
            ((CapturePresenter) presenter).pauseCapture();
        }

        FloatWindowManager.refreshWindows(this);
        // Rewards queued by showReward while the activity was in the background are shown here.
        tryShowReward();
        // Example: the user leaves three seconds into the countdown, so onStop cancels the timer
        // and sets it to null while isCountdownFinished is still false. On return a fresh
        // five-second countdown starts.
        if (!isCountdownFinished && countDownTimer == null) {
            startCountdown();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reopening the activity while a face-to-face link is active asks whether to end that
        // link.
        if (presenter != null && isLinking) {
            ((CapturePresenter) presenter).showEndLinkDialog();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        if (null != mGroupLwfLayout) {
            mGroupLwfLayout.pause();
        }
        // The receiver is unregistered here because onResume registers a new one each time.
        if (uiUpdateReceiver != null) {
            unregisterReceiver(uiUpdateReceiver);
        }

        // The floating window is hidden while the activity is paused.
        if (null != presenter) {
            ((CapturePresenter) presenter).hideFloatingWindow();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here keeps onFinish from starting capture after the activity has stopped. The
        // countdown is started from initData and restarted in onResume if it hasn't finished.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        ((CapturePresenter) presenter).stopCapture(false, true);
    }

    @Override
    protected void onDestroy() {
        // Releases the birthday danmaku, stops the animation layer and releases the task and birth
        // views before the base class tears down.
        if (birthdayDanmakuView != null) {
            birthdayDanmakuView.release();
        }
        if (null != mGroupLwfLayout) {
            mGroupLwfLayout.resetAnim();
            mGroupLwfLayout.stop();
        }

        if (presenter != null) {
            ((CapturePresenter) presenter).clearInteractions();
        }

        if (roomTaskView != null)
            roomTaskView.release();

        if (birthView != null)
            birthView.release();
        super.onDestroy();
    }

    @Override
    @RequiresApi
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the screen-capture permission request made in startCapture.
        Logger2.error(">>>onActivityResult---录屏的回调处理----" + CaptureState.running);
        //录屏
        if (requestCode == 1) {
            // The result is ignored while capture is already running. A refused grant is only
            // logged.
            if (!CaptureState.running) {
                Logger2.error(">>>onCaptureActivityResult---0----");
                if (resultCode != Activity.RESULT_OK) {
                    Logger2.error(">>>onCaptureActivityResult---1----");
                } else if (data != null && resultCode != 0) {
                    Logger2.error(">>>onCaptureActivityResult---2----");
                    //录屏相关
                    CaptureState.getInstance().setProjectionResultCode(resultCode);
                    CaptureState.getInstance().setIntent(data);
                    if (null != presenter) {
                        ((CapturePresenter) presenter).startCapture();
                    }


                }
            }
        } else if (requestCode == ExchangeBeansActivity.REQUEST_CODE && CaptureState.getInstance().isPrivacyOn() && !privacyWasOn) {
            // Reached when returning from ExchangeBeansActivity with privacy still on after
            // openExchangeBeans turned it on itself (privacyWasOn is false). Toggling here turns
            // it back off.
            togglePrivacyMode();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the function view first, then the share view. Otherwise it finishes the
        // activity when an end fragment is shown or capture isn't running, and asks before exiting
        // while capture runs. Back is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lfv != null && lfv.getVisibility() == View.VISIBLE) {
                lfv.toggleVisibility();
            } else if (liveSharedView != null && liveSharedView.getVisibility() == View.VISIBLE) {
                liveSharedView.toggleVisibility();
            } else {
                Fragment liveEndFragment = getSupportFragmentManager().findFragmentById(R.id.end_container);
                if (liveEndFragment != null || !CaptureState.running) {
                    finish();
                } else {
                    showExitDialog();
                }
            }
        } else if (countDownTimer == null) {
            // Other keys get default handling only once no countdown is running. During the
            // countdown they are swallowed.
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
        return true;
    }


    @OnClick({
            R.id.img_close,
            R.id.iv_privacy_mode,
            R.id.iv_lupin_activity,
            R.id.iv_live_function,
            R.id.iv_interact})
    public void onClick(View view) {
        // Drops taps that Utils.isFastClick() reports as too close together, for all five buttons.
        if (Utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_lupin_activity:
                // The game id comes from the start-live entity's pushTypeId and is 0 when there is
                // no entity. The room id is 0 without roomInfo.
                int gameId = CaptureState.getInstance().getStartLiveEntity() != null ?
                        CaptureState.getInstance().getStartLiveEntity().pushTypeId : 0;
                int roomId = roomInfo != null ? roomInfo.getRoomId() : 0;
                QtActivityCenterDialog.getInstance()
                        .setIsPushStream(true)
                        .setRoomId(roomId)//直播间号
                        .setGameId(gameId)
                        .build()
                        .show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.img_close:
                showExitDialog();
                break;
            case R.id.iv_privacy_mode:
                togglePrivacyMode();
                break;
            case R.id.iv_live_function:
                lfv.toggleVisibility();
                break;
            case R.id.iv_interact:
                // The interaction dialog opens only when roomInfo is known, because it needs the
                // room id.
                if (roomInfo != null)
                    QtInteractDialog.getInstance().withRoomId(String.valueOf(roomInfo.getRoomId())).build().show(getSupportFragmentManager(), InteractDialog.TAG);
                break;
        }

    }


    @Override
    protected void initView() {
        super.initView();
        lfv.setOnFunctionItemClickListener(new LiveFunctionView.OnFunctionItemClickListener() {
            @Override
            public void onCameraClicked(boolean on) {
                // Returning here on a fast click or a missing textureView leaves the camera flag
                // unflipped, so the view and the flag stay in step.
                if (Utils.isFastClick()) {
                    return;
                }
                if (null == textureView) {
                    return;
                }
                CaptureState captureState = CaptureState.getInstance();
                // isCameraOn true means the preview is shown. The view and preview window are
                // switched first, then the flag is flipped. UIUpdateReceiver and the camera item
                // read the same flag.
                if (captureState.isCameraOn()) {
                    textureView.setVisibility(View.GONE);
                    FloatWindowManager.hidePreviewWindow(
                            CapturePushActivity.this.getApplicationContext(),
                            null);

                } else {
                    textureView.setVisibility(View.VISIBLE);
                    FloatWindowManager.showPreviewWindow(
                            CapturePushActivity.this.getApplicationContext());


                }
                captureState.setCameraOn(!captureState.isCameraOn());
            }

            @Override
            public void onMicClicked(boolean on) {

            }

            @Override
            public void onMirrorClicked(boolean on) {

            }

            @Override
            public void onBeautyClicked(boolean on) {
            }

            @Override
            public void onMagicFaceClicked(boolean on) {

            }

            @Override
            public void onCutoutClicked(boolean on) {

            }

            @Override
            public void onFontSizeClicked(boolean on) {

            }

            @Override
            public void onViewerListClicked(boolean on) {
                // The function menu is closed before the IM dialog opens over the screen.
                if (lfv != null)
                    lfv.toggleVisibility();

                if (imChatDialog == null)
                    imChatDialog = QtIMChatDialogFragment.getInstance().setInLupin(true).build();
                if (!imChatDialog.isAdded())
                    imChatDialog.show(getSupportFragmentManager(), "dialog");

            }

            @Override
            public void onFloatingDanmuClicked(boolean on) {
                CaptureState captureState = CaptureState.getInstance();

                // isMessageOn tracks the floating message windows. A CountEvent2 of type 2 reflects
                // it back into the function list.
                if (captureState.isMessageOn()) {
                    FloatWindowManager.hideMsgPreviewWindow(CapturePushActivity.this.getApplicationContext());
                    FloatWindowManager.hideMsgListWindow(CapturePushActivity.this.getApplicationContext());

                } else {
                    // The message preview window opens at position 0, 0, and the list window is
                    // only hidden here.
                    FloatWindowManager.showMsgPreviewWindow(
                            CapturePushActivity.this.getApplicationContext(), 0, 0);
                }
                captureState.setMessageOn(!captureState.isMessageOn());
            }

            @Override
            public void onShareClicked(boolean on) {
                // Swaps the function menu for the share view. The back key later closes them in
                // the same order.
                lfv.toggleVisibility();
                liveSharedView.setVisibility(View.VISIBLE);
            }
        });
        rankView.setOnRankViewClickListener(new RankView.RankViewClickListener() {
            @Override
            public void onClick() {
                // Opens the contribution dialog. A new instance is built for each tap, using the
                // room id from CaptureState.
                if (Utils.isFastClick()) {
                    return;
                }
                //打开贡献榜
                contributeDialog = QtContributeDialogFragment.getInstance()
                        .withRoomId(CaptureState.getInstance().getRoomId()).build();
                if (!contributeDialog.isAdded() && getSupportFragmentManager() != null) {
                    contributeDialog.show(getSupportFragmentManager(), TAG);
                }
            }
        });

        mGroupLwfLayout.setAnimPlayListener(new LwfPlayCallback() {
            @Override
            public void onProgressChanged(int i, int count) {
            }

            @Override
            public void onNamedAnimStart(String name, int count) {
                if (birthdayDanmakuView != null) {
                    // The animation name must parse as an int, since it is passed to loadMessages
                    // as the message id; any other name makes Integer.parseInt throw.
                    birthdayDanmakuView.getPresenter().loadMessages(Integer.parseInt(name), count);
                }
            }
        });
        RelativeLayout root = (RelativeLayout) findViewById(R.id.rl_base_root);
        // The danmaku view spans the full width and one screen height, centred vertically in
        // rl_base_root.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(this));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        root.addView(birthdayDanmakuView.createView(this), params);
        birthdayDanmakuView.setCallback(new BirthdayMessagePresenter.PresenterCallback() {
            @Override
            public void onMessage(DanmakuViewContract.DanmakuItem item) {

            }

            @Override
            public void onEnd() {
                LogUtil.info("birthdayDanmakuView ----------- play finished");
                if (null != mGroupLwfLayout) {
                    // Once the birthday danmaku ends, the animation layer resumes with playBoth.
                    mGroupLwfLayout.playBoth();
                }
            }
        });
    }


    /**
     * Any running timer is cancelled first, so only one countdown ever drives the toast.
     */
    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // With a 5000 ms span and 950 ms ticks, the ticks land near 5000, 4050, 3100, 2150 and
        // 1200 ms left. Math.round turns these into 5, 4, 3, 2 and 1, and the remaining 250 ms
        // passes without a tick before onFinish.
        countDownTimer = new CountDownTimer(5000, 950) {

            @Override
            public void onTick(long millisUntilFinished) {

                showCountdownToast(Math.round(millisUntilFinished / 1000F) + "", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                // The flag is set before startCapture so that onResume never restarts the
                // countdown. Clearing the timer last lets onKeyDown stop swallowing keys.
                isCountdownFinished = true;
                startCapture();
                showPrivacyAndFunctionIcons();
                countDownTimer = null;

            }
        };
        countDownTimer.start();
    }

    public void startCapture() {
        // The overlays and background are shown before the API check, so they appear even when the
        // activity then finishes on old devices.
        showCaptureViews();


        ImageCacheUtil.loadResource(mCaptureBg, CaptureState.isPortrait() ?

                R.drawable.bg_live_capture_common_vertical :
                R.drawable.bg_live_capture_common);

        // MediaProjection needs API 21, and projectionManager is null below it.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            this.finish();
            return;
        }


        // The projection result from an earlier grant is kept in CaptureState, so capture can
        // restart without asking the user again. An intent of null or a result code of 0 means
        // nothing is stored yet.
        if (CaptureState.getInstance().getIntent() == null || CaptureState.getInstance().getProjectionResultCode() == 0) {
            Logger2.error(">>>startCapture---startActivityForResult");
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            // When no activity can handle the capture intent, the live ends at once with end type
            // 9 and the disconnect message.
            if (Utils.isIntentAvailable(this, captureIntent)) {
                startActivityForResult(captureIntent, 1);
            } else {
                showLivingRoom(9, "推流连接已断开，请检查网络", new LivingRoomInfo());
            }
        } else {
            if (null != presenter) {
                ((CapturePresenter) presenter).startCapture();
            }


        }
    }

    private void showCaptureViews() {
        rankView.setVisibility(View.VISIBLE);
        // These views are shown only once capture starts. The chronometer is handed to the
        // presenter for its timer.
        tvUploadRate.setVisibility(View.VISIBLE);
        closeImg.setVisibility(View.VISIBLE);
        mChronometer.setVisibility(View.VISIBLE);
        roomTaskView.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        chatListLayout.setVisibility(View.VISIBLE);
        ((CapturePresenter) presenter).setTimer(mChronometer);
        if (roomTaskView != null) {
            // The task room id is read from preferences as a string and parsed, falling back to 0
            // when it is empty or not a number.
            roomTaskView.setRoomId(NumberConverter.parseInt(PreferenceStore.getString(getApplicationContext(), UserSession.roomId, ""), 0));
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getUserId())) {
                roomTaskView.setUserId(roomInfo.getUserId());
            }
        }
        if (birthView != null && roomInfo != null) {
            birthView.setRoomIdAndTip(roomInfo.getRoomId(),true);
        }
    }

    @Override
    public void showToast(final String msg) {
        // Posts to the UI thread, so the presenter can call it from any thread. showError and
        // showResult do the same.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageUtils.showToastMessage(getApplicationContext(), msg);
            }
        });
    }

    @Override
    public void showError(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Errors are shown in the upload-rate text instead of a toast. Empty errors leave
                // the text as it is.
                if (tvUploadRate != null && !TextUtils.isEmpty(error)) {
                    tvUploadRate.setText(error);
                }
            }
        });
    }

    @Override
    public void showResult(final int event, final Intent intent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleCaptureEvent(event, intent);
            }
        });

    }


    /**
     * Turns presenter events into UI. -99 and -10 end the live, -1 reports a reconnect attempt,
     * and all other codes are ignored.
     */
    private void handleCaptureEvent(int event, Intent intent) {
        String msg;
        int type;
        switch (event) {
            // Example: an intent that has only intent_end_type=5 ends the live with type 5 and the
            // default disconnect message. With no intent, or no such extra, the type is 11.
            case -99:
                msg = "推流连接已断开，请检查网络";
                if (intent != null) {
                    if (intent.hasExtra("intent_param") && !TextUtils.isEmpty(intent.getStringExtra("intent_param"))) {
                        msg = intent.getStringExtra("intent_param");
                    }
                    if (intent.hasExtra("intent_end_type")) {
                        type = intent.getIntExtra("intent_end_type", 11);
                    } else {
                        type = 11;
                    }
                } else {
                    type = 11;
                }
                showLivingRoom(type, msg, new LivingRoomInfo());
                break;
            case -10:
                showLivingRoom(9, "推流连接已断开，请检查网络", new LivingRoomInfo());
                break;
            // Restarts the presenter timer and shows which attempt is running. Without a
            // ReconnectCount extra the attempt is reported as 1.
            case -1://开始重连
                if (null != presenter) {
                    ((CapturePresenter) presenter).startTimer();
                }
                int reconnectCount = 1;
                if (intent.hasExtra("ReconnectCount")) {
                    reconnectCount = intent.getIntExtra("ReconnectCount", 1);
                }
                MessageUtils.showToastMessage(getApplicationContext(), "正在第" + reconnectCount + "次尝试重连...");
                break;
            default:
                break;
        }
    }


    //显示结束  断开连接后 看不到直播底下的效果
    @Override
    public void showLivingRoom(int type, String msg, LivingRoomInfo roomInfo) {
        // The roomInfo parameter shadows the field. Callers here pass a new LivingRoomInfo, so
        // only that object gets the elapsed seconds.
        isLiveEnded = true;
        if (presenter != null) {
            roomInfo.setTime(((CapturePresenter) presenter).getElapsedSeconds());
            ((CapturePresenter) presenter).stopTimer(true);
        }
        // Shared capture flags and floating windows are cleared before the end screen is shown.
        CaptureState.reset();
        FloatWindowManager.removeAll(CapturePushActivity.this);
        if (!TextUtils.isEmpty(msg)) {
            MessageUtils.showToastMessage(getApplicationContext(), msg);
        }
        rlContainer.setVisibility(View.INVISIBLE);
        StreamControlFragment streamControlFragment = (StreamControlFragment) getSupportFragmentManager().findFragmentByTag(StreamControlFragment.TAG);
        if (streamControlFragment != null)
            streamControlFragment.saveLastTime();

        if (null != mGroupLwfLayout) {
            mGroupLwfLayout.resetAnim();
            mGroupLwfLayout.stop();
        }
        if (portraitBirthdayDialog != null)
            portraitBirthdayDialog.dismissAllowingStateLoss();
        // The end fragment goes into end_container. onKeyDown then sees it there and finishes on
        // back. The commit allows state loss because this can run while the activity is stopped.
        LivingEndFragment livingEndFragment = QtLivingEndFragment.newBuilder()
                .withType(type)
                .withEndLiveBean(roomInfo).build();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.end_container, livingEndFragment, LivingEndFragment.TAG)
                .addToBackStack(TAG).commitAllowingStateLoss();
    }

    /**
     * Rewards waiting to be shown. showReward appends to it, and showRewardDialog removes entries
     * only once a dialog has actually been shown.
     */
    private List<RewardWithIndexBean> pendingRewards = new ArrayList<>();

    @Override
    public void showReward(RewardWithIndexBean bean) {
        if (pendingRewards == null) {
            pendingRewards = new ArrayList<>();
        }
        pendingRewards.add(bean);
        // Shown at once only in the foreground. Otherwise onResume or a later TaskRewardEvent
        // picks the queue up.
        if (ForegroundUtils.isForeground(this))
            tryShowReward();
    }

    @Override
    public void showAnimation(AnimEntity2 animEntity2) {
        if (null != mGroupLwfLayout) {
            mGroupLwfLayout.playAnim(animEntity2);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomTaskEvent(RoomTaskEvent event) {
        // The task view is shown only when the event carries a task view.
        roomTaskView.setTaskVisible(event.getTaskView() != null ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNextTaskReward(TaskRewardEvent event) {
        if (ForegroundUtils.isForeground(this))
            tryShowReward();
    }

    @Override
    public void hideLoading() {
        // Marks the live as ended. It finishes directly when capture isn't running, and otherwise
        // asks the presenter to stop capture, then clears animations, the birthday dialog and any
        // reward fragment.
        isLiveEnded = true;
        if (!CaptureState.running) {
            finish();
        } else {
            if (null != presenter) {
                MessageUtils.showToastIfNotEmpty("正在关闭录屏...");
                ((CapturePresenter) presenter).stopCapture(true, true);
            }
        }

        if (null != mGroupLwfLayout) {
            mGroupLwfLayout.resetAnim();
            mGroupLwfLayout.stop();
        }
        if (portraitBirthdayDialog != null)
            portraitBirthdayDialog.dismissAllowingStateLoss();
        if (currentFragment != null && currentFragment.isAdded())
            getSupportFragmentManager().beginTransaction().remove(currentFragment)
                    .commitAllowingStateLoss();
    }

    @Override
    public void showRankList(boolean anchorId, ArrayList<RankItem> data) {

        if (rankView != null) {
            // The anchorId flag only decides visibility: false hides the rank view, and true shows
            // it with the data.
            if (!anchorId) {
                rankView.setVisibility(View.GONE);
            } else {
                rankView.setVisibility(View.VISIBLE);
                rankView.setData(data);
            }
        }
    }

    /**
     * Count of unread interaction invites. Each invite adds one and read events subtract their
     * count. The badge shows 1 to 99, shows "99+" above that, and is hidden at 0 or below.
     */
    private int interactNum;

    @Override
    public void handleInteractMessage(PollMsgBean msg) {
        if (msg != null && msg.getInteractMsgBean() != null) {
            // A null type makes the string switch throw, and the catch below absorbs it. Other
            // unknown types fall through with no effect.
            String type = msg.getType();
            InteractMsgBean interactMsgBean = msg.getInteractMsgBean();
            try {
                switch (type) {
                    case "interactiveinvite":
                        handleInteractInvite(interactMsgBean, false);
                        break;
                    case "interactiveinviterepeat":
                        handleInteractInvite(interactMsgBean, true);
                        break;
                    case "facetime_leave":
                        // A leave message acts only when its invite id matches the stored
                        // "cur_invited_id", which defaults to 0. The dialog is shown before
                        // endFaceToFace, because it needs isLinking still true.
                        if (interactMsgBean.getInviteId() == PreferenceStore.getInt(activity, "cur_invited_id", 0)) {
                            showLinkBrokenDialog(invitedUserName);
                            endFaceToFace();
                        }

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void endLink() {
        endFaceToFace();
    }

    private void tryShowReward() {
        // Nothing is shown after the live has ended, even when rewards are still queued.
        if (pendingRewards == null || pendingRewards.size() == 0 || isLiveEnded) return;
        showRewardDialog();
    }

    private void showRewardDialog() {
        if (pendingRewards == null || pendingRewards.size() == 0) return;
        // A single reward is shown through showRoomReward and removed only when a fragment comes
        // back.
        if (pendingRewards.size() == 1) {
            RewardWithIndexBean reward = pendingRewards.get(0);
            currentFragment = rewardDialogHelper.showRoomReward(getSupportFragmentManager(), reward.getRewards());
            if (currentFragment != null)
                pendingRewards.remove(reward);

        } else {
            // Several rewards go to showScreencastReward as a copy, and the queue is cleared only
            // on success. Example: with three queued and a null result, all three stay for the
            // next attempt.
            List<RewardWithIndexBean> rewardWithIndexBean = new ArrayList<>();
            rewardWithIndexBean.addAll(pendingRewards);
            currentFragment = rewardDialogHelper.showScreencastReward(getSupportFragmentManager(), rewardWithIndexBean);
            if (currentFragment != null)
                pendingRewards.clear();
        }

    }

    /**
     * 退出
     */
    protected void showExitDialog() {
        // The prompt mentions the link when a face-to-face link is active, because confirming ends
        // it too.
        MyDialog.Builder builder = new MyDialog.Builder(activity);
        if (isLinking) {
            builder.setMessage("关闭录屏会同时结束连麦，\n确定退出吗？");
        } else {
            builder.setMessage("正在录屏，是否退出");
        }
        builder.setConfirmButton("确认退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // When capture isn't running the confirm button just finishes. Otherwise a 500 ms
                // guard drops repeated taps, and such a tap returns without dismissing. The link
                // is ended before capture stops.
                if (!CaptureState.running) {
                    CapturePushActivity.this.finish();
                } else {
                    if (null != presenter) {
                        MessageUtils.showToastIfNotEmpty("正在关闭录屏...");
                        Log.i("TQM", "1");
                        if (clickGuard.isFastClick(500L)) {
                            Log.i("TQM", "2");
                            return;
                        }
                        endFaceToFace();
                        ((CapturePresenter) presenter).stopCapture(true, true);
                    }
                }
                dialog.dismiss();
            }
        });
        builder.setCancelButton("回到桌面", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the user to the home screen without calling stopCapture here.
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }


    /**
     * Handles the camera UI broadcast by making textureView's visibility match CaptureState's
     * camera flag.
     */
    public class UIUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != textureView) {
                textureView.setVisibility(CaptureState.getInstance().isCameraOn() ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void showCountdownToast(String text, int duration) {
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated again for each tick and set as the shared toast's view, replacing
        // the previous digit.
        View layout = inflater.inflate(R.layout.time_toast, (ViewGroup) findViewById(R.id.ll_toast));
        TextView text1 = (TextView) layout.findViewById(R.id.tv_time);
        text1.setText(text);
        if (toast == null) {
            toast = new Toast(this);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(duration);
        }
        toast.setView(layout);
        toast.show();
    }

    private void showPrivacyAndFunctionIcons() {
        // These icons are shown from onFinish, once the countdown has finished.
        ivPrivacyMode.setVisibility(View.VISIBLE);
        ivLiveFunction.setVisibility(View.VISIBLE);
        ivLupinActivity.setVisibility(View.VISIBLE);
    }

    /**
     * 直播时弹幕读取打开的开关时，用于开关时更新悬浮窗的状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountEvent2 event) {
        if (ErrorUtils.isNull(event))
            return;
        // The event's count selects what to refresh: 1 refreshes the privacy icon, 2 the
        // floating-message item and 3 the camera item.
        int type = event.getCount();
        //隐私模式开关
        if (type == 1) {
            if (!(CaptureState.getInstance().isPrivacyOn())) {
                ivPrivacyMode.setImageResource(R.drawable.btn_rec_lockoff);
            } else {
                ivPrivacyMode.setImageResource(R.drawable.btn_rec_lock2);
            }
        }


        if (null != lfv && type == 2) {
            FunctionItem item = new FunctionItem();
            item.setName("悬浮弹幕");

            // Each menu item is rebuilt by its name string and checked state and passed to
            // lfv.updateItem. Message checked follows isMessageOn, and camera checked is the
            // inverse of isCameraOn.
            item.setChecked(CaptureState.getInstance().isMessageOn());
            lfv.updateItem(item);
        }

        if (null != lfv && type == 3) {
            FunctionItem item = new FunctionItem();
            item.setName("摄像头");
            item.setChecked(!CaptureState.getInstance().isCameraOn());
            lfv.updateItem(item);
        }
    }


    public void openExchangeBeans() {
        // If isPrivacyOn is false, it is toggled before leaving. privacyWasOn = false tells
        // onActivityResult to toggle it back.
        if (!CaptureState.getInstance().isPrivacyOn()) {
            togglePrivacyMode();
            privacyWasOn = false;
        } else {
            privacyWasOn = true;
        }
        // The "live" extra and the request code let onActivityResult know when to restore privacy
        // mode.
        startActivityForResult(new Intent(activity, ExchangeBeansActivity.class)
                .putExtra("live", true), ExchangeBeansActivity.REQUEST_CODE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSuperTips(PollMsgHolder holder) {
        // One tips dialog is reused. While it is showing, new tips are appended; otherwise it is
        // created if needed, given the tip and shown.
        if (holder != null) {
            PollMsgBean pollMsgBean = holder.getPollMsg();
            if (superTipsDialog != null && superTipsDialog.isShowing())
                superTipsDialog.addTip(pollMsgBean);
            else {
                if (null == superTipsDialog) {
                    superTipsDialog = new SuperTipsDialog(activity);
                }
                superTipsDialog.addTip(pollMsgBean);
                superTipsDialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivacyStateChanged(ImFlagHolder holder) {
        if (holder != null || ivPrivacyMode != null) {
            // Privacy can change only while the presenter holds a capture service. With no service
            // the event is ignored.
            CaptureController service = ((CapturePresenter) (this.presenter)).getService();
            if (service != null) {
                boolean privacyOn = CaptureState.getInstance().isPrivacyOn();
                // Nothing changes when isPrivacyOn already agrees with the flag. Otherwise
                // privacy mode and the icon are switched to match the flag.
                if ((privacyOn && holder.getFlag()) || (!privacyOn && !holder.getFlag()))
                    return;
                if (privacyOn && !holder.getFlag()) {
                    //当前可见
                    service.setPrivacyMode(false);
                    ivPrivacyMode.setImageResource(R.drawable.btn_rec_lockoff);
                }
                if (!privacyOn && holder.getFlag()) {
                    service.setPrivacyMode(true);
                    ivPrivacyMode.setImageResource(R.drawable.btn_rec_lock2);
                }

            }
        }
    }

    /**
     * 跳转到某个用户的IM聊天页
     *
     * @param holder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showImDialog(SenderInfoHolder holder) {
        if (holder == null || holder.getSenderInfo() == null)
            return;
        // Wraps the sender from the event and opens the same chat dialog as the bottom view
        // callback.
        showImChatDialog(new ImUserInfoBean(holder.getSenderInfo()));
    }


    /**
     * 打开某个用户聊天页
     *
     * @param bean
     */
    private void showImChatDialog(final ImUserInfoBean bean) {
        if (imChatDialog == null) {
            imChatDialog = QtIMChatDialogFragment.getInstance().setInLupin(true).build();
        }
        // If the dialog is already added, nothing happens and the chat for this user is not
        // opened. The delayed open runs only after a fresh show.
        if (!imChatDialog.isAdded()) {
            imChatDialog.show(getSupportFragmentManager(), IMChatDialogFragment.className);
            //还存在ui加载不及时的现象 这里延迟处理
            Observable.just(System.currentTimeMillis())
                    .delay(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WeakSubscriber<Long>() {
                        @Override
                        public void handleNext(Long aLong) {
                            super.handleNext(aLong);

                            if (imChatDialog != null && bean != null) {
                                // Holds a weak subscriber, and checks the dialog and bean again
                                // after the 500 ms delay.
                                imChatDialog.openChatWithPrompt(bean);
                            }
                        }
                    });
        }

    }


    private void togglePrivacyMode() {
        // Does nothing while the presenter has no service. isPrivacyOn true leads to
        // setPrivacyMode(false) with the lock-off icon, and false leads to setPrivacyMode(true).
        CaptureController service = ((CapturePresenter) (this.presenter)).getService();
        if (service != null) {
            if (CaptureState.getInstance().isPrivacyOn()) {
                service.setPrivacyMode(false);
                MessageUtils.showToastMessage(activity, "隐私模式已经关闭");
                if (ivPrivacyMode != null) {
                    ivPrivacyMode.setImageResource(R.drawable.btn_rec_lockoff);
                }
            } else {
                service.setPrivacyMode(true);
                MessageUtils.showToastMessage(activity, "隐私模式已经打开");
                if (ivPrivacyMode != null) {
                    ivPrivacyMode.setImageResource(R.drawable.btn_rec_lock2);
                }
            }
        }
    }

    //面对面连麦
    private TouchablePreviewView faceToFaceWindow;
    /**
     * Set from each FaceToFaceEvent and passed to stopInvite. endFaceToFace clears it.
     */
    private String channelName;
    /**
     * At most one link timeout is pending, because a new channel event unsubscribes the previous
     * one first.
     */
    private Subscription linkTimeoutSubscription;
    /**
     * Set true only when initFaceToFace creates the interact window, and back to false in
     * endFaceToFace.
     */
    private boolean isLinking;
    private int linkStatus;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChannelInfo(FaceToFaceEvent event) {
        if (event != null && presenter != null) {
            channelName = event.getChannelName();
            // The local roomId holds roomInfo's user id, and is empty when roomInfo is null. It is
            // sent with the channel key and name.
            String roomId = roomInfo != null ? roomInfo.getUserId() : "";
            initFaceToFace();
            ((CapturePresenter) presenter).sendText(event.getChannelKey(), event.getChannelName(), roomId);
            // A timeout of 0 sets no timer. Otherwise, after that many seconds, a link still
            // linking with linkStatus 0 shows the invalid dialog and is ended.
            if (event.getTimeout() != 0) {
                if (linkTimeoutSubscription != null)
                    linkTimeoutSubscription.unsubscribe();
                linkTimeoutSubscription = Observable.just(System.currentTimeMillis())
                        .delaySubscription(event.getTimeout(), TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new WeakSubscriber<Long>() {
                            @Override
                            public void handleNext(Long aLong) {
                                super.handleNext(aLong);
                                if (linkStatus == 0 && presenter != null && isLinking) {
                                    ((CapturePresenter) presenter).showInvalidDialog();
                                    endFaceToFace();
                                }
                            }
                        });
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInteractNum(InteractCountChangeEvent event) {
        if (event != null && tvInteractNum != null) {
            // Example: five unread with three read leaves 2 on the badge. A count of 120 shows
            // "99+".
            interactNum = interactNum - event.getHadReadCount();
            if (interactNum > 0) {
                tvInteractNum.setVisibility(View.VISIBLE);
                tvInteractNum.setText(interactNum <= 99 ? "" + interactNum : "99+");
            } else {
                tvInteractNum.setVisibility(View.GONE);
            }
        }
    }

    public void handleInteractInvite(InteractMsgBean inviteBean, boolean isRepeat) {
        if (presenter != null) {
            // Repeated invites are recorded with isRepeat true, but they still add one to the
            // badge like new ones.
            if (inviteBean != null)
                ((CapturePresenter) presenter).recordInvite(inviteBean.getInviteId(), inviteBean.getHostInteractiveId(), isRepeat);
        }
        if (tvInteractNum != null) {
            interactNum++;
            if (interactNum > 0) {
                tvInteractNum.setVisibility(View.VISIBLE);
                tvInteractNum.setText(interactNum <= 99 ? "" + interactNum : "99+");
            } else {
                tvInteractNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Taken from the latest invite's user info and shown by showLinkBrokenDialog when that user
     * leaves.
     */
    private String invitedUserName;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startNewLink(StartNewLinkEvent event) {
        if (event != null && event.getInviteBean() != null) {
            UserInviteBean bean = event.getInviteBean();
            if (bean.getUserInfo() != null)
                invitedUserName = bean.getUserInfo().getUsername();
            // While already linking, the presenter's link dialog is shown. Otherwise a
            // CreateLinkChannelEvent is posted to set up the channel.
            if (isLinking && presenter != null) {
                ((CapturePresenter) presenter).showLinkDialog(bean, event.getOptPos());
            } else {
                EventBus.getDefault().post(new CreateLinkChannelEvent(bean, event.getOptPos()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeLink(CloseLinkEvent event) {
        // Any close event asks through the presenter's end-link dialog instead of ending the link
        // directly.
        if (event != null) {
            ((CapturePresenter) presenter).showEndLinkDialog();
        }
    }

    private void initFaceToFace() {
        // The interact window is created only once per link, with the application context. Closing
        // it asks to end the link, and moving it sends the new position.
        if (faceToFaceWindow == null) {
            faceToFaceWindow = FloatWindowManager.showInteractWindow(
                    App.getAppContext());
            faceToFaceWindow.setCallback(new TouchablePreviewView.Callback2() {
                @Override
                public void onClose() {
                    if (presenter != null) {
                        ((CapturePresenter) presenter).showEndLinkDialog();
                    }
                }

                @Override
                public void onMove(float x, float y) {
                    if (presenter != null) {
                        ((CapturePresenter) presenter).sendPosition(x, y);
                    }
                }
            });
            isLinking = true;
            faceToFaceWindow.setCurClass(CapturePushActivity.class.getName());
        }
    }

    private void endFaceToFace() {
        // This does nothing when no link is active. The leave event carries the stored invite id.
        // The invite is stopped before channelName is cleared.
        if (isLinking) {
            int invitedId = PreferenceStore.getInt(activity, "cur_invited_id", 0);
            EventBus.getDefault().post(new GetUserLeaveEvent(invitedId));
            if (FloatWindowManager.interactWindow != null) {
                FloatWindowManager.interactWindow.removeSurfaceView();
                FloatWindowManager.interactWindow.reset();
            }
            if (presenter != null && isLinking) {
                ((CapturePresenter) presenter).stopInvite(channelName);
                isLinking = false;
                channelName = null;
            }

            // The reference is dropped, so the next initFaceToFace creates a fresh window.
            FloatWindowManager.hideInteractWindow(activity);
            faceToFaceWindow = null;
        }
    }


    public void showLinkBrokenDialog(String userName) {
        // Nothing is shown for an empty name, without an active link, or after the live has ended.
        // The dialog can't be cancelled, so it must be confirmed.
        if (TextUtils.isEmpty(userName) || !isLinking) return;
        if (isLiveEnded) return;
        MyDialog.Builder builder = new MyDialog.Builder(this);
        builder.setMessage(userName + "断开了与您的连麦");
        builder.setConfirmButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // 设置对话框不可取消
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 检查存储生日数据是否达到了最近的一个阶段
     */
    public int birthdayStage = 0;
    /**
     * Highest cake step shown for birthdayStage. It is passed into each new birthday dialog as its
     * starting count.
     */
    public int cakeCount = 0;
    private void openBirthdayDialog() {
        LogUtil.debug("TQM openBirthdayDialog");
        // The gold gift is looked up by name and the diamond gift by id, from the first two
        // eventNames. roomInfo must be set, since its room id is read directly.
        Gifts goldGift = GiftCache.getInstance().findGift(GiftConfig2.eventNames[0]);
        Gifts diamondGift = GiftCache.getInstance().findGiftById(GiftConfig2.eventNames[1]);
        long roomId = roomInfo.getRoomId();
        // The name month is kept as it stands. The value passed is currentTimeMillis from the
        // cached app info.
        long month = AppInfoCache.getInstance().get().currentTimeMillis();

        if (CaptureState.isPortrait()) {
            // Each call builds a new dialog for the current orientation and shows it only if it
            // isn't already added.
            portraitBirthdayDialog = PortraitCaptureBithdayDialog.newInstance(
                                    cakeCount,
                                    goldGift,
                                    diamondGift,
                                    roomId,
                                    month);

            if (portraitBirthdayDialog != null && !portraitBirthdayDialog.isAdded()) {
                portraitBirthdayDialog.show(getSupportFragmentManager(), "birthday");
                LogUtil.debug("TQM openBirthdayDialog  竖屏");
            }
        } else {

            landscapeBirthdayDialog = LandscapeCaptureBithdayDialog.newInstance(
                                    cakeCount,
                                    goldGift,
                                    diamondGift,
                                    roomId,
                                    month
                                );

            if (landscapeBirthdayDialog != null && !landscapeBirthdayDialog.isAdded()) {
                landscapeBirthdayDialog.show(getSupportFragmentManager(), "birthday_land");
                LogUtil.debug("TQM openBirthdayDialog  横屏");
            }
        }


    }

    public boolean isFirstRun = true;



    private void refreshCakeNum(int step) {
        // The count is pushed only to the dialog for the current orientation, and only while that
        // dialog is added.
        if (CaptureState.isPortrait()) {
            //竖屏版
            if (null != portraitBirthdayDialog && portraitBirthdayDialog.isAdded()) {
                LogUtil.debug("portraitCaptureBithdayDialog refreshCakeNum  " + step);
                portraitBirthdayDialog.showCakeNum(step);
            }
        } else {
            //横屏版本
            if (null != landscapeBirthdayDialog && landscapeBirthdayDialog.isAdded()) {
                LogUtil.debug("landscapeCaptureBithdayDialog refreshCakeNum  " + step);
                landscapeBirthdayDialog.showCakeNum(step);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBirthdayData(BirthProgressEvent progressEvent) {
        if (progressEvent == null) {
            return;
        }
        LogUtil.info("TQM setBirthdayData ---------------->1" + progressEvent.toString());
        // Events with a negative progress or stage, a non-positive room id, or another room's id
        // are dropped.
        if (progressEvent.getProgress() < 0 || progressEvent.getStage() < 0 || progressEvent.getRoomId() <= 0) {
            return;
        }
        LogUtil.info("TQM ---------------->2" + progressEvent.toString());
        if (progressEvent.getRoomId() != roomInfo.getRoomId()) {
            LogUtil.error("the roomId is wrong");
            return;
        }
        LogUtil.debug("TQM  蛋糕数量:  " + progressEvent.getStep());
        // 如果当前的关口数字和上一次一致，显示蛋糕，如果大于上一次的关口，清空上一次的数字，否则什么都不做
        final int stage = progressEvent.getStage();
        final int step = progressEvent.getStep();
        LogUtil.debug("TQM 刷新蛋糕数量前  关口:  " + stage + "   蛋糕数量:  " + progressEvent.getStep());
        // Example: at stage 2 with cakeCount 1, an event with stage 2 and step 3 refreshes to 3
        // and stores 3. An event with stage 3 and step 1 then sets stage 3 and refreshes to 1, but
        // leaves cakeCount at 0. A repeat of stage 3 step 1 refreshes again and stores 1. Lower
        // stages do nothing.
        if (birthdayStage == stage) {
            if (cakeCount < step) {
                LogUtil.debug("TQM 相同关口刷新蛋糕数量  关口:  " + stage + "   蛋糕数量:  " + progressEvent.getStep() + "  preStage:  " + birthdayStage);
                refreshCakeNum(progressEvent.getStep());
                cakeCount = step;
            }

            return;
        }
        if (birthdayStage < stage) {
            cakeCount = 0;
            birthdayStage = stage;
            LogUtil.debug("TQM 刷新蛋糕数量  新的关口:  " + stage + "   蛋糕数量:  " + progressEvent.getStep() + "  preStage:  " + birthdayStage);
            refreshCakeNum(progressEvent.getStep());
        }

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBirthEvent(BirthEvent birthEvent){
        // Taps closer than 500 ms apart are dropped, so only one birthday dialog opens.
        if (clickGuard.isFastClick(500L)) {
            Log.i("TQM", "onBirthEvent 快速点击了生日icon");
            return;

        }
        openBirthdayDialog();
    }

}
