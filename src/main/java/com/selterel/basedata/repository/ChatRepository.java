/*
 * Sends room chat messages and reads a page of a room's online users through a RoomApi client
 * built per call from the inherited serviceFactory. Sending needs entityMapper because that
 * endpoint yields a raw String. The online list arrives already wrapped in a BaseBean envelope,
 * and only its payload is passed on.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.api.RoomApi;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.OnlineUserApi;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.RoomOnlineUser;
import com.selterel.basedomain.entity.clean.SendMsgParam;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedata.net.interceptor.TimingInterceptor;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class ChatRepository extends BaseRepository implements OnlineUserApi {

    @Inject
    public ChatRepository(HttpClientProvider serviceFactory
            , EntityMapper entityMapper
            , PrefStore cacheStore
            , UserSession userSession
            , TimingInterceptor timingInterceptor) {
        // Only serviceFactory and entityMapper from the base class are used in this class.
        super(serviceFactory, entityMapper, cacheStore, userSession, timingInterceptor);
    }

    /**
     * 发送普通消息的api
     */
    @Override
    public Observable<PollMsgBean> sendMsg(SendMsgParam sendMsgParam) {
        // The arguments go in the order room id, content, sport flag, via. The flag is the string
        // 1 for a sport room and null for any other room, so ordinary rooms pass no flag value.
        return serviceFactory.createService(RoomApi.class)
                .sendMessage(sendMsgParam.getRoomId(),
                        sendMsgParam.getContent(),
                        (sendMsgParam.isSportRoom() ? "1" : null),
                        sendMsgParam.getVia())
                .map(new Func1<String, PollMsgBean>() {
                    @Override
                    public PollMsgBean call(String data) {
                        // The reply is parsed into a PollMsgBean. A parse exception reaches the
                        // subscriber as onError.
                        return entityMapper.convertSendMsg(data);
                    }
                });
    }

    @Override
    public Observable<List<RoomOnlineUser>> getOnlineUsers(int roomId, int page, int count, int type) {
        // The BaseBean envelope is not checked for status here. The payload is emitted exactly as
        // getData returns it, so the caller receives whatever list, or absence of one, the server
        // put in data.
        return serviceFactory.createService(RoomApi.class)
                .getOnlineList(roomId, page, count, type)
                .map(new Func1<BaseBean<List<RoomOnlineUser>>, List<RoomOnlineUser>>() {
                    @Override
                    public List<RoomOnlineUser> call(BaseBean<List<RoomOnlineUser>> data) {
                        return data.getData();
                    }
                });
    }
}
