/*
 * Runs the broadcaster's live-streaming screen in two modes, camera push and screen capture, and
 * leaves the camera, capture view and connection hooks to subclasses. init creates the handler and
 * presenters, wires the views, reads the launch intent into fields and the global AppConfig, then
 * either enters capture mode at once or starts the camera stream after a countdown. Presenters
 * post numbered messages to ActivityHandler, which routes them to dispatchMessage, while the
 * chat-room and room-info callbacks feed the chat list and the viewer counters.
 * AppConfig.isScreenCapture is the shared mode flag that most branches read, and endLive is the
 * common path that stops the stream and clears the handler queue.
 */
package com.selterel.tga.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.selterel.tga.R;
import com.selterel.tga.adapter.ChatAdapter;
import com.selterel.tga.app.App;
import com.selterel.tga.core.AccountManager;
import com.selterel.tga.core.AppConfig;
import com.selterel.tga.core.GiftDataManager;
import com.selterel.tga.core.HeartAnimController;
import com.selterel.tga.core.RoomInfoLoader;
import com.selterel.tga.core.StatsReporter;
import com.selterel.tga.base.BaseActivity;
import com.selterel.tga.constant.AppConstants;
import com.selterel.tga.callback.ValueCallback;
import com.selterel.tga.db.DisplayTypeInfo;
import com.selterel.tga.db.LiveChatMessage;
import com.selterel.tga.db.LiveStreamData;
import com.selterel.tga.db.LiveTypeInfo;
import com.selterel.tga.db.LivingRoomInfo;
import com.selterel.tga.db.LivingRoomJoin;
import com.selterel.tga.db.PushDirectionInfo;
import com.selterel.tga.network.api.ApiCallback;
import com.selterel.tga.network.api.ApiClient;
import com.selterel.tga.presenter.CapturePresenter;
import com.selterel.tga.presenter.StreamPresenter;
import com.selterel.tga.logic.BaseSuipaiChatMsgManager;
import com.selterel.tga.logic.SuipaiChatRoom;
import com.selterel.tga.logic.SuipaiRoomInterface;
import com.selterel.tga.qnplayer.LivingRoomPlayer;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.tga.utils.StringUtil;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.tga.utils.UiTools;
import com.selterel.tga.utils.Utils;
import com.selterel.tga.view.ChatListView;
import com.selterel.tga.view.HeartAnimLayout;
import com.selterel.tga.view.MessageDialog;
import com.selterel.tga.view.MyDialog;
import com.umeng.analytics.MobclickAgent;
import com.calvavel.screencapture.ScreenCaptureManager;
import cn.calvavel.player.detection.netease.config.NeteaseDetectionConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.y;

public abstract class StreamingPushActivity extends BaseActivity {
    /**
     * Holds the activity only through a weak reference, so queued or delayed messages do not keep
     * a finished activity in memory; once the activity has been collected, its messages are
     * dropped.
     */
    protected static class ActivityHandler extends Handler {
        WeakReference<StreamingPushActivity> activityRef;

        public ActivityHandler(StreamingPushActivity activity) {
            activityRef = new WeakReference<StreamingPushActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StreamingPushActivity activity = activityRef.get();
            if(activity != null) {
                // Runs on the handler's looper thread, so dispatchMessage may touch views when the
                // handler was created on the main thread, as init does.
                activity.dispatchMessage(msg);
            }
        }
    }

    /**
     * Delegates every gesture to the default listener and only logs the single-tap result, so the
     * detector just observes the chat list's touch stream.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            boolean result = super.onSingleTapUp(e);
            PluLogUtil.log("----result is " + result);
            return result;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Feeds chat-list touches to the gesture detector and switches the list into scrolling mode
     * once the user drags it.
     */
    private class ChatTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            List<Object> args = new ArrayList<>();
            args.add(v);
            args.add(event);
            MobileDispatcher.monitorListener(args, "com/selterel/tga/activity/StreamingPushActivity$a", "onTouch",
                    "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
            // Only the chat list is handled; the listener is attached to no other view here.
            if(v == chatListView) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        gestureDetector.onTouchEvent(event);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        gestureDetector.onTouchEvent(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        gestureDetector.onTouchEvent(event);
                        // 用户拖动聊天列表时，新消息先暂存
                        if (chatMessages != null && chatMessages.size() > 0) {
                            // While isScrolling is true, addChatMessage sends new messages to
                            // pendingMessages instead of the visible list; only a tap on
                            // msgNumView clears it again.
                            isScrolling = true;
                        }
                        break;
                    default:
                        break;
                }
            }
            // Returning false leaves the event unconsumed, so the list still scrolls and item
            // clicks still fire.
            return false;
        }
    }

    // 聊天消息的最大条数
    private final int maxChatMessages = 100;
    /**
     * Holds 1800 ms, the same value dispatchMessage passes as the delay between viewer-count
     * smoothing steps.
     */
    private final long retryIntervalMs = 1800L;

    protected RelativeLayout container;
    protected LivingRoomPlayer player;
    protected RelativeLayout topView;
    protected EditText inputEditText;
    private ChatListView chatListView;
    protected ChatListView playerChatList;

    protected TextView screenCaptureButton;
    protected TextView desktopButton;

    protected TextView beautyButton;
    protected ImageButton backButton;
    protected ImageButton cameraSwitchButton;


    protected ImageButton lightToggleButton;
    protected ImageButton micToggleButton;
    protected ImageButton privacyToggleButton;//截屏隐藏/现实按钮
    protected View capturePanel;
    protected TextView captureStatusView;
    protected TextView captureStatusWaitingView;
    protected TextView privacyText;
    protected TextView watchNumView;
    protected TextView focusNumView;
    protected TextView msgNumView;
    protected TextView focusView;
    protected TextView uploadRateView;
    protected TextView streamCountView;
    protected HeartAnimLayout heartLayout;
    protected AudioManager audioManager;


    protected String title;
    protected double latitude;
    protected double longitude;
    protected String streamUrl;
    protected LiveTypeInfo liveType;
    protected DisplayTypeInfo displayType;
    protected PushDirectionInfo pushDirection;
    protected String orientation;
    /**
     * Launch quality read from the intent, 10 when the extra is absent; stopStream compares
     * AppConfig.quality against 10.
     */
    protected int quality;
    protected int retryCount;
    /**
     * Set true again by each sendCreateStream call.
     */
    protected boolean isStreamCreated = true;
    /**
     * True until sendCreateStream starts a stream and true again after stopStream; toggleStreaming
     * and endLive branch on it.
     */
    protected boolean isStopped = true;
    protected boolean isCaptureRunning;
    protected boolean isBeautyOn = false;
    protected boolean isLightOn = false;
    protected boolean isBeautyEnabled = false;
    protected boolean externalCapture = false;

    protected boolean isScrolling = false;
    protected boolean isPrivacyOn = false;

    protected boolean isMicMuted = false;

    private GestureDetector gestureDetector;

    /**
     * Raw list of LiveChatMessage items behind the chat adapter, capped near maxChatMessages by
     * trimChatList.
     */
    private List chatMessages = new ArrayList();
    /**
     * Messages that arrive while the user drags the chat list; flushPendingMessages moves them
     * into chatMessages.
     */
    private List pendingMessages = new ArrayList();
    private ChatAdapter chatAdapter;
    private PopupWindow dialogPopup;
    private PopupWindow popupWindow;

    protected int chatWindowSize;
    protected boolean isFirstShow = true;

    /**
     * Users blocked in this session; readIntent empties it for each new intent, and a successful
     * blockUser call adds to it.
     */
    private List<LiveChatMessage> blockedUsers = new ArrayList<>();
    /**
     * Duration value passed unchanged to ApiClient.blockUser.
     */
    protected long blockDuration = 86400;

    public boolean isStreaming;
    protected boolean isLiveEnded;
    protected CapturePresenter capturePresenter;
    /**
     * Shared with StreamPresenter, which receives this instance in init, so room and play ids
     * written here are seen by the presenter.
     */
    public LiveStreamData liveStreamData = new LiveStreamData();
    protected StreamPresenter streamPresenter;

    protected ActivityHandler handler;
    private Toast timeToast;

    // 停止推流后是否需要切换到录屏模式
    private boolean needCapture = false;

    /**
     * Step counter for the viewer-count animation, 0 to 100; each room-info callback resets it to
     * 0.
     */
    private int smoothTickCount = 0;
    /**
     * Before the first room info arrives, this is the net count of join and leave events;
     * afterwards it is the change between two room-info totals, spread over the animation steps.
     */
    private int increasePeopleCount = 0;
    /**
     * Latest online total, set from room info and nudged up or down by join and leave events
     * between updates.
     */
    private int onlineCount;

    private HeartAnimController heartAnimController;
    private GiftDataManager giftDataManager;
    protected HeartAnimController heartAnimControllerRef;
    protected Toast toast;
    /**
     * Online total from the previous room-info callback, the base that the next change is measured
     * from.
     */
    private int preOnlineCount = 0;
    /**
     * True until the first valid room info arrives; while true, join and leave events write the
     * raw count straight to watchNumView.
     */
    private boolean isFirstRoomInfo = true;
    protected String streamTag;
    private CountDownTimer countDownTimer = null;
    /**
     * Runnable posted by startStreamDelay; kept so switchStreamPushModel and onDestroy can remove
     * it before it runs.
     */
    private Runnable delayedRunnable;

    public abstract void updateRoomInfo(LivingRoomInfo room);
    public abstract void onStreamStateChanged(boolean isOnline);
    public abstract int getLayoutId();
    public abstract void initCamera();
    public abstract void initScreenCapture();
    public abstract void initPlayerView();
    public abstract void prepareStream();
    public abstract void startCaptureView();
    public abstract void onStreamConnected();
    public abstract void onStreamDisconnected();
    public abstract void initCaptureParams();


    /**
     * Maps message codes from the presenters to actions: 3 connected, 4 disconnected, 5 retry-fail
     * dialog, 7 finished toast, 8 and 10 missing camera or microphone permission, 11 one
     * viewer-count animation step, 12 and 13 show and hide the tip in streamCountView.
     */
    public void dispatchMessage(Message msg) {
        if (msg.what == 3) {
            onStreamConnected();
        } else if (msg.what == 4) {
            onStreamDisconnected();
        } else if (msg.what == 5) {
            showRetryFailDialog();
            PluLogUtil.eLog("-----net work wrong to end live");

        } else if (msg.what == 7) {
            ToastUtil.showToast(StreamingPushActivity.this, getString(R.string.streamingFinished));
        } else if (msg.what == 8) {
            ToastUtil.debugToast(StreamingPushActivity.this, "no camera permi to end live");
            PluLogUtil.eLog(">>>msg no camera  to end live---endLiveRecord");
            // Reason 100 is reported through endLive's stats call, then reportStop sends the stop
            // with code 101 and a disconnected tag.
            endLive(100, true);
            streamPresenter.reportStop(1, 101,
                    StringUtil.copy(streamTag, "ConnectionDisconnected"));
            ToastUtil.debugToast(StreamingPushActivity.this, "无摄像头授权，请检查应用详情");
        } else if (msg.what == 0) {

        } else if (msg.what == 10) {
            ToastUtil.debugToast(StreamingPushActivity.this, "-----no mic permi to end live");
            PluLogUtil.eLog(">>>no record permission to end live---endLiveRecord");
            endLive(100, true);
            streamPresenter.reportStop(1, 101,
                    StringUtil.copy(streamTag, "ConnectionDisconnected"));
            ToastUtil.debugToast(StreamingPushActivity.this, "无麦克风权限，请检查应用详情");
        } else if (msg.what == 11) {
            // 分步平滑刷新在线人数
            if (smoothTickCount < 100) {
                smoothTickCount++;
                onLineChangeSmooth(smoothTickCount, increasePeopleCount);
                handler.sendMessageDelayed(handler.obtainMessage(11), 1800);
            }
        } else if (msg.what == 12) {
            streamPresenter.showTips(streamCountView);
        } else if (msg.what == 13) {
            streamPresenter.hideTips(streamCountView);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        PluLogUtil.eLog(">>>init activity -----");
        // The handler must exist before StreamPresenter, which receives it, and the presenter must
        // exist before initViews, which binds the chronometer through it.
        setContentView(getLayoutId());
        handler = new ActivityHandler(this);

        capturePresenter = new CapturePresenter(this);

        streamPresenter = new StreamPresenter(this, liveStreamData, handler);

        // Views come first because bindClickListeners and readIntent both use them, and readIntent
        // fills the fields that initCaptureParams and the stream calls need.
        initViews();
        bindClickListeners();
        readIntent();
        initCaptureParams();
        // In capture mode the room and play ids come from AppConfig instead of a newly created
        // stream, so room info, heart animation, gifts and room binding can start at once.
        if (AppConfig.isScreenCapture) {//录屏
            liveStreamData.mRoomId = AppConfig.roomId;
            liveStreamData.mPlayId = AppConfig.playId;
            startCaptureView();

            updateCaptureStatus(1);
            updateUiModel();
            capturePresenter.bindService();
            streamPresenter.start();
            startHeartAnim();
            initGiftData();
            startRoomAndCapture();
        } else {
            boolean delay = AppConfig.isScreenCapture ? false : true;
            // Camera mode waits 5000 ms with a visible countdown, then the delayed runnable calls
            // switchStreamPushModel(false), which starts the stream through toggleStreaming.
            startStreamDelay(5000, delay);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PluLogUtil.eLog("----onNewIntent");
        // Replaces the stored intent so readIntent reads the new extras; readIntent also empties
        // the blocked-user list.
        this.setIntent(intent);
        readIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluLogUtil.eLog("----onResume");
        if (capturePresenter != null) {
            PluLogUtil.eLog(">>>>init: mCapturePresenter:startCapture()");
            // Called on every resume with the current mode flag, so capture restarts after the
            // activity returns to the foreground.
            capturePresenter.startCapture(AppConfig.isScreenCapture);
        }
    }

    protected void initViews() {
        container = (RelativeLayout) findViewById(R.id.container);
        initPlayerView();
        // The player inflates the broadcast controls into container; most fields below are found
        // inside the player's views, so they can only be looked up after init.
        player = new LivingRoomPlayer(StreamingPushActivity.this, container);
        player.init();
        player.setOnLivingRoomControllerListener(controllerListener);
        chatListView = player.getChatListView();
        // The last argument, 3, is passed to ChatAdapter as is.
        chatAdapter = new ChatAdapter(StreamingPushActivity.this, chatMessages, 3);
        chatListView.setAdapter(chatAdapter);

        capturePanel = findViewById(R.id.capture_pannel);
        captureStatusView = (TextView) findViewById(R.id.capture_status);
        captureStatusWaitingView = (TextView) findViewById(R.id.capture_status_waiting);
        desktopButton = (TextView) findViewById(R.id.btn_desktop);
        screenCaptureButton = (TextView) player.findViewById(R.id.ib_screen_capture);

        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> args = new ArrayList<>();
                args.add(parent);
                args.add(view);
                args.add(Integer.valueOf(position));
                args.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(args, "com/selterel/tga/activity/StreamingPushActivity$1", "onItemClick",
                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // The position from the click is used as an index into chatMessages, so the
                // adapter's rows must line up with that list.
                showChatMessageDialog(position);
            }
        });

        // Needs streamPresenter to be already built, which init ensures.
        streamPresenter.bindChronometer(player.getChronometer());
        playerChatList = (ChatListView) player.findViewById(R.id.chat_list_view);
        cameraSwitchButton = (ImageButton) player.findViewById(R.id.ib_camera_switch);
        lightToggleButton = (ImageButton) player.findViewById(R.id.ib_light_toggle);
        micToggleButton = (ImageButton) player.findViewById(R.id.ib_mic_toggle);
        privacyToggleButton = (ImageButton) player.findViewById(R.id.ib_privacy_toggle);
        privacyText = (TextView) player.findViewById(R.id.ib_privacy_text);
        heartLayout = ((HeartAnimLayout) player.findViewById(R.id.heartview));
        beautyButton = (TextView) player.findViewById(R.id.ib_meiyan);
        beautyButton.setVisibility(View.GONE);
        topView = (RelativeLayout) player.findViewById(R.id.top_view);
        backButton = (ImageButton) player.findViewById(R.id.image_back);
        watchNumView = (TextView) player.findViewById(R.id.tv_watch_num);
        focusNumView = (TextView) player.findViewById(R.id.tv_focus_num);
        focusView = (TextView) player.findViewById(R.id.tv_focus);
        msgNumView = (TextView) player.findViewById(R.id.tv_msg_num);
        uploadRateView = (TextView) player.findViewById(R.id.tv_upload_rate);
        streamCountView = (TextView) player.findViewById(R.id.tv_ststream_count);
    }

    private void bindClickListeners() {
        topView.setOnClickListener(this);
        heartLayout.setOnClickListener(this);
        desktopButton.setOnClickListener(this);
        cameraSwitchButton.setOnClickListener(this);
        lightToggleButton.setOnClickListener(this);
        micToggleButton.setOnClickListener(this);
        screenCaptureButton.setOnClickListener(this);
        privacyToggleButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        msgNumView.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        // Expands the touch areas of the back and beauty buttons by the given amounts on each
        // side, leaving their drawn size unchanged.
        UiTools.expandTouchArea(backButton, 60, 60, 60, 60);
        UiTools.expandTouchArea(beautyButton, 20, 20, 20, 20);
        lightToggleButton.setOnClickListener(this);
        micToggleButton.setOnClickListener(this);

        gestureDetector = new GestureDetector(this, new GestureListener());
        // The gesture detector must exist before the touch listener runs, because
        // ChatTouchListener passes events to it.
        chatListView.setOnTouchListener(new ChatTouchListener());

        player.findViewById(R.id.tv_end_gohome).setOnClickListener(this);
        player.findViewById(R.id.tv_end_moreliving).setOnClickListener(this);
        player.findViewById(R.id.tv_close_gohome).setOnClickListener(this);
        player.findViewById(R.id.tv_close_moreliving).setOnClickListener(this);
    }


    /**显示聊天信息选项框
     * @param position 聊天列表中被点击消息的位置
     */
    protected void showChatMessageDialog(int position) {
        // Asks for a block action on the tapped message; if the user is already in blockedUsers
        // the dialog still opens, but confirming only shows an already-blocked toast.
        if (null != chatMessages && null != chatMessages.get(position)) {
            final LiveChatMessage item = (LiveChatMessage) chatMessages.get(position);
            if (item.getType() == "starttips") {
                return;
            }
            final Boolean isBlocked = blockedUsers.contains(item);
            final MessageDialog dialog = new MessageDialog(StreamingPushActivity.this,
                    R.layout.dialog_message, R.style.CustomDialog, item, isBlocked);

            dialog.setListener(new MessageDialog.MessageDialogListener() {

                @Override
                public void onConfirm() {
                    MobclickAgent.onEvent(App.getInstance().getApplicationContext(), "eid_to_shutup");
                    dialog.dismiss();

                    if (isBlocked) {
                        ToastUtil.showToast("该用户已被禁言");
                    } else {

                        // The room id comes from shared preferences rather than liveStreamData, so
                        // it reflects whatever was stored under ROOM_ID_KEY.
                        String roomId = SharedPrefsHelper.getString(StreamingPushActivity.this.getApplicationContext(), AccountManager.ROOM_ID_KEY, null);
                        PluLogUtil.eLog("room id ---" + roomId);
                        String userName = item.getUsername();
                        // Names longer than 20 characters are cut to their first 18; a
                        // 25-character name becomes 18 characters.
                        if (userName.length() > 20) {
                            userName = userName.substring(0, 18);
                        }
                        // Builds the notice as three parts with the middle part, index 1 (the user
                        // name), colored orange.
                        final SpannableStringBuilder spannable = StringUtil.getColorSpan(new Integer[]{1},
                                new int[]{StreamingPushActivity.this.getResources().getColor(R.color.process_bg_orange)},
                                getString(R.string.living_toast_user), userName, getString(R.string.living_toast_block_day));
                        ApiClient.getInstance().blockUser(roomId, item.getUid(), blockDuration, new ApiCallback() {
                            @Override
                            public void success(Object data, y response) throws Exception {
                                onBlockSuccess((String) data, response);
                            }

                            public void onBlockSuccess(String data, y response) throws Exception {
                                super.success(data, response);
                                PluLogUtil.eLog("list data blockuser --- " + data);
                                // Recording the user only after a successful call means a failed
                                // request leaves the user unblocked and open to another try.
                                blockedUsers.add(item);
                                if (streamPresenter != null) {
                                    streamPresenter.showSpannable(streamCountView, spannable);
                                }
                            }

                            @Override
                            public void failure(int errCode, String errMsg) throws Exception {
                                super.failure(errCode, errMsg);
                                ToastUtil.showToast(getString(R.string.string_block_failed));
                            }
                        });
                    }
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }



     /**
      * Copies the launch extras into fields and into the global AppConfig. The live-type and
      * push-direction extras are dereferenced without null checks, so the intent must carry them.
      * It uses views, so it must run after initViews.
      */
     protected void readIntent() {
        Intent intent = getIntent();
        title = intent.getStringExtra(AppConstants.EXTRA_TITLE);
        latitude = intent.getDoubleExtra(AppConstants.EXTRA_LATITUDE, 0.0);
        longitude = intent.getDoubleExtra(AppConstants.EXTRA_LONGITUDE, 0.0);
        streamUrl = intent.getStringExtra(AppConstants.EXTRA_STREAM_URL);
        // Defaults when extras are absent: coordinates 0.0, quality 10, camera mode, no external
        // capture.
        quality = intent.getIntExtra(AppConstants.EXTRA_QUALITY, 10);
        AppConfig.isScreenCapture = intent.getBooleanExtra(
                AppConstants.EXTRA_SCREEN_CAPTURE, false);
        externalCapture = intent.getBooleanExtra(AppConstants.EXTRA_EXTERNAL_CAPTURE, false);
        if (((Build.VERSION.SDK_INT < 23) && (Build.VERSION.SDK_INT >= 21)) && !externalCapture) {
            screenCaptureButton.setVisibility(View.GONE);
        } else {
            screenCaptureButton.setVisibility(View.GONE);
        }

        liveType = (LiveTypeInfo) getIntent().getSerializableExtra(AppConstants.EXTRA_LIVE_TYPE);
        displayType = (DisplayTypeInfo) getIntent().getSerializableExtra(
                AppConstants.EXTRA_DISPLAY_TYPE);
        //直播方向
        pushDirection = (PushDirectionInfo) getIntent().getSerializableExtra(AppConstants.EXTRA_PUSH_DIRECTION);
        // Direction 1 maps to landscape and 2 to portrait; any other value leaves orientation as
        // it was.
        if (pushDirection.direction == 1) {
            orientation = "landscape";
        } else if (pushDirection.direction == 2) {
            orientation = "portrait";
        }
        //加密模式
        isPrivacyOn = ScreenCaptureManager.getInstance().isPrivacyOn();

        updatePrivacyUi(isPrivacyOn);

        // Publishes the launch settings globally so other components that read AppConfig see the
        // same stream settings.
        AppConfig.quality = quality;
        AppConfig.title = title;
        AppConfig.liveType = liveType;
        AppConfig.displayType = displayType;
        AppConfig.pushDirection = pushDirection;
        PluLogUtil.eLog(">>>清晰度： " + displayType + " ,分类： " + liveType.content + " ,直播方向：" + pushDirection.content +
                " ,   isScreenCapture:" + AppConfig.isScreenCapture + "   mTitle:" + title);

        if (blockedUsers == null) {
            blockedUsers = new ArrayList<LiveChatMessage>();
        } else {
            blockedUsers.clear();
        }
    }

     /**
      * Shows a countdown of strartMills and runs the mode action when it ends. Calling it again
      * cancels the previous countdown, but a runnable from an earlier call stays queued unless
      * switchStreamPushModel or onDestroy removes it. With 0 no countdown is shown and the
      * runnable is posted with no delay.
      */
     public void startStreamDelay(long strartMills, final boolean isCameraLive){
         PluLogUtil.eLog(">>>---startStreamDelay!!!");

         if(countDownTimer != null){
             countDownTimer.cancel();
         }

         if(strartMills != 0){
             countDownTimer = new CountDownTimer(strartMills, 1000) {
                 @Override
                 public void onTick(long millisUntilFinished) {
                     // Shows whole seconds by integer division, so 4999 ms remaining displays as
                     // "4".
                     showTimeToast("" + millisUntilFinished / 1000, Toast.LENGTH_SHORT);
                 }

                 @Override
                 public void onFinish() {
                     if(countDownTimer != null){
                         countDownTimer.cancel();
                         countDownTimer = null;
                     }
                 }
             }.start();
             PluLogUtil.eLog(">>>>>startStreamDelay----isCameraLive:"+isCameraLive +"   isScreenCapture:"+AppConfig.isScreenCapture+"  needCapture:"+needCapture);
         }

         delayedRunnable = new Runnable() {
             @Override
             public void run() {
                 // Camera path: starts the stream only if capture mode was not turned on during
                 // the countdown. Other path: enters capture mode only when a pending switch was
                 // recorded in needCapture, and clears that flag first so it runs once.
                 if(isCameraLive){
                     if(!AppConfig.isScreenCapture) {
                         switchStreamPushModel(false);
                     }
                 }else {
                     if(StreamingPushActivity.this.needCapture){
                         StreamingPushActivity.this.needCapture = false;
                         switchCaptureModel();
                     }
                 }
             }
         };

         // Delay and countdown share the same length, so the action runs as the countdown reaches
         // zero.
         handler.postDelayed(delayedRunnable, strartMills);
    }

    public boolean isExternalCapture(){
        return externalCapture;
    }

    /**
     * 显示延迟计时
     */
    public void showTimeToast(String showText, int time){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.time_toast, (ViewGroup) findViewById(R.id.ll_toast));
        TextView tvTime = (TextView) layout.findViewById(R.id.tv_time);
        tvTime.setText(showText);
        if (timeToast == null) {
            timeToast = new Toast(this);
            timeToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            timeToast.setDuration(time);
        }
        // A new layout is inflated on every call and replaces the toast's view before it is shown.
        timeToast.setView(layout);
        timeToast.show();
    }

    /**
     * 录屏模式和手机模式相互切换
     *
     * @param isDoCapture 是否切换到录屏模式
     */
    protected void switchStreamPushModel(boolean isDoCapture) {
        PluLogUtil.eLog(">>>>---switchStreamPushModel---isDoCapture:" + isDoCapture);

        // Releases the presenter and drops any pending delayed start before either switch, so a
        // countdown from startStreamDelay cannot fire afterwards.
        streamPresenter.release();
        if (delayedRunnable != null) {
            handler.removeCallbacks(delayedRunnable);
        }
        if (isDoCapture) {
            //录屏
            if (!isStopped) {//录屏前如果正在直播，先停止推流
                // The switch is deferred: needCapture records it, and it is finished later through
                // updateCaptureStatus(0) or the delayed runnable once the stream has stopped.
                needCapture = true;
                this.stopStream();
            } else {
                // Not streaming, so any pending countdown and its toast are cleared before the
                // capture view is shown.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if(timeToast != null){
                    timeToast.cancel();
                }

                startCaptureView();

                updateCaptureStatus(1);

                switchCaptureModel();
            }
        } else {
            //手机
            if (AppConfig.isScreenCapture) {
                if (capturePresenter != null) {
                    PluLogUtil.eLog(">>>>switchStreamPushModel!!!222");
                    AppConfig.isScreenCapture = false;
                    capturePresenter.setCaptureMode(0);
                    streamPresenter.reset();
                }
            } else {
                toggleStreaming();
            }
        }
    }

    /**
     * 切换直播
     */
    public void toggleStreaming() {
        // Starts a stream when stopped and stops it otherwise, so the same action works as both
        // start and stop.
        if (isStopped) {
            prepareStream();
            sendCreateStream();
        } else {
            stopStream();
        }
    }

    /**
     * Flips the global mode flag and rebinds the capture side to match, then refreshes the
     * controls. Nothing happens when capturePresenter is null, not even the flag change.
     */
    protected void switchCaptureModel() {
        if (capturePresenter != null) {
            if (!AppConfig.isScreenCapture) {
                // Entering capture mode binds the room service before starting the presenter and
                // then binds the capture service.
                AppConfig.isScreenCapture = true;
                capturePresenter.bindRoomService();
                streamPresenter.start();
                capturePresenter.bindService();
            } else {
                AppConfig.isScreenCapture = false;
                PluLogUtil.eLog(">>>>switchCaptureModel!!!111");
                capturePresenter.setCaptureMode(0);
                streamPresenter.reset();
            }
            updateUiModel();
        }
    }

    public void setNeedCapture(boolean on) {
        this.needCapture = on;
    }

    /**
     * Marks the stream as running before the request goes out, so endLive and toggleStreaming
     * treat it as live from this point.
     */
    private void sendCreateStream() {
        // Sets the presenter-visible endLiveCount to 4 for each new stream.
        liveStreamData.endLiveCount = 4;
        isLiveEnded = false;
        PluLogUtil.eLog("-----to sendCreateStream");
        isStopped = false;
        // External-capture launches use a separate create call with the same arguments.
        if (externalCapture) {
            streamPresenter.createExternalStream(title,
                    quality, latitude,
                    longitude,
                    streamUrl, liveType.typeId, orientation);
        } else {
            streamPresenter.createStream(title,
                    quality, latitude,
                    longitude,
                    streamUrl, liveType.typeId, orientation);
        }

        streamPresenter.start();
        // 隐藏开播Tip
        handler.sendEmptyMessage(13);
        isStreamCreated = true;
    }

    /**
     * Ends the live with reason 101 and reports a user-closed stop; the second endLive argument is
     * true unless the global quality is 10.
     */
    protected void stopStream() {
        ToastUtil.debugToast(StreamingPushActivity.this, "-----\u7ed3\u675f\u63a8\u6d41\uff0d\uff0d\uff0d\uff0d\uff0d\uff20\uff20\uff20\uff20\uff20\uff20\uff20\uff20\uff20\uff20\uff20\uff20\uff20\uff20");
        isStopped = true;
        PluLogUtil.eLog(">>>doStopStreamAction---endLiveRecord");
        // Must run after isStopped is set, because endLive returns early when isStopped is true
        // and isStreaming is false.
        endLive(101, AppConfig.quality != 10);
        streamPresenter.reportStop(1, 101,
                StringUtil.copy(streamTag, "UserClosed"));
    }

    protected void refreshUi(final int waitingTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Posts the update to the UI thread, so callers on other threads can report the rate.
     */
    public void setUploadRate(final String rateKbPS) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadRateView.setText(rateKbPS);
            }
        });
    }

    /**
     * Turns the fall counter into a rate per unit of time and resets it; for example 6 falls over
     * 3.0 gives 2.0. A non-positive time skips the report and keeps the counter, which avoids an
     * infinite or NaN rate.
     */
    public void reportBitrateFall(float time) {
        if (time > 0) {
            float bitrateFalls = liveStreamData.bitrateFallTimes / time;
            PluLogUtil.eLog(">>>>>>>>uploadBitrareDownEvent：" + time + "   bitrateFalls" + bitrateFalls);
            StatsReporter.getInstance().report(8, String.valueOf(bitrateFalls));
            liveStreamData.bitrateFallTimes = 0;
        }

    }

    public void setStopped(boolean isStopped) {
        this.isStopped = isStopped;

    }

    /**
     * 手机模式和录屏模式相互切换之后刷新一些main页面的东西
     */
    protected void updateUiModel() {
        PluLogUtil.eLog(">>>updateUiModel---isScreenCapture:" + AppConfig.isScreenCapture);
        if (AppConfig.isScreenCapture) {//当前状态是屏幕录制
            screenCaptureButton.setText(getString(R.string.stop_capture_text));
            privacyToggleButton.setVisibility(View.VISIBLE);
            // The privacy state is re-read here because it may have changed while camera mode was
            // shown.
            isPrivacyOn = ScreenCaptureManager.getInstance().isPrivacyOn();
            updatePrivacyUi(isPrivacyOn);
            privacyText.setVisibility(View.VISIBLE);
            beautyButton.setVisibility(View.GONE);
            playerChatList.setVisibility(View.GONE);
            player.bottomBarView.setVisibility(View.GONE);
            cameraSwitchButton.setVisibility(View.GONE);
            lightToggleButton.setVisibility(View.GONE);
            micToggleButton.setVisibility(View.GONE);
        } else {//当前状态是手机模式
            screenCaptureButton.setText(getString(R.string.start_capture_text));
            privacyToggleButton.setVisibility(View.GONE);
            privacyText.setVisibility(View.GONE);
            beautyButton.setVisibility(View.VISIBLE);

            isBeautyEnabled = false;
            updateBeautyButton();
            playerChatList.setVisibility(View.VISIBLE);
            player.bottomBarView.setVisibility(View.VISIBLE);
            cameraSwitchButton.setVisibility(View.VISIBLE);
            lightToggleButton.setVisibility(View.VISIBLE);
            micToggleButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 0 finishes a deferred switch to capture, 1 moves the panel from waiting to running,
     * and 2 moves it back to waiting. The capture status view's tag holds the current stage: no
     * tag counts as 0, then 1 running, 2 waiting.
     */
    public void updateCaptureStatus(int status) {
        switch (status) {
            case 0:
                if (needCapture) {
                    startCaptureView();

                    // Detaches the privacy toggle until status 1 reattaches it, so privacy cannot
                    // be toggled while capture is starting.
                    privacyToggleButton.setOnClickListener(null);
                }

                break;
            case 1:
                int captureStage = captureStatusView.getTag() != null ? (Integer) captureStatusView.getTag() : 0;
                // Only moves on from the initial stage while the panel is visible; once the tag is
                // 1 or 2, later status-1 calls do nothing.
                if (capturePanel.getVisibility() == View.VISIBLE && captureStage == 0) {
                    // Posted to the UI thread, so status 1 may be reported from any thread; status
                    // 2 changes views directly and must be called on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            captureStatusWaitingView.setVisibility(View.GONE);
                            desktopButton.setVisibility(View.VISIBLE);
                            captureStatusView.setText(getString(R.string.living_capture_status2));
                            captureStatusView.setTag(1);

                            privacyToggleButton.setOnClickListener(StreamingPushActivity.this);
                        }
                    });
                }
                break;
            case 2:
                captureStatusWaitingView.setVisibility(View.VISIBLE);
                desktopButton.setVisibility(View.GONE);
                captureStatusView.setText(getString(R.string.living_capture_status0));
                // Tag 2 also blocks later status-1 calls, because they require stage 0.
                captureStatusView.setTag(2);
                privacyToggleButton.setOnClickListener(null);
                break;
            default:
                break;
        }
    }

    public void updatePrivacyUi(boolean enabled) {
        if (enabled) {
            privacyText.setText(getString(R.string.privacy_on_text));
            privacyToggleButton.setImageResource(R.drawable.btn_rec_lock2);
        } else {
            privacyText.setText(getString(R.string.privacy_off_text));
            privacyToggleButton.setImageResource(R.drawable.btn_rec_lockoff2);
        }
    }

    public void updateBeautyButton(){
        // Beauty off uses the normal drawable and on uses the highlighted one.
        if(!isBeautyEnabled){
            beautyButton.setBackground(getResources().getDrawable(R.drawable.btn_meiyan_n));
        }else{
            beautyButton.setBackground(getResources().getDrawable(R.drawable.btn_meiyan_h));
        }
    }

    /**
     * Common path that ends a live from every source: user close, permission loss, retry failure,
     * room end. It does nothing when the stream is already stopped and not streaming, so repeated
     * calls after a stop are harmless. A non-zero reason is sent to StatsReporter with its label.
     */
    public void endLive(int reason, boolean enable) {
        if (isStopped && !isStreaming)
            return;
        streamPresenter.hideTips(streamCountView);
        handler.sendEmptyMessage(13);
        PluLogUtil.eLog(">>>-----to end live ");
        ToastUtil.debugToast(StreamingPushActivity.this, "-----6--invoke endlive");
        isLiveEnded = true;
        // Lets the subclass update its view of the online state before the presenter is stopped.
        onStreamStateChanged(enable);
        streamPresenter.stop();
        streamPresenter.release();
        player.getControllerView().setClickable(false);
        // Clearing every message and callback also stops the viewer-count animation and any
        // delayed start.
        handler.removeCallbacksAndMessages(null);

        if (heartAnimController != null) {
            heartAnimController.stop();
        }

        // Resets the displayed upload rate, since no more rate updates are expected.
        setUploadRate("0/kbps");
        if(reason != 0){
            StatsReporter.getInstance().report(16, String.valueOf(reason), StatsReporter.getReason(reason));
        }
    }


    /**
     * Releases the heart animation and gift loader and nulls them, so startHeartAnim and
     * initGiftData would build new ones.
     */
    protected void releaseResources() {
        if (heartAnimController != null) {
            heartAnimController.release();
        }
        heartAnimController = null;
        if (giftDataManager != null) {
            giftDataManager.release();
        }
        giftDataManager = null;
    }

    /**加入房间获取房间信息
     */
    public void startRoomAndCapture() {
        // Loads the room info once through RoomInfoLoader; the result arrives in
        // roomInterface.onRoomInfoCallback.
        new RoomInfoLoader(roomInterface).load(liveStreamData.mRoomId);

        if(capturePresenter != null){
            // Hands the chat-room, room-info and privacy callbacks to the capture presenter, which
            // then drives chat, viewer and privacy updates.
            capturePresenter.bindRoom(liveStreamData.mRoomId, liveStreamData.mPlayId, chatRoom, roomInterface, privacyCallback);
        }
    }

    public void startHeartAnim() {
        // The start tip is always added first, and it empties the chat list before adding itself.
        addStartTips();
        // Room id 0 means no room is known yet, so no heart animation controller is created.
        if (liveStreamData.mRoomId == 0) {
            PluLogUtil.log("mRoomId==0");
        } else {
            if (heartAnimController == null) {
                heartAnimController = new HeartAnimController(this, liveStreamData.mRoomId, heartLayout);
            }
        }
    }


    /**
     * Creates the gift loader once and reuses it on later calls; each call loads the gift list for
     * the current room again.
     */
    public void initGiftData() {
        if (giftDataManager == null) {
            giftDataManager = new GiftDataManager();
            giftDataManager.setCallback(new ValueCallback() {
                @Override
                public void onCallback(Object obj) {
                    if (obj != null) {
                        try {
                            // The callback expects an ArrayList; any other object fails the cast
                            // and is only logged by the catch, leaving gifts unchanged.
                            ArrayList giftList = (ArrayList) obj;
                            if(chatAdapter != null){
                                chatAdapter.addGifts(giftList);
                            }
                            // Also stores the list statically on BaseSuipaiChatMsgManager, so
                            // other chat components see the same gifts.
                            BaseSuipaiChatMsgManager.setGiftList(giftList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        giftDataManager.load(liveStreamData.mRoomId);
    }


    /**
     * Called when the privacy state changes; re-reads it from ScreenCaptureManager rather than
     * trusting the value passed in.
     */
    ValueCallback privacyCallback = new ValueCallback() {
        @Override
        public void onCallback(Object value) {
            isPrivacyOn = ScreenCaptureManager.getInstance().isPrivacyOn();
            updatePrivacyUi(isPrivacyOn);
        }
    };

    /**
     * Chat-room callbacks: common gifts and chat messages go into the chat list, paid banners go
     * to the player, and join and leave events adjust the viewer counters.
     */
    SuipaiChatRoom chatRoom = new SuipaiChatRoom() {
        // 普通礼物回调
        @Override
        public void onPullComGift(final LiveChatMessage lvMessage) {
            addChatMessage(lvMessage);
        }

        // 大礼物回调
        @Override
        public void onPullBigGift(LiveChatMessage lvMessage) {
        }

        // 香蕉礼物回调
        @Override
        public void onPullBananaGift(LiveChatMessage lvMessage) {
        }

        //神龙礼物
        @Override
        public void onPullShenLongGift(LiveChatMessage lvMessage) {
        }

        //飘屏幕
        @Override
        public void onPullPayDanmu(LiveChatMessage liveChatMessage) {
            PluLogUtil.eLog(">>>--onPullPayDanmu");
            if (player != null && liveChatMessage!= null) {
               player.showPayDanmu(liveChatMessage);
            }
        }

        @Override
        public void onJoinRoomSuccess(LivingRoomJoin livingRoomJoin) {
        }

        @Override
        public void onJoinRoomFail() {
            ToastUtil.showToast(StreamingPushActivity.this, "加入房间失败！");
        }

        @Override
        public void onLiveEnd() {
            PluLogUtil.eLog(">>>onLiveEnd---endLiveRecord");
            // Reason 200 marks an end notified by the room.
            endLive(200, true);
        }
        @Override
        public void onRoomClose() {
        }
        @Override
        public void onGetJoinRoom(String from, String onIp) {
            PluLogUtil.log("increase smooth --onGetJoinRoom ");
            //有进人的消息就++,不管是谁进来
            increasePeopleCount++;

            onlineCount++;

            // Before the first room info, the counter is shown directly, kept at 0 or more; for
            // example 2 joins and 3 leaves show 0.
            if (isFirstRoomInfo) {
                if (increasePeopleCount < 0) {
                    increasePeopleCount = 0;
                }
                watchNumView.setText(Utils.newNumFormat(increasePeopleCount));
            }
        }
        @Override
        public void onGetLeaveRoom(LiveChatMessage chatMessage) {
            PluLogUtil.log("increase smooth --onGetLeaveRoom ");
            increasePeopleCount--;

            onlineCount--;

            if (isFirstRoomInfo) {

                if (increasePeopleCount < 0) {
                    increasePeopleCount = 0;
                }
                watchNumView.setText(Utils.newNumFormat(increasePeopleCount));
            }
        }
        @Override
        public void onSendMessageSuccess(Object msgObj) {

        }
        @Override
        public void onPullMessage(Object msgObj) {
            LiveChatMessage liveChatMessage = (LiveChatMessage) msgObj;
            addChatMessage(liveChatMessage);
        }
        @Override
        public void onPullGlobalChatInfo(List msgList) {
        }
        @Override
        public void onSendMessageFail() {
        }
        @Override
        public void onConnectState(boolean isFail, Object object) {//连接状态改变

        }
    };

    SuipaiRoomInterface roomInterface = new SuipaiRoomInterface() {
        @Override
        public void onRoomInfoCallback(int status, LivingRoomInfo livingRoomInfo) {
            // Room info is ignored after the activity is destroyed or when it is null.
            if (isActivityDestroyed()) {
                return;
            }
            if(livingRoomInfo == null){
                return;
            }
            // Info with play id 0, a play id other than the current one, or an empty stream URI is
            // treated as the server's stream-stop notice, logged and ignored.
            if(livingRoomInfo.getPlayId() == 0 || livingRoomInfo.getPlayId() != liveStreamData.mPlayId || TextUtils.isEmpty(livingRoomInfo.getStreamUri())){
                PluLogUtil.eLog(">>>onRoomInfoCallback: 服务器下发断流通知");
                return;
            }
            PluLogUtil.log(StreamingPushActivity.class, " roomStatus livingRoomInfo is " + livingRoomInfo);
            onlineCount = livingRoomInfo.getOnlineCount();
            smoothTickCount = 0;
            // On the first valid info, the join and leave count seen so far becomes the starting
            // number. For example, 3 net joins and an online total of 10 give a base of 3 and a
            // change of 7, so the display animates from 3 to 10.
            if (isFirstRoomInfo) {
                isFirstRoomInfo = false;
                if (increasePeopleCount < 0) {
                    increasePeopleCount = 0;
                }
                preOnlineCount = increasePeopleCount;
            }
            // Later calls measure from the previous total: going from 10 to 16 gives a change of
            // 6.
            increasePeopleCount = onlineCount - preOnlineCount;
            PluLogUtil.eLog(">>>people count change --getRoomStatus ------mRealTimeOnLineCount" + onlineCount
                    + " , preOnLine : " + preOnlineCount + " , increasepeople : " + increasePeopleCount);
            preOnlineCount = onlineCount;
            // Starts a new smoothing run from step 0; the steps arrive as message 11.
            handler.sendEmptyMessage(11);
        }

        @Override
        public void onFeedCallback(int status, int activityCount, int newCount, String[] ids) {
            if (isActivityDestroyed()) {
                return;
            }
            PluLogUtil.eLog(">>>onFeedCallback----Activity:" + activityCount + "  newCount:" + newCount);
            // activityCount is shown as is; the follower notice below only appears when there are
            // new followers and ids to name.
            focusNumView.setText(String.valueOf(activityCount));
            // 新关注数
            if (newCount > 0 && ids.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (String id : ids) {
                    // Joins the ids with a comma after each, so ["a","b"] becomes "a,b," and then
                    // "a,b,..." in the notice.
                    sb.append(id).append(",");
                }

                String showName = sb.toString();
                // Longer than 20 characters is cut to the first 18, the same rule used for blocked
                // user names.
                if (null != showName && showName.length() > 20) {
                    showName = showName.substring(0, 18);
                }
                final SpannableStringBuilder spannable = StringUtil.getColorSpan(new Integer[]{0, 2},
                        new int[]{StreamingPushActivity.this.getResources().getColor(R.color.process_bg_orange),},
                        showName+"...", getString(R.string.living_toast_deng), String.valueOf(newCount), getString(R.string.living_toast_feed_new));

                if (streamPresenter != null) {
                    streamPresenter.showSpannable(streamCountView, spannable);
                }
            }
        }
    };

    LivingRoomPlayer.OnLivingRoomControllerListener controllerListener = new LivingRoomPlayer.OnLivingRoomControllerListener() {
        @Override
        public int getChatTextSize(View view) {
            // Falls back to 14 when the adapter is not built yet.
            return chatAdapter != null ? chatAdapter.getTextSize() : 14;
        }
    };

    /**
     * Appends to the visible list and scrolls to it, or queues the message and shows the count of
     * unread messages while the user is dragging the list.
     */
    private void addChatMessage(LiveChatMessage liveChatMessage) {
        if (!isScrolling) {//不是在滚动状态
            chatMessages.add(liveChatMessage);
            trimChatList(chatMessages);
            refreshChatList();
        } else {//用户在滑动聊天窗口状态
            pendingMessages.add(liveChatMessage);
            msgNumView.setVisibility(View.VISIBLE);
            msgNumView.setText(pendingMessages.size() + "条新消息");
        }
    }

    /**
     * Moves the queued messages into the visible list and empties the queue; onClick calls it
     * after isScrolling is set back to false.
     */
    private void flushPendingMessages(List messages) {
        chatMessages.addAll(messages);
        pendingMessages.clear();
        trimChatList(chatMessages);
        refreshChatList();
    }

    /**
     * Removes the oldest entry when the list goes past 100; with one message added per call, 101
     * items drop back to 100.
     */
    private void trimChatList(List messages) {
        if (messages.size() > maxChatMessages) {
            messages.remove(0);
        }
    }

    /**
     * 刷新弹幕链表
     */
    public void refreshChatList() {
        // Refreshes the rows, resizes the list to fit up to its maximum height, then scrolls to
        // the newest row.
        chatAdapter.notifyDataSetChanged();
        Utils.setListViewHeightBasedOnMaxHeght(chatListView, chatListView.getMaxHeight());
        chatListView.smoothScrollToPosition(chatAdapter.getCount());//刷新
    }
    /**
     * 添加开播贴士
     */
    private void addStartTips() {
        LiveChatMessage tipsMsg = new LiveChatMessage();
        tipsMsg.setContent(getString(R.string.living_toast_content));
        tipsMsg.setType("starttips");
        // Clearing first makes the tip the only message, so a repeated call does not stack tips.
        chatMessages.clear();
        addChatMessage(tipsMsg);
    }

    // 按步数在上次人数与当前在线人数之间插值显示
    private void onLineChangeSmooth(int postCount_index, int updatePeopleCount) {
        if (player != null) {

            double updateNum = ((postCount_index * updatePeopleCount) + (onlineCount - updatePeopleCount) * (100)) / 100.0;

            PluLogUtil.eLog("increase smooth --onLineChangeSmooth ------count : " + postCount_index + " , increasePeople : " + updatePeopleCount + " , updateNum : " + updateNum);

            if (updateNum < 0.0) {
                updateNum = 0.0;
            }

            watchNumView.setText(Utils.newNumFormat((int) Math.ceil(updateNum)));
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Fast repeat taps are dropped after the base class has already handled the click.
        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // Sends the user to the home screen while the activity and capture keep running.
            case R.id.btn_desktop:{
                Intent startIntent = new Intent(Intent.ACTION_MAIN);
                startIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(startIntent);
                break;
            }
            case R.id.image_back:
                // Back button: a live stream asks before ending, capture mode stops capture, and
                // otherwise the mode flag is reset to camera before leaving.
                if (isStreaming) {
                    confirmEndLive(false);
                } else if (AppConfig.isScreenCapture && capturePresenter != null) {
                    capturePresenter.stopCapture();
                } else {
                    //切回手机模式
                    AppConfig.isScreenCapture = false;
                    exitPage();
                }
                break;
            case R.id.tv_msg_num:
                msgNumView.setVisibility(View.GONE);
                isScrolling = false;
                // Returning to the newest messages ends scrolling mode and shows what was queued.
                flushPendingMessages(pendingMessages);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Prints the current thread's stack to standard error on each pause.
        Thread.dumpStack();
        PluLogUtil.eLog(">>> StreamPush  onPause ");
        if (toast != null) {
            PluLogUtil.log(StreamingPushActivity.class, " toast not null cancel");
            toast.cancel();
        }

        // The toast is nulled so showTimeToast builds a new one after the pause.
        if(timeToast != null){
            timeToast.cancel();
            timeToast = null;
        }

        // Only the countdown display stops here; the runnable posted by startStreamDelay stays
        // queued.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        PluLogUtil.eLog("----onStop");
        if (capturePresenter != null) {
            PluLogUtil.eLog(">>>>onStop: mCapturePresenter:stopOrUnbindService(false)");
            // Passes false and true to stopOrUnbindService on every stop, in both modes.
            capturePresenter.stopOrUnbindService(false, true);
        }
        // A camera stream still live when the activity stops is reported with reason 102, but the
        // stream itself is not ended here.
        if(!AppConfig.isScreenCapture){
            if(isStreaming){
                StatsReporter.getInstance().report(16, String.valueOf(102), StatsReporter.getReason(102));
            }
            PluLogUtil.eLog("-----onStop isStreaming is " + isStreaming);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PluLogUtil.eLog("----onDestroy");
        // Clears queued messages before the player and presenter are released, so no late message
        // reaches released objects.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        streamPresenter.hideTips(streamCountView);
        if (player != null) {
            player.release();
        }
        streamPresenter.release();
        if (inputEditText != null) {
            inputEditText.setOnEditorActionListener(null);
            inputEditText = null;

        }
        if (delayedRunnable != null) {
            handler.removeCallbacks(delayedRunnable);
        }

        if (dialogPopup != null) {
            dialogPopup.dismiss();
            dialogPopup = null;
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if(timeToast != null){
            timeToast.cancel();
            timeToast = null;
        }
        releaseResources();
    }

    /**
     * Tears down capture through the presenter before finishing, so capture does not outlive the
     * screen.
     */
    public void exitPage() {
        if (capturePresenter != null) {
            capturePresenter.destroyCapture();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In capture mode, back only moves the user to the home screen and leaves the live
            // running; in camera mode it asks before ending a live stream or exits.
            if (AppConfig.isScreenCapture
                    && capturePresenter != null) {//录屏直播时返回键回到桌面
                Intent startIntent = new Intent(Intent.ACTION_MAIN);
                startIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(startIntent);
            } else {
                if (isStreaming) {
                    confirmEndLive(false);
                } else {
                    exitPage();
                }
            }
            // Returning true consumes back in every branch, so the default finish never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluLogUtil.eLog(">>>onActivityResult---录屏的回调处理----" + (AppConfig.isScreenCapture && capturePresenter != null));
        // Results go to the capture presenter only in capture mode; in camera mode they are
        // ignored.
        if (AppConfig.isScreenCapture && capturePresenter != null) {
            capturePresenter.onCaptureResult(requestCode, resultCode, data);
        }
    }

    /**
     * Exits at once when nothing is live; otherwise confirming ends the live with reason 101,
     * reports the user-closed stop, logs the analytics event and leaves the page.
     */
    protected void confirmEndLive(final boolean isBack) {
        if (!isStreaming) {
            exitPage();
            return;
        }
        MyDialog.MyDialogBuilder builder = new MyDialog.MyDialogBuilder(
                StreamingPushActivity.this.context);
        builder.setMessage("您确定要结束直播吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
                endLive(101, true);
                streamPresenter.reportStop(1, 101,
                        StringUtil.copy(streamTag,"UserClosed"));
                //直播结束事件
                reportEndLive("endlive,nomal,user close");
                exitPage();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }



    /**
     * Shown for message 5 after reconnecting fails. Yes sends a new create-stream request; no ends
     * the live with reason 103 and includes retryCount in the stop report.
     */
    public void showRetryFailDialog() {
        // Skips the dialog when the activity is already destroyed, since a dialog needs a live
        // window.
        if (isActivityDestroyed()) {
            return;
        }
        PluLogUtil.log(StreamingPushActivity.class, "-----showRetryFailDialog");
        MyDialog.MyDialogBuilder builder = new MyDialog.MyDialogBuilder(this);
        builder.setMessage("重连失败了，是否重新推流");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sendCreateStream();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                endLive(103, true);
                streamPresenter.reportStop(1, 103,
                        StringUtil.copy(streamTag, "ConnectionRetryFail：", retryCount, false));
                streamPresenter.stop();
            }
        });
        builder.setCancelable(true);
        MyDialog dialog =  builder.create();
        dialog.show();
    }

    /**
     * Fills the shared detection config with the current room, play and user ids, then initialises
     * StatsReporter; enableMul picks which supplier and version strings are recorded.
     */
    protected void setNeteaseDetectionInfo(boolean enableMul) {
        NeteaseDetectionConfig.getInstance().roomId = liveStreamData.mRoomId;
        NeteaseDetectionConfig.getInstance().playId = liveStreamData.mPlayId;
        NeteaseDetectionConfig.getInstance().uid = AccountManager.getInstance().uid;
        NeteaseDetectionConfig.getInstance().sdk_supplier = enableMul ?
                "七牛" : "金山";
        NeteaseDetectionConfig.getInstance().sdk_version = enableMul ?
                "v1.1" : "v1.4";
        NeteaseDetectionConfig.getInstance().liveSourceType = 1;
        StatsReporter.getInstance().init();

    }

    /**
     * Sends the message as the value of the eid_live_end analytics event.
     */
    public void reportEndLive(String msg) {
        MobclickAgent.onEvent(this, "eid_live_end", msg);
    }

}
