/*
 * Implements YoyoRepository by sending follow requests to FollowApi, using the yoyo-api host as
 * base URL.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.YoyoRepository
import com.selterel.livenet.api2.FollowApi

class YoyoAttentionService : RetrofitModule(), YoyoRepository {

    override fun getBaseUrl() = "https://yoyo-api.streamhost.example/"

    /**
     * toUid may be null but roomId is required; both are forwarded as given.
     */
    override fun followUser(toUid: Int?, roomId: Int) = createService(FollowApi::class.java).followUser(toUid, roomId)

}
