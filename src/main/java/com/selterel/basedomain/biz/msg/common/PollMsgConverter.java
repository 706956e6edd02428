/*
 * A single-method hook that maps one PollMsgBean to another; MsgOptions carries one.
 */
package com.selterel.basedomain.biz.msg.common;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * Transforms a polled message.
 */

public interface PollMsgConverter {

    PollMsgBean convert(PollMsgBean msg);
}
