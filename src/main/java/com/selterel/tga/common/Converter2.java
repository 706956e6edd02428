/*
 * A generic converter that takes a target class and a value of that type.
 */
package com.selterel.tga.common;

/**
 * 类型转换器；
 */
public interface Converter2<T> {

    T convert(Class<T> clazz, T t);
}
