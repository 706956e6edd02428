package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.Notifications;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.user.AnchorLevel;

import java.util.List;

import rx.Observable;

public interface AnchorApi extends BaseApi{

    Observable<BaseBean<AnchorLevel>> getAnchorLevel();

    Observable<Integer> getOnlineCount(int roomId);

    /**
     * Both ids are Object here; getOnlineCount takes the room id as an int.
     */
    Observable<Notifications> getNotifications(Object accountId, Object uid);

    Observable<List<RoomIdEntity>> getRoomIds(String uid);
}
