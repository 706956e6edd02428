/*
 * Declares the live-broadcast calls: starting, opening, reconnecting and ending a live, replays,
 * invitations, custom interactives, server time and interaction data, each emitted through an rx
 * Observable. Room ids are passed as int, String or Object depending on the call, so convert them
 * at the call site to match each signature.
 */
package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.ResultBean;
import com.selterel.basedomain.entity.clean.ReconnectInfo;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.clean.interact.InteractData;
import com.selterel.basedomain.entity.clean.interact.UserInteractivesBean;
import com.selterel.basedomain.entity.clean.interact.UserInviteBean;

import java.util.List;

import rx.Observable;

public interface LiveApi extends BaseApi {
    Observable<Integer> getHdAppPermission();

    Observable<Integer> rejectInvite(int inviteId);


    /**
     * Emits a BaseBean with an Object payload, so callers cast the result themselves.
     */
    Observable<BaseBean<Object>> saveCustomInteractive(int interactiveId, int type);

    /**
     * 结束直播
     * @param livesourceType 直播源类型
     * @param reason 结束原因
     * @param reasonDesp 下播原因描述
     * @return LivingRoomInfo
     */
    Observable<LivingRoomInfo> endLive(int livesourceType, int reason, String reasonDesp);

    /**
     * 保存回放（供展示）
     */
    Observable<ResultBean> saveReplay(int roomId, String videoId);

    Observable<LivingRoomInfo> startLive(StartLiveEntity entity);

    /**
     * 打开个播页面
     * @param startLiveEntity ,roomId
     * @return LivingRoomInfo
     */
    Observable<LivingRoomInfo> getLivingRoom(Object startLiveEntity);


    /**
     * 重连
     */
    Observable<ReconnectInfo> reconnectLive(String roomId);

    Observable<String> createRoom();

    /**
     * Counterpart of rejectInvite: it takes the same invite id and also emits an Integer.
     */
    Observable<Integer> acceptInvite(int inviteId);

    /**
     * 获取当前赚豆等 推荐红包等
     *
     */
    Observable<UserInteractivesBean> getUserInteractives(String roomId);

    Observable<List<UserInviteBean>> getUserInvites(int adCode);

    /**
     * Server time arrives as a String; callers parse it themselves.
     */
    Observable<String> getServerTime();

    Observable<InteractData> getInteractData();
}
