/*
 * Callbacks for system, normal and special poll messages, on top of onText.
 * SubMsgPresenter.MsgListener includes it.
 */
package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

public interface BaseMsgListener extends TextListener {

    /**
     * 系统消息
     */
    void onSystem(PollMsgBean msg);

    /**
     * 普通消息
     */
    void onNormal(PollMsgBean msg);

    /**
     * 特殊消息,所有需要解析中显示的特殊消息,拥有其他listener接口的消息类型.
     */
    void onSpecial(PollMsgBean msg);


}
