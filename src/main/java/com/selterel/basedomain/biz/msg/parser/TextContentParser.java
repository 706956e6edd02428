/*
 * Delivers room notices for the current room only: after the null and room-id checks, the queued
 * task sends the data source text to the callback field and then passes the message content to
 * onNotice.
 */
package com.selterel.basedomain.biz.msg.parser;

import android.text.TextUtils;

import com.selterel.basedomain.biz.msg.listener.NoticeListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 直播间公告
 */
public class TextContentParser extends BaseParser<NoticeListener> {
    @Override
    boolean parse(MsgOptions options, final PollMsgBean bean, final NoticeListener noticeListener) {
        if (options == null || bean == null || noticeListener == null) {
            return true;
        }
        // Notices for another room are dropped: options.getRoomId() must equal the message's room
        // id.
        if (options.getRoomId() != bean.getRoomId()) {
            return true;
        }
        notifyResult(new CallbackTask(bean.getDataSource()){
            @Override
            public void run() {
                super.run();
                String content = bean.getContent();
                // Content is read when the task runs; empty or null content skips onNotice, while
                // the onText call above still happens.
                if (!TextUtils.isEmpty(content)) {
                    noticeListener.onNotice(content);
                }
            }
        });
        return true;
    }
}
