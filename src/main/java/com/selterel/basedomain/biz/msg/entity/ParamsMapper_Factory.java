/*
 * Stateless singleton enum factory: each get() returns a new ParamsMapper, and create() always
 * returns the single INSTANCE.
 */
package com.selterel.basedomain.biz.msg.entity;

import dagger.internal.Factory;

public enum ParamsMapper_Factory implements Factory<ParamsMapper> {
    INSTANCE;

    @Override
    public ParamsMapper get() {
        return new ParamsMapper();
    }

    public static Factory<ParamsMapper> create() {
        return INSTANCE;
    }
}
