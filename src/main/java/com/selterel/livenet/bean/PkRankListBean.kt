/*
 * Holds an optional list of UserContriEntity rank entries, which is null by default.
 */
package com.selterel.livenet.bean

data class PkRankListBean(
        var rankList: List<UserContriEntity>? = null
)
