/*
 * Holds PkScoreBean items and a nullable total count that defaults to zero.
 */
package com.selterel.livenet.bean

import java.io.Serializable

data class PkResultBean(var items: List<PkScoreBean>? = null,
                        var totalItems: Int? = 0): Serializable
