/*
 * Generic over the payload type T. With no setter or constructor argument, only reflective
 * deserialization can fill data.
 */
package com.selterel.basedata.entity;

/**
 * Envelope of the stark host replies: {"data": ...}. There is no code or message; a missing data
 * field leaves getData() null.
 */
public class A4BaseBean<T> {
    private T data;

    public T getData() {
        return data;
    }
}
