/*
 * Callback for sending a gift, reporting changes in send count, success with the request and its
 * SendResult, or failure as a SendException.
 */
package com.selterel.livecore.domain.usecase.giftcallback

import com.selterel.livearch.base.RequestCallback
import com.selterel.livecore.domain.entity.gift.SendException
import com.selterel.livecore.domain.entity.gift.SendResult
import com.selterel.livecore.domain.usecase.req.SendGiftReq

interface SendGiftCallback : RequestCallback {

    fun onSendCountChanged(count: Int)

    /**
     * req is nullable, so implementations must handle a success that arrives without its
     * originating request.
     */
    fun onSendSucceeded(req: SendGiftReq?, data: SendResult)

    fun onSendFailed(exception: SendException)
}
