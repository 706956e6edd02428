package com.selterel.livecore.domain.usecase.req

import com.selterel.livearch.base.RequestParams

class ToggleReq : RequestParams {

    var useCache = false

    var retryUntilLoaded = false

    /**
     * Both flags default to false, so ToggleReq() neither reads the cache nor retries.
     */
    @JvmOverloads constructor(useCache: Boolean = false, retryUntilLoaded: Boolean = false) {
        this.useCache = useCache
        this.retryUntilLoaded = retryUntilLoaded
    }
}
