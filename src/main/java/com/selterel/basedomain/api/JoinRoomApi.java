/*
 * Joins a room by its int id and emits the join information.
 */
package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.clean.JoinRoomInfo;

import rx.Observable;

public interface JoinRoomApi extends BaseApi{
    Observable<JoinRoomInfo> joinRoom(int roomId);
}
