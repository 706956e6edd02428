/*
 * Callback for tabbed gift loading: it delivers gifts keyed by int in a SparseArray, reports tab
 * switches by index, and reports failures as a message string.
 */
package com.selterel.livecore.domain.usecase.giftcallback

import android.util.SparseArray
import com.selterel.livearch.base.RequestCallback
import com.selterel.livecore.domain.entity.gift.Gifts

interface GiftTabCallback : RequestCallback {

    fun onGiftsLoaded(gifts: SparseArray<Gifts>)

    fun onTabChanged(tab: Int)

    fun onError(errorMsg: String)
}
