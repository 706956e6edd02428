/*
 * Gives a TaskRepository module built on RetrofitModule the livestream host as its base URL. It
 * also holds its own EntityMapper.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.TaskRepository
import com.selterel.livenet.bean.EntityMapper

class LiveStreamEndpoint() : RetrofitModule(), TaskRepository {
    override fun getBaseUrl() = "https://livestream.streamhost.example/"

    private val entityMapper = EntityMapper()

}
