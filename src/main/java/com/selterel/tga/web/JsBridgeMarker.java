package com.selterel.tga.web;

/**
 * @des JsBridge 标记接口类
 */
public interface JsBridgeMarker {

}
