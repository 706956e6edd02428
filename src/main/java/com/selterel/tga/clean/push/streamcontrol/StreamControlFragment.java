/*
 * Runs the broadcaster's overlay for a live push room. It binds the room info into the header,
 * bottom bar, chat list, gift, task and birthday views, and passes presenter callbacks (chat,
 * gifts, likes, rewards, animations, interact and PK messages) into those views or onto the
 * EventBus. Taps on the function panel go to the hosting SuiPaiPushActivity and its stream
 * manager, so initData requires that activity as host. Queued rewards appear after a 1.5 s delay
 * and are dropped or held while the stream view is hidden or the room has ended. A face-to-face
 * link starts from a FaceToFaceEvent, is tracked through linkId and linkActive, and is watched by
 * a 60 s timeout until endFaceToFace clears it. A PK session adds a PkFragment into a child
 * container, hides the stream container and pauses the presenter until closePk reverses all three.
 */
package com.selterel.tga.clean.push.streamcontrol;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedata.repository.user.datasource.CachedUserDataSource;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.biz.gift.GiftInfoManager;
import com.selterel.basedomain.db.InteractInfo;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.PushDirectionInfo;
import com.selterel.basedomain.entity.clean.interact.InteractMsgBean;
import com.selterel.basedomain.entity.clean.interact.UserInviteBean;
import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
import com.selterel.basedomain.entity.pkentity.BeInvitedFriendEntity;
import com.selterel.basedomain.entity.pkentity.PkPrepareEntity;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.coreviews.heart.HeartAnimSurfaceView;
import com.selterel.coreviews.recyclerviewpager.DensityUtil;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livecore.animload.entity.AnimEntity2;
import com.selterel.livecore.gift.GiftArgs;
import com.selterel.pkroom.pk.bean.GiftConfigBean;
import com.selterel.pkroom.pk.bean.RoomInfoBean;
import com.selterel.pkroom.pk.bean.TaskMedalConfigBean;
import com.selterel.pkroom.pk.callback.ConfigProvider;
import com.selterel.pkroom.pk.callback.PkContainerCallback;
import com.selterel.pkroom.pk.callback.PkControlCallback;
import com.selterel.pkroom.pk.callback.PkPrepareListener;
import com.selterel.pkroom.pk.frag.PkFragment;
import com.selterel.pkroom.pk.user.PkPushManager;
import com.selterel.pkroom.pk.util.ReportUtil;
import com.selterel.pkroom.pk.push.happypk.HappyPkDialogFragment;
import com.selterel.pkroom.pk.push.pkinvited.PkInvitedDialogFragment;
import com.selterel.sputils.util.ErrorUtils;
import com.selterel.streamproxy.config.CameraFilter;
import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.activitcenter.QtActivityCenterDialog;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.capture.window.FloatWindowManager;
import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout;
import com.selterel.tga.clean.commonlive.giftview.GiftDanmuManager;
import com.selterel.tga.clean.commonlive.giftview.GiftItem;
import com.selterel.tga.clean.commonlive.giftview.GiftSuper;
import com.selterel.tga.clean.commonlive.giftview.GiftSwitcherView;
import com.selterel.tga.clean.commonlive.giftview.SuperGiftMessage;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.clean.event.ChatListSizeEvent;
import com.selterel.tga.clean.event.FaceToFaceEvent;
import com.selterel.tga.clean.event.InteractCountChangeEvent;
import com.selterel.tga.clean.event.LevelEvent;
import com.selterel.tga.clean.event.facetoface.CloseLinkEvent;
import com.selterel.tga.clean.event.facetoface.CreateLinkChannelEvent;
import com.selterel.tga.clean.event.facetoface.GetUserLeaveEvent;
import com.selterel.tga.clean.event.facetoface.StartNewLinkEvent;
import com.selterel.tga.clean.im.message.SenderInfoHolder;
import com.selterel.tga.clean.interact.InteractDialog;
import com.selterel.tga.clean.interact.QtInteractDialog;
import com.selterel.tga.clean.interact.facetoface.TouchablePreviewView;
import com.selterel.tga.clean.liveshop.HostShopEntity;
import com.selterel.tga.clean.liveshop.my.MyProductsDialog;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.push.SuiPaiPushActivity;
import com.selterel.tga.clean.push.im.IMChatDialogFragment;
import com.selterel.tga.clean.push.im.QtIMChatDialogFragment;
import com.selterel.tga.clean.push.pushfunction.FunctionItem;
import com.selterel.tga.clean.push.pushfunction.LiveFunctionView;
import com.selterel.tga.clean.push.share.LiveSharedView;
import com.selterel.tga.clean.push.stream.LiveStreamManager;
import com.selterel.tga.clean.push.streamcontrol.view.StreamHeaderView;
import com.selterel.tga.clean.roomtask.RoomTaskView;
import com.selterel.tga.clean.roomtask.base.RoomTaskEvent;
import com.selterel.tga.clean.usercard.QtUserCardDialogFra;
import com.selterel.tga.clean.view.birth.BirthView;
import com.selterel.tga.clean.view.giftenvelope.GiftEnvelopeView;
import com.selterel.tga.clean.view.giftwindow.PluGiftWindow;
import com.selterel.tga.clean.view.inputview.StreamBottomView;
import com.selterel.tga.clean.view.magicwindow.AiBgFilterWindow;
import com.selterel.tga.clean.view.magicwindow.FaceFilterWindow;
import com.selterel.tga.clean.view.magicwindow.MagicFilterWindow;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.model.CodeHolder;
import com.selterel.tga.model.PkStopEvent;
import com.selterel.tga.model.PkLoadingEvent;
import com.selterel.tga.model.TaskRewardEvent;
import com.selterel.tga.model.ValueHolder;
import com.selterel.tga.view.LayoutListener;
import com.selterel.tga.view.MeiyanView;
import com.selterel.tga.view.MyDialog;
import com.selterel.tga.view.NoScrollHorizontalScrollView;
import com.selterel.tga.view.ResizeLayout;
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
 * 直播间管理
 *
 * @see ChatListLayout
 */
public class StreamControlFragment extends MvpFragment implements StreamControlView, MeiyanView.OnFilterSelectedListener {

    public static final String TAG = StreamControlFragment.class.getSimpleName();

    /*Butter Knife*/
    @Nullable
    @BindView(R.id.menu_toggle)
    ImageButton ibMenu;
    @Nullable
    @BindView(R.id.headerview)
    StreamHeaderView headerView;
    @Nullable
    @BindView(R.id.rl_stream_controller)
    RelativeLayout rlContainer;
    @Nullable
    @BindView(R.id.giftWindow)
    PluGiftWindow giftWindow;
    @Nullable
    @BindView(R.id.magicGuide)
    ImageView magicGuide;
    @Nullable
    @BindView(R.id.chat_list_view)
    ChatListLayout chatRecyclerView;
    @Nullable
    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;
    @Nullable
    @BindView(R.id.streamBottomView)
    StreamBottomView bottomView;
    @Nullable
    @BindView(R.id.iv_shop)
    ImageView shopBtn;
    @Nullable
    @BindView(R.id.iv_pk)
    ImageView pkBtn;
    @Nullable
    @BindView(R.id.publishNum)
    TextView publishNum;
    @Nullable
    @BindView(R.id.giftEnvelope)
    GiftEnvelopeView mGiftEnvelopeView;
    @Nullable
    @BindView(R.id.rl_stream_container)
    View mStreamContainer;
    /**
     * The room being broadcast, filled in through the PrineRex annotation. startPk,
     * setupPkCallbacks and the PK click handler read it without a null check, so it must be set
     * before initData runs.
     */
    @PrineRex
    LivingRoomInfo roomInfo;
    @BindView(R.id.tv_likes)
    TextView tvLikes;
    @BindView(R.id.heartAnimSv)
    HeartAnimSurfaceView mHeartAnimSv;
    @BindView(R.id.pay_gift_view)
    GiftSwitcherView giftSwitcherView;
    @BindView(R.id.danmuContainer)
    NoScrollHorizontalScrollView mDanmuContainer;
    @BindView(R.id.paydanmu_container)
    LinearLayout mPayDanmu;
    @BindView(R.id.supergift)
    GiftSuper mGiftSuper;
    @BindView(R.id.birthday_view)
    BirthView birthView;
    /**
     * Filled in by initComponent. controlPresenter must be in place before createPresenter or any
     * presenter call runs.
     */
    @Inject
    CachedUserDataSource userDataSource;
    @Inject
    DbUtils dbUtils;
    @Inject
    StreamControlPresenter controlPresenter;
    /**
     * Used only by showRewardDialog to open the room reward dialog for the head of rewardQueue.
     */
    @Inject
    Navigator rewardHelper;
    @BindView(R.id.resize_list)
    ResizeLayout listContainer;
    @BindView(R.id.iv_live_function)
    ImageView ivLiveFunction;
    @BindView(R.id.lfv)
    LiveFunctionView lfv;
    @BindView(R.id.lsv)
    LiveSharedView liveSharedView;
    @BindView(R.id.img_room_task)
    RoomTaskView roomTaskView;
    @BindView(R.id.iv_interact)
    ImageView ivInteract;
    @BindView(R.id.tv_interact_num)
    TextView tvInteractNum;
    @BindView(R.id.completeView)
    RelativeLayout completeView;
    /**
     * Floating preview for a face-to-face link. It is created at most once per link by
     * initFaceToFace and set back to null by endFaceToFace only while a link is active.
     */
    private TouchablePreviewView faceToFaceWindow;
    /**
     * Used only when the streamer type is not TXC. It is built in initFaceToFace's sibling
     * initFilterView and reports choices back through onFilterSelected.
     */
    private MeiyanView meiyanView;
    /**
     * One lazily built chat dialog shared by onImUserSelected, onViewerListClicked and
     * showImDialog. Whichever builder call runs first decides its options, and its isAdded check
     * keeps it from being shown twice.
     */
    private IMChatDialogFragment imChatDialog;
    /**
     * Taken from isHardwareCodec in initData. When the streamer is not TXC it decides whether the
     * beauty button opens MeiyanView or flips a single camera filter.
     */
    private boolean beautyEnabled = false;
    private boolean filterEnabled = false;
    /**
     * Flipped on each mic click and used only to choose the toast text. The activity's setMuted
     * receives the panel's own toggled value.
     */
    private boolean micMuted = false;
    /**
     * Starts true, and each mirror click flips it before passing it to setMirrorMode.
     */
    private boolean mirrorEnabled = true;
    /**
     * Set true by onRoomEnded and reset in initData. While it is true, showNextReward returns
     * without showing anything.
     */
    private boolean stopped = false;// 红包队列是否弹出
    /**
     * The most recent reward dialog fragment. onRoomEnded removes it if it is still added.
     */
    private Fragment rewardFragment;
    /**
     * -1 means no like count has arrived yet. updateCount uses this to record the first count
     * without adding hearts for it.
     */
    private int likeCount = -1;
    private GiftDanmuManager giftController;
    /**
     * Unread interact badge count. handleInteract raises it by one and InteractCountChangeEvent
     * lowers it by the number read.
     */
    private int interactCount;
    /**
     * FIFO of pending rewards. New rewards are appended, and showRewardDialog removes the head
     * only after a dialog was actually shown.
     */
    private List<RewardWithIndexBean> rewardQueue = new ArrayList<>();
    private PkFragment pkFragment;
    /**
     * Set by onPrepareStart and cleared by closePk. While it is true, showPkPrepare returns early
     * and startPk tells the PK fragment that video is still loading.
     */
    private boolean pkLoading = false;
    /**
     * True while the PK fragment covers the stream. During that time showReward and showAnimation
     * drop their input and TaskRewardEvent does not advance the queue.
     */
    private boolean streamHidden = false;// 推拉隐藏标记
    /**
     * Set through the PK control callback. showError posts a PK result message only while it is
     * true.
     */
    private boolean pkActive = false;

    /**
     * Username from the latest StartNewLinkEvent. showDisconnectDialog uses it when a
     * facetime_leave message arrives.
     */
    private String linkUserName;

    /**
     * These three filter windows are created lazily on first use and only for the TXC streamer
     * type.
     */
    private AiBgFilterWindow aiBgFilterWindow;

    private FaceFilterWindow faceFilterWindow;

    private MagicFilterWindow magicFilterWindow;

    /**
     * Created on the first shop click and reused for later ones.
     */
    private MyProductsDialog myProductsDialog;

    /**
     * Channel name from the most recent FaceToFaceEvent.
     */
    private String channelName;
    /**
     * Link id from the most recent FaceToFaceEvent. tryStartLink needs it to be non-empty,
     * endFaceToFace clears it, and the 60 s timeout treats an empty value as a link that never got
     * an id.
     */
    private String linkId;
    /**
     * Set in initData from the host activity. While it is null, the link handlers onGetChannelInfo
     * and tryStartLink return early, and endFaceToFace skips its presenter teardown.
     */
    private LiveStreamManager pushStreamManager;
    /**
     * The pending 60 s link timeout. It is unsubscribed before a new one is scheduled, so only the
     * latest FaceToFaceEvent's timer can fire.
     */
    private Subscription faceToFaceTimeout;
    /**
     * True from initFaceToFace until endFaceToFace tears the link down. resumeLink, startNewLink,
     * showDisconnectDialog and the timeout all branch on it.
     */
    public boolean linkActive;

    /**
     * Returns controlPresenter through getPresenter, so it yields null unless initComponent has
     * already injected the fields.
     */
    @Override
    protected Presenter createPresenter() {
        return getPresenter();
    }

    protected StreamControlPresenter getPresenter() {
        return controlPresenter;
    }

    @Override
    public void initComponent() {
        QtStreamControlFragment.inject(this);
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stream_control;
    }

    /**
     * Chat list, gift views and filter view are set up before the status bar margin is adjusted.
     * adjustStatusBar can return early, so it runs last.
     */
    @Override
    protected void initView(View v) {
        initChatList();
        initGiftView();
        initFilterView();
        adjustStatusBar();
    }

    // 如果添加了沉浸式状态栏的处理，此处也需要改变margin
    private void adjustStatusBar() {
        // On API 19 and above the list container fits system windows and the header's top margin
        // grows by the status bar height. Because the margin uses +=, a second call would add the
        // height again, for example 24 + 24 = 48 px of extra margin.
        if (Build.VERSION.SDK_INT >= 19) {
            listContainer.setFitsSystemWindows(true);
            int statusHeight = com.selterel.utils.span.DensityUtil.getStatusBarHeight(activity);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
            // A header without LayoutParams returns from the whole method. In that case the soft
            // input mode below is not set either.
            if (params == null) {
                return;
            }
            params.topMargin += statusHeight;
            headerView.setLayoutParams(params);
        }
        // ADJUST_NOTHING keeps the window from resizing when the keyboard opens.
        // STATE_ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void initData() {
        // The unchecked cast requires the host to be SuiPaiPushActivity. The manager kept here is
        // what enables the face-to-face link handlers.
        pushStreamManager = ((SuiPaiPushActivity) getActivity()).getStreamManager();
        if (magicGuide != null) {
            magicGuide.setVisibility(View.GONE);
        }
        stopped = false;
        // Hardware codec support decides the beauty mode, and hasCameraFilter gives the initial
        // filter state. That state is broadcast at once as a level-0 LevelEvent.
        beautyEnabled = ((SuiPaiPushActivity) getActivity()).getStreamManager().isHardwareCodec();
        filterEnabled = ((SuiPaiPushActivity) getActivity()).getStreamManager().hasCameraFilter();
        EventBus.getDefault().post(new LevelEvent(0, filterEnabled));
        headerView.bindRoomInfo(roomInfo, getActivity().getSupportFragmentManager());
        bottomView.setRoomInfo(roomInfo, false);
        controlPresenter.initStreamInfo(roomInfo);
        // The shop button and the publish count load apply only to rooms where
        // HostShopEntity.isEBuyType is true. Otherwise the button is hidden and nothing is loaded.
        if (shopBtn != null) {
            if (HostShopEntity.isEBuyType) {
                controlPresenter.loadPublishCount();
            }
            shopBtn.setVisibility(HostShopEntity.isEBuyType ? View.VISIBLE : View.GONE);
        }
        // Without a user id, the chat list, task view and birthday view are left unbound.
        // initChatList performs the same chat binding earlier.
        if (roomInfo != null && roomInfo.getUserId() != null) {
            chatRecyclerView.updateMessage(roomInfo.getUserId(), roomInfo.getGrade(), roomInfo.getRoomId());
            roomTaskView.setRoomId(roomInfo.getRoomId());
            roomTaskView.setUserId(roomInfo.getUserId());
            birthView.setRoomIdAndTip(roomInfo.getRoomId(), true);
        }
        lfv.setCurrentPushType(-1);
        liveSharedView.setCurrentStyle(-2);
        liveSharedView.setOnItemCheckedListener(new LiveSharedView.OnItemCheckedListener() {
            @Override
            public void onItemChecked(FunctionItem item) {
            }
        });

        // The gift window is given the room id as a string and the child fragment manager for any
        // dialogs it opens.
        if (roomInfo != null && giftWindow != null) {
            giftWindow.enterRoom(roomInfo.getRoomId() + "");
            giftWindow.setFragmentManager(getChildFragmentManager());
        }

        if (mGiftEnvelopeView != null) {
            mGiftEnvelopeView.setRoomInfo(String.valueOf(roomInfo.getRoomId()));
        }

        // GiftArgs of type 1 or 2 close an open IM chat dialog, which is found by its className
        // tag. Null args count as type 0 and do nothing.
        GiftArgs.Factory.observeEvents(getActivity(), new ResultCallback<GiftArgs>() {
            @Override
            public void onResult(GiftArgs giftArgs) {
                int type = giftArgs == null ? 0 : giftArgs.getType().intValue();
                switch (type) {
                    case 1:
                    case 2:
                        IMChatDialogFragment imDialogFragment = (IMChatDialogFragment) getFragmentManager().findFragmentByTag(IMChatDialogFragment.className);
                        if (imDialogFragment != null) {
                            imDialogFragment.dismissAllowingStateLoss();
                        }
                        break;
                }
            }
        });

        // Runs last so that PkPushManager is configured only after the room views are bound.
        setupPkCallbacks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomTaskEvent(RoomTaskEvent event) {
        // The task entry is visible only when the event carries a task view, and is gone
        // otherwise.
        roomTaskView.setTaskVisible(event.getTaskView() != null ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNextTaskReward(TaskRewardEvent data) {
        // An external TaskRewardEvent advances the reward queue. While PK hides the stream, the
        // queue is left untouched.
        if (!streamHidden) {
            showNextReward();
        }
    }

    @OnClick({R.id.iv_interact, R.id.iv_activity, R.id.iv_pk, R.id.iv_shop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_interact:
                if (roomInfo != null) {
                    // The interact dialog opens only when room info exists, and it is scoped to
                    // that room id.
                    QtInteractDialog.getInstance().withRoomId(String.valueOf(roomInfo.getRoomId()))
                            .build().show(((FragmentActivity) getContext()).getSupportFragmentManager(), InteractDialog.TAG);
                }
                break;

            case R.id.iv_activity:
                // Opens the activity center in push-stream mode with a fixed game id, on the
                // activity's fragment manager.
                QtActivityCenterDialog.getInstance().setIsPushStream(true)
                        .setGameId(119).build()
                        .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "dialog");
                break;
            case R.id.iv_pk:
                // The dialog is tagged with its simple class name, which is the same tag
                // dismissDialogs later looks up to close it.
                HappyPkDialogFragment dialogFragment = new HappyPkDialogFragment();
                dialogFragment.show(getActivity().getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
                // Reports the PK entry click for this room along with a fixed JSON label payload.
                ReportUtil.reportRoomEvent(roomInfo.getRoomId() + "", ReportUtil.ReportConstants.PK_ROOM_CLICK, "{\"label\":\"pk_entry_icon\",\"rid\":813}");
                break;
            case R.id.iv_shop:
                // One products dialog is reused across clicks and shown under the tag "tag_my".
                if (null == myProductsDialog) {
                    myProductsDialog = new MyProductsDialog();
                }
                myProductsDialog.show(getActivity().getSupportFragmentManager(), "tag_my");
                break;
        }
    }



    /**
     * Wires the resize container, header, bottom bar, function toggle and function panel to their
     * actions.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        listContainer.setOnResizeListener(new LayoutListener() {
            @Override
            public void onLayoutChange(boolean delay, int left, int top, int right, int bottom) {

            }


            @Override
            public void onLayout(int keyboardHeight, int t, int r, int b) {
            }


            // Each scroll check calls onBackPressed. While any panel is open, that call closes the
            // first one it finds and reports not scrollable.
            @Override
            public boolean isScrollable() {
                return onBackPressed();
            }
        });

        headerView.setCallback(new StreamHeaderView.Callback2() {
            @Override
            public void onCloseClick() {
                // Closing only asks the activity to show its close confirmation; it does not end
                // the stream directly.
                if (getActivity() != null && getActivity() instanceof SuiPaiPushActivity) {
                    ((SuiPaiPushActivity) getActivity()).showCloseDialog();
                }
            }

        });

        bottomView.setCallBack(new StreamBottomView.Callback2() {
            @Override
            public void onOnlineCountChanged(int count) {

            }

            @Override
            public void onImUserSelected(final ImUserInfoBean userInfo) {
                // An IM user picked in the bottom bar opens the shared chat dialog, and nothing
                // happens if the dialog is already showing.
                if (imChatDialog == null) {
                    imChatDialog = QtIMChatDialogFragment.getInstance().setInLupin(false).build();
                }
                if (imChatDialog.isAdded()) {
                    return;
                }
                imChatDialog.show(getFragmentManager(), IMChatDialogFragment.className);
                // showChat runs 500 ms after show() on the main thread, not in the same call. It
                // runs only if the dialog field is still set and a user was given.
                Observable.just(System.currentTimeMillis())
                        .delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new WeakSubscriber<Long>() {
                            @Override
                            public void handleNext(Long aLong) {
                                super.handleNext(aLong);
                                if (imChatDialog != null && userInfo != null) {
                                    imChatDialog.showChat(userInfo);
                                }
                            }

                        });
            }
        });

        ivLiveFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hideFunctionView toggles the panel, so this one button both opens and closes it.
                if (magicGuide != null) {
                    magicGuide.setVisibility(View.GONE);
                }
                hideFunctionView();
            }
        });

        lfv.setOnFunctionItemClickListener(new LiveFunctionView.OnFunctionItemClickListener() {
            @Override
            public void onCameraClicked(boolean toggled) {
                // Switching camera also turns the flash off and posts a level-1 LevelEvent with
                // false.
                if (getActivity() != null && getActivity() instanceof SuiPaiPushActivity) {
                    ((SuiPaiPushActivity) getActivity()).switchCamera();
                    ((SuiPaiPushActivity) getActivity()).getStreamManager().setFlashEnabled(false);
                    EventBus.getDefault().post(new LevelEvent(1, false));
                }
            }

            @Override
            public void onMicClicked(boolean toggled) {
                if (getActivity() != null && getActivity() instanceof SuiPaiPushActivity) {
                    // The toast follows the flipped micMuted field, while setMuted receives the
                    // panel's toggled flag.
                    micMuted = !micMuted;
                    ((SuiPaiPushActivity) getActivity()).setMuted(toggled);
                    MessageUtils.showToastIfNotEmpty(!micMuted ? getString(R.string.str_mic_on) : getString(R.string.str_mic_off));
                }
            }

            @Override
            public void onMirrorClicked(boolean toggled) {
                if (getActivity() != null && getActivity() instanceof SuiPaiPushActivity) {
                    mirrorEnabled = !mirrorEnabled;
                    ((SuiPaiPushActivity) getActivity()).getStreamManager().setMirrorMode(mirrorEnabled);
                    MessageUtils.showToastIfNotEmpty(!mirrorEnabled ? "观看端镜像效果---开！" : "观看端镜像效果---关！");
                }
            }

            // Beauty has three paths. TXC opens the face filter window. Otherwise, with hardware
            // codec, MeiyanView opens over the container. Without it, one filter is flipped.
            @Override
            public void onBeautyClicked(boolean toggled) {
                lfv.toggleVisibility();
                if (PresetConfig.defaultStreamerType == StreamerType.TXC) {
                    if (faceFilterWindow == null) {
                        faceFilterWindow = FaceFilterWindow.Factory.create(false);
                    }
                    if (!faceFilterWindow.isAdded()) {
                        faceFilterWindow.show(getFragmentManager(), "FaceFilterWindow");
                    }
                } else {
                    if (beautyEnabled) {
                        meiyanView.show(rlContainer);
                    } else {
                        if (getActivity() != null && getActivity() instanceof SuiPaiPushActivity) {
                            // Flipping from off to on stores selected_filter_id 1 and applies
                            // TYPE_FILTER_1. Flipping from on to off stores 0 and applies
                            // TYPE_FILTER_CLOSE.
                            filterEnabled = !filterEnabled;
                            PreferenceStore.setIntAsync(activity, "selected_filter_id", !filterEnabled ? 0 : 1);
                            ((SuiPaiPushActivity) getActivity()).getStreamManager().setCameraFilter(filterEnabled ? CameraFilter.TYPE_FILTER_1 : CameraFilter.TYPE_FILTER_CLOSE);
                            MessageUtils.showToastIfNotEmpty(filterEnabled ? getString(R.string.str_meiyan_on) : getString(R.string.str_meiyan_off));
                        }
                        // The level-0 event is posted even when the host is not
                        // SuiPaiPushActivity, and then it carries the unchanged filter state.
                        EventBus.getDefault().post(new LevelEvent(0, filterEnabled));
                    }
                }
            }

            @Override
            public void onMagicFaceClicked(boolean toggled) {
                lfv.toggleVisibility();

                // For other streamer types, magic faces have no window, and the click only toggles
                // the panel.
                if (PresetConfig.defaultStreamerType == StreamerType.TXC) {
                    if (magicFilterWindow == null) {
                        magicFilterWindow = MagicFilterWindow.Factory.create();
                    }
                    if (!magicFilterWindow.isAdded()) {
                        magicFilterWindow.show(getFragmentManager(), "MagicFilterWindow");
                    }
                }
            }

            @Override
            public void onCutoutClicked(boolean toggled) {
                lfv.toggleVisibility();

                // As with magic faces, the cutout window exists only for TXC.
                if (PresetConfig.defaultStreamerType == StreamerType.TXC) {
                    if (aiBgFilterWindow == null) {
                        aiBgFilterWindow = AiBgFilterWindow.Factory.newInstance();
                    }
                    if (!aiBgFilterWindow.isAdded()) {
                        aiBgFilterWindow.show(getFragmentManager(), "AiBgFilterWindow");
                    }
                }

            }

            @Override
            public void onFontSizeClicked(boolean toggled) {
                // Cycles the chat size through applyChatListSize, which also updates the PK chat
                // when a PK is running.
                applyChatListSize();
            }

            @Override
            public void onViewerListClicked(boolean toggled) {
                // This path shows the shared chat dialog on the child fragment manager under the
                // tag "dialog". The other two paths use the parent manager and className.
                hideFunctionView();
                if (imChatDialog == null) {
                    imChatDialog = QtIMChatDialogFragment.getInstance().build();
                }
                if (imChatDialog.isAdded()) {
                    return;
                }
                imChatDialog.show(getChildFragmentManager(), "dialog");
            }

            @Override
            public void onFloatingDanmuClicked(boolean toggled) {

            }

            @Override
            public void onShareClicked(boolean toggled) {
                // Closes the function panel before showing the share view so the two do not
                // overlap.
                lfv.toggleVisibility();
                liveSharedView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the heart animation that onPause stopped. It then retries a pending link if a
        // link id is set and the preview window is not added.
        mHeartAnimSv.resume();
        tryStartLink(linkId);
    }

    /**
     * Public entry point that asks the presenter for the end-link dialog, only while a link is
     * active.
     */
    public void resumeLink() {
        if (controlPresenter != null && linkActive) {
            controlPresenter.showEndLinkDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also clears the queued hearts, so likes that arrive in the background are not
        // replayed on resume.
        if (mHeartAnimSv != null) {
            mHeartAnimSv.pause();
            mHeartAnimSv.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the InteractInfo table so its stored rows are discarded with the room. Any failure
        // is printed and swallowed, and the heart view is still released.
        try {
            dbUtils.dropTable(InteractInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mHeartAnimSv != null) {
            mHeartAnimSv.release();
        }
    }

    private void initChatList() {
        // Type 4 selects the chat list's mode for this screen. The room binding here repeats in
        // initData once roomInfo is fully used.
        chatRecyclerView.setType(4);
        if (roomInfo != null && roomInfo.getUserId() != null) {
            chatRecyclerView.updateMessage(roomInfo.getUserId(), roomInfo.getGrade(), roomInfo.getRoomId());
        }
        rlContainer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the container brings the header back. Returning false leaves the
                // event to normal dispatch.
                showHeader();
                return false;
            }
        });
    }

    private void initGiftView() {
        // The gift and danmu controller is built once and switched into gift mode with touch
        // handling.
        if (giftController == null) {
            giftController = new GiftDanmuManager(mGiftSuper, null, mDanmuContainer, mPayDanmu);
            giftController.switchGift(true);
            giftController.registerTouchListener();
        }
        // In portrait the heart surface is set to 400 dp tall, converted to pixels for the current
        // density.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams layoutParams = mHeartAnimSv.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(getContext(), 400.0F);
            mHeartAnimSv.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void showInteractNum(int count) {
        if (publishNum != null) {
            // Counts of 0 or less only hide the label, so its old text stays until a positive
            // count arrives.
            if (count > 0) {
                publishNum.setText(String.valueOf(count));
            }
            publishNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

            // Whenever the label view exists, a push_refresh_publish event is routed to the
            // reactprovider action, whether or not the count is positive.
            ActionRouter.getInstance().execute(getContext(), new RouterRequest.RouterRequestBuilder()
                    .setProvider("reactprovider")
                    .setAction("event_action")
                    .putExtra("eventName", (Object) "push_refresh_publish")
                    .build());
        }
    }

    private void initFilterView() {

        // TXC builds the face filter window early and prepares its fragments. Other types build
        // MeiyanView with this fragment as its filter listener.
        if (PresetConfig.defaultStreamerType == StreamerType.TXC) {
            if (faceFilterWindow == null) {
                faceFilterWindow = FaceFilterWindow.Factory.create(false);
                faceFilterWindow.prepareFragments(getActivity());
            }
        } else {
            if (meiyanView == null) {
                meiyanView = new MeiyanView(getContext(), PushDirectionInfo.PORTRAIT);
                meiyanView.setMeiyanListener(this);
            }
        }
    }

    @Override
    public void showMessage(String msgContent) {
        MessageUtils.showToastIfNotEmpty(msgContent);
    }

    @Override
    public void addChatMessage(PollMsgBean pollMsgBean) {
        // The raw bean goes onto the EventBus for the chat list and other subscribers; nothing is
        // rendered here.
        EventBus.getDefault().post(pollMsgBean);
    }

    @Override
    public void showGift(PollMsgBean pollMsgBean) {
        EventBus.getDefault().post(new GiftItem(pollMsgBean));
    }

    @Override
    public void showPollMsg(int type, PollMsgBean pollMsgBean) {
        // Type 5 becomes a super gift danmu and type 6 a GiftItem with sequence 6. Other types are
        // ignored, as are all types while no gift controller exists.
        if (giftController != null) {
            switch (type) {
                case 5:
                    giftController.addDanmu(new SuperGiftMessage(pollMsgBean));
                    break;
                case 6:
                    GiftItem item = new GiftItem(pollMsgBean);
                    item.setSequence(6);
                    EventBus.getDefault().post(item);
                    break;
            }
        }
    }


    @Override
    public void onRoomEnded() {
        // Setting stopped first prevents any further reward dialog from opening. The open reward
        // is removed with state loss allowed so this also works after onSaveInstanceState.
        stopped = true;
        if (rewardFragment != null && rewardFragment.isAdded()) {
            getFragmentManager().beginTransaction().remove(rewardFragment).commitAllowingStateLoss();
        }
        // Animations are dismissed before the activity stops the live stream with code 102.
        if (getActivity() instanceof SuiPaiPushActivity) {
            ((SuiPaiPushActivity) getActivity()).dismissAnimations();
            ((SuiPaiPushActivity) getActivity()).stopLive(102);
        }
    }

    @Override
    public void showNotice(String msgContent) {
    }

    @Override
    public void showPayDanmu(PollMsgBean pollMsgBean) {
        // Paid danmu goes through the same controller as super gifts and is dropped when there is
        // none.
        if (giftController != null) {
            giftController.addPayDanmu(new SuperGiftMessage(pollMsgBean));
        }
    }

    @Override
    public void updateCount(int likesCount) {
        // The delta is clamped at 0 when the count falls. Starting at -1, a first count of 50 adds
        // no hearts and stores 50, then 53 adds 3 hearts. A drop to 40 adds none and stores 40,
        // and -5 stores 0.
        int deltaLikes = likesCount < likeCount ? 0 : likesCount - likeCount;
        if (likeCount >= 0) {
            mHeartAnimSv.addHearts(deltaLikes);
        }
        likesCount = Math.max(likesCount, 0);
        if (likesCount >= 0) {
            likeCount = likesCount;
        }
        tvLikes.setText(likeCount + "");
    }

    @Override
    public void showHeaderTip(PollMsgBean pollMsgBean) {
        // Header tips are skipped when the header is not in the layout.
        if (headerView != null) {
            headerView.showTips(pollMsgBean);
        }
    }

    @Override
    public void showReward(RewardWithIndexBean rewardWithIndex) {
        // Rewards that arrive while the stream is hidden are discarded rather than queued.
        if (streamHidden) {
            return;
        }
        if (rewardQueue == null) {
            rewardQueue = new ArrayList<>();
        }
        rewardQueue.add(rewardWithIndex);
        showNextReward();
    }

    @Override
    public void showAnimation(AnimEntity2 topAnimModel) {
        // animation展示
        if (streamHidden) {
            return;
        }
        if (getActivity() instanceof SuiPaiPushActivity) {
            ((SuiPaiPushActivity) getActivity()).playAnim(topAnimModel);
        }
    }

    @Override
    public void handleInteractMessage(PollMsgBean pollMsgBean) {
        if (pollMsgBean == null || pollMsgBean.getInteractMsgBean() == null) {
            return;
        }
        String pollType = pollMsgBean.getType();
        InteractMsgBean interactMsgBean = pollMsgBean.getInteractMsgBean();
        // A null type string makes the string switch throw, and the catch below absorbs it like
        // any other failure.
        try {
            int type = -1;
            switch (pollType) {
                case "interactiveinvite":
                    type = 0;
                    break;
                case "interactiveinviterepeat":
                    type = 1;
                    break;
                case "interactiveinvitereject":
                    type = 2;
                    break;
                case "facetime_invitation":
                    type = 3;
                    break;
                case "interactivechange":
                    type = 4;
                    break;
                case "facetime_leave":
                    type = 5;
                    break;
            }
            // Only invite (0), repeated invite (1) and leave (5) act. Repeated invites reset the
            // saved record, and the other mapped types fall through silently.
            switch (type) {
                case 0:
                    handleInteract(interactMsgBean, false);
                    break;
                case 1:
                    handleInteract(interactMsgBean, true);
                    break;
                case 5://主播断开与主播的连线
                    // The leave applies only when its invite id equals the stored cur_invited_id,
                    // which defaults to 0.
                    if (interactMsgBean.getInviteId() == PreferenceStore.getInt(activity, "cur_invited_id", 0)) {
                        // The dialog is shown before endFaceToFace because showDisconnectDialog
                        // needs linkActive, which endFaceToFace clears.
                        showDisconnectDialog(linkUserName);
                        endFaceToFace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sdkPkPrepare(CodeHolder data) {
        // Any non-null CodeHolder tells a running PK fragment that the SDK is ready.
        if (data != null && pkFragment != null) {
            pkFragment.readyToPk();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePkLoading(PkLoadingEvent data) {
        // Any PkLoadingEvent ends the PK fragment's loading display.
        if (pkFragment != null) {
            pkFragment.showLoadingStatus("loading_end", false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sdkEndPkFrag(ValueHolder data) {
        if (data == null || TextUtils.isEmpty(data.getValue())) {
            return;
        }

        // An SDK error ends the PK quietly and closes it only if a PK fragment exists. A self
        // network error shows a toast and calls closePk, which checks for the fragment itself.
        // Neither path stops link mic.
        switch (data.getValue()) {
            case "PK_SDK_ERROR":
                if (pkFragment != null) {
                    pkFragment.endPkQuietly();
                    closePk(false);
                }
                break;
            case "PK_SELF_NET_ERROR":
                MessageUtils.showToastIfNotEmpty("网络异常，已退出比赛");
                closePk(false);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pkStop(PkStopEvent data) {
        // Ends the PK quietly but leaves the fragment attached. Removal happens through closePk.
        if (pkFragment != null) {
            pkFragment.endPkQuietly();
        }
    }

    /**
     * 同一时间只弹一个红包框
     * 队列相关
     */
    private void showNextReward() {
        if (rewardQueue == null || rewardQueue.size() == 0) {
            return;
        }
        if (stopped) {
            return;
        }
        // completeView shows for 1.5 s. Then it hides and the head of the queue is offered as a
        // dialog on the main thread.
        completeView.setVisibility(View.VISIBLE);
        Observable.just(System.currentTimeMillis())
                .delaySubscription(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<Long>() {
                    @Override
                    public void handleNext(Long aLong) {
                        super.handleNext(aLong);
                        if (completeView != null)
                            completeView.setVisibility(View.GONE);
                        showRewardDialog();
                    }
                });
    }

    private void showRewardDialog() {
        if (rewardQueue == null || rewardQueue.size() == 0) {
            return;
        }
        // The head is removed only when showRoomReward returns a fragment, so a failed attempt
        // leaves it first in line for the next call.
        if (rewardQueue.size() > 0) {
            RewardWithIndexBean bean = rewardQueue.get(0);
            rewardFragment = rewardHelper.showRoomReward(getFragmentManager(), bean.getRewards());
            if (rewardFragment != null) {
                rewardQueue.remove(bean);
            }
        }
    }

    /**
     * 应用聊天列表大小
     */
    private void applyChatListSize() {
        // The current message count selects the size event: 14 gives SMALL, 16 MEDIUM and 18 BIG.
        // Any other count posts an event with no type and an empty toast, which
        // showToastIfNotEmpty skips.
        int msgCount = chatRecyclerView.getMsgCount();
        String msg = "";
        ChatListSizeEvent event = new ChatListSizeEvent();
        if (msgCount == 14) {
            msg = getString(R.string.str_msg_small);
            event.type = ChatListSizeEvent.TYPE.SMALL;
        } else if (msgCount == 16) {
            msg = getString(R.string.str_msg_middle);
            event.type = ChatListSizeEvent.TYPE.MEDIUM;
        } else if (msgCount == 18) {
            msg = getString(R.string.str_msg_big);
            event.type = ChatListSizeEvent.TYPE.BIG;
        }
        EventBus.getDefault().post(event);
        MessageUtils.showToastIfNotEmpty(msg);
        // The PK chat toggles its text size alongside, independent of which size was chosen above.
        if (pkFragment != null) {
            pkFragment.toggleChatTextSize();
        }
    }

    /**
     * Returns false when it consumed the press by closing one thing, checking folded info, the
     * function panel and the share view in that order. Returns true when nothing was open.
     */
    public boolean onBackPressed() {
        if (bottomView != null && bottomView.isInfoFolded()) {
            showHeader();
            return false;
        }
        if (lfv != null && lfv.getVisibility() == View.VISIBLE) {
            lfv.toggleVisibility();
            return false;
        }

        if (liveSharedView != null && liveSharedView.getVisibility() == View.VISIBLE) {
            liveSharedView.toggleVisibility();
            return false;
        }
        return true;
    }

    public void showHeader() {
        // The header is shown only when ErrorUtils.hasNull reports neither header nor bottom view
        // missing.
        if (!ErrorUtils.hasNull(headerView, bottomView)) {
            headerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFilterSelected(int filter) {
        // Index 0 means no filter. An index that getFilterByIndex cannot map leaves the camera
        // filter unchanged but still posts the level-0 event.
        filterEnabled = filter != 0;
        if (getActivity() != null && getActivity() instanceof SuiPaiPushActivity) {
            CameraFilter cameraFilter = SuiPaiPushActivity.getFilterByIndex(filter);
            if (cameraFilter != null)
                ((SuiPaiPushActivity) getActivity()).getStreamManager().setCameraFilter(cameraFilter);
            EventBus.getDefault().post(new LevelEvent(0, filterEnabled));
        }
    }

    /**
     * 用于存储直播时长
     */
    public void saveLastTime() {
        // Stores the elapsed-time text in the activity's static field, using "00:00:00" when there
        // is no header.
        SuiPaiPushActivity.liveTimeText = headerView == null ? "00:00:00" : headerView.getLastTime();
    }

    public int saveLastTimeInt() {
        // The numeric form is stored in a static field and also returned, or 0 without a header.
        SuiPaiPushActivity.liveDuration = headerView == null ? 0 : headerView.getLastTimeInt();
        return SuiPaiPushActivity.liveDuration;
    }

    @Override
    public void refreshView() {
        // Tells listeners that the current invitee left, then endFaceToFace posts the same id and
        // tears the link down.
        int curInviteId = PreferenceStore.getInt(activity, "cur_invited_id", 0);
        EventBus.getDefault().post(new GetUserLeaveEvent(curInviteId));
        endFaceToFace();
    }

    @Override
    public void showTip(String msg) {
        // During PK, tips go into the PK chat; otherwise they are dropped.
        if (pkFragment != null) {
            pkFragment.dispatchChatText(msg);
        }
    }

    /**
     * Set by the PK control callback and used in the rival-won message in showError.
     */
    private String rivalName = "";

    @Override
    public void showError(String msg) {
        if (pkActive) {
            // A message equal to the host's user id counts as a win. Any other non-empty message
            // ends the PK in the rival's favor, naming rivalName, and is posted as a pkdiscontinue
            // chat item.
            if (!TextUtils.isEmpty(msg) && roomInfo != null) {
                PollMsgBean pollMsgBean = new PollMsgBean();
                String errorMsg = msg.equals(roomInfo.getUserId()) ? "我方获得了胜利~yeah！" : "已结束与" + rivalName + "的PK，对方获得了胜利~";
                pollMsgBean.setType("pkdiscontinue");
                pollMsgBean.setContent(errorMsg);
                EventBus.getDefault().post(pollMsgBean);
            }
        }
    }

    @Override
    public void showInvite(BeInvitedFriendEntity friendEntity) {

        if (friendEntity == null) {
            return;
        }
        // A PkInvitedDialogFragment is added only when the invitation cache has no listener. Once
        // a dialog is listening, later invites only go into the cache.
        if (!PkPushManager.getInstance().getBeInvitedCache().hasListener()) {
            PkInvitedDialogFragment fragment = new PkInvitedDialogFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                transaction.add(fragment, "invitedDialogFragment");
            }
            transaction.commitAllowingStateLoss();
        }
        // The invite time is in seconds and stored in milliseconds, so 30 becomes 30000.
        PkPushManager.getInstance().getBeInvitedCache().addInvitation(friendEntity.getUid() + ""
                , friendEntity.getTime() * 1000L, friendEntity.getAvatar()
                , friendEntity.getNewGrade(), friendEntity.getUsername());
    }

    @Override
    public void dismissInvite(BeInvitedFriendEntity friendEntity) {
        if (friendEntity == null) {
            return;
        }
        // The refusal is cached with its time in milliseconds, then the host is told by toast.
        PkPushManager.getInstance().getRefuseCache().addRefusal(friendEntity.getUid() + ""
                , friendEntity.getTime() * 1000L);
        MessageUtils.showShortToast(getActivity(),
                friendEntity.getUsername() + "拒绝了您的PK请求,邀请其他好友试试吧!");
    }

    @Override
    public void showPkPrepare(PkPrepareEntity entity) {
        // While onPrepareStart's loading PK is in progress, prepare pushes from the presenter are
        // ignored.
        if (pkLoading) {
            return;
        }
        // Open PK, score, reward and function dialogs are closed before the PK fragment is added.
        dismissDialogs();
        startPk(entity);
    }

    /**
     * 隐藏主播端侧边的直播间功能
     */
    private void hideFunctionView() {
        // Toggles rather than hides, so it opens the panel when it is closed.
        if (lfv != null) {
            lfv.toggleVisibility();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showImDialog(final SenderInfoHolder holder) {
        // A sender without info is ignored. Otherwise the shared chat dialog opens and, 500 ms
        // later, shows a chat with that sender.
        if (holder == null || holder.getSenderInfo() == null) {
            return;
        }
        if (imChatDialog == null) {
            imChatDialog = QtIMChatDialogFragment.getInstance().build();
        }
        if (imChatDialog.isAdded()) {
            return;
        }
        imChatDialog.show(getFragmentManager(), IMChatDialogFragment.className);
        Observable.just(System.currentTimeMillis())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<Long>() {
                    @Override
                    public void handleNext(Long aLong) {
                        super.handleNext(aLong);
                        if (imChatDialog != null && holder != null) {
                            imChatDialog.showChat(new ImUserInfoBean(holder.getSenderInfo()));
                        }
                    }

                });
    }


    /**
     * The presenter saves the invite record, with reset set for repeated invites. The badge then
     * rises by one, so 99 displays "99" and 100 displays "99+".
     */
    public void handleInteract(InteractMsgBean interactMsgBean, boolean reset) {
        if (controlPresenter != null && interactMsgBean != null) {
            controlPresenter.saveInteractRecord(interactMsgBean.getInviteId(), interactMsgBean.getHostInteractiveId(), reset);
        }
        if (tvInteractNum != null) {
            interactCount++;
            if (interactCount > 0) {
                tvInteractNum.setVisibility(View.VISIBLE);
                tvInteractNum.setText(interactCount <= 99 ? interactCount + "" : "99+");
            } else {
                tvInteractNum.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInteractCountChange(InteractCountChangeEvent event) {
        if (event == null || tvInteractNum == null) {
            return;
        }
        // The count is not clamped. For example 5 - 7 leaves -2 with the badge hidden until later
        // invites raise it above 0.
        interactCount = interactCount - event.getHadReadCount();
        if (interactCount > 0) {
            tvInteractNum.setVisibility(View.VISIBLE);
            tvInteractNum.setText(interactCount <= 99 ? interactCount + "" : "99+");
        } else {
            tvInteractNum.setVisibility(View.GONE);
        }
    }

    private void initFaceToFace() {
        if (faceToFaceWindow == null) {
            // The window is attached through FloatWindowManager with the application context, so
            // it is not tied to this fragment's view.
            faceToFaceWindow = FloatWindowManager.showInteractWindow(App.getInstance());
            faceToFaceWindow.setCallback(new TouchablePreviewView.Callback2() {
                @Override
                public void onClose() {
                    // Closing the floating preview asks for confirmation through the presenter
                    // instead of ending the link at once.
                    if (controlPresenter != null) {
                        controlPresenter.showEndLinkDialog();
                    }
                }

                @Override
                public void onMove(float x, float y) {

                }
            });
            // linkActive is set only when a new window is created, so an existing window leaves
            // the flag as it is.
            linkActive = true;
            faceToFaceWindow.setCurClass(SuiPaiPushActivity.class.getName());
        }
    }


    private void endFaceToFace() {
        int curInviteId = PreferenceStore.getInt(activity, "cur_invited_id", 0);
        EventBus.getDefault().post(new GetUserLeaveEvent(curInviteId));
        // The leave event and window teardown run on every call. The presenter's endLinkInteract
        // and the state reset run only while a link is active and the stream manager exists, so a
        // repeated call only hides the window.
        if (FloatWindowManager.interactWindow != null) {
            FloatWindowManager.interactWindow.removeSurfaceView();
            FloatWindowManager.interactWindow.reset();
        }
        FloatWindowManager.hideInteractWindow(activity);
        if (pushStreamManager != null && linkActive) {
            controlPresenter.endLinkInteract();
            linkActive = false;
            linkId = "";
            faceToFaceWindow = null;
        }
    }

    private void tryStartLink(String linkId) {
        // A retry needs the stream manager and a link id, and is skipped while the preview window
        // is already added.
        if (pushStreamManager == null || TextUtils.isEmpty(linkId) || (faceToFaceWindow != null && faceToFaceWindow.isAdded())) {
            return;
        }
        controlPresenter.requestInviteStatus(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChannelInfo(FaceToFaceEvent event) {
        if (event == null || pushStreamManager == null) {
            return;
        }
        // The channel and link id are stored before initFaceToFace and tryStartLink, which read
        // linkActive and linkId.
        channelName = event.getChannelName();
        linkId = event.getLinkId();
        String uid = roomInfo != null ? roomInfo.getUserId() : "";
        initFaceToFace();
        tryStartLink(linkId);
        // The host's own push stream is released once the link is being set up.
        pushStreamManager.release();
        if (faceToFaceTimeout != null) {
            faceToFaceTimeout.unsubscribe();
        }
        // After 60 s, an empty link id on an active link counts as invalid. The presenter shows
        // its dialog and the link is torn down.
        faceToFaceTimeout = Observable.just(System.currentTimeMillis())
                .delaySubscription(60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<Long>() {
                    @Override
                    public void handleNext(Long aLong) {
                        super.handleNext(aLong);
                        if (TextUtils.isEmpty(linkId)) {
                            if (controlPresenter != null && linkActive) {
                                controlPresenter.showInvalidLinkDialog();
                                endFaceToFace();
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startNewLink(StartNewLinkEvent event) {
        if (event == null || event.getInviteBean() == null) {
            return;
        }
        UserInviteBean inviteBean = event.getInviteBean();
        if (inviteBean.getUserInfo() != null) {
            linkUserName = inviteBean.getUserInfo().getUsername();
        }
        // While a link is running, a new invite asks for confirmation through the presenter.
        // Otherwise a CreateLinkChannelEvent starts the channel with the invite and its position.
        if (linkActive && controlPresenter != null) {
            controlPresenter.showInviteConfirmDialog(inviteBean, event.getOptPos());
            return;
        }
        EventBus.getDefault().post(new CreateLinkChannelEvent(inviteBean, event.getOptPos()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeLink(CloseLinkEvent event) {
        if (event != null) {
            // Any CloseLinkEvent only opens the end-link confirmation.
            controlPresenter.showEndLinkDialog();
        }
    }

    public void showDisconnectDialog(String intoUserName) {
        // Nothing is shown without a name or an active link. The dialog cannot be cancelled and
        // its only button dismisses it.
        if (TextUtils.isEmpty(intoUserName) || !linkActive) {
            return;
        }
        MyDialog.Builder builder = new MyDialog.Builder(getContext());
        builder.setMessage(intoUserName + "断开了与您的连麦");
        builder.setConfirmButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tearing down the link here also hides the floating window, which was attached outside
        // this fragment's views.
        endFaceToFace();
        if (birthView != null) {
            birthView.release();
        }

    }

    private void startPk(PkPrepareEntity prepareEntity) {

        // Returns if a PK fragment is already added, so onPrepareStart and showPkPrepare cannot
        // stack two.
        if (pkFragment != null && pkFragment.isAdded()) {
            return;
        }
        pkFragment = new PkFragment();
        RoomInfoBean roomInfoBean = new RoomInfoBean();
        roomInfoBean.setAvatar(roomInfo.getLogo());
        roomInfoBean.setRoomId(roomInfo.getRoomId());
        roomInfoBean.setUserId(roomInfo.getUserId());
        roomInfoBean.setUserName(roomInfo.getUserName());
        Bundle bundle = new Bundle();
        // PkFragment reads isPush, roomInfo, isFit, fontSize, videostatus and prepareInfo from its
        // arguments. fontSize follows the current chat text size.
        bundle.putBoolean("isPush", true);
        bundle.putSerializable("roomInfo", roomInfoBean);
        bundle.putBoolean("isFit", true);
        if (chatRecyclerView != null) {
            bundle.putInt("fontSize", chatRecyclerView.getChatTextSize());
        }
        if (pkLoading) {
            bundle.putString("videostatus", "video_loading");
        }
        // With a prepare entity, the converted copy goes both into the arguments and to the
        // activity's startPkAction with true. onPrepareReceived passes false instead.
        if (prepareEntity != null) {
            com.selterel.pkroom.pk.chat.entity.PkPrepareEntity entity = toPkEntity(prepareEntity);
            bundle.putSerializable("prepareInfo", entity);
            if (getActivity() != null && getActivity() instanceof SuiPaiPushActivity) {
                ((SuiPaiPushActivity) getActivity()).startPkAction(entity, true);
            }
        }
        pkFragment.setArguments(bundle);
        // Added with state loss allowed into pk_container. Listeners and the config provider are
        // set right after, and the stream container is hidden.
        getChildFragmentManager().beginTransaction().add(R.id.pk_container, pkFragment, pkFragment.getClass().getName()).commitAllowingStateLoss();
        bindPkListeners();
        bindGiftConfigProvider();
        setStreamHidden(true);
        pkFragment.setContainerCallback(new PkContainerCallback() {
            @Override
            public void attachTo(ViewGroup parent) {

            }

            @Override
            public void release() {
                // The PK fragment's release closes it and also stops link mic, unlike the SDK
                // error paths.
                closePk(true);
            }
        });
    }

    /**
     * 主播间pkprepare是在具体的pk库里面的。要同步sdk的一些字段
     */
    private com.selterel.pkroom.pk.chat.entity.PkPrepareEntity toPkEntity(PkPrepareEntity entity) {
        com.selterel.pkroom.pk.chat.entity.PkPrepareEntity pkPrepareEntity = new com.selterel.pkroom.pk.chat.entity.PkPrepareEntity();
        // Fields are copied one by one. A null input returns an empty entity, while a non-null
        // input must carry a user with a non-null uid, which is narrowed to int.
        if (entity != null) {
            pkPrepareEntity.setPushOriginUrl(entity.getPushOriginUrl());
            pkPrepareEntity.setPkId(entity.getPkId());
            pkPrepareEntity.setMainUserId(entity.getMainUserId());
            pkPrepareEntity.setInviteType(entity.getInviteType());
            pkPrepareEntity.setPushMergeUrl(entity.getPushMergeUrl());
            pkPrepareEntity.setChannelName(entity.getChannelName());
            pkPrepareEntity.setChannelKey(entity.getChannelKey());
            pkPrepareEntity.setChannelKeyAES(entity.getChannelKeyAES());
            pkPrepareEntity.setChannelNameAES(entity.getChannelNameAES());
            pkPrepareEntity.setPushOriginUrlAES(entity.getPushOriginUrlAES());
            pkPrepareEntity.setPushMergeUrlAES(entity.getPushMergeUrlAES());
            pkPrepareEntity.setRivalRoomId(entity.getRivalRoomId());
            pkPrepareEntity.setRivalRoomGrade(entity.getRivalRoomGrade());
            com.selterel.pkroom.pk.chat.entity.PkPrepareEntity.UserBean userBean = new com.selterel.pkroom.pk.chat.entity.PkPrepareEntity.UserBean();
            userBean.setUsername(entity.getUser().getUsername());
            userBean.setUid(entity.getUser().getUid().intValue());
            userBean.setStatus(entity.getUser().getStatus());
            userBean.setSex(entity.getUser().getSex());
            userBean.setNewGrade(entity.getUser().getNewGrade());
            userBean.setAvatar(entity.getUser().getAvatar());
            userBean.setGeocode(entity.getUser().getGeocode());
            pkPrepareEntity.setUser(userBean);
        }
        return pkPrepareEntity;
    }

    private void bindPkListeners() {
        // Sends PK UI actions to the room's dialogs and activity. setRivalName and setPkActive
        // feed showError's result messages.
        if (pkFragment != null) {
            pkFragment.setControlCallback(new PkControlCallback() {
                @Override
                public void showUserCard(int userId, boolean isMine, boolean showSendGift) {
                    QtUserCardDialogFra.builder().showSendGiftButt(showSendGift).userId(String.valueOf(userId)).build().showDialog(getContext());
                }

                @Override
                public void onGiftClick() {

                }

                @Override
                public void onPrivateLetterClick() {
                    // Builds a new chat dialog each time on the activity's manager, separate from
                    // the shared imChatDialog.
                    QtIMChatDialogFragment.getInstance().setInLupin(false).build().show(getActivity().getSupportFragmentManager(), "showPrivateLetter");
                }


                @Override
                public void onChatClick() {

                }

                @Override
                public void onActivityCenterClick() {
                    // Unlike the button in onClick, this opens the activity center in non-push
                    // mode with the room id set.
                    QtActivityCenterDialog
                            .getInstance()
                            .setIsPushStream(false)
                            .setRoomId(roomInfo.getRoomId())
                            .setGameId(119)
                            .build()
                            .show(getActivity().getSupportFragmentManager(), "showActivityCenter");
                }

                @Override
                public void onTaskCenterClick() {

                }

                @Override
                public void onShareClick() {
                    if (liveSharedView != null) {
                        liveSharedView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFunctionClick() {
                    if (lfv != null) {
                        lfv.toggleVisibility();
                    }
                }

                @Override
                public void onCloseClick() {
                    if (getActivity() != null && getActivity() instanceof SuiPaiPushActivity) {
                        ((SuiPaiPushActivity) getActivity()).showCloseDialog();
                    }
                }

                @Override
                public void onEndLiveClick(boolean b) {
                    if (getActivity() != null && getActivity() instanceof SuiPaiPushActivity) {
                        ((SuiPaiPushActivity) getActivity()).showCloseDialog();
                    }
                }

                @Override
                public void setEffectOn(boolean visible) {

                }

                @Override
                public long getServerTime() {
                    // PK timing uses the presenter's server time, the same source as the prepare
                    // listener.
                    return controlPresenter.getServerTime();
                }

                @Override
                public void setRivalName(String msg) {
                    rivalName = msg;
                }

                @Override
                public void setPkActive(boolean b) {
                    pkActive = b;
                }


            });
        }
    }

    private void bindGiftConfigProvider() {
        if (pkFragment != null) {
            // Gift configs come from GiftInfoManager. An unknown gift id returns null, and the
            // other lookups return fixed null or false.
            pkFragment.setConfigProvider(new ConfigProvider() {

                @Override
                public GiftConfigBean getGiftConfig(String s) {
                    GiftInfoManager.GiftInfo giftInfo = GiftInfoManager.getInstance().getGiftInfo(s);
                    GiftConfigBean giftConfig = null;
                    if (giftInfo != null) {
                        giftConfig = new GiftConfigBean();
                        giftConfig.setCostType(giftInfo.getCostType());
                        giftConfig.setCostValue(giftInfo.getCostValue());
                        giftConfig.setIconUrl(giftInfo.getImageUrl());
                        giftConfig.setName(giftInfo.getName());
                        giftConfig.setTitle(giftInfo.getTitle());
                    }
                    return giftConfig;
                }

                @Override
                public String getGiftUrl(String s) {
                    return null;
                }

                @Override
                public TaskMedalConfigBean getTaskMedalConfig(int i) {
                    return null;
                }

                @Override
                public boolean isSuperManager(String s) {
                    return false;
                }

                @Override
                public boolean isManager(String s) {
                    return false;
                }

                @Override
                public boolean isBackpackGift(String s) {
                    return false;
                }

                @Override
                public boolean isComboGift(String s) {
                    return false;
                }


            });
        }
    }

    private void setupPkCallbacks() {
        // onPrepareStart marks loading, sets the link mic state and opens the PK fragment with no
        // prepare entity. The entity then reaches the activity through onPrepareReceived.
        PkPrepareListener callback = new PkPrepareListener() {
            @Override
            public void onPrepareStart() {
                pkLoading = true;
                if (getActivity() != null && getActivity() instanceof SuiPaiPushActivity) {
                    ((SuiPaiPushActivity) getActivity()).setLinkMicState(true, true);
                }
                startPk(null);
            }

            @Override
            public void onPrepareReceived(com.selterel.pkroom.pk.chat.entity.PkPrepareEntity entity) {
                if (getActivity() != null && getActivity() instanceof SuiPaiPushActivity) {
                    ((SuiPaiPushActivity) getActivity()).startPkAction(entity, false);
                }
            }


            @Override
            public long getServerTime() {
                return controlPresenter.getServerTime();
            }


            @Override
            public void showUserCard(int uid) {
                //展示用户卡片
                QtUserCardDialogFra.builder().showSendGiftButt(true).userId(String.valueOf(uid)).build().showDialog(getContext());
            }


        };
        // The built object is not kept; later code reaches the manager through
        // PkPushManager.getInstance().
        new PkPushManager.Builder().withPkRoom(callback).build();
        PkPushManager.getInstance().setRoomId(roomInfo.getRoomId());
        // The current uid is set only when a user session exists.
        if (UserSession.getUserInfo() != null) {
            PkPushManager.getInstance().setCurrentUid(UserSession.getUserInfo().getUid());
        }
    }

    private void closePk(boolean needStopLinkMic) {
        // Nothing is reset if the fragment is not added, including pkLoading. Otherwise it is
        // removed, loading cleared, link mic stopped on request and the stream shown again.
        if (pkFragment != null && pkFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(pkFragment).commitAllowingStateLoss();
            pkLoading = false;
            if (needStopLinkMic && getActivity() != null && getActivity() instanceof SuiPaiPushActivity) {
                ((SuiPaiPushActivity) getActivity()).stopLinkMic(0, false);
            }
            setStreamHidden(false);
        }
    }


    private void setStreamHidden(boolean hiddent) {
        // INVISIBLE keeps the container's layout space, and the presenter's paused flag follows
        // the hidden state.
        streamHidden = hiddent;
        if (mStreamContainer != null) {
            mStreamContainer.setVisibility(hiddent ? View.INVISIBLE : View.VISIBLE);
        }

        if (controlPresenter != null) {
            controlPresenter.setPaused(streamHidden);
        }
    }

    public void dismissDialogs() {
        // Each dialog is looked up by tag on the activity's manager and dismissed with state loss
        // allowed. Room rewards are found under the tag "gift".
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        DialogFragment pkExplainDialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("PkExplainDialogFragment");
        DialogFragment happyPkDialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("HappyPkDialogFragment");
        DialogFragment pkScoreDialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("PkScoreDialogFragment");
        DialogFragment friendsPkDialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("FriendsPkDialogFragment");
        DialogFragment roomRewardFragment = (DialogFragment) fragmentManager.findFragmentByTag("gift");
        DialogFragment functionDialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("FunctionDialogFragment");
        if (pkExplainDialogFragment != null) {
            pkExplainDialogFragment.dismissAllowingStateLoss();
        }
        if (happyPkDialogFragment != null) {
            happyPkDialogFragment.dismissAllowingStateLoss();
        }
        if (pkScoreDialogFragment != null) {
            pkScoreDialogFragment.dismissAllowingStateLoss();
        }
        if (friendsPkDialogFragment != null) {
            friendsPkDialogFragment.dismissAllowingStateLoss();
        }
        if (roomRewardFragment != null) {
            roomRewardFragment.dismissAllowingStateLoss();
        }
        if (functionDialogFragment != null) {
            functionDialogFragment.dismissAllowingStateLoss();
        }


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resets the PkPushManager singleton that setupPkCallbacks configured, so a later room
        // starts with fresh state.
        PkPushManager.getInstance().reset();
    }

}
