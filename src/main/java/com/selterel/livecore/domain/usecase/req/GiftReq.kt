/*
 * Request parameters wrapping one optional Gifts entity, which is null by default.
 */
package com.selterel.livecore.domain.usecase.req

import com.selterel.livearch.base.RequestParams
import com.selterel.livecore.domain.entity.gift.Gifts

class GiftReq(val gift: Gifts? = null) : RequestParams()
