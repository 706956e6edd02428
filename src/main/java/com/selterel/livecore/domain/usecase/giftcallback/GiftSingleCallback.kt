package com.selterel.livecore.domain.usecase.giftcallback

import com.selterel.livearch.base.Options2
import com.selterel.livecore.domain.entity.gift.Gifts

/**
 * There is no error method, so implementers only hear about successful loads.
 */
interface GiftSingleCallback : Options2 {

    fun onGiftLoaded(gift: Gifts)

}
