/*
 * Pages a room's online users from a last index and a limit, with isCache as an int flag. Also
 * sends a message and emits a PollMsgBean.
 */
package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.RoomOnlineUser;
import com.selterel.basedomain.entity.clean.SendMsgParam;

import java.util.List;

import rx.Observable;

public interface OnlineUserApi extends BaseApi{

    /**
     * 获取房间在线列表
     */
   Observable<List<RoomOnlineUser>> getOnlineUsers(final int roomId, final int lastIndex, final int limit,int isCache);

    Observable<PollMsgBean> sendMsg(SendMsgParam params);
}
