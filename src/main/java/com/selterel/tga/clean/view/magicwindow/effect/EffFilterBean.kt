/*
 * Describes one beauty filter option (its effect type, icon resource, display name and intensity)
 * and builds the fixed set of ten options by index. isSelected is declared in the class body, so
 * the generated equals, hashCode, toString and copy leave it out.
 */
package com.selterel.tga.clean.view.magicwindow.effect

import com.selterel.streamproxy.config.FaceEffectType
import com.selterel.tga.R
import java.io.Serializable

data class EffFilterBean(var filterType: FaceEffectType = FaceEffectType.TYPE_FILTER_NONE,
                         var filterIcon: Int = R.drawable.ic_filter_langman,
                         var effectName: String = "xx滤镜",
                         var progress: Int = 0,
) : Serializable {
    var isSelected: Boolean = false

    companion object {

        /**
         * The three arrays are parallel: entry i of each describes filter i, so they must keep the
         * same length and order.
         */
        private val filterTypes = arrayOf(FaceEffectType.TYPE_FILTER_NONE, FaceEffectType.TYPE_FILTER_12,
                FaceEffectType.TYPE_FILTER_4, FaceEffectType.TYPE_FILTER_5, FaceEffectType.TYPE_FILTER_6,
                FaceEffectType.TYPE_FILTER_7, FaceEffectType.TYPE_FILTER_8, FaceEffectType.TYPE_FILTER_9
                , FaceEffectType.TYPE_FILTER_10, FaceEffectType.TYPE_FILTER_11)

        private val filterIcons = intArrayOf(R.drawable.btn_lvjing_n, R.drawable.btn_lvjing_1,
                R.drawable.btn_lvjing_1,
                R.drawable.btn_lvjing_2, R.drawable.btn_lvjing_3, R.drawable.btn_lvjing_4,
                R.drawable.btn_lvjing_5, R.drawable.btn_lvjing_6, R.drawable.btn_lvjing_7,
                R.drawable.btn_lvjing_7)
        private val effectNames = arrayOf("关","美白", "浪漫", "清新", "唯美", "粉嫩", "怀旧", "蓝调",
                "清凉", "日系")


        /**
         * index must lie in 0..9, or the array lookup throws ArrayIndexOutOfBoundsException;
         * progress is stored as given.
         */
        fun create(index: Int, progress: Int): EffFilterBean {
            val filterBean = EffFilterBean(filterTypes[index],
                    filterIcons[index],
                    effectNames[index],
                    progress
            )
            return filterBean
        }
    }


}
