/*
 * Supplies the map from Class to String that AppModule.provideClassNames returns, calling that
 * method on every get(). It depends only on the module, with no providers; whether each call
 * builds a new map is up to the module method.
 */
package com.selterel.basedata.di;

import java.util.Map;

import dagger.internal.Factory;

public final class ProvideMapFactory implements Factory<Map<Class<?>, String>> {
    private final AppModule module;

    @Override
    public Map<Class<?>, String> get() {
        return provideClassStringMap();
    }

    public ProvideMapFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    public Map<Class<?>, String> provideClassStringMap() {
        Map<Class<?>, String> temp = this.module.provideClassNames();
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<Map<Class<?>, String>> create(AppModule module) {
        return new ProvideMapFactory(module);
    }
}
