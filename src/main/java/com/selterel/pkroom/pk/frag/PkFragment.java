/*
 * Hosts the PK room screen. It inflates the layout, reads room and push settings from its
 * arguments, and hands most button clicks to listeners supplied by the presenter. The presenter is
 * created in the constructor, so the public setters work before any view exists. The presenter
 * drives the screen back through the PkRoomView methods, which update the score bar, contributor
 * rows, loading layer, winner markers and online count. Timed steps go through one Handler:
 * message 1 reveals the PK views and may start the match countdown, message 2 plays the start
 * animation, and message 3 ends the PK after the result delay. One TickTimer at a time shows a
 * countdown, and a review countdown ends the PK when it finishes.
 */
package com.selterel.pkroom.pk.frag;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.livenet.bean.UserScoreEntity;
import com.selterel.pkroom.PkFactory;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.bean.RoomInfoBean;
import com.selterel.pkroom.pk.callback.ConfigProvider;
import com.selterel.pkroom.pk.callback.PkContainerCallback;
import com.selterel.pkroom.pk.callback.PkControlCallback;
import com.selterel.pkroom.pk.callback.PkPanelCallback;
import com.selterel.pkroom.pk.chat.entity.EnterRoomEntity;
import com.selterel.pkroom.pk.chat.entity.PkPrepareEntity;
import com.selterel.pkroom.pk.chatlist.ChatListAdapter;
import com.selterel.pkroom.pk.contract.PkRoomView;
import com.selterel.pkroom.pk.presenter.PkRoomPresenter;
import com.selterel.pkroom.pk.util.TickTimer;
import com.selterel.pkroom.pk.util.TimeFormatUtil;
import com.selterel.pkroom.pk.util.ToastUtils;
import com.selterel.pkroom.pk.view.CommonDialog;
import com.selterel.pkroom.pk.view.CommonDialogFrag;
import com.selterel.pkroom.pk.view.MorePopupWindow;
import com.selterel.pkroom.pk.view.PkBottomView;
import com.selterel.pkroom.pk.view.PkContriView;
import com.selterel.pkroom.pk.view.PkImageAnimator;
import com.selterel.pkroom.pk.view.PkPorpotionContainer;
import com.selterel.pkroom.pk.view.PkRightViewLayer;
import com.selterel.pkroom.pk.view.decoration2.ShadowBackground;
import com.selterel.pkroom.pk.view.enterroom.VipEnterRoomView;
import com.selterel.utils.span.DensityUtil;
import com.selterel.yoyo.commondep.view.impl.BaseFragment;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * PK界面主框架
 */
public class PkFragment extends BaseFragment<PkRoomPresenter> implements PkRoomView {

    //观赛面板 广告页
    private PkPanelCallback advertView = null;
    private ImageView switchButton, effectButton;
    private CommonDialogFrag commonDialog;
    /**
     * Makes sure the host sees the review warning dialog only once per countdown; it is cleared
     * when a new countdown starts and when the dialog is dismissed.
     */
    private boolean commonDialogShown;
    /**
     * Set from the "isFit" argument; when true, the head bar is pushed down by the status bar
     * height.
     */
    private boolean fitScreen;
    /**
     * Set from the "advertView" argument; initAdvertView builds the advert panel only when it is
     * true.
     */
    private boolean showAdvert;
    private Runnable clearFilterRunnable = new Runnable() {
        @Override
        public void run() {
            switchButton.clearColorFilter();
            switchButton.setClickable(true);
            switchButton.removeCallbacks(clearFilterRunnable);
        }
    };

    private View rootView;
    //更多按钮
    private View moreButton;
    private View functionButton;
    private View privateButton;
    private View giftButton;

    private View headView;
    private PkContriView selfContriView;
    private PkContriView otherContriView;
    private View leftSingerView;
    private View rightSingerView;
    private RecyclerView audienceList;
    private View videoContainer;
    private SimpleDraweeView avatarView;
    private TextView nameText;
    private View followButton;
    private TextView peopleText;
    private View hostIcon;
    private RecyclerView chatView;
    private PkPorpotionContainer porpotionContainer;
    private View logoView;
    private View winLeftView, winRightView, psView;
    private TextView countdownText;
    private PkRightViewLayer loadingLayer;
    private PkBottomView bottomView;
    private View shareButton;
    private VipEnterRoomView enterRoomView;
    private MorePopupWindow morePopup;
    private PkImageAnimator downTimeView;
    private View endLiveButton;
    /**
     * Holds at most one active countdown; startCountdown cancels the old timer before it replaces
     * this one.
     */
    private TickTimer countDownTimer;

    public PkFragment() {
        // Built here, not in onViewCreated, so setContainerCallback, setControlCallback,
        // setConfigProvider and the other setters can reach the presenter before the view is
        // created.
        presenter = new PkFragmentPresenter(this);
    }

    @Override
    public ViewGroup getContainer() {
        // Cast to ViewGroup because initAdvertView adds the advert panel into this container.
        return (ViewGroup) videoContainer;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lzpk_frag_pk, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the view lookups and before the fitScreen and showAdvert checks below.
        // It only reads arguments and passes them to the presenter. Calls that reach showLoadingStatus
        // from here find loadingLayer still null, so only the presenter status is set.
        loadArguments();

        porpotionContainer = (PkPorpotionContainer) rootView.findViewById(R.id.view_pk_value);
        logoView = rootView.findViewById(R.id.img_pk_logo);
        headView = rootView.findViewById(R.id.rela_top_head);
        selfContriView = (PkContriView) rootView.findViewById(R.id.view_pk_contri_self);
        otherContriView = (PkContriView) rootView.findViewById(R.id.view_pk_contri_other);
        videoContainer = rootView.findViewById(R.id.video_container);
        audienceList = (RecyclerView) rootView.findViewById(R.id.pk_audience);
        leftSingerView = rootView.findViewById(R.id.pk_left_singer);
        rightSingerView = rootView.findViewById(R.id.pk_right_singer);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.push_ui_icon);
        nameText = (TextView) rootView.findViewById(R.id.lzpk_push_ui_name);
        peopleText = (TextView) rootView.findViewById(R.id.push_ui_people);
        followButton = rootView.findViewById(R.id.push_ui_follow);
        endLiveButton = rootView.findViewById(R.id.img_pk_endlive);
        hostIcon = rootView.findViewById(R.id.img_pk_host_icon);
        chatView = (RecyclerView) rootView.findViewById(R.id.view_pk_chatview);
        winLeftView = rootView.findViewById(R.id.img_pk_result_win_left);
        winRightView = rootView.findViewById(R.id.img_pk_result_win_right);
        psView = rootView.findViewById(R.id.img_pk_result_ps);
        effectButton = (ImageView) rootView.findViewById(R.id.img_pk_effect);
        loadingLayer = (PkRightViewLayer) rootView.findViewById(R.id.pk_loading);
        bottomView = (PkBottomView) rootView.findViewById(R.id.view_pk_bottombtn);
        downTimeView = new PkImageAnimator(rootView.findViewById(R.id.view_pk_downtime), getContext());
        countdownText = (TextView) rootView.findViewById(R.id.tv_time_countdown);
        shareButton = rootView.findViewById(R.id.img_pk_share);
        moreButton = rootView.findViewById(R.id.img_pk_user_more);
        switchButton = (ImageView) rootView.findViewById(R.id.img_pk_switch);
        functionButton = rootView.findViewById(R.id.img_pk_function);
        privateButton = rootView.findViewById(R.id.img_pk_private);
        giftButton = rootView.findViewById(R.id.img_pk_gift);
        enterRoomView = (VipEnterRoomView) rootView.findViewById(R.id.pk_enter);
        morePopup = new MorePopupWindow(getContext(), true);
        morePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        selfContriView.setShowType(PkContriView.SHOW_RIGHT);
        otherContriView.setShowType(PkContriView.SHOW_LEFT);

        // Posted to the head view, so the extra top margin is added after the view has layout
        // params.
        if (fitScreen) {
            addStatusBarMargin(this.headView);
        }

        // The follow button is hidden when this side is the host (the pushing side).
        hideFollowButton(presenter.isHost());
        // Called before bindPushInfo and initAdvertView so the video area already has its final
        // size when the advert panel is added to it.
        adjustVideoSize();
        // Relies on loadArguments having given the presenter a room info; without a "roomInfo"
        // argument, presenter.getRoomInfo() is whatever the presenter holds by default.
        bindPushInfo();
        initAudienceList();
        initAdvertView();
        bindClickListeners();
        // Called last, once every view reference and listener is in place, so the presenter can
        // start calling back into the view methods.
        presenter.onViewsReady();
    }

    private void bindClickListeners() {
        selfContriView.setOnClickListener(presenter.getHostContributionListener());
        otherContriView.setOnClickListener(presenter.getRivalContributionListener());
        followButton.setOnClickListener(presenter.getFollowListener());
        hostIcon.setOnClickListener(presenter.getEndPkListener());
        avatarView.setOnClickListener(presenter.getAvatarListener());
        endLiveButton.setOnClickListener(presenter.getEndLiveListener());
        leftSingerView.setOnClickListener(presenter.getLeftHostCardListener());
        rightSingerView.setOnClickListener(presenter.getRightHostCardListener());
        shareButton.setOnClickListener(presenter.getShareButtonListener());
        effectButton.setOnClickListener(presenter.getEffectSwitchListener());
        // The function, private and gift buttons below share one presenter listener, which must
        // tell them apart by the view it receives.
        switchButton.setOnClickListener(presenter.getSwitchChatListener());
        functionButton.setOnClickListener(presenter.getBottomButtonListener());
        privateButton.setOnClickListener(presenter.getBottomButtonListener());
        giftButton.setOnClickListener(presenter.getBottomButtonListener());
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (morePopup != null) {
                    // The popup was created in onViewCreated with wrap-content size, so it is
                    // drawn at its content size above the button.
                    morePopup.showAboveView(moreButton);
                }
            }
        });
        morePopup.setListener(presenter.getPopupCallback());
    }

    @Override
    public void showScores(long hostScore, long rivalScore) {
        porpotionContainer.setProportion(hostScore, rivalScore);
    }


    @Override
    public void showUserScores(List<UserScoreEntity> userScoreEntities) {
        // A null or empty list opens no dialog.
        if (userScoreEntities != null && userScoreEntities.size() > 0) {
            PkContriDialogFragment dialogFragment = new PkContriDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("userContriList", (Serializable) userScoreEntities);
            dialogFragment.setArguments(bundle);
            // Registers the dialog so later score updates from the presenter reach its
            // onScoresUpdated while it is showing.
            presenter.setScoreListener(dialogFragment);
            // Shown on the child fragment manager, so it is tied to this fragment's lifecycle and
            // tagged with the dialog class name.
            dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
        }

    }

    protected void loadArguments() {
        if (getArguments() != null) {
            RoomInfoBean info = (RoomInfoBean) getArguments().getSerializable("roomInfo");
            boolean isPush = getArguments().getBoolean("isPush", false);
            fitScreen = getArguments().getBoolean("isFit", false);
            showAdvert = getArguments().getBoolean("advertView", false);
            if (isPush) {
                // A pushing (host) client reads the loading status, default "loading_end", the
                // prepare info and the chat font size; a viewer skips all three.
                String status = getArguments().getString("videostatus", "loading_end");
                presenter.setLoadingStatus(status);
                if (getArguments().getSerializable("prepareInfo") != null) {
                    setPrepareInfo((PkPrepareEntity) getArguments().getSerializable("prepareInfo"));
                }
                int fontSize = getArguments().getInt("fontSize", ChatListAdapter.TEXT_SIZE_SMALL);
                presenter.setChatTextSize(fontSize);
            }
            // The host flag and the room info are passed after the push-only settings, so
            // setPrepareInfo above runs before the presenter knows this side is the host.
            setPushState(isPush);
            setRoomInfo(info);
        }
    }

    private void addStatusBarMargin(final View view) {
        // The margin is added only on KitKat and later, where the screen can draw under a
        // translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    // Adds to the existing margin instead of setting it, so each call pushes the
                    // view down by one more status bar height.
                    params.topMargin += DensityUtil.getStatusBarHeight(getContext());
                    view.setLayoutParams(params);
                }
            });
        }
    }

    private void adjustVideoSize() {
        if (videoContainer != null) {
            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
            int height = DensityUtil.getScreenHeight(getContext());
            int width = DensityUtil.getScreenWidth(getContext());
            // The width is the shorter screen side and the height is 8/9 of it. For example, a
            // 1080x1920 screen gives 1080 by 960.
            params.width = height >= width ? width : height;
            params.height = params.width * 8 / 9;
            videoContainer.setLayoutParams(params);
        }
    }

    private void initAudienceList() {
        audienceList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        audienceList.addItemDecoration(new ShadowBackground(getContext()));
        audienceList.setAdapter(presenter.getAudienceAdapter());
    }

    /**
     * 观赛广告
     */
    private void initAdvertView() {
        // Does nothing unless adverts were requested, and never builds a second panel.
        if (!showAdvert || advertView != null) {
            return;
        }
        String roomId = "" + presenter.getRoomInfo().getRoomId();
        // The factory may return null, in which case no advert is added and later calls return at
        // the check above.
        advertView = PkFactory.getInstance().create(getContext(), roomId);
        if (advertView == null) {
            return;
        }
        // 62 dp wide, pinned to the right edge, 60 dp from the top and 10 dp from the right of the
        // video container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dip2px(getContext(), 62f), FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT;
        lp.topMargin = DensityUtil.dip2px(getContext(), 60f);
        lp.rightMargin = DensityUtil.dip2px(getContext(), 10f);
        advertView.getView().setLayoutParams(lp);
        advertView.setLoading(presenter.isHost());
        ((ViewGroup) videoContainer).addView(advertView.getView());
    }

    public void setRoomInfo(RoomInfoBean info) {
        if (info != null) {
            presenter.setRoomInfo(info);
        }
    }

    @Override
    public void showEffectOn(boolean on) {
        if (effectButton != null) {
            effectButton.setImageResource(on ? R.mipmap.btn_half_effect_open : R.mipmap.btn_half_effect_close);
        }
    }

    private void bindPushInfo() {
        nameText.setText(presenter.getRoomInfo().getUserName());
        avatarView.setImageURI(presenter.getRoomInfo().getAvatar());
        presenter.setRoomId(presenter.getRoomInfo().getRoomId());
        // The room's user id must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException while the view is being built.
        presenter.setHostUser(Integer.parseInt(presenter.getRoomInfo().getUserId()));
        peopleText.setText(formatCount(presenter.getOnlineCount()));
        bottomView.setIsPush(presenter.isHost());
        showEffectOn(presenter.isEffectOn());
        showContributors();
        if (presenter.isHost()) {
            // Only the host applies the stored loading status here, now that loadingLayer exists.
            showLoadingStatus(presenter.getLoadingStatus(), false);
        }
    }

    public String formatCount(long number) {
        // The "#.#" pattern drops a trailing zero, so 20000 gives "2万" and not "2.0万".
        DecimalFormat df = new DecimalFormat("#.#");
        StringBuilder sb = new StringBuilder();
        // From 10000 to 1000000 the count is shown in units of ten thousand with one decimal at
        // most, and above that in millions. For example, 25000 gives "2.5万", 1000000 gives "100万"
        // and 2500000 gives "2.5百万"; 9999 stays "9999".
        if (number <= 1000000 && number >= 10000) {
            sb.append(df.format(number / 10000d)).append("万");
        } else if (number >= 1000000) {
            sb.append(df.format(number / 1000000d)).append("百万");
        } else {
            sb.append(number);
        }
        return sb.toString();
    }

    //推流端隐藏关注按钮
    @Override
    public void hideFollowButton(boolean isPush) {
        if (followButton != null) {
            followButton.setVisibility(isPush ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showToast(String title) {
        ToastUtils.showToast(getContext(), title);
    }

    @Override
    public void onEnterRoom(EnterRoomEntity enterRoomEntity) {
        if (enterRoomEntity != null && enterRoomView != null) {
            enterRoomView.enter(enterRoomEntity);
        }
    }

    @Override
    public void showPkResult() {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 3;
            // Waits 5 seconds before the handler's message 3, which ends the PK only if the
            // presenter does not already report it ended.
            handler.sendMessageDelayed(msg, 5000);
        }
    }

    public void setContainerCallback(PkContainerCallback callback) {
        if (presenter != null) {
            presenter.setContainerCallback(callback);
        }

    }

    public void setControlCallback(PkControlCallback callback) {
        if (presenter != null) {
            presenter.setControlCallback(callback);
        }
    }

    public void setConfigProvider(ConfigProvider configProvider) {
        if (presenter != null) {
            presenter.setConfigProvider(configProvider);
        }

    }


    public void dispatchChatText(String text) {
        if (presenter != null) {
            presenter.dispatchChatText(text);
        }

    }

    public void readyToPk() {
        presenter.readyToPk();
    }

    public void setPrepareInfo(PkPrepareEntity info) {
        presenter.showPrepare(info);
        // The loading layer switches to connecting only when the prepare info carries a user.
        if (info != null && info.getUser() != null) {
            showLoadingStatus(PkRightViewLayer.STATUS_CONNECTING, false);
        }
    }

    @Override
    public void showLoadingStatus(String status, boolean rivalMuted) {
        // "video_loading" only changes the bottom label; every other status also applies
        // rivalMuted.
        presenter.setLoadingStatus(status);
        if (loadingLayer != null) {
            loadingLayer.showStatus(status);
            if (PkRightViewLayer.STATUS_MATCHING.equals(status)) {
                bottomView.setHostIconText("取消PK");
            } else {
                loadingLayer.setMuted(rivalMuted);
                bottomView.setHostIconText("结束PK");
            }
        }
    }

    @Override
    public void showPrepareUser(PkPrepareEntity.UserBean user) {
        if (loadingLayer != null) {
            loadingLayer.showUser(user);
        }
    }

    @Override
    public void scheduleStartAnimation(long time) {
        android.os.Message msg = android.os.Message.obtain();
        msg.what = 2;
        // Times under 5 play the animation at once from that number, with negatives clamped to 0.
        // Longer times wait until 5 seconds remain; for example, 12 sends message 2 with arg1 5
        // after 7000 ms.
        if (time < 5) {
            msg.arg1 = (int) (time < 0 ? 0 : time);
            handler.sendMessage(msg);
        } else {
            msg.arg1 = 5;
            handler.sendMessageDelayed(msg, (time - 5) * 1000);
        }
    }

    public void setPushState(boolean isPush) {
        if (presenter != null) {
            presenter.setIsHost(isPush);
        }
    }

    public void showWinner(String winnerUid, long reviewTime, long reviewDuration) {
        String title = "惩罚时间 ";
        // An empty or "0" winner id means a draw: the draw marker is shown and the title changes.
        // Otherwise the left marker is shown only when the id equals presenter.getHostUid() as a
        // string.
        if (TextUtils.isEmpty(winnerUid) || "0".equals(winnerUid)) {
            psView.setVisibility(View.VISIBLE);
            title = "交流时间 ";
        } else {
            if (winnerUid.equals(presenter.getHostUid() + "")) {
                winLeftView.setVisibility(View.VISIBLE);
            } else {
                winRightView.setVisibility(View.VISIBLE);
            }
        }
        // The two values are taken as seconds and scaled to milliseconds, minus the presenter's server
        // time. For example, 60 and 120 at server time 30000 give 150000.
        startCountdown(title, (reviewTime + reviewDuration) * 1000 - presenter.getServerTime());
    }

    /**
     * Created with the fragment, and every message is cleared in onDestroyView, so delayed steps
     * cannot touch the views after they are torn down.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                logoView.setVisibility(View.VISIBLE);
                porpotionContainer.setVisibility(View.VISIBLE);
                // arg1 is 1 only when schedulePkStart got a non-negative count, so the start
                // message is added only for a freshly scheduled start.
                if (msg.arg1 == 1) {
                    presenter.addPkStartMessage();
                }

                // arg2 is -1 for a count of -1 or any non-negative count; any other negative count
                // reveals the views without starting a countdown.
                if (msg.arg2 == -1) {
                    startCountdown("倒计时 ", presenter.getPkTimeLeft());
                }
            } else if (msg.what == 2) {
                int time = msg.arg1;
                downTimeView.playPkAnimation(time);
            } else if (msg.what == 3) {
                if (presenter.isPkEnded() == false) {
                    presenter.endPk();
                }
            }
        }
    };

    @Override
    public void showContributors() {
        selfContriView.setUsers(presenter.getMyScores());
        otherContriView.setUsers(presenter.getOpponentScores());
    }

    @Override
    public void showOnlineCount(int count) {
        if (peopleText != null) {
            peopleText.setText(formatCount((long) count));
        }
    }

    @Override
    public void setEndPkButtonVisible(boolean isVisiable) {
        // Only the host side ever changes the end-PK button.
        if (hostIcon != null && presenter.isHost()) {
            hostIcon.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void schedulePkStart(long count) {
        android.os.Message message = android.os.Message.obtain();
        message.what = 1;
        long delay = 0;
        // Negative counts send message 1 at once. For example, -1 reveals the views and starts the
        // countdown without the start message, -2 only reveals the views, and 10 waits 10000 ms
        // and then does all three.
        if (count < 0) {
            message.arg2 = (count == -1) ? -1 : -2;
            message.arg1 = 0;
        } else {
            delay = count;
            message.arg2 = -1;
            message.arg1 = 1;
        }
        handler.sendMessageDelayed(message, delay * 1000);
    }

    /**
     * 开始倒计时，title为空时使用默认标题
     */
    public void startCountdown(String title, long time) {
        if (TextUtils.isEmpty(title)) {
            title = "倒计时 ";
        }
        final String finalTitle = title;
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
        }
        commonDialogShown = false;
        // The time is in milliseconds and ticks every 1000 ms; a new timer replaces any previous
        // one, and the dialog flag is reset so the warning can show again.
        countDownTimer = new TickTimer(time, 1000);
        countdownText.setVisibility(View.VISIBLE);
        countDownTimer.setTickListener(new TickTimer.TickListener() {
            @Override
            public void onTick(long millisRemaining) {
                // Integer division gives whole seconds, so 15999 ms is shown and checked as 15.
                String timeText = millisRemaining / 1000 + "";
                int count = Integer.parseInt(timeText);
                countdownText.setText(finalTitle + TimeFormatUtil.formatDuration(count));
                // The host gets the warning dialog only during review countdowns, when 6 to 15
                // seconds remain, and at most once unless it is dismissed. Dismissing it clears
                // the flag, so it can appear again before 5 seconds remain.
                if (commonDialogShown == false && presenter.isHost() && count <= 15 && count > 5 && !finalTitle.equals("倒计时 ")) {
                    commonDialogShown = true;
                    commonDialog = new CommonDialogFrag();
                    commonDialog.setClickListener(presenter.getDialogCallback());
                    commonDialog.setOnDismissListener(new CommonDialogFrag.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            commonDialogShown = false;
                        }
                    });
                    commonDialog.show(getChildFragmentManager(), "CommonDialog");
                }
            }
        });

        //用title区分是否是pk倒计时
        countDownTimer.setFinishListener("倒计时 ".equals(title) ? new TickTimer.FinishListener() {
            @Override
            public void onFinished() {
                countdownText.setVisibility(View.GONE);
                countdownText.setText("");
            }
        } : new TickTimer.FinishListener() {
            @Override
            public void onFinished() {
                countdownText.setVisibility(View.GONE);
                countdownText.setText("");
                presenter.endPk();
            }
        });
        countDownTimer.start();
    }


    @Override
    public void showPkWinner(String winnerUid, long reviewTime, long reviewDuration) {
        showWinner(winnerUid, reviewTime, reviewDuration);
    }


    @Override
    public void showConfirmDialog(int messageId, String content, String confirm, String cancel, CommonDialog.DialogListener listener) {
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("confirm", confirm);
        bundle.putString("cancel", cancel);
        dialog.setArguments(bundle);
        // Not cancelable, so the dialog closes only through its own buttons, which report to the
        // given listener.
        dialog.setCancelable(false);
        dialog.setListener(listener);
        dialog.show(getChildFragmentManager(), "PkHandleDialog");
    }

    @Override
    public void cancelCountdown() {
        // Also clears the reference, so a later startCountdown or onDestroyView finds no timer to
        // cancel.
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
            countDownTimer = null;
        }
    }

    @Override
    public void resetPkViews() {
        // Hides the PK-only views and markers but leaves any running countdown timer alone;
        // cancelCountdown stops it.
        logoView.setVisibility(View.GONE);
        porpotionContainer.setVisibility(View.GONE);
        hideResultMarkers();
        countdownText.setVisibility(View.GONE);
        showContributors();
    }

    @Override
    public void onDestroyView() {
        if (advertView != null) {
            advertView.dismiss();
        }
        if (switchButton != null) {
            switchButton.removeCallbacks(clearFilterRunnable);
        }
        // A null token removes every pending message, including the delayed start, animation and
        // result-end steps.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
            countDownTimer = null;
        }
        super.onDestroyView();
    }


    public void toggleChatTextSize() {
        if (presenter != null) {
            presenter.toggleChatTextSize();
        }
    }

    public void endPkQuietly() {
        if (presenter != null) {
            presenter.endPkQuietly();
        }
    }


    @Override
    public RecyclerView getRecyclerView() {
        return chatView;
    }

    @Override
    public void hideResultMarkers() {
        // Clears all three result markers; showWinner turns on just one of them.
        winLeftView.setVisibility(View.GONE);
        winRightView.setVisibility(View.GONE);
        psView.setVisibility(View.GONE);
    }

}
