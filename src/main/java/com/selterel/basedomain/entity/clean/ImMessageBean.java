/*
 * Models one private-message entry for display and sending. An ImMessageBean wraps a
 * SenderInfoBean, which holds the sender's profile, and a MsgBean, which holds the ids, type,
 * payload, timestamp and delivery flags. It adds view-side flags for self-sent, loading, retry and
 * time display. Most outer accessors delegate to msg and fall back to false, 0 or null when msg is
 * null, so a bean can be read before its msg is set. A valid entry needs a non-zero sender uid and
 * a message with a non-empty type and non-null data. Retrying a failed send builds a fresh bean
 * through clone() and createRetryMsg() rather than changing the failed one.
 */
package com.selterel.basedomain.entity.clean;

import android.text.TextUtils;

import com.selterel.basedomain.config.AppConstants;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.sputils.date.DateUtils;

import java.io.Serializable;

/**
 * des: 私信消息内容。
 */
public class ImMessageBean implements Serializable {

    /**
     * Either part may be null. Every delegating accessor below checks msg first, and isValidMsg
     * checks both parts.
     */
    private ImMessageBean.SenderInfoBean senderInfo;
    private MsgBean msg;

    /**
     * 是自己发的消息
     */
    private boolean isSendSelf;

    /**
     * clone() does not copy this flag. createRetryMsg sets it to true on the copy.
     */
    private boolean isLoading;

    /**
     * 是否发送失败重置的
     */
    private boolean isRetry;

    public boolean isRetry() {
        return isRetry;
    }

    public void setRetry(boolean retry) {
        isRetry = retry;
    }

    public boolean isSendSelf() {
        return isSendSelf;
    }

    /**
     * 是否消息发送失败
     *
     * @return
     */
    public boolean isWrong() {
        // Returns false while msg is null.
        return msg == null ? false : msg.isWrong();
    }

    /**
     * Has no effect while msg is null, so a flag set before setMsg is lost.
     */
    public void setWrong(boolean isWrong) {
        if (msg != null) {
            msg.setWrong(isWrong);
        }
    }

    /**
     * 是否显示时间
     */
    private boolean showTime;

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void updateTimeState(long lastMsgTimeStamp) {
        // Shows the time only when DateUtils.isWithinInterval says the previous and current
        // timestamps are not within its interval, and the message was not sent by self. Self-sent
        // messages never show the time. Call this after setMsg and setSendSelf: getTimestamp
        // returns 0 without msg, and the self flag is read at call time.
        showTime = !DateUtils.isWithinInterval(lastMsgTimeStamp, this.getTimestamp()) && !this.isSendSelf();
    }

    public long getTimestamp() {
        return msg != null ? msg.getTimestamp() : 0;
    }


    public void setSendSelf(boolean sendSelf) {
        isSendSelf = sendSelf;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public SenderInfoBean getSenderInfo() {
        return senderInfo;
    }

    public void setSenderInfo(SenderInfoBean senderInfo) {
        this.senderInfo = senderInfo;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public String getContent() {
        MsgBean msg = getMsg();
        return msg != null ? msg.getContent() : null;
    }

    public int getToUserId() {
        return msg != null ? msg.getToUid() : 0;
    }

    public int getFromUserId() {
        return msg != null ? msg.getFromUid() : 0;
    }

    /**
     * Has no effect while msg is null.
     */
    public void setTimeStamp(long timeStamp) {
        if (msg != null) {
            msg.setTimestamp(timeStamp);
        }
    }

    /**
     * 是否是未读消息
     *
     * @return
     */
    public boolean isUnread() {
        return msg == null ? false : msg.isUnread();
    }

    /**
     * 设置是否未读
     *
     * @param unread
     */
    public void setUnread(boolean unread) {
        if (msg != null) {
            msg.setUnread(unread);
        }
    }

    /**
     * 发送自己的消息时，将目标用户的uid设置为concatId，否则使用消息发送方的uid
     *
     * @return
     */
    public int getConcatId() {
        // Example: with fromUid 100 and toUid 200, a self-sent bean returns 200 and a received
        // bean returns 100. With no msg, both branches return 0.
        return isSendSelf ? getToUserId() : getFromUserId();
    }

    public boolean isValidMsg() {
        // Both halves must pass. Example: sender uid 5 with a message of type "text" but null data
        // is invalid, because MsgBean.isValid needs data.
        return senderInfo != null && senderInfo.isValid() &&
                msg != null && msg.isValid();
    }

    public boolean isNewType() {
        // Returns false while msg is null. Otherwise it defers to the type filter in
        // MsgBean.isNewType.
        return msg == null ? false : msg.isNewType();
    }

    @Override
    public String toString() {
        return "ImMessageBean{" +
                "senderInfo=" + senderInfo +
                ", msg=" + msg +
                ", isSendSelf=" + isSendSelf +
                ", isLoading=" + isLoading +
                ", isRetry=" + isRetry +
                '}';
    }

    @Override
    public ImMessageBean clone() {
        // Builds a new bean by copying values field by field instead of sharing objects. From msg
        // it copies seqId, timestamp, fromUid, content, toUid, type and msgId, and rebuilds data
        // with only its content. rawData, isWrong and isUnread stay at their defaults. From
        // senderInfo it copies every field except isAdvanceUser. Of the outer flags only
        // isSendSelf carries over; isLoading, isRetry and showTime start false.
        ImMessageBean bean = new ImMessageBean();
        if (msg != null) {
            MsgBean msgBean = new MsgBean();
            msgBean.setSeqId(msg.getSeqId());

            msgBean.setTimestamp(msg.getTimestamp());
            msgBean.setFromUid(msg.fromUid);
            // Reads the content field directly rather than calling getContent(), so the stored
            // value is copied as it is. The data content is copied separately below.
            msgBean.setContent(msg.content);
            msgBean.setToUid(msg.toUid);
            msgBean.setType(msg.type);
            msgBean.setMsgId(msg.getMsgId());
            MsgBean.DataBean data = msg.getData();
            if (data != null) {
                MsgBean.DataBean dataBean = new MsgBean.DataBean();
                dataBean.setContent(data.getContent());
                msgBean.setData(dataBean);
            }
            bean.setMsg(msgBean);
        }
        if (senderInfo != null) {
            SenderInfoBean senderInfoBean = new SenderInfoBean();
            senderInfoBean.setGrade(senderInfo.getGrade());
            senderInfoBean.setTimestamp(senderInfo.getTimestamp());
            senderInfoBean.setUid(senderInfo.getUid());
            senderInfoBean.setGuard(senderInfo.getGuard());
            senderInfoBean.setIsYearGuard(senderInfo.getIsYearGuard());
            senderInfoBean.setVip(senderInfo.getVip());
            senderInfoBean.setAvatar(senderInfo.getAvatar());
            senderInfoBean.setUsername(senderInfo.getUsername());
            senderInfoBean.setNewGrade(senderInfo.getNewGrade());
            bean.setSenderInfo(senderInfoBean);
        }
        bean.setSendSelf(isSendSelf);
        return bean;
    }


    /**
     * 重置发送失败消息
     *
     * @return
     */
    public ImMessageBean createRetryMsg() {
        // The copy starts with isWrong false because clone() does not copy it. The failed bean
        // itself is left unchanged.
        ImMessageBean retryMsg = clone();
        retryMsg.setLoading(true);
        retryMsg.setRetry(true);
        retryMsg.setSendSelf(true);
        //重置加载的时间
        retryMsg.setTimeStamp(System.currentTimeMillis());
        return retryMsg;
    }


    /**
     * 创建消息体
     *
     * @param imMessageBean
     * @return
     */
    public ImMessageBean create(ImMessageBean imMessageBean) {
        // A null argument leaves this bean unchanged. Otherwise this bean takes the argument's own
        // SenderInfoBean and MsgBean objects, so later changes to them show in both beans, unlike
        // with clone().
        if (imMessageBean != null) {
            setSenderInfo(imMessageBean.getSenderInfo());
            setMsg(imMessageBean.getMsg());
        }
        return this;
    }

    /**
     * Sender profile attached to a message. isValid looks only at uid.
     */
    public static class SenderInfoBean implements Serializable {

        protected long timestamp;
        protected int uid;
        protected String username;
        protected int grade;
        protected int vip;
        protected int guard;
        protected int isYearGuard;
        protected int newGrade;
        protected String avatar;
        protected boolean isAdvanceUser;


        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * Parsing is delegated to NumberConverter.parseInt, with 0 as the fallback argument. A
         * resulting 0 makes isValid return false.
         */
        public void setUid(String uid) {
            this.uid = NumberConverter.parseInt(uid, 0);
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getIsYearGuard() {
            return isYearGuard;
        }

        public void setIsYearGuard(int isYearGuard) {
            this.isYearGuard = isYearGuard;
        }

        public int getNewGrade() {
            return newGrade;
        }

        public void setNewGrade(int newGrade) {
            this.newGrade = newGrade;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }


        public int getGuard() {
            return guard;
        }

        public boolean isAdvanceUser() {
            return isAdvanceUser;
        }

        public void setAdvanceUser(boolean advanceUser) {
            isAdvanceUser = advanceUser;
        }

        public void setGuard(int guard) {
            this.guard = guard;
        }

        public boolean isValid() {
            return uid != 0;
        }

        @Override
        public String toString() {
            return "SenderInfoBean{" +
                    "uid=" + uid +
                    ", username='" + username + '\'' +
                    ", vip=" + vip +
                    ", grade=" + grade +
                    ", guard=" + guard +
                    ", isYearGuard=" + isYearGuard +
                    ", newGrade=" + newGrade +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }

    /**
     * Message payload and metadata. Identity comes from msgId, or from createLocalMsgId when the
     * id is built locally. Text comes from data when data is present.
     */
    public static class MsgBean implements Serializable {

        private String msgId;

        private String type;
        private String rawData;
        private DataBean data;
        private int fromUid;
        private int toUid;

        private long seqId;
        private boolean isWrong;

        private long timestamp;

        private boolean isUnread;

        public int getFromUid() {
            return fromUid;
        }

        public void setFromUid(int fromUid) {
            this.fromUid = fromUid;
        }

        /**
         * Acts as a stored copy that getContent refreshes from data. setContent only matters while
         * data is null.
         */
        private String content;

        public void setContent(String content) {
            this.content = content;
        }

        public int getToUid() {
            return toUid;
        }

        public void setToUid(int toUid) {
            this.toUid = toUid;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public boolean isValid() {
            // TextUtils.isEmpty treats both null and "" as empty, so either kind of type makes the
            // message invalid, as does a missing data object.
            return !TextUtils.isEmpty(type) && data != null;
        }

        public long getSeqId() {
            return seqId;
        }

        public void setSeqId(long seqId) {
            this.seqId = seqId;
        }

        /**
         * 创建本地消息id
         */
        public String createLocalMsgId() {
            // Joins the two uids and the timestamp with "|" and overwrites any existing msgId.
            // Example: fromUid 12, toUid 34 and timestamp 1000 give "12|34|1000". Set the
            // timestamp first, or it contributes 0.
            this.msgId = getFromUid() + "|" + getToUid() + "|" + getTimestamp();
            return this.msgId;
        }

        public String getContent() {
            // When data exists, its content replaces what setContent stored, even if that content
            // is null.
            if (data != null) {
                this.content = data.getContent();
            }
            return this.content;
        }

        public String getRawData() {
            return rawData;
        }

        public void setRawData(String rawData) {
            this.rawData = rawData;
        }


        public boolean isNewType() {
            // Passes the raw type string, which may be null, to
            // AppConstants.TextTypeFilter.isAllowed.
            return AppConstants.TextTypeFilter.isAllowed(type);
        }

        /**
         * 是否发送消息失败
         *
         * @return
         */
        public boolean isWrong() {
            return isWrong;
        }

        public void setWrong(boolean wrong) {
            isWrong = wrong;
        }

        /**
         * 是否为未读消息
         *
         * @return
         */
        public boolean isUnread() {
            return isUnread;
        }

        /**
         * 设置是否未读
         *
         * @param isUnread
         */
        public void setUnread(boolean isUnread) {
            this.isUnread = isUnread;
        }

        public static class DataBean implements Serializable {

            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            @Override
            protected Object clone() throws CloneNotSupportedException {
                return super.clone();
            }

            @Override
            public String toString() {
                return "DataBean{" +
                        "content='" + content + '\'' +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "MsgBean{" +
                    "fromUid=" + fromUid +
                    ", toUid=" + toUid +
                    ", msgId='" + msgId + '\'' +
                    ", timestamp=" + timestamp +
                    ", type='" + type + '\'' +
                    ", seqId=" + seqId +
                    ", data=" + data +
                    '}';
        }
    }
}
