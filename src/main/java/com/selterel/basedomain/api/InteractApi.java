package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.FeedBean;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.clean.interact.HeartbeatBean;
import com.selterel.basedomain.entity.clean.interact.InteractChannelBean;

import rx.Observable;

/**
 * 获取用户互动列表
 */
public interface InteractApi extends BaseApi {

    /**
     * follow and unfollow take the other user's id; both emit FeedBean.
     */
    Observable<FeedBean> follow(int toUserId);

    Observable<InteractChannelBean> createChannel(int inviteId, int roomId);

    Observable<FeedBean> unfollow(int toUserId);

    /**
     * 离开频道
     * @return 返回的code
     */
    Observable<Integer> leaveChannel(int inviteId, int roomId);

    /**
     * 发送心跳包
     */
    Observable<BaseBean<HeartbeatBean>> sendHeartbeat(int roomId, int type);
}
