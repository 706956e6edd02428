package com.selterel.streamproxy.config;

/**
 * 美颜类型
 */

public enum FaceEffectType {
    /**
     * Passed to the engine by applyFaceEffect together with a step and a path. Filter choices and
     * face adjustments share this enum, and TYPE_FILTER_NONE comes first.
     */
    TYPE_FILTER_NONE,//无滤镜
    TYPE_FILTER_4,
    TYPE_FILTER_5,
    TYPE_FILTER_6,
    TYPE_FILTER_7,
    TYPE_FILTER_8,
    TYPE_FILTER_9,
    TYPE_FILTER_10,
    TYPE_FILTER_11,
    TYPE_FILTER_12,
    EFFECT_EXPOSURE,             //曝光
    EFFECT_FACE_LIFT,            //瘦脸
    EFFECT_FACE_V,               //v脸
    EFFECT_FACE_SHORT,           //短脸
    EFFECT_BIG_EYE,              //大眼
    EFFECT_NOSE_SCALE,           //瘦鼻
    EFFECT_CHIN_SLIME,           //下巴
    EFFECT_EYE_LIGHT,            //亮眼
    EFFECT_TOOTH_WHITE,          //牙齿白亮
    EFFECT_WRINKLE_REMOVE,       //去皱纹
    EFFECT_POUNCH_REMOVE,        //去眼袋
    EFFECT_SMILELINES_REMOVE,    //去笑纹
    EFFECT_FORE_HEAD,            //额头
    EFFECT_EYE_DISTANCE,         //眼间距
    EFFECT_EYE_ANGLE,            //眼角度
    EFFECT_MOUTH_SHAPE,          //嘴型
    EFFECT_NOSE_WING,            //鼻翼
    EFFECT_NOSE_POSITION,        //鼻子位置
    EFFECT_LIPS_THICKNESS,       //嘴唇厚度
    EFFECT_FACE_BEAUTY,
    EFFECT_GREEN_SCREEN,//绿幕效果
    EFFECT_AI_BG,
    /**
     * 美颜log显示效果
     */
    EFFECT_LOG_VIEW
}
