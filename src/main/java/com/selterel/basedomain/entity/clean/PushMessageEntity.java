/*
 * Row model for the locally stored notification list. The @Id and @Column annotations bind each
 * field to a database column, so a change to a column string changes which column is read or
 * written. Most fields are write-only here and are set when building a notice. title, content and
 * the read flag can also be read back. isCheckedForDelete is transient and holds only UI state.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.xutils.db.annotation.Column;
import com.selterel.basedomain.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * 本地保存的推送消息（通知列表）。isLook 表示已读，receiveDate 为收到的时间，
 * isInstationDataTypeFlag 表示来自站内信，可以打开详情页
 */
public class PushMessageEntity implements Serializable {
    /**
     * The row key; it has no accessor here, so only the annotation-driven mapping reads or writes
     * it.
     */
    @Id
    private int id;
    @Column(column = "in_station_message_id")
    private long inStationMessageId;
    @Column(column = "from_uid")
    private int fromUid;
    @Column(column = "from_nick_name")
    private String fromNickName;
    @Column(column = "receive_uid")
    private int receiveUid;
    @Column(column = "receive_nick_name")
    private String receiveNickName;
    @Column(column = "type")
    private int type;
    @Column(column = "title")
    private String title;
    @Column(column = "content")
    private String content;
    @Column(column = "pic")
    private String pic;
    @Column(column = "url")
    private String url;
    @Column(column = "b_msg")
    private String bMsg;
    @Column(column = "receive_date")
    private long receiveDate;
    /**
     * Defaults to false, so a newly built message counts as unread until setLook(true) is called.
     */
    @Column(column = "is_look")
    private boolean isLook;
    @Column(column = "href_type")
    private int hrefType;
    @Column(column = "href_target")
    private String hrefTarget;
    /**
     * Public and annotated, so it is stored in is_instation_data and also read directly, without
     * an accessor.
     */
    @Column(column = "is_instation_data")
    public boolean isInstationDataTypeFlag;
    /**
     * Set when the notice list taps the item; not stored.
     */
    public transient boolean isCheckedForDelete;

    public void setInStationMessageId(long inStationMessageId) {
        this.inStationMessageId = inStationMessageId;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public void setReceiveUid(int receiveUid) {
        this.receiveUid = receiveUid;
    }

    public void setReceiveNickName(String receiveNickName) {
        this.receiveNickName = receiveNickName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBMsg(String bMsg) {
        this.bMsg = bMsg;
    }

    public void setReceiveDate(long receiveDate) {
        this.receiveDate = receiveDate;
    }

    public boolean isLook() {
        return isLook;
    }

    /**
     * Changes only this object; a stored row keeps its old value until the object is written back.
     */
    public void setLook(boolean look) {
        isLook = look;
    }
}
