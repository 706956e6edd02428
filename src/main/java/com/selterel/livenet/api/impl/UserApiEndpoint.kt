/*
 * Gives a VideoRepository module built on RetrofitModule the userapi host as its base URL.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.VideoRepository

class UserApiEndpoint() : RetrofitModule(), VideoRepository {
    override fun getBaseUrl() = "https://userapi.streamhost.example/"
}
