/*
 * Implements RoomUserRepository by paging through a room's online users with OnlineUserApi, using
 * the mbgo host as base URL.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.RoomUserRepository
import com.selterel.livenet.api2.OnlineUserApi

class RoomUserListService : RetrofitModule(), RoomUserRepository {
    /**
     * This base URL has no trailing slash, unlike the others in this package.
     */
    override fun getBaseUrl() = "https://mbgo.streamhost.example"

    /**
     * Routes to getOnlineUserList; the nullable room, page and size values are forwarded
     * unchanged.
     */
    override fun getRoomUsers(roomId: Int?, page: Int?, pageSize: Int?) = createService(OnlineUserApi::class.java).getOnlineUserList(roomId, page, pageSize)

}
