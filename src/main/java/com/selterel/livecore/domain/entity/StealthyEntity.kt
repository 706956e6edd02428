/*
 * Serializable holder of an isHide flag, false by default, plus optional nickname and avatar.
 */
package com.selterel.livecore.domain.entity

import java.io.Serializable

data class StealthyEntity(var isHide: Boolean = false,
                          var nickname: String? = null,
                          var avatar: String? = null) : Serializable
