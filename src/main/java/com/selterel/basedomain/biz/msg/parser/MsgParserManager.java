/*
 * Turns polled room messages into listener callbacks on a dedicated background thread. enqueue
 * wraps each message and its options in a task, and ParseThread takes tasks from a queue in the
 * order they were added. For each task the thread calls parseMsg, which filters the message,
 * converts it, picks a cached parser by message type, checks that parser's listener type against
 * the current callback, fills in sender details and hands the message to the parser. start must be
 * called before enqueue has any effect, and stop or a second start cancels the thread and discards
 * queued messages.
 */
package com.selterel.basedomain.biz.msg.parser;

import android.text.TextUtils;

import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.biz.msg.listener.TextListener;
import com.selterel.basedomain.biz.msg.common.MsgFilter;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.biz.msg.common.UnknownMsgTypes;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.UserInfoProfilesBean;
import com.selterel.sputils.util.Logger2;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;

public class MsgParserManager {

    private static final String TAG = MsgParserManager.class.getSimpleName();
    /**
     * Worker that drains the task queue; null before start and after stop, and replaced on each
     * start.
     */
    private ParseThread parseThread;
    /**
     * Listener that every parsed result is delivered to; while it is null, parseMsg drops each
     * message.
     */
    private TextListener callback;
    /**
     * Holds one parser per message type string, created lazily by getParser; types that share a
     * parser class, such as "gift" and "usergift", still get separate instances.
     */
    private Map<String, BaseParser> parsers = new HashMap<>();
    /**
     * Injected executor, used by runOnExecutor.
     */
    private Executor executor;
    private UserSession userManager;
    private UnknownMsgTypes msgConverter;
    private PrefStore configManager;
    private EntityMapper entityMapper;
    /**
     * Passed to every ChatMsgParser that createParser builds.
     */
    private VipUseCase roomRepository;

    /**
     * All collaborators come from injection. The parse thread is not created here, so nothing is
     * processed until start is called.
     */
    @Inject
    public MsgParserManager(UserSession userManager, UnknownMsgTypes msgConverter, PrefStore configManager,
                            VipUseCase roomRepository, EntityMapper entityMapper, @Named Executor executor) {
        this.userManager = userManager;
        this.msgConverter = msgConverter;
        this.configManager = configManager;
        this.entityMapper = entityMapper;
        this.roomRepository = roomRepository;
        this.executor = executor;
    }

    /**
     * Returns the cached parser for a type, creating and wiring it on first use. The callback is
     * bound to a parser only when it is created, so a later setCallback does not reach parsers
     * already cached; parseMsg still passes the current callback into parse.
     */
    public BaseParser getParser(String type) {
        Logger2.error("createmsgParser|" + type);
        BaseParser baseParser = parsers.get(type);
        if (baseParser == null) {
            baseParser = createParser(type);
            baseParser.setListener(this);
            baseParser.setCallback(callback);
            parsers.put(type, baseParser);
        }
        return baseParser;
    }

    /**
     * Maps a message type string to a new parser instance, with several types sharing one parser
     * class. Any unlisted type falls to UnknownTypeParser, so the result is never null. A null
     * type makes the switch throw NullPointerException, which the parse loop catches and logs.
     */
    public BaseParser createParser(String type) {
        BaseParser baseParser = null;
        Logger2.error("get msg parse --- " + type);
        switch (type) {
            case "gift":
            case "special_gift":
            case "headline":
            case "usergift":
                baseParser = new GiftMsgParser();
                break;
            case "chat":
            case "special_chat":
            case "yoyo_chat":
            case "vipemoji":
                baseParser = new ChatMsgParser(roomRepository);
                break;
            case "gradeuserjoin":
            case "vipjoin":
            case "guardjoin":
                baseParser = new UserJoinRoomParser();
                break;
            case "special_join":
                baseParser = new UserJoinParser();
                break;
            case "userleave":
                baseParser = new UserLeaveParser();
                break;
            case "roomClose":
                baseParser = new RoomCloseParser();
                break;
            case "broadcastEnd":
                baseParser = new RoomEndParser();
                break;
            case "broadcastStart":
                baseParser = new RoomStartParser();
                break;
            case "special_sub":
            case "sub":
            case "follow":
                baseParser = new FollowParser();
                break;
            case "local_system":
                baseParser = new TextCallbackParser();
                break;
            case "kick":
                baseParser = new UserKickedParser(userManager);
                break;
            case "drawRedEnvelope":
                baseParser = new EnvelopeParser();
                break;
            case "redEnvelope":
                baseParser = new RedEnvelopeParser();
                break;
            case "mh-almost":
                baseParser = new TaskAlmostParser();
                break;
            case "mh-achieved":
                baseParser = new TaskAchievedParser();
                break;
            case "mh-step":
                baseParser = new TaskStepParser();
                break;
            case "interactiveinvite":
            case "interactiveinviterepeat":
            case "interactiveinvitereject":
            case "facetime_invitation":
            case "interactivechange":
            case "facetime_leave":
                baseParser = new InteractParser();
                break;
            case "bd-almost":
            case "bd-achieved":
                baseParser = new BirthdayMissionParser();
                break;
            case "bd-step":
                baseParser = new BirthdayStepParser();
                break;
            //pk相关
            case "pkinvitereject":
                baseParser = new PkInviteRejectParser();
                break;
            case "pkinvite":
                baseParser = new PkInviteParser();
                break;
            case "pktimeout":
                baseParser = new PkTimeoutParser();
                break;
            case "pkreadytimeout":
                baseParser = new PkReadyTimeoutParser();
                break;
            case "pkprepare":
                baseParser = new PkPrepareParser();
                break;
            // These six pk phases share PkStateParser, which is typed for TextListener rather than
            // PkListener.
            case "pkpreparetimeout":
            case "pkstart":
            case "pkcountdown":
            case "pkend":
            case "pkfinal":
            case "pkrank":
                baseParser = new PkStateParser();
                break;
            case "pkdiscontinue":
                baseParser = new PkDiscontinueParser();
                break;
            case "middleremind":
                baseParser = new TextContentParser();
                break;
            default:
                // Each unlisted type gets its own UnknownTypeParser, built with the injected
                // msgConverter.
                baseParser = new UnknownTypeParser(msgConverter);
        }
        return baseParser;
    }

    /**
     * Processes one message on the parse thread, and the order of steps matters. The filter sees
     * the type before conversion, the parser is chosen by the converted type, and the listener
     * check runs before applyOptions so rejected messages are left unchanged. A parse that returns
     * false is only logged; the message is not retried.
     */
    private void parseMsg(MsgOptions msgOptions, PollMsgBean pollMsgBean) {
        if (pollMsgBean == null || callback == null) {
            return;
        }
        Logger2.error(TAG + "========parseMsg" + pollMsgBean);
        if (isFilteredType(msgOptions, pollMsgBean)) {
            return;
        }
        // The converter may return a different bean, and from here on only the converted bean is
        // used.
        pollMsgBean = convertMsg(msgOptions, pollMsgBean);
        BaseParser parser = getParser(pollMsgBean.getType());
        // For example, a "pkinvite" message needs a callback that implements PkListener; if the
        // current callback does not, the message is dropped.
        if (!checkCallback(parser, callback.getClass())) {
            Logger2.error(TAG + "checkCallBack fail");
            return;
        }
        applyOptions(pollMsgBean, msgOptions);

        // Marks whether the sender is the logged-in user by comparing uids. If applyOptions has
        // already copied the user's own profile into the sender, the uids match and the flag
        // becomes true.
        if (userManager.isLoggedIn()) {
            String userId = userManager.getUserInfo().getUid();
            UserBean userBean = pollMsgBean.getUser();
            // An empty logged-in uid, or a message without a sender, leaves the flag untouched.
            if (!TextUtils.isEmpty(userId) && userBean != null) {
                UserBean user = pollMsgBean.getUser();
                user.setUser(userId.equals(user.getUid()));
            }
        }
        boolean success = parser.parse(msgOptions, pollMsgBean, callback);
        if (!success) {
            Logger2.error(TAG + "parse fail|" + pollMsgBean.getType());
        }
    }

    /**
     * True only when the options carry a filter and that filter rejects this type; with no filter,
     * nothing is filtered.
     */
    private boolean isFilteredType(MsgOptions msgOptions, PollMsgBean pollMsgBean) {
        MsgFilter filter = msgOptions.getFilter();
        return filter != null && filter.filterMsgType(pollMsgBean.getType());
    }

    /**
     * Without a converter, the bean passes through as is.
     */
    private PollMsgBean convertMsg(MsgOptions msgOptions, PollMsgBean pollMsgBean) {
        return msgOptions.getConverter() == null ? pollMsgBean : msgOptions.getConverter().convert(pollMsgBean);
    }

    // the parser's generic type argument must accept the current callback
    private boolean checkCallback(BaseParser parser, Class callbackClass) {
        // Reads the type argument of the parser's direct superclass; for example, PkInviteParser
        // extends BaseParser<PkListener>, which gives PkListener. A parser whose direct superclass
        // has no type argument would make the cast throw ClassCastException, which the parse loop
        // catches.
        Type type = parser.getClass().getGenericSuperclass();
        Type clazz = ((ParameterizedType) type).getActualTypeArguments()[0];
        return ((Class) clazz).isAssignableFrom(callbackClass);
    }

    /**
     * Sets the self and host flags, the alias and the room id on the bean before it reaches the
     * parser.
     */
    private void applyOptions(PollMsgBean pollMsgBean, MsgOptions msgOptions) {
        if (isSendSelf(pollMsgBean, msgOptions)) {
            pollMsgBean.setSendSelf(true);
            fillSelfUser(pollMsgBean);
        }

        if (isSendHost(pollMsgBean, msgOptions)) {
            pollMsgBean.setSendHost(true);
            pollMsgBean.setAliaName(msgOptions.getMsgId());
        }

        // Follow messages always get the message id as alias, whether or not the host sent them.
        if ("follow".equals(pollMsgBean.getType())) {
            pollMsgBean.setAliaName(msgOptions.getMsgId());
        }

        // Every message that passes the listener check is stamped with the room id from its
        // options.
        pollMsgBean.setCurrentRoomid(msgOptions.getRoomId());
    }

    /**
     * Overwrites the sender's uid, grade, name, avatar, sex and geocode, and the vip type when
     * profiles exist, with the logged-in user's data, creating a sender if the message had none.
     * Nothing changes when no user info is available.
     */
    private void fillSelfUser(PollMsgBean msgObj) {
        if (msgObj != null) {
            UserInfoBean userInfoModel = userManager.getUserInfo();
            if (userInfoModel != null) {
                UserBean userBean;
                if (msgObj.getUser() != null) {
                    userBean = msgObj.getUser();
                } else {
                    userBean = new UserBean();
                }
                userBean.setUid(userInfoModel.getUid());
                userBean.setNewGrade(userInfoModel.getNewGrade());
                userBean.setNewGrade(userInfoModel.getNewGrade());
                userBean.setUsername(userInfoModel.getUsername());
                userBean.setAvatar(userInfoModel.getAvatar());
                userBean.setSex(userInfoModel.getSex());
                userBean.setGeocode(userInfoModel.getGeocode());
                UserInfoProfilesBean profilesModel = userInfoModel.getProfiles();
                if (profilesModel != null) {
                    userBean.setViptype(profilesModel.getViptype());
                }
                msgObj.setUser(userBean);
            }
        }
    }

    /**
     * True when the bean is already flagged as sent by self. Otherwise it is true only when the
     * sender's uid is non-empty and equals the logged-in user's uid.
     */
    private boolean isSendSelf(PollMsgBean msgObj, MsgOptions msgParam) {
        boolean sendSelf = true;
        if (!msgObj.isSendSelf()) {
            if (msgObj == null || msgObj.getUser() == null) {
                sendSelf = false;
            } else {
                String srcUid = msgObj.getUser().getUid();
                if (TextUtils.isEmpty(srcUid) || !srcUid.equals(userManager.getUserInfo().uid)) {
                    sendSelf = false;
                }
            }
        }
        return sendSelf;
    }

    /**
     * The sender counts as host when its uid equals the host user id, except for "usergift" and "gift"
     * messages.
     */
    private boolean isSendHost(PollMsgBean mModel, MsgOptions msgParam) {
        boolean isSendHost = false;
        if (mModel != null && mModel.getUser() != null && !"usergift".equals(mModel.getType())) {
            String srcUid = mModel.getUser().getUid();
            // A null host user id from the options never matches, since equals returns false for
            // null.
            if (!TextUtils.isEmpty(srcUid) && srcUid.equals(msgParam.getHostUserId())) {
                isSendHost = true;
                if ("gift".equals(mModel.getType())) {
                    isSendHost = false;
                }
            }
        }
        return isSendHost;
    }

    /**
     * Runs the task on the injected executor, not on the parse thread.
     */
    public void runOnExecutor(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Queues a message for the parse thread. If start has not run, stop has run or the thread has
     * ended, the message is dropped silently.
     */
    public void enqueue(MsgOptions msgOptions, PollMsgBean pollMsgBean) {
        MsgTask msgTask = new MsgTask(msgOptions, pollMsgBean);
        if(parseThread != null && parseThread.isAlive()){
            parseThread.addTask(msgTask);
        }
    }

    public void setCallback(TextListener callback) {
        this.callback = callback;
    }

    /**
     * Cancels any previous thread, which discards its queued messages, then starts a new one;
     * calling start twice therefore loses pending messages.
     */
    public void start() {
        if (parseThread != null) {
            parseThread.cancel();
        }

        parseThread = new ParseThread(this);
        parseThread.start();
    }

    /**
     * Cancels the thread and clears the reference, so later enqueue calls are ignored.
     */
    public void stop() {
        if (parseThread != null) {
            parseThread.cancel();
            parseThread = null;
        }
    }

    /**
     * Pairs a message with its options so both travel through the queue together.
     */
    private static class MsgTask<T extends TextListener> {

        public MsgOptions context;
        public PollMsgBean bean;

        public MsgTask(MsgOptions context, PollMsgBean pollMsgBean) {
            this.context = context;
            this.bean = pollMsgBean;
        }
    }

    /**
     * Consumer thread for MsgTask objects. The volatile running flag is set only by cancel, and it
     * makes both the loop and takeTask stop. The manager is held weakly so the thread does not
     * keep it reachable.
     */
    private static class ParseThread extends Thread {

        /**
         * Guarded by this thread object's monitor in addTask, takeTask and cancel.
         */
        private LinkedList<MsgTask> taskQueue = new LinkedList<>();
        private WeakReference<MsgParserManager> managerRef;

        public ParseThread(MsgParserManager msgParserManager) {
            this.managerRef = new WeakReference<>(msgParserManager);
        }

        /**
         * Starts false; true means the thread has been cancelled.
         */
        private volatile boolean running;


        /**
         * Takes one task at a time until the thread is cancelled, the manager is collected, or
         * takeTask returns null. Any exception from parseMsg is logged and the loop moves on to
         * the next task, so one bad message does not end the thread.
         */
        @Override
        public void run() {
            if (managerRef.get() == null) {
                return;
            }
            for (; ; ) {
                if (running) {
                    break;
                }

                if (managerRef.get() == null) {
                    return;
                }

                // A null task ends the thread for good, including after a wake-up that found the
                // queue still empty; a new start is then needed.
                MsgTask task = takeTask();
                if (task == null) break;
                Logger2.error(MsgParserManager.TAG + "=======getTask");
                try {
                    MsgParserManager msgParserManager;
                    // The manager is read again because it may have been collected while the
                    // thread waited.
                    if ((msgParserManager = managerRef.get()) != null) {
                        msgParserManager.parseMsg(task.context, task.bean);
                    }
                } catch (Exception e) {
                    Logger2.error(MsgParserManager.TAG + "parseError" + e.getMessage());
                    e.printStackTrace();
                    if (e instanceof InterruptedException && isStopped()) {
                        break;
                    }
                }
            }
            Logger2.error(TAG + "================parse end");
        }

        private synchronized boolean isStopped() {
            return running;
        }

        /**
         * Appends to the tail and wakes a thread waiting in takeTask, so tasks are served in the
         * order they were added.
         */
        public synchronized void addTask(MsgTask task) {
            taskQueue.add(task);
            notifyAll();
        }

        // waits once for a task; null when cancelled, interrupted or nothing queued
        private MsgTask takeTask() {
            synchronized (this) {
                if (!running) {

                    // Waits only when the queue is empty; a queued task is returned without
                    // waiting.
                    if (taskQueue.size() == 0) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                    // Checks the flag again after waking, because cancel also wakes the wait and
                    // clears the queue.
                    if (!running && taskQueue.size() > 0) {
                        return taskQueue.poll();
                    }
                }
                return null;
            }

        }

        /**
         * Under the lock, sets the stop flag, drops queued tasks and wakes a waiting takeTask.
         * interrupt is called after the lock is released and also breaks a wait that is in
         * progress.
         */
        public void cancel() {
            synchronized (this) {
                running = true;
                taskQueue.clear();
                notifyAll();
            }
            interrupt();
        }
    }
}
