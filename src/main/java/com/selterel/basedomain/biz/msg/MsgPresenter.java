/*
 * Connects one room's message sources to a parser and dispatcher. start builds the room config
 * from the live and join info and registers with the local queue. execute then configures the
 * connection, builds the session options, starts observing and dispatching, and requests the role
 * lists. release undoes these steps. Messages from the connection callback, from pushPollMsg and
 * from the local queue all go through dispatchMsg into dispatcher.enqueue, and only while a text
 * listener is set. start must come before execute, because execute does nothing while roomConfig
 * is null.
 */
package com.selterel.basedomain.biz.msg;

import android.text.TextUtils;

import com.selterel.basedomain.api.view.MessageView;
import com.selterel.basedomain.api.view.UserView;
import com.selterel.basedomain.biz.UserTypeListUseCase;
import com.selterel.basedomain.biz.msg.common.MsgInfo;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.biz.msg.entity.ParamsMapper;
import com.selterel.basedomain.biz.msg.listener.TextListener;
import com.selterel.basedomain.biz.msg.parser.MsgParserManager;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.config.AppConstants.DebugConfig;
import com.selterel.basedomain.config.AppConstants.LiveConfig;
import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserType;
import com.selterel.basedomain.entity.clean.JoinRoomInfo;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.LocalMessage;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class MsgPresenter implements LocalMsgQueue.LocalMsgListener {

    public static String TAG = MsgPresenter.class.getSimpleName();

    /**
     * The local message queue. This presenter adds itself as a listener in start and removes
     * itself in release.
     */
    private LocalMsgQueue view;
    private MessageView connection;
    private MsgParserManager dispatcher;
    private ParamsMapper sessionFactory;
    /**
     * Built in execute and null before it. pollCallback passes it on directly. pushPollMsg and
     * onLocalMessage work on copies, so their setEnabled(true) does not change it.
     */
    private MsgOptions currentSession;
    private TextListener listener;
    /**
     * Guards execute against running twice. release clears it.
     */
    private AtomicBoolean executing = new AtomicBoolean();
    private UserTypeListUseCase roleManager;
    /**
     * Set by start. While it is null, execute and onLocalMessage do nothing.
     */
    private MsgInfo roomConfig;

    @Inject
    public MsgPresenter(LocalMsgQueue view, MessageView connection, MsgParserManager dispatcher,
                        ParamsMapper session, UserTypeListUseCase roleManager) {
        this.view = view;
        this.connection = connection;
        this.dispatcher = dispatcher;
        this.sessionFactory = session;
        this.roleManager = roleManager;
        // At this point listener has not been assigned, so the dispatcher gets a null callback
        // until setListener is called.
        bindListener();
    }


    private void bindListener() {
        dispatcher.setCallback(listener);
    }

    /**
     * Registered on the connection in subscribe. It hands each result to dispatchMsg with the live
     * session object itself, neither copied nor enabled.
     */
    private UserView.Callback<PollMsgBean> pollCallback = new UserView.Callback<PollMsgBean>() {
        @Override
        public void onResult(PollMsgBean pollMsgBean) {
            dispatchMsg(currentSession, pollMsgBean);
        }
    };

    /**
     * Call only after execute, since cloneSession reads currentSession. The copy is enabled before
     * dispatch, unlike messages from pollCallback.
     */
    public void pushPollMsg(PollMsgBean pollMsg) {
        MsgOptions msgOptions = cloneSession();
        if (msgOptions != null) {
            msgOptions.setEnabled(true);
            dispatchMsg(msgOptions, pollMsg);
        }
    }

    public void start(LiveRoomInfo liveInfo, JoinRoomInfo joinInfo, UserType userType) {
        // The join group is parsed with 0 as the default. A group of "1024" keeps 1024, while a
        // result of 0 falls back to baseInfo.getId().
        int roomId = NumberConverter.parseInt(joinInfo.getGroup(), 0);
        // If baseInfo is null, these defaults stay: host user "0" and no room name.
        String userId = "0";
        String room = null;
        BaseRoomInfo baseInfo = liveInfo.getBaseRoomInfo();
        if (baseInfo != null) {
            roomId = roomId == 0 ? baseInfo.getId() : roomId;
            userId = baseInfo.getUserId();
            room = baseInfo.getName();
        }
        MsgInfo.Builder builder = new MsgInfo.Builder(roomId).withHostUserId(userId).withContent(room);
        // The polling branch sets no server address or port, so those MsgInfo fields keep whatever
        // the builder leaves.
        if (isChatTypeMatch(joinInfo)) {
            //模拟测试接口
            if (AppConstants.DebugConfig.debugEnabled) {
                // In debug mode, a non-empty cached server string replaces the server domain on
                // the caller's joinInfo object itself.
                String wsServer = connection.getCacheApi().getString(AppConstants.DebugConfig.debugWsKey, null);
                if (!TextUtils.isEmpty(wsServer)) {
                    joinInfo.setServerdomain(wsServer);
                }
            }
            builder.withServer(joinInfo.getServerdomain(), joinInfo.getServerport())
                    .withChannel(AppConstants.DebugConfig.chatTypeWebSocket);
        } else {
            builder.withChannel(AppConstants.DebugConfig.chatTypePolling);
        }
        builder.withUserType(userType);
        roomConfig = builder.build();
        // Registers only after roomConfig is built, since onLocalMessage declines everything while
        // roomConfig is null.
        view.addListener(this);
    }

    /**
     * Also rebinds the dispatcher. dispatchMsg drops every message while this listener is null.
     */
    public void setListener(TextListener listener) {
        this.listener = listener;
        dispatcher.setCallback(listener);
    }

    /**
     * 开始数据连接和输出
     */
    public void execute() {
        Logger2.error(TAG + "====== execute");
        // executing is set only at the end, after the connection and dispatcher have been started.
        if (roomConfig == null || executing.get()) return;
        // subscribe runs first so the connection has its source key, room and callback before
        // observe is called.
        subscribe(roomConfig);
        currentSession = createSession(roomConfig);
        connection.observe();
        dispatcher.start();
        executing.set(true);
        // Requests the super manager list, then the room manager list, for this room.
        // No callback is passed.
        UserTypeListUseCase.UserTypeParams params = new UserTypeListUseCase.UserTypeParams(UserType.SUPER_MANAGER, roomConfig.getRoomId());
        roleManager.execute(params, null);
        params = new UserTypeListUseCase.UserTypeParams(UserType.ROOM_MANAGER, roomConfig.getRoomId());
        roleManager.execute(params, null);
    }

    private boolean isChatTypeMatch(JoinRoomInfo joinRoomInfo) {
        connection.getCacheApi();
        // Writes the shared static LiveConfig.defaultProtocol on every call, so later readers of
        // LiveConfig see the websocket type.
        LiveConfig.defaultProtocol = DebugConfig.chatTypeWebSocket;
        // Returns true only when the join info's chat type equals chatTypeWebSocket.
        return LiveConfig.defaultProtocol.equals(DebugConfig.chatTypeWebSocket)
                && DebugConfig.chatTypeWebSocket.equals(joinRoomInfo.getChattype());
    }

    private void subscribe(MsgInfo msgInfo) {
        String sourceKey = msgInfo.getChannel();
        connection.setSourceKey(sourceKey);
        connection.setRoom(msgInfo.getRoomId(), msgInfo.getServerAddr(), msgInfo.getServerPort(), msgInfo.getUserType());
        connection.setCallback(pollCallback);
    }

    /**
     * Maps the room config to session options and passes them through prepareSession, so a
     * subclass can adjust them before they become currentSession.
     */
    private MsgOptions createSession(MsgInfo msgInfo) {
        return prepareSession(sessionFactory.toMsgOptions(msgInfo));
    }

    /**
     * 输出配置后的消息
     */
    public void dispatchMsg(MsgOptions fullSession, PollMsgBean bean) {
        // Messages that arrive before setListener or after release are dropped, not buffered.
        if (listener != null) {
            dispatcher.enqueue(fullSession, bean);
        }
    }

    /**
     * Hook for subclasses. The base version returns the session unchanged.
     */
    protected MsgOptions prepareSession(MsgOptions session) {
        return session;
    }

    /**
     * If copying fails, returns a new default MsgOptions, so the caller still gets options but
     * without the room's settings.
     */
    public MsgOptions cloneSession() {
        MsgOptions copy;
        try {
            copy = currentSession.copy();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            copy = new MsgOptions();
        }
        return copy;
    }


    @Override
    public boolean onLocalMessage(LocalMessage message) {
        // Returning false lets the local queue offer the message to the next listener.
        if (roomConfig == null) return false;
        Logger2.error("handleLocalmsg" + message + "," + roomConfig.getRoomId());
        if (isSameRoom(message)) {
            //分发本地消息
            Logger2.error("handleLocalmsg valid");
            MsgOptions copy = null;
            // Before execute, or if the copy fails, copy stays null and a message for this room is
            // declined rather than dispatched.
            if (currentSession != null) {
                try {
                    copy = currentSession.copy();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            if (copy != null) {
                copy.setEnabled(true);
                dispatchMsg(copy, message.getPollMsgBean());
                return true;
            }
        }
        return false;
    }

    private boolean isSameRoom(LocalMessage message) {
        // A message without a poll bean never counts as the same room.
        if (message != null && message.getPollMsgBean() != null && roomConfig != null) {
            Logger2.error("handleLocalmsg" + roomConfig.getRoomId() + " =======" + message.getRoomId());
            return roomConfig.getRoomId() == message.getRoomId();
        }
        return false;
    }

    /**
     * roomConfig is kept, so execute can run again after release. Local messages are not received
     * again until start re-registers, and nothing is dispatched until setListener runs again.
     */
    public void release() {
        dispatcher.stop();
        view.removeListener(this);//停止分发自定义消息
        roleManager.unsubscribe();//停止roletask
        connection.onComplete();//停止数据连接
        executing.set(false);
        listener = null;
    }

}
