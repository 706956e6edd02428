/*
 * Contact-list entry that extends ImContactInfo with the last message shown for the contact and a
 * selection flag. It can be built from a message's SenderInfoBean by copying that sender's profile
 * fields into the inherited fields.
 */
package com.selterel.basedomain.entity.clean;

public class ImUserInfoBean extends ImContactInfo{

    private ImMessageBean.MsgBean lastMessage;

    public ImUserInfoBean() {
    }

    private boolean select;

    /**
     * senderInfoBean must be non-null, or the first getter call throws NullPointerException.
     */
    public ImUserInfoBean(ImMessageBean.SenderInfoBean senderInfoBean) {
        this.uid = senderInfoBean.getUid();
        this.username = senderInfoBean.getUsername();
        this.grade = senderInfoBean.getGrade();
        this.vip = senderInfoBean.getVip();
        this.isYearGuard = senderInfoBean.getIsYearGuard();
        this.guard = senderInfoBean.getGuard();
        this.newGrade = senderInfoBean.getNewGrade();
        this.avatar = senderInfoBean.getAvatar();
        this.timestamp = senderInfoBean.getTimestamp();
        this.isAdvanceUser = senderInfoBean.isAdvanceUser();
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public ImMessageBean.MsgBean getLastMessage() {
        return lastMessage;
    }
    public void setLastMessage(ImMessageBean.MsgBean lastMessage) {
        this.lastMessage = lastMessage;
    }
    @Override
    public boolean equals(Object obj) {
        // Equal only to another ImUserInfoBean with the same uid and with avatars that are both
        // null or equal strings. Example: uid 7 with avatars null and "a" is not equal, while uid
        // 7 with both avatars null is equal. lastMessage and select are ignored.
        boolean result = false;
        if (obj instanceof ImUserInfoBean  ) {
            ImUserInfoBean t = (ImUserInfoBean) obj;

            if (avatar != null ? t.avatar != null : t.avatar == null){
                if (this.uid == t.uid && (avatar == null || this.avatar.equals(t.avatar))){

                    result = true;

                }
            }

        }
        return result;

    }
}
