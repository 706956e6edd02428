/*
 * Groups the settings for showing one animation: frame size, edge placement built from multiplier
 * and offset pairs, current stage and image index, click mode, and file paths. Instances are
 * Serializable and cloneable, and every nested bean is Serializable too, so the whole tree can be
 * serialized together.
 */
package com.selterel.livecore.animload.entity

import java.io.Serializable

/**
 * desc: 相关属性
 */
class LwfDisplayMetrics : Serializable, Cloneable {

    var tag: String? = null
    var displayFrame: DisplayFrameBean? = null

    var orignFram: OrignFramBean? = null

    /*区域用于定位*/
    var iOSEdgesH: IOSEdgesBean? = null
    var iOSEdgesV: IOSEdgesBean? = null

    var edges: EdgesBean? = null
    var dataStage: Int = 0 //当前显示的动画阶段
    var dataInt = 0 // 图片切换位置
    var dataId: String? = null
    var dataObj: Any? = null
    var random: Boolean = false
    var clickType: Int = 0 //是否可以被点击，0：不可点击；1：可点击，不展示点击效果，放开后消失；
        // 2：可点击，展示点击效果(未实现)；3：可点击，点击后消失（未实现）
    var overlay: Boolean = false

    var lwfPath: String? = null
    var texPath: String? = null
    var isFromAsset: Boolean = false
    var defAnim: Boolean = false    //是否为默认动画

    var textFontSize: String? = "12"
    var textImgName: String? = null

    /**
     * Object.clone gives a shallow copy, so nested beans and dataObj stay shared, and editing
     * copy.edges.top also changes the original's.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Holds separate multipliers and offsets for portrait and landscape; EdgesBean uses one of
     * these per edge.
     */
    class SizeBean : Serializable {

        var portMultiby: Float = 0.toFloat()
        var landMultiby: Float = 0.toFloat()
        var portOffset: Int = 0
        var landOffset: Int = 0
    }

    class DisplayFrameBean : Serializable {

        var width: PaddingBean? = null
        var height: PaddingBean? = null

    }

    class OrignFramBean : Serializable {
        var height: Int = 0
        var width: Int = 0
    }

    class IOSEdgesBean : Serializable {

        /**
         * centerX : {"multiby":0,"offset":0}
         */

        private var top: PaddingBean? = null
        private var left: PaddingBean? = null
        private var centerX: PaddingBean? = null
        private var centerY: PaddingBean? = null
        private var right: PaddingBean? = null
        private var bottom: PaddingBean? = null

    }

    class EdgesBean : Serializable {

        var top: SizeBean? = null
        var left: SizeBean? = null
        var centerX: SizeBean? = null
        var centerY: SizeBean? = null
        var right: SizeBean? = null
        var bottom: SizeBean? = null

    }

    /**
     * One multiplier with an integer offset, used by DisplayFrameBean for width and height and by
     * IOSEdgesBean for each edge, with no portrait or landscape split.
     */
    class PaddingBean : Serializable {

        var multiby: Float = 0.toFloat()
        var offset: Int = 0

    }
}
