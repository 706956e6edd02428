/*
 * Callback with only a success method delivering one Gifts entity; it declares no error method.
 */
package com.selterel.livecore.domain.usecase.giftcallback

import com.selterel.livearch.base.RequestCallback
import com.selterel.livecore.domain.entity.gift.Gifts

interface GiftSingleCallback : RequestCallback {

    fun onGiftLoaded(gift: Gifts)

}
