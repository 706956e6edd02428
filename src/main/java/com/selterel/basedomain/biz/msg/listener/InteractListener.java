/*
 * Adds an interaction-message callback to TextListener. SubMsgPresenter.MsgListener includes it.
 */
package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

public interface InteractListener extends TextListener{

    /**
     * 互动消息
     */
    void onInteract(PollMsgBean msg);
}
