package com.selterel.livenet.api2;

/**
 * 标记接口
 */
public interface LiveNetMarker {
}
