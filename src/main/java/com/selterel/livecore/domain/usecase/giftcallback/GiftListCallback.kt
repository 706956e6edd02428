/*
 * Callback contract for a gift list request, delivering either the loaded list of Gifts or a
 * failure message string.
 */
package com.selterel.livecore.domain.usecase.giftcallback

import com.selterel.livearch.base.RequestCallback
import com.selterel.livecore.domain.entity.gift.Gifts

interface GiftListCallback : RequestCallback {

    fun onGiftsLoaded(gifts: List<Gifts>)

    fun onError(errorMsg: String)
}
