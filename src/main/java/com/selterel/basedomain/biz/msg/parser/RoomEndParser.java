/*
 * Turns a room-closed message into MsgRoomStatus.END for the callback held by BaseParser. Stream
 * rooms accept the message only when its play id is 0 or equals options.getPriority(). Any other
 * room type always passes, and every path returns true.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.MsgEventListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.biz.msg.entity.MsgRoomStatus;
import com.selterel.basedomain.biz.msg.entity.RoomType;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 直播间关闭消息解析
 */
public class RoomEndParser extends BaseParser<MsgEventListener> {

    @Override
    public boolean parse(MsgOptions options, PollMsgBean bean, MsgEventListener listener) {
        if (bean == null || listener == null) {
            return true;
        }
        if (RoomType.STREAM == options.getRoomType()) {
            // Example: with getPriority() at 5, play ids 0 and 5 end the room, and 7 is ignored.
            if (bean.getPlayId() == 0 || bean.getPlayId() == options.getPriority()) {
                notifyRoomEnd(bean);
            }
        } else {
            notifyRoomEnd(bean);
        }
        return true;
    }

    private void notifyRoomEnd(final PollMsgBean bean) {
        // Dispatch goes to the inherited callback field, not the listener argument, so nothing is
        // sent while callback is null even though listener was non-null.
        if (callback != null) {
            notifyResult(new CallbackTask(bean.getDataSource()) {
                @Override
                public void run() {
                    super.run();
                    callback.onRoomStatus(MsgRoomStatus.END, bean);
                }
            });
        }
    }
}
