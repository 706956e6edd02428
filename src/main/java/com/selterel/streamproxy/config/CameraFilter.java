/*
 * Beauty filter choices for the camera, handed to the engine through
 * StreamProxy.applyCameraFilter.
 */
package com.selterel.streamproxy.config;

/**
 * 摄像头美颜滤镜
 * The ordinal is stored in preferences, so the order must stay as declared.
 */
public enum CameraFilter {
    TYPE_FILTER_NONE,   //无滤镜
    TYPE_FILTER_THIRD,  //自定义参数美颜
    TYPE_FILTER_1,
    TYPE_FILTER_2,
    TYPE_FILTER_3,
    TYPE_FILTER_CLOSE   //关闭美颜
}
