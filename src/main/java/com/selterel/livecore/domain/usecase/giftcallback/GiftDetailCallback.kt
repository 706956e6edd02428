/*
 * Callback contract for a one-gift request, reporting either the loaded Gifts entity or the
 * Throwable behind the failure.
 */
package com.selterel.livecore.domain.usecase.giftcallback

import com.selterel.livearch.base.RequestCallback
import com.selterel.livecore.domain.entity.gift.Gifts

interface GiftDetailCallback : RequestCallback {

    fun onGiftLoaded(gift: Gifts)

    fun onError(error: Throwable)
}
