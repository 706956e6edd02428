/*
 * Runs the host side of a live-stream room: it joins the room, starts the room message feed and
 * routes each message kind to the view or to EventBus events, and keeps a once-per-second
 * elapsed-time notice running. initStreamInfo is the entry point; it records the room and user ids
 * that most later handlers and requests read, installs the message listener before the message
 * presenter is started, then loads the viewer count, host task progress, birthday progress and a
 * server clock offset. Link (co-host) interaction is driven through a heartbeat, an end request
 * and confirmation dialogs, with the current invite id kept in preferences under "cur_invited_id".
 * The paused flag suppresses task, birthday, envelope, special and normal-message handling but not
 * chat, rank, gift or interact messages. destroy and cleanup release the use cases and
 * subscriptions.
 */
package com.selterel.tga.clean.push.streamcontrol;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.biz.JoinRoomUseCase;
import com.selterel.basedomain.biz.PeriodicCountFetch;
import com.selterel.basedomain.biz.SendMsgUseCase;
import com.selterel.basedomain.biz.SendPayDanmuUseCase;
import com.selterel.basedomain.biz.birthday.BirthUseCase;
import com.selterel.basedomain.biz.birthday.BirthdayWayUseCase;
import com.selterel.basedomain.biz.hosttask.HostTaskProgressUseCase;
import com.selterel.basedomain.biz.interact.ChannelUseCase;
import com.selterel.basedomain.biz.interact.CountUseCase;
import com.selterel.basedomain.biz.interact.HeartbeatUseCase;
import com.selterel.basedomain.biz.interact2.InteractDataUseCase;
import com.selterel.basedomain.biz.msg.SubMsgPresenter;
import com.selterel.basedomain.biz.msg.entity.MsgRoomStatus;
import com.selterel.basedomain.biz.msg.entity.MsgUserStatus;
import com.selterel.basedomain.db.InteractInfo;
import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.BirthdayMissionEntity;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserType;
import com.selterel.basedomain.entity.birth.BirthBean;
import com.selterel.basedomain.entity.clean.EnvelopeBean;
import com.selterel.basedomain.entity.clean.JoinRoomInfo;
import com.selterel.basedomain.entity.clean.JoinRoomMsg;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.interact.UserInviteBean;
import com.selterel.basedomain.entity.clean.task.HostTaskProgressBean;
import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
import com.selterel.basedomain.entity.pkentity.BeInvitedFriendEntity;
import com.selterel.basedomain.entity.pkentity.PkPrepareEntity;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.basedomain.task.PollTaskProgress;
import com.selterel.basedomain.task.TaskProgressEvent;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.basedomain.xutils.exception.DbException;
import com.selterel.livecore.animload.entity.AnimEntity2;
import com.selterel.livecore.domain.usecase.ServerTimeUseCase;
import com.selterel.livenet.bean.liveshop.PublishInfo;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberExtractor;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.event.BirthProgressEvent;
import com.selterel.tga.clean.event.EnvelopeEvent;
import com.selterel.tga.clean.event.IndexEvent;
import com.selterel.tga.clean.event.RankRefreshEvent;
import com.selterel.tga.clean.event.facetoface.CreateLinkChannelEvent;
import com.selterel.tga.clean.event.facetoface.NewInteractEvent;
import com.selterel.tga.clean.liveshop.usecase.PublishInfoUseCase;
import com.selterel.tga.clean.rx.RxTransformer;
import com.selterel.tga.view.MyDialog;
import com.selterel.tga.view.emoji.EmojiHelper;
import com.selterel.tga.view.span.SpanTextBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for StreamControlView; the view is reached through getView(), mostly after an
 * isViewAttached() check because results arrive asynchronously.
 */
public class StreamControlPresenter extends BasePresenter2<StreamControlView> {

    private JoinRoomUseCase joinRoomUseCase;
    private SubMsgPresenter msgUseCase;
    private SendMsgUseCase sendMsgUseCase;
    private SendPayDanmuUseCase sendPayDanmuUseCase;
    private PeriodicCountFetch viewerCountUseCase;
    private HostTaskProgressUseCase hostTaskUseCase;
    private InteractDataUseCase interactDataUseCase;
    private DbUtils dbUtils;
    private HeartbeatUseCase inviteStatusUseCase;
    private ChannelUseCase linkUseCase;
    private CountUseCase endLinkUseCase;
    private BirthUseCase birthUseCase;
    private Subscription timerSubscription;
    private MyDialog inviteConfirmDialog;
    private MyDialog endLinkDialog;
    private MyDialog invalidLinkDialog;
    private ServerTimeUseCase timeSyncUseCase;
    private PublishInfoUseCase publishUseCase;
    private BirthdayWayUseCase birthdayFriendsUseCase;

    /**
     * Elapsed seconds shown by the timer; it is never reset, so restarting the timer continues the
     * count rather than starting again at zero.
     */
    private long timerSeconds = 0;
    private int roomId;
    private LivingRoomInfo livingRoomInfo;
    private String userId;
    /**
     * Milliseconds to add to the local clock to get server time; stays 0 until initTimeSync gets a
     * reply.
     */
    private long serverTimeOffset = 0;
    /**
     * Set from outside through setPaused; while true, several message handlers drop their messages
     * instead of posting or showing them.
     */
    private boolean paused;

    /**
     * Every injected dependency is handed to the base class as well as kept in a field here;
     * timeSyncUseCase and publishUseCase are not injected and are created lazily on first use.
     */
    @Inject
    public StreamControlPresenter(PresenterDependencies dependencies, JoinRoomUseCase joinRoomUseCase,
            SubMsgPresenter msgUseCase,
            SendMsgUseCase sendMsgUseCase,
            SendPayDanmuUseCase sendPayDanmuUseCase,
            PeriodicCountFetch viewerCountUseCase,
            HostTaskProgressUseCase hostTaskUseCase,
            InteractDataUseCase interactDataUseCase,
            DbUtils dbUtils, HeartbeatUseCase inviteStatusUseCase,
            ChannelUseCase linkUseCase, CountUseCase endLinkUseCase, BirthUseCase birthUseCase,
            BirthdayWayUseCase birthdayFriendsUseCase) {
        super(dependencies, joinRoomUseCase, msgUseCase, sendMsgUseCase,
                sendPayDanmuUseCase, viewerCountUseCase, hostTaskUseCase, interactDataUseCase,
                dbUtils, inviteStatusUseCase, linkUseCase, endLinkUseCase, birthUseCase, birthdayFriendsUseCase);
        this.joinRoomUseCase = joinRoomUseCase;
        this.msgUseCase = msgUseCase;
        this.sendMsgUseCase = sendMsgUseCase;
        this.sendPayDanmuUseCase = sendPayDanmuUseCase;
        this.viewerCountUseCase = viewerCountUseCase;
        this.hostTaskUseCase = hostTaskUseCase;
        this.interactDataUseCase = interactDataUseCase;
        this.dbUtils = dbUtils;
        this.inviteStatusUseCase = inviteStatusUseCase;
        this.linkUseCase = linkUseCase;
        this.endLinkUseCase = endLinkUseCase;
        this.birthUseCase = birthUseCase;
        this.birthdayFriendsUseCase = birthdayFriendsUseCase;
    }

    /**
     * Wires both senders to report to the message presenter, then installs one listener that
     * dispatches each incoming message kind; it must run before msgUseCase.start so no early
     * message is missed, which initStreamInfo ensures.
     */
    public void subscribeMessages() {
        initEmojiHelper();
        sendMsgUseCase.setMessageListener(msgUseCase);
        sendPayDanmuUseCase.setMessageListener(msgUseCase);
        // Replacing the listener on each call means only the most recent set of callbacks receives
        // messages.
        msgUseCase.setListener(new SubMsgPresenter.MsgListener() {
            @Override
            public void onPkMessage(String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                }
            }

            @Override
            public void onText(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    Logger2.error("onGetMsgDataSource ----- " + msg);
                    Log.e("WS:", "onGetMsgDataSource ----- " + msg);
                    getView().showTip(msg);
                }

            }

            @Override
            public void onInvited(BeInvitedFriendEntity beInvitedFriend) {
                getView().showInvite(beInvitedFriend);
            }

            @Override
            public void onInviteDeclined(BeInvitedFriendEntity beInvitedFriend) {
                getView().dismissInvite(beInvitedFriend);
            }

            @Override
            public void onPkPrepare(PkPrepareEntity pk) {
                getView().showPkPrepare(pk);
            }

            @Override
            public void onPkTime(long time) {

            }

            @Override
            public void onPkReadyTimeout(int pkId) {

            }

            @Override
            public void onNotice(String msg) {
                if (isViewAttached()) {
                    getView().showError(msg);
                }

            }

            @Override
            public void onInteract(final PollMsgBean message) {
                if (!isViewAttached() || message == null) {
                    return;
                }
                // These invite types also go to the chat list; every non-null message, invite
                // type or not, is then handled as an interact message.
                if ("interactiveinvite".equals(message.getType())
                        || "interactiveinviterepeat".equals(message.getType())
                        || "facetime_invitation".equals(message.getType())) {

                    getView().addChatMessage(message);
                }

                getView().handleInteractMessage(message);
            }

            @Override
            public void onTaskStep(PollMsgBean message) {
                // Task progress is tagged with this presenter's roomId, not a room id from the
                // message, unlike onTaskAlmost and onSystem, which take it from PollTaskProgress.
                if (message != null && !paused) {
                    EventBus.getDefault().post(new TaskProgressEvent(message.getStage(), message.getProgress(), roomId, message.getDay()));

                }
            }

            @Override
            public void onTaskAlmost(PollMsgBean message) {
                if (!paused) {
                    PollTaskProgress progress = new PollTaskProgress(message);
                    EventBus.getDefault().post(new TaskProgressEvent(progress.getStage(), progress.getProgress(), progress.getRoomId(), progress.getDay()));

                }
            }

            @Override
            public void onSystem(PollMsgBean message) {
                if (!paused) {
                    // The second argument true builds the progress from a system message rather
                    // than a task-almost one, as in onTaskAlmost.
                    PollTaskProgress progress = new PollTaskProgress(message, true);
                    EventBus.getDefault().post(new TaskProgressEvent(progress.getStage(), progress.getProgress(), progress.getRoomId(), progress.getDay()));
                }
            }

            @Override
            public void onNormal(PollMsgBean message) {
                if (isViewAttached() && getView() != null && !paused) {
                    getView().addChatMessage(message);
                }
            }

            @Override
            public void onSpecial(PollMsgBean message) {
                if (!isViewAttached() || getView() == null) {
                    return;
                }
                // Pausing only hides the reward popup; nothing is queued to show it once resumed.
                if (paused) {
                    return;
                }

                // A reward is shown only when the achieved mission carries host rewards; the
                // mission stage is copied so the view can tell which stage was reached.
                if (message.getTaskAchievedMissionEntity() != null &&
                        message.getTaskAchievedMissionEntity().getRewards() != null &&
                        message.getTaskAchievedMissionEntity().getRewards().getHost() != null) {
                    RewardWithIndexBean reward = new RewardWithIndexBean();
                    reward.setStage(message.getTaskAchievedMissionEntity().getStage());
                    reward.setRewards(message.getTaskAchievedMissionEntity().getRewards().getHost());
                    getView().showReward(reward);
                }

            }

            @Override
            public void onRedEnvelope(PollMsgBean messageObj) {
                // Envelope events are built from live messages here; envelopes already pending at
                // join time are collected separately in initStreamInfo and posted as a list.
                if (messageObj != null && messageObj.getEnvelopeBean() != null) {
                    if (paused) {
                        return;
                    }

                    EnvelopeBean infoBean = messageObj.getEnvelopeBean();

                    EnvelopeEvent event = new EnvelopeEvent();
                    event.setRedEnvelopeId(infoBean.getRedEnvelopeId());
                    // The creation time is taken from the local clock when the message arrives,
                    // not from the server or getServerTime.
                    event.setCreateTime(System.currentTimeMillis());

                    event.setLevel(infoBean.getLevel());
                    // The open field arrives as text; only the number pulled from it by
                    // NumberExtractor is parsed into the open time.
                    event.setOpenTime(Long.valueOf(NumberExtractor.extractNumber(infoBean.getOpen())));
                    event.setStatus(infoBean.getStatus());
                    event.setType(infoBean.getType());
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onChatMsg(PollMsgBean message) {
                if (!isViewAttached()) {
                    return;
                }

                // The special-user test reads the type of the message's embedded user, while the
                // super-manager test below reads the type set on the message itself.
                boolean isSpecial = isSpecialUser(message);
                // Order matters: a super-manager message goes only to the header tip, a
                // non-special user's message only to the chat list, and a special user's message
                // is shown only when its type is "chat"; other special-user messages are dropped.
                if (message.getUserType().equals(UserType.SUPER_MANAGER)) {
                    getView().showHeaderTip(message);
                } else if (!isSpecial) {
                    getView().addChatMessage(message);
                } else if ("chat".equals(message.getType())) {
                    message.setFromSpecialUser(true);
                    // A special user's chat goes both to the normal chat list and to showPollMsg
                    // with code 5.
                    getView().addChatMessage(message);
                    getView().showPollMsg(5, message);
                    Logger2.debug("特殊用户消息：" + message.toString());
                }

            }

            @Override
            public void onRank(PollMsgBean message, int msgCode) {
                if (!isViewAttached()) {
                    return;
                }
                // The rank event carries contribution multiplied by number, e.g. a contribution of
                // 10 sent 3 times posts 30; it is posted for every code, before the switch.
                if (message != null && message.getUser() != null && message.getUser().getUid() != null) {

                    EventBus.getDefault().post(new RankRefreshEvent(message.getUser().getUid(), message.getUser().getNewGrade(), message.getUser().getUsername(),
                            message.getContribution() * message.getNumber(), message.getAvatar()));
                }
                // Codes 1, 2 and 6 each reach a different view method; any other code only causes
                // the rank event above.
                switch (msgCode) {
                    case 1:
                        getView().showPayDanmu(message);
                        break;
                    case 2:
                        getView().showGift(message);
                        break;
                    case 6:
                        getView().showPollMsg(msgCode, message);
                        break;
                }
            }

            @Override
            public void onHeadline(PollMsgBean message) {
                if (isViewAttached() && message == null) {
                }
            }

            @Override
            public void onGift(PollMsgBean messageObj) {
                if (!isViewAttached()) {
                    return;
                }
                // Only free gifts (money cost 0) or interactive gifts enter the chat list; paid,
                // non-interactive gifts produce nothing here.
                if (messageObj.getMoneyCost() == 0 || messageObj.isInteractive()) {
                    getView().addChatMessage(messageObj);
                }
            }

            @Override
            public void onRoomStatus(MsgRoomStatus status, PollMsgBean messageObj) {
                if (status == MsgRoomStatus.END && isViewAttached()) {
                    getView().onRoomEnded();
                }
            }

            @Override
            public void onUserStatus(PollMsgBean user, MsgUserStatus status) {
                if (isViewAttached()) {
                    // A join posts IndexEvent(0) and adds the join to chat; any other user status
                    // posts IndexEvent(1) and adds nothing.
                    if (status.equals(MsgUserStatus.JOIN_ROOM)) {
                        EventBus.getDefault().post(new IndexEvent(0));
                        getView().addChatMessage(user);
                    } else {
                        EventBus.getDefault().post(new IndexEvent(1));
                    }
                }
            }

            @Override
            public void onBirthdayAlmost(PollMsgBean userMessage) {
                if (userMessage == null || paused) {
                    return;
                }

                BirthdayMissionEntity mission = userMessage.getBirthdayMissionEntity();
                if (mission != null) {
                    postMissionProgressEvent(mission.getStage(), mission.getProgress(), userMessage.getRoomId(), mission.getDay(), mission.getStep());
                }
            }

            @Override
            public void onBirthdayAchieved(PollMsgBean userMessage) {
                if (userMessage == null || paused) {
                    return;
                }

                final BirthdayMissionEntity mission = userMessage.getBirthdayMissionEntity();

                if (mission != null) {
                    // The friends animation runs only for this presenter's room, while the
                    // progress event below is posted for any room and then filtered by
                    // postMissionProgressEvent.
                    if (isViewAttached() && userMessage.getRoomId() == roomId) {
                        loadBirthdayFriends(mission);
                    }
                    // An achieved mission is always reported as 100 percent, whatever progress the
                    // message carried.
                    postMissionProgressEvent(mission.getStage(), 100, userMessage.getRoomId(), mission.getDay(), mission.getStep());
                }
            }

            @Override
            public void onBirthdayStep(PollMsgBean userMessage) {
                if (userMessage == null || paused) {
                    return;
                }

                // Uses this.roomId, so the room check in postMissionProgressEvent always passes
                // for step messages; only stage, progress and day can filter them out.
                postMissionProgressEvent(userMessage.getStage(), userMessage.getProgress(), roomId, userMessage.getDay(), userMessage.getStep());
            }
        });
    }

    /**
     * Fetches a list of strings for the current user and plays them as an animation; it does
     * nothing when the use case is missing or the user id is empty.
     */
    public void loadBirthdayFriends(final BirthdayMissionEntity mission) {
        if (birthdayFriendsUseCase == null || TextUtils.isEmpty(getUserInfo().getUid())) {
            return;
        }

        birthdayFriendsUseCase.execute(new BirthdayWayUseCase.WayParams(getUserInfo().getUid()), new BirthdayWayUseCase.WayCallback() {
            @Override
            public void onWayLoaded(List<String> values) {
                // The view may detach while the request is in flight, so attachment is checked
                // again on arrival.
                if (!isViewAttached()) {
                    return;
                }

                AnimEntity2 gift = new AnimEntity2();
                // md5 and priority are set only when the mission has rewards; otherwise they keep
                // AnimEntity2's defaults.
                if (mission != null && mission.getRewards() != null) {
                    gift.md5 = null;
                    gift.priority = mission.getStage();
                }
                // The animation is keyed by the user id and falls back to an empty file list when
                // the result is null, so showAnimation never gets null files.
                gift.type = getUserInfo().getUid();
                gift.files = values == null ? new ArrayList<String>() : values;
                if (isViewAttached() && getView() != null) {
                    getView().showAnimation(gift);
                }
            }
        });
    }

    /**
     * Initialises emojis inside an Observable so the work follows the threading and lifecycle set
     * by RxTransformer for the raw view; the subscriber receives no values, since call never
     * emits.
     */
    private void initEmojiHelper() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                EmojiHelper.getInstance().init(getContext().getApplicationContext());
            }
        }).compose(new RxTransformer.Builder<>(getRawView()).build()).subscribe(new WeakSubscriber());
    }

    /**
     * Does nothing for a null room; otherwise it must run before loadHostTask,
     * requestInviteStatus, endLinkInteract or loadPublishCount give useful results, since those
     * read roomId and userId set here.
     */
    public void initStreamInfo(final LivingRoomInfo livingRoomInfo) {
        if (livingRoomInfo != null) {

            Logger2.error("init stream info ---- " + livingRoomInfo.toString());
            this.livingRoomInfo = livingRoomInfo;
            this.roomId = livingRoomInfo.getRoomId();
            this.userId = livingRoomInfo.getUserId();
            // The listener is installed and the timer started before joining, so messages and the
            // clock are live as soon as the join reply starts the feed.
            subscribeMessages();
            startTimeCount();
            // Only after a successful join does the message presenter start as HOST, using a room
            // info built from the id and owner of the room being streamed.
            joinRoomUseCase.execute(new JoinRoomUseCase.JoinRoomRequest(roomId), new JoinRoomUseCase.JoinRoomCallback() {
                @Override
                public void onJoined(JoinRoomInfo roomInfo) {
                    LiveRoomInfo info = new LiveRoomInfo();
                    BaseRoomInfo baseRoomInfo = new BaseRoomInfo();
                    baseRoomInfo.setId(roomId);
                    baseRoomInfo.setUserId(livingRoomInfo.getUserId());
                    info.setBaseRoomInfo(baseRoomInfo);
                    msgUseCase.start(info, roomInfo, UserType.HOST);
                    msgUseCase.execute();

                    //收集加入房间时返回的红包消息
                    if (roomInfo != null && roomInfo.getMsgs() != null) {
                        List<JoinRoomMsg> msgs = roomInfo.getMsgs();
                        List<EnvelopeBean> redEnveopes = new ArrayList<EnvelopeBean>();
                        for (JoinRoomMsg msg : msgs) {
                            // Only "redEnvelope" entries whose detail type is 5 are collected; the
                            // open time is copied only when it is non-empty.
                            if ("redEnvelope".equals(msg.getType())) {
                                if (msg.getMsg() != null &&
                                        msg.getMsg().getType() == 5) {
                                    JoinRoomMsg.DetailMsg detailMsg = msg.getMsg();
                                    if (detailMsg != null) {
                                        EnvelopeBean bean = new EnvelopeBean();
                                        if (!TextUtils.isEmpty(detailMsg.getOpen())) {
                                            bean.setOpen(detailMsg.getOpen());
                                        }
                                        bean.setMoney(detailMsg.getMoney());
                                        bean.setLevel(detailMsg.getLevel());
                                        bean.setRedEnvelopeId(detailMsg.getRedEnvelopeId());
                                        bean.setStatus(detailMsg.getStatus());
                                        bean.setType(detailMsg.getType());
                                        redEnveopes.add(bean);
                                    }
                                }
                            }
                        }

                        // The list is posted whenever the join reply has a message list, so it can
                        // be empty when no entry matched.
                        EventBus.getDefault().post(redEnveopes);

                    }
                }

                @Override
                public void onKickedOut(long millisUntilFinished) {

                }
            });

            // These loads are started in parallel with the join request and do not wait for it.
            loadViewerCount();

            loadHostTask();

            loadBirthProgress();

            initTimeSync();
        }
    }

    /**
     * reload takes the room id as a string and pushes each count to the view while it is attached.
     */
    private void loadViewerCount() {
        viewerCountUseCase.reload(new PeriodicCountFetch.RoomIdParam(String.valueOf(roomId)),
                new PeriodicCountFetch.CountCallback() {
                    @Override
                    public void onCount(int count) {
                        if (isViewAttached()) {
                            getView().updateCount(count);
                        }
                    }
                });
    }


    /**
     * Unsubscribes any earlier timer first, so a second initStreamInfo or an error restart never
     * leaves two timers running.
     */
    private void startTimeCount() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        // 每秒计时一次并格式化为 HH:mm:ss
        timerSubscription = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .map(new Func1<Long, String>() {
                    @Override
                    public String call(Long sec) {
                        // Only the zero case is handled, so the inner test always takes the first
                        // branch and keeps the count at 0 before the increment.
                        if (timerSeconds == 0) {
                            if (timerSeconds <= 0) {
                                timerSeconds = 0;
                            } else {
                                timerSeconds = timerSeconds / 1000;
                                timerSeconds = timerSeconds > 0 ? timerSeconds : 0;
                            }
                        }
                        // Incremented on each tick, so the first emitted value is 00:00:01.
                        timerSeconds++;

                        // Formats hours, minutes and seconds with two digits each; e.g. 3725
                        // seconds gives 01:02:05, and hours are not capped at 24.
                        return String.format("%02d", (timerSeconds / 3600)) + ":" +
                                String.format("%02d", (timerSeconds % 3600 / 60)) + ":" +
                                String.format("%02d", (timerSeconds % 60));

                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>() {
                    @Override
                    public Observable<? extends String> call(Throwable throwable) {
                        // An error in the mapping turns into a single null value, which handleNext
                        // skips because it is empty.
                        return Observable.just(null);
                    }
                }).onBackpressureBuffer(1000L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<String>() {

                    @Override
                    public void handleNext(String second) {
                        super.handleNext(second);
                        if (isViewAttached() && !TextUtils.isEmpty(second)) {
                            getView().showNotice(second);
                        }

                    }

                    @Override
                    public void handleError(Throwable error) {
                        super.handleError(error);
                        Logger2.error(">>>doTimeCount-onSafeError:" + error.toString());
                        // Errors that do reach the subscriber restart the timer, and the running
                        // total in timerSeconds carries over.
                        startTimeCount();
                    }
                });
    }

    /**
     * Needs userId from initStreamInfo; before that it returns without a request.
     */
    public void loadHostTask() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        hostTaskUseCase.execute(new HostTaskProgressUseCase.HostTaskParams(userId),
                new HostTaskProgressUseCase.HostTaskProgressCallback() {
                    @Override
                    public void onProgress(HostTaskProgressBean data) {
                        if (data == null) {
                            return;
                        }
                        // The day is converted to a string to match the event's day type used by
                        // the message handlers.
                        EventBus.getDefault().post(new TaskProgressEvent(data.getStage(), data.getProgress(), roomId, String.valueOf(data.getDay())));
                    }
                });

    }

    /**
     * Returns false when the message carries no user, so messages without a user are treated as
     * ordinary chat.
     */
    public boolean isSpecialUser(PollMsgBean messageObj) {
        UserBean bean = messageObj.getUser();
        return bean != null && bean.getUserType() == UserType.SPECIAL_USER;
    }


    /**
     * Releases the message feed and cancels the sender, counter, host task, time, publish and
     * timer work; the lazily created use cases are cleared only if they were ever made.
     */
    @Override
    public void destroy() {
        super.destroy();
        msgUseCase.release();
        sendMsgUseCase.unsubscribe();
        viewerCountUseCase.unsubscribe();
        hostTaskUseCase.unsubscribe();

        if (timeSyncUseCase != null) {
            timeSyncUseCase.clearDisposables();
        }

        if (publishUseCase != null) {
            publishUseCase.clearDisposables();
        }
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
    }

    /**
     * Starts the link heartbeat for the current room and the invite id stored in preferences (0 if
     * none); with restart false the old heartbeat is cancelled first, with true a new one is
     * started without cancelling.
     */
    public void requestInviteStatus(boolean restart) {
        if (inviteStatusUseCase != null) {
            if (!restart) {
                inviteStatusUseCase.unsubscribe();
            }
            // The invite id is read at call time, so a heartbeat started after endLinkInteract
            // resets the id uses 0.
            int id = PreferenceStore.getInt(getContext(), "cur_invited_id", 0);
            inviteStatusUseCase.startHeartbeat(new HeartbeatUseCase.HeartbeatParams(roomId, id), new HeartbeatUseCase.HeartbeatCallback() {
                @Override
                public void onInterval(long time) {

                }

                @Override
                public void onError(Throwable error) {

                }
            });
        }
    }

    /**
     * The invite id is read before it is reset, so the end request targets the invite that was
     * active; the stored id is then set back to 0 so later requests see no invite.
     */
    public void endLinkInteract() {
        if (endLinkUseCase != null) {
            // Restarts the heartbeat while the stored invite id still holds the active invite.
            requestInviteStatus(false);

            int id = PreferenceStore.getInt(getContext(),
                    "cur_invited_id", 0);
            endLinkUseCase.execute(new CountUseCase.CountParams(roomId, id), new CountUseCase.CountCallback() {
                @Override
                public void onCount(Integer count) {

                }

                @Override
                public void onError(Throwable error) {

                }
            });

            // Written synchronously so that a following read of "cur_invited_id" already sees 0.
            PreferenceStore.setIntSync(getContext(),
                    "cur_invited_id", 0);
        }
    }

    /**
     * Builds a confirmation dialog naming the invited user and the host's interactive title in a
     * dark green highlight; a dialog already showing is left in place and the call does nothing.
     */
    public void showInviteConfirmDialog(final UserInviteBean invite, final int index) {
        if (inviteConfirmDialog == null || !inviteConfirmDialog.isShowing()) {
            SpanTextBuilder builder = new SpanTextBuilder();
            builder.appendColored("当前正在与", Color.BLACK);
            if (invite.getUserInfo() != null && !TextUtils.isEmpty(invite.getUserInfo().getUsername())) {
                builder.appendColored(invite.getUserInfo().getUsername(), Color.parseColor("#003c00"));
            }
            builder.appendColored("进行", Color.BLACK);
            if (!TextUtils.isEmpty(invite.getHostInteractiveTitle())) {
                builder.appendColored(invite.getHostInteractiveTitle(), Color.parseColor("#003c00"));
            }

            builder.appendColored("，是否立即结束并开始新的互动？", Color.BLACK);
            inviteConfirmDialog = new MyDialog.Builder(getContext())
                    .setLayoutId(R.layout.dialog_link_view)
                    .setMessage(builder.getText())
                    .setConfirmButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setCancelButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (isViewAttached()) {
                                getView().refreshView();
                            }
                            // This button, set through setCancelButton, refreshes the view and
                            // posts the invite and its index so the new link channel is created
                            // elsewhere.
                            EventBus.getDefault().post(new CreateLinkChannelEvent(invite, index));

                            dialogInterface.dismiss();
                        }
                    }).create();
            inviteConfirmDialog.show();
        }
    }

    /**
     * Asks before ending a link; the ending button only refreshes the view and dismisses, while
     * the end request itself is sent by endLinkInteract.
     */
    public void showEndLinkDialog() {
        if (endLinkDialog == null || !endLinkDialog.isShowing()) {

            endLinkDialog = new MyDialog.Builder(getContext())
                    .setLayoutId(R.layout.dialog_link_view)
                    .setMessage((CharSequence) "确定结束连麦吗？")
                    .setConfirmButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setCancelButton("结束连麦", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (isViewAttached()) {
                                getView().refreshView();
                            }

                            dialogInterface.dismiss();
                        }
                    }).create();
            endLinkDialog.show();
        }
    }

    /**
     * The heartbeat is stopped before the base cleanup runs.
     */
    @Override
    public void cleanup() {
        if (inviteStatusUseCase != null) {
            inviteStatusUseCase.unsubscribe();
        }
        super.cleanup();
    }

    /**
     * Keeps a per-invite counter in the database and posts it; e.g. an invite stored with count 2
     * becomes 3, and an unseen invite is stored with count 1.
     */
    public void saveInteractRecord(int type, int inviteId, boolean fromPull) {

        //update db
        Selector selector = Selector.from(InteractInfo.class).where("col_id", "=", inviteId);
        int count = 0;
        try {
            // The row is looked up by the "col_id" column compared with the invite id.
            InteractInfo info = dbUtils.findFirst(selector);
            if (info != null) {
                count = info.getInviteCount() + 1;
            } else {
                info = new InteractInfo();
                info.setInviteId(inviteId);
                count = 1;
            }
            info.setInviteCount(count);
            dbUtils.saveOrUpdate(info);

        } catch (DbException e) {
            e.printStackTrace();
        }
        // The event is posted even when the database step throws; the count then holds 0 if the
        // lookup failed, or the computed value if only the save failed.
        EventBus.getDefault().post(new NewInteractEvent(inviteId, type, count, fromPull));
    }

    /**
     * Posts birthday progress only for valid data in this room: a negative stage or progress, an
     * empty day or another room id drops the event.
     */
    private void postMissionProgressEvent(int stage, int progress, int roomId, String day, int step) {
        if (stage >= 0 && progress >= 0 && !TextUtils.isEmpty(day) && roomId == this.roomId) {
            EventBus.getDefault().post(new BirthProgressEvent(stage, progress, roomId, day, step));
        }
    }

    /**
     * Fetches birthday progress for the current user once at stream start; errors are ignored, and
     * the result goes through the same filter as live birthday messages.
     */
    private void loadBirthProgress() {
        if (getUserInfo() == null) {
            return;
        }

        birthUseCase.execute(new BirthUseCase.BirthParams(getUserInfo().getUid()), new BirthUseCase.BirthCallback() {
            @Override
            public void onBirthLoaded(BirthBean progress) {
                // The result is tagged with this room's id, so only stage, progress and day can
                // cause it to be dropped.
                postMissionProgressEvent(progress.getStage(), progress.getProgress(), roomId, String.valueOf(progress.getDay()), progress.getStep());
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Tells the host that the link room is no longer valid; like the other dialogs, it is rebuilt
     * only when no such dialog is showing.
     */
    public void showInvalidLinkDialog() {
        if (invalidLinkDialog == null || !invalidLinkDialog.isShowing()) {
            invalidLinkDialog = new MyDialog.Builder(getContext())
                    .setMessage((CharSequence) "当前连麦房间已失效，请重新开启互动")
                    .setConfirmButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create();
            invalidLinkDialog.show();
        }
    }

    /**
     * Requests the server time once; if the request fails the offset stays as it was, 0 at first.
     */
    private void initTimeSync() {
        if (timeSyncUseCase == null) {
            timeSyncUseCase = new ServerTimeUseCase();
        }

        timeSyncUseCase.getServerTime(new ServerTimeUseCase.TimeRequest(), new ServerTimeUseCase.TimeCallback() {
            @Override
            public void onTime(long time) {
                // The offset is server time minus local time at the reply; e.g. server 1,000,500
                // and local 1,000,000 give +500, ignoring network delay.
                serverTimeOffset = time - System.currentTimeMillis();
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Shows the room's publish count; a failed request shows 0 instead of leaving the old number.
     */
    public void loadPublishCount() {
        if (publishUseCase == null) {
            publishUseCase = new PublishInfoUseCase();
        }
        publishUseCase.loadPublishInfo(new PublishInfoUseCase.PublishParams(String.valueOf(roomId)), new PublishInfoUseCase.PublishInfoCallback() {
            @Override
            public void onSuccess(PublishInfo info) {
                if (isViewAttached() && getView() != null && info != null) {
                    getView().showInteractNum(info.publishCount);
                }
            }

            @Override
            public void onError() {
                if (isViewAttached() && getView() != null) {
                    getView().showInteractNum(0);
                }
            }
        });
    }

    /**
     * Local time shifted by the offset from initTimeSync, so it equals the local clock until the
     * sync reply arrives.
     */
    public long getServerTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    /**
     * Only gates the message handlers; the timer, heartbeat and loads keep running while paused.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
