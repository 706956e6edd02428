/*
 * Base for chat message items that turn one data object into a styled CharSequence. A subclass
 * supplies createMsgSpan, and buildMsgSpan calls it and caches the result. getMsgSpan returns that
 * cache, so it gives null until buildMsgSpan has run or when the subclass returned null. Room id,
 * singer uid and name, and room grade are set per instance and feed isSinger and the grade copy.
 * The color, drawable and image helpers return 0, null or an empty string when given no context or
 * drawable, so their results can be appended directly.
 */
package com.selterel.pkroom.pk.chat.span;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.selterel.pkroom.pk.bean.user.SimpleUserRecord;
import com.selterel.pkroom.pk.util.UserInfoHelper;

public abstract class BaseMsgSpanBean<T> implements IMsgBean {

    private static long lastShownTime = -1;
    private static int cacheLimit = 600;
    protected ChatSpanFactory spanHelper;

    private String roomId;
    private String singerUid;
    private String singerUserName;
    private int roomGrade;

    protected T data;
    protected CharSequence msgSpan;

    /**
     * Being private, the no-argument constructor leaves only the two-argument one for subclasses.
     */
    private BaseMsgSpanBean() {
    }

    public BaseMsgSpanBean(T data, ChatSpanFactory spanHelper) {
        this.spanHelper = spanHelper;
        this.data = data;
    }

    public void setSpanHelper(ChatSpanFactory spanHelper) {
        this.spanHelper = spanHelper;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void buildMsgSpan(Context context, int defaultDiameter) {
        msgSpan = createMsgSpan(context, defaultDiameter);
    }

    public CharSequence getMsgSpan() {
        return msgSpan;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSingerUid() {
        return singerUid;
    }

    public void setSingerUid(String singerUid) {
        this.singerUid = singerUid;
    }

    public String getSingerUserName() {
        // A null or empty stored name falls back to a fixed label, so callers never get an empty
        // name.
        return TextUtils.isEmpty(singerUserName) ? "主播" : singerUserName;
    }

    public void setSingerUserName(String singerUserName) {
        this.singerUserName = singerUserName;
    }

    public int getRoomGrade() {
        return roomGrade;
    }

    public void setRoomGrade(int roomGrade) {
        this.roomGrade = roomGrade;
    }

    @Override
    public int getIdentityType() {
        return 0;
    }

    public int getColor(Context context, int color) {
        // Without a context this yields 0, which as an ARGB color int is fully transparent.
        return context != null ? context.getResources().getColor(color) : 0;
    }

    public Drawable getDrawable(Context context, int drawableId) {
        return context != null ? context.getResources().getDrawable(drawableId) : null;
    }

    public CharSequence getTextColorSpan(CharSequence content, int color) {
        return ChatSpanFactory.colorText(content, color);
    }

    public CharSequence getImageSpan(Drawable drawable, int imageDiameter) {
        // Scales only when imageDiameter is positive. A null drawable gives an empty string, so
        // appending it adds nothing.
        return drawable != null ? ChatSpanFactory.drawableToText(
                imageDiameter > 0 ? ChatSpanFactory.scaleDrawable(drawable, imageDiameter) : drawable) : "";
    }

    public boolean isSinger(String userId) {
        // An unset singer uid matches no user, not even a null userId.
        return TextUtils.isEmpty(singerUid) ? false : singerUid.equals(userId);
    }

    /**
     * Copies this message's room grade onto the user only when that user is the singer. The method
     * returns false on every path.
     */
    public boolean setUserRoomGrade(SimpleUserRecord userRecord) {
        if (userRecord != null && isSinger(userRecord.getUid())) {
            userRecord.setRoomGrade(roomGrade);
        }
        return false;
    }


    /**
     * Acts only on a stealthy sender. The disguised nickname is rewritten to include the real
     * username when the current user is the gift target, or, when there is no target, when the
     * current user is the singer. It changes the sender's record in place, so it must run before a
     * label is built from that record.
     */
    protected void setStealthyRealName(SimpleUserRecord from, SimpleUserRecord target) {
        if (from == null || !from.isStealthy()) {
            return;
        }
        if ((target == null && isSinger(UserInfoHelper.getCurrentUid()))
                || (target != null && target.getUid().equals(UserInfoHelper.getCurrentUid()))) {
            //处理神秘人昵称
            from.getStealthy().setNickname("神秘人 (" + from.getUsername() + ")");
        }
    }
}
