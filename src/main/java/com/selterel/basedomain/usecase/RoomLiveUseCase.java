/*
 * Fetches a room's live state: fetchRoomLiveState passes the room id straight to getRoomLiveState
 * on the inherited api field, with no caching or mapping.
 */
package com.selterel.basedomain.usecase;

import com.selterel.basedomain.api.LiveStateApi;
import com.selterel.basedomain.entity.clean.RoomLiveState;
import com.selterel.basedomain.usecase.base.BaseUseCase;

import javax.inject.Inject;

import rx.Observable;

public class RoomLiveUseCase extends BaseUseCase<LiveStateApi> {

    @Inject
    public RoomLiveUseCase(LiveStateApi liveStateApi) {
        super(liveStateApi);
    }

    public Observable<RoomLiveState> fetchRoomLiveState(int roomId) {
        return api.getRoomLiveState(roomId);
    }

}
