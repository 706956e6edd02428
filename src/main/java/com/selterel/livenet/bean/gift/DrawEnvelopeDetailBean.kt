package com.selterel.livenet.bean.gift

import com.selterel.livenet.bean.user.UserBean
import java.io.Serializable

/**
 * 抽奖礼包预览获取实体类
 */

data class DrawEnvelopeDetailBean(var redEnvelopeId: Int = 0,
                                  var result: Int = -1,
                                  var content: List<DrawUserContent>? = null,
                                  var user: UserBean) : Serializable
