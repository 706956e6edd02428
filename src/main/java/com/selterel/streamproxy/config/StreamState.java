/*
 * States delivered to StreamCallback.onStateChanged. StreamProxy drops WEAK_NETWORK_WARNING while
 * its effect processor is idle, and it forwards only RECONNECT_SUC and RECONNECT_FAIL from the
 * lifecycle. It uses EXCEPTION and WARNING_REMINDER for its own reports.
 */
package com.selterel.streamproxy.config;

/**
 * States an engine reports to StreamController's renderer, and the reconnect results the
 * lifecycle reports.
 */
public enum StreamState {
    READY,                  //连接成功
    STREAMING,              //推流中
    DISCONNECTED,           //断开
    RECONNECT,              //需要重连
    RECONNECT_SUC,          //重连成功
    RECONNECT_FAIL,         //重连失败
    WEAK_NETWORK_WARNING,   //网络差
    WEAK_NETWORK_BEGIN,     //弱网开始
    WEAK_NETWORK_OVER,      //弱网结束
    WARNING_REMINDER,       //提醒，内容在stateMsg中
    FACE_FIND_RESULT,       //人脸识别结果
    OPEN_CAMERA_FAIL,       //打开摄像头失败
    UNKNOWN_OPEN_FAIL,      //未知原因打开失败
    PERMISSION_REQUEST,     //需要权限
    EXCEPTION               //异常，内容在stateMsg中
}
