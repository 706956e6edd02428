/*
 * Holds one room id as request parameters; it is set once in the constructor and read back through
 * its getter.
 */
package com.selterel.livecore.domain.usecase.req;

import com.selterel.livearch.base.RequestParams;

public class RoomIdRequest extends RequestParams {
    private long roomId;

    public RoomIdRequest(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }
}
