package com.selterel.livenet.bean.gift

import com.selterel.livenet.bean.user.UserBean
import java.io.Serializable

/**
 * 礼物红包(礼物包)的实体类
 */

data class GiftEnvelopeBean(var content: DrawEnvelopeContent? = null,
                            var redEnvelopeId: String? = null,
                            var result: Int = -1,
                            var user: UserBean? = null) : Serializable
