/*
 * Turns any non-null message into a room-close event: the queued task sends the data source text
 * to the callback field, then reports MsgRoomStatus.CLOSE with the bean to the given listener.
 * Options are not consulted, and a null bean or listener queues nothing.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.MsgEventListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.biz.msg.entity.MsgRoomStatus;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * <p/>
 * 直播间关闭
 */

public class RoomCloseParser extends BaseParser<MsgEventListener> {

    @Override
    public boolean parse(MsgOptions options, final PollMsgBean bean, final MsgEventListener eventListener) {
        if (bean == null || eventListener == null) {
            return true;
        }
        notifyResult(new CallbackTask(bean.getDataSource()){
            @Override
            public void run() {
                super.run();
                eventListener.onRoomStatus(MsgRoomStatus.CLOSE, bean);
            }
        });
        return true;
    }
}
