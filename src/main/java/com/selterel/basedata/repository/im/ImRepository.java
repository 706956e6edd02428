package com.selterel.basedata.repository.im;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.biz.im.ImDao;
import com.selterel.basedomain.biz.im.ImDao.ImDaoListener;
import com.selterel.basedomain.db.ImMessage;
import com.selterel.basedomain.db.ImUserInfo;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.basedomain.xutils.db.sqlite.WhereBuilder;
import com.selterel.basedomain.xutils.exception.DbException;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ImRepository implements ImDao {

    private static final String TAG = ImRepository.class.getSimpleName();
    private DbUtils db;
    private EntityMapper mapper;
    private UserSession account;
    private int totalUnread;

    private ImDaoListener unreadListener;

    @Inject
    public ImRepository(DbUtils db, EntityMapper mapper, UserSession account) {
        this.account = account;
        this.mapper = mapper;
        this.db = db;
    }

    private int currentUid() {
        return NumberConverter.toInt(account.getUserInfo().getUid());
    }

    private int peerUid(ImMessage message) {
        int peerUid = 0;
        int fromUid = message.getFromUid();
        int toUid = message.getToUid();
        if (fromUid != currentUid()) {
            peerUid = fromUid;
        } else {
            peerUid = toUid;
        }
        return peerUid;
    }

    private String messageWhere(int fromUid, int toUid) {
        return WhereBuilder.b("fromUid", "=", fromUid).and("toUid", "=", toUid).toString();
    }

    /**
     * 会话记录查询参数
     */
    private String conversationWhere(int uid) {
        return messageWhere(currentUid(), uid) + " or " + messageWhere(uid, currentUid());
    }

    @Override
    public void saveMessage(ImMessageBean bbean) {
        Logger2.error(TAG + "==== saveImMessage");
        saveImMessage(bbean, true);
    }

    public void saveImMessage(ImMessageBean bbean, boolean conversationOpened) {
        Pair<ImUserInfo, ImMessage> pair = mapper.convertImMessage(bbean);
        ImUserInfo userInfo = pair.first;
        ImMessage message = pair.second;
        int uid = peerUid(message);
        Logger2.error(TAG + "==== saveImMessage1");
        if (!userInfo.isSelf()) {
            //判断是否未已读状态
            userInfo.setLastUnreadMsgId(getLastUnreadId(message));
            if (bbean.getMsg() != null && !TextUtils.isEmpty(bbean.getMsg().getContent())) {
                userInfo.setLastUnreadMsg(bbean.getMsg().getContent());
            }
            if (saveUser(userInfo) >= 0 == false)//消息状态不更新标志
                return;
        } else {
            ImUserInfo localUserInfo = findUserInfo(uid);
            if (localUserInfo != null) {
                localUserInfo.setLastUnreadMsgId("");
                addTotalUnread(localUserInfo.getUnread() * -1);
                localUserInfo.setUnread(0);
                //当前消息的最新时间
                localUserInfo.setTimestamp(message.getTimestamp());
                try {
                    db.update(localUserInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger2.error(TAG + "==== saveImMessage2");
        saveMessage(message, uid);
    }

    private String getLastUnreadId(ImMessage messageBean) {
        return messageBean != null ? (messageBean.isUnread() ? messageBean.getMsgId() : "") : "";
    }

    private void updateUnread(ImUserInfo user, boolean messageUnread) {
        if (user != null) {
            int unreadCount = user.getUnread();
            int unreadAdd = 0;
            if (messageUnread) {
                unreadCount++;
                unreadAdd = 1;
            } else {
                unreadAdd = unreadCount * -1;
                unreadCount = 0;
            }
            addTotalUnread(unreadAdd);
            Logger2.error(TAG + "===== unreadcount" + unreadCount);
            user.setUnread(unreadCount);

        }
    }

    private void saveMessage(ImMessage messageItem, int uid) {

        try {
            Logger2.error(TAG + "===== saveImMessage" + messageItem);
            //保存前先判断是否存在更新，有的话直接更新
            ImMessage local = findMessageById(messageItem.getMsgId());
            ImUserInfo info = findUserInfo(uid);
            if (info != null) {
                ImMessageBean messageBean = mapper.convertImMessageBean(messageItem);
                if (messageBean != null && messageBean.getMsg() != null && messageBean.getMsg().getData() != null) {
                    info.setLastUnreadMsg(messageBean.getMsg().getData().getContent());
                    db.update(info);
                }
            }
            if (local != null) {
                messageItem.setId(local.getId());
                db.update(messageItem);
            } else {
                db.save(messageItem);
            }
            trimMessages(uid);
            Logger2.error(TAG + "==== saveImMessage3");
        } catch (DbException e) {
            Logger2.error(TAG + "==== saveImMessage error" + e.getMessage());
            e.printStackTrace();
        }

    }

    private ImMessage findMessageById(String msgId) {
        ImMessage local = null;
        if (!TextUtils.isEmpty(msgId)) {
            Selector selector = Selector.from(ImMessage.class).where("msgId", "=", msgId);
            try {
                local = db.findFirst(selector);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return local;
    }

    // 会话消息保持在100条以下，从列表开头删除
    private void trimMessages(int uid) throws DbException {
        List<ImMessage> object = queryMessages(uid);
        int index = 0;
        if (object != null) {
            int size = object.size();
            while (size >= 100) {
                ImMessage messageBean = object.get(index);
                db.delete(messageBean);
                index++;
                size--;
            }
        }
    }


    @Override
    public void saveMessages(List<ImMessageBean.MsgBean> resMsgList) {
        if (resMsgList != null) {
            Map<Integer, List<ImMessageBean.MsgBean>> map = mapper.convertHistory(resMsgList);
            for (Map.Entry<Integer, List<ImMessageBean.MsgBean>> entry : map.entrySet()) {
                try {
                    int uid = entry.getKey();
                    ImUserInfo userInfo = findUserInfo(uid);
                    if (userInfo != null) {
                        String lastId = userInfo.getLastUnreadMsgId();
                        boolean needUpdateUser = false;
                        for (ImMessageBean.MsgBean messageBean : entry.getValue()) {
                            ImMessage messageItem = mapper.convertImMessage(messageBean);
                            String id = getLastUnreadId(messageItem);
                            if (!id.equals(lastId)) {
                                needUpdateUser = true;
                                updateUnread(userInfo, messageItem.isUnread());
                            }
                            userInfo.setLastUnreadMsgId(id);
                            if (!TextUtils.isEmpty(messageItem.getContent()))
                                userInfo.setLastUnreadMsg(messageItem.getContent());
                            saveMessage(messageItem, uid);
                        }
                        trimMessages(uid);

                        if (needUpdateUser) {
                            try {
                                db.update(userInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int saveUser(ImUserInfo userInfo) {
        return updateUser(userInfo, true);
    }

    @Override
    public int updateUser(ImUserInfo userInfo, boolean updateTime) {
        return saveOrUpdateUser(userInfo, true, updateTime);
    }

    public int saveOrUpdateUser(ImUserInfo userInfo, boolean forceUpdate, boolean updateTime) {
        try {
            Logger2.error(TAG + "==== saveOrUpdateUser");
            Logger2.error(TAG + "-----》主播ID：" + userInfo.getUid());
            ImUserInfo local = findUserInfo(userInfo.getUid());
            int unread = 0;
            int result;
            if (local != null) {
                userInfo.setId(local.getId());
                if (!updateTime)
                    userInfo.setTimestamp(local.getTimestamp());
                unread = mergeUnread(userInfo, local);
                db.update(userInfo);
                result = 0;
            } else {
                unread = unreadCountOf(userInfo);
                db.save(userInfo);
                result = 1;
            }
            addTotalUnread(unread);

            if (forceUpdate)
                trimUsers();
            Logger2.error(TAG + "==== saveOrUpdateUser succ");
            return result;
        } catch (DbException e) {
            Logger2.error(TAG + "==== saveOrUpdateUser err" + e.getMessage());
            e.printStackTrace();
            return -1;
        }
    }

    private int mergeUnread(ImUserInfo userInfo, ImUserInfo local) {
        int unreadCount = 0;
        String localUnreadMsgId = local.getLastUnreadMsgId();
        String updateUnreadMsgId = userInfo.getLastUnreadMsgId();

        int updateUnreadCount = userInfo.getUnread();
        int localUnreadCount = local.getUnread();
        int tUnread = 0;
        if (TextUtils.isEmpty(updateUnreadMsgId)) {
            tUnread = updateUnreadCount > 0 ? updateUnreadCount - localUnreadCount : (localUnreadCount * -1);
        } else if (updateUnreadMsgId.equals(localUnreadMsgId)) {
            tUnread = 0;
        } else {
            tUnread = 1;
        }
        unreadCount = localUnreadCount + tUnread;
        if (unreadCount < 0) {
            unreadCount = 0;
        }

        userInfo.setUnread(unreadCount);
        return tUnread;
    }

    private int unreadCountOf(ImUserInfo userInfo) {
        int unreadCount = 0;
        if (!TextUtils.isEmpty(userInfo.getLastUnreadMsgId())) {
            unreadCount = 1;
            userInfo.setUnread(1);
        } else {
            unreadCount = userInfo.getUnread();
        }
        return unreadCount;
    }

    private void addTotalUnread(int tUnread) {
        int lastUnread = totalUnread;
        totalUnread += tUnread;
        Logger2.error("updateTotalUnreadCount" + tUnread + "," + totalUnread);
        totalUnread = totalUnread < 0 ? 0 : totalUnread;
        Logger2.error(TAG + "lastUnread=" + lastUnread + "|totalUnreadCount=" + totalUnread + "||" + unreadListener);

        if (totalUnread != lastUnread && unreadListener != null) {
            unreadListener.onUnreadChanged(lastUnread, totalUnread);
        }
    }


    public ImUserInfo findUserInfo(int uid) {
        ImUserInfo user = null;
        Selector selector = Selector.from(ImUserInfo.class).
                where("account_id", "=", currentUid()).and("uid", "=", uid);
        try {
            user = db.findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return user;
    }

    @Override
    public boolean updateUsers(List<ImUserInfo> userInfos) {
        if (userInfos != null) {
            try {
                for (ImUserInfo userInfo : userInfos) {
                    updateUser(userInfo, true);
                }
                trimUsers();
                return true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // 联系人超过100个时从列表末尾删除
    private void trimUsers() throws DbException {
        List<ImUserInfo> list = getAllUsers();
        int size = list == null ? 0 : list.size();
        int i = size - 1;
        while (i >= 0 && size > 100) {
            ImUserInfo last = list.get(i);
            db.delete(last);
            size--;
            i--;
        }
    }

    public List<ImMessage> queryMessages(int uid) {
        Logger2.error(TAG + " queryMsgList");
        List<ImMessage> messageBeans = new ArrayList<>();
        Selector selector = Selector.from(ImMessage.class)
                .where(WhereBuilder.b().expr(conversationWhere(uid)))
                .orderBy("timestamp", false);
        try {
            messageBeans = db.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        Logger2.error(TAG + " queryMsgList-------- " + messageBeans.size());
        return messageBeans;
    }

    @Override
    public List<ImMessageBean> getMessages(int uid) {
        List<ImMessageBean> chats = new ArrayList<>();
        ImUserInfo peerInfo = findUserInfo(uid);
        List<ImMessage> messageBeans = queryMessages(uid);
        if (messageBeans != null) {
            for (ImMessage messageBean : messageBeans) {
                ImMessageBean imBean = mapper.convertImMessage(peerInfo, messageBean);
                if (messageBean.getFromUid() == currentUid()) {
                    imBean.setSenderInfo(mapper.convertAccountToSenderInfo());
                }
                chats.add(imBean);
            }
        }

        return chats;
    }

    @Override
    public void deleteMessage(int uid) {
        ImUserInfo userInfo = findUserInfo(uid);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getLastUnreadMsgId())) {
            markRead(userInfo);
        }
    }

    @Override
    public List<ImUserInfo> getAllUsers() {
        List<ImUserInfo> infos = new ArrayList<>();
        Selector selector = Selector.from(ImUserInfo.class)
                .where("account_id", "=", currentUid())
                .orderBy("timestamp", true);
        try {
            infos = db.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return infos;
    }

    @Override
    public boolean hasMessage(int uid) {
        try {
            deleteMessage(uid);
            db.delete(ImMessage.class, WhereBuilder.b().expr(conversationWhere(uid)));

            WhereBuilder b = WhereBuilder.b("account_id", "=", currentUid())
                    .and("uid", "=", uid);
            db.delete(ImUserInfo.class, b);
            return true;
        } catch (DbException e) {
            Log.e(TAG, "delete===========" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public ImMessageBean getMessage(int uid, boolean delete) {
        ImMessageBean imMessageBean = null;
        ImUserInfo user = null;
        ImMessage messageBean = null;
        try {
            user = findUserInfo(uid);
            if (user == null)
                return imMessageBean;
            if (user != null) {
                String id = user.getLastUnreadMsgId();
                if (TextUtils.isEmpty(id))
                    return imMessageBean;
                messageBean = findMessageById(id);
            }
            if (delete) {
                markRead(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (messageBean != null && user != null) {
            imMessageBean = mapper.convertImMessage(user, messageBean);
        }
        Logger2.error(TAG + "========" + imMessageBean);
        return imMessageBean;
    }

    private void markRead(ImUserInfo user) {
        try {
            addTotalUnread(user.getUnread() * -1);
            user.setUnread(0);
            user.setLastUnreadMsgId("");
            db.update(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void clearAll() {
        totalUnread = 0;
        List<ImUserInfo> userInfos = getAllUsers();
        if (userInfos != null) {
            for (ImUserInfo userInfo : userInfos) {
                totalUnread += userInfo.getUnread();
            }
        }
    }

    @Override
    public void release() {
        totalUnread = 0;
    }

    @Override
    public void setListener(ImDaoListener listener) {
        unreadListener = listener;
    }


}
