/*
 * Holds one stage expression item as serializable data: its name, a title that defaults to the
 * word for "expression", zip icon and zip package addresses, an icon address and a version. Load
 * status, the "none" flag and the selection flag are declared in the class body rather than the
 * constructor, so the generated equals, hashCode, copy and toString leave them out. The companion
 * keeps three private arrays of animation packages that line up by index, and only the id array is
 * exposed.
 */
package com.selterel.livecore.domain.entity.gift

import java.io.Serializable

/**
 * 幕后-表情
 */
data class StageItemConfig(
        var name: String? = "",
        var title: String? = "表情",
        var zipIcon: String? = null,
        var zipUrl: String? = null,
        var iconUrl: String? = null,
        var version: String? = null) : Serializable {

    /** 加载状态 **/
    var loadStatus: Int = 0
    /** 是否是“无”选项 **/
    var isNoneItem: Boolean = false
    /** 是否被选中 **/
    var isSelected: Boolean = false

    /**
     * Static tables shared by every instance.
     */
    companion object {

        /**
         * Twelve package download addresses, where index i matches index i of the id and name
         * arrays.
         */
        private val ANIMAL_URL_GROUP = arrayOf(
                "http://dldir1.qq.com/hudongzhibo/AISpecial/Android/156/video_hair.zip"//金胖子
                , "http://dldir1.qq.com/hudongzhibo/AISpecial/Android/156/video_nihongshu.zip"//霓虹鼠
                , "http://dldir1.qq.com/hudongzhibo/AISpecial/Android/156/video_3DFace_dogglasses2Android.zip"//眼镜狗
                , "http://dldir1.qq.com/hudongzhibo/AISpecial/Android/156/video_caidai.zip"//彩色丝带
                , "http://dldir1.qq.com/hudongzhibo/AISpecial/Android/156/video_liuhaifadai.zip"//刘海发带
                , "http://dldir1.qq.com/hudongzhibo/AISpecial/Android/156/video_baby_agetest.zip"//小公举
                , "http://dldir1.qq.com/hudongzhibo/AISpecial/Android/156/video_boom.zip"//Boom
                , "http://dldir1.qq.com/hudongzhibo/AISpecial/Android/156/video_fengkuangdacall.zip"//疯狂打call
                , "http://dldir1.qq.com/hudongzhibo/AISpecial/Android/156/video_Qxingzuo.zip"//Q星座
                , "http://dldir1.qq.com/hudongzhibo/AISpecial/Android/156/video_rainbow.zip"//彩虹云
                , "http://dldir1.qq.com/hudongzhibo/AISpecial/Android/156/video_purplecat.zip"//紫色小猫
                , "http://dldir1.qq.com/hudongzhibo/AISpecial/Android/156/video_huaxianzi.zip"//花仙子
        )

        /**
         * Ids in the same order as the addresses, so one index describes one item across all three
         * arrays.
         */
        private val ANIMAL_ID_GROUP = arrayOf(
                "video_hair"
                , "video_nihongshu"
                , "video_3DFace_dogglasses"
                , "video_caidai"
                , "video_liuhaifadai"
                , "video_baby_agetest"
                , "video_boom"
                , "video_fengkuangdacall"
                , "video_Qxingzuo"
                , "video_rainbow"
                , "video_purplecat"
                , "video_huaxianzi"
        )

        /**
         * Display names, aligned by index with the other two arrays.
         */
        private val ANIMAL_NAME_GROUP = arrayOf(
                "金胖子"
                , "霓虹鼠"
                , "眼镜狗"
                , "彩色丝带"
                , "刘海发带"
                , "小公举"
                , "Boom"
                , "疯狂打call"
                , "Q星座"
                , "彩虹云"
                , "紫色小猫"
                , "花仙子"
        )

        /**
         * Returns the array itself rather than a copy, so writing to an element changes it for
         * every caller.
         */
        fun getAnimalIdGroup() = ANIMAL_ID_GROUP
    }
}
