/*
 * Generic envelope holding one payload of type T, exposed only through a getter.
 */
package cn.calvavel.sdk.react.entity;

/**
 * Envelope of the backend's answers; the payload sits under "data".
 */
public class A4BaseBean<T> {

    private T data;

    public T getData() {
        return data;
    }
}
