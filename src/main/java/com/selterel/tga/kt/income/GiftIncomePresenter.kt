/*
 * Asks the use case for gift income for one room and income type, then passes the outcome to the
 * attached view. An empty result is reported as a load failure, and data is passed on as a loaded
 * bean.
 */
package com.selterel.tga.kt.income

import com.selterel.basedomain.biz.GiftIncomeUseCase
import com.selterel.basedomain.entity.GiftIncomeBean
import com.selterel.tga.clean.base.mvp.BasePresenter2
import com.selterel.tga.clean.di2.PresenterDependencies
import javax.inject.Inject

class GiftIncomePresenter @Inject constructor(presenterProvide: PresenterDependencies,
                                              private val giftIncomeUseCase: GiftIncomeUseCase)
    : BasePresenter2<GiftIncomeView>(presenterProvide, giftIncomeUseCase) {

    fun loadGiftIncome(roomId: String, incomeType: Int) {
        giftIncomeUseCase.execute(GiftIncomeUseCase.GiftIncomeRequest(roomId, incomeType), object : GiftIncomeUseCase.GiftIncomeCallback {
            override fun onEmpty() {
                // Both callbacks check isViewAttached first, so results that arrive after the view
                // detaches are dropped.
                if (isViewAttached) {
                    view!!.onIncomeLoadFailed()
                }
            }

            override fun onSuccess(giftIncomeBean: GiftIncomeBean) {
                if (isViewAttached) {
                    view!!.onIncomeLoaded(giftIncomeBean)
                }
            }

        })
    }
}
