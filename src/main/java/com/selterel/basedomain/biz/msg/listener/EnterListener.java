/*
 * Adds a callback for user-entry poll messages on top of onText.
 */
package com.selterel.basedomain.biz.msg.listener;

import com.selterel.basedomain.entity.PollMsgBean;

public interface EnterListener extends TextListener{
    /**
     * 新用户进入
     */
    void onEnter(PollMsgBean msg);
}
