/*
 * Gives a ReportRepository module built on RetrofitModule the rankapi host as its base URL.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.ReportRepository

class RankApiEndpoint() : RetrofitModule(), ReportRepository {
    override fun getBaseUrl() = "https://rankapi.streamhost.example/"
}
