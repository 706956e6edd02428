/*
 * Gives a ChatRepository module built on RetrofitModule the configapi host as its base URL.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.ChatRepository

class  ConfigApiEndpoint: RetrofitModule(), ChatRepository {

    override fun getBaseUrl() = "https://configapi.streamhost.example/"

}
