/*
 * Drives the host's live capture screen: it joins a room, connects the message stream, starts
 * loaders for counts, ranks, host tasks and birthday progress, and routes incoming messages to the
 * view or to EventBus events. enterRoom is the entry point; it stores roomId and userId, binds the
 * message listener, then starts the join and the loaders, plus a once-per-second timer that
 * flushes the last gift combo. Separately, startUdpStream and stopUdpStream send repeated UDP
 * datagrams to the host named by the capture state's stream key, both on one shared worker thread
 * so they run in call order. destroy queues the UDP stop, releases or unsubscribes several use
 * cases and the combo timer, and clears the two static PropKeys values that the rank loaders
 * write.
 */
package com.selterel.tga.clean.capture.service;

import android.text.TextUtils;
import android.util.Log;

import com.selterel.basedata.repository.user.datasource.CachedUserDataSource;
import com.selterel.basedomain.biz.BlockUserUseCase;
import com.selterel.basedomain.biz.FeedPollingUseCase;
import com.selterel.basedomain.biz.JoinRoomUseCase;
import com.selterel.basedomain.biz.PeriodicCountFetch;
import com.selterel.basedomain.biz.PollUseCase;
import com.selterel.basedomain.biz.RankListFetch;
import com.selterel.basedomain.biz.BackoffCountPoll;
import com.selterel.basedomain.biz.RankListUseCase;
import com.selterel.basedomain.biz.SendPayDanmuUseCase;
import com.selterel.basedomain.biz.birthday.BirthUseCase;
import com.selterel.basedomain.biz.birthday.BirthdayWayUseCase;
import com.selterel.basedomain.biz.presenter.RoomActionPresenter;
import com.selterel.basedomain.biz.presenter.SendMessagePresenter;
import com.selterel.basedomain.biz.hosttask.HostTaskProgressUseCase;
import com.selterel.basedomain.biz.interact.HeartbeatUseCase;
import com.selterel.basedomain.biz.interact.CountUseCase;
import com.selterel.basedomain.biz.interact2.InteractDataUseCase;
import com.selterel.basedomain.biz.msg.SubMsgPresenter;
import com.selterel.basedomain.biz.msg.entity.MsgRoomStatus;
import com.selterel.basedomain.biz.msg.entity.MsgUserStatus;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.BirthdayMissionEntity;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserType;
import com.selterel.basedomain.entity.birth.BirthBean;
import com.selterel.basedomain.entity.clean.JoinRoomInfo;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.task.HostTaskProgressBean;
import com.selterel.basedomain.entity.pkentity.BeInvitedFriendEntity;
import com.selterel.basedomain.entity.pkentity.PkPrepareEntity;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.basedomain.task.PollTaskProgress;
import com.selterel.basedomain.task.TaskProgressEvent;
import com.selterel.basedomain.config.AppConstants.PropKeys;
import com.selterel.livecore.animload.entity.AnimEntity2;
import com.selterel.sputils.util.ErrorUtils;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.tga.clean.commonlive.chatlist.ChatListParams;
import com.selterel.tga.clean.commonlive.giftview.GiftItem;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.event.BirthProgressEvent;
import com.selterel.tga.clean.event.IndexEvent;
import com.selterel.tga.clean.event.RankRefreshEvent;
import com.selterel.tga.clean.rx.RxTransformer;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.tga.view.emoji.EmojiHelper;

import org.greenrobot.eventbus.EventBus;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播间presenter
 */
public class LiveCapturePresenter extends BasePresenter2<CaptureView> {

    /**
     * Both fields are static, so every presenter shares one socket and one target address. The
     * single worker thread used below reassigns them, not the caller's thread.
     */
    private static volatile DatagramSocket socket = null;
    private static InetAddress address = null;
    /**
     * One thread shared by all presenters; its tasks run one at a time in submission order, so a
     * stop queued before a start finishes first, and each task's ten sends with 500 ms sleeps hold
     * the thread for about five seconds.
     */
    private static final ExecutorService udpExecutor = Executors.newSingleThreadExecutor();
    private JoinRoomUseCase joinRoomUseCase;
    private SubMsgPresenter msgUseCase;
    private SendMessagePresenter pollDispatcher;
    private SendPayDanmuUseCase sendPayDanmuUseCase;
    private RoomActionPresenter sendMsgUseCase;
    private BlockUserUseCase roomUseCase;
    private PeriodicCountFetch onlineCountUseCase;
    private Subscription roomSubscription;
    private BackoffCountPoll fansCountUseCase;
    private FeedPollingUseCase lotteryUseCase;
    private PollUseCase enterRoomUseCase;
    private HostTaskProgressUseCase hostTaskUseCase;
    private RankListUseCase rankListUseCase;
    private RankListFetch contributionRankUseCase;
    private InteractDataUseCase friendUseCase;
    private HeartbeatUseCase inviteStartUseCase;
    private CountUseCase inviteEndUseCase;
    private BirthUseCase birthdayUseCase;
    private BirthdayWayUseCase birthdayMissionUseCase;
    /**
     * Set by enterRoom and 0 until then; loadFansInfo and loadHostTask return early while it is 0,
     * and postBirthdayEvent drops events whose room differs from it.
     */
    private int roomId;
    private String userId;
    /**
     * Latest gift with a positive combo count, set by onGift and cleared by the combo timer once
     * it has been shown.
     */
    private PollMsgBean pendingComboMsg;
    /**
     * Wall-clock milliseconds when pendingComboMsg was last replaced; the timer flushes only after
     * more than 3000 ms have passed since then.
     */
    private long lastComboTime;
    private Subscription comboTimerSubscription;
    /**
     * Built once in the constructor and handed to the view each time bindMsgListeners runs.
     */
    private ChatListParams chatListHelper;
    private long startTime = 0;

    @Inject
    public LiveCapturePresenter(PresenterDependencies globalDependencies,
                                JoinRoomUseCase joinRoomUseCase,
                                SubMsgPresenter msgUseCase,
                                SendMessagePresenter pollDispatcher,
                                RoomActionPresenter sendMsgUseCase,
                                BlockUserUseCase roomUseCase,
                                SendPayDanmuUseCase sendPayDanmuUseCase,
                                PeriodicCountFetch onlineCountUseCase,
                                BackoffCountPoll fansCountUseCase,
                                VipUseCase vipUseCase,
                                CachedUserDataSource userDataSource,
                                FeedPollingUseCase lotteryUseCase,
                                PollUseCase enterRoomUseCase,
                                HostTaskProgressUseCase hostTaskUseCase,
                                RankListUseCase rankListUseCase,
                                RankListFetch contributionRankUseCase,
                                InteractDataUseCase friendUseCase,
                                HeartbeatUseCase inviteStartUseCase,
                                CountUseCase inviteEndUseCase,
                                BirthUseCase birthdayUseCase,
                                BirthdayWayUseCase birthdayMissionUseCase) {
        // The base presenter receives the shared use cases; sendPayDanmuUseCase is not among them
        // and is kept only in this class.
        super(globalDependencies, joinRoomUseCase, msgUseCase, pollDispatcher, sendMsgUseCase, roomUseCase, onlineCountUseCase, fansCountUseCase, vipUseCase, lotteryUseCase, enterRoomUseCase, hostTaskUseCase, rankListUseCase, contributionRankUseCase, friendUseCase, inviteStartUseCase, inviteEndUseCase,birthdayUseCase,birthdayMissionUseCase);
        this.joinRoomUseCase = joinRoomUseCase;
        this.msgUseCase = msgUseCase;
        this.pollDispatcher = pollDispatcher;
        this.sendMsgUseCase = sendMsgUseCase;
        this.sendPayDanmuUseCase = sendPayDanmuUseCase;
        this.roomUseCase = roomUseCase;
        this.onlineCountUseCase = onlineCountUseCase;
        this.fansCountUseCase = fansCountUseCase;
        this.lotteryUseCase = lotteryUseCase;
        this.enterRoomUseCase = enterRoomUseCase;
        this.hostTaskUseCase = hostTaskUseCase;
        this.rankListUseCase = rankListUseCase;
        this.contributionRankUseCase = contributionRankUseCase;
        this.friendUseCase = friendUseCase;
        this.inviteStartUseCase = inviteStartUseCase;
        this.inviteEndUseCase = inviteEndUseCase;
        this.birthdayUseCase = birthdayUseCase;
        this.birthdayMissionUseCase = birthdayMissionUseCase;
        // The VIP use case is used only here, to build the chat list parameters, and is not stored
        // as a field.
        chatListHelper = new ChatListParams(vipUseCase);
        initCaptureView();
    }

    /**
     * Wraps EmojiHelper initialisation in an Observable so it runs through the RxTransformer built
     * for the raw view; the subscriber is never called with onNext or onCompleted, so the stream
     * emits nothing and only the initialisation side effect matters.
     */
    private void initCaptureView() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                initEmojiHelper(subscriber);
            }

            public void initEmojiHelper(Subscriber<? super Object> subscriber) {
                EmojiHelper.getInstance().init(getContext().getApplicationContext());
            }
        }).compose(new RxTransformer.Builder<>(getRawView()).build())
                .subscribe(new WeakSubscriber<Object>());

    }
    
    /**
     * Sends the start command to the host named by the stream key. Any existing socket is first
     * handed to stopUdpStream, which runs earlier on the same worker thread, so it has finished
     * and closed that socket before the new one is opened.
     */
    public void startUdpStream(){

        if (socket != null) {
            stopUdpStream();
        }
        udpExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Binds local port 60002 into the static field; if that port is still held,
                    // the constructor throws and the catch below ends the task with no packets
                    // sent.
                    socket = new DatagramSocket(60002);
                    // The stream key is resolved as a host name or literal IP address; this runs
                    // on the worker thread, not the caller's, since resolution may block.
                    address = InetAddress.getByName(CaptureState.getInstance().getStreamKey());
                    // Fixed payload, encoded with the platform default charset.
                    byte[] data = "720*1280#2.4.1".getBytes();
                    DatagramPacket packet = new DatagramPacket(data, data.length, address, 60002);
                    // Ten copies sent 500 ms apart, so the task occupies the worker for about five
                    // seconds including the last sleep.
                    for (int i = 0; i < 10; i++) {
                        socket.send(packet);
                        Thread.sleep(500);
                        Log.i("sendStartUDP", "send packet " + i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * Queues a task that sends "stop recording" ten times to port 60003 of the stored address,
     * then closes and clears the socket. When no socket is open it binds local port 60003 and
     * resolves the stream key itself, so it works without a prior start, as when destroy calls it.
     */
    public void stopUdpStream() {
        udpExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The socket is null when no start has run, or when an earlier stop has
                    // already cleared it.
                    if (socket == null) {
                        socket = new DatagramSocket(60003);
                        address = InetAddress.getByName(CaptureState.getInstance().getStreamKey());
                    }
                    byte[] data = "stop recording".getBytes();
                    // When a socket was left open by startUdpStream, the address that start
                    // resolved is reused, so a changed stream key only takes effect at the next
                    // start.
                    DatagramPacket packet = new DatagramPacket(data, data.length, address, 60003);
                    for (int i = 0; i < 10; i++) {
                        // The static field is read on every pass.
                        if (socket != null) {
                            socket.send(packet);
                            Thread.sleep(500);
                            Log.i("sendStartUDP", "send packet " + i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closed and cleared whether or not sending succeeded, so the next startUdpStream
                // does not call stopUdpStream again.
                if (socket != null) {
                    socket.close();
                }
                socket = null;
            }
        });
    }
    
    /**
     * Entry point for the capture room. roomId and userId are stored before anything else runs,
     * because the listener, the join callback and the loaders below all read them.
     */
    public void enterRoom(int roomId,String userId) {
        this.roomId = roomId;
        this.userId = userId;
        // The listener is set before joining, so it is already in place when onJoined starts the
        // message connection.
        bindMsgListeners();
        // The join result arrives asynchronously; if the view has detached by then, neither the
        // message connection nor the enter-room poll is started.
        joinRoomUseCase.execute(new JoinRoomUseCase.JoinRoomRequest(this.roomId), new JoinRoomUseCase.JoinRoomCallback() {
            @Override
            public void onJoined(JoinRoomInfo joinRoomInfo) {
                if(isViewAttached()) {
                    // Only the room id and the session user's uid are filled into the room info
                    // passed to the message use case.
                    LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
                    BaseRoomInfo baseRoomInfo = new BaseRoomInfo();
                    baseRoomInfo.setId(LiveCapturePresenter.this.roomId);
                    baseRoomInfo.setUserId(UserSession.getUserInfo().getUid());
                    liveRoomInfo.setBaseRoomInfo(baseRoomInfo);
                    //开始连接消息服务器
                    msgUseCase.start(liveRoomInfo, joinRoomInfo, UserType.HOST);
                    msgUseCase.execute();
                    // The enter-room poll is given a null callback, so its results are not handled
                    // here.
                    enterRoomUseCase.execute(new PollUseCase.PollRequest(LiveCapturePresenter.this.roomId), null);
                }
            }

            @Override
            public void onKickedOut(long code) {
            }
        });

        // These loaders start right away and do not wait for the join result. They read roomId and
        // userId, which is why both are stored first.
        loadOnlineCount();
        loadHostTask();
        loadBirthdayInfo();
        loadGiftCount();
        loadFansInfo();
        loadRankTop();
        // A previous timer is cancelled so that repeated enterRoom calls keep a single one. It
        // ticks every second on the io scheduler and is handled on the main thread, so a combo
        // that stops at t=0 is flushed at the first tick after 3000 ms, between 3 and 4 seconds
        // later. Combo 1 is skipped because onGift already showed it, and the gift url is blanked
        // before the flush.
        if (comboTimerSubscription != null) {
            comboTimerSubscription.unsubscribe();
        }
        // 连击礼物超过3秒无更新时，补发最后一条
        comboTimerSubscription = Observable.interval(1000, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<Long>() {
                    @Override
                    public void handleNext(Long aLong) {
                        super.handleNext(aLong);
                        // Ticks keep firing while the view is detached but do nothing then,
                        // leaving the pending combo in place until the view is attached again.
                        if (isViewAttached()) {
                            if (pendingComboMsg != null
                                    && pendingComboMsg.getCombo() != 1
                                    && System.currentTimeMillis() - lastComboTime > 3000) {
                                pendingComboMsg.setGiftUrl("");
                                getView().addChatMessage(pendingComboMsg);
                                // Cleared so each combo run is flushed at most once; the next
                                // positive-combo gift in onGift sets it again.
                                pendingComboMsg = null;
                            }
                        }
                    }
                });
    }

    /**
     * Runs two rank requests. The first shows the list and, when its top user differs from the one
     * stored in PropKeys.emptyValueA, posts a GiftItem named session_rank_top on EventBus before
     * storing the new top id; the second only records its first entry's user id in
     * PropKeys.emptyValueB.
     */
    private void loadRankTop() {
        rankListUseCase.execute(new RankListUseCase.Params(roomId), new RankListUseCase.Callback2() {
            @Override
            public void onResult(boolean isNotice, ArrayList<RankItem> rankList) {
                if (isViewAttached()) {
                    if (rankList != null && rankList.size() != 0 && rankList.get(0) != null) {

                        RankItem rankItem = rankList.get(0);

                        Logger2.error("stream header ------- uid : " + rankItem.getUserId());


                        // Nothing is posted while the stored id is empty, as it is after destroy
                        // clears it, so the first top user seen is only stored; later a change of
                        // top user posts the event. Example: stored u1 and new top u2 posts, new
                        // top u1 does not.
                        if (!TextUtils.isEmpty(PropKeys.emptyValueA)
                                && !PropKeys.emptyValueA.equals(rankItem.getUserId())) {
                            GiftItem item = new GiftItem();
                            item.setUsername(rankItem.getUserName());
                            // Hidden users get a trimmed nickname: characters from index 4 up to
                            // but not including the last are kept, so a 9-character nickname keeps
                            // indexes 4 to 7 and a 5-character one gives an empty name; shorter
                            // nicknames leave the real user name.
                            if (rankItem.getStealthy() != null && rankItem.getStealthy().isHide()) {
                                String nickname = rankItem.getStealthy().getNickname();
                                if (!TextUtils.isEmpty(nickname) && nickname.length() >= 5) {
                                    item.setUsername(nickname.substring(4, nickname.length() - 1));
                                }
                            }
                            item.setGiftName("session_rank_top");
                            EventBus.getDefault().post(item);
                        }

                        // Stored even when the event was skipped, so the next result is compared
                        // against this top user.
                        PropKeys.emptyValueA = rankList.get(0).getUserId();

                        // Only a non-empty list with a non-null first entry reaches the view; an
                        // empty or null result leaves the shown list and the stored top id
                        // unchanged.
                        getView().showRankList(isNotice, rankList);
                    }
                }
            }
        });

        // Errors from this request are ignored and leave PropKeys.emptyValueB as it was.
        contributionRankUseCase.execute(new RankListFetch.RankListParam(1, roomId),
                new RankListFetch.RankListCallback() {
                    @Override
                    public void onRankList(List<RankItem> list) {
                        if (isViewAttached()) {
                            if (list != null
                                    && list.size() != 0
                                    && list.get(0) != null) {
                                RankItem rankItem = list.get(0);
                                if (rankItem != null) {
                                    PropKeys.emptyValueB = rankItem.getUserId();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 开始/继续 邀请好友房间
     * @param isStart 开始/继续
     */
    public void refreshInvite(boolean isStart) {

        // Nothing happens if the heartbeat use case was not injected.
        if (inviteStartUseCase != null) {

            // 如果是继续邀请
            if (!isStart) {
                // When continuing, the running heartbeat is unsubscribed first so only the new one
                // stays subscribed; when starting, nothing is stopped.
                inviteStartUseCase.unsubscribe();
            }

            // Invited user id from shared preferences; 0 when none has been stored or after
            // stopInvite has reset it.
            int inviteUid = SharedPrefsHelper.getInt(getContext(), "cur_invited_id", 0);

            // Both callbacks are empty, so heartbeat intervals and failures are ignored.
            inviteStartUseCase.startHeartbeat(new HeartbeatUseCase.HeartbeatParams(roomId, inviteUid),
                    new HeartbeatUseCase.HeartbeatCallback() {
                        @Override
                        public void onInterval(long delta) {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }
                    });
        }

    }

    /**
     * 停止邀请好友房间
     */
    public void stopInvite() {
        // Runs only when the end use case exists; the heartbeat is unsubscribed before the end
        // request is sent.
        if (inviteEndUseCase != null) {

            if (inviteStartUseCase != null) {
                inviteStartUseCase.unsubscribe();
            }

            // Read before the reset below, so the end request carries the same id the heartbeat
            // used.
            int inviteUid = SharedPrefsHelper.getInt(getContext(), "cur_invited_id", 0);

            inviteEndUseCase.execute(new CountUseCase.CountParams(roomId, inviteUid),
                    new CountUseCase.CountCallback() {
                        @Override
                        public void onCount(Integer integer) {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }
                    });

            // Reset right after the request is issued, not on its result, so the id is 0 even if
            // the end request fails.
            SharedPrefsHelper.putInt(getContext(), "cur_invited_id", 0);

        }

    }

    /**
     * Each result updates the view's subscriber count while attached; when the hasMore flag is
     * true the count is also saved to preferences under PropKeys.subNumKey. The token and item
     * list are not used.
     */
    private void loadFansInfo() {
        if (roomId == 0) return;

        lotteryUseCase.execute(new FeedPollingUseCase.FeedPollingParams(roomId), new FeedPollingUseCase.FeedPollingCallback() {
            @Override
            public void onResult(int subNum, int token, boolean hasMore, List<String> items) {
                if (isViewAttached()) {
                    if (hasMore) {
                        SharedPrefsHelper.getInstance(getContext());
                        SharedPrefsHelper.putInt(getContext(), PropKeys.subNumKey, subNum);
                    }
                    getView().updateSubCount(subNum);
                }
            }
        });
    }

    public void loadGiftCount() {
        // Reloads the count poll for roomId; each value reaches the view only while it is
        // attached.
        fansCountUseCase.reload(new BackoffCountPoll.PollParam(roomId), new BackoffCountPoll.PollCountCallback() {
            @Override
            public void onValue(int integer) {
                if (isViewAttached()) {
                    getView().showError(integer);
                }
            }
        });
    }

    /**
     * Hands the chat list parameters to the view when attached, connects the danmu sender and the
     * paid-danmu use case to the message use case, and then sets the listener that dispatches
     * every message type below.
     */
    public void bindMsgListeners() {
        if (isViewAttached()) {
            getView().showChatList(chatListHelper);
        }
        pollDispatcher.sendDanmu(msgUseCase);

        sendPayDanmuUseCase.setMessageListener(msgUseCase);
        msgUseCase.setListener(new SubMsgPresenter.MsgListener() {
            @Override
            public void onPkMessage(String s) {
                if (isViewAttached()) {
                    getView().showMessage(s);
                }
            }

            // The invite, PK, text and notice callbacks below are left empty, so those messages
            // have no effect here.
            @Override
            public void onInvited(BeInvitedFriendEntity entity) {

            }

            @Override
            public void onInviteDeclined(BeInvitedFriendEntity entity) {

            }

            @Override
            public void onPkPrepare(PkPrepareEntity entity) {

            }

            @Override
            public void onPkTime(long pkTime) {

            }

            @Override
            public void onPkReadyTimeout(int pkId) {

            }

            @Override
            public void onText(String msgType) {

            }

            @Override
            public void onNotice(String msg) {

            }

            @Override
            public void onInteract(PollMsgBean msgBean) {
                if (isViewAttached() && msgBean != null) {
                    getView().addPayDanmu(msgBean);
                }
            }

            // Posted even while the view is detached, using this presenter's roomId rather than a
            // room id from the message.
            @Override
            public void onTaskStep(PollMsgBean msgBean) {
                if (msgBean != null) {
                    EventBus.getDefault().post(new TaskProgressEvent(msgBean.getStage(),msgBean.getProgress(),roomId,msgBean.getDay()));
                }
            }

            // Unlike onTaskStep, the room id comes from the progress built out of the message.
            @Override
            public void onTaskAlmost(PollMsgBean msgBean) {
                if (msgBean != null) {
                    PollTaskProgress progress = new PollTaskProgress(msgBean);
                    EventBus.getDefault().post(new TaskProgressEvent(progress.getStage(),progress.getProgress(),progress.getRoomId(),progress.getDay()));
                }
            }

            @Override
            public void onNormal(PollMsgBean msgBean) {

            }

            @Override
            public void onSpecial(PollMsgBean msgBean) {
            }

            // Only while attached: the message is wrapped in a PollTaskProgress with the true
            // flag, its progress event is posted, and then the tip is shown.
            @Override
            public void onSystem(PollMsgBean msgBean) {
                if (isViewAttached() && getView() != null) {
                    PollTaskProgress progress = new PollTaskProgress(msgBean, true);
                    EventBus.getDefault().post(new TaskProgressEvent(progress.getStage(),progress.getProgress(),progress.getRoomId(),progress.getDay()));
                    getView().showPollTip(msgBean);
                }
            }


            @Override
            public void onRedEnvelope(PollMsgBean msgBean) {
            }

            // Super-manager messages go only to the super-tips area; all others enter the chat
            // list, and those from a special user with type special_chat are also pinned as a
            // super gift with group 5, the same group onGift uses.
            @Override
            public void onChatMsg(PollMsgBean msgBean) {
                if (isViewAttached() && msgBean != null) {
                    boolean isSpUser = isSpecialUser(msgBean);
                    if (msgBean.getUserType().equals(UserType.SUPER_MANAGER)) {
                        getView().showSuperTips(msgBean);
                    } else {
                        getView().addChatMessage(msgBean);
                        // 添加特殊用户置顶功能
                        if (isSpUser && "special_chat".equals(msgBean.getType())) {
                            msgBean.setFromSpecialUser(true);
                            getView().addSuperGift(5, msgBean);
                            Logger2.debug("特殊用户消息：" + msgBean.toString());
                        }
                    }
                }
            }

            @Override
            public void onRank(PollMsgBean msgBean, int groupId) {
                if (isViewAttached() && msgBean != null) {

                    // Posted before the group switch, so every group with a sender uid refreshes
                    // the rank; the value is contribution times number, e.g. 10 and 3 give 30.
                    if (msgBean.getUser() != null && !ErrorUtils.isEmpty(msgBean.getUser().getUid())) {
                        EventBus.getDefault().post(new RankRefreshEvent(msgBean.getUser().getUid(),
                                msgBean.getUser().getNewGrade(), msgBean.getUser().getUsername()
                                , msgBean.getContribution() * msgBean.getNumber(), msgBean.getAvatar()));
                    }
                    switch (groupId) {
                        // Group 6 goes to the message list under its own id. Other groups only
                        // feed the rank event above.
                        case 1:
                            getView().onInteractMessage(msgBean);
                            break;
                        case 2:
                            getView().addDoubleGift(msgBean);
                            break;
                        case 6:
                            getView().addSuperGift(groupId, msgBean);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onHeadline(PollMsgBean msgBean) {
            }

            // Gifts with a positive combo become the pending combo and restart its 3-second
            // window; only combos 1, 2 and 50 are shown at once, and the timer in enterRoom later
            // shows the last one. Example: combos 1 to 7 in quick succession show 1 and 2 now and
            // 7 after the pause, while 3 to 6 are never shown.
            @Override
            public void onGift(PollMsgBean msgBean) {

                if (isViewAttached()) {

                    if (msgBean.getCombo() > 0) {
                        pendingComboMsg = msgBean;
                        lastComboTime = System.currentTimeMillis();
                        if (msgBean.getCombo() == 1 || msgBean.getCombo() == 2 || msgBean.getCombo() == 50) {
                            getView().addChatMessage(msgBean);
                        }
                    } else {
                        // A combo of 0 or less is shown directly and leaves the pending combo
                        // untouched.
                        getView().addChatMessage(msgBean);
                    }


                    // Special users are pinned for every gift, including combo steps that were not
                    // shown in the chat list.
                    boolean isSpUser = isSpecialUser(msgBean);

                    // 添加播主自定义特殊用户置顶功能
                    if (isSpUser) {
                        getView().addSuperGift(5, msgBean);
                        Logger2.debug("特殊用户消息：" + msgBean.toString());
                    }
                }

            }

            @Override
            public void onRoomStatus(MsgRoomStatus roomStatus, PollMsgBean msgBean) {
                // Only the END status is acted on; all other room statuses are ignored.
                if (roomStatus == MsgRoomStatus.END && isViewAttached()) {
                    getView().onLiveEnd();
                }
            }

            @Override
            public void onUserStatus(PollMsgBean msgBean, MsgUserStatus status) {
                // A join posts IndexEvent 0 and also shows the message in chat; any other status
                // posts IndexEvent 1 with no chat entry.
                if (isViewAttached()) {
                    if (status.equals(MsgUserStatus.JOIN_ROOM)) {
                        EventBus.getDefault().post(new IndexEvent(0));
                        getView().addChatMessage(msgBean);
                    } else {
                        EventBus.getDefault().post(new IndexEvent(1));
                    }
                }
            }

            @Override
            public void onBirthdayAlmost(PollMsgBean msgBean) {
                if (msgBean != null) {
                    BirthdayMissionEntity missionEntity = msgBean.getBirthdayMissionEntity();
                    if (missionEntity != null) {
                        // The room id comes from the message, so postBirthdayEvent drops messages for
                        // other rooms.
                        postBirthdayEvent(missionEntity.getStage(),missionEntity.getProgress(),msgBean.getRoomId(),missionEntity.getDay(),missionEntity.getStep());
                    }
                }
            }

            @Override
            public void onBirthdayAchieved(PollMsgBean msgBean) {
                if (msgBean != null) {
                    BirthdayMissionEntity missionEntity = msgBean.getBirthdayMissionEntity();
                    if (missionEntity != null) {
                        if (isViewAttached()) {
                            if(msgBean.getRoomId() == roomId) {
                                //当前所在直播间
                                onBirthdayMission(missionEntity);
                            }
                        }
                        // Progress is posted as 100 for every achieved mission, whatever the mission
                        // reports. The animation plays only for the current room and only while
                        // the view is attached.
                        postBirthdayEvent(missionEntity.getStage(),100,msgBean.getRoomId(),missionEntity.getDay(),missionEntity.getStep());
                    }
                }
            }

            @Override
            public void onBirthdayStep(PollMsgBean msgBean) {
                if (msgBean != null) {
                    // Uses this presenter's roomId, so the room check in postBirthdayEvent always
                    // passes for birthday step updates.
                    postBirthdayEvent(msgBean.getStage(),msgBean.getProgress(),roomId,msgBean.getDay(),msgBean.getStep());
                }
            }
        });
    }

    /**
     * Fetches animation file urls for the current user and shows them as an AnimEntity2 whose type
     * is the uid; a null url list becomes an empty one. Priority is set to the mission stage, and
     * md5 cleared, only when the entity has rewards. Nothing runs if the use case is missing or
     * the uid is empty.
     */
    public void onBirthdayMission(final BirthdayMissionEntity entity) {
        if(birthdayMissionUseCase != null && !TextUtils.isEmpty(getUserInfo().getUid())) {
            birthdayMissionUseCase.execute(new BirthdayWayUseCase.WayParams(getUserInfo().getUid())
                    , new BirthdayWayUseCase.WayCallback() {
                @Override
                public void onWayLoaded(List<String> urls) {
                    // Checked again because the urls arrive asynchronously and the view may have
                    // closed meanwhile.
                    if (isViewAttached()) {
                        AnimEntity2 mission = new AnimEntity2();
                        if(entity != null && entity.getRewards() != null){
                            mission.md5 = null;
                            mission.priority = entity.getStage();
                        }
                        mission.type = getUserInfo().getUid();
                        mission.files = urls == null ? new ArrayList<String>() : urls;
                        if (isViewAttached() && getView() != null) {
                            getView().showAnimation(mission);
                        }
                    }
                }
            });
        }
    }

    private void loadOnlineCount() {
        // roomId is sent as its decimal string, e.g. 1234 becomes "1234"; counts reach the view
        // only while it is attached.
        onlineCountUseCase.execute(new PeriodicCountFetch.RoomIdParam(String.valueOf(roomId)), new PeriodicCountFetch.CountCallback() {
            @Override
            public void onCount(int integer) {
                if (isViewAttached()) {
                    getView().updateOnlineCount(integer);
                }
            }

        });
    }

    public void loadHostTask() {
        // Needs a room. The request is keyed by userId, which enterRoom stores together with
        // roomId.
        if (roomId == 0) return;
        // Progress events are posted whether or not the view is attached, with this presenter's
        // roomId and the day turned into a string.
        hostTaskUseCase.execute(new HostTaskProgressUseCase.HostTaskParams(userId),
                new HostTaskProgressUseCase.HostTaskProgressCallback() {
                    @Override
                    public void onProgress(HostTaskProgressBean hostTaskProgress) {
                        if(hostTaskProgress != null){
                            EventBus.getDefault().post(new TaskProgressEvent(hostTaskProgress.getStage(),hostTaskProgress.getProgress(),roomId,String.valueOf(hostTaskProgress.getDay())));
                        }
                    }
                });

    }

    /**
     * True only when the message has a user whose type is SPECIAL_USER; a message without a user
     * counts as not special. The message itself must not be null.
     */
    public boolean isSpecialUser(PollMsgBean msg) {
        UserBean user = msg.getUser();
        if (user != null && user.getUserType() == UserType.SPECIAL_USER) {
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        // The base teardown runs first; stopUdpStream then only queues its task, so the stop
        // packets are sent on the worker thread after destroy returns, and a socket is opened for
        // them even if no stream was started.
        super.destroy();

        stopUdpStream();
        
        if (msgUseCase != null) {
            msgUseCase.release();
        }
        if (pollDispatcher != null) {
            pollDispatcher.unsubscribeAll();
        }
        if (onlineCountUseCase != null) {
            onlineCountUseCase.unsubscribe();
        }
        if (roomSubscription != null) {
            roomSubscription.unsubscribe();
        }
        if (comboTimerSubscription != null) {
            comboTimerSubscription.unsubscribe();
        }
        if (rankListUseCase != null) {
            rankListUseCase.unsubscribe();
        }
        if (lotteryUseCase != null) {
            lotteryUseCase.unsubscribe();
        }
        if (hostTaskUseCase != null) {
            hostTaskUseCase.unsubscribe();
        }
        if (fansCountUseCase != null) {
            fansCountUseCase.unsubscribe();
        }

        // Both values are static, so clearing them here means the next presenter's first rank
        // result only stores a top user without posting session_rank_top.
        PropKeys.emptyValueB = "";
        PropKeys.emptyValueA = "";

    }

    /*
     * 发送生日进度事件，仅限当前直播间
     * @param stage    生日阶段
     *        progress 进度
     *        roomId   直播间ID
     *        day      日期
     *        step     步骤
     */
    private void postBirthdayEvent(final int stage, final int progress, final int roomId, final String day, final int step) {
        // Negative stage or progress, an empty day, or a room other than the current one drops the
        // event; e.g. a message for room 12 while in room 34 is ignored.
        if (stage < 0 || progress < 0) {
            return;
        }
        if (TextUtils.isEmpty(day)) {
            return;
        }
        if (roomId != this.roomId) {
            return;
        }
        EventBus.getDefault().post(new BirthProgressEvent(stage, progress, roomId, day, step));
    }

    private void loadBirthdayInfo() {
            // Loads birthday progress for the current user and posts it with this presenter's
            // roomId, so the room check in postBirthdayEvent passes; the day is converted to a
            // string and errors are ignored.
            if(getUserInfo() != null) {
                birthdayUseCase.execute(new BirthUseCase.BirthParams(getUserInfo().getUid())
                        , new BirthUseCase.BirthCallback() {
                    @Override
                    public void onBirthLoaded(BirthBean birthBean) {
                        if (birthBean != null) {
                            postBirthdayEvent(birthBean.getStage(), birthBean.getProgress(), roomId, String.valueOf(birthBean.getDay()), birthBean.getStep());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
    }
}
