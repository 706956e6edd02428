/*
 * Gives a FollowRepository module built on RetrofitModule the giftapi host as its base URL.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.FollowRepository

class GiftApiEndpoint(): RetrofitModule(), FollowRepository {
    override fun getBaseUrl() = "https://giftapi.streamhost.example/"

}
