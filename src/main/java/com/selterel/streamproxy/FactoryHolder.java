/*
 * Process-wide holder for one StreamerFactory: getInstance lazily creates the single holder inside
 * a class lock, and getFactory returns whatever setFactory last stored, or null before that.
 */
package com.selterel.streamproxy;

public class FactoryHolder<T extends StreamerFactory> {

    private T factory;

    private static FactoryHolder instance;

    private FactoryHolder() {

    }

    public static FactoryHolder getInstance() {
        if (instance == null)
            synchronized (FactoryHolder.class) {
                if (instance == null)
                    instance = new FactoryHolder();
            }
        return instance;
    }


    public void setFactory(T factory) {
        this.factory = factory;
    }

    public T getFactory() {
        return factory;
    }
}
