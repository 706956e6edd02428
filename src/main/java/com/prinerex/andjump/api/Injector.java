/*
 * Pairs a class key with an action applied to an object, reporting success.
 */
package com.prinerex.andjump.api;

public interface Injector {

    Class getKey();

    boolean toInject(Object object);
}
