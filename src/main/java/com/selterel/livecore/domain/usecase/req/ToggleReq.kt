package com.selterel.livecore.domain.usecase.req

import com.selterel.livearch.base.RequestParams

class ToggleReq : RequestParams {

    var enabled = false

    var selected = false

    /**
     * Both flags default to false, so ToggleReq() means disabled and unselected.
     */
    @JvmOverloads constructor(enabled: Boolean = false, selected: Boolean = false) {
        this.enabled = enabled
        this.selected = selected
    }
}
