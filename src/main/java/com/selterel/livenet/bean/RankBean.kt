/*
 * Holds one user's rank entry with count, trend, grades, VIP and guard details; since every
 * parameter has a default, Kotlin also builds a no-argument constructor.
 */
package com.selterel.livenet.bean

import java.io.Serializable

data class RankBean(var count: Int = 0,
                    var trend: Int = 0, // 排名趋势
                    var userId: Int = 0,
                    var userName: String? = null,
                    var avatar: String? = null,
                    var grade: Int = 0,
                    var newGrade: Int = 0,
                    var vipType: Int = 0,
                    var isGuardExpired: Boolean = false,
                    var guardType: Int = 0,
                    var isYearGuard: Boolean = false
) : Serializable
