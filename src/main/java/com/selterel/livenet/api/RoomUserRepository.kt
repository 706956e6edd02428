/*
 * Declares a paged lookup of a room's user list that emits a RoomUserListBean. The roomId, page
 * and pageSize arguments are all nullable.
 */
package com.selterel.livenet.api

import com.selterel.livearch.module.Module
import com.selterel.livenet.bean.RoomUserListBean
import io.reactivex.Observable

interface RoomUserRepository : Module  {

    /**
     * 获取房间人员列表
     *
     * page  页数 int
     * pagesize   每页数量
     */
    fun getRoomUsers(roomId: Int?, page: Int?, pageSize: Int?): Observable<RoomUserListBean>
}
