/*
 * Implements CountRepository by asking OnlineCountApi for a room's online count and reducing each
 * response bean to its Int result. The RxJava map step runs on each emission, so callers never see
 * OnlineCountBean.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.CountRepository
import com.selterel.livenet.api2.OnlineCountApi
import com.selterel.livenet.bean.OnlineCountBean
import io.reactivex.functions.Function

class RoomApiCdnService : RetrofitModule(), CountRepository {

    override fun getBaseUrl() = "https://roomapicdn.streamhost.example/"

    /**
     * The map step runs per emission. For example, a bean whose result is 42 reaches the
     * subscriber as 42.
     */
    override fun getOnlineCount(roomId: Int?) =
            createService(OnlineCountApi::class.java).getOnlineCount(roomId)
                    .map(OnlineCountMapper)

    // Unwraps the online count from the response bean.
    private object OnlineCountMapper : Function<OnlineCountBean, Int> {
        // Being a Kotlin object, this single instance serves every getOnlineCount call.
        override fun apply(t: OnlineCountBean) = t.result
    }

}
