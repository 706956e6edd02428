/*
 * Gives a MessageRepository module built on RetrofitModule the id-api host as its base URL.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.MessageRepository

class IdApiEndpoint() : RetrofitModule(), MessageRepository {
    override fun getBaseUrl() = "https://id-api.streamhost.example/"
}
