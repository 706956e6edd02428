/*
 * Serializable data class whose nullable numeric properties default to zero, not null.
 */
package com.selterel.livenet.bean

import java.io.Serializable

data class MyPkSummaryEntity(
        var totalIncome: Double? = 0.toDouble(),
        var totalNumber: Long? = 0,
        var winPercent: Double? = 0.toDouble()
) : Serializable
