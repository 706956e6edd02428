/*
 * Maps one private-message contact to a row of TB_IM_USER through the xutils db annotations, with
 * each column name held in a COL_ constant. The tag column is unique and is built by create() from
 * accountId, a bar and uid, so there is one row per pair of owning account and contact. Call
 * setAccountId and setUid before create(), or the tag is built from default values. Most setters
 * return this for chaining; the last-message, account and tag setters return void.
 */
package com.selterel.basedomain.db;

import com.selterel.basedomain.xutils.db.annotation.Column;
import com.selterel.basedomain.xutils.db.annotation.Id;
import com.selterel.basedomain.xutils.db.annotation.Table;
import com.selterel.basedomain.xutils.db.annotation.Unique;

import java.io.Serializable;

@Table(name = "TB_IM_USER")
public class ImUserInfo implements Serializable {

    public static final String COL_UID = "uid";
    public static final String COL_USERNAME = "username";
    public static final String COL_GRADE = "grade";
    public static final String COL_VIP = "vip";
    public static final String COL_GUARD = "guard";
    public static final String COL_NEWGRADE = "newgrade";
    public static final String COL_AVATAR = "avatar";
    public static final String COL_UNREAD = "unread";
    public static final String COL_ACCOUNT_ID = "account_id";
    public static final String COL_TIMESTAMP = "timestamp";
    public static final String COL_TAG = "tag";
    public static final String COL_UNREAD_MSG_ID = "unread_msg_id";
    public static final String COL_LAST_MSG = "last_message";
    public static final String COL_IS_YAER_GUARD = "isyearguard";

    @Id
    private int id;
    @Column(column = COL_UID)
    private int uid;
    @Column(column = COL_USERNAME)
    private String username;
    @Column(column = COL_GRADE)
    private int grade;
    @Column(column = COL_VIP)
    private int vip;
    @Column(column = COL_GUARD)
    private int guard;
    @Column(column = COL_IS_YAER_GUARD)
    private int isyearguard;
    @Column(column = COL_NEWGRADE)
    private int newGrade;
    @Column(column = COL_AVATAR)
    private String avatar;
    @Column(column = COL_UNREAD)
    private int unread;
    @Column(column = COL_TIMESTAMP)
    private long timestamp;
    //未读消息的id
    @Column(column = COL_UNREAD_MSG_ID)
    private String lastUnreadMsgId;
    //最后一条未读消息
    @Column(column = COL_LAST_MSG)
    private String lastUnreadMsg;
    //所属的account_id
    @Column(column = COL_ACCOUNT_ID)
    private int accountId;
    //私信对方标识 accountId|uid
    @Column(column = COL_TAG)
    @Unique
    private String tag;

    public int getId() {
        return id;
    }

    public ImUserInfo setId(int id) {
        this.id = id;
        return this;
    }

    public int getUid() {
        return uid;
    }

    public ImUserInfo setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public ImUserInfo setUsername(String username) {
        this.username = username;
        return this;
    }

    public int getGrade() {
        return grade;
    }

    public ImUserInfo setGrade(int grade) {
        this.grade = grade;
        return this;
    }

    public int getVip() {
        return vip;
    }

    public ImUserInfo setVip(int vip) {
        this.vip = vip;
        return this;
    }

    public int getGuard() {
        return guard;
    }

    public ImUserInfo setGuard(int guard) {
        this.guard = guard;
        return this;
    }

    public int getIsyearguard() {
        return isyearguard;
    }

    public ImUserInfo setIsyearguard(int isyearguard) {
        this.isyearguard = isyearguard;
        return this;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public ImUserInfo setNewGrade(int newGrade) {
        this.newGrade = newGrade;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public ImUserInfo setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public int getUnread() {
        return unread;
    }

    public ImUserInfo setUnread(int unread) {
        this.unread = unread;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ImUserInfo setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }


    public String getLastUnreadMsgId() {
        return lastUnreadMsgId;
    }
    /**
     * Unlike the setters above, this setter and the remaining ones return void, so they cannot be
     * chained.
     */
    public void setLastUnreadMsgId(String lastUnreadMsgId) {
        this.lastUnreadMsgId = lastUnreadMsgId;
    }

    public String getLastUnreadMsg() {
        return lastUnreadMsg;
    }

    public void setLastUnreadMsg(String lastUnreadMsg) {
        this.lastUnreadMsg = lastUnreadMsg;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Sets the tag as given and bypasses create(); a value not in accountId|uid form would not
     * match tags built by create().
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Builds the unique tag from accountId and uid; for example, accountId 7 and uid 42 give
     * "7|42". Run it after both values are set and again after any change to them, because the
     * setters do not recompute the tag. Two rows with the same pair would clash on the unique tag.
     */
    public ImUserInfo create(){
        this.tag = accountId + "|" + uid;
        return this;
    }

    /**
     * True when uid equals accountId, for example when both are 42; if neither is set, both
     * default to 0 and this is also true.
     */
    public boolean isSelf(){
        return uid == accountId;
    }
}
