/*
 * Describes one beauty-filter option with its filter, label and drawable. The companion builds the
 * five presets by index, and checkSelected marks an option selected by comparing its filter's enum
 * ordinal with a selected index.
 */
package com.selterel.tga.clean.view.magicwindow.beauty

import com.selterel.streamproxy.config.CameraFilter
import com.selterel.tga.R

import java.io.Serializable

data class BeautyBean(var beautyType: CameraFilter = CameraFilter.TYPE_FILTER_NONE,
                      var beautyName: String = "表情名称",
                      var beautyImg: Int = R.drawable.btn_meiyan_1)
    : Serializable {

    var isSelected: Boolean = false
    var isTipShowed = true

    fun checkSelected(selectIndex: Int) {
        // Compares the enum ordinal, not the option's list position, so create(1) matches only
        // when selectIndex equals TYPE_FILTER_THIRD's ordinal.
        isSelected = beautyType.ordinal == selectIndex
    }

    companion object {
        private val filters: Array<CameraFilter> = arrayOf(CameraFilter.TYPE_FILTER_NONE
                , CameraFilter.TYPE_FILTER_THIRD
                , CameraFilter.TYPE_FILTER_1
                , CameraFilter.TYPE_FILTER_2
                , CameraFilter.TYPE_FILTER_3)
        private val beautyNames: Array<String> = arrayOf("关", "细腻", "光滑", "自然", "朦胧")
        private val beautyImages: Array<Int> = arrayOf(R.drawable.btn_meiyan_close_n, R.drawable.btn_meiyan_1,
                R.drawable.btn_meiyan_2, R.drawable.btn_meiyan_3, R.drawable.btn_meiyan_4)


        fun create(index: Int): BeautyBean {
            // The three arrays are parallel, so an index from 0 to 4 picks a matching filter, name
            // and image, and any other index throws ArrayIndexOutOfBoundsException.
            return BeautyBean(filters[index], beautyNames[index], beautyImages[index])
        }
    }
}
