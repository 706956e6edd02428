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

    Observable<InteractChannelBean> getInteractChannel(int roomId, int type);

    Observable<FeedBean> unfollow(int toUserId);

    /**
     * 获取红包的状态
     * @param type 红包类型
     * @return 打开红包最后的位置
     */
    Observable<Integer> getInteractCount(int type, int roomId);

    /**
     * 发送心跳包
     */
    Observable<BaseBean<HeartbeatBean>> sendHeartbeat(int roomId, int type);
}
