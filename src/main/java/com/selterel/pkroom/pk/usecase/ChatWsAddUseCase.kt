/*
 * Fetches the chat ws address for a PK room and hands it to a listener. createObservable builds
 * the request chain through requestWsAdd, and createCallbacks builds the WsAddDriver subscriber.
 * The chain asks WsRepository for the address, retries failures through RetryWithDelay, then
 * WsAddMapper unwraps the BaseBean.
 */
package com.selterel.pkroom.pk.usecase

import com.selterel.livearch.base.BasePresenter2
import com.selterel.livearch.base.RequestCallback
import com.selterel.livearch.base.RequestParams
import com.selterel.livearch.rx.LoggingSubscriber
import com.selterel.livearch.rx.RetryWithDelay
import com.selterel.livenet.api.WsRepository
import com.selterel.livenet.bean.BaseBean
import com.selterel.livenet.bean.WsAddBean
import com.selterel.livenet.exception.UnKnownStatusException

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * pk模式下，获取聊天的ws地址
 */
class ChatWsAddUseCase : BasePresenter2<WsRepository, ChatWsAddUseCase.GetChatWsAddReq, ChatWsAddUseCase.GetChatWsAddListener, WsAddBean>() {

    override fun createObservable(req: RequestParams?, listener: RequestCallback?): Observable<WsAddBean> {
        // The cast throws ClassCastException if req is another RequestParams type; a null req
        // passes through.
        return requestWsAdd(req as GetChatWsAddReq?, listener as GetChatWsAddListener?)
    }

    override fun createCallbacks(req: RequestParams?, listener: RequestCallback?): LoggingSubscriber<WsAddBean> {
        return createWsAddDriver(req as GetChatWsAddReq?, listener as GetChatWsAddListener?)
    }

    fun requestWsAdd(req: GetChatWsAddReq?, listener: GetChatWsAddListener?): Observable<WsAddBean> {
        // retryWhen sits before flatMap, so only errors from the repository call are retried; a
        // bad code or null data from WsAddMapper reaches the subscriber unretried. A null req
        // queries room 0.
        return (model as WsRepository).getWsAddress(req?.roomId ?: 0)
                .retryWhen(RetryWithDelay(-1)::retryWhen)
                .flatMap(WsAddMapper)
    }

    fun createWsAddDriver(req: GetChatWsAddReq?, listener: GetChatWsAddListener?): LoggingSubscriber<WsAddBean> {
        return WsAddDriver(listener)
    }

    class WsAddDriver(private val listener: GetChatWsAddListener?) : LoggingSubscriber<WsAddBean>() {
        override fun onNext(bean: WsAddBean?) {
            super.onNext(bean)
            // Runs after the base onNext; with no listener, the address is dropped.
            listener?.onWsAddReceived(bean)
        }
    }

    interface GetChatWsAddListener : RequestCallback {
        fun onWsAddReceived(bean: WsAddBean?)
    }


    data class GetChatWsAddReq(val roomId: Int = 0) : RequestParams()


    private object WsAddMapper : Function<BaseBean<WsAddBean>, Observable<WsAddBean>> {
        override fun apply(it: BaseBean<WsAddBean>): Observable<WsAddBean> {
            return when {
                // The code is checked first, so code 1 with data present still errors; only code 0
                // with non-null data emits one WsAddBean.
                it.code != 0 -> Observable.error(UnKnownStatusException())
                it.data == null -> Observable.error(NullPointerException("返回的数据为null"))
                else -> Observable.just(it.data)
            }
        }
    }

}
