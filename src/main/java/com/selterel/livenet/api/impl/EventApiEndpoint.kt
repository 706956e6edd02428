/*
 * Gives a GiftRepository module built on RetrofitModule the eventapi host as its base URL.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.GiftRepository

class EventApiEndpoint() : RetrofitModule(), GiftRepository {

    override fun getBaseUrl() = "https://eventapi.streamhost.example/"
}
