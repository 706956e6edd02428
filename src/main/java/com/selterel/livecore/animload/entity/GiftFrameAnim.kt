package com.selterel.livecore.animload.entity

import android.graphics.drawable.AnimationDrawable
import java.io.Serializable

/**
 * desc: 礼物帧动画
 */
data class GiftFrameAnim(
        var giftIcon: String? = null,
        var animDrawable: AnimationDrawable? = null
) : Serializable
