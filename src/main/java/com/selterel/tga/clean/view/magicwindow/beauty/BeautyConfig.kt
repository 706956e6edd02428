/*
 * Holds slider values for nineteen face adjustments and tracks which one is selected;
 * settingProgress reads and writes that adjustment's slot, and faceEffectType maps it to an engine
 * effect. A separate 16-entry beautySetList stores four values per filter style, and only the
 * first four sliders move in and out of it. To keep edits per style, call saveBeautySetList before
 * changing curStyle, then call updateBeautyProgressList after setting the new style to load its
 * block. The class is Serializable, so instances can be passed or stored as a whole.
 */
package com.selterel.tga.clean.view.magicwindow.beauty

import com.selterel.streamproxy.config.CameraFilter
import com.selterel.streamproxy.config.FaceEffectType
import java.io.Serializable

/**
 * As a data class, equals, hashCode, toString and copy use only these nineteen constructor values;
 * beautySetList, curStyle and curSelected live in the body, so copy does not carry them over and
 * equality ignores them.
 */
data class BeautyConfig(
        var beautySetP1: Int = 0,
        var beautySetP2: Int = 0,
        var beautySetP3: Int = 0,
        var beautySetP4: Int = 0,

        var beautySetP5: Int = 0,
        var beautySetP6: Int = 0,
        var beautySetP7: Int = 0,
        var beautySetP8: Int = 0,

        var beautySetP9: Int = 0,
        var beautySetP10: Int = 0,
        var beautySetP11: Int = 0,
        var beautySetP12: Int = 0,

        var beautySetP13: Int = 0,
        var beautySetP14: Int = 0,
        var beautySetP15: Int = 0,
        var beautySetP16: Int = 0,

        var beautySetP17: Int = 0,
        var beautySetP18: Int = 0,
        var beautySetP19: Int = 0)
    : Serializable {

    //每个滤镜 4 个值：TYPE_FILTER_THIRD、TYPE_FILTER_1、TYPE_FILTER_2、TYPE_FILTER_3
    var beautySetList: ArrayList<Int>? = null

    /**
     * Selects which four-value block of beautySetList the load and save methods use;
     * TYPE_FILTER_NONE makes both return without changes.
     */
    var curStyle: CameraFilter = CameraFilter.TYPE_FILTER_NONE

    /**
     * Drives settingProgress, styleIndex and faceEffectType; the setter only stores the value and
     * has no side effect.
     */
    var curSelected: Type = Type.Type1
        set(value) {
            field = value
        }

    /**
     * Zero-based ordinal, e.g. Type3 gives 2, which lines up with getFaceEffectType's index so
     * getFaceEffectType(styleIndex) matches faceEffectType.
     */
    val styleIndex: Int
        get() = curSelected.ordinal

    /**
     * No range check is applied, so any Int is stored as given. Example: with curSelected = Type5,
     * setting 40 writes beautySetP5 = 40 and a later read returns 40.
     */
    var settingProgress: Int
        get() = getProgressForType(curSelected)
        set(progress) {
            when (curSelected) {
                Type.Type1 -> beautySetP1 = progress
                Type.Type2 -> beautySetP2 = progress
                Type.Type3 -> beautySetP3 = progress
                Type.Type4 -> beautySetP4 = progress
                Type.Type5 -> beautySetP5 = progress
                Type.Type6 -> beautySetP6 = progress
                Type.Type7 -> beautySetP7 = progress
                Type.Type8 -> beautySetP8 = progress
                Type.Type9 -> beautySetP9 = progress
                Type.Type10 -> beautySetP10 = progress
                Type.Type11 -> beautySetP11 = progress
                Type.Type12 -> beautySetP12 = progress
                Type.Type13 -> beautySetP13 = progress
                Type.Type14 -> beautySetP14 = progress
                Type.Type15 -> beautySetP15 = progress
                Type.Type16 -> beautySetP16 = progress
                Type.Type17 -> beautySetP17 = progress
                Type.Type18 -> beautySetP18 = progress
                Type.Type19 -> beautySetP19 = progress
            }
        }

    /**
     * The when is exhaustive over Type with no else branch, so adding a constant fails to compile
     * until this, the settingProgress setter and faceEffectType are extended.
     */
    private fun getProgressForType(type: Type): Int {
        return when (type) {
            Type.Type1 -> beautySetP1
            Type.Type2 -> beautySetP2
            Type.Type3 -> beautySetP3
            Type.Type4 -> beautySetP4

            Type.Type5 -> beautySetP5
            Type.Type6 -> beautySetP6
            Type.Type7 -> beautySetP7
            Type.Type8 -> beautySetP8


            Type.Type9 -> beautySetP9
            Type.Type10 -> beautySetP10
            Type.Type11 -> beautySetP11
            Type.Type12 -> beautySetP12


            Type.Type13 -> beautySetP13
            Type.Type14 -> beautySetP14
            Type.Type15 -> beautySetP15
            Type.Type16 -> beautySetP16


            Type.Type17 -> beautySetP17
            Type.Type18 -> beautySetP18
            Type.Type19 -> beautySetP19
        }
    }

    /**
     * Loads the current style's block into P1–P4 only; P5–P19 keep their values. A null list or
     * one whose size is not exactly 16 leaves everything unchanged.
     */
    fun updateBeautyProgressList() {
        if (beautySetList?.size != 16) {
            return
        }

        when (curStyle) {
            CameraFilter.TYPE_FILTER_NONE -> {
                return
            }
            // Block start is four times the style's position: THIRD reads 0–3, TYPE_FILTER_1 4–7,
            // TYPE_FILTER_2 8–11, TYPE_FILTER_3 12–15.
            CameraFilter.TYPE_FILTER_THIRD -> {
                beautySetP1 = beautySetList!![0]
                beautySetP2 = beautySetList!![1]
                beautySetP3 = beautySetList!![2]
                beautySetP4 = beautySetList!![3]
            }
            CameraFilter.TYPE_FILTER_1 -> {
                beautySetP1 = beautySetList!![4]
                beautySetP2 = beautySetList!![5]
                beautySetP3 = beautySetList!![6]
                beautySetP4 = beautySetList!![7]
            }
            CameraFilter.TYPE_FILTER_2 -> {
                beautySetP1 = beautySetList!![8]
                beautySetP2 = beautySetList!![9]
                beautySetP3 = beautySetList!![10]
                beautySetP4 = beautySetList!![11]
            }
            CameraFilter.TYPE_FILTER_3 -> {
                beautySetP1 = beautySetList!![12]
                beautySetP2 = beautySetList!![13]
                beautySetP3 = beautySetList!![14]
                beautySetP4 = beautySetList!![15]
            }
            else -> {

            }
        }

    }

    /**
     * Inverse of updateBeautyProgressList, with the same size-16 guard. Example: curStyle
     * TYPE_FILTER_1 gives offset 4, so P1–P4 are written to indices 4–7.
     */
    fun saveBeautySetList() {
        if (beautySetList?.size != 16) {
            return
        }
        var offset=0
        // Any style without a block, including TYPE_FILTER_NONE, returns before the list is
        // touched.
        when (curStyle) {
            CameraFilter.TYPE_FILTER_THIRD -> offset=0
            CameraFilter.TYPE_FILTER_1 -> offset =4
            CameraFilter.TYPE_FILTER_2 -> offset =8
            CameraFilter.TYPE_FILTER_3 -> offset =12
            else ->  return
        }
        for ( i in 0..3){
            // Type.values() indices 0–3 are Type1–Type4, so this always saves P1–P4 whatever
            // curSelected is.
            beautySetList?.set(offset + i,getProgressForType(Type.values().get(i)))
        }

    }


    /**
     * Uses the same order as getFaceEffectType, so the two agree for every Type.
     */
    val faceEffectType: FaceEffectType
        get() = when (curSelected) {
            Type.Type1 -> FaceEffectType.EFFECT_BIG_EYE
            Type.Type2 -> FaceEffectType.EFFECT_FACE_LIFT
            Type.Type3 -> FaceEffectType.EFFECT_CHIN_SLIME
            Type.Type4 -> FaceEffectType.EFFECT_NOSE_SCALE
            Type.Type5 -> FaceEffectType.EFFECT_FACE_V
            Type.Type6 -> FaceEffectType.EFFECT_FACE_SHORT
            Type.Type7 -> FaceEffectType.EFFECT_EYE_LIGHT
            Type.Type8 -> FaceEffectType.EFFECT_TOOTH_WHITE

            Type.Type9 -> FaceEffectType.EFFECT_WRINKLE_REMOVE
            Type.Type10 -> FaceEffectType.EFFECT_POUNCH_REMOVE
            Type.Type11 -> FaceEffectType.EFFECT_SMILELINES_REMOVE
            Type.Type12 -> FaceEffectType.EFFECT_FORE_HEAD

            Type.Type13 -> FaceEffectType.EFFECT_EYE_DISTANCE
            Type.Type14 -> FaceEffectType.EFFECT_EYE_ANGLE
            Type.Type15 -> FaceEffectType.EFFECT_MOUTH_SHAPE
            Type.Type16 -> FaceEffectType.EFFECT_NOSE_WING

            Type.Type17 -> FaceEffectType.EFFECT_NOSE_POSITION
            Type.Type18 -> FaceEffectType.EFFECT_LIPS_THICKNESS
            Type.Type19 -> FaceEffectType.EFFECT_FACE_BEAUTY
        }

    /**
     * Indices 0–18 follow the Type declaration order; any other value, negative or above 18,
     * returns EFFECT_NOSE_SCALE, the same result as index 3.
     */
    fun getFaceEffectType(index: Int): FaceEffectType {
        when (index) {
            0 -> return FaceEffectType.EFFECT_BIG_EYE
            1 -> return FaceEffectType.EFFECT_FACE_LIFT
            2 -> return FaceEffectType.EFFECT_CHIN_SLIME
            3 -> return FaceEffectType.EFFECT_NOSE_SCALE
            4 -> return FaceEffectType.EFFECT_FACE_V
            5 -> return FaceEffectType.EFFECT_FACE_SHORT
            6 -> return FaceEffectType.EFFECT_EYE_LIGHT
            7 -> return FaceEffectType.EFFECT_TOOTH_WHITE

            8 -> return FaceEffectType.EFFECT_WRINKLE_REMOVE
            9 -> return FaceEffectType.EFFECT_POUNCH_REMOVE
            10 -> return FaceEffectType.EFFECT_SMILELINES_REMOVE
            11 -> return FaceEffectType.EFFECT_FORE_HEAD

            12 -> return FaceEffectType.EFFECT_EYE_DISTANCE
            13 -> return FaceEffectType.EFFECT_EYE_ANGLE
            14 -> return FaceEffectType.EFFECT_MOUTH_SHAPE
            15 -> return FaceEffectType.EFFECT_NOSE_WING

            16 -> return FaceEffectType.EFFECT_NOSE_POSITION
            17 -> return FaceEffectType.EFFECT_LIPS_THICKNESS
            18 -> return FaceEffectType.EFFECT_FACE_BEAUTY
        }
        return FaceEffectType.EFFECT_NOSE_SCALE
    }

    /**
     * Declaration order matters: ordinals feed styleIndex and getFaceEffectType, and the first
     * four constants are the ones saveBeautySetList stores, so reordering changes those results.
     */
    enum class Type {
        Type1, Type2, Type3, Type4,
        Type5, Type6, Type7, Type8,
        Type9, Type10, Type11, Type12,
        Type13, Type14, Type15, Type16,
        Type17, Type18, Type19
    }
}
