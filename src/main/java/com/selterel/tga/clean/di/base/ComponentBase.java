package com.selterel.tga.clean.di.base;

/**
 * Component 接口标识，Dagger Component 应继承此接口。
 */
public interface ComponentBase {
}
