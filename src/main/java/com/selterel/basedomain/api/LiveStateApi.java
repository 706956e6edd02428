/*
 * Reads a room's current live state; the room id is an Object, so any type compiles.
 */
package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.clean.RoomLiveState;

import rx.Observable;

public interface LiveStateApi extends BaseApi {
    /**
     * 获取直播间的直播状态，实时
     *
     * @return RoomLiveState
     */
    Observable<RoomLiveState> getRoomLiveState(Object roomId);

}
