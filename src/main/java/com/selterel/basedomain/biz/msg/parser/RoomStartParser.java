/*
 * Reports a room-started message as MsgRoomStatus.START to the listener through a CallbackTask. A
 * null bean or listener sends nothing, and true is returned either way.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.MsgEventListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.biz.msg.entity.MsgRoomStatus;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 直播间开启消息处理
 */
public class RoomStartParser extends BaseParser<MsgEventListener> {

    @Override
    public boolean parse(MsgOptions options, PollMsgBean bean, MsgEventListener listener) {
        if (bean != null && listener != null) {
            notifyResult(new CallbackTask(bean.getDataSource()) {
                @Override
                public void run() {
                    super.run();
                    listener.onRoomStatus(MsgRoomStatus.START, bean);
                }
            });
        }
        return true;
    }

}
