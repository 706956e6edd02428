/*
 * Turns chat-room traffic into UI events for a room in one of two modes, live (msgType 1) or
 * suipai (msgType 3). Incoming messages enter handleSingleMsg, which filters and decorates them by
 * type and posts typed Android messages to LiveUiHandler. On that handler's thread, handMsg passes
 * each one first to handleBaseMessage, which calls SuipaiChatRoom, and then to the subclass's
 * handSuipaiUIMessage. Outgoing text goes through sendMessage to ApiClient and, once accepted, is
 * echoed back as a local chat line. Site-wide gift notices are fetched by getGloableChat, parsed
 * on a private HandlerThread and deduplicated across polls in messageSet; release stops that
 * thread and drops queued UI work.
 */
package com.selterel.tga.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.selterel.tga.R;
import com.selterel.tga.account.AccountManager;
import com.selterel.tga.constant.Config;
import com.selterel.tga.db.Gifts;
import com.selterel.tga.db.LiveChatMessage;
import com.selterel.tga.db.LivingRoomJoin;
import com.selterel.tga.net.api.ApiCallback;
import com.selterel.tga.net.api.ApiClient;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.y;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSuipaiChatMsgManager extends BaseChatManager {
    /**
     * Holds every global notice already shown, so a notice returned again by a later poll is not
     * shown twice. It is never cleared, and whether two notices count as equal depends on
     * LiveChatMessage's equals and hashCode.
     */
    private Set<LiveChatMessage> messageSet = new HashSet<>();
    protected int mRoomId;
    SuipaiChatRoom mChatRoomView;
    protected Context mContext;
    public static final int MSG_TYPE_LIVE = 1;
    public static final int MSG_TYPE_SUIPAI = 3;
    protected static final String MSG_TYPE_JOIN = "userjoin";
    protected static final String MSG_TYPE_LEAVE = "userleave";
    protected static final String MSG_TYPE_GIFT = "gift";
    protected static final String MSG_TYPE_CHAT = "chat";
    protected static final String MSG_TYPE_END = "liveAppEnd";
    protected static final String MSG_TYPE_CLOSE = "roomClose";
    /**
     * Compared against MSG_TYPE_SUIPAI in handleEndLiveMsg to decide whether an end-of-live
     * message must match mPlayId.
     */
    protected int msgType; //1,直播消息，3，随拍消息
    /**
     * Zero until setup supplies "playId"; used only to filter end-of-live messages in suipai mode.
     */
    protected int mPlayId;

    /**
     * Message codes for mLiveUiHandler. A code that handleBaseMessage leaves out, such as
     * WHAT_GLOBLE_CHAT, only gets a reaction if handSuipaiUIMessage handles it.
     */
    private static final int WHAT_TEST_CHAT = 6;
    private final int WHAT_MSG = 3;
    private final int WHAT_JOIN = 4;
    private final int WHAT_GLOBLE_CHAT = 5;
    public static final int WHAT_GET_MSG = 0;
    private final int WHAT_GET_GLOBAL_CHAT = 7;
    private final int WHAT_ENDLIVE = 8;
    private final int WHAT_JOIN_ROOM = 9;
    public static final int WHAT_SINGLE_MSG = 10;
    private static final int WHAT_LEAVEROOM = 11;
    private static final int WHAT_BIGGIFT = 12;
    private static final int WHAT_BANANA = 13;
    private static final int WHAT_SHENLONG = 14;
    private static final int WHAT_MSG_COMGIFT = 15;
    private static final int WHAT_DAMU = 16;

    protected HandlerThread mHandlerThread;
    protected Handler mThreadHandler;
    protected LiveUiHandler mLiveUiHandler;
    protected String mHeadMaster;

    /**
     * mLiveUiHandler uses Handler's no-argument constructor, so it binds to the constructing
     * thread's Looper and the object must be built on a thread that has one. mThreadHandler runs
     * on the new HandlerThread and is used for the JSON parsing done by getGloableChat.
     */
    public BaseSuipaiChatMsgManager(Context context, int roomId, int msgType,SuipaiChatRoom chatRoom) {
        super(context);
        this.msgType = msgType;
        this.mRoomId = roomId;
        this.mChatRoomView = chatRoom;
        this.mContext = context;
        mLiveUiHandler = new LiveUiHandler(this);
        mHandlerThread = new HandlerThread("chatMsgThread");
        mHandlerThread.start();
        mThreadHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * Writes the static catalogue shared by all instances. getGloableChat does nothing until this
     * has been called with a non-null list, and receiveGiftMessage drops gifts that cannot be
     * found in it.
     */
    public static void setGiftList(List<Gifts> propList) {
        BaseSuipaiChatMsgManager.mPropList = propList;
    }

    /**
     * Holds the manager through a WeakReference, so queued messages do not keep it alive; a
     * message that arrives after the manager has been collected is silently dropped.
     */
    static class LiveUiHandler extends Handler {
        WeakReference<BaseSuipaiChatMsgManager> managerRef;

        public LiveUiHandler(BaseSuipaiChatMsgManager manager) {
            this.managerRef = new WeakReference<BaseSuipaiChatMsgManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseSuipaiChatMsgManager manager = this.managerRef.get();
            if (manager != null) {
                manager.handMsg(msg);
            }
        }
    }

    /**
     * The base handling always runs before the subclass sees the same message, so both can react
     * to one code.
     */
    private void handMsg(Message msg) {
        handleBaseMessage(msg);
        handSuipaiUIMessage(msg);
    }

    /**
     * 处理自拍直播需要的是，需要各个子类自己实现
     */
    public abstract void handSuipaiUIMessage(Message msg);

    /**
     * 处理基本消息，直播，自拍都要处理的
     */
    private void handleBaseMessage(Message msg) {
        // WHAT_GET_GLOBAL_CHAT and WHAT_SINGLE_MSG do nothing here; the list posted by
        // getGloableChat reaches the screen only through handSuipaiUIMessage.
        switch (msg.what) {
            case WHAT_MSG:
            case WHAT_JOIN:
                mChatRoomView.onPullMessage(msg.obj);
                break;
            case WHAT_TEST_CHAT:
                mChatRoomView.onPullPayDanmu((LiveChatMessage) msg.obj);
                break;
            case WHAT_DAMU:
                mChatRoomView.onPullPayDanmu((LiveChatMessage) msg.obj);
                break;
            case WHAT_GET_GLOBAL_CHAT:
                break;
            case WHAT_SINGLE_MSG:
                break;
            case WHAT_ENDLIVE:
                LiveChatMessage endLiveMsg = (LiveChatMessage) msg.obj;
               // The literal 3 equals MSG_TYPE_SUIPAI, so suipai mode checks the playId filter
               // here and then again inside handleEndLiveMsg.
               if(msgType==3){
                   if(endLiveMsg.getPlayId() ==0||endLiveMsg.getPlayId()==mPlayId){
                       handleEndLiveMsg(msgType,endLiveMsg);
                   }
                }else{
                   handleEndLiveMsg(msgType,endLiveMsg);
               }
                break;
            case WHAT_JOIN_ROOM:
                // The Bundle is the one built by handleSingleMsg for a join, with keys "uid" and
                // "avater".
                Bundle bundle = (Bundle) msg.obj;
                String uid1 = bundle.getString("uid");
                String avater1 = bundle.getString("avater");
                mChatRoomView.onGetJoinRoom(avater1,uid1);
                break;
            case WHAT_LEAVEROOM:
                LiveChatMessage leaveRoomMsg = (LiveChatMessage) msg.obj;
                mChatRoomView.onGetLeaveRoom(leaveRoomMsg);
                break;
            case WHAT_BIGGIFT:
                mChatRoomView.onPullBigGift((LiveChatMessage) msg.obj);
                break;
            case WHAT_BANANA:
                mChatRoomView.onPullBananaGift((LiveChatMessage) msg.obj);
                break;
            case WHAT_SHENLONG:
                mChatRoomView.onPullShenLongGift((LiveChatMessage) msg.obj);
                break;
            case WHAT_MSG_COMGIFT:
                mChatRoomView.onPullComGift((LiveChatMessage) msg.obj);
                break;
        }
    }


    /**
     * 处理直播结束的消息
     */
    private void handleEndLiveMsg(int msgType, LiveChatMessage msg) {
        // A playId of 0 is taken as applying to every play. For example, with mPlayId 7, a message
        // carrying playId 0 or 7 ends the live, while one carrying 5 is ignored. In live mode
        // every end message ends the live.
        if (msgType == MSG_TYPE_SUIPAI) {
            if (msg.getPlayId() == 0 || msg.getPlayId() == mPlayId) {
                mChatRoomView.onLiveEnd();
            }
        } else {
            mChatRoomView.onLiveEnd();
        }
    }

    /**
     * 初始化基本数据
     */
    @Override
    public void setup(Map<String, Object> datas) {
        super.setup(datas);
        // If present, the value must be an Integer; any other type throws ClassCastException, and
        // a null value throws NullPointerException on unboxing.
        if (datas.containsKey("playId")) {
            mPlayId = (int) datas.get("playId");
        }
    }

    /**
     * 发送消息
     */
    @Override
    public boolean sendMessage(String text) {
        // The request is only sent when the base class accepts the text. The method returns true
        // in every case, whatever the base check decided.
        if (super.sendMessage(text)) {
            ApiClient.getInstance().sendChatMessage(mRoomId, text,"androidallstar", new ApiCallback<LiveChatMessage>() {
                @Override
                public void success(LiveChatMessage liveChatMessage, y response) throws Exception {
                    super.success(liveChatMessage, response);
                    boolean canShow;
                    // The second-to-last argument tells notifySendMsgCallback whether the server
                    // marked the message valid (1) or not (0). Its result decides whether the
                    // sender sees their own line.
                    if (liveChatMessage.isValid()) {
                        canShow = notifySendMsgCallback(liveChatMessage.isBlock(), "", 1);
                    } else {
                        canShow = notifySendMsgCallback(liveChatMessage.isBlock(), "", 0);
                    }
                    if (canShow) {
                        // isMine is true, so the sender's own message is not filtered out by the
                        // myUid check and is echoed through WHAT_MSG.
                        controlOneChatMsg(liveChatMessage,masterId,true);
                        sendMessage(liveChatMessage);
                    }
                    if(mChatRoomView!=null){
                        mChatRoomView.onSendMessageSuccess(liveChatMessage);
                    }
                    PluLogUtil.eLog("------LIVING_SEND_MSG_SUCCESS===");
                }

                @Override
                public void failure(int status, String code) throws Exception {
                    super.failure(status, code);
                    if(mChatRoomView!=null){
                        mChatRoomView.onSendMessageFail();
                    }
                    PluLogUtil.log("-----send msg fail");
                }
            });
        }
        return true;
    }

    private void sendMessage(LiveChatMessage liveChatMessage) {
        Message message = Message.obtain();
        message.obj = liveChatMessage;
        message.what = WHAT_MSG;
        mLiveUiHandler.sendMessage(message);
    }

    /**
     * 对单个chatmsg
     * 进行判断
     * 颜色 是否在弹 的控制
     */
    protected boolean controlOneChatMsg(LiveChatMessage message, String masterId, boolean isMine) {
        // Returns true only for messages with content that should be shown. An empty content gives
        // false. A message from myUid is dropped unless isMine is set. getUid must not be null,
        // because equals is called on it.
        boolean canSend = false;
        String text = message.getContent();
        if (!TextUtils.isEmpty(text)) {
            String messageUid = message.getUid();
            if (!messageUid.equals(myUid) || isMine) {
                // The host's message gets a fixed alias and the orange background, and falls back
                // to mHeadMaster when it has no avatar of its own. Every other sender gets a
                // background chosen by Utils.getRandDrawable from their uid.
                if (!TextUtils.isEmpty(masterId) && messageUid.equals(masterId)) {
                    message.setAliaName("主播");
                    message.setBgDrawable(MSG_ITEM_COLOR_ORANGE);
                    if(TextUtils.isEmpty(message.getAvatar())){
                        message.setAvatar(mHeadMaster);
                    }
                } else {
                    message.setBgDrawable(Utils.getRandDrawable(messageUid));
                }
                canSend = true;
            }
        }
        return canSend;
    }

    public void setHeadMaster(String pc) {
        mHeadMaster = pc;
    }

    /**
     * 获取全站消息
     */
    @Override
    public void getGloableChat(final int roomId, final int playId) {
        // Polling starts only when the gift catalogue is set, because parsing needs it to resolve
        // gift titles.
        if(mPropList!=null){
            ApiClient.getInstance().getGlobalChat(roomId, playId, new ApiCallback<String>() {
                @Override
                public void success(final String body, y response) throws Exception {
                    super.success(body, response);
                    // Parsing is moved onto the HandlerThread, and only the finished list is sent
                    // to the UI handler.
                    mThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            PluLogUtil.log("---getGloableChat sucess s is " + body);
                            // The handler is copied into a local and checked for null, so a poll
                            // that finishes after release returns quietly.
                            LiveUiHandler uiHandler = mLiveUiHandler;
                            if (uiHandler == null) {
                                return;
                            }
                            // Removing any pending tick before scheduling the next keeps at most
                            // one WHAT_GLOBLE_CHAT queued, at 30000 ms. This happens before
                            // parsing, so a malformed body still leads to the next poll.
                            uiHandler.removeMessages(WHAT_GLOBLE_CHAT);
                            uiHandler.sendEmptyMessageDelayed(WHAT_GLOBLE_CHAT, 30000);
                            JSONObject json = null;
                            try {
                                json = new JSONObject(body);
                                if (json.has("systemMessageGifts")) {
                                    JSONArray array = json.optJSONArray("systemMessageGifts");
                                    int count = array.length();
                                    List<LiveChatMessage> globalChatList = new ArrayList<>();
                                    for (int index = 0; index < count; index++) {
                                        JSONObject jsonItem = array.optJSONObject(index);
                                        // Notices from this room are skipped here, because they
                                        // come in through the room's own message stream.
                                        if (jsonItem.optInt("roomId") != mRoomId) {
                                            PluLogUtil.log("----roomId not equal");
                                            LiveChatMessage message = new LiveChatMessage();
                                            String itemType = jsonItem.optString("itemType");
                                            message.setItemType(itemType);
                                            // The loop does not stop at a match, so if several
                                            // catalogue entries share a name, the title of the
                                            // last one is used.
                                            for (int i = 0; i < mPropList.size(); i++) {
                                                Gifts prop = mPropList.get(i);
                                                if (prop.name.equals(itemType)) {
                                                    message.setGiftName(prop.title);
                                                }
                                            }
                                            message.setNumber(jsonItem.optInt("count"));
                                            message.setUsername(jsonItem.optString("userName"));
                                            message.setIsFromGloable(true);
                                            int id = jsonItem.optInt("id");

                                            message.setId(id);
                                            if (messageSet.add(message)) {
                                                globalChatList.add(message);
                                            } else {
                                                PluLogUtil.log("---repeat message is " + message);
                                            }
                                        }
                                    }
                                    // An empty list is not posted, so a poll with only repeats or
                                    // same-room items causes no UI message.
                                    if (globalChatList.size() > 0) {
                                        PluLogUtil.log("----globalChatList size >0 ");
                                        Message msg = Message.obtain();
                                        msg.what = WHAT_GET_GLOBAL_CHAT;
                                        msg.obj = globalChatList;
                                        uiHandler.sendMessage(msg);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mThreadHandler.removeCallbacks(this);
                        }
                    });
                }

                @Override
                public void failure(int status, String code) throws Exception {
                    super.failure(status, code);
                    LiveUiHandler uiHandler = mLiveUiHandler;
                    if (uiHandler != null) {
                        uiHandler.removeMessages(WHAT_GLOBLE_CHAT);
                        uiHandler.sendEmptyMessageDelayed(WHAT_GLOBLE_CHAT, 30000);
                    }
                    PluLogUtil.log("---onGetGLobale chat fail");
                }
            });
        }

    }

    /**
     * Static and shared by every instance, and set only through setGiftList.
     */
    protected static List<Gifts> mPropList;
    protected static final int MSG_ITEM_COLOR_ORANGE = R.drawable.bg_msg_shape_orange;

    /**
     *  礼物进来
     */
    protected boolean controlOneGiftMsg(LiveChatMessage message) {
        // A gift whose uid equals myUid is rejected, and every other gift is accepted with a
        // background chosen from the sender's uid.
        String messageUid = message.getUid();
        if (messageUid.equals(myUid)) {
            PluLogUtil.log("---controlOneGiftMsg uid equals myUid");
            return false;
        } else {
            PluLogUtil.log("----controlOneGiftMsg not mine");
            message.setBgDrawable(Utils.getRandDrawable(messageUid));
            return true;
        }
    }
    

    /**
     * 处理单个的 聊天  ，id 背景等
     */
    protected void handleSingleMsg(LiveChatMessage message, long delay) {
        PluLogUtil.log("----handlSDingleMsg message is " + message + " type is " + message.getType() + " content is " + message.getContent());
        String type = message.getType();
        // myUid is filled in from the account the first time it is empty, before any of the uid
        // comparisons below.
        if (TextUtils.isEmpty(myUid)) {
            myUid = AccountManager.getAccount().uid;
        }
        // getType must not be null. Only chat, join and gift lines honour delay. End and leave are
        // posted at once, and close calls onRoomClose directly on the calling thread.
        if (type.equals(MSG_TYPE_END)) {
            Message endMessage = Message.obtain(mLiveUiHandler, WHAT_ENDLIVE);
            endMessage.obj = message;
            endMessage.sendToTarget();
        }else if (type.equals(MSG_TYPE_CLOSE)) {
            mChatRoomView.onRoomClose();
        } else if (type.equals(MSG_TYPE_CHAT)) {
            if (controlOneChatMsg(message, masterId,false)) {
                Message laterMessage = Message.obtain();
                laterMessage.obj = message;
                laterMessage.what = WHAT_MSG;
                mLiveUiHandler.sendMessageDelayed(laterMessage, delay);
            }
        } else if (type.equals(MSG_TYPE_JOIN)) {
            String uidJoin = message.getUid();
            // Joins by the current user are ignored. The host's join triggers no join event but
            // can still appear as a chat line.
            if (!uidJoin.equals(myUid)) {
                String avaterJoinRoom = message.getAvatar();
                if (!uidJoin.equals(masterId)) {
                    Message joinRoomMsg = Message.obtain(mLiveUiHandler, WHAT_JOIN_ROOM);
                    Bundle bundle = new Bundle();
                    bundle.putString("avater",avaterJoinRoom);
                    bundle.putString("uid",uidJoin);
                    joinRoomMsg.obj = bundle;
                    joinRoomMsg.sendToTarget();
                }
                // A join from a user whose grade is at least Config.MAX_LEVEL_CHAT_SHOW is also
                // shown as a chat line, after delay.
                if (message.getGrade() >= Config.MAX_LEVEL_CHAT_SHOW) {
                    Message laterMessage = Message.obtain();
                    laterMessage.obj = message;
                    laterMessage.what = WHAT_MSG;
                    mLiveUiHandler.sendMessageDelayed(laterMessage, delay);
                }
            }
        } else if (type.equals(MSG_TYPE_LEAVE)) {
            String uidLeave = message.getUid();
            if (!uidLeave.equals(masterId)) {
                Message leaveMsg = Message.obtain(mLiveUiHandler, WHAT_LEAVEROOM);
                leaveMsg.obj = message;
                leaveMsg.sendToTarget();
            }
        } else if (type.equals(MSG_TYPE_GIFT)) {
            PluLogUtil.log("-----receive gift  message itemtype is " + message.getItemType());
            boolean canReceiveGiftMsg = controlOneGiftMsg(message);
            if(canReceiveGiftMsg){
                receiveGiftMessage(message,delay);
            }
        }
    }

/**
 * 获取 主播，和系统礼物
 */
    private Gifts getGiftDependName(String giftName){
        // Returns the first catalogue entry whose name equals giftName, or null when the catalogue
        // is unset or nothing matches.
        if(mPropList!=null){
            for (int index = 0; index < mPropList.size(); index++) {
                Gifts prop = mPropList.get(index);
                if (prop.name.equals(giftName)) {
                    return prop;
                }
            }
            return null;
        }
        return  null;
    }

    /**
     *  礼物进来
     */
    public void receiveGiftMessage( LiveChatMessage message,long delay) {
        // The avatar is cleared on every gift before routing.
        message.setAvatar("");
        PluLogUtil.eLog(">>>receiveGiftMessage!");
        String itemType = message.getItemType();
        // These three item types skip the catalogue lookup and are shown only as danmu, so they
        // never produce a combo-gift message.
        if (itemType.equals("appbs") ||itemType.equals("thunder") ||itemType.equals("yomonkey")){
            Message danmuMessage = Message.obtain();
            danmuMessage.what = WHAT_DAMU;
            danmuMessage.obj = message;
            mLiveUiHandler.sendMessageDelayed(danmuMessage,delay);
        }else{

            Gifts prop = getGiftDependName(message.getItemType());
            if(prop!=null){
                message.setGiftName(prop.title);
                message.setGiftKind(prop.kind);
                PluLogUtil.log("--prop is " + prop);
                PluLogUtil.log("---gift name equals message itemType is " + message.getItemType() + "  prop type is " + prop.type + "  kind is " + prop.kind);
                switch (prop.kind) {
                    case 0:
                    case 1:
                        // For kind 0 or 1, the big-gift animation is triggered only when moneyCost
                        // times count exceeds 1. For example, a cost of 1 and count of 2 gives 2,
                        // so WHAT_BIGGIFT is posted; a cost of 1 and count of 1 gives exactly 1,
                        // so it is not posted.
                        if (prop.moneyCost  * message.getNumber() > 1) {
                            PluLogUtil.log("----prop moneycost > 1");
                            Message msg = Message.obtain(mLiveUiHandler, WHAT_BIGGIFT);
                            msg.obj = message;
                            mLiveUiHandler.sendMessageDelayed(msg,delay);
                        }
                        PluLogUtil.log("----prop kind is 1 to onPullComGift");
                        break;
                    case 2:
                        PluLogUtil.log("0----prop kind is 2 to onPullBig Gift");
                        Message msg1 = Message.obtain(mLiveUiHandler, WHAT_BANANA);
                        msg1.obj = message;
                        mLiveUiHandler.sendMessageDelayed(msg1,delay);
                        break;
                    case 3:
                        PluLogUtil.log("---prop kind is 3 to pullSuperGift");
                        Message msg2 = Message.obtain(mLiveUiHandler, WHAT_SHENLONG);
                        msg2.obj = message;
                        mLiveUiHandler.sendMessageDelayed(msg2,delay);
                        break;
                }
                PluLogUtil.eLog(">>>receiveGiftMessage:" + message.getGiftName() + " getItemType:" + message.getItemType() + " getGiftKind:" + message.getGiftKind() + " getNumber:"+ message.getNumber() + " prop.moneyCost:"+ prop.moneyCost);
                // Every gift found in the catalogue, whatever its kind, is also posted as
                // WHAT_MSG_COMGIFT after the same delay as any animation message.
                Message msg = Message.obtain();
                msg.what = WHAT_MSG_COMGIFT;
                msg.obj = message;
                mLiveUiHandler.sendMessageDelayed(msg,delay);
            }else{
                PluLogUtil.eLog("----no this gift");
            }

        }

    }

    public void joinInRoom() {
        ApiClient.getInstance().joinRoom(mRoomId, new ApiCallback<LivingRoomJoin>() {
            @Override
            public void success(LivingRoomJoin bean, y response) throws Exception {
                super.success(bean, response);
                PluLogUtil.log("------joinInRoom response success is " + bean);
                // mChatRoomView is not null-checked here, unlike in the send callbacks.
                mChatRoomView.onJoinRoomSuccess(bean);
            }

            @Override
            public void failure(int status, String code) throws Exception {
                super.failure(status, code);
                mChatRoomView.onJoinRoomFail();
            }
        });
    }

    @Override
    public void release() {
        super.release();
        if(mLiveUiHandler!=null){
            mLiveUiHandler.removeCallbacksAndMessages(null);
            mLiveUiHandler = null;
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }
}
