/*
 * Gives a RoomRepository module built on RetrofitModule the fq-api host as its base URL.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.RoomRepository

class FqApiEndpoint() : RetrofitModule(), RoomRepository {

    override fun getBaseUrl() = "https://fq-api.streamhost.example/"

}
