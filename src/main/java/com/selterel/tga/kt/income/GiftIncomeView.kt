/*
 * Callbacks through which the presenter reports loaded gift income or a failure.
 */
package com.selterel.tga.kt.income

import com.selterel.basedomain.entity.GiftIncomeBean
import com.selterel.tga.clean.base.mvp.MvpView

interface GiftIncomeView : MvpView {

    fun onIncomeLoaded(bean: GiftIncomeBean)

    fun onIncomeLoadFailed()

}
