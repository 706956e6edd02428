/*
 * Callbacks for the PK flow. A timeout carries an int id and the countdown a long. Invitation,
 * decline and prepare events carry their entity objects, and ranking messages arrive as a string.
 * SubMsgPresenter.MsgListener includes it.
 */
package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.pkentity.BeInvitedFriendEntity;
import com.selterel.basedomain.entity.pkentity.PkPrepareEntity;

public interface PkListener extends TextListener{

    /**
     * 准备超时，参数为pk id
     */
    void onPkReadyTimeout(int pkId);

    /**
     * 倒计时场景
     */
    void onPkTime(long time);

    /**
     * 被邀请
     */
    void onInvited(BeInvitedFriendEntity entity);

    /**
     * pk场景准备
     */
    void onPkPrepare(PkPrepareEntity entity);

    /**
     * 拒绝被邀请的人
     */
    void onInviteDeclined(BeInvitedFriendEntity entity);

    /**
     * PK消息-排行版
     */
    void onPkMessage(String msg);
}
