/*
 * Predicate that passes only non-null items. call delegates to isNotNull, so a subclass can change
 * the test by overriding isNotNull.
 */
package com.selterel.basedomain.rx;

import rx.functions.Func1;

/**
 * 能够 filter 掉 没有数据 消息队列。
 */
public class NonNullFilter<T> implements Func1<T, Boolean> {

    public Boolean isNotNull(T t) {
        return t != null;
    }

    @Override
    public Boolean call(T t) {
        return isNotNull(t);
    }
}
